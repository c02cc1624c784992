/*
 * Builds analytics parameter maps for the car-browsing screens and hands them to UmsAnalytics,
 * with no state kept between calls. A typical method creates a fresh AutoVideoUmsParams, puts ids,
 * positions and tab codes as strings under fixed keys, then posts it as a click event, a show
 * event or the begin of a page view. The matching End methods send only the page name, so the
 * Begin call is the only place that page's parameters are set. Every int rank_number is shifted
 * from zero-based to one-based text, while string positions pass unchanged. Several methods blank
 * empty or "0" ids, and the private helper strValueOf turns null or empty text into an empty
 * string.
 */
package com.calbedor.main.carspeed.util.statisticalUtil;

import android.text.TextUtils;

import com.calbedor.lib.ums.UmsAnalytics;
import com.calbedor.lib.ums.bean.AutoVideoUmsParams;
import com.calbedor.lib.ums.bean.UmsParams;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;

/**
 * 看车界面统计
 */

public class CarStatisticUtils {



    /**
     * TextUtils.isEmpty is true for both null and zero-length text, so null and "" both come back
     * as "" and anything else is returned as given; a string holding only a space is not empty and
     * passes through unchanged.
     */
    private static String strValueOf(String obj) {
        return TextUtils.isEmpty(obj) ? "" : obj;
    }


    /**
     * 经销商列表页Item项点击事件统计
     */
    public static void auto_dlr_ics_common_xj_click(String brand_id, String series_id,
                                                    String spec_id, String eid, String dealer_id, String from_tab, int rank_number) {
        // 经销商列表页Item项点击事件统计
        AutoVideoUmsParams paramDealerItemClick = new AutoVideoUmsParams();
        // String ids are put exactly as received, with no empty or "0" check. This click and the
        // show method below share the event name auto_dlr_ics_common_xj and differ only in whether
        // postEventWithClickParams or postEventWithShowParams sends it.
        paramDealerItemClick.put("brand_id", brand_id);
        paramDealerItemClick.put("series_id", series_id);
        paramDealerItemClick.put("spec_id", spec_id);
        paramDealerItemClick.put("eid", eid);
        paramDealerItemClick.put("dealer_id", dealer_id);
        paramDealerItemClick.put("from_tab", from_tab);
        // The zero-based position is sent one-based, so index 0 becomes "1". The parentheses
        // matter: without them "" + rank_number + 1 would concatenate and turn 2 into "21". An
        // index of Integer.MAX_VALUE would wrap to Integer.MIN_VALUE when incremented.
        paramDealerItemClick.put("rank_number", "" + (rank_number + 1));
        UmsAnalytics.postEventWithClickParams("auto_dlr_ics_common_xj", paramDealerItemClick);
    }


    /**
     * 经销商列表页Item项展示事件统计
     */
    public static void auto_dlr_ics_common_xj_show(int brand_id, int series_id,
                                                   int spec_id, String eid, String dealer_id, String from_tab, int rank_number) {
        // 经销商列表页Item项展示事件统计
        AutoVideoUmsParams paramDealerItemClick = new AutoVideoUmsParams();
        // Unlike the click variant, brand, series and spec ids arrive as ints and become text by
        // concatenation, so an id of 0 is sent as "0" rather than as an empty value.
        paramDealerItemClick.put("brand_id", brand_id + "");
        paramDealerItemClick.put("series_id", series_id + "");
        paramDealerItemClick.put("spec_id", spec_id + "");
        paramDealerItemClick.put("eid", eid);
        paramDealerItemClick.put("dealer_id", dealer_id);
        paramDealerItemClick.put("from_tab", from_tab);
        // Same one-based shift as the click, so a row shown at index 4 is reported as "5".
        paramDealerItemClick.put("rank_number", "" + (rank_number + 1));
        UmsAnalytics.postEventWithShowParams("auto_dlr_ics_common_xj", paramDealerItemClick);
    }

    /**
     * 经销商Item项展示统计, 越有用户看到的经销商列表
     */
    public static void svideo_spec_detail_page_dlrlist_show(int brand_id, int series_id,
                                                            int spec_id, String dealer_id, int from_tab, int rank_number) {
        // 经销商Item项展示统计, 越有用户看到的经销商列表
        AutoVideoUmsParams paramDealerItemShow = new AutoVideoUmsParams();
        // from_tab is an int here and, like the three car ids, reaches the map as text, with 0
        // kept as "0"; dealer_id is the only value taken as a string.
        paramDealerItemShow.put("brand_id", brand_id + "");
        paramDealerItemShow.put("series_id", series_id + "");
        paramDealerItemShow.put("spec_id", spec_id + "");
        paramDealerItemShow.put("dealer_id", dealer_id);
        paramDealerItemShow.put("from_tab", from_tab + "");
        paramDealerItemShow.put("rank_number", "" + (rank_number + 1));
        // Differs from the request-time list event below only in the event name and in taking the
        // car ids as ints rather than strings.
        UmsAnalytics.postEventWithShowParams("svideo_spec_detail_page_dlrlist", paramDealerItemShow);
    }

    /**
     * 经销商Item项展示统计, 用户发送求低价请求时展示的经销商列表
     */
    public static void svideo_spect_detail_page_dlrlist_req_show(String brand_id, String series_id,
                                                                 String spec_id, String dealer_id, int from_tab, int rank_number) {
        // 经销商Item项展示统计, 用户发送求低价请求时展示的经销商列表
        AutoVideoUmsParams paramDealerItemShow = new AutoVideoUmsParams();
        // Same six keys as svideo_spec_detail_page_dlrlist_show, but brand, series and spec arrive
        // as strings and are sent without conversion or blanking.
        paramDealerItemShow.put("brand_id", brand_id);
        paramDealerItemShow.put("series_id", series_id);
        paramDealerItemShow.put("spec_id", spec_id);
        paramDealerItemShow.put("dealer_id", dealer_id);
        paramDealerItemShow.put("from_tab", from_tab + "");
        paramDealerItemShow.put("rank_number", "" + (rank_number + 1));
        UmsAnalytics.postEventWithShowParams("svideo_spect_detail_page_dlrlist_req", paramDealerItemShow);
    }


    /**
     * 车型参配页比较按钮
     */
    public static void svideo_parameter_config_speccard_compare_click(int series_id,
                                                                      int spec_id, int rank_number) {
        // 车型参配页比较按钮
        AutoVideoUmsParams carSpecCardClick = new AutoVideoUmsParams();
        // Only series, spec and position are recorded; the int ids are concatenated into text, so
        // 0 stays "0".
        carSpecCardClick.put("series_id", series_id + "");
        carSpecCardClick.put("spec_id", spec_id + "");
        carSpecCardClick.put("rank_number", "" + (rank_number + 1));
        UmsAnalytics.postEventWithClickParams("svideo_parameter_config_speccard_compare", carSpecCardClick);
    }


    /**
     * 车型参配页比较按钮展示
     */
    public static void svideo_parameter_config_speccard_compare_show(String series_id,
                                                                     String spec_id, int rank_number) {
        // 车型参配页比较按钮展示
        AutoVideoUmsParams configSpecCar = new AutoVideoUmsParams();
        // The show counterpart of the compare button takes series and spec as strings, so its
        // callers pass the same ids in a different type from the click; the position shift is the
        // same, index 1 becomes "2".
        configSpecCar.put("series_id", series_id);
        configSpecCar.put("spec_id", spec_id);
        configSpecCar.put("rank_number", "" + (rank_number + 1));
        UmsAnalytics.postEventWithShowParams("svideo_parameter_config_speccard_compare", configSpecCar);
    }

    /**
     * 车型参配页Pk按钮点击
     */
    public static void svideo_parameter_config_top_pk_click(String mSeriesId, String spec_id) {
        // 车型参配页Pk按钮点击
        AutoVideoUmsParams carPkClick = new AutoVideoUmsParams();
        // The mSeriesId parameter is stored under series_id, and both values are sent as given.
        carPkClick.put("series_id", mSeriesId);
        carPkClick.put("spec_id", spec_id);
        UmsAnalytics.postEventWithClickParams("svideo_parameter_config_top_pk", carPkClick);
    }

