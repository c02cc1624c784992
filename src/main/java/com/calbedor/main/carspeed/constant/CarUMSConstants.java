package com.calbedor.main.carspeed.constant;

/**
 * Key names for UMS parameters. The trailing comments give the value type each key expects.
 */
public class CarUMSConstants {
    // ums参数

    public static final String FROM_TYPE = "fromtype";// int 车型页别：1：车系总览页；2：车系报价页；3：参配页
    /**
     * The comment line below lists the label values this key carries.
     */
    public static final String GROUP_NAME = "group_name";// string
    // 横坐标标签名称【热卖】【未来之星】【难买】【降价】
    public static final String COLOR_NAME = "color_name";//// string 颜色名称
    public static final String PARAMETER_ID = "parameter_id";// int 车型参数id
    public static final String PARAMETER_NAME = "parameter_name";// string 车型参数名称
    public static final String CLICK_STATUS = "click_status";// int .排名查看逻辑&点击逻辑 1 车系参数， 2 图标，3 经销商下拉按钮 4 查看试卖车 5 打电话，6 询价
    public static final String RANK_NUMBER = "rank_number";// int 销量排名
    public static final String BRAND_ID = "brand_id";// int 品牌id
    public static final String ELEMENT_ID = "element_id";// int 车系id更多车款-车款询底 CarManageID 车款id
    public static final String DEALER_ID = "dealer_id";// string 经销商id
    public static final String LETTER = "letter";// string 车系拼音首字符
    public static final String SUB_CATEGORY_ID = "sub_category_id";// int 车系id
    public static final String SPEC_ID = "spec_id";// int 车款id
    public static final String PROVINCE_ID = "province_id";// int 省份id
    public static final String CITY_ID = "city_id";// int 城市id
    public static final String IS_SALE = "is_sale";
    public static final String FROME_TAB = "from_tab";
    public static final String SERIES_ID = "series_id";
    /**
     * Written "pvareaid" without the underscore the other keys use. Keys must match exactly.
     */
    public static final String PV_AREAID = "pvareaid";
}
