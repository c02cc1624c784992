/*
 * Builds analytics parameter sets for the publish and drafts screens and forwards them to
 * UmsAnalytics as page-view, click, status or show events. Most methods start from
 * CommonEventStatistical.getBusinessCommonParams() and then put caller-supplied pairs on top, so
 * the shared business fields go in first and event-specific keys are put after them. The two topic
 * methods instead start from a new AutoVideoUmsParams and choose their event label from topicType.
 * beginPV and endPV form a pair keyed by label: beginPV sends parameters, while endPV forwards
 * only the label.
 */
package com.calbedor.svideo.utils.statistical

import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.microvideo.entity.LvPvParamEntity

/**
 * 草稿箱发布页统计
 */
object PublishAndDraftsStatistical {
    /**
     * Null list entries are skipped instead of failing, and a null list sends only the common
     * parameters.
     */
    fun beginPV(pvLabel: String?, pvParams: List<LvPvParamEntity?>?) {
        val params = CommonEventStatistical.getBusinessCommonParams()
        if (pvParams != null) {
            for (entity in pvParams) {
                if (entity == null) continue
                params.put(entity.key, entity.value)
            }
        }
        UmsAnalytics.pvBegin(pvLabel, params)
    }

    fun endPV(pvLabel: String?) {
        UmsAnalytics.pvEnd(pvLabel)
    }

    /**
     * Merges entries the same way as beginPV, but posts the result as a click event under
     * activityName instead of opening a page view.
     */
    fun postEvent(activityName: String?, pvParams: List<LvPvParamEntity?>?) {
        val params = CommonEventStatistical.getBusinessCommonParams()
        if (pvParams != null) {
            for (entity in pvParams) {
                if (entity == null) continue
                params.put(entity.key, entity.value)
            }
        }
        UmsAnalytics.postEventWithClickParams(activityName, params)
    }

    /**
     * elementId is sent as its decimal string under the element_id key, so 12 is sent as "12".
     */
    fun postClickEvent(activityName: String, elementId: Int) {
        val params = CommonEventStatistical.getBusinessCommonParams()
        params.put("element_id", elementId.toString())
        UmsAnalytics.postEventWithClickParams(activityName, params)
    }


    fun postClickEvent(activityName: String, elementId: Int, pvParams: HashMap<String, String>?) {
        val params = CommonEventStatistical.getBusinessCommonParams()
        params.put("element_id", elementId.toString())
        // Caller pairs are put after element_id and the common fields, so they are applied last. A
        // null map leaves just the common fields plus element_id.
        if (pvParams != null) {
            for (mutableEntry in pvParams) {
                params.put(mutableEntry.key, mutableEntry.value)
            }
        }
        UmsAnalytics.postEventWithClickParams(activityName, params)
    }


    /**
     * 状态评测
     */
    fun postStatusEvent(activityName: String, elementId: Int, pvParams: HashMap<String, String>?) {
        val params = CommonEventStatistical.getBusinessCommonParams()
        // Any negative elementId, such as -1, leaves out the element_id key entirely. A value of 0
        // or above is sent, so 0 still appears as "0".
        if (elementId > -1) {
            params.put("element_id", elementId.toString())
        }
        if (pvParams != null) {
            for (mutableEntry in pvParams) {
                params.put(mutableEntry.key, mutableEntry.value)
            }
        }
        UmsAnalytics.postEventWithParamsStatus(activityName, params)
    }

    fun publishVideoTopicListShow(topicId: String, topicName: String, topicType: Int) {
        var params = AutoVideoUmsParams()
        params.put("topic_id", topicId)
        params.put("topic_name", topicName)
        // topicType 2 posts under the topiclist label. Every other value, including 0 or 1, goes
        // to the topic label.
        if (topicType == 2){
            UmsAnalytics.postEventWithShowParams(
                "svideo_small_video_publish_topiclist",
                params
            )
        }else{
            UmsAnalytics.postEventWithShowParams(
                "svideo_small_video_publish_topic",
                params
            )
        }
    }

    fun publishVideoTopicListClick(topicId: String, topicName: String, topicType: Int) {
        var params = AutoVideoUmsParams()
        params.put("topic_id", topicId)
        params.put("topic_name", topicName)
        // Uses the same label choice as publishVideoTopicListShow but posts a click instead of a
        // show, so keep the two branches in step when labels change.
        if (topicType == 2){
            UmsAnalytics.postEventWithClickParams(
                "svideo_small_video_publish_topiclist",
                params
            )
        }else{
            UmsAnalytics.postEventWithClickParams(
                "svideo_small_video_publish_topic",
                params
            )
        }
    }
}