    /**
     * 车型参配页查询点击
     */
    public static void svideo_parameter_config_search_click(String mSeriesId, String spec_id) {
        // 车型参配页查询点击
        AutoVideoUmsParams carSearchClick = new AutoVideoUmsParams();
        // Same two keys as the PK click; only the event name differs.
        carSearchClick.put("series_id", mSeriesId);
        carSearchClick.put("spec_id", spec_id);
        UmsAnalytics.postEventWithClickParams("svideo_parameter_config_search", carSearchClick);
    }

    /**
     * 车型参配页导航点击
     */
    public static void svideo_parameter_config_top_navigation_click(String mSeriesId, String spec_id, int elementId) {
        // 车型参配页导航点击
        AutoVideoUmsParams carNavigationsClick = new AutoVideoUmsParams();
        carNavigationsClick.put("series_id", mSeriesId);
        carNavigationsClick.put("spec_id", spec_id);
        // elementId is an int turned into text by concatenation, for example 3 becomes "3"; it is
        // the only field beyond the two ids.
        carNavigationsClick.put("element_id", elementId + "");
        UmsAnalytics.postEventWithClickParams("svideo_parameter_config_top_navigation", carNavigationsClick);
    }


    /**
     * 车系详情页用户评测Tab页的视频列表卡片展示
     */
    public static void svideo_series_detail_page_evaluation_tab_videolist_req_show(String brand_id, String series_id, String video_id, int rank_number, String spec_id) {
        // 车系详情页用户评测Tab页的视频列表卡片展示
        AutoVideoUmsParams detailUserEvaluationVideo = new AutoVideoUmsParams();
        // The req, show and click methods for this video list fill the same five keys in the same
        // order and differ only in event name and posting method.
        detailUserEvaluationVideo.put("brand_id", brand_id);
        detailUserEvaluationVideo.put("series_id", series_id);
        detailUserEvaluationVideo.put("video_id", video_id);
        // Concatenation runs left to right, so the addition happens before "" is appended:
        // rank_number 2 gives 3 and then "3".
        detailUserEvaluationVideo.put("rank_number", rank_number + 1 + "");
        detailUserEvaluationVideo.put("spec_id", spec_id);
        UmsAnalytics.postEventWithShowParams("svideo_series_detail_page_evaluation_tab_videolist_req", detailUserEvaluationVideo);
    }


    /**
     * 车系详情页用户评测Tab页的视频列表卡片展示
     */
    public static void svideo_series_detail_page_evaluation_tab_videolist_show(String brand_id, String series_id, String video_id, int rank_number, String spec_id) {
        // 车系详情页用户评测Tab页的视频列表卡片展示
        AutoVideoUmsParams detailUserEvaluationVideo = new AutoVideoUmsParams();
        // Show event without the _req suffix, with the same keys and one-based position as the req
        // variant.
        detailUserEvaluationVideo.put("brand_id", brand_id);
        detailUserEvaluationVideo.put("series_id", series_id);
        detailUserEvaluationVideo.put("video_id", video_id);
        detailUserEvaluationVideo.put("rank_number", rank_number + 1 + "");
        detailUserEvaluationVideo.put("spec_id", spec_id);
        UmsAnalytics.postEventWithShowParams("svideo_series_detail_page_evaluation_tab_videolist", detailUserEvaluationVideo);
    }

    /**
     * 车系详情页用户评测Tab页的视频列表卡片点击
     */
    public static void svideo_series_detail_page_evaluation_tab_videolist_click(String brand_id, String series_id, String video_id, int rank_number, String spec_id) {
        // 车系详情页用户评测Tab页的视频列表卡片点击
        AutoVideoUmsParams detailUserEvaluationVideoClick = new AutoVideoUmsParams();
        // The click shares its event name with the show method above, so only the posting method
        // separates a tap from a display.
        detailUserEvaluationVideoClick.put("brand_id", brand_id);
        detailUserEvaluationVideoClick.put("series_id", series_id);
        detailUserEvaluationVideoClick.put("video_id", video_id);
        detailUserEvaluationVideoClick.put("rank_number", rank_number + 1 + "");
        detailUserEvaluationVideoClick.put("spec_id", spec_id);
        UmsAnalytics.postEventWithClickParams("svideo_series_detail_page_evaluation_tab_videolist", detailUserEvaluationVideoClick);
    }


    /**
     * 视频简介曝光卡 line req
     */
    public static void videoManualCardReq(String brandId, String seriesid, String video_id, int rank_number, String belongType) {
        // Here video_id comes before rank_number, while the click and show variants below take
        // rank_number first; because one is a String and the other an int, a call written in the
        // wrong order does not compile.
        AutoVideoUmsParams param_pick = new AutoVideoUmsParams();
        //车品牌id
        param_pick.put("brand_id", brandId);
        //车系id
        param_pick.put("series_id", seriesid);
        //视频id,视频简介显示在哪个视频下方，则填写哪个视频的id
        param_pick.put("video_id", video_id);
        //车型id
        param_pick.put("spec_id", "");
        // spec_id above is fixed to an empty string whatever the caller knows; the position is
        // made one-based, so index 0 is sent as "1".
        param_pick.put("rank_number", rank_number + 1 + "");
        //文章属于哪个栏目：speed（发现精彩） 、selected（甄选）、plane（万能钥匙）、evaluation（说车评测）
        param_pick.put("belong_type", belongType);
        // Posted as a show under the _req name; videoManualCardShow sends the same keys under the
        // name without _req.
        UmsAnalytics.postEventWithShowParams("svideo_series_detail_page_videodescription_req", param_pick);
    }


    /**
     * 视频简介曝光卡  点击
     */

    public static void videoManualCardClick(String brandId, String seriesid, int rank_number, String video_id, String belongType) {
        // Fills the same keys as the req variant, including the fixed empty spec_id, and posts a
        // click under the event name that videoManualCardShow uses for its show.
        AutoVideoUmsParams pickparam = new AutoVideoUmsParams();
        //车品牌id
        pickparam.put("brand_id", brandId);
        //车系id
        pickparam.put("series_id", seriesid);
        //视频id,视频简介显示在哪个视频下方，则填写哪个视频的id
        pickparam.put("video_id", video_id);
        //车型id
        pickparam.put("spec_id", "");
        pickparam.put("rank_number", rank_number + 1 + "");
        pickparam.put("belong_type", belongType);
        UmsAnalytics.postEventWithClickParams("svideo_series_detail_page_videodescription", pickparam);
    }

    /**
     * 视频简介曝光卡  show
     */
    public static void videoManualCardShow(String brandId, String seriesid, int rank_number, String video_id, String belongType) {
        // Show event for the video description card; rank_number is shifted to one-based exactly
        // as in the other two video-description calls.
        AutoVideoUmsParams pick_pv = new AutoVideoUmsParams();
        //车品牌id
        pick_pv.put("brand_id", brandId);
        //车系id
        pick_pv.put("series_id", seriesid);
        //视频id,视频简介显示在哪个视频下方，则填写哪个视频的id
        pick_pv.put("video_id", video_id);
        //车型id
        pick_pv.put("spec_id", "");
        pick_pv.put("rank_number", rank_number + 1 + "");
        pick_pv.put("belong_type", belongType);
        UmsAnalytics.postEventWithShowParams("svideo_series_detail_page_videodescription", pick_pv);
    }

    /**
     * Builds a map holding only pvareaid and returns it instead of posting, so sending it is left
     * to the caller, which receives it through the UmsParams type.
     */
    public static UmsParams params_car_pv(String pvareaId) {
        AutoVideoUmsParams pvParams = new AutoVideoUmsParams();
        pvParams.put("pvareaid", pvareaId);
        return pvParams;
    }

    /**
     * svideo糖豆列表点击
     */
    public static void SelectedCarPageSugarClick(String elementId) {
        // elementId is forwarded as given, so a null or empty value reaches the map unchanged.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("element_id", elementId);//1-新闻列表；2-视频列表；3-主题文章列表
        UmsAnalytics.postEventWithClickParams("svideo_selected_car_page_sugar_bean", p);
    }

