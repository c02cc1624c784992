/*
 * Reports exposure and click events for the related-template and topic-collection sections of a
 * theme page to UmsAnalytics. Each method is a static companion call that fills a new
 * AutoVideoUmsParams with ids, mostly keyed by UMParamsConsts, and posts it under a literal event
 * label. Show and click methods for the same list share one label and differ only in which
 * UmsAnalytics call sends them. The _req variants repeat the list fields under a separate request
 * label. No state is shared between calls.
 */
package com.calbedor.svideo.utils.statistical

import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.svideo.consts.event.UMParamsConsts

/**
 *
 * 主题页面点击曝光
 */
class ThemePageClickEvent {
    companion object {
        //相关模板曝光
        fun videoTemplateShow(id: String, videoId: String, rank_number: Int) {
            // rank_number is sent as text, so position 3 becomes "3". The video id goes under the
            // collection_video_id key.
            var params = AutoVideoUmsParams()
            params.put(UMParamsConsts.moudl_id, id)
            params.put(UMParamsConsts.collection_video_id, videoId)
            params.put(UMParamsConsts.rankNumber, rank_number.toString())
            UmsAnalytics.postEventWithShowParams(
                "svideo_video_same_mould_together_list", params
            )
        }

        //相关模板点击
        fun videoTemplateClick(id: String, videoId: String, rank_number: Int) {
            // Uses the same label and fields as videoTemplateShow; only the click call tells the
            // two events apart.
            var params = AutoVideoUmsParams()
            params.put(UMParamsConsts.moudl_id, id)
            params.put(UMParamsConsts.collection_video_id, videoId)
            params.put(UMParamsConsts.rankNumber, rank_number.toString())
            UmsAnalytics.postEventWithClickParams(
                "svideo_video_same_mould_together_list", params
            )
        }

        /**
         * Button events carry only the template id, with no video id or rank.
         */
        fun videoTemplateBtnClick(id: String) {
            var params = AutoVideoUmsParams()
            params.put(UMParamsConsts.moudl_id, id)
            UmsAnalytics.postEventWithClickParams(
                "svideo_video_same_mould_together_button", params
            )
        }


        //话题/联动相关曝光
        fun topicThemeShow(id: String, videoIds: String, rank_number: Int) {
            // videoIds is passed on as a single string under the same collection_video_id key that
            // the template events use for one video id.
            var params = AutoVideoUmsParams()
            params.put(UMParamsConsts.topic_id, id)
            params.put(UMParamsConsts.collection_video_id, videoIds)
            params.put(UMParamsConsts.rankNumber, rank_number.toString())
            UmsAnalytics.postEventWithShowParams(
                "svideo_video_topics_together_list", params
            )
        }

        fun topicThemeClick(id: String, videoIds: String, rank_number: Int) {
            var params = AutoVideoUmsParams()
            params.put(UMParamsConsts.topic_id, id)
            params.put(UMParamsConsts.collection_video_id, videoIds)
            params.put(UMParamsConsts.rankNumber, rank_number.toString())
            UmsAnalytics.postEventWithClickParams(
                "svideo_video_topics_together_list", params
            )
        }

        /**
         * elementId arrives here as a String, unlike the Int element ids in the publish
         * statistics, and is put unchanged.
         */
        fun topicThemeBtnClick(id: String,elementId: String) {
            var params = AutoVideoUmsParams()
            params.put(UMParamsConsts.topic_id, id)
            params.put(UMParamsConsts.elementId, elementId)
            UmsAnalytics.postEventWithClickParams(
                "svideo_video_topics_together_button", params
            )
        }

        /**
         * Sends the same two keys as topicThemeBtnClick, put in the opposite order, under the tab
         * label.
         */
        fun topicTabClick(topicId: String,elementId:String) {
            var params = AutoVideoUmsParams()
            params.put(UMParamsConsts.elementId, elementId.toString())
            params.put(UMParamsConsts.topic_id, topicId)
            UmsAnalytics.postEventWithClickParams("svideo_video_topics_together_tab", params)
        }

        //话题请求曝光
        fun svideo_video_topics_together_list_req_show(id:String,videoIds: String, rank_number: Int) {
            // Takes the same arguments and fields as topicThemeShow but reports under the _req
            // label, which keeps the request event separate from the list exposure.
            var params = AutoVideoUmsParams()
            params.put(UMParamsConsts.topic_id, id)
            params.put(UMParamsConsts.collection_video_id, videoIds)
            params.put(UMParamsConsts.rankNumber, rank_number.toString())
            UmsAnalytics.postEventWithShowParams("svideo_video_topics_together_list_req", params)
        }
        //模板请求曝光
        fun svideo_video_same_mould_together_list_req_show(id:String,videoId: String, rank_number: Int) {
            // Sends the template-list fields of videoTemplateShow under the template request
            // label.
            var params = AutoVideoUmsParams()
            params.put(UMParamsConsts.moudl_id, id)
            params.put(UMParamsConsts.collection_video_id, videoId)
            params.put(UMParamsConsts.rankNumber, rank_number.toString())
            UmsAnalytics.postEventWithShowParams("svideo_video_same_mould_together_list_req", params)
        }


        /**
         *  svideo_video_topics_together_top_sharebutton
         * 一键分享
         */
        fun topicShareClick(id:String,userId:String) {
            // Sends the topic id and the sharing user's id, with no video or rank fields.
            var params = AutoVideoUmsParams()
            params.put(UMParamsConsts.topic_id, id)
            params.put(UMParamsConsts.user_id, userId)
            UmsAnalytics.postEventWithClickParams("svideo_video_topics_together_top_sharebutton", params)
        }

        /**
         * svideo_video_same_mould_together_share
         * 模板分享
         */
        fun templeteShareClick(id: String, userId: String, collId:String) {
            // Keys the template id with the literal mould_id string rather than
            // UMParamsConsts.moudl_id, and sends only that id plus the user id.
            var params = AutoVideoUmsParams()
            params.put("mould_id", id)
            params.put(UMParamsConsts.user_id, userId)
            UmsAnalytics.postEventWithClickParams("svideo_video_same_mould_together_share", params)
        }
    }
}
