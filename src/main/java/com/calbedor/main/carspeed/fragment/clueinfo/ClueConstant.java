/*
 * Holds display limits and the storage key names for the series lead-form popup and the
 * invoice-price popup. SeriesPopInfoConditionHelper uses some of these names as CarSpHelper keys.
 * KEY_SERIES_POPINFO_TIME and KEY_SERIES_POPINFO_CACHE_INFO get a ":" plus page-type suffix there,
 * KEY_READ_SERIES_CURRENTDAY gets today's date string appended, and the show counts, last show
 * date and popup id are used with no suffix, so they are shared by all page types. Changing a key
 * string leaves data already stored under the old name unread. The numeric limits here are not
 * read by SeriesPopInfoConditionHelper, which takes its total show limit from the server's
 * totalpopnum.
 */
package com.calbedor.main.carspeed.fragment.clueinfo;

/**
 * 车系留资弹窗常量
 */
public class ClueConstant {

    /**
     * 车系留资弹窗最大展示次数
     */
    public static final int MAX_SHOW_COUNT = 1;

    /**
     * 意向弹窗关闭后,下次弹出的最大次数
     */
    public static final int MAX_COUNT_CLOSE = 2;


    /**
     * 车系留资弹窗策略id
     */
    public static final String KEY_CLUE_STRATEGY_ID = "key_clue_strategy_id";


    /**
     * 车系留资弹窗数据缓存时间戳
     */
    public static final String KEY_SERIES_POPINFO_TIME = "key_series_popinfo_time";
    /**
     * 车系留资弹窗记录id,策略id 不一样,就业务就清空
     */
    public static final String KEY_SERIES_POPINFO_ID = "key_series_popinfo_id";
    /**
     * 车系留资弹窗缓存信息
     */
    public static final String KEY_SERIES_POPINFO_CACHE_INFO = "key_series_popinfo_cache_info";
    /**
     * 车系留资弹窗各车系展示次数
     */
    public static final String KEY_SERIES_POPINFO_SHOW_INFO = "key_series_popinfo_show_info";


    /**
     * 根据策略,保存用户留资提交过的车系信息
     */
    public static final String KEY_USER_INQUIRY_SERIES_LIST = "key_user_inquiry_series_list";
    /**
     * 留资弹窗上次展示日期
     */
    public static final String KEY_POPINFO_DIALOG_LAST_SHOW_DATE = "key_popinfo_dialog_last_show_date";
    /**
     * 留资弹窗首次展示强制隐藏
     */
    public static final String KEY_POPINFO_DIALOG_FIRST_SHOW_FORCE_HIDE = "key_popinfo_dialog_first_show_force_hide";


    /**
     * 记录浏览车系当日基础,一天 刷新一次
     */
    public static final String KEY_READ_SERIES_CURRENTDAY = "key_read_series_currentday";

    /**
     * 车系交车开门见山弹窗最大展示次数
     */
    public static final int MAX_INVOICE_PRICE_COUNT_CLOSE = 3;

    /**
     * 车系交车开门见山弹窗缓存数据
     */
    public static final String KEY_SERIES_INVOICE_PRICE_CACHE_INFO = "key_series_invoice_price_cache_info";
    /**
     * 车系交车开门见山弹窗缓存时间
     */
    public static final String KEY_SERIES_INVOICE_PRICE_CACHE_TIME = "key_series_invoice_price_cache_time";
    /**
     * 车系交车开门见山点击次数
     */
    public static final String KEY_SERIES_INVOICE_PRICE_CLICK_BY_USER = "key_series_invoice_price_click_by_user";
    /**
     * 车系交车开门见山弹窗展示次数缓存[展示]
     */
    public static final String KEY_SERIES_INVOICE_PRICE_SHOW_INFO = "key_series_invoice_price_show_info";
    /**
     * 车系交车开门见山弹窗用户关闭次数
     */
    public static final String KEY_SERIES_INVOICE_PRICE_CLOSE_COUNT_BY_USER = "key_series_invoice_price_close_count_by_user";
    /**
     * 车系交车开门见山弹窗上次展示时间
     */
    public static final String KEY_SERIES_INVOICE_PRICE_LAST_SHOW_DATE = "key_series_invoice_price_last_show_date";


    /**
     * 留资弹窗用户主动点击关闭次数
     */
    public static final String KEY_USER_CLOSE_DIALOG_COUNT = "key_user_close_dialog_count";


    /**
     * 车系交车开门见山一口价副标题
     */
    public static final String KEY_SHOW_SYMMARY_PRICE = "lineincrementaccurate";


    /**
     * 应用版本号
     */
    public static final String KEY_APP_VERSION = "key_app_version";


    /**
     * 俱乐部进入车系相关请求信息
     */
    public static final String KEY_CLUB_SERIES_SHOW_INFO = "key_club_series_show_info";

    /**
     * 弹窗弹窗上次展示时间,只记录一个值
     */
    public static final String KEY_DIALOG_LAST_SHOW_DATE = "key_dialog_last_show_date";


    /**
     * 留资之后,弹窗策略id是否变化,变化则刷新缓存数据. 存一条缓存数据
     */
    public static final String KEY_POP_SERIES_SPEC_CLUE_INFO = "key_pop_series_spec_clue_info";
    /**
     * This key and KEY_POP_SERIES_SPEC_CLUE_INFO are not referenced in
     * SeriesPopInfoConditionHelper. Their values must stay distinct from every other key here, or
     * the stored entries would overwrite each other.
     */
    public static final String KEY_POP_SERIES_SPEC_CLUE_TIME = "key_pop_series_spec_clue_time";
}
