/*
 * Holds the shared parameter builders used by ActivityStatistical, AttentionStatistical and
 * OperationLocationStatistical. It also posts events for the public attention, praise, comment,
 * share and log buttons and for operation slots. The getBusinessCommonParams overloads all feed
 * the four-argument version, which turns missing ids into empty strings, and addSubCategoryId
 * appends one key to an existing set. Most event methods build the common set, add their own
 * fields, then call UmsAnalytics with a PvLabel constant and the show or click variant. A few
 * build AutoVideoUmsParams by hand and so skip the null fallback and the second video-id key.
 */
package com.calbedor.svideo.utils.statistical

import android.text.TextUtils

import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.ums.bean.UmsParams
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts

class CommonEventStatistical {

    companion object {


        /**
         * 关注按钮两态曝光
         */
        fun svideo_public_attention_button_twostatus_show(video_id: String?, seriesids: String?, specids: String?,
                                                          sub_category_id: String, attentionStatus: Int, author_id: Int) {
            var umsParams = getBusinessCommonParams(video_id, seriesids, specids, "")
            // The show event sends the current attention state under statusId. The click below
            // sends its value under actStatus, and both use the same label.
            umsParams.put(UMParamsConsts.statusId, attentionStatus.toString())
            umsParams.put(UMParamsConsts.authorId, author_id.toString())
            addSubCategoryId(sub_category_id, umsParams)
            UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_PUBLIC_ATTENTION_BUTTON_TWOSTATUS, umsParams)
        }

