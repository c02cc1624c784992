/*
 * Sends comment-board template events to UmsAnalytics from static companion methods. Each method
 * builds a new AutoVideoUmsParams and posts it under a PvLabel constant. The two template-click
 * methods always send a fixed set of fields. The top-operation show and click methods use a
 * numeric type to pick which id fields to send.
 */
package com.calbedor.svideo.utils.statistical

import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.svideo.consts.event.PvLabel

/**
 *
 * 评论板块模板统计
 */
// 子分类tab的所有模板（点击时统计）
//        评论点击后的模板（点击时统计）
//        模板关联数据运营属性的运营顶部曝光（顶部运营位曝光时统计）
//        模板关联数据运营属性的运营顶部点击（顶部运营位点击时统计）

class TemplateCommentsStatistical {
    companion object {
        /**
         * 视频播放页内的模板-评论板块
         * 子分类tab的所有模板（点击时统计）
         */
        fun svideo_video_playpage_comment_template_click(sub_category_id:String,  parameter_name: String,  parameter_id: String,  video_id: String) {
            // All four arguments are non-null Strings, so every key is present in each event.
            val params = AutoVideoUmsParams()
            params.put("sub_category_id", sub_category_id)
            params.put("parameter_name", parameter_name)
            params.put("parameter_id", parameter_id)
            params.put("video_id", video_id)
            UmsAnalytics.postEventWithClickParams(PvLabel.svideo_video_playpage_comment_template_click, params)
        }

        /**
         * 视频播放页内的模板-评论板块
         * 评论点击后的模板（点击时统计）
         */
        fun svideo_comment_board_comment_template_click( parameter_id: String,  parameter_name: String,  video_id: String) {
            var params = AutoVideoUmsParams()
            params.put("parameter_name", parameter_name)
            params.put("parameter_id", parameter_id)
            params.put("video_id", video_id)
            UmsAnalytics.postEventWithClickParams(PvLabel.svideo_comment_board_comment_template_click, params)
        }


        /**
         * Every id argument is required, even though type decides which ones are sent; the ones
         * not selected are dropped.
         */
        fun svideo_comment_board_topoperation_show(type: Int,  operation_id: String,  operation_name: String,  topic_id: String,  mould_id: String,  series_id: String) {
            var params = AutoVideoUmsParams()
            params.put("type", type.toString())
            // type 1 sends mould_id, 2 sends topic_id, 3 sends series_id, and 4 sends both
            // operation fields. Any other value sends only the type key, so type 5 yields just
            // type="5".
            when (type) {
                1 ->params.put("mould_id", mould_id)
                2 -> params.put("topic_id", topic_id)
                3 -> params.put("series_id", series_id)
                4 -> {
                    params.put("operation_id", operation_id)
                    params.put("operation_name", operation_name)
                }
            }
            UmsAnalytics.postEventWithShowParams(PvLabel.svideo_comment_board_topoperation_show, params)
        }
        /**
         * Uses the same type-to-field mapping as the show method but posts a click. Keep the two
         * when blocks in step so that show and click events carry matching fields.
         */
        fun svideo_comment_board_topoperation_click(type: Int,  operation_id: String,  operation_name: String,  topic_id: String,  mould_id: String,  series_id: String) {
            var params = AutoVideoUmsParams()
            params.put("type",type.toString())
            when (type) {
                1 -> params.put("mould_id", mould_id)
                2 -> params.put("topic_id", topic_id)
                3 -> params.put("series_id", series_id)
                4 -> {
                    params.put("operation_id", operation_id)
                    params.put("operation_name", operation_name)
                }
            }
            UmsAnalytics.postEventWithClickParams(PvLabel.svideo_comment_board_topoperation_click, params)
        }
    }

}
