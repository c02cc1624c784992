/*
 * Lists fixed URI strings for opening screens, plus one package name, with no logic. The entries
 * use a single custom scheme, except CAR_WEBVIEW. Some end in a query mark or a slash so that
 * callers can append parameters or a path straight after. They are compile-time constants, so
 * callers carry copies of the text.
 */
package com.calbedor.plugin.carscontrastspeed.constant;

/**
 * @Description: 车相关的Schema--供外面调用
 */
public class SchemaConstant {

    /**
     * This package name is not the same as UrlConstant.packageName, and the two are not linked.
     */
    public static final String CAR_PACKAGENAME = "com.calbedor.main.carspeed";


    /* Activity页面 Start*/

    /**
     * 车系详情页
     */
    public static final String SERIES_MAIN = "autosvideo://car/seriesmain";

    /**
     * 车系经销商报价列表页
     */
    public static final String SERIES_DEALER = "autosvideo://car/seriesdealer";

    /**
     * 车款页
     */
    public static final String URI_EXTERNAL_SCHEME_SPECMAIN = "autosvideo://car/specmain";


    /**
     * 车系收藏页
     */
    public static final String URI_CAR_COLLECT = "autosvideo://car/carscollect";

    /**
     * This URI already has a query part carrying a nested rn address in url. Any extra parameter
     * added to it must start with an ampersand, not a second question mark.
     */
    public static final String URI_PRICE_LIST = "autosvideo://rninsidebrowser?url=rn://Club_OwnerPrice/OwnerPriceList";


    public static final String URI_QUESTION_LIST = "autosvideo://ask/askmain";

    /**
     * 车最页
     */
    public static final String CAR_CONTRAST = "autosvideo://carcompare/contrast";

    /* Activity页面 End*/

    /* 车款配置 Start*/

    public static final String BUY_CAR_CALCULATE_DETAIL = "autosvideo://car/calculatedetail";

    /**
     * 车款配置参数纠错
     */
    public static final String CAR_CONFIG_ISSUE_REPORT = "autosvideo://car/specconfigissuereport?";

    /**
     * 车款报价详情（车款中心）
     */
    public static final String URI_SALERANKING = "autosvideo://car/saleprice";
    /**
     * 车款对比
     */
    public static final String URI_INVOKE_CONTRASTDETAIL = "autosvideo://carcompare/paramcontrast";
    /**
     * This shares its authority with URI_INVOKE_CONTRASTDETAIL above but has a different path, so
     * the two open different targets.
     */
    public static final String URI_INVOKE_CARCOMPARE_CONTRASTDETAIL = "autosvideo://carcompare/comprehensivecontrast";
    /**
     * 询底价
     */
    public static final String URI_INVOKE_SALE_INQUIRY = "autosvideo://car/asklowprice";
    /* 车款配置 End*/

    public static final String URI_INVOKE_SPECPICTURE = "autosvideo://car/specpicture";
    /**
     * The trailing slash lets a caller append a path or parameters directly. URI_KOUBEI_LIST below
     * ends the same way.
     */
    public static final String URI_INVOKE_INSIDEBROWSER = "autosvideo://insidebrowser/";
    public static final String LOGIN = "autosvideo://login/login";

    public static final String URI_KOUBEI_LIST = "autosvideo://koubeilist/";


    /**
     * 文章详情页
     */
    public static final String ARTICLE_DETAIL = "autosvideo://article/articledetail";
    /**
     * 视频列表页
     */
    public static final String URI_ARTICLE_SPEC_VIDEOLIST = "autosvideo://article/specvideolist";
    /**
     * This is the only entry whose scheme is different from the others.
     */
    public static final String CAR_WEBVIEW = "autosvideofragment://car/customwebview";
}
