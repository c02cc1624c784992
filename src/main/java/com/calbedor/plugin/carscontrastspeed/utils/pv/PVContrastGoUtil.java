/*
 * Static recorders for PK and configuration-page events. Each populated method creates its own
 * CarsContrastUmsParam and puts string values, each under a key with a position index. Ints are
 * turned into text with + "". pvSeriesConfigClick and pvSpecPKConfigClick post their parameters
 * through UmsAnalytics.postEventWithParams as car_series_config and car_spec_pk_detail. Calls
 * share no state.
 */
package com.calbedor.plugin.carscontrastspeed.utils.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.plugin.carscontrastspeed.utils.CarsContrastUmsParam;

/**
 * descripition ：PK相关PV上报
 */

public class PVContrastGoUtil {
    /**
     * Returns userid from UmsAnalytics as text at index 1, then the entry source at 2 and copa at
     * 3, for the caller to extend or post.
     */
    private static CarsContrastUmsParam buildClickDefaultPVParams(String mEnterfrom, String copa) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        //userid
        params.put("userid", UmsAnalytics.getUserId() + "", 1);
        //enfrom PV入口来源
        params.put("enfrom", mEnterfrom, 2);
        //copa
        params.put("copa", copa, 3);
        return params;
    }

    /**
     * descriptions:百科播放上报
     */
    public static void recordPvBaikePlay(String time) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        // The time string is stored as given under the key "times".
        params.put("times", time, 1);
    }

    /**
     * descriptions:车型对比页视频播放点击
     */
    public static void recordPvParamsVideoClick(int seriesId,int specId,int vid) {
        // Each int id is turned into its decimal string; vid goes under the key sourceid.
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("seriesid", seriesId + "", 1);
        params.put("specid", specId + "", 2);
        params.put("sourceid", vid + "", 3);

    }

    /**
     * descriptions:询价点击
     */
    public static void pvSeriesSpecAskPriceClick(String eid, String seriesid, String specid, String object_id,
                                                 int abtest, int eip) {
        // Holds the same keys as pvSeriesSpecAskPriceShow plus eip. abtest 2 becomes "2", and
        // is_usedcar is always "0".
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("eid", eid, 1);
        params.put("series_id", seriesid, 2);
        params.put("spec_id", specid, 3);
        params.put("object_id", object_id, 4);
        params.put("type_id", "dlr", 5);
        params.put("abtest", abtest + "", 6);
        // eip and is_usedcar use the put overload that takes no index.
        params.put("eip", eip + "");
        params.put("is_usedcar", "0");
    }

    /**
     * descriptions:询价曝光
     */
    public static void pvSeriesSpecAskPriceShow(String eid, String seriesid, String specid, String object_id,
                                                int abtest) {
        // The exposure version of the ask-price click, without eip.
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("eid", eid, 1);
        params.put("series_id", seriesid, 2);
        params.put("spec_id", specid, 3);
        params.put("object_id", object_id, 4);
        params.put("type_id", "dlr", 5);
        params.put("abtest", abtest + "", 6);
        params.put("is_usedcar", "0");
    }

    /**
     * descriptions:车系列表点击PK
     */
    public static void recordSeriesConfigAddPKCLick(int seriesid, int specid) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("seriesid", seriesid + "", 1);
        params.put("specid", specid + "", 2);
    }

    /**
     * descriptions:进入到搜索副tab页
     */
    public static void pvConfigSearchBarClick() {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        //typeid
        params.put("typeid", "1", 1);
    }

    /**
     * descriptions:搜索结果点击上报
     */
    public static void pvConfigSearchResultClick(String s) {
        // s is stored as given under contentid, and typeid is fixed at "1" with index 2.
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        //contentid 名称
        params.put("contentid", s, 1);
        //typeid
        params.put("typeid", "1", 2);

    }

    /**
     * descriptions:参数配置引导区域曝光
     */
    public static void pvConfigReportShow() {
        // Show and click for the guide area build the same payload, typeid "1"; only the method
        // called tells them apart.
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        //typeid
        params.put("typeid", "1", 1);
    }

    /**
     * descriptions:参数配置引导区域点击
     */
    public static void pvConfigReportClick() {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        //typeid
        params.put("typeid", "1", 1);
    }

    /**
     * descriptions:参数配置旋转屏区域点击
     */
    public static void pvConfigOrientationChange(boolean isPortrait,boolean isPVStaticsSeries) {
        if(isPortrait){
            //竖屏
            CarsContrastUmsParam params = new CarsContrastUmsParam();
        }
    }


    /**
     * descriptions:关注曝光上报
     */
    public static void pvConfigAttentionShow(String mSpecIds, int objid) {
        // The mSpecIds string goes under the seriesid key as given, and objid goes under objectid
        // as its decimal string.
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("seriesid", mSpecIds, 1);
        params.put("objectid", objid + "", 2);
    }

    /**
     * descriptions:关注点击上报
     */
    public static void pvConfigAttentionClick(String mSpecIds, int objid) {
        // Same keys as the attention show; "" + objid gives the same text as objid + "".
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("seriesid", mSpecIds, 1);
        params.put("objectid", "" + objid, 2);
    }

    /**
     * descriptions:车系配置点击
     * seriesid 车系Id
     * specid 车型id
     */
    public static void pvSeriesConfigClick(String seriesid, String specid, int pageid) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("seriesid", seriesid, 1);
        params.put("specid", specid, 2);
        // The page id is sent as text under typeid; the event is posted at once.
        params.put("typeid", "" + pageid, 3);
        UmsAnalytics.postEventWithParams("car_series_config", params);
    }

    /**
     * descriptions:对比车型
     */
    public static void pvSpecPKConfigClick(String specIds, int pageid) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        // All spec ids travel as one string in specid; pageid 3 becomes typeid "3" before posting.
        params.put("specid", specIds, 1);
        params.put("typeid", "" + pageid, 2);
        UmsAnalytics.postEventWithParams("car_spec_pk_detail", params);
    }

    /**
     * descriptions:参数配置相关上报，主要是询底价入口
     */
    public static void pvSpecPKConfigInquiryClue(String enfrom, String again_curseries) {
    }


    /**
     * descriptions:参数配置相关上报，主要是询底价入口
     */
    public static void pvSeriesConfigInquiryClue(String enfrom, String againCurseries) {
    }

    /**
     * descriptions: 车系配置页AH100
     */
    public static void pvCarConfigAH100Show() {
    }

    /**
     * descriptions: 车系配置页AH100
     */
    public static void pvCarConfigAH100Click() {
    }

    /**
     * descriptions: 车系配置页TEST
     */
    public static void pvCarConfigTESTShow(String mSpecIds) {
    }

    /**
     * descriptions: 车系配置页TEST
     */
    public static void pvCarConfigTESTClick(String mSpecIds) {
    }


    /**
     * descriptions: 车系配置页编辑
     */
    public static void pvCarConfigBYEnterCLick(int eid, int pageId) {

    }

    /**
     * descriptions:车型对比筛选弹窗区域点击
     */
    public static void pvSpecChoiceModuleClick(String typeid, String seriesid, String specid) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        // typeid 模块型号
        params.put("typeid", typeid, 1);
        // pageid 固定上传0
        params.put("pageid", 0 + "", 2);
        // seriesid  模块点击时对应的车系id
        params.put("seriesid", seriesid, 3);
        // specid is the fourth and last entry, after the fixed pageid "0".
        params.put("specid", specid, 4);
    }

    /**
     * descriptions:车型对比筛选配置显示上报
     *
     * @param type 类型
     */
    public static void recordFilterShowPV(int type) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        // The int filter type becomes the typeid string, so 5 is sent as "5".
        params.put("typeid", type + "", 1);
    }

    /**
     * descriptions:车型对比筛选配置PV上报
     */
    public static void recordFilterClickPV(CarsContrastUmsParam configSelectedParams) {
    }


    /**
     * descriptions:车型PK配置模块区域点击
     */
    public static void recordConfigTopClickPV(String configSelectedStr) {
    }

    /**
     * descriptions:车型PK 排序过滤弹窗模块点击
     */
    public static void recordModuleClickPV(String seriesId) {
        CarsContrastUmsParam param = new CarsContrastUmsParam();
        // The series id is stored under the objectid key.
        param.put("objectid", seriesId, 1);
    }

    /**
     * descriptions:车型和参数配置模块点击
     */
    public static void recordPvParamsForModuleClick(String typeId) {
    }

    /**
     * descriptions:百科点击
     */
    public static void recordPvBaikeClick(String typeid) {
    }

    public static void recordPvParamsForBaiKeClick() {
    }

    public static void recordPvParamsForConfigClick(String typeid) {
    }


    /**
     * descriptions:999和全部不展示上报
     */
    public static void recordPvParamsWrongShow(int typeId, int methodShow) {
    }


    /**
     * descriptions:999和全部不展示点击交互上报
     */
    public static void recordPvParamsWrongClick(int typeId, int methodShow) {
    }

    /**
     * descriptions:999和全部不展示点击交互上报
     */
    public static void recordPvParamsWrongSendClick(int typeId, int methodShow) {
    }

    /**
     * descriptions: 车型对比页面PK完成点击事件
     *
     * @param pageId 页面id
     */
    public static void recordPvParamsForCompleClick(String pageId) {
    }

    /**
     * 对比详情页尾部价格点击
     */
    public static void recordSpecContrastPagePriceClickPV(String copa) {
    }


    /**
     * 对比详情页尾部价格H5点击
     */
    public static void recordSpecContrastPagePriceH5ClickPV(String copa) {
    }


    /**
     * 尾部点击上报:询底价引导页H5页面点击询底价
     */
    public static void recordAskPriceEnquiryH5ContrastPageClickPV(String copa) {
    }

    /**
     * 尾部点击上报:询底价引导页H5页面点击询底价
     */
    public static void recordSeriesAskPriceEnquiryH5CfgClickPV(String copa) {
    }


    /**
     * descriptions:车型对比页面PV上报
     */
    public static void pvContrastPageBegin(String curSeriesId) {

    }


    public static void pvContrastPageEnd() {
    }

}
