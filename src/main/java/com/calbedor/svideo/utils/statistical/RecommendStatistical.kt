/*
 * Builds analytics parameter sets for short-video screens and posts them through UmsAnalytics as
 * click events, show (exposure) events, one status event, or page-view begin/end pairs. Most
 * methods start from a parameter set returned by getBusinessCommonParams, which is called with no
 * arguments, with video id and pvareaid, or with video, series, spec and pvareaid. A few start
 * from a bare UmsParams instead. Each method then adds its own keys and makes exactly one
 * UmsAnalytics call with a PvLabel constant. The companion keeps no state between calls. Each
 * pvBegin label is closed only by the matching end method, which passes the same label to pvEnd:
 * detail, recommend tab, and focus.
 */
package com.calbedor.svideo.utils.statistical

import android.text.TextUtils
import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.UmsParams
import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.utils.statistical.CommonEventStatistical.Companion.getBusinessCommonParams

class RecommendStatistical {
    companion object {

        fun svideo_top_navigation(element_id: String){
            // Logs through LogUtils.e at error level before posting. The element id is appended to
            // the message text.
            LogUtils.e("RecommendStatistical","RecommendStatistical PvLabel.SVIDEO_TOP_NAVIGATION " + element_id)
            // Uses the no-argument common parameter set, so no video, series or spec fields are
            // attached, only the element id.
            val params = CommonEventStatistical.getBusinessCommonParams()
            params.put(UMParamsConsts.elementId,element_id)
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_TOP_NAVIGATION, params)
        }