    /**
     * 品牌列表（精选车）点击
     */
    public static void brandListClick(int id) {
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        // String.valueOf turns the int into text, so id 0 is sent as "0" and a negative id keeps
        // its minus sign.
        p.put("brand_id", String.valueOf(id));//品牌id
        UmsAnalytics.postEventWithClickParams("svideo_selected_car_page_brand_list", p);
    }

    /**
     * 在售车系列表点击
     */
    public static void brandOnSaledSeriesItemClick(String brandId, String seriesid, String tabId, String tabName, String rankNumber, String groupName) {
        // rankNumber is a string and is not shifted here, unlike the int positions elsewhere in
        // this class, so the caller supplies the final index; spec_id is fixed empty.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", brandId);
        p.put("series_id", seriesid);
        p.put("spec_id", "");
        p.put("parameter_id", tabId);//当前tab的ID
        p.put("parameter_name", tabName);//当前tab的名称
        p.put("rank_number", rankNumber);//item索引（从1开始）
        p.put("group_name", groupName);//item所在组名

        // Shares its event name with onSaledSeriesListPageShow, which sends the same seven keys as
        // a show event.
        UmsAnalytics.postEventWithClickParams("svideo_onsaled_series_list_page", p);
    }

    /**
     * 停售车系列表点击
     */
    public static void brandUnSaledSeriesItemClick(String brandId, String seriesid, String tabId, String tabName, String rankNumber, String groupName) {
        // Builds the same map as the on-sale click and differs only in the event name, which
        // unSaledSeriesListPageShow also uses for its show.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", brandId);
        p.put("series_id", seriesid);
        p.put("spec_id", "");
        p.put("parameter_id", tabId);//当前tab的ID
        p.put("parameter_name", tabName);//当前tab的名称
        p.put("rank_number", rankNumber);//item索引（从1开始）
        p.put("group_name", groupName);//item所在组名

        UmsAnalytics.postEventWithClickParams("svideo_unsaled_series_list_page", p);
    }


    /**
     * 车系详情页
     *
     * @param brandId
     * @param seriesId
     * @param pvareaid
     * @param cityid
     */
    public static void pvSeriesSummaryBegin(String brandId, String seriesId, String pvareaid, String cityid) {
        // Starts a page view with brand, series, source area and city; pvSeriesSummaryEnd closes
        // it by name only, so these parameters are supplied only here.
        AutoVideoUmsParams carParams = new AutoVideoUmsParams();
        carParams.put("brand_id", brandId);
        carParams.put("series_id", seriesId);
        carParams.put("pvareaid", pvareaid);
        carParams.put("city_id", cityid);
        UmsAnalytics.pvBegin("svideo_series_detail_page", carParams);
    }

    public static void pvSeriesSummaryEnd() {
        // The literal page name must equal the one in pvSeriesSummaryBegin, otherwise begin and
        // end would refer to different pages.
        UmsAnalytics.pvEnd("svideo_series_detail_page");
    }


    /**
     * Both ids are blanked when empty or equal to "0": brandId null or "0" is sent as "", while
     * "12" passes through. isEmpty is checked first, so equals is never called on a null id.
     */
    public static void seriesDetailTopClick(String brandId, String seriesid, int elementId) {
        AutoVideoUmsParams carParams = new AutoVideoUmsParams();
        carParams.put("brand_id", TextUtils.isEmpty(brandId) || brandId.equals("0") ? "" : brandId);
        carParams.put("series_id", TextUtils.isEmpty(seriesid) || seriesid.equals("0") ? "" : seriesid);
        carParams.put("element_id", elementId + "");//车系详情页tab名称（大类）1-pk车,3-购车计算器
        UmsAnalytics.postEventWithClickParams("svideo_series_detail_page_top", carParams);
    }

    /**
     * Unlike the top-bar click, the ids are sent as given here, so "0" is recorded as "0";
     * elementId is an int turned into text.
     */
    public static void seriesDetailSugarClick(String brandId, String seriesid, int elementId) {
        AutoVideoUmsParams carParams = new AutoVideoUmsParams();
        carParams.put("brand_id", brandId);
        carParams.put("series_id", seriesid);
        carParams.put("element_id", elementId + "");//车系详情页tab名称（大类）1-新闻列表,2-车友口碑
        UmsAnalytics.postEventWithClickParams("svideo_series_detail_page_sugar_bean", carParams);
    }

    /**
     * Same three keys and conversions as the sugar-bean click, under the middle_tab event name.
     */
    public static void seriesDetailMiddleTabClick(String brandId, String seriesid, int elementId) {
        AutoVideoUmsParams carParams = new AutoVideoUmsParams();
        carParams.put("brand_id", brandId);
        carParams.put("series_id", seriesid);
        carParams.put("element_id", elementId + "");//车系详情页tab名称（大类）1-车型-视频导览 3-车型图片
        UmsAnalytics.postEventWithClickParams("svideo_series_detail_page_middle_tab", carParams);
    }

    /**
     * Only the two ids are sent, without any blanking.
     */
    public static void seriesDetailPKClick(String brandId, String seriesid) {
        AutoVideoUmsParams carParams = new AutoVideoUmsParams();
        carParams.put("brand_id", brandId);
        carParams.put("series_id", seriesid);
        UmsAnalytics.postEventWithClickParams("svideo_series_detail_page_pk", carParams);
    }

    /**
     * 城市选择页 pv开始
     *
     * @param pvareaid 上一个页面pvarea
     */
    public static void pvSelectCityBegin(String pvareaid) {
        AutoVideoUmsParams cityParams = new AutoVideoUmsParams();
        // The city id is not a parameter; it is read from LocationHelperWrapper at the moment of
        // the call, and + "" converts whatever is returned into text.
        cityParams.put("city_id", LocationHelperWrapper.getChoseCityId() + "");// 当前位置城市ID
        cityParams.put("pvareaid", pvareaid);
        UmsAnalytics.pvBegin("svideo_city_location_page", cityParams);
    }

    public static void pvSelectCityEnd() {
        // Closes the page by the same name used in pvSelectCityBegin.
        UmsAnalytics.pvEnd("svideo_city_location_page");
    }

    public static void pvVideoInstructionBegin(String brandId, String seriesid, String pvareaid) {
        // Page view for the video description page; brand, series and source area are taken as
        // given, and pvVideoInstructionEnd closes it by name.
        AutoVideoUmsParams carParams = new AutoVideoUmsParams();
        carParams.put("brand_id", brandId);
        carParams.put("series_id", seriesid);
        carParams.put("pvareaid", pvareaid);
        UmsAnalytics.pvBegin("svideo_car_video_description_page", carParams);
    }

    public static void pvVideoInstructionEnd() {
        UmsAnalytics.pvEnd("svideo_car_video_description_page");
    }

    /**
     * 车型图片查看pv
     *
     * @param pvareaid
     */
    public static void pvPicturePageBegin(String brandId, String seriesid, String fromTab, String pvareaid) {
        // from_tab is part of this page view's parameters and is also the key
        // picturePageTopTabClick uses when the tab is switched.
        AutoVideoUmsParams carParams = new AutoVideoUmsParams();
        carParams.put("brand_id", brandId);
        carParams.put("series_id", seriesid);
        carParams.put("from_tab", fromTab);
        carParams.put("pvareaid", pvareaid);
        UmsAnalytics.pvBegin("svideo_picture_page", carParams);
    }

    public static void pvPicturePageEnd() {
        UmsAnalytics.pvEnd("svideo_picture_page");
    }

    /**
     * No pvareaid here; the click carries the two ids and the from_tab value, all sent as given.
     */
    public static void picturePageTopTabClick(String brandId, String seriesid, String fromTab) {
        AutoVideoUmsParams carParams = new AutoVideoUmsParams();
        carParams.put("brand_id", brandId);
        carParams.put("series_id", seriesid);
        carParams.put("from_tab", fromTab);
        //1-外观图片列表;2-车型图片列表
        UmsAnalytics.postEventWithClickParams("svideo_picture_page_top_tab", carParams);
    }


