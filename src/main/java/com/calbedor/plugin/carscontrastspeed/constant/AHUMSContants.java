/*
 * Declares fixed string keys and event names, plus two int values, as public static fields with no
 * behaviour. The final String fields set from literals are compile-time constants, so callers in
 * other classes carry a copy of each value and must be rebuilt when one changes. It is the value
 * that gets sent, not the field name, and in several places the two differ. When tracing a key,
 * search for its text.
 */
package com.calbedor.plugin.carscontrastspeed.constant;

public class AHUMSContants {
    /**
     * Keys are matched by their exact text, so spelling, case and separators must stay as they
     * are, even where they look odd beside the field name.
     */
    public static final String AUTO_DLR_ICS_COMMON_XJ = "auto_dlr_ics_common_xj";
    public static final String CAR_BAIKE = "car_baike";
    public static final String COPA = "copa";
    /**
     * The capital S at the end is part of the key. A lower-cased copy would be a different string.
     */
    public static final String CAR_PK_LIST_4S = "car_pk_list_4S";
    /**
     * The _CLICK suffix on this name and on several names below does not appear in the value. This
     * one ends at pks.
     */
    public static final String CAR_PK_LIST_PKS_CLICK = "car_pk_list_pks";
    public static final String CAR_PK_SERIES_4S_SHOW = "car_pk_series_4s";
    public static final String AR_CAR_DETAIL_ALLOCA_WINDOW_PV = "ar_car_detail_alloca_window";// AR车详页分配浮层PV事件
    public static final String AR_CAR_DETAIL_ALLOCA_WINDOW_CLASS_CLICK = "ar_car_detail_alloca_window_class";
    /**
     * PK参数对比页
     */
    public static final String CAR_CONTRAST_DETAIL_SCREEN = "car_contrast_detail_screen";// 全部/显示差异
    public static final String CAR_CONTRAST_DETAIL_RESULT_SAVE = "car_contrast_detail_result_save";// 保存结果
    public static final String CAR_CONTRAST_DETAIL_MODULE = "car_contrast_detail_module";
    public static final String CAR_CONTRAST_DETAIL_COMPILE = "car_contrast_detail_compile";
    public static final String CAR_CONTRAST_LIST_SPEC_DETAIL = "car_contrast_list_spec_detail";
    /**
     * 车系 车款 车型
     */
    public static final String CLASSID = "classid";
    /**
     * MODEID, TYPEID and USER_ID hold lower-case keys with no underscore. The snake-case keys in
     * CarUMSConstants have a different form.
     */
    public static final String MODEID = "modeid";
    public static final String TYPEID = "typeid";
    public static final String USER_ID = "userid";
    /**
     * 车系配置
     */
    public static final String CAR_CONFIG_BY_ENTER = "car_config_by_enter";

    /**
     * 车系配置页埋点
     */
    public static final String CAR_SERIES_CONFIG = "car_series_config";
    public static final String CAR_SERIES_CONFIG_CONCERN = "car_series_config_concern";
    public static final String CAR_SERIES_CONFIG_SCREEN = "car_series_config_screen";

    public static final String CAR_SPEC_PK = "car_spec_pk";
    public static final String CAR_SPEC_PK_DETAIL = "car_spec_pk_detail";

    public static final String ENFROM = "enfrom";
    /**
     * 车系参数配置页
     */
    public static final String SERIES_PARAMETER_CONFIG_PAGE = "series_parameter_config_page";// 模块点击
    public static final String SERIES_SPEC_CONFIG_PAGE = "series_spec_config_page";// 模块点击
    public static final String CAR_SERIES_PARAMETER_CONFIG_PAGE_PK_CLICK = "car_series_parameter_config_page_pk";
    public static final String CAR_SERIES_PARAMETER_CONFIG_PAGE_PLAY = "car_series_parameter_config_page_play";
    /**
     * The value, car_config_item, shares nothing with the last part of the field name. Code
     * matching on the text must look for the value.
     */
    public static final String CAR_SERIES_PARAMETER_CONFIG_PAGE_BAIKE = "car_config_item";
    public static final String CAR_SERIES_PARAMETER_CONFIG_PAGE_SEARCH = "car_series_parameter_config_page_search";// 点击搜索进入搜索页
    /**
     * The string is split across two lines only for length. It is a single key, and it keeps the
     * spelling shown.
     */
    public static final String CAR_SERIES_PARAMETER_CONFIG_PAGE_SEARCH_RESLUT =
        "car_series_parameter_config_page_search_reslut";// 搜索页进入搜索结果页
    public static final String CAR_SERIES_PARAMETER_CONFIG_PAGE_SX = "car_series_parameter_config_page_sx";// 筛选


