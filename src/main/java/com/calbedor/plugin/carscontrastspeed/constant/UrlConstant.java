/*
 * Builds request addresses when the class loads by joining base strings with version fields, and
 * holds related limits and type codes. Every derived String is a constant expression, so it is
 * fixed at compile time and copied into callers. Changing versionName, AUTOV_CAR or COMPARE_AUTOV
 * changes every address built from them.
 */
package com.calbedor.plugin.carscontrastspeed.constant;

/**
 * @Description: 车插件UrlConstant
 */
public class UrlConstant {

    /**
     * *****************
     * 通用地址 START *
     * *****************
     */

    public static final String packageName = "com.calbedor.plugin.carscontrastspeed";

    public static final String versionName = "2.1.0";


    /**
     * With versionName 2.1.0 this gives ?pluginversion=2.1.0. It starts with a question mark, so
     * it can only follow a path that has no query yet.
     */
    public static final String PLUGIN_VERSION = "?pluginversion=" + versionName;

    public static final String AUTOV_CAR = "9.1.0";

    public static final String COMPARE_AUTOV = "8.4.5";

    /*最大选择车数*/
    public static final int MAX_SELECTED_SPEC_COUNT = 9;
    /*一般默认最大选择车数*/
    public static final int DEFAULT_MAX_SELECTED_SPEC_COUNT = 3;

    /**
     * Joining AUTOV_CAR gives a base ending in cars_v9.1.0.
     */
    public static final String CAR_API_URL240 =
        "https://cars.example/cars_v" + AUTOV_CAR;
    public static final String CAR_COMM_URL =
        "https://comm.example/comm_v1.0.0/ashx";

    /**
     * This gives a base ending in compare_v8.4.5, and URL_HOME_COMPARE_PAGE adds its page path to
     * it.
     */
    public static final String CAR_COMPARE_CFG_API_URL =
        "https://cars.example/compare_v" + COMPARE_AUTOV;
    /**
     * The pieces join to the path, then ?pluginversion=2.1.0&pm=1&id=, so the caller appends only
     * the parameter item id at the end.
     */
    public static final String CAR_PARAM_ITEM_H5_URL =
        "https://newvideo.example/openapi/shanliang-car-api/view/carconfiginfo" + PLUGIN_VERSION + "&pm=1" +
            "&id=";//参数详细页，get提交,加id=paramitemid

    public static final String CAR_DEALER_NEW_API_URL =
        "https://newvideo.example/openapi/shanliang-car-api";

    /**
     * This holds the same text as CAR_DEALER_NEW_API_URL, but the two fields are separate. Editing
     * one does not change the other.
     */
    public static final String CAR_API_CARCFG =
        "https://newvideo.example/openapi/shanliang-car-api";

    /**
     * *****************
     * 通用地址 END *
     * *****************
     */
    /**
     * 车系榜单
     */
    public static final String URL_SERIESPRICE = CAR_COMM_URL + "/series";
    //品牌列表

    public static final String URL_BRANDS = CAR_COMM_URL + "/brand";
    public static final String URL_SPECSLIST = CAR_COMM_URL + "/spec";



    public static final int CAR_TYPE_OUT = 3;
    public static final int CAR_TYPE_IN_OUT = 8;
    public static final int CAR_TYPE_IN_OUT_OTHER = 16;
    public static final int CAR_TYPE_ALL = 2;
    public static final int CAR_TYPE_IN = 1;

    public static final String URL_SPECCOMPARE_NEW = CAR_DEALER_NEW_API_URL + "/lightconfig/newspeccompare";
    //车系配置参数
    public static final String URL_SERIESCOMPARE = CAR_DEALER_NEW_API_URL + "/config/arspecconfig";

    //参数对比选择品牌车系/车款
    public static final String URL_HOME_COMPARE_PAGE = CAR_COMPARE_CFG_API_URL + "/cars/speccomparefirstpage.ashx";
    /**
     * This limit is separate from MAX_SELECTED_SPEC_COUNT (9), and nothing here ties the two
     * values together.
     */
    public static final int ADD_SPECS_MAX_COUNT = 30;

    public static final String URL_SELECT_BRANDS_LIST = CAR_DEALER_NEW_API_URL + "/lightselectcarportal/brandlist";
    public static final String URL_COMMIT_PARAM_FEEDBACK = "http://mobile.example/set_v7.5.0/Mobile/v2/useraskpage1.aspx";
    // 上报监控
    public static final String ANDROID_TOP5_PAGE_LOAD_TIME = "Android_Top5_Page_Load_Time";


}
