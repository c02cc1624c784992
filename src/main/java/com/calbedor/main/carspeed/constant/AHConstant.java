/*
 * Collects app-wide constants: a package name and version string, identifier strings,
 * broadcast-style action names, filter option keys, page sizes and a count limit. PLUGIN_VERSION
 * is the one derived value, built by concatenating two constants. The four INQUIRYPRICE_FROM_
 * strings are not final and can be reassigned at runtime, while every other field is final.
 */
package com.calbedor.main.carspeed.constant;

public class AHConstant {

    public static final String packageName = "com.calbedor.main.carspeed";
    public static final String versionName = "2.9.5";
    /**
     * Both parts are compile-time constants, so this folds to "?pluginversion=2.9.5" and is
     * inlined into the classes that read it; changing versionName needs those classes recompiled.
     */
    public static final String PLUGIN_VERSION = "?pluginversion=" + versionName;
    public static final String APP_ID = "app.android";
    public static final String APP_ID_IM = "app_im_android";
    public static final String SeriesNews = "seriesnews";
    public static final String ACTION_HIDE_SALE_HOTPOINT_PROMPT = "com.miravex.autohome.ACTION_HIDE_SALE_HOTPOINT_PROMPT";
    public static final String FOLLOWSTATUS_ACTION = "com.calbedor.recivebroadcast.followstatus.attention";
    public static final String USEDCAR_TYPEID = "9";


    public static String INQUIRYPRICE_FROM_SALEDETAIL = "inquiryprice_from_saledetail";
    public static String INQUIRYPRICE_FROM_SPECSSALE = "inquiryprice_from_specssale";
    public static String INQUIRYPRICE_FROM_SERIESSALE = "inquiryprice_from_seriessale";
    public static String INQUIRYPRICE_FROM_HOMESALE = "inquiryprice_from_homesale";

    public static final int CAR_LOG_SUBLOGTYPE = 184099;
    /**
     * Pattern for String.format with three %s slots, where each %% yields a literal %:
     * format(pattern, "a", "b", "c") gives "csh%2ba%2bb%2bc", and fewer than three arguments
     * throws MissingFormatArgumentException.
     */
    public static final String CONTINUE_INQUIRY_COPA = "csh%%2b%s%%2b%s%%2b%s";
    public static final int ARTICLE_LOGIN = 1239;
    /**
     * Match these on their values, which can differ from the names: Car_OPTION_drivetype is
     * "drive" and Car_OPTION_seattype is "seat".
     */
    public static final String Car_OPTION_brand = "brand";
    public static final String Car_OPTION_price = "price";
    public static final String Car_OPTION_level = "level";
    public static final String Car_OPTION_country = "country";
    public static final String Car_OPTION_fueltype = "fueltype";
    public static final String Car_OPTION_mileage = "mileage";
    public static final String Car_OPTION_drivetype = "drive";
    public static final String Car_OPTION_structure = "structure";
    public static final String Car_OPTION_configs = "configs";
    public static final String Car_OPTION_flowmode = "flowmode";
    public static final String Car_OPTION_Tag_use = "tag";
    public static final String Car_Option_Tag_label = "label";
    public static final String Car_Option_Tag_Order = "order";
    public static final String Car_OPTION_gearbox = "gearbox";
    public static final String Car_OPTION_seattype = "seat";
    public static final String Car_OPTION_displacement = "displacement";
    public static final String Car_OPTION_findorder = "findorder";
    public static final String Car_OPTION_attribute = "attribute";
    public static final String Car_OPTION_newenergy_fueltype = "newenergyfueltype";
    public static final int PAGE_SIZE_5 = 5;
    public static final int PAGE_SIZE_20 = 20;
    public static final int PAGE_SIZE_30 = 30;
    public static final int PAGE_SIZE_50 = 50;
    /**
     * The price and level values equal Car_OPTION_price and Car_OPTION_level, so equals() cannot
     * tell the two groups apart.
     */
    public static final String SALERANKING_OPTIONS_SORT = "buyorder";
    public static final String SALERANKING_OPTIONS_PRICE = "price";
    public static final String SALERANKING_OPTIONS_LEVEL = "level";
    public static final int ADD_SPECS_MAX_COUNT = 30;
}
