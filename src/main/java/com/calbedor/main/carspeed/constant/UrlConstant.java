/*
 * Holds the app's endpoint strings, all built once when the class initializes. Most are SCHEME
 * plus a host and path, with version segments from the AUTOV_* constants further down.
 * COLLECT_LIST is instead assembled by the private getUserRequestUrl helper chain. Static fields
 * initialize in source order, so a field that reads another by its simple name must stay declared
 * below it.
 */
package com.calbedor.main.carspeed.constant;

@SuppressWarnings("ALL")
public class UrlConstant {
    public static final String SCHEME = buildScheme();

    /**
     * This field heads a chain. CAREXT_API_URL adds a path to it, and CAR_API_CARCFG,
     * CARSTREAMING_API_URL, CARBASE_API_URL and CAR_DEALER_NEW_API_URL each copy the field above
     * them. All four therefore hold the same string as CAREXT_API_URL.
     */
    public static final String CARS_BASE_URL = SCHEME + "newvideo.calbedor.com.cn";
    //车源接口新域名
    public static final String CAR_API_URL240 = SCHEME + "cars.app.calbedor.com.cn/cars_v" + UrlConstant.AUTOV_CAR;
    /**
     * Like CAR_API_URL240 above, this reads a version constant declared further down through the
     * class name. For example, CAR_API_URL240 ends in "/cars_v9.1.0" and the province URL ends in
     * "/comm_v1.0.0/news/province".
     */
    public static final String CARINFO_API_URL240 = SCHEME + "cars.app.calbedor.com.cn/carinfo_v" + UrlConstant.AUTOV_CARINFO;

    //外部数据接口
    public static final String CAREXT_API_URL = CARS_BASE_URL + "/openapi/shanliang-car-api";
    //汽车视频，车型手册openapi
    public static final String CAR_VIDEO_MANUAL_API_URL = CARS_BASE_URL + "/openapi";
    //汽车评论，车型频道基础接口
    public static final String CAR_COMMENT_API_URL = CARS_BASE_URL + "/api";
    //汽车车型基础数据接口
    public static final String CAR_API_CARCFG = CAREXT_API_URL;
    //汽车视频数据接口
    public static final String CARSTREAMING_API_URL = CAR_API_CARCFG;
    //汽车配置，余款，图片等数据接口(talk)
    public static final String CARBASE_API_URL = CARSTREAMING_API_URL;
    //车型经销商
    public static final String CAR_DEALER_NEW_API_URL = CARBASE_API_URL;

    public static final String BUYCAR_URL = "https://buynewcar.api.calbedor.com.cn/api";

    public static final String CHAT_LIVE_URL = "http://cms.api.calbedor.com.cn/Wcf/LiveService.svc";
    // 公共基础信息
    public static final String COMMON_PROVIINCE_API_URL = SCHEME + "comm.app.calbedor.com.cn/comm_v" + UrlConstant.AUTOV_COMMON + "/news/province";

    public static final String SYNC_CAR = SCHEME + "club.api.calbedor.com.cn/api/user/AppSyncCar";

    public static final String COLLECT_LIST = UrlConstant.getUserRequestUrl(true, true, "/User/GetCollectList.ashx");

    /**
     * 移动接口
     */
    public static final String URL_MOBILE_APP = SCHEME + UrlConstant.MOBILE_DOMAINNAME;
    /**
     * Both speedcars_v1.0.0 URLs below are built from this field, so they must stay declared after
     * it.
     */
    public static final String CAR_SPEED_APP = SCHEME + "cars.app.calbedor.com.cn";
    public static final String VERIFICATE_CODE_URL = CAR_SPEED_APP+"/speedcars_v1.0.0/new/verificatecode";

    public static final String ZHUAN_YE_PING_CE_URL = CAR_SPEED_APP+"/speedcars_v1.0.0/zhuanyepingce/getinfo";

    /**
     * 获取激活码返回页面链接地址
     */
    public static final String ACTIVITY_CONFIG_URL = "https://activity.app.calbedor.com.cn/api/carsysentry/getconfig";
    /**
     * 用户信息地址
     */
    private static final String SPEED_USER_PREX = "/speeduser_v";

    /**
     * 结束启动页隐私政策地址
     */
    public static final String AUTO_PRIVACY_STATEMENT_URL = "https://mobile.app.calbedor.com.cn/set_v7.5.0/html/protocols.json";
    /**
     * 测速版插屏详情隐私政策地址
     */
    public static final String PRIVACY_AUTOHOME_URL = "https://dealerframe.m.calbedor.com.cn/dealerm/dealer/agreement.html";