    /**
     * 车色选查看pv
     *
     * @param pvareaid
     */
    public static void pvCarColorSelectedPageBegin(String brandId, String seriesid, String pvareaid) {
        // Page view for the colour selection page; brand, series and source area are not blanked,
        // so empty or "0" values are sent as they are.
        AutoVideoUmsParams carParams = new AutoVideoUmsParams();
        carParams.put("brand_id", brandId);
        carParams.put("series_id", seriesid);
        carParams.put("pvareaid", pvareaid);
        UmsAnalytics.pvBegin("svideo_car_color_selected_page", carParams);
    }

    public static void pvCarColorSelectedPagePageEnd() {
        // Uses the same literal page name as pvCarColorSelectedPageBegin.
        UmsAnalytics.pvEnd("svideo_car_color_selected_page");
    }

    /**
     * 车型，车系图片详情页
     *
     * @param pvareaid
     */
    public static void pvCarPictureDetailBegin(int specId, int seriesid, String fromTab, String pvareaid) {
        AutoVideoUmsParams carParams = new AutoVideoUmsParams();
        // Spec and series arrive as ints and 0 becomes an empty string: specId 0 gives "" and 345
        // gives "345". Negative ids are not filtered and keep their sign. No brand_id is part of
        // this page view.
        carParams.put("spec_id", specId == 0 ? "" : String.valueOf(specId));
        carParams.put("series_id", seriesid == 0 ? "" : String.valueOf(seriesid));
        carParams.put("pvareaid", pvareaid);
        carParams.put("from_tab", fromTab);
        UmsAnalytics.pvBegin("svideo_car_picture_detail_page", carParams);
    }

    public static void pvCarPictureDetailEnd() {
        UmsAnalytics.pvEnd("svideo_car_picture_detail_page");
    }

    /**
     * Takes series before spec, whereas pvCarPictureDetailBegin takes spec before series; both are
     * ints, so a call with the two swapped still compiles and exchanges the values. brand_id is
     * always sent empty, and 0 ids become "".
     */
    public static void pictureDetailPageTopTabClick(int seriesid, int specid, String element_id, String pvareaid) {
        AutoVideoUmsParams pvParams = new AutoVideoUmsParams();
        pvParams.put("brand_id", "");
        //  车系ID，没有，就传空
        pvParams.put("series_id", seriesid == 0 ? "" : String.valueOf(seriesid));
        //车型ID
        pvParams.put("spec_id", specid == 0 ? "" : String.valueOf(specid));
        //来源tab的id：1-外观；2-内饰；3-空间;4-节点
        pvParams.put("element_id", element_id);
        //2-车型大图
        pvParams.put("pvareaid", pvareaid);
        UmsAnalytics.postEventWithClickParams("svideo_car_picture_detail_page_top_tab", pvParams);
    }

    /**
     * 车型全景VR
     *
     * @param pvareaid
     */
    public static void pvFullVRBegin(String brandId, String seriesid, String specid, String pvareaid) {
        // Each id is blanked only when null or empty, so "0" is kept here, unlike pages that also
        // blank "0"; pvareaid is passed as given.
        AutoVideoUmsParams pvPram = new AutoVideoUmsParams();
        pvPram.put("brand_id", TextUtils.isEmpty(brandId) ? "" : brandId);
        pvPram.put("series_id", TextUtils.isEmpty(seriesid) ? "" : seriesid);
        pvPram.put("spec_id", TextUtils.isEmpty(specid) ? "" : specid);
        pvPram.put("pvareaid", pvareaid);
        UmsAnalytics.pvBegin("svideo_car_vr_page", pvPram);
    }

    public static void pvFullVREnd() {
        UmsAnalytics.pvEnd("svideo_car_vr_page");
    }

    /**
     * The second argument, named pvarearid, is stored under sub_category_id rather than pvareaid.
     */
    public static void seriesPkWindowsClick(String seriesid, String pvarearid) {
        AutoVideoUmsParams pvPram = new AutoVideoUmsParams();
        pvPram.put("series_id", seriesid);
        //用户点击的PK项目ID
        pvPram.put("sub_category_id", pvarearid);
        UmsAnalytics.postEventWithClickParams("svideo_series_pk_window", pvPram);
    }

    /**
     * Series and spec are sent as given, with no blanking of "0".
     */
    public static void seriesDetailCalculatorClick(String seriesid, String specid) {
        AutoVideoUmsParams pvPram = new AutoVideoUmsParams();
        pvPram.put("series_id", seriesid);
        pvPram.put("spec_id", specid);
        UmsAnalytics.postEventWithClickParams("svideo_series_detail_page_calculator", pvPram);
    }

    /**
     * elementId is the only field and goes out unchanged.
     */
    public static void carTopNavigationClick(String elementId) {
        AutoVideoUmsParams filterParams = new AutoVideoUmsParams();
        // 1-编辑进入，2-搜索进入
        filterParams.put("element_id", elementId);
        UmsAnalytics.postEventWithClickParams("svideo_selected_car_top_navigation", filterParams);
    }

    /**
     * The recently viewed strip has four methods: a show and a click for the regular car page and
     * for the new-energy page, each sending the same two keys and differing only in event name and
     * posting method.
     */
    public static void selectedCarRecentviewedShow(String series_id, String spec_id) {
        AutoVideoUmsParams filterParams = new AutoVideoUmsParams();
        filterParams.put("series_id", series_id);             //车系id
        filterParams.put("spec_id", spec_id);                     //车型ID
        UmsAnalytics.postEventWithShowParams("svideo_selected_car_recentviewed", filterParams);
    }

    /**
     * New-energy show, named with energyresourcescar in place of car.
     */
    public static void selectedNewEnergyResourceCarRecentviewedShow(String series_id, String spec_id) {
        AutoVideoUmsParams filterParams = new AutoVideoUmsParams();
        filterParams.put("series_id", series_id);             //车系id
        filterParams.put("spec_id", spec_id);                     //车型ID
        UmsAnalytics.postEventWithShowParams("svideo_selected_energyresourcescar_recentviewed", filterParams);
    }

    /**
     * Click counterpart sharing the event name of selectedCarRecentviewedShow.
     */
    public static void selectedCarRecentviewedClick(String series_id, String spec_id) {
        AutoVideoUmsParams filterParams = new AutoVideoUmsParams();
        filterParams.put("series_id", series_id);             //车系id
        filterParams.put("spec_id", spec_id);                     //车型ID
        UmsAnalytics.postEventWithClickParams("svideo_selected_car_recentviewed", filterParams);
    }

    /**
     * Click counterpart sharing the event name of the new-energy show above.
     */
    public static void selectedNewEnergyResourceCarRecentviewedClick(String series_id, String spec_id) {
        AutoVideoUmsParams filterParams = new AutoVideoUmsParams();
        filterParams.put("series_id", series_id);             //车系id
        filterParams.put("spec_id", spec_id);                     //车型ID
        UmsAnalytics.postEventWithClickParams("svideo_selected_energyresourcescar_recentviewed", filterParams);
    }

    public static void selectedNewCarSearch() {
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        // Posts an empty parameter object, so the event carries only its name.
        UmsAnalytics.postEventWithClickParams("svideo_selected_newcar_search", p);
    }

    public static void selectedEnergyresourcesCarSearch() {
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        // Same empty-map pattern as the new-car search, under the new-energy event name.
        UmsAnalytics.postEventWithClickParams("svideo_selected_energyresourcescar_search", p);
    }

    public static void selectedTopEnergyresourcesCarSearch() {
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        // Differs from the previous search event only by name, which here lacks the selected_
        // prefix.
        UmsAnalytics.postEventWithClickParams("svideo_energyresourcescar_search", p);
    }

    public static void pvFindCarNewHomeBegin() {
        AutoVideoUmsParams carParams = new AutoVideoUmsParams();
        // Begins the page view with an empty map rather than with no parameter object.
        UmsAnalytics.pvBegin("svideo_selected_car_homepage", carParams);
    }

    public static void pvFindCarNewHomeEnd() {
        UmsAnalytics.pvEnd("svideo_selected_car_homepage");
    }

