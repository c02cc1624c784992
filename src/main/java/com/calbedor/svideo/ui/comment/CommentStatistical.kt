/*
 * Reports comment-board analytics through UmsAnalytics under PvLabel keys. Except comment_pv_end
 * and svideo_recm_comment_status, each method starts from CommonEventStatistical's common
 * parameters for the video id and area id, then adds its own fields before posting.
 * comment_pv_begin and comment_pv_end bracket one page view of the comment board under the same
 * label, so each begin should be matched by an end. The methods hold no state and are reached
 * through the companion object.
 */
package com.calbedor.svideo.ui.comment

import android.text.TextUtils
import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.ums.bean.UmsParams
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.utils.statistical.CommonEventStatistical

/**
 * 评论模块统计上报
 */
class CommentStatistical {
    companion object {

        /**
         * 评论模块pv上报逻辑
         *
         * @param pvareaid
         * @param mVid
         */
        fun comment_pv_begin(pvareaid: String, mVid: String) {
            val umsParams =
                CommonEventStatistical.getBusinessCommonParams(mVid, pvareaid)

            // Starts the page view under SVIDEO_COMMENT_BOARD; comment_pv_end must use the same
            // label to close it.
            UmsAnalytics.pvBegin(
                PvLabel.SVIDEO_COMMENT_BOARD,
                umsParams
            )
        }

        /**
         * 评论模块结束pv上报事件
         */
        fun comment_pv_end() {
            UmsAnalytics.pvEnd(PvLabel.SVIDEO_COMMENT_BOARD)
        }

        /**
         * 点击事件方法
         */
        fun comment_board_click(pvareaid: String, mVid: String, element_id: Int, author_id: Int?) {
            val umsParams =
                CommonEventStatistical.getBusinessCommonParams(mVid, pvareaid)
            umsParams.put(UMParamsConsts.elementId, element_id.toString())
            // A null author id is sent as an empty string, here and in the methods below, so the
            // key is always present.
            umsParams.put(UMParamsConsts.authorId, author_id?.toString() ?: "")
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_COMMENT_BOARD, umsParams)
        }

        /**
         * 评论出现方法
         */
        fun comment_show(pvareaid: String, mVid: String, comment_status: Int, author_id: Int?) {
            val umsParams =
                CommonEventStatistical.getBusinessCommonParams(mVid, pvareaid)
            // comment_show and comment_click send the same fields under SVIDEO_COMMENT; they
            // differ only in posting a show versus a click.
            umsParams.put(UMParamsConsts.comment_status, comment_status.toString())
            umsParams.put(UMParamsConsts.authorId, author_id?.toString() ?: "")

            UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_COMMENT, umsParams)
        }

        /**
         * 评论弹窗点击事件
         */
        fun comment_click(pvareaid: String, mVid: String, comment_status: Int, author_id: Int?) {
            val umsParams =
                CommonEventStatistical.getBusinessCommonParams(mVid, pvareaid)
            umsParams.put(UMParamsConsts.comment_status, comment_status.toString())
            umsParams.put(UMParamsConsts.authorId, author_id?.toString() ?: "")

            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_COMMENT,
                umsParams
            )
        }
        /**
         * 输入框区域曝光量
         * 参数：共有业务参数
         */
        fun svideo_comment_input_board_show(pvareaid: String, mVid: String,  author_id: Int?) {
            // Only the author id is added, with no element id, unlike the input-board click below.
            var umsParams =
                CommonEventStatistical.getBusinessCommonParams(mVid, pvareaid)
            umsParams.put(UMParamsConsts.authorId, author_id?.toString() ?: "")
            UmsAnalytics.postEventWithShowParams(
                PvLabel.SVIDEO_COMMENT_INPUT_BOARD,
                umsParams
            )
        }



        /*
         * 输入框区域点击量
         * 参数：共有业务参数+
         */
        fun svideo_comment_input_board_click(pvareaid: String, mVid: String, element_id: Int, author_id: Int?) {
            val umsParams =
                CommonEventStatistical.getBusinessCommonParams(mVid, pvareaid)
            umsParams.put(UMParamsConsts.authorId, author_id?.toString() ?: "")
            umsParams.put(UMParamsConsts.elementId, element_id.toString())
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_COMMENT_INPUT_BOARD, umsParams)
        }

        /*
         * 表情列表点击
         */
        fun svideo_comment_emoji_list_board_click(pvareaid: String, mVid: String,emoji: String, author_id: Int?) {
            val umsParams =
                CommonEventStatistical.getBusinessCommonParams(mVid, pvareaid)
            umsParams.put(UMParamsConsts.authorId, author_id?.toString() ?: "")
            // The emoji string is sent as given; the parameter is non-null, so it needs no
            // fallback.
            umsParams.put(UMParamsConsts.emoji, emoji)
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_COMMENT_EMOJI_LIST_BOARD, umsParams)
        }

        /**
         * 短视频_相关推荐_评论_正负状态量
         */
        fun svideo_recm_comment_status(videoId: String? ="", recmId: String?="", pvId: String = ""){
            // Built without the common business parameters: it carries only the video id,
            // recommendation id and page view id, with null ids sent as empty strings.
            val params = AutoVideoUmsParams().apply {
                put(UMParamsConsts.videoId,videoId?:"")
                put(UMParamsConsts.recm_id,recmId?:"")
                // A pvId holding the literal text null is blanked too, so "null" is sent as an
                // empty string.
                put(UMParamsConsts.pv_id,if(TextUtils.equals("null",pvId))"" else pvId)
            }
            // The AutoVideoUmsParams is passed as a UmsParams and posted under the fixed key
            // svideo_recm_comment.
            UmsAnalytics.postEventWithParamsStatus("svideo_recm_comment",params as UmsParams)
        }
    }
}
