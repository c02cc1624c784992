/*
 * Holds the route paths and parameter names used by the map screens. The two path strings start
 * with a slash. The remaining constants are parameter keys for brand, series, spec, dealer, city,
 * province, title, ordering, source and the start and end coordinates.
 */
package com.calbedor.main.carspeed.fragment.map;

public class MapConstant {
    public static final String KEY_MAP_PATH = "/detailmap";

    /***
     * 导航路径
     */
    public static final String KEY_NAVMAP_PATH = "/navmap";

    /** 地图页面 品牌id */
    public static final String KEY_PARAM_BRAND_ID = "brandid";

    /** 地图页面 品牌名称**/
    public static final String KEY_PARAM_BRAND_NAME = "brandname";

    /**
     * 车系id
     */
    public static final String KEY_PARAM_SERIES_ID = "seriesid";
    
    public static final String KEY_PARAM_TITLE = "title";/*标题*/
    
    public static final String KEY_PARAM_ORDERBY = "orderby";/*排序方式*/
    
    /**
     * 车系名称
     */
    public static final String KEY_PARAM_SERIES_NAME = "seriesname";
    
    /** 地图页面 车型ID*/
    public static final String KEY_PARAM_SPEC_ID = "specid";
    
    /**
     * Its value is a lowercase key, like every other parameter name here.
     */
    public static final String KEY_PARAM_PVAREA_ID = "pvareaid";
    
    /**
     * Longitude and latitude keys come in pairs, t for the end point and f for the start point.
     */
    public static final String KEY_PARAM_TLON = "tlon";/*终点经度*/

    public static final String KEY_PARAM_TLAT = "tlat";/*终点纬度*/
    
    public static final String KEY_PARAM_FLON = "flon";/*起点经度*/

    public static final String KEY_PARAM_FLAT = "flat";/*起点纬度*/
    
    public static final String KEY_PARAM_DEALER_ID = "dealerid";/*要导航到的经销商ID*/

    public static final String KEY_PARAM_CITY_ID = "cityid";/*要跳转到经销商对应的cityid*/

    public static final String KEY_PARAM_FROMTYPE = "fromtype";/*跳转来源*/

    public static final String KEY_PARAM_FROM = "from";/*起点*/

    public static final String KEY_PARAM_TO = "to";/*终点*/

    public static final String KEY_PARAM_PRO_ID = "proid";/*当前省份id*/
}