    /**
     * 新能源导购页的pv
     */
    public static void pvSelectEnergyResourceCarBegin() {
        AutoVideoUmsParams pvParams = new AutoVideoUmsParams();
        // pvareaid is fixed to an empty string, so callers cannot supply a source area for this
        // page.
        pvParams.put("pvareaid", "");
        UmsAnalytics.pvBegin("svideo_selected_energyresourcescar", pvParams);
    }

    public static void pvSelectEnergyResourceCarEnd() {
        UmsAnalytics.pvEnd("svideo_selected_energyresourcescar");
    }

    public static void SelectedEnergyResourceCarClick(String elementId) {
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        // Same element_id shape as SelectedCarPageSugarClick, under the new-energy event name.
        p.put("element_id", elementId);//1-新闻列表；2-视频列表；3-主题文章列表
        UmsAnalytics.postEventWithClickParams("svideo_selected_energyresourcescar_sugar_bean", p);
    }

    /**
     * 品牌列表（新能源导购页）点击
     */
    public static void brandEnergyresourcescarListClick(int id) {
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        // The int brand id is converted with String.valueOf, so 0 is reported as "0".
        p.put("brand_id", String.valueOf(id));//品牌id
        UmsAnalytics.postEventWithClickParams("svideo_selected_energyresourcescar_brand_list", p);
    }

    /**
     * 图片列表顶部列表切换按钮
     */
    public static void picturePageTopElementClick(int series_id, int spec_id, String elementId,
                                                  String colorName, String fromtab) {
        AutoVideoUmsParams params = new AutoVideoUmsParams();
        // Ids are kept only when positive: 0 or -1 become "" and 57 becomes "57". This is stricter
        // than pvCarPictureDetailBegin, which blanks only 0.
        params.put("series_id", series_id > 0 ? String.valueOf(series_id) : "");
        params.put("spec_id", spec_id > 0 ? String.valueOf(spec_id) : "");
        params.put("element_id", elementId);//1-底部预览、2-顶部列表切换按钮
        params.put("color_name", colorName);//车色名称（分类图页面传"",其余传当前车色名称）
        params.put("from_tab", fromtab);//列表切换值（1代表外观图列表；2代表车型图列表）
        UmsAnalytics.postEventWithClickParams("svideo_picture_page_topelement", params);
    }

    /**
     * ( PK页)点击开始对比按钮点击
     */
    public static void carPKPageBottomButton(String seriesId, String specId, String elementId) {
        // All three values are sent as given.
        AutoVideoUmsParams params = new AutoVideoUmsParams();
        params.put("series_id", seriesId);
        params.put("spec_id", specId);
        params.put("element_id", elementId);
        UmsAnalytics.postEventWithClickParams("svideo_car_pk_page_bottombutton", params);
    }

    public static void svideoChooseBrandPvBegin(String pvAreaId, String brandId) {
        AutoVideoUmsParams params = new AutoVideoUmsParams();
        // Both values go through strValueOf, so a null pvAreaId or brandId is recorded as an empty
        // string.
        params.put("pvareaid", strValueOf(pvAreaId));
        params.put("brand_id", strValueOf(brandId));
        UmsAnalytics.pvBegin("svideo_choose_brand", params);
    }

    public static void svideoChooseBrandPvEnd() {
        // Same literal name as svideoChooseBrandPvBegin and as the click event below, which is
        // told apart by its posting method.
        UmsAnalytics.pvEnd("svideo_choose_brand");
    }

    /**
     * 选择品牌车系车型回到上一级按钮点击
     */
    public static void svideoChooseBrandClick(String brandId, String latter) {
        // The caller's latter value is normalised by strValueOf and stored under the key latter.
        AutoVideoUmsParams params = new AutoVideoUmsParams();
        params.put("brand_id", strValueOf(brandId));
        params.put("latter", strValueOf(latter));
        UmsAnalytics.postEventWithClickParams("svideo_choose_brand", params);
    }

    public static void svideoChooseSeriePvBegin(String pvAreaId, String brandId,
                                                String series_id, String spec_id) {
        // All four values are normalised by strValueOf; spec is accepted here even though the
        // series click sends spec_id empty.
        AutoVideoUmsParams params = new AutoVideoUmsParams();
        params.put("pvareaid", strValueOf(pvAreaId));
        params.put("brand_id", strValueOf(brandId));
        params.put("series_id", strValueOf(series_id));
        params.put("spec_id", strValueOf(spec_id));
        UmsAnalytics.pvBegin("svideo_choose_series", params);
    }

    public static void svideoChooseSeriePvEnd() {
        UmsAnalytics.pvEnd("svideo_choose_series");
    }

    public static void svideoChooseSeriesClick(String brandId, String series_id) {
        AutoVideoUmsParams params = new AutoVideoUmsParams();
        params.put("brand_id", strValueOf(brandId));
        params.put("series_id", strValueOf(series_id));
        // spec_id is always empty for this click; only brand and series come from the caller, both
        // normalised.
        params.put("spec_id", "");
        UmsAnalytics.postEventWithClickParams("svideo_choose_series", params);
    }


    public static void svideoChooseSpecPvBegin(String pvAreaId, String brandId,
                                               String series_id, String spec_id) {
        // Same four normalised keys as the series page view, under the spec page name.
        AutoVideoUmsParams params = new AutoVideoUmsParams();
        params.put("pvareaid", strValueOf(pvAreaId));
        params.put("brand_id", strValueOf(brandId));
        params.put("series_id", strValueOf(series_id));
        params.put("spec_id", strValueOf(spec_id));
        UmsAnalytics.pvBegin("svideo_choose_spec", params);
    }

    public static void svideoChooseSpecPvEnd() {
        UmsAnalytics.pvEnd("svideo_choose_spec");
    }

    public static void svideoChooseSpecClick(String brandId, String series_id, String spec_id) {
        AutoVideoUmsParams params = new AutoVideoUmsParams();
        // Unlike the series click, the spec id here comes from the caller and is normalised like
        // the others.
        params.put("brand_id", strValueOf(brandId));
        params.put("series_id", strValueOf(series_id));
        params.put("spec_id", strValueOf(spec_id));
        UmsAnalytics.postEventWithClickParams("svideo_choose_spec", params);
    }

    /**
     * Four methods cover brand-list exposure: a _req and a plain show event for the new-energy
     * page and for the selected-car page, each sending only the brand id normalised by strValueOf.
     */
    public static void svideo_selected_energyresourcescar_brand_list_req_show(String brandId) {
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", strValueOf(brandId));//品牌id
        UmsAnalytics.postEventWithShowParams("svideo_selected_energyresourcescar_brand_list_req", p);
    }

    public static void svideo_selected_energyresourcescar_brand_list_show(String brandId) {
        // Plain show event paired with the _req method above.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", strValueOf(brandId));//品牌id
        UmsAnalytics.postEventWithShowParams("svideo_selected_energyresourcescar_brand_list", p);
    }

    public static void svideo_selected_car_page_brand_list_req_show(String brandId) {
        // Selected-car page counterpart of the new-energy _req event.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", strValueOf(brandId));//品牌id
        UmsAnalytics.postEventWithShowParams("svideo_selected_car_page_brand_list_req", p);
    }

    public static void svideo_selected_car_page_brand_list_show(String brandId) {
        // Plain show event for the selected-car brand list.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", strValueOf(brandId));//品牌id
        UmsAnalytics.postEventWithShowParams("svideo_selected_car_page_brand_list", p);
    }

    /**
     * 车型\车系选择页 pv开始
     * 从车系详情页提交求底价浮层选择车型页面进入
     */
    public static void pvSelectSpecBegin(String series_id, String spec_id, String pvareaid) {
        // Series and spec are blanked when null, empty or "0". Since isEmpty runs first and
        // "0".equals puts the literal first, a null id never causes an exception. Example: series
        // "0" and spec "1234" give series_id "" and spec_id "1234".
        AutoVideoUmsParams specParams = new AutoVideoUmsParams();
        // 从车系详情页提交求底价浮层选择车型页面进入,传空
        specParams.put("series_id", (TextUtils.isEmpty(series_id) || "0".equals(series_id)) ? "" : series_id);
        // 从车系详情页提交求底价浮层选择车型页面进入,传空
        specParams.put("spec_id", (TextUtils.isEmpty(spec_id) || "0".equals(spec_id)) ? "" : spec_id);
        // pvareaid is passed through without blanking.
        specParams.put("pvareaid", pvareaid);
        UmsAnalytics.pvBegin("svideo_choice_spec", specParams);
    }

