/*
 * Groups string constants for series-page navigation into nested holders: URI hosts, URI paths,
 * full scheme URLs and package names. Hosts carry no slash, while paths start with one, matching
 * how a parsed URI splits them. A host and path pair such as "car" plus "/seriesdealer" therefore
 * lines up with SCHEME_SERIESDEALER_URL.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.base;

public class SeriesSummaryConstant {

    public static class HostConstant {
        public static final String KEY_CAR_HOST = "car";
        public static final String KEY_ARTICLE_HOST = "article";
        public static final String KEY_RNINSIDEBROWSER_HOST = "rninsidebrowser";
        public static final String KEY_FLUTTER_HOST = "flutter";
        public static final String KEY_REPUTATION_HOST = "reputation";
        public static final String KEY_DISCOVERY_HOST = "discovery";
        public static final String KEY_CLUB_HOST = "club";
    }

    /**
     * Each path keeps its leading slash, so it compares directly against a URI path;
     * "/carseriesarticle" plus host "article" gives the series article scheme.
     */
    public static class PathConstant {
        public static final String KEY_SERIES_COMMENT_PATH = "/comment";
        public static final String KEY_SALEPRICE_PATH = "/saleprice";
        public static final String KEY_SERIES_PRICE_PATH = "/price";
        public static final String KEY_CARSERIESARTICLE_PATH = "/carseriesarticle";//车系文章页
        public static final String KEY_CARSERIESVIDEO_PATH = "/carseriesvideo";//车系视频页
        public static final String KEY_SAMELEVELCAR_PATH = "/samelevelcar";
        public static final String KEY_CARSERIESSMALLVIDEO_PATH = "/carseriessmallvideo";
        public static final String KEY_CUSTOMBROWSER_PATH = "/custombrowser";
        public static final String KEY_SECONDLEVELCONTAINER_PATH = "/secondlevelcontainer";
        public static final String KEY_BUYCAR_PATH = "/buycar";
        public static final String KEY_DISCOVERY_USECAR_PATH = "/usecarpage";
        public static final String KEY_USEDCAR_PATH = "/usedcar";//二手车列表页
        public static final String KEY_INSTALLMENT_PATH = "/installment";
        public static final String KEY_SPECIALSALE_PATH = "/specialsale";
        public static final String KEY_SERIESDYNAMICSECOND_PATH = "/seriesdynamicsecond";
        public static final String KEY_SPECLIST_PATH = "/speclist";
        public static final String KEY_SERIESDEALER_PATH = "/seriesdealer";
    }

    public static class SchemeConstant {
        public static final String SCHEME_SERIESDYNAMICFRAGMENT_URL = "autosvideofragment://article/seriesdynamicsecond";
        public static final String SCHEME_SECONDLEVELCONTAINER_URL = "autosvideofragment://club/secondlevelcontainer";
        public static final String SCHEME_CARSERIESSMALLVIDEO_URL = "autosvideofragment://article/carseriessmallvideo";
        public static final String SCHEME_USEDCAR_HOME_URL = "autosvideofragment://usedcar/home";
        /**
         * Its path /seriesusecarpage differs from KEY_DISCOVERY_USECAR_PATH, /usecarpage, under
         * the same discovery host, so the two do not compare equal.
         */
        public static final String SCHEME_DISCOVERY_USECAR_URL = "autosvideofragment://discovery/seriesusecarpage";
        public static final String SCHEME_INSIDEREPUTATIONLIST_URL = "autosvideofragment://reputation/insidereputationlist";
        public static final String SCHEME_SERIESNEWSLIST_URL = "autosvideofragment://article/carseriesarticle";
        public static final String SCHEME_SERIESVIDEOLIST_URL = "autosvideofragment://article/carseriesvideo";
        public static final String SCHEME_SERIESDEALER_URL = "autosvideofragment://car/seriesdealer";
        public static final String SCHEME_SERIESANNOTATION_URL = "autosvideofragment://car/seriesannotation";
    }

    /**
     * Package name strings, separate from the URI constants above.
     */
    public static class PackageConstant {
        public static final String PLUGIN_CLUB_PACKAGE = "com.calbedor.main.club";
        public static final String PLUGIN_KOUBEI_PACKAGE = "com.calbedor.plugin.koubei";
        public static final String PLUGIN_DEALER_PACKAGE = "com.calbedor.main.car.dealer";
        public static final String PLUGIN_FLUTTER_PACKAGE = "com.calbedor.flutterlaunch";
        public static final String PLUGIN_DISCOVERY_PACKAGE = "com.calbedor.main.discovery";
        public static final String PLUGIN_ASSISTANT_PACKAGE = "com.calbedor.plugin.assistant";
        public static final String PLUGIN_QUALITY_PACKAGE = "com.calbedor.plugin.quality";
        public static final String PLUGIN_ARTICLE_PACKAGE = "com.calbedor.main.articlespeed";
    }
}