    public static final String SEVEN_POEM_CHOICE_CONTRAST_PAGE = "seven_poem_choice_contrast_page";
    /**
     * The field name contains CHOICE but the value does not. Its text is
     * car_spec_contrast_page_module.
     */
    public static final String CAR_SPEC_CHOICE_CONTRAST_PAGE_MODULE = "car_spec_contrast_page_module";
    public static final String CAR_SPEC_CONTRAST_MODULE_CLICK = "car_spec_contrast_module";
    public static final String CAR_VIDEO_SOURCE_ENTER_CLICK = "car_video_source_enter";

    public static final String CAR_PK_LIST_REC_PK_CARS_CLICK = "car_pk_list_rec_pk_cars";// 推荐pk的车款
    public static final String CAR_PK_LIST_REC_CARS_CLICK = "car_pk_list_rec_cars";
    /**
     * The value mixes case (AH100), and that case must be kept wherever the key is compared as
     * text.
     */
    public static final String CAR_CONDITION_AH_100 = "car_condition_AH100";
    public static final String CAR_CONDITION_WRONG_TAB = "car_condition_wrong_tab";
    public static final String CAR_CONDITION_WRONG_TAB_SEND = "car_condition_wrong_tab_send";

    /**
     * The field is named EXTEND, but the key it holds is argv.
     */
    public static final String EXTEND = "argv";

    public static final String OBJECTID = "objectid";

    public static final String OBJECTTYPEID = "objecttypeid";

    public static final String POSITION = "position";

    /**
     * This gives seriesid with no underscore, while CarUMSConstants.SERIES_ID gives series_id.
     * Which class is imported decides which key goes out.
     */
    public static final String SERIES_ID = "seriesid";

    public static final String SOURCEID = "sourceid";

    public static final String SPEC = "spec";

    public static final String SPECCOUNT = "speccount";

    public static final String SPECID = "specid";

    /**
     * The field is named SPECIDS, but the key it holds is speclist.
     */
    public static final String SPECIDS = "speclist";


    /**
     * These six names begin with NZI, while each value begins with 1nza. Only the trailing digits
     * match, so look up the value when tracing one.
     */
    public static final String NZI10000006 = "1nza10000006";
    public static final String NZI10000014 = "1nza10000014";
    public static final String NZI10000018 = "1nza10000018";
    public static final String NZI10000039 = "1nza10000039";
    public static final String NZI10000043 = "1nza10000043";
    public static final String NZI10000044 = "1nza10000044";


    public static final String YLDF_ENTRY_COMMON = "yldf_entry_common";


    /**
     * Each of these values is wrapped onto the next line but is one unbroken string. The trailing
     * comments show which button each belongs to.
     */
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_CONFIG =
        "market_clue_enquiry_root_series_config";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_CONTRAST =
        "market_clue_enquiry_root_spec_contrast";
    public static final String MARKET_CLUE_ENQUIRY_SPEC_CONTRAST_PAGE =
        "market_clue_enquiry_spec_contrast_page";// 参配对比 点击询价按钮
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_CONTRAST_DETAIL =
        "market_clue_enquiry_root_spec_contrast_detail";// 参配详情 点击询价按钮
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_CONTRAST_DETAIL_H5 =
        "market_clue_enquiry_root_spec_contrast_detail_h5";// 参配详情 点击询价按钮 H5
    public static final String MARKET_CLUE_ENQUIRY_PK_FAST_CLICK =
        "market_clue_enquiry_pk_fast";// pk点击询价按钮
    public static final String MARKET_CLUE_ENQUIRY_SERISE_CONFIGURATION = "market_clue_enquiry_serise_configuration";
    /**
     * 车系配置
     */
    public static final String CAR_CONFIG_CK_SC_CENTER = "car_config_ck_sc_center";
    public static final String CAR_SPEC_CONTRAST_LIST = "car_spec_contrast_list";
    public static String CAR_SERIES_CONDITION_CARSH_TEST = "car_series_condition_carsh_test";
    public static final String CAR_SPEC_CONTRAST_LIST_DELETE = "car_spec_contrast_list_delete";//删除对比车款
    public static final String CAR_SPEC_CONTRAST_LIST_DELETE_ALL = "car_spec_contrast_list_delete_all";//清空所有对比车款
    public static final String CAR_SPEC_CONTRAST_LIST_SEND = "car_spec_contrast_list_send";//发送对比

    /**
     * SHARE_TYPE and SHARE_RETURN_STATE are keys in the same share group as SHARE_EVENT.
     */
    public static final String CAR_SPEC_CONTRAST_PAGE = "car_spec_contrast_page";
    public static final String CAR_SPEC_CONTRAST_PAGE_DETAIL = "car_spec_contrast_page_detail";
    public static final String SHARE_EVENT = "share_event";
    public static final String SHARE_TYPE = "share_type";
    public static final String SHARE_RETURN_STATE = "share_return_state";


    /**
     * These two are the only int fields in the class. Their numbers are given as is, with nothing
     * here that explains them.
     */
    public static final int SPEC_CONTRAST_SHARE_EVENT_TYPE = 112;
    public static final int CONTRAST_SHARE_EVENT_TYPE = 42;
}