    public static void pvSelectSpecEnd() {
        UmsAnalytics.pvEnd("svideo_choice_spec");
    }

    /**
     * Brand and series are always empty for the spec detail page; only spec, city and source area
     * come from the caller.
     */
    public static void pvSpecDetailBegin(String spec_id, String city_id, String pvareaid) {
        AutoVideoUmsParams specParams = new AutoVideoUmsParams();
        specParams.put("brand_id", "");
        specParams.put("series_id", "");
        specParams.put("spec_id", spec_id);
        specParams.put("city_id", city_id);
        specParams.put("pvareaid", pvareaid);
        UmsAnalytics.pvBegin("svideo_spec_detail_page", specParams);
    }

    public static void pvSpecDetailEnd() {
        UmsAnalytics.pvEnd("svideo_spec_detail_page");
    }

    /**
     * 车型详情页顶部Tab栏点击事件统计
     */
    public static void specDetailTabClick(String brand_id, String series_id, String spec_id, String elementId) {
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", brand_id);
        // String.valueOf on a String argument resolves to valueOf(Object), which returns the text
        // unchanged or the four characters "null" for a null id; brand_id and elementId are put
        // directly.
        p.put("series_id", String.valueOf(series_id));
        p.put("spec_id", String.valueOf(spec_id));
        p.put("element_id", elementId);
        UmsAnalytics.postEventWithClickParams("svideo_spec_detail_tab", p);
    }

    /**
     * 求底价按钮
     * 车型卡片求底价按钮点击事件统计
     */
    public static void specDetailElementClick(String brand_id, String series_id, String spec_id,
                                              String elementId) {
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        // Brand, series and spec are each blanked when empty or "0", while elementId passes
        // through unchanged.
        p.put("brand_id", TextUtils.isEmpty(brand_id) || "0".equals(brand_id) ? "" : brand_id);
        p.put("series_id", TextUtils.isEmpty(series_id) || "0".equals(series_id) ? "" : series_id);
        // （1-车型卡片的求底价按钮 2-热门车型的求底价按钮 3-滑动列表处求底价按钮）
        p.put("spec_id", TextUtils.isEmpty(spec_id) || "0".equals(spec_id) ? "" : spec_id);
        p.put("element_id", elementId);
        UmsAnalytics.postEventWithClickParams("svideo_spec_detail_element", p);
    }

    /**
     * 购车计算器按钮
     * 购车计算器按钮点击事件统计
     */
    public static void specDetailPageCalculateClick(String brand_id, String series_id, String spec_id,
                                                    String dealer_id, String from_tab, String rank_number) {
        // Every field, including rank_number, is passed through as text with no shifting or
        // blanking, so the caller supplies the final form of the position.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", brand_id);
        p.put("series_id", series_id);
        p.put("spec_id", spec_id);
        p.put("dealer_id", dealer_id);
        p.put("from_tab", from_tab);
        p.put("rank_number", rank_number);
        UmsAnalytics.postEventWithClickParams("svideo_spect_detail_page_calculate", p);
    }


    /**
     * Only the brand id is recorded for this page view, as given.
     */
    public static void pvPKAddBegin(String brand_id) {
        AutoVideoUmsParams pvPram = new AutoVideoUmsParams();
        pvPram.put("brand_id", brand_id);
        UmsAnalytics.pvBegin("svideo_pk_add", pvPram);
    }

    public static void pvPKAddEnd() {
        UmsAnalytics.pvEnd("svideo_pk_add");
    }

    /**
     * 经销商页pv
     *
     * @param brand_id
     * @param series_id
     * @param spec_id
     * @param dealer_id
     * @param city_id
     */
    public static void pvDealerPageBegin(String brand_id, String series_id, String spec_id,
                                         String dealer_id, String city_id) {
        AutoVideoUmsParams pvPram = new AutoVideoUmsParams();
        // Brand, series, spec and dealer are blanked when empty or "0", but city_id is not, and
        // pvareaid is always empty: dealer "0" becomes "" while city "0" stays "0".
        pvPram.put("brand_id", TextUtils.isEmpty(brand_id) || "0".equals(brand_id) ? "" : brand_id);
        pvPram.put("series_id", TextUtils.isEmpty(series_id) || "0".equals(series_id) ? "" : series_id);
        pvPram.put("spec_id", TextUtils.isEmpty(spec_id) || "0".equals(spec_id) ? "" : spec_id);
        pvPram.put("dealer_id", TextUtils.isEmpty(dealer_id) || "0".equals(dealer_id) ? "" : dealer_id);
        pvPram.put("city_id", city_id);
        pvPram.put("pvareaid", "");
        UmsAnalytics.pvBegin("svideo_dealer_price", pvPram);
    }

    public static void pvDealerPageEnd() {
        UmsAnalytics.pvEnd("svideo_dealer_price");
    }

    public static void dealerPricePageSpecSlipSpecShow(String brand_id,
                                                       String series_id, String spec_id, String rank_number) {
        // All four values, including the string rank_number, are sent as given.
        AutoVideoUmsParams pvPram = new AutoVideoUmsParams();
        pvPram.put("brand_id", brand_id);
        pvPram.put("series_id", series_id);
        pvPram.put("spec_id", spec_id);
        pvPram.put("rank_number", rank_number);
        UmsAnalytics.postEventWithShowParams("svideo_dealer_price_page_spec_slip_spec", pvPram);
    }

    public static void dealerPricePageSpecAllClick(String brandId, String seriesId) {
        AutoVideoUmsParams pvPram = new AutoVideoUmsParams();
        // spec_id is always empty here; brand and series are blanked when empty or "0".
        pvPram.put("brand_id", TextUtils.isEmpty(brandId) || "0".equals(brandId) ? "" : brandId);
        pvPram.put("series_id", TextUtils.isEmpty(seriesId) || "0".equals(seriesId) ? "" : seriesId);
        pvPram.put("spec_id", "");
        UmsAnalytics.postEventWithClickParams("svideo_dealer_price_page_spec_all", pvPram);
    }

    /**
     * 经销商页车型滑动列表滑动事件
     */
    public static void dealerPricePageSpecSlipClick(String brand_id,
                                                    String series_id, String spec_id, String rank_number) {
        // Shares the keys of dealerPricePageSpecSlipSpecShow but uses the event name without
        // _spec, so these show and click events carry different names.
        AutoVideoUmsParams pvPram = new AutoVideoUmsParams();
        pvPram.put("brand_id", brand_id);
        pvPram.put("series_id", series_id);
        pvPram.put("spec_id", spec_id);
        pvPram.put("rank_number", rank_number);
        UmsAnalytics.postEventWithClickParams("svideo_dealer_price_page_spec_slip", pvPram);
    }


    /**
     * 购车计算器按钮（车型详情页下拉层里的经销商列表页）
     * 车型详情页下的经销商页面的购车计算器按钮点击统计
     */
    public static void dealerPricePageCalculate(String brand_id,
                                                String series_id, String spec_id, String dealer_id, String from_tab) {
        // Unlike specDetailPageCalculateClick, no rank_number is sent, and the event name is
        // different.
        AutoVideoUmsParams pvPram = new AutoVideoUmsParams();
        pvPram.put("brand_id", brand_id);
        pvPram.put("series_id", series_id);
        pvPram.put("spec_id", spec_id);
        pvPram.put("dealer_id", dealer_id);
        pvPram.put("from_tab", from_tab);
        UmsAnalytics.postEventWithClickParams("svideo_dealer_price_page_calculate", pvPram);
    }

