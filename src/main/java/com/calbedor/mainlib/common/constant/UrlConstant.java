/*
 * Builds the app's endpoint strings once, when the class loads, by joining fixed host prefixes
 * with version segments; some segments come from the AHClientConfig singleton at that moment.
 */
package com.calbedor.mainlib.common.constant;

/**
 * 配置常量
 */
@Deprecated
public class UrlConstant {

    /**
     * 大网站api接口地址
     */

    public static final String API_CHECK_VERSION_URL = "https://mobilenc.app.carportal.example/set_v7.5.0/mobile/checkupdate";

    // 接口版本号缓存
    private static final String AUTOV = AHClientConfig.getInstance().getURLVersion();
    public static final String API_URL240 = "http://app.api.carportal.example/autov" + AUTOV;
    public static final String API_URL_CARS_CARS = "https://cars.app.carportal.example/cars_v" + AUTOV;
    public static final String API_URL_CARS_DEALER = "https://cars.app.carportal.example/dealer_v" + AUTOV;
    public static final String API_URL_CARS_CFG = "https://cars.app.carportal.example/cfg_v" + AUTOV;
    public static final String API_URL_COMM = "https://comm.app.carportal.example";
    public static final String AUTOV_CAR = "5.7.0";
    public static final String AUTOV_DEALER = "6.0.0";
    public static final String CAR_API_URL240 = "http://cars.app.carportal.example/cars_v" + AUTOV_CAR;
    public static final String DEALER_API_URL240 = "http://cars.app.carportal.example/dealer_v" + AUTOV_DEALER;
	/**
	 * Contains a literal %s, so this is a format pattern rather than a finished URL.
	 */
	public static final String GET_BRAND_CAR = API_URL_COMM + "/comm_v1.0.0/ashx/brand-pm2-ts%s.json";
	public static final String TIME_STAMP_URL = API_URL_COMM + "/comm_v1.0.0/mobile/timestamp.ashx";
	/**
	 * The suffix is read once at class load, so a later setSpecDataSuffix does not change this
	 * URI.
	 */
	public static final String CLUB_DRAFT_BASE_URI = "content://com.calbedor.main.club.data.roughdraft" + AHClientConfig.getInstance().getSpecDataSuffix();


    /**
     * Unlike its neighbours this field is not final, so it can be reassigned at runtime.
     */
    public static String BASEURL_SHARE = API_URL_COMM + "/comm_v1.0.0/static/sharejump.aspx?p=1&pm=2";
	public static final String URL_ALERT_URL = API_URL_COMM + "/mobile_v9.13.5";
	public static final String CAR_SPECS_API_URL = API_URL_COMM + "/comm_v1.0.0/ashx/spec";
	public static final String CAR_SERIES_API_URL = API_URL_COMM + "/comm_v1.0.0/ashx/series";
	public static final String API_URL_MOBILENC_MOBILE = "https://mobilenc.app.carportal.example/mobile_v5.9.5";
	public static final String API_URL_MOBILENC_SET = "https://mobilenc.app.carportal.example/set_v7.5.0";
}
