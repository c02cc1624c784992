/*
 * Builds analytics parameters for two activity widgets and posts each one as a show or a click
 * event, chosen by a type code. Both methods branch with a `when` that has no else case, so a type
 * other than 2 or 3 builds the parameters but posts nothing.
 */
package com.calbedor.svideo.utils.statistical

import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts

class ActivityStatistical {
    companion object {


        /**
         * 热播视频-时间工具统计
         * @param type  2 show  3click
         */
        fun svideo_hot_video_time_tool(type: Int, video_id: String, seriesids: String, specids: String, task_id: Int?) {
            // Video, series and spec ids go through getBusinessCommonParams, which also copies the
            // video id under a second key and leaves pvareaid empty.
            var umsParams = CommonEventStatistical.getBusinessCommonParams(video_id, seriesids, specids, "")
            // A null task_id is sent as the text "null", because Kotlin's toString on a nullable
            // value returns that string.
            umsParams.put(UMParamsConsts.task_id, task_id.toString())

            when (type) {
                2 -> {
                    UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_HOT_VIDEO_TIME_TOOL, umsParams)
                }
                3 -> {
                    UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_HOT_VIDEO_TIME_TOOL, umsParams)
                }
            }
        }

        /**
         * 首页挂件统计
         * @param type  2 show  3click
         */
        fun svideo_homepage_pendant(type: Int, operating_name: String, sub_category_id: String) {
            // Starts from empty parameters instead of the business common set, so no video, series
            // or spec keys are sent for this widget.
            var umsParams = AutoVideoUmsParams()
            umsParams.put(UMParamsConsts.operating_name, operating_name)
            CommonEventStatistical.addSubCategoryId(sub_category_id, umsParams)
            when (type) {
                2 -> {
                    UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_HOMEPAGE_PENDANT, umsParams)
                }
                3 -> {
                    UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_HOMEPAGE_PENDANT, umsParams)
                }
            }
        }


    }
}