    /**
     * 车型参配页 pv开始
     */
    public static void pvSpecParaConfigPageBegin(String brand_id,
                                                 String series_id, String spec_id, String pvareaid) {
        // All four values are passed as given.
        AutoVideoUmsParams specParams = new AutoVideoUmsParams();
        specParams.put("brand_id", brand_id);
        specParams.put("series_id", series_id);
        specParams.put("spec_id", spec_id);
        specParams.put("pvareaid", pvareaid);
        UmsAnalytics.pvBegin("svideo_spec_para_config_page", specParams);
    }

    /**
     * Same literal page name as pvSpecParaConfigPageBegin.
     */
    public static void pvSpecParaConfigPageEnd() {
        UmsAnalytics.pvEnd("svideo_spec_para_config_page");
    }

    public static void pvSeriesConfigClick(String seriesId, String specid, int elementId) {
        AutoVideoUmsParams specParams = new AutoVideoUmsParams();
        specParams.put("series_id", seriesId);
        specParams.put("spec_id", specid);
        // Although the method name starts with pv, this posts a click event rather than beginning
        // a page view; the int elementId is converted with String.valueOf.
        specParams.put("element_id", String.valueOf(elementId));//1:换车;2:PK;3:对比
        UmsAnalytics.postEventWithClickParams("svideo_parameter_config_cardnear", specParams);
    }

    /**
     * 参数页顶部筛选按钮点击事件统计
     */
    public static void parameterConfigTopFiltrateClick(String seriesId, String specid, String elementId,
                                                       String parameter_id,
                                                       String parameter_name) {
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("series_id", seriesId);
        p.put("spec_id", specid);
        p.put("element_id", elementId);//1:配置管理;2:仅看不同
        // String.valueOf on these String parameters returns them unchanged, or the text "null"
        // when a value is null.
        p.put("parameter_id", String.valueOf(parameter_id));
        p.put("parameter_name", String.valueOf(parameter_name));
        UmsAnalytics.postEventWithClickParams("svideo_parameter_config_topfiltrate", p);
    }

    /**
     * 参数类别点击事件统计，包括配置管理页面的
     */
    public static void parameterConfigParameterTypeClick(String seriesId, String specid, String clickStatus,
                                                         String parameter_id, String parameter_name) {
        // Same handling as the top filter click, with click_status in place of element_id;
        // parameterConfigPageParameterTypeClick builds the identical map under another event name.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("series_id", seriesId);
        p.put("spec_id", specid);
        p.put("click_status", clickStatus);
        p.put("parameter_id", String.valueOf(parameter_id));
        p.put("parameter_name", String.valueOf(parameter_name));
        UmsAnalytics.postEventWithClickParams("svideo_parameter_config_parametertype", p);
    }


    /**
     * 参数页搜索结果点击事件统计
     */
    public static void parameterConfigSearchResultClick(String seriesId, String specid, String parameter_id
            , String parameter_name) {
        // Parameter id and name are put without String.valueOf, so no "null" text is produced
        // here.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("series_id", seriesId);
        p.put("spec_id", specid);
        p.put("parameter_id", parameter_id);
        p.put("parameter_name", parameter_name);
        UmsAnalytics.postEventWithClickParams("svideo_parameter_config_searchresult", p);

    }

    /**
     * 图片页中册缩略图
     * 缩略图列表/预览图展示事件
     */
    public static void picturePageThumbnailReq(String seriesId, String specid, String from_tab, String rank_number
            , String groupName) {
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        // The req and click variants blank empty or "0" series and spec ids, while the show
        // variant puts them as given; all three pass from_tab, rank_number and group_name
        // unchanged.
        p.put("series_id", TextUtils.isEmpty(seriesId) || "0".equals(seriesId) ? "" : seriesId);
        p.put("spec_id", TextUtils.isEmpty(specid) || "0".equals(specid) ? "" : specid);
        p.put("from_tab", from_tab);
        p.put("rank_number", rank_number);
        p.put("group_name", groupName);
        UmsAnalytics.postEventWithShowParams("svideo_picture_page_thumbnail_req", p);
    }

    public static void picturePageThumbnailShow(String seriesId, String specid, String from_tab, String rank_number
            , String groupName) {
        // Show variant: ids are not blanked, so "0" is recorded as "0".
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("series_id", seriesId);
        p.put("spec_id", specid);
        p.put("from_tab", from_tab);
        p.put("rank_number", rank_number);
        p.put("group_name", groupName);
        UmsAnalytics.postEventWithShowParams("svideo_picture_page_thumbnail", p);
    }

    public static void picturePageThumbnailClick(String seriesId, String specid, String from_tab, String rank_number
            , String groupName) {
        // Click variant shares the show event name and blanks ids like the req variant.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("series_id", TextUtils.isEmpty(seriesId) || "0".equals(seriesId) ? "" : seriesId);
        p.put("spec_id", TextUtils.isEmpty(specid) || "0".equals(specid) ? "" : specid);
        p.put("from_tab", from_tab);
        p.put("rank_number", rank_number);
        p.put("group_name", groupName);
        UmsAnalytics.postEventWithClickParams("svideo_picture_page_thumbnail", p);
    }

    public static void onSaledSeriesListPageShow(String brandId, String seriesId, String specid, String tabId
            , String tabName, String rank_number, String group_name) {
        // Same seven keys as brandOnSaledSeriesItemClick, but spec comes from the caller here,
        // while that click fixes it empty.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", brandId);
        p.put("series_id", seriesId);
        p.put("spec_id", specid);
        p.put("parameter_id", tabId);
        p.put("parameter_name", tabName);
        p.put("rank_number", rank_number);
        p.put("group_name", group_name);
        UmsAnalytics.postEventWithShowParams("svideo_onsaled_series_list_page", p);
    }

    public static void unSaledSeriesListPageShow(String brandId, String seriesId, String specid, String tabId
            , String tabName, String rank_number, String group_name) {
        // Stop-sale counterpart of the on-sale show, sharing its event name with
        // brandUnSaledSeriesItemClick.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", brandId);
        p.put("series_id", seriesId);
        p.put("spec_id", specid);
        p.put("parameter_id", tabId);
        p.put("parameter_name", tabName);
        p.put("rank_number", rank_number);
        p.put("group_name", group_name);
        UmsAnalytics.postEventWithShowParams("svideo_unsaled_series_list_page", p);
    }

    public static void seriesDetailPageSpecCardReq(String seriesId, String specId, String tabId, String tabName
            , String rank_number, String group_name) {
        // brand_id is always empty for the spec card events; req, show and click share the same
        // seven keys and are told apart by event name and posting method.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", "");
        p.put("series_id", seriesId);
        p.put("spec_id", specId);
        p.put("parameter_id", tabId);
        p.put("parameter_name", tabName);
        p.put("rank_number", rank_number);
        p.put("group_name", group_name);
        UmsAnalytics.postEventWithShowParams("svideo_series_detail_page_speccard_req", p);

    }

    public static void seriesDetailPageSpecCardShow(String seriesId, String specId, String tabId, String tabName
            , String rank_number, String group_name) {
        // Show event without the _req suffix.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", "");
        p.put("series_id", seriesId);
        p.put("spec_id", specId);
        p.put("parameter_id", tabId);
        p.put("parameter_name", tabName);
        p.put("rank_number", rank_number);
        p.put("group_name", group_name);
        UmsAnalytics.postEventWithShowParams("svideo_series_detail_page_speccard", p);

    }

    public static void seriesDetailPageSpecCardClick(String seriesId, String specId, String tabId, String tabName
            , String rank_number, String group_name) {
        // Click posted under the same name as the show event above.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", "");
        p.put("series_id", seriesId);
        p.put("spec_id", specId);
        p.put("parameter_id", tabId);
        p.put("parameter_name", tabName);
        p.put("rank_number", rank_number);
        p.put("group_name", group_name);

        UmsAnalytics.postEventWithClickParams("svideo_series_detail_page_speccard", p);
    }

    public static void seriesDetailPagePriceCardReq(String seriesId, String specId
            , String rank_number) {
        // Price card events send only series, spec and the string position, with brand_id fixed
        // empty.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", "");
        p.put("series_id", seriesId);
        p.put("spec_id", specId);
        p.put("rank_number", rank_number);
        UmsAnalytics.postEventWithShowParams("svideo_series_detail_page_pricecard_req", p);

    }

