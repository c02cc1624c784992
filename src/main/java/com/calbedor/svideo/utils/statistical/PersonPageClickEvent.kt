/*
 * Turns taps and item impressions on profile pages, settings pages, follow buttons and friend
 * lists into analytics events. Each function builds a parameter map, fills it from its arguments
 * and fixed keys, and passes it to UmsAnalytics under a fixed event id. Click functions send
 * through postEventWithClickParams, and show and req functions send through
 * postEventWithShowParams. Several event ids are shared by a click function and a show function,
 * so the posting call is what separates the two kinds of record. No field holds state between
 * calls, so the functions can be called in any order.
 */
package com.calbedor.svideo.utils.statistical

import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.ums.bean.UmsParams
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts

class PersonPageClickEvent {
    /**
     * Acts as a stateless namespace with no fields. Each function below creates its own params
     * map, apart from the four functions that start from CommonEventStatistical, so one call's
     * keys never leak into another call's event.
     */
    companion object{

        /**
         * Posts svideo_personal_selflook_sheet_set with pvareaid as its only key. The key is put
         * with an empty string rather than left out, so the event always carries that field.
         */
        fun setClick() {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            UmsAnalytics.postEventWithClickParams(
                "svideo_personal_selflook_sheet_set", autoVideoUmsParams
            )
        }

        /**
         * Same shape as setClick; only the event id, svideo_personal_selflook_sheet_fans, differs.
         */
        fun fansClick() {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            UmsAnalytics.postEventWithClickParams(
                "svideo_personal_selflook_sheet_fans", autoVideoUmsParams
            )
        }

        /**
         * Unlike most functions here, the caller supplies pvareaid, so one event id can be logged
         * with different area values. For example, infoClick("a1", "e2") posts pvareaid a1 and
         * elementId e2 under svideo_personal_selflook_sheet_data.
         */
        fun infoClick(pvareaid: String, elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, pvareaid)
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_personal_selflook_sheet_data", autoVideoUmsParams
            )
        }

        /**
         * Posts a fixed empty pvareaid plus the caller's elementId under
         * svideo_personal_selflook_sheet_tab, so the tab is identified only by the elementId the
         * caller passes.
         */
        fun tabClick(elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_personal_selflook_sheet_tab",
                autoVideoUmsParams
            )
        }

        /**
         * Video, series and spec ids go under UMParamsConsts keys, while fromTab goes under the
         * literal key from_tab. That key is not taken from UMParamsConsts, so renaming constants
         * there leaves it untouched.
         */
        fun videoClick(video: String, fromTab: String, seriesId: String, specId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(UMParamsConsts.videoId, video)
            autoVideoUmsParams.put(UMParamsConsts.seriesId, seriesId)
            autoVideoUmsParams.put(UMParamsConsts.specId, specId)
            // The literal key from_tab recurs in many functions in this file; changing it in one
            // place only would split that field across events.
            autoVideoUmsParams.put(
                "from_tab",
                fromTab
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_personal_selflook_sheet_video",
                autoVideoUmsParams
            )
        }

        /**
         * Builds the same five keys from the same arguments as videoClick; only the event id,
         * svideo_personal_selflook_secondarypage, differs. A change to the key set should be made
         * in both functions to keep the two events comparable.
         */
        fun videoSecondePageClick(
            video: String,
            fromTab: String,
            seriesId: String,
            specId: String
        ) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(UMParamsConsts.videoId, video)
            autoVideoUmsParams.put(UMParamsConsts.seriesId, seriesId)
            autoVideoUmsParams.put(UMParamsConsts.specId, specId)
            autoVideoUmsParams.put(
                "from_tab",
                fromTab
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_personal_selflook_secondarypage",
                autoVideoUmsParams
            )
        }

        /**
         * 我的，草稿箱
         */
        fun draftClick() {
            // Puts pvareaid, seriesId, specId and videoId, all with empty strings. The draft event
            // therefore carries the same key set as the video events but no values, and only its
            // event id tells it apart.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(UMParamsConsts.seriesId, "")
            autoVideoUmsParams.put(UMParamsConsts.specId, "")
            autoVideoUmsParams.put(UMParamsConsts.videoId, "")
            UmsAnalytics.postEventWithClickParams(
                "svideo_personal_selflook_sheet_draft", autoVideoUmsParams
            )
        }

        /**
         * Both values come from the caller. The event id contains a double underscore and is sent
         * exactly as written, so any report filtering on it must match that text.
         */
        fun addFriendClick(pvareaid: String, sub_category_id: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, pvareaid)
            autoVideoUmsParams.put(
                UMParamsConsts.subCategoryId,
                sub_category_id
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo__addfrend_buttom", autoVideoUmsParams
            )
        }

        /**
         * 点击TAB的统计
         */
        fun fantabClick(elementId: String) {
            // Takes its event id from PvLabel.SVIDEO_PERSONAL_SELFLOOK_ATTENTION instead of a
            // literal. Its params match tabClick, so the two events differ only by event id.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_PERSONAL_SELFLOOK_ATTENTION, autoVideoUmsParams
            )
        }

        /**
         * Posts subCategoryId, actStatus and authorId from the caller through the click call under
         * PvLabel.SVIDEO_PUBLIC_ATTENTION_BUTTON_FOURSTATUS. followButtonShow and
         * svideo_public_attention_button_fourstatus_show post their show events under this same
         * label.
         */
        fun followButtonClick(sub_category_id: String, act_status: String, author_id: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.subCategoryId,
                sub_category_id
            )
            autoVideoUmsParams.put(
                UMParamsConsts.actStatus,
                act_status
            )
            autoVideoUmsParams.put(
                UMParamsConsts.authorId,
                author_id
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_PUBLIC_ATTENTION_BUTTON_FOURSTATUS,
                autoVideoUmsParams
            )
        }

        /**
         * Same key set as otherPersonMoreClick: an empty pvareaid plus the caller's elementId. The
         * two event ids differ only in selflook versus otherlook.
         */
        fun friendMoreAction(elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_personal_selflook_attention_partiner_board",
                autoVideoUmsParams
            )
        }

        /**
         * Show counterpart of followButtonClick, using the same label and the same subCategoryId
         * and authorId keys. Its second argument goes under UMParamsConsts.statusId instead of
         * actStatus, and the event is sent with postEventWithShowParams.
         */
        fun followButtonShow(sub_category_id: String, status_id: String, author_id: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.subCategoryId,
                sub_category_id
            )
            autoVideoUmsParams.put(
                UMParamsConsts.statusId,
                status_id
            )
            autoVideoUmsParams.put(
                UMParamsConsts.authorId,
                author_id
            )
            UmsAnalytics.postEventWithShowParams(
                PvLabel.SVIDEO_PUBLIC_ATTENTION_BUTTON_FOURSTATUS,
                autoVideoUmsParams
            )
        }

        /**
         * 添加好友的统计
         */
        fun addPageClick(elementId: String, authorId: String) {
            // Posts elementId and authorId with an empty pvareaid under
            // PvLabel.SVIDEO_ADD_PARTNER. addPhoneFirendClick builds an identical map and differs
            // only in its label.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            autoVideoUmsParams.put(
                UMParamsConsts.authorId,
                authorId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_ADD_PARTNER, autoVideoUmsParams
            )
        }

        /**
         * Same params as addPageClick, sent under PvLabel.SVIDEO_PHONE_LIST.
         */
        fun addPhoneFirendClick(elementId: String, authorId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            autoVideoUmsParams.put(
                UMParamsConsts.authorId,
                authorId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_PHONE_LIST, autoVideoUmsParams
            )
        }

        /**
         * 他人，聊一聊 更多
         */
        fun otherPersonTopClick(elementId: String) {
            // A single event id, svideo_personal_otherlook_sheet_talk_more, serves every control
            // the caller reports; elementId is the only value that tells them apart.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_personal_otherlook_sheet_talk_more",
                autoVideoUmsParams
            )
        }

        /**
         * 他人，头像
         */
        fun otherPersonHeardClick() {
            // Takes no input, so every call posts an identical map and the event only counts
            // occurrences.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            UmsAnalytics.postEventWithClickParams(
                "svideo_personal_otherlook_sheet_headicon",
                autoVideoUmsParams
            )
        }

        /**
         * 他人，TAB
         */
        fun otherPersonTabClick(elementId: String) {
            // Other-user counterpart of tabClick, with the same keys, posted under
            // svideo_personal_otherlook_sheet_tab.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_personal_otherlook_sheet_tab",
                autoVideoUmsParams
            )
        }

        /**
         * Unlike videoClick, pvareaid comes from the caller, which is why this function takes five
         * arguments. The other four keys are filled the same way as in videoClick.
         */
        fun otherPersonVideoClick(
            pvareaid: String,
            video: String,
            fromTab: String,
            seriesId: String,
            specId: String
        ) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, pvareaid)
            autoVideoUmsParams.put(UMParamsConsts.videoId, video)
            autoVideoUmsParams.put(UMParamsConsts.seriesId, seriesId)
            autoVideoUmsParams.put(UMParamsConsts.specId, specId)
            autoVideoUmsParams.put(
                "from_tab",
                fromTab
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_personal_otherlook_sheet_video",
                autoVideoUmsParams
            )
        }

        /**
         * Puts no pvareaid key at all. Instead it adds user_id from the userId argument, not from
         * UserHelper as the datawindow and blacklist functions do.
         */
        fun otherPersonVideoShow(
            video: String,
            fromTab: String,
            seriesId: String,
            specId: String,
            userId: String
        ) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.videoId, video)
            autoVideoUmsParams.put(UMParamsConsts.seriesId, seriesId)
            autoVideoUmsParams.put(UMParamsConsts.specId, specId)
            autoVideoUmsParams.put(UMParamsConsts.user_id, userId)
            autoVideoUmsParams.put(
                "from_tab",
                fromTab
            )
            UmsAnalytics.postEventWithShowParams(
                PvLabel.SVIDEO_PERSONAL_OTHERLOOK_TABVIDEO, autoVideoUmsParams
            )
        }

        /**
         * Same five keys in the same argument order as otherPersonVideoShow; only the label,
         * SVIDEO_PERSONAL_SELFLOOK_TABVIDEO, differs.
         */
        fun mineVideoShow(
            video: String,
            fromTab: String,
            seriesId: String,
            specId: String,
            userId: String
        ) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.videoId, video)
            autoVideoUmsParams.put(UMParamsConsts.seriesId, seriesId)
            autoVideoUmsParams.put(UMParamsConsts.specId, specId)
            autoVideoUmsParams.put(UMParamsConsts.user_id, userId)
            autoVideoUmsParams.put(
                "from_tab",
                fromTab
            )
            UmsAnalytics.postEventWithShowParams(
                PvLabel.SVIDEO_PERSONAL_SELFLOOK_TABVIDEO, autoVideoUmsParams
            )
        }

        /**
         * A third copy of the same five-key map, posted under
         * SVIDEO_PERSONAL_SELFLOOK_SECONDARYPAGE. Keeping the three show functions in step keeps
         * their reports comparable.
         */
        fun mineSecondPageVideoShow(
            video: String,
            fromTab: String,
            seriesId: String,
            specId: String,
            userId: String
        ) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.videoId, video)
            autoVideoUmsParams.put(UMParamsConsts.seriesId, seriesId)
            autoVideoUmsParams.put(UMParamsConsts.specId, specId)
            autoVideoUmsParams.put(UMParamsConsts.user_id, userId)
            autoVideoUmsParams.put(
                "from_tab",
                fromTab
            )
            UmsAnalytics.postEventWithShowParams(
                PvLabel.SVIDEO_PERSONAL_SELFLOOK_SECONDARYPAGE, autoVideoUmsParams
            )
        }

        /**
         * 他人，更多
         */
        fun otherPersonMoreClick(elementId: String) {
            // Mirrors friendMoreAction with an empty pvareaid and the caller's elementId, posted
            // under the otherlook event id.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_personal_otherlook_attention_partiner_board",
                autoVideoUmsParams
            )
        }

        /**
         * 设置页点击的统计
         */
        fun setPageClick(pvareaid: String, elementId: String) {
            // Like infoClick and secretClick, takes pvareaid from the caller rather than fixing it
            // empty, and posts under PvLabel.SVIDEO_SET_SHEET.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, pvareaid)
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_SET_SHEET, autoVideoUmsParams
            )
        }

        /**
         * Derives the event id by concatenation: the label's toString() with _del appended, so a
         * label whose text is L is posted as L_del. The map holds only the empty pvareaid.
         */
        fun accountAndSafeClick() {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_ACCOUNT_SAFE.toString() + "_del",
                autoVideoUmsParams
            )
        }

        /**
         * 更换照片
         */
        fun changePicClick(elementId: String) {
            // Posts an empty pvareaid and the caller's elementId under
            // PvLabel.SVIDEO_PHOTO_MODIFY.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_PHOTO_MODIFY, autoVideoUmsParams
            )
        }

        /**
         * 选择头像（拍照，相册）
         */
        fun choosePicClick(elementId: String) {
            // Click half of a pair with choosePicShow. Both use
            // PvLabel.SVIDEO_PHOTO_MODIFY_BOTTOM_BOARD; this one adds elementId and posts through
            // the click call.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_PHOTO_MODIFY_BOTTOM_BOARD, autoVideoUmsParams
            )
        }

        /**
         * Show half of the pair. It carries only the empty pvareaid, so it records that the event
         * occurred without naming any element.
         */
        fun choosePicShow() {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            UmsAnalytics.postEventWithShowParams(
                PvLabel.SVIDEO_PHOTO_MODIFY_BOTTOM_BOARD, autoVideoUmsParams
            )
        }

        /**
         * 裁减图片
         */
        fun cutPicClick(elementId: String) {
            // Uses the same empty-pvareaid-plus-elementId shape, posted under
            // PvLabel.SVIDEO_PHOTO_CUT.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_PHOTO_CUT, autoVideoUmsParams
            )
        }

        /**
         * Unlike cutPicClick, puts no pvareaid key, so this event's map holds elementId alone.
         */
        fun cutCoverClick(elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_COVER_CUT, autoVideoUmsParams
            )
        }

        /**
         * @description 播放与网络
         */
        fun palyAndNetClick(elementId: String) {
            // Posts an empty pvareaid and the caller's elementId under
            // PvLabel.SVIDEO_PLAY_NET_SET.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_PLAY_NET_SET, autoVideoUmsParams
            )
        }

        /**
         * Same shape, posted under PvLabel.SVIDEO_NOTICE_SET.
         */
        fun notificationClick(elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_NOTICE_SET, autoVideoUmsParams
            )
        }

        /**
         * Takes pvareaid from the caller and posts under the literal id svideo_private_power_set.
         * The two functions after it fix pvareaid empty instead.
         */
        fun secretClick(pvareaid: String, elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, pvareaid)
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_private_power_set", autoVideoUmsParams
            )
        }

        /**
         * Posts an empty pvareaid and elementId under the literal id svideo_private_msg_push_set.
         */
        fun secretPushClick(elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_private_msg_push_set", autoVideoUmsParams
            )
        }

        /**
         * Same shape, posted under the literal id svideo_private_talk_comment_set.
         */
        fun secretMsgClick(elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_private_talk_comment_set", autoVideoUmsParams
            )
        }

        /**
         * Posts an empty pvareaid and elementId under PvLabel.SVIDEO_SYSTEM_PERMISSION.
         */
        fun rightClick(elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_SYSTEM_PERMISSION, autoVideoUmsParams
            )
        }

        /**
         * Same shape, posted under PvLabel.SVIDEO_ABOUT_US.
         */
        fun aboutMeClick(elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_ABOUT_US, autoVideoUmsParams
            )
        }

        /**
         * Show half of a pair with updataDialogClick. Both share
         * PvLabel.SVIDEO_ABOUT_US_VERSION_UPDATE; this one carries only the empty pvareaid.
         */
        fun  updataDialogShow() {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            UmsAnalytics.postEventWithShowParams(
                PvLabel.SVIDEO_ABOUT_US_VERSION_UPDATE, autoVideoUmsParams
            )
        }

        /**
         * Click half of the pair; it adds the caller's elementId to the empty pvareaid.
         */
        fun updataDialogClick(elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_ABOUT_US_VERSION_UPDATE, autoVideoUmsParams
            )
        }

        /**
         * 显示的统计
         * 默认展示
         */
        fun followButtonTwoShow(sub_category_id: String, status_id: String, author_id: String) {
            // Two-status counterpart of followButtonShow. Keys and argument roles are the same,
            // with the second argument under statusId, and it posts under
            // PvLabel.SVIDEO_PUBLIC_ATTENTION_BUTTON_TWOSTATUS.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.subCategoryId,
                sub_category_id
            )
            autoVideoUmsParams.put(
                UMParamsConsts.statusId,
                status_id
            )
            autoVideoUmsParams.put(
                UMParamsConsts.authorId,
                author_id
            )
            UmsAnalytics.postEventWithShowParams(
                PvLabel.SVIDEO_PUBLIC_ATTENTION_BUTTON_TWOSTATUS,
                autoVideoUmsParams
            )
        }

        /**
         * 关注按钮2中状态
         * 关注，相互关注
         */
        fun followButtonTowClick(sub_category_id: String, act_status: String, author_id: String) {
            // Click half sharing the TWOSTATUS label with followButtonTwoShow. As in
            // followButtonClick, the second argument goes under actStatus rather than statusId.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.subCategoryId,
                sub_category_id
            )
            autoVideoUmsParams.put(
                UMParamsConsts.actStatus,
                act_status
            )
            autoVideoUmsParams.put(
                UMParamsConsts.authorId,
                author_id
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_PUBLIC_ATTENTION_BUTTON_TWOSTATUS,
                autoVideoUmsParams
            )
        }

        /**
         * Posts an empty pvareaid and elementId under the literal id svideo_my_business_card.
         */
        fun businessCardClick(elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_my_business_card", autoVideoUmsParams
            )
        }

        /**
         * Passes a new, empty AutoVideoUmsParams straight to the posting call with no put at all,
         * so unlike most click events here it carries no pvareaid key.
         */
        fun searchScanClick() {
            UmsAnalytics.postEventWithClickParams(
                "svideo_searchpage_topearch_scan", AutoVideoUmsParams()
            )
        }

        /**
         * Starts from the map returned by CommonEventStatistical.getBusinessCommonParams, which is
         * given the video, series and spec ids and an empty fourth argument. It then adds user_id
         * and from_tab and posts the result as a show event.
         */
        fun svideo_personal_selflook_tabvideo_req(
            uid: String?,
            fromTab: String,
            video_id: String?,
            seriesids: String?,
            specids: String?,
            position: Int
        ) {
            // The result is typed as UmsParams, so only UmsParams methods are used on it. The
            // argument order is video id, series ids, spec ids, then the empty string.
            val autoVideoUmsParams:UmsParams = CommonEventStatistical.getBusinessCommonParams(
                video_id,
                seriesids,
                specids,
                ""
            )
            // uid is nullable and is put exactly as passed, with no null check here.
            autoVideoUmsParams.put(UMParamsConsts.user_id, uid)
            autoVideoUmsParams.put(
                "from_tab",
                fromTab
            )
            UmsAnalytics.postEventWithShowParams(
                PvLabel.SVIDEO_PERSONAL_SELFLOOK_TABVIDEO_REQ,
                autoVideoUmsParams
            )
        }

        /**
         * Built the same way as the own-profile tabvideo req function, and posted under
         * SVIDEO_PERSONAL_SELFLOOK_SECONDARYPAGE_REQ.
         */
        fun svideo_personal_selflook_secondarypage_req(
            uid: String?,
            fromTab: String,
            video_id: String?,
            seriesids: String?,
            specids: String?,
            position: Int
        ) {
            val autoVideoUmsParams:UmsParams = CommonEventStatistical.getBusinessCommonParams(
                video_id,
                seriesids,
                specids,
                ""
            )
            autoVideoUmsParams.put(UMParamsConsts.user_id, uid)
            autoVideoUmsParams.put(
                "from_tab",
                fromTab
            )
            UmsAnalytics.postEventWithShowParams(
                PvLabel.SVIDEO_PERSONAL_SELFLOOK_SECONDARYPAGE_REQ,
                autoVideoUmsParams
            )
        }

        /**
         * Other-user version with the same key build, posted through the show call under
         * SVIDEO_PERSONAL_OTHERLOOK_TABVIDEO_REQ.
         */
        fun svideo_personal_otherlook_tabvideo_req_show(
            uid: String?,
            fromTab: String,
            video_id: String?,
            seriesids: String?,
            specids: String?,
            position: Int
        ) {
            val autoVideoUmsParams:UmsParams = CommonEventStatistical.getBusinessCommonParams(
                video_id,
                seriesids,
                specids,
                ""
            )
            autoVideoUmsParams.put(UMParamsConsts.user_id, uid)
            autoVideoUmsParams.put(
                "from_tab",
                fromTab
            )
            UmsAnalytics.postEventWithShowParams(
                PvLabel.SVIDEO_PERSONAL_OTHERLOOK_TABVIDEO_REQ,
                autoVideoUmsParams
            )
        }

        /**
         * The only function that builds a bare UmsParams instead of AutoVideoUmsParams. Its map
         * holds just user_id, taken from the nullable uid.
         */
        fun svideo_personal_selflook_sheet_mescentre_click(uid: String?) {
            val autoVideoUmsParams= UmsParams()
            autoVideoUmsParams.put(UMParamsConsts.user_id, uid)
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_PERSONAL_SELFLOOK_SHEET_MESCENTRE_CLICK,
                autoVideoUmsParams
            )
        }

        /**
         * Starts from the same base map as the req functions but adds no from_tab key. The
         * position argument is used here, and the event is posted as a click.
         */
        fun svideo_pushmeg_video_click(
            uid: String?,
            video_id: String?,
            seriesids: String?,
            specids: String?,
            position: Int
        ) {
            val autoVideoUmsParams:UmsParams = CommonEventStatistical.getBusinessCommonParams(
                video_id,
                seriesids,
                specids,
                ""
            )
            autoVideoUmsParams.put(UMParamsConsts.user_id, uid)
            // Converts position to text for rankNumber; for example, 4 becomes "4", and appending
            // the empty string leaves the text unchanged.
            autoVideoUmsParams.put(
                UMParamsConsts.rankNumber,
                position.toString() + ""
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_PUSHMEG_VIDEO_CLICK,
                autoVideoUmsParams
            )
        }

        /**
         * user_id is read from UserHelper.getInstance().userId at call time and turned into text
         * with toString(). It therefore follows whatever UserHelper reports when the call happens,
         * not a value passed in.
         */
        fun svideo_personal_otherlook_datawindow_click(elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(
                UMParamsConsts.user_id,
                UserHelper.getInstance().userId.toString() + ""
            )
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_PERSONAL_OTHERLOOK_DATAWINDOW,
                autoVideoUmsParams
            )
        }

        /**
         * Builds the same map as svideo_personal_otherlook_datawindow_click; only the label,
         * SVIDEO_PERSONAL_SELFLOOK_SHEET_DATAWINDOW, differs.
         */
        fun svideo_personal_selflook_sheet_datawindow_click(elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(
                UMParamsConsts.user_id,
                UserHelper.getInstance().userId.toString() + ""
            )
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_PERSONAL_SELFLOOK_SHEET_DATAWINDOW,
                autoVideoUmsParams
            )
        }

        /**
         * 他人btn的点击
         */
        fun svideo_personal_otherlook_attention_click(elementId: String) {
            // Stores the elementId argument under the literal key from_tab, not under
            // UMParamsConsts.elementId, alongside user_id from UserHelper. No pvareaid key is put.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put("from_tab", elementId)
            autoVideoUmsParams.put(
                UMParamsConsts.user_id,
                UserHelper.getInstance().userId.toString() + ""
            )
            UmsAnalytics.postEventWithClickParams(
                PvLabel.SVIDEO_PERSONAL_OTHERLOOK_ATTENTION,
                autoVideoUmsParams
            )
        }

        /**
         * Holds only user_id from UserHelper and posts under the literal id
         * svideo_private_set_blacklist.
         */
        fun svideo_private_set_blacklist_click() {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(
                UMParamsConsts.user_id,
                UserHelper.getInstance().userId.toString() + ""
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_private_set_blacklist",
                autoVideoUmsParams
            )
        }

        /**
         * No-argument overload. Kotlin chooses between this function and the next one by argument
         * count; this one posts svideo_private_set_fanslist with just user_id.
         */
        fun svideo_private_set_fanslist_click() {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(
                UMParamsConsts.user_id,
                UserHelper.getInstance().userId.toString() + ""
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_private_set_fanslist",
                autoVideoUmsParams
            )
        }

        /**
         * One-argument overload that posts a different id, svideo_private_set_fanslist_board, and
         * puts elementId before user_id.
         */
        fun svideo_private_set_fanslist_click(elementId: String) {
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(
                UMParamsConsts.elementId,
                elementId
            )
            autoVideoUmsParams.put(
                UMParamsConsts.user_id,
                UserHelper.getInstance().userId.toString() + ""
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_private_set_fanslist_board",
                autoVideoUmsParams
            )
        }

        /**
         * 新关注流程
         * UMENG ID:  svideo_public_attention_button_fourstatus
         */
        fun svideo_public_attention_button_fourstatus_click(
            sub_category_id: String,
            act_status: String,
            author_id: String
        ) {
            // Differs from followButtonClick in three ways. It adds user_id from UserHelper, puts
            // the action status under the literal key act_status instead of
            // UMParamsConsts.actStatus, and uses a literal event id rather than the PvLabel
            // constant.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.subCategoryId,
                sub_category_id
            )
            autoVideoUmsParams.put(
                UMParamsConsts.user_id,
                UserHelper.getInstance().userId.toString() + ""
            )
            autoVideoUmsParams.put(
                UMParamsConsts.authorId,
                author_id
            )
            autoVideoUmsParams.put(
                "act_status",
                act_status
            )
            UmsAnalytics.postEventWithClickParams(
                "svideo_public_attention_button_fourstatus",
                autoVideoUmsParams
            )
        }

        /**
         * 新关注流程
         * UMENG ID:  svideo_public_attention_button_fourstatus
         */
        fun svideo_public_attention_button_fourstatus_show(
            sub_category_id: String,
            act_status: String,
            author_id: String
        ) {
            // Show counterpart of the function above, but its act_status argument is stored under
            // the literal key status_id. Passing "2" to both functions gives act_status=2 on the
            // click event and status_id=2 on this show event.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.pvareaid, "")
            autoVideoUmsParams.put(
                UMParamsConsts.subCategoryId,
                sub_category_id
            )
            autoVideoUmsParams.put(
                UMParamsConsts.user_id,
                UserHelper.getInstance().userId.toString() + ""
            )
            autoVideoUmsParams.put(
                UMParamsConsts.authorId,
                author_id
            )
            autoVideoUmsParams.put(
                "status_id",
                act_status
            )
            UmsAnalytics.postEventWithShowParams(
                PvLabel.SVIDEO_PUBLIC_ATTENTION_BUTTON_FOURSTATUS,
                autoVideoUmsParams
            )
        }

        /**
         * 他人关注，好友专区展示
         */
        fun svideo_personal_otherlook_attention_friendlist_show(
            from_tab: String,
            rank_number: String,
            author_id: String
        ) {
            // rank_number arrives as a String and is stored as given. The req and click variants
            // below instead take an Int? and call toString() on it.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put("from_tab", from_tab)
            autoVideoUmsParams.put(
                "rank_number",
                rank_number
            )
            autoVideoUmsParams.put(
                UMParamsConsts.user_id,
                UserHelper.getInstance().userId.toString() + ""
            )
            autoVideoUmsParams.put(
                UMParamsConsts.authorId,
                author_id
            )
            UmsAnalytics.postEventWithShowParams(
                "svideo_personal_otherlook_attention_friendlist",
                autoVideoUmsParams
            )
        }

        /**
         * 他人关注，好友专区展示
         */
        fun svideo_personal_otherlook_attention_friendlist_req(
            uid: String?,
            fromTab: String,
            author_id: String?,
            rank_number: Int?
        ) {
            // Uses the uid argument for user_id rather than UserHelper, and writes author_id under
            // a literal key, not UMParamsConsts.authorId.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(UMParamsConsts.user_id, uid)
            autoVideoUmsParams.put("from_tab", fromTab)
            autoVideoUmsParams.put("author_id", author_id)
            // toString() on an Int? gives "3" for 3 and the text "null" for a null value, so a
            // missing rank is sent as that four-letter text.
            autoVideoUmsParams.put("rank_number", rank_number.toString())
            UmsAnalytics.postEventWithShowParams(
                "svideo_personal_otherlook_attention_friendlist_req",
                autoVideoUmsParams
            )
        }

        /**
         * 他人关注，好友专区点击
         */
        fun svideo_personal_otherlook_attention_friendlist_click(
            fromTab: String,
            author_id: String?,
            rank_number: Int?,
            element_id: String?
        ) {
            // Click counterpart of the friendlist show function, posted under the same event id
            // through the click call. user_id comes from UserHelper, the other keys are literal
            // strings, and rank_number follows the same null rule as the req function.
            val autoVideoUmsParams= AutoVideoUmsParams()
            autoVideoUmsParams.put(
                UMParamsConsts.user_id,
                UserHelper.getInstance().userId.toString() + ""
            )
            autoVideoUmsParams.put("from_tab", fromTab)
            autoVideoUmsParams.put("author_id", author_id)
            autoVideoUmsParams.put("rank_number", rank_number.toString())
            autoVideoUmsParams.put("element_id", element_id)
            UmsAnalytics.postEventWithClickParams(
                "svideo_personal_otherlook_attention_friendlist",
                autoVideoUmsParams
            )
        }
    }

}
