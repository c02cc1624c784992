/*
 * Holds the string constants used to match and build URLs, query keys and script replies in the
 * common browser, plus an enum naming page kinds. Several constants join the export scheme from
 * AHClientConfig with a fixed path. They are computed once, when this class first loads, so the
 * config must hold its scheme by then. Two fields are non-final statics that start empty, and any
 * code can rewrite them, so every reader sees the last value written.
 */
package com.calbedor.mainlib.business.ui.commonbrowser.fragment;

import com.calbedor.mainlib.common.constant.AHClientConfig;

public class Built_Constant {

    public static final String SUCCESS_URL = "successurl";
    public static final String BROWSER = "browser:";
    /**
     * JSON reply with returncode 0, message "ok" and an empty result object, ready to hand back to
     * page script.
     */
    public static final String JS_RESULT_OK = "{\"returncode\":0,\"message\":\"ok\",\"result\":{}}";
    public static final String SESSIONLOGIN = "sessionlogin";
    public static final String APP_ISSETUPWX = "app_issetupwx";
    public static final String TEL = "tel:";
    public static final String REFRESH = "refresh";
    public static final String CALL_BACK = "callback";
    public static final String CALL_BACK_TYPE = "callbacktype";
    /**
     * Not final: one shared value for the whole process, overwritten by whoever sets it last.
     */
    public static String CALL_BACK_TYPE_VALUE = "";
    public static final String AH_CLIENT_GPS_AREA = "ah_client_gps_area";
    /**
     * Also mutable and process-wide, like CALL_BACK_TYPE_VALUE.
     */
    public static String CALL_BACK_VALUE = "";
    /**
     * WTAI make-call URI prefix from the WAP telephony standard.
     */
    public static final String WTAI = "wtai://wp/mc";
    //title url icon
    public static final String SHARETITLE = "sharetitle";
    public static final String SHAREICON = "shareicon";
    public static final String SHAREINFO = "shareinfo";
    public static final String SHAREURL = "shareurl";
    public static final String COMMON_SHARE = AHClientConfig.getInstance().getExportScheme() + "://common/share";
    public static final String COMMON_CHOOSECITY = AHClientConfig.getInstance().getExportScheme() + "://common/choosecity";
    public static final String PCPOPCLUB = "pcpopclub";
    //shuoke
    public static final String SHUOKE = AHClientConfig.getInstance().getExportScheme() + "://shuokedetail";
    public static final String JS = "js";
    //local share
    public static final String LOCAL_SHARE = "local://share";
    //mp4 3gp
    public static final String VIDEO_MP4 = "video/mp4";
    public static final String MP4 = "mp4";
    public static final String _3GP = "3gp";
    public static final String BLANK_PAGE = "about:blank";
    //car compare
    public static final String CAR_COMPARE = AHClientConfig.getInstance().getExportScheme() + "://carcompare/specdetail";
    public static final String AR = AHClientConfig.getInstance().getExportScheme() + "://ar/main";
    public static final String AUTOHOME = AHClientConfig.getInstance().getExportScheme() + "://";
    public static final String YOUKU_DOWNLOAD = "youku://download";
    //mall
    public static final String MALL_CASHIER = "mallcashier";
    public static final String APK = "apk";
    public static final String MALL_DETAIL = "malldetail";
    public static final String MALL_LIST = "malllist";
    public static final String ORDER_DETAIL = "orderdetail";
    public static final String ORDER_LIST = "orderlist";
    public static final String PAY_SUCCESS = "paysuccess";
    public static final String ORDER_TYPE = "ordertype";
    public static final String APP_CITYID = "app_cityid";
    public static final String APP_PROVINCEID = "app_provinceid";

    /**
     * Comments give each page kind; GENERAL is the plain page.
     */
    public enum PAGE_IDENTY {
        GENERAL, //普通页面
        CAR_MALL_DETAIL, //车城详情页
        CAR_MALL_LIST, //车城列表页
        ORDER_LIST, //订单列表页
        ORDER_DETAIL, //订单详情页
        MALL_CASHIER, //车城收银台
        PAY_SUCCESS,  //收银台支付成功页
        HELP_FEED;    //帮助反馈页面
    }
}