    public static void seriesDetailPagePriceCardShow(String seriesId, String specId
            , String rank_number) {
        // Show counterpart of the _req price card event.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", "");
        p.put("series_id", seriesId);
        p.put("spec_id", specId);
        p.put("rank_number", rank_number);
        UmsAnalytics.postEventWithShowParams("svideo_series_detail_page_pricecard", p);
    }

    public static void cityLocationPageProvinceClick(String provinceid) {
        // The three car ids are always empty on the city page; only the province id comes from the
        // caller.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", "");
        p.put("series_id", "");
        p.put("spec_id", "");
        p.put("province_id", provinceid);
        UmsAnalytics.postEventWithClickParams("svideo_city_location_page_province", p);
    }

    public static void cityLocationPageCityClick(String provinceid, String cityId) {
        // Same fixed empty car ids as the province click, plus the chosen city id.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", "");
        p.put("series_id", "");
        p.put("spec_id", "");
        p.put("province_id", provinceid);
        p.put("city_id", cityId);
        UmsAnalytics.postEventWithClickParams("svideo_city_location_page_city", p);
    }

    public static void carColorSelectedPageClick(String seriesId, String specId, String elementId
            , String colorName, String isSale) {
        // Every value, including is_sale, is sent as given.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("series_id", seriesId);
        p.put("spec_id", specId);
        p.put("element_id", elementId);
        p.put("color_name", colorName);
        p.put("is_sale", isSale);
        UmsAnalytics.postEventWithClickParams("svideo_car_color_selected_page", p);
    }

    public static void carPictureDetailPageClick(String seriesId, String specId, String elementId
            , String colorName, String fromTab) {
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("series_id", seriesId);
        // Only spec_id is blanked when empty or "0"; series_id is passed as given, so series "0"
        // is sent as "0".
        p.put("spec_id", TextUtils.isEmpty(specId) || "0".equals(specId) ? "" : specId);
        p.put("element_id", elementId);
        p.put("color_name", colorName);
        p.put("from_tab", fromTab);
        UmsAnalytics.postEventWithClickParams("svideo_car_picture_detail_page", p);
    }

    public static void sVideoChoiceSpecShow(String brandId, String seriesId, String specId, String from_parameter_id,
                                            String from_parameter_name, String rank_number, String grpud_name) {
        // The argument named grpud_name is stored under group_name; the event name
        // svideo_choice_spec is also used by recordSpecFilterClick and by the page view that
        // pvSelectSpecBegin starts.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", brandId);
        p.put("series_id", seriesId);
        p.put("spec_id", specId);
        p.put("parameter_id", from_parameter_id);
        p.put("parameter_name", from_parameter_name);
        p.put("rank_number", rank_number);
        p.put("group_name", grpud_name);
        UmsAnalytics.postEventWithShowParams("svideo_choice_spec", p);
    }

    public static void recordSpecFilterClick(String brandId, String seriesId, String specId,
                                             String from_parameter_id, String from_parameter_name,
                                             String rank_number, String group_name) {
        // Click counterpart of sVideoChoiceSpecShow, with the same seven keys sent as given.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", brandId);
        p.put("series_id", seriesId);
        p.put("spec_id", specId);
        p.put("parameter_id", from_parameter_id);
        p.put("parameter_name", from_parameter_name);
        p.put("rank_number", rank_number);
        p.put("group_name", group_name);
        UmsAnalytics.postEventWithClickParams("svideo_choice_spec", p);
    }

    public static void recordSpecParameterTabClick(String brandId, String seriesId, String specId,
                                                   String from_parameter_id, String from_parameter_name) {
        // Only ids and the parameter tab are sent; no position or group.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", brandId);
        p.put("series_id", seriesId);
        p.put("spec_id", specId);
        p.put("parameter_id", from_parameter_id);
        p.put("parameter_name", from_parameter_name);
        UmsAnalytics.postEventWithClickParams("svideo_choice_spec_parametertab", p);
    }

    public static void dealerPricePageListTabClick(String brandId, String seriesId, String specId,
                                                   String elementId) {
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", brandId);
        p.put("series_id", seriesId);
        p.put("spec_id", specId);
        // elementId is forwarded as given.
        p.put("element_id", elementId//顶部列表切换Tab标签 (1-经销商列表 2-购车计算)
        );
        UmsAnalytics.postEventWithClickParams("svideo_dealer_price_page_list_tab", p);
    }

    public static void dealerPricePageCityClick(String brandId, String seriesId, String specId,
                                                String city_id) {
        // All four values, including the chosen city, are sent as given.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", brandId);
        p.put("series_id", seriesId);
        p.put("spec_id", specId);
        p.put("city_id", city_id);
        UmsAnalytics.postEventWithClickParams("svideo_dealer_price_page_city", p);
    }

    /**
     * 参数类别点击事件统计，包括配置管理页面的
     */
    public static void parameterConfigPageParameterTypeClick(String seriesId, String specid, String clickStatus,
                                                             String parameter_id, String parameter_name) {
        // This overload differs from parameterConfigParameterTypeClick only in event name; the
        // three-string overload below shares the method name but records a brand-letter click, and
        // the compiler chooses between them by argument count.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("series_id", seriesId);
        p.put("spec_id", specid);
        p.put("click_status", clickStatus);
        p.put("parameter_id", String.valueOf(parameter_id));
        p.put("parameter_name", String.valueOf(parameter_name));
        UmsAnalytics.postEventWithClickParams("svideo_spec_para_config_page_parametertype", p);
    }

    /**
     * 品牌列表字母点击事件统计
     *
     * @param brandId
     * @param letter
     * @param sub_category_id
     */
    public static void parameterConfigPageParameterTypeClick(String brandId, String letter, String sub_category_id) {
        // Only brand_id is blanked when empty or "0"; letter and sub_category_id go out as given.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", TextUtils.isEmpty(brandId) || "0".equals(brandId) ? "" : brandId);
        p.put("letter", letter);
        p.put("sub_category_id", sub_category_id);
        UmsAnalytics.postEventWithClickParams("svideo_choose_brand_letter", p);
    }

    /**
     * 品牌列表展示统计
     * @param brandId
     * @param letter
     */

    public static void chooseBrandListShow(String brandId,String letter){
        // Brand and letter are put without strValueOf, unlike svideoChooseBrandClick, so null
        // values are not converted to "".
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", brandId);
        p.put("letter", letter);
        UmsAnalytics.postEventWithShowParams("svideo_choose_brand_list", p);
    }

    /**
     * 车系列表展示统计
     * @param brandId
     */
    public static void chooseSeriesShow(String brandId,String seriesId){
        // Shares svideo_choose_series with svideoChooseSeriesClick and svideoChooseSeriePvBegin,
        // but values are not normalised here; spec_id is always empty.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", brandId);
        p.put("spec_id", "");
        p.put("series_id",seriesId);
        UmsAnalytics.postEventWithShowParams("svideo_choose_series", p);

    }

    /**
     * 车型列表展示统计
     * @param brandId
     * @param seriesId
     * @param specId
     */

    public static void chooseSpecShow(String brandId,String seriesId,String specId){
        // Show counterpart of svideoChooseSpecClick, without the strValueOf normalisation that
        // method applies.
        AutoVideoUmsParams p = new AutoVideoUmsParams();
        p.put("brand_id", brandId);
        p.put("spec_id", specId);
        p.put("series_id",seriesId);
        UmsAnalytics.postEventWithShowParams("svideo_choose_spec", p);

    }

    public static void endClick(){

    }

    /**
     * 新能源导购列表-品牌点击-扫光区域点击地区
     * @param elementId
     */
    public static void selectedEnergySourceCarBrandListScanRange(String elementId){
        // The region id is forwarded without checks.
        AutoVideoUmsParams p= new AutoVideoUmsParams();
        p.put("element_id", elementId);     //区域ID
        UmsAnalytics.postEventWithClickParams("svideo_selected_energyresourcescar_brandlist_scanrange", p);
    }
}
