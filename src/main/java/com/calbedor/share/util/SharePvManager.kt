/*
 * Builds analytics payloads for the short-video share flow and hands them to UmsAnalytics as
 * page-view, click, show or status events. Each method fills a fresh AutoVideoUmsParams with
 * string fields, turns most null arguments into empty strings, and posts it under a fixed event
 * name. No state is kept between calls. The one ordering rule is that
 * shareChannelDialogFragmentPvBegin opens a page view under the svideo_share key, and
 * shareChannelDialogFragmentPvEnd closes it. The friend-share methods also map a page id onto a
 * short code before sending.
 */
package com.calbedor.share.util

import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams

class SharePvManager {
    companion object{
        /**
         * Shared key for the share dialog page view; begin and end must use the same string so the
         * two calls pair up.
         */
        private const val SHARE_CHANNEL_DIALOG_FRAGMENT_PV = "svideo_share"

        /**
         * Starts the page view for the share channel dialog; pair it with
         * shareChannelDialogFragmentPvEnd when the dialog goes away. Null ids are sent as empty
         * strings, while pvareaId and enterType are sent as given.
         */
        fun shareChannelDialogFragmentPvBegin(
            vid: String?,
            seriesId: String?,
            specId: String?,
            pvareaId: String,
            enterType: String = ""
        ) {
            // with makes the new params object the receiver, so each put targets it and this
            // passes it to UmsAnalytics.
            with(AutoVideoUmsParams()) {
                put("video_id", vid ?: "")
                put("series_id", seriesId ?: "")
                put("spec_id", specId ?: "")
                put("pvareaid", pvareaId)
                put("enter_type", enterType)
                UmsAnalytics.pvBegin(SHARE_CHANNEL_DIALOG_FRAGMENT_PV, this)
            }
        }

        /**
         * Closes the page view opened by shareChannelDialogFragmentPvBegin, sending only the key
         * and no params.
         */
        fun shareChannelDialogFragmentPvEnd() {

            UmsAnalytics.pvEnd(SHARE_CHANNEL_DIALOG_FRAGMENT_PV)

        }

        //svideo_outside_share_channel【点击】
        fun shareChannelClickEvent(
            vid: String?,
            seriesId: String?,
            specId: String?,
            pvareaId: String,
            elementId: String,
            showType: String,
            enterType: String = "",
            recmId: String = "",
            pvId: String? = ""
        ) {

            // Sends the same fields as shareButtonClickEvent, but every id argument is nullable
            // here and pvId defaults to an empty string, so callers may omit it.
            with(AutoVideoUmsParams()) {
                put("video_id", vid ?: "")
                put("series_id", seriesId ?: "")
                put("spec_id", specId ?: "")
                put("pvareaid", pvareaId)
                put("element_id", elementId)
                put("show_type", showType)
                put("enter_type", enterType)
                put("recm_id", recmId)
                put("pvid", pvId ?: "")
                UmsAnalytics.postEventWithClickParams("svideo_outside_share_channel", this)
            }
        }

        //svideo_function_operation【点击】
        fun shareButtonClickEvent(
            vid: String,
            seriesId: String?,
            specId: String?,
            pvareaId: String,
            elementId: String,
            showType: String,
            enterType: String = "",
            recmId: String = "",
            pvId: String?
        ) {
            // vid is non-null here and put directly, while pvId has no default and must be passed,
            // though null still becomes an empty string.
            with(AutoVideoUmsParams()) {
                put("video_id", vid)
                put("series_id", seriesId ?: "")
                put("spec_id", specId ?: "")
                put("pvareaid", pvareaId)
                put("element_id", elementId)
                put("show_type", showType)
                put("enter_type", enterType)
                put("recm_id", recmId)
                put("pvid", pvId ?: "")
                UmsAnalytics.postEventWithClickParams("svideo_function_operation", this)
            }
        }

        //svideo_share_channel_result_board【展示】
        fun shareDownloadDialogShowEvent(
            vid: String,
            seriesId: String?,
            specId: String?,
            pvareaId: String,
            downloadType: String,
            fromShareButton: String
        ) {

            with(AutoVideoUmsParams()) {
                put("video_id", vid)
                put("series_id", seriesId ?: "")
                put("spec_id", specId ?: "")
                put("pvareaid", pvareaId)
                put("download_type", downloadType)
                put("from_share_button", fromShareButton)
                UmsAnalytics.postEventWithShowParams("svideo_share_channel_result_board", this)
            }
        }

        //svideo_share_channel_result_board【点击】
        fun shareDownloadDialogClickEvent(
            vid: String,
            seriesId: String?,
            specId: String?,
            pvareaId: String,
            elementId: String,
            downloadType: String,
            fromShareButton: String
        ) {

            // Uses the same event name as shareDownloadDialogShowEvent; this click variant is told
            // apart by postEventWithClickParams and adds element_id.
            with(AutoVideoUmsParams()) {
                put("video_id", vid)
                put("series_id", seriesId ?: "")
                put("spec_id", specId ?: "")
                put("pvareaid", pvareaId)
                put("element_id", elementId)
                put("download_type", downloadType)
                put("from_share_button", fromShareButton)
                UmsAnalytics.postEventWithClickParams("svideo_share_channel_result_board", this)
            }
        }


        //svideo_share_savevideo_result_board【展示】
        fun shareDownloadDialogSaveShowEvent(
            vid: String,
            seriesId: String?,
            specId: String?,
            pvareaId: String,
            downloadType: String
        ) {

            // Save-video board events carry no from_share_button, unlike the channel result board.
            with(AutoVideoUmsParams()) {
                put("video_id", vid)
                put("series_id", seriesId ?: "")
                put("spec_id", specId ?: "")
                put("pvareaid", pvareaId)
                put("download_type", downloadType)
                UmsAnalytics.postEventWithShowParams("svideo_share_savevideo_result_board", this)
            }
        }

        //svideo_share_savevideo_result_board【点击】
        fun shareDownloadDialogSaveClickEvent(
            vid: String,
            seriesId: String?,
            specId: String?,
            pvareaId: String,
            elementId: String,
            downloadType: String
        ) {
            with(AutoVideoUmsParams()) {
                put("video_id", vid)
                put("series_id", seriesId ?: "")
                put("spec_id", specId ?: "")
                put("pvareaid", pvareaId)
                put("element_id", elementId)
                put("download_type", downloadType)
                UmsAnalytics.postEventWithClickParams("svideo_share_savevideo_result_board", this)
            }
        }

        //视频分享成功率监测
        fun videoShareSuccessStatus(
            vid: String?,
            seriesId: String?,
            specId: String?,
            from_share_button: String?,
            from_sub_category_id: String?,
            enterType: String = "",
            recmId: String = "",
            pvId: String? = ""
        ) {
            // A status event rather than a click or show, posted through
            // postEventWithParamsStatus. Every nullable argument falls back to an empty string, so
            // a call with all nulls still sends eight keys with empty or default values.
            with(AutoVideoUmsParams()) {
                put("video_id", vid ?: "")
                put("series_id", seriesId ?: "")
                put("spec_id", specId ?: "")
                put("from_share_button", from_share_button ?: "")
                put("from_sub_category_id", from_sub_category_id ?: "")
                put("enter_type", enterType)
                put("recm_id", recmId)
                put("pvid", pvId ?: "")
                UmsAnalytics.postEventWithParamsStatus("svideo_public_videoshare_success", this)
            }
        }

        //非视频分享成功率监测
        fun h5ShareSuccessStatus(
            from_share_button: String?,
            from_sub_category_id: String?
        ) {
            // Sends only the two source fields, with no video or series ids, under its own status
            // event name.
            with(AutoVideoUmsParams()) {
                put("from_share_button", from_share_button ?: "")
                put("from_sub_category_id", from_sub_category_id ?: "")
                UmsAnalytics.postEventWithParamsStatus("svideo_public_notvideo_share_success", this)
            }
        }

        // 好友分享发送按钮点击量
        fun svideoShareFriendSendClick(vid: String?, fromPageid: String?, shareToUserid: String?) {
            // Maps the caller's page id onto a short code: "22975" gives "2", "22974" gives "3",
            // and null or any other value leaves the default "1". The same mapping is repeated in
            // the two more-friend methods below, so a new page id must be added in all three.
            var fromPageidNew = "1"
            if (fromPageid != null) {
                when(fromPageid) {
                    "22975" -> fromPageidNew = "2"
                    "22974" -> fromPageidNew = "3"
                }
            }
            with(AutoVideoUmsParams()) {
                put("video_id", vid ?: "")
                put("from_pageid", fromPageidNew)
                put("share_to_userid", shareToUserid ?: "")
                UmsAnalytics.postEventWithClickParams("svideo_share_friend_send", this)
            }
        }

        // 好友弹框更多好友按钮点击量
        fun svideoShareMorefriendClick(fromPageid: String?) {
            // Same page id mapping as svideoShareFriendSendClick, so "22974" becomes "3"; only
            // from_pageid is sent.
            var fromPageidNew = "1"
            if (fromPageid != null) {
                when(fromPageid) {
                    "22975" -> fromPageidNew = "2"
                    "22974" -> fromPageidNew = "3"
                }
            }
            with(AutoVideoUmsParams()) {
                put("from_pageid", fromPageidNew)
                UmsAnalytics.postEventWithClickParams("svideo_share_morefriend", this)
            }
        }

        // 好友弹框更多好友页分享按钮点击量
        fun svideoShareMorefriendSharebuttonClick(vid: String?, fromPageid: String?, shareToUserid: String?) {
            // Sends the same three fields as svideoShareFriendSendClick under a separate event
            // name.
            var fromPageidNew = "1"
            if (fromPageid != null) {
                when(fromPageid) {
                    "22975" -> fromPageidNew = "2"
                    "22974" -> fromPageidNew = "3"
                }
            }
            with(AutoVideoUmsParams()) {
                put("video_id", vid ?: "")
                put("from_pageid", fromPageidNew)
                put("share_to_userid", shareToUserid ?: "")
                UmsAnalytics.postEventWithClickParams("svideo_share_morefriend_sharebutton", this)
            }
        }

        /**
         * 话题命令-话题分享
         */
        fun svideo_video_topics_together_sharefriend_send(topic_id: String?, share_to_userid: String?, mShowType: Int) {
            with(AutoVideoUmsParams()) {
                // user_id is read from UserHelper when the event is built, so it reflects the user
                // logged in at that moment.
                put("user_id", UserHelper.getInstance().getUserId().toString())
                // topic_id carries either id: with mShowType 1 it is sent under mould_id, and with
                // any other value under topic_id, while the event name stays the same.
                if (mShowType == 1) {
                    put("mould_id", topic_id ?: "") // 同款id
                } else {
                    put("topic_id", topic_id ?: "") // 话题id
                }

                put("share_to_userid", share_to_userid ?: "") // 好友id
                UmsAnalytics.postEventWithClickParams("svideo_video_topics_together_sharefriend_send", this)
            }
        }

        /**
         * 话题命令-点击分享通道
         */
        fun svideo_video_topics_together_sharechannel(elementId: Int?, mShowType: Int?) {
            with(AutoVideoUmsParams()) {
                put("user_id", UserHelper.getInstance().getUserId().toString())
                // elementId is nullable and converted with toString, so a null id is sent as the
                // text "null" rather than an empty string.
                put("element_id", elementId.toString())
                // mShowType 1 switches to the same-mould channel event name; null or any other
                // value posts the topic channel event, with identical params.
                if (mShowType != null && mShowType == 1) {
                    UmsAnalytics.postEventWithClickParams("svideo_video_same_mould_together_sharechannel", this)
                } else {
                    UmsAnalytics.postEventWithClickParams("svideo_video_topics_together_sharechannel", this)
                }
            }
        }
    }
}