        fun  svideo_search() {
            // The click event carries nothing beyond the common parameters.
            val params = CommonEventStatistical.getBusinessCommonParams()
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_SEARCH, params)
        }

        fun  svideo_bottom_navigation(element_id: String) {
            // Same shape as the top-navigation event but with a different label and no log line.
            val params = CommonEventStatistical.getBusinessCommonParams()
            params.put(UMParamsConsts.elementId,element_id)
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_BOTTOM_NAVIGATION, params)
        }

        /**
         * type 1: 请求曝光, 2: 曝光, 3: 点击
         */
        fun svideo_homepage_recommend_double(type: Int, video_id: String?, seriesids: String?, specids: String?, rank_number: Int) {
            // type selects both the label and the posting kind. For example, type 1 posts a show
            // event on the _REQ label with no rank; type 2 posts a show event on the plain label;
            // type 3 posts a click event on that same plain label. Any other type builds the
            // parameters but posts nothing.
            val params = getBusinessCommonParams(video_id, seriesids, specids, "")
            if (type != 1) {
                // rank_number arrives zero-based and is reported one-based, so list position 0 is
                // sent as "1". The request-exposure event (type 1) deliberately carries no rank.
                params.put(UMParamsConsts.rankNumber, (rank_number + 1).toString())
            }
            when (type) {
                1 -> UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_DOUBLE_REQ, params)
                2 -> UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_DOUBLE, params)
                3 -> UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_DOUBLE, params)
            }
        }

        //运营位 曝光(type 2)和点击(type 3)
        fun svideo_operation(type: Int, video_id: String?, seriesids: String?, specids: String?, rank_number: Int,
                             operation_id: Int, activity_name: String?) {
            // Here the rank is added for every type, again shifted by one, so 4 becomes "5".
            // operation_id is sent as its decimal string.
            val params = getBusinessCommonParams(video_id, seriesids, specids, "")
            params.put(UMParamsConsts.rankNumber, (rank_number + 1).toString())
            params.put(UMParamsConsts.operationId, operation_id.toString())
            // TextUtils.isEmpty is true for both null and "", so activity_name is attached only
            // when it has text.
            if (!TextUtils.isEmpty(activity_name)) {
                params.put(UMParamsConsts.activityName, activity_name)
            }

            // Exposure and click use two different labels, SIGHT for type 2 and OPERATION for type
            // 3. Type 1 and any other value post nothing.
            when (type) {
                2 -> UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_OPERATION_SIGHT, params)
                3 -> UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_OPERATION, params)
            }
        }

        /**
         * 视频详情页面
         */
        fun pv_video_detail_begin(video_id: String?, pvareaid: String, isHot: Boolean, recm_id: String?, pvid: String?
                                , entrance: String?) {
            // Uses the two-argument overload of the common parameters (video id and pvareaid), so
            // series and spec are not attached to this page view.
            val params = getBusinessCommonParams(video_id, pvareaid)
            // The Boolean is reported as the string "1" or "0".
            params.put("is_hot_video", if (isHot) "1" else "0")
            params.put("entrance",entrance) //请参考公共参数
            // recm_id is normalised so that null, "" and the literal text "null" are all sent as
            // "". For example, recm_id = "null" reports "", while recm_id = "abc" reports "abc".
            params.put(UMParamsConsts.recm_id, if (TextUtils.isEmpty(recm_id) || recm_id == null || TextUtils.equals("null", recm_id)) "" else recm_id)
            // pvid gets the same null/empty-to-"" treatment but without the literal "null" check.
            params.put(UMParamsConsts.pvid, if (TextUtils.isEmpty(pvid) || pvid == null) "" else pvid)
            // Opens a page view under the landing-page label. It stays open until
            // pv_video_detail_end sends pvEnd with the same label.
            UmsAnalytics.pvBegin(PvLabel.SVIDEO_VIDEO_LANDINGPAGE_ORDINARY, params, false)
        }

        fun pv_video_detail_end() {
            // Ends the page view by label alone, so it closes whatever pvBegin was last opened
            // under SVIDEO_VIDEO_LANDINGPAGE_ORDINARY.
            UmsAnalytics.pvEnd(PvLabel.SVIDEO_VIDEO_LANDINGPAGE_ORDINARY)
        }

        fun svideo_video_landingpage_ordinary(video_id: String?, seriesids: String?, specids: String?) {
            // A one-off show event on the same label that the detail page view uses, but sent
            // through postEventWithShowParams rather than pvBegin.
            val params = getBusinessCommonParams(video_id, seriesids, specids, "")
            UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_VIDEO_LANDINGPAGE_ORDINARY, params)
        }

        /**
         * 【视频详情页面工具栏互动点击】埋点参数
         *
         * @param video_id
         * @param seriesids
         * @param specids
         * @param element_id
         * @param author_id
         */
        fun svideo_video_landingpage_hudong_tool(video_id: String?, seriesids: String?, specids: String?, element_id: Int, author_id: Int) {
            // Both ids are Ints and are sent as decimal strings, so author_id 0 is reported as
            // "0".
            val params = getBusinessCommonParams(video_id, seriesids, specids, "")
            params.put(UMParamsConsts.elementId, element_id.toString())
            params.put(UMParamsConsts.authorId, author_id.toString())

            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_VIDEO_LANDINGPAGE_HUDONG_TOOL, params)
        }

        /**
         * 推荐tab页 pv开始
         * 运营参数、recm_id、pvid、entrance 仅在 is_operation 非空时上报
         */
        fun pv_recomment_begin(video_id: String?, pvareaid: String, isHot: Boolean, is_operation: String?, operation_name: String?,
                               operation_id: String?, recm_id: String?, pvid: String?,entrance: String?,series_id: String?,spec_id: String?) {
            LogUtils.e("RecommendStatistical","svideo_homepage_hotvideo_recommend_click is_operation: " + is_operation)
            // Passes pvareaid as the fourth argument of the common parameters, whereas the event
            // methods in this file pass "" or null there.
            val params = getBusinessCommonParams(video_id, series_id,spec_id, pvareaid)
            params.put("is_hot_video", if (isHot) "1" else "0")
            // Every operation-related field is gated on is_operation being non-null and non-empty.
            // If it is missing, the page view carries only the common parameters and is_hot_video.
            if (is_operation != null && !TextUtils.isEmpty(is_operation)) {
                params.put(UMParamsConsts.is_operation, is_operation)
                params.put(UMParamsConsts.operating_name, operation_name)
                params.put(UMParamsConsts.operation_id, operation_id)
                params.put("entrance",entrance) //请参考公共参数
                // Same recm_id normalisation as the detail page view: null, "" and "null" all
                // become "".
                params.put(UMParamsConsts.recm_id, if (TextUtils.isEmpty(recm_id) || recm_id == null || TextUtils.equals("null", recm_id)) "" else recm_id)
                // Unlike the detail page view, pvid is put exactly as given, with no substitution
                // for null or empty values.
                params.put(UMParamsConsts.pvid,pvid)

            }
            // Opens the recommend-tab page view. pv_recomment_end closes it by label.
            UmsAnalytics.pvBegin(PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD, params, false)
        }

        fun pv_focus_begin( pvareaid: String) {
            // An empty video id is passed, so only pvareaid distinguishes this page view.
            val params = getBusinessCommonParams("", pvareaid);
            UmsAnalytics.pvBegin(PvLabel.SVIDEO_HOMEPAGE_HOTVIDEO, params, false);
        }

        fun pv_focus_end() {
            // Closes the page view that pv_focus_begin opened under SVIDEO_HOMEPAGE_HOTVIDEO.
            UmsAnalytics.pvEnd(PvLabel.SVIDEO_HOMEPAGE_HOTVIDEO)
        }

        fun pv_recomment_end() {
            // Closes the page view that pv_recomment_begin opened under
            // SVIDEO_HOMEPAGE_RECOMMEND_ODD.
            UmsAnalytics.pvEnd(PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD)
        }

        //推荐tab页-推荐的单列视频曝光埋点
        fun svideo_homepage_recommend_odd_req_show(video_id: String?, seriesids: String?, specids: String?, position: Int) {
            // Posts the request-exposure event on the _REQ label, separate from the actual
            // exposure event below.
            val params = getBusinessCommonParams(video_id, seriesids, specids, "")
            UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD_REQ, params)
        }

        fun svideo_homepage_recommend_odd_show(video_id: String?, seriesids: String?, specids: String?, position: Int) {
            val params = getBusinessCommonParams(video_id, seriesids, specids, "")
            // Posts the actual exposure event on the single-column recommend label.
            UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD, params)
        }

        fun svideo_homepage_hotvideo_recommend_show(video_id: String?, seriesids: String?, specids: String?, position: Int) {
            // This overload is chosen by arity: four arguments select it, three select the
            // hot-video overload below. It posts on the same SVIDEO_HOMEPAGE_RECOMMEND_ODD label
            // as the single-column exposure.
            val params = getBusinessCommonParams(video_id, seriesids, specids, "")
            UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD, params)
        }


        fun svideo_homepage_recommend_odd_hudong_tool(video_id: String?, seriesids: String?, specids: String?, element_id: Int, author_id: Int) {
            // Mirrors the landing-page toolbar event, sending both Int ids as strings, but on the
            // recommend-tab toolbar label.
            val params = getBusinessCommonParams(video_id, seriesids, specids, "")
            params.put(UMParamsConsts.elementId, element_id.toString())
            params.put(UMParamsConsts.authorId, author_id.toString())

            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD_HUDONG_TOOL, params)
        }

        //短视频 热点视频列表 推荐视频点击打点
        fun svideo_homepage_hotvideo_recommend_click(video_id: String?, user_id: String?, rank_number: String?) {
            LogUtils.e("RecommendStatistical","svideo_homepage_hotvideo_recommend_click " + rank_number)
            // Series and spec are null and pvareaid is "", so only the video id comes from the
            // common parameters.
            val params = getBusinessCommonParams(video_id,null,null,"")
            // Any?.toString() turns a null into the text "null", so a missing user id is sent as
            // "null" rather than "". rank_number is sent as given, without the +1 shift used for
            // Int ranks.
            params.put(UMParamsConsts.user_id, user_id.toString())
            params.put(UMParamsConsts.rankNumber,rank_number.toString())
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_HOMEPAGE_HOTVIDEO_RECOMMEND,params)
        }

        fun svideo_homepage_hotvideo_recommend_show(video_id: String?, user_id: String?, rank_number: String?) {
            LogUtils.e("RecommendStatistical","svideo_homepage_hotvideo_recommend_show " + rank_number)
            // Same parameters as the click counterpart, posted as a show event on the same label.
            val params = getBusinessCommonParams(video_id,null,null,"")
            params.put(UMParamsConsts.user_id, user_id.toString())
            params.put(UMParamsConsts.rankNumber,rank_number.toString())
            UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_HOMEPAGE_HOTVIDEO_RECOMMEND,params)
        }

        //短视频 视频详情页 推荐的热点视频点击打点
        fun svideo_video_landingpage_hotvideo_recommend_click(video_id: String?, user_id: String?, rank_number: String?,collection_video_id: String?) {
            LogUtils.e("RecommendStatistical","svideo_video_landingpage_hotvideo_recommend_click " + rank_number)
            // Adds collection_video_id on top of the hot-video fields. As with user_id, a null
            // collection id is sent as the text "null".
            val params = getBusinessCommonParams(video_id,null,null,"")
            params.put(UMParamsConsts.user_id, user_id.toString())
            params.put(UMParamsConsts.rankNumber,rank_number.toString())
            params.put(UMParamsConsts.collectionVideoId,collection_video_id.toString())
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_VIDEO_LANDINGPAGE_HOTVIDEO_RECOMMEND,params)
        }
        //短视频 视频详情页 推荐的热点视频曝光打点
        fun svideo_video_landingpage_hotvideo_recommend_show(video_id: String?, user_id: String?, rank_number: String?,collection_video_id: String?) {
            LogUtils.e("RecommendStatistical","svideo_video_landingpage_hotvideo_recommend_show " + rank_number)
            // Exposure counterpart of the landing-page hot-video click, with identical parameters.
            val params = getBusinessCommonParams(video_id,null,null,"")
            params.put(UMParamsConsts.user_id, user_id.toString())
            params.put(UMParamsConsts.rankNumber,rank_number.toString())
            params.put(UMParamsConsts.collectionVideoId,collection_video_id.toString())
            UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_VIDEO_LANDINGPAGE_HOTVIDEO_RECOMMEND,params)
        }

        //短视频 热点视频列表 底部推荐视频点击打点
        fun svideo_homepage_hotvideo_bottom_recommend_click(user_id: String?, from_pageid: String?,pvareaid: String) {
            LogUtils.e("RecommendStatistical","svideo_homepage_hotvideo_bottom_recommend_click " + from_pageid)
            // No video, series or spec is attached. pvareaid is added as its own key instead of
            // through the common parameters.
            val params = getBusinessCommonParams(null,null,null,"")
            // Both nullable values go through toString, so a null from_pageid or user_id is sent
            // as "null".
            params.put(UMParamsConsts.from_pageid, from_pageid.toString())
            params.put(UMParamsConsts.user_id,user_id.toString())
            params.put(UMParamsConsts.pvareaid,pvareaid)
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_HOMEPAGE_HOTVIDEO_BOTTOM_RECOMMEND,params)
        }
        //短视频 热点视频列表 底部推荐视频上报打点
        fun svideo_homepage_hotvideo_bottom_recommend_show(user_id: String?) {
            LogUtils.e("RecommendStatistical","svideo_homepage_hotvideo_bottom_recommend_show " + user_id)
            // The exposure event carries only the common parameters and the user id, with no
            // from_pageid or pvareaid.
            val params = getBusinessCommonParams(null,null,null,"")
            params.put(UMParamsConsts.user_id,user_id.toString())
            UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_HOMEPAGE_HOTVIDEO_BOTTOM_RECOMMEND,params)
        }

        /**
         * 短视频 视频列表 底部打点
         */
        fun svideo_homepage_footer_show(user_id: String?, pvareaid: String?, video_id: String?, series_id: String?, spec_id: String?) {
            LogUtils.e("RecommendStatistical","svideo_homepage_footer_show " + pvareaid)
            // pvareaid is nullable here and is handed straight to the common parameters as the
            // fourth argument.
            val params = getBusinessCommonParams(video_id,series_id,spec_id,pvareaid)
            params.put(UMParamsConsts.user_id, user_id.toString())
            UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_HOMEPAGE_FOOTER,params)
        }
        fun svideo_homepage_footer_click(user_id: String?, pvareaid: String?, video_id: String?, series_id: String?, spec_id: String?) {
            LogUtils.e("RecommendStatistical","底部推荐专题点击 " + pvareaid)
            // The click builds the same common parameters as the show event and then also puts
            // pvareaid explicitly as text, where a null becomes "null".
            val params = getBusinessCommonParams(video_id,series_id,spec_id,pvareaid)

            params.put(UMParamsConsts.user_id, user_id.toString())
            params.put(UMParamsConsts.pvareaid, pvareaid.toString())
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_HOMEPAGE_FOOTER,params)
        }

        /**
         * 视频详情页 关联视频曝光打点
         */
        fun svideo_video_playpage_modul_show(user_id: String?,video_id: String?,series_id: String?,spec_id: String?
                ,sub_category_id: String?,moudl_id: String?){
            LogUtils.e("RecommendStatistical","svideo_video_playpage_modul_show: " + video_id)
            // null is passed for pvareaid, so the common parameters carry video, series and spec
            // only.
            val params = getBusinessCommonParams(video_id,series_id,spec_id,null)
            // sub_category_id, moudl_id and user_id each go through toString, so any null among
            // them is sent as "null".
            params.put(UMParamsConsts.subCategoryId, sub_category_id.toString())
            params.put(UMParamsConsts.moudl_id,moudl_id.toString())
            params.put(UMParamsConsts.user_id,user_id.toString())
            UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_VIDEO_PLAYPAGE_MODUL,params)
        }

        fun svideo_video_playpage_modul_click(user_id: String?,video_id: String?,series_id: String?,spec_id: String?,sub_category_id: String?,moudl_id: String?){
            LogUtils.e("RecommendStatistical","svideo_video_playpage_modul_click: " + video_id)
            // Click counterpart with the same keys as the module exposure.
            val params = getBusinessCommonParams(video_id,series_id,spec_id,null)
            params.put(UMParamsConsts.subCategoryId, sub_category_id.toString())
            params.put(UMParamsConsts.moudl_id, moudl_id.toString())
            params.put(UMParamsConsts.user_id,user_id.toString())
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_VIDEO_PLAYPAGE_MODUL,params)
        }

        /**
         * 视频详情页 话题 曝光打点
         */
        fun svideo_video_playpage_topics_show(user_id: String?,video_id: String?,series_id: String?,spec_id: String?
                ,topic_id: String?,rank_number: String?,sub_category_id: String?){
            LogUtils.e("RecommendStatistical","svideo_video_playpage_topics_show: " + topic_id)
            // rank_number is a String and is posted unchanged, so callers decide whether it is
            // zero- or one-based.
            val params = getBusinessCommonParams(video_id,series_id,spec_id,null)
            params.put(UMParamsConsts.topic_id, topic_id.toString())
            params.put(UMParamsConsts.rankNumber, rank_number.toString())
            params.put(UMParamsConsts.subCategoryId,sub_category_id.toString())
            params.put(UMParamsConsts.user_id,user_id.toString())
            UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_VIDEO_PLAYPAGE_TOPICS,params)
        }

        fun svideo_video_playpage_topics_click(user_id: String?,video_id: String?,series_id: String?,spec_id: String?
                ,topic_id: String?,rank_number: String?,sub_category_id: String?){
            LogUtils.e("RecommendStatistical","svideo_video_playpage_topics_click: " + video_id)
            // Same keys as the topic exposure, put in a different order, posted as a click.
            val params = getBusinessCommonParams(video_id,series_id,spec_id,null)
            params.put(UMParamsConsts.topic_id, topic_id.toString())
            params.put(UMParamsConsts.subCategoryId, sub_category_id.toString())
            params.put(UMParamsConsts.rankNumber,rank_number.toString())
            params.put(UMParamsConsts.user_id,user_id.toString())
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_VIDEO_PLAYPAGE_TOPICS,params)
        }

        /**
         * 视频详情页 明细展开按钮点击打点
         * @param user_id
         * @param video_id
         * @param series_id
         * @param spec_id
         * @param element_id
         */
        fun svideo_video_playpage_headlinefold_click(user_id: String?, video_id: String?, series_id: String?, spec_id: String?
                                                     , element_id: String?) {
            LogUtils.e("RecommendStatistical","svideo_video_playpage_topics_click: " + video_id)
            // Uses UMParamsConsts.element_id here, while other methods in this file use
            // UMParamsConsts.elementId.
            val params = getBusinessCommonParams(video_id,series_id,spec_id,null)
            params.put(UMParamsConsts.element_id, element_id.toString())
            params.put(UMParamsConsts.user_id,user_id.toString())
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_VIDEO_PLAYPAGE_HEADLINEFOLD,params)
        }

        /**
         * 视频详情页 视频预览区域长按按钮打点
         * @param user_id
         * @param video_id
         * @param series_id
         * @param spec_id
         * @param effect
         */
        fun svideo_video_playpage_longpress_status(user_id: String?, video_id: String?, series_id: String?, spec_id: String?
                                                   , effect: String?) {
            // Sent through postEventWithParamsStatus, the only status-type post in this file, and
            // without a log line.
            val params = getBusinessCommonParams(video_id,series_id,spec_id,null)
            params.put(UMParamsConsts.effect, effect.toString())
            params.put(UMParamsConsts.user_id,user_id.toString())
            UmsAnalytics.postEventWithParamsStatus(PvLabel.SVIDEO_VIDEO_PLAYPAGE_LONGPRESS,params)
        }

        /**
         * 视频详情tab 热点故事 点击上报
         */

        fun svideo_video_playpage_series_click(videoid: String, series_id: String, spec_id: String, user_id: String) {
            // Passes "" as the series to the common parameters and then puts videoId and seriesId
            // as explicit keys. All four arguments are non-null Strings, so no "null" text can
            // appear.
            val params = getBusinessCommonParams(videoid,"",spec_id,"")
            params.put(UMParamsConsts.videoId, videoid)
            params.put(UMParamsConsts.seriesId, series_id)
            params.put(UMParamsConsts.user_id,user_id)
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_VIDEO_PLAYPAGE_SERIES,params)
        }

        /**
         * 热点列表 热点故事曝光打点
         */
        fun svideo_homepage_hotvideo_recommend_req_show(user_id: String?, video_id: String?, rank_number: String?) {
            // Starts from a bare UmsParams, so none of the business common parameters are
            // attached. video_id and rank_number are put as given, while user_id goes through
            // toString.
            val params = UmsParams()
            params.put(UMParamsConsts.videoId, video_id)
            params.put(UMParamsConsts.rankNumber, rank_number)
            params.put(UMParamsConsts.user_id, user_id.toString())
            UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_HOMEPAGE_HOTVIDEO_RECOMMEND_REQ,params)
        }
        /**
         * 视频详情页 推荐的热点故事曝光打点
         */
        fun svideo_video_landingpage_hotvideo_recommend_req_show(video_id: String?, user_id: String?, rank_number: String?
                                                                 , collection_video_id: String?) {
            LogUtils.e("RecommendStatistical","svideo_video_landingpage_hotvideo_recommend_click " + rank_number)
            // Also starts from a bare UmsParams. Every value goes through toString, so any null
            // argument is sent as "null".
            val params = UmsParams()
            params.put(UMParamsConsts.user_id, user_id.toString())
            params.put(UMParamsConsts.videoId, video_id.toString())
            params.put(UMParamsConsts.rankNumber,rank_number.toString())
            params.put(UMParamsConsts.collectionVideoId,collection_video_id.toString())
            UmsAnalytics.postEventWithShowParams(PvLabel.SVIDEO_VIDEO_LANDINGPAGE_HOTVIDEO_RECOMMEND_REQ,params)
        }

        /**
         * 视频详情页 热点故事 更多热点 点击打点
         */
        fun svideo_video_playpage_more_series_click(videoid: String, series_id: String, spec_id: String, user_id: String) {
            // Unlike the series click, series_id goes into the common parameters rather than being
            // put as a separate key. videoid is still put explicitly.
            val params = getBusinessCommonParams(videoid,series_id,spec_id,"")
            params.put(UMParamsConsts.videoId, videoid)
            params.put(UMParamsConsts.user_id,user_id)
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_VIDEO_PLAYPAGE_MORE_SERIES,params)
        }
        /**
         * 视频详情页 热点故事 更多热点 点击打点
         */
        fun svideo_video_playpage_more_series_board_click(videoid: String, series_id: String, spec_id: String, user_id: String) {
            // Identical parameters to the more-series click. Only the label,
            // SVIDEO_VIDEO_PLAYPAGE_MORE_SERIES_BOARD, differs.
            val params = getBusinessCommonParams(videoid,series_id,spec_id,"")
            params.put(UMParamsConsts.videoId, videoid)
            params.put(UMParamsConsts.user_id,user_id)
            UmsAnalytics.postEventWithClickParams(PvLabel.SVIDEO_VIDEO_PLAYPAGE_MORE_SERIES_BOARD,params)
        }
    }
}