        /**
         * 关注按钮两态点击
         */
        fun svideo_public_attention_button_twostatus_click(video_id: String?, seriesids: String?, specids: String?,
                                                           sub_category_id: String, attentionType: Int, author_id: Int) {
            var umsParams = getBusinessCommonParams(video_id, seriesids, specids, "")
            umsParams.put(UMParamsConsts.actStatus, attentionType.toString())
            umsParams.put(UMParamsConsts.authorId, author_id.toString())
            addSubCategoryId(sub_category_id, umsParams)
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_PUBLIC_ATTENTION_BUTTON_TWOSTATUS, umsParams)
        }

        /**
         * 全局播放页log按钮
         */
        fun svideo_public_log_button_click(sub_category_id: String) {
            // Sends only the sub-category, with no video, series or spec keys.
            var umsParams = AutoVideoUmsParams()
            addSubCategoryId(sub_category_id, umsParams)
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_PUBLIC_LOG_BUTTON, umsParams)
        }

        /**
         * 首页推荐双击点赞
         */
        fun svideo_homepage_recommend_double_praise_click(video_id: String?, series_id: String?, spec_id: String?) {
            val umsParams = AutoVideoUmsParams()
            // Uses literal key names and a literal event name. The nullable ids are passed
            // straight to put, without the empty-string fallback that getBusinessCommonParams
            // applies.
            umsParams.put("video_id", video_id)
            umsParams.put("series_id", series_id)
            umsParams.put("spec_id", spec_id)
            UmsAnalytics.postEventWithClickParams("svideo_homepage_recommend_double_praise", umsParams)
        }

        /**
         * 升级版全局点赞
         */
        fun svideo_public_praise_button_click(video_id: String?, seriesids: String?, specids: String?, click_status: Int, sub_category_id: String, recm_id: String, pvid: String) {
            var umsParams = getBusinessCommonParams(video_id, seriesids, specids, "")
            umsParams.put(UMParamsConsts.clickStatus, click_status.toString())
            addSubCategoryId(sub_category_id, umsParams)
            // An empty recm_id or the literal text "null" is sent as an empty string: "null"
            // becomes "", while "r42" is kept as "r42".
            umsParams.put(UMParamsConsts.recm_id, if (TextUtils.isEmpty(recm_id) || TextUtils.equals("null", recm_id)) "" else recm_id)
            // pvid is written as given, with no filtering like recm_id gets.
            umsParams.put(UMParamsConsts.pvid, pvid)
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_PUBLIC_PRAISE_BUTTON, umsParams)
        }

        /**
         * 升级版全局评论
         */
        fun svideo_public_comment_button_click(video_id: String?, seriesids: String?, specids: String?, sub_category_id: String) {
            var umsParams = getBusinessCommonParams(video_id, seriesids, specids, "")
            addSubCategoryId(sub_category_id, umsParams)
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_PUBLIC_COMMENT_BUTTON, umsParams)
        }

        /**
         * 升级版全局分享
         */
        fun svideo_public_share_button_click(video_id: String, seriesids: String, specids: String, sub_category_id: String) {
            // Unlike the praise and comment methods, this one takes non-null ids, so callers must
            // pass a value or an empty string.
            var umsParams = getBusinessCommonParams(video_id, seriesids, specids, "")
            addSubCategoryId(sub_category_id, umsParams)
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_PUBLIC_SHARE_BUTTON, umsParams)
        }


        fun getBusinessCommonParams(): UmsParams {
            // With no arguments, all five common keys are sent as empty strings.
            return getBusinessCommonParams("", "", "", "")
        }

        fun getBusinessCommonParams(videoid: String?): UmsParams {
            return getBusinessCommonParams(videoid, "", "", "")
        }

        fun getBusinessCommonParams(videoid: String?, pvareaid: String): UmsParams {
            // Example: ("v1", "p") gives videoId and videoId_1 as "v1", seriesId and specId as "",
            // and pvareaid as "p".
            return getBusinessCommonParams(videoid, "", "", pvareaid)
        }

        fun getBusinessCommonParams(video_id: String?, series_id: String?, spec_id: String?, pvareaid: String?): UmsParams {
            // A new AutoVideoUmsParams is created on every call, so each caller can add its own
            // keys without touching another caller's set.
            val umsParams = AutoVideoUmsParams()
            umsParams.put(UMParamsConsts.videoId, video_id ?: "")
            // The same video id is stored under a second key. Both keys get "" when video_id is
            // null.
            umsParams.put(UMParamsConsts.videoId_1, video_id ?: "")
            umsParams.put(UMParamsConsts.seriesId, series_id ?: "")
            umsParams.put(UMParamsConsts.specId, spec_id ?: "")
            umsParams.put(UMParamsConsts.pvareaid, pvareaid ?: "")
            return umsParams
        }

        fun addSubCategoryId(sub_category_id: String, params: UmsParams) {
            // Changes the caller's params in place and returns nothing. An empty sub_category_id
            // is still written as an empty value.
            params.put(UMParamsConsts.subCategoryId, sub_category_id)
        }


        /* 运营位生成*/
        fun generateOperateShow(video_id: String, series_id: String, spec_id: String, pvareaid: String, operationId: String, activityName: String, homePageType: String) {
            // Keys are written by hand rather than through getBusinessCommonParams, so videoId_1
            // is not set. The parameters are non-null, so no fallback is needed.
            val umsParams = AutoVideoUmsParams()
            umsParams.put(UMParamsConsts.videoId, video_id)
            umsParams.put(UMParamsConsts.seriesId, series_id)
            umsParams.put(UMParamsConsts.specId, spec_id)
            umsParams.put(UMParamsConsts.pvareaid, pvareaid)
            umsParams.put(UMParamsConsts.operationId, operationId)
            umsParams.put(UMParamsConsts.activityName, activityName)
            umsParams.put(UMParamsConsts.homePageType, homePageType)
            UmsAnalytics.postEventWithShowParams(PvLabel.PHONE_HOME_OPERATE, umsParams);
        }

        /**
         * Builds the same seven keys as generateOperateShow but posts a click under the same
         * PHONE_HOME_OPERATE label.
         */
        fun generateOperateClick(video_id: String, series_id: String, spec_id: String, pvareaid: String, operationId: String, activityName: String, homePageType: String) {
            val umsParams = AutoVideoUmsParams()
            umsParams.put(UMParamsConsts.videoId, video_id)
            umsParams.put(UMParamsConsts.seriesId, series_id)
            umsParams.put(UMParamsConsts.specId, spec_id)
            umsParams.put(UMParamsConsts.pvareaid, pvareaid)
            umsParams.put(UMParamsConsts.operationId, operationId)
            umsParams.put(UMParamsConsts.activityName, activityName)
            umsParams.put(UMParamsConsts.homePageType, homePageType)
            UmsAnalytics.postEventWithClickParams(PvLabel.PHONE_HOME_OPERATE, umsParams);
        }

    }
}
