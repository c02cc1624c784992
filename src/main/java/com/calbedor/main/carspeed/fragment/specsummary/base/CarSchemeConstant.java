/*
 * Collects the string constants used for in-app scheme links on the spec pages, in nested holder
 * classes. These hold host names, which the comments mark as unique within a scheme, and paths,
 * marked unique within a host and each starting with a slash. They also hold two complete scheme
 * URLs and the plugin package names. All values are static final String literals, which Java
 * inlines into callers as compile-time constants, so a changed value only reaches classes that are
 * recompiled.
 */
package com.calbedor.main.carspeed.fragment.specsummary.base;

/**
 * 说明：规格Scheme协议
 */

public class CarSchemeConstant {

    /**
     * 每个Scheme下唯一
     */
    public static class HostConstant{
        //发现Host
        public static final String KEY_DISCOVERY_HOST = "discovery";
        //车型Host
        public static final String KEY_CAR_HOST = "car";
        //口碑Host
        public static final String KEY_REPUTATION_HOST = "reputation";
        //引擎H5页Host
        public static final String KEY_RNINSIDEBROWSER_HOST = "rninsidebrowser";
        //Flutter Host
        public static final String KEY_FLUTTER_HOST = "flutter";
    }

    /**
     * 每个Host下唯一
     */
    public static class PathConstant{
        //用车Path
        public static final String KEY_DISCOVERY_USECAR_PATH = "/usecarpage";
        //报价Path
        public static final String KEY_SPECDEALER_PATH = "/specdealer";
        //参配Path
        public static final String KEY_SPECCHARTS_PATH = "/speccharts";
        //内部浏览器Path
        public static final String KEY_CUSTOMBROWSER_PATH = "/custombrowser";
        //不过户车Path
        public static final String KEY_SALEPRICE_PATH = "/saleprice";
        //二手车Path
        public static final String KEY_USEDCAR_PATH = "/usedcar";
    }


    /**
     * SCHEME
     */
    public static class SchemeConstant {

        //车型用车攻略SCHEME
        public static final String SCHEME_DISCOVERY_USECAR_URL = "autosvideofragment://discovery/seriesusecarpage";

        //车系口碑列表页
        public static final String SCHEME_INSIDEREPUTATIONLIST_URL = "autosvideofragment://reputation/insidereputationlist";

    }


    /**
     * Package names of plugin modules; like the other holders, this class only carries constants
     * and has no behavior.
     */
    public static class PackageConstant {
        public static final String PLUGIN_DISCOVERY_PACKAGE = "com.calbedor.main.discovery";
        public static final String PLUGIN_ASSISTANT_PACKAGE = "com.calbedor.plugin.assistant";
        public static final String PLUGIN_USEDCARHOME_PACKAGE = "com.calbedor.plugin.usedcarhome";

        public static final String PLUGIN_KOUBEI_PACKAGE = "com.calbedor.plugin.koubei"; //口碑

        public static final String PLUGIN_FLUTTER_PACKAGE = "com.calbedor.flutterlaunch"; //flutter
    }
}
