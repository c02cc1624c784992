/*
 * Holds underscore-style keys as compile-time string constants. SERIES_ID here is series_id, while
 * AHUMSContants.SERIES_ID is seriesid, so the import chosen decides which key is used.
 */
package com.calbedor.plugin.carscontrastspeed.constant;

/**
 * 埋点统计码
 */
public class CarUMSConstants {

    public static final String PV_AREAID = "pvareaid";
    public static final String ELEMENT_ID = "element_id"; // 点击元素id
    public static final String SUB_CATEGORY_ID = "sub_category_id"; // 子类别ID
    public static final String BRAND_ID = "brand_id";       // 品牌ID
    public static final String SERIES_ID = "series_id";     // 车系ID
    public static final String SPEC_ID = "spec_id";         // 车款ID
    public static final String FROME_TAB = "from_tab";         // tab值


}
