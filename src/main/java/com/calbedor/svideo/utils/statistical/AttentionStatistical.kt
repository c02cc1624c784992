/*
 * Records analytics for the attention feed page: a page-view begin and end pair under one label,
 * plus events for video items and the tool area. Every parameter set starts from
 * CommonEventStatistical.getBusinessCommonParams. Attention status, author, rank and other numeric
 * fields are then added as strings.
 */
package com.calbedor.svideo.utils.statistical

import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts

class AttentionStatistical {
    companion object {

        fun pv_attention_begin(pvareaid: String, attention_status: Int) {
            // Passes an empty video id to the two-argument overload. Only pvareaid and the
            // attention status added below carry values, and the video, series and spec keys are
            // sent empty.
            val umsParams = CommonEventStatistical.getBusinessCommonParams("", pvareaid)
            umsParams.put(UMParamsConsts.attentionStatus, attention_status.toString())
            UmsAnalytics.pvBegin(PvLabel.SVIDEO_FIRISTPAGE_ATTENTION, umsParams, false)
        }

        fun pv_attention_end() {
            // Ends the page view under the same label that pv_attention_begin starts, so it
            // belongs after a begin call.
            UmsAnalytics.pvEnd(PvLabel.SVIDEO_FIRISTPAGE_ATTENTION);
        }

        /**
         * 关注页视频
         * @param type  1:网络请求  2/3show click
         */
        fun svideo_firistpage_attention_video(type: Int, video_id: String, seriesids: String, specids: String, attention_status: Int, content_type: Int, author_id: Int, rank_number: Int) {
            var umsParams = CommonEventStatistical.getBusinessCommonParams(video_id, seriesids, specids, "")
            umsParams.put(UMParamsConsts.attentionStatus, attention_status.toString())
            umsParams.put(UMParamsConsts.contentType, content_type.toString())
            umsParams.put(UMParamsConsts.authorId, author_id.toString())
            // The rank is shifted up by one before sending: rank_number 0 is posted as "1", and 4
            // is posted as "5".
            umsParams.put(UMParamsConsts.rankNumber, (rank_number + 1).toString())

            LogUtils.e("svideo_firistpage_attention_video","attention_status" + attention_status)
            // Type 1 posts under a separate request label, still through the show call. Types 2
            // and 3 share the video label. Any other value stops after the log line and posts
            // nothing.
            when (type) {
                1 -> {
                    UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_FIRISTPAGE_ATTENTION_VIDEO_REQ, umsParams)
                }
                2 -> {
                    UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_FIRISTPAGE_ATTENTION_VIDEO, umsParams)
                }
                3 -> {
                    UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_FIRISTPAGE_ATTENTION_VIDEO, umsParams)
                }
            }
        }

        /**
         * 关注页工具区埋点
         */
        fun svideo_firistpage_attention_tool_click(video_id: String, seriesids: String, specids: String, attention_status: Int, element_id: Int, author_id: Int) {
            var umsParams = CommonEventStatistical.getBusinessCommonParams(video_id, seriesids, specids, "")
            umsParams.put(UMParamsConsts.attentionStatus, attention_status.toString())
            umsParams.put(UMParamsConsts.elementId, element_id.toString())
            umsParams.put(UMParamsConsts.authorId, author_id.toString())
            // Only a click is posted for the tool area; no show event is sent here.
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_FIRISTPAGE_ATTENTION_TOOL, umsParams)
        }
    }
}