    /**
     * 用户反馈 首页测速版
     */
    public static final String URL_COMMIT_PARAM_FEEDBACK = "http://mobile.app.calbedor.com.cn/set_v7.5.0/Mobile/v2/useraskpage1.aspx";

    /**
     * 新二手车车源列表 h5
     */
    public static final String URL_NEW_USEDCAR_LIST_H5 = "http://m.che168.com/app";

    public static final String URL_SPLIT_STRING = "\u32a3";

    public static final String URL_OPEN_API_FAST_APP = "https://openapi.calbedor.com.cn/fastapp/api";


    /**
     * 隐私政策
     */
    public static final String PRIVACY_STATEMENT_URL= "https://dealerframe.m.calbedor.com.cn/dealerm/dealer/agreement.html";

    // 线索接口域名
    public static final String IM_ADDINTENT = "http://newsletter.calbedor.com.cn/api/intent/addIntent3";

    //玩力通积分领取
    public static final String WANLITONGJIFEN = "http://app.user.api.calbedor.com.cn/api/integral/insert";

    public static final String AUTOV_ASKPRICE = "8.7.0";

    public static final String AUTOV_COMMON = "1.0.0";

    public static final String AUTOV_CFG = "8.5.0";

    public static final String URL_ADD_REWARD = "http://mobile.app.calbedor.com.cn/fasthome/invite/addRewardLog";

    private static final String MOBILE_DOMAINNAME = "mobile.app.calbedor.com.cn";
    private static final String HTTPS = "https://";
    private static final String HTTP = "http://";
    private static final String MOBILE_DOMAINNAME_NC = "mobilenc.app.calbedor.com.cn";
    private static final String USER_PREX = "/user_v";
    private static final String VERSION_CODE_FORUSER = "8.3.5";


    public static final String AUTOV_VIDEO = "8.9.5";

    /**
     * AUTOV_CAR, AUTOV_CARINFO and AUTOV_COMMON are read by URL fields declared earlier. That
     * works only because their literal initializers make them compile-time constants; a
     * non-constant field read there would still be null.
     */
    public static final String AUTOV_CAR = "9.1.0";
    public static final String AUTOV_CARINFO = "9.1.0";

    public static final String AUTOV_CARINFO_NEW = "9.7.5";
    public static final String AUTOV_CARINFO_OVERVIEW = "9.1.0";

    public static final String AUTOV_ARTICLE = "8.2.0";

    public static final String AUTOV_DEALER = "8.4.5";

    public static final String AUTOV_CARSHOP = "8.4.5";
    public static final String AUTOV_DISCOVER = "7.7.0";

    /**
     * Appends subRequest to the user base URL and trims the whole result, so leading or trailing
     * whitespace in subRequest is dropped.
     */
    private static String getUserRequestUrl(boolean isHttp,
                                            boolean isResource, String subRequest) {
        return getUserCommRequestUrl(isHttp, isResource).concat(subRequest)
                .trim();
    }

    /**
     * Adds SPEED_USER_PREX and a fixed "1.0.0" version after the host returned by
     * getCommRequestUrl.
     */
    private static String getUserCommRequestUrl(boolean isHttp,
                                                boolean isResource) {
        return getCommRequestUrl(isHttp, isResource)
                .append(SPEED_USER_PREX).append("1.0.0").toString()
                .trim();
    }

    /**
     * Returns a fresh StringBuilder so callers can keep appending. isHttp picks http over https,
     * and isResource picks MOBILE_DOMAINNAME_NC over MOBILE_DOMAINNAME.
     */
    private static StringBuilder getCommRequestUrl(boolean isHttp, boolean isResource) {
        StringBuilder sb = new StringBuilder();
        if (isHttp) {
            sb.append(HTTP);
        } else {
            sb.append(HTTPS);
        }

        if (isResource) {
            sb.append(MOBILE_DOMAINNAME_NC);
        } else {
            sb.append(MOBILE_DOMAINNAME);
        }
        return sb;
    }

    /**
     * The only caller of buildScheme(boolean) in this class, and it always passes false.
     */
    private static String buildScheme() {
        return buildScheme(false);
    }

    /**
     * http when isHttp, otherwise https
     */
    private static String buildScheme(boolean isHttp) {
        StringBuilder sbScheme = new StringBuilder();
        if (isHttp) {
            sbScheme.append("http://");
        } else {
            sbScheme.append("https://");
        }
        return sbScheme.toString();
    }
}
