/*
 * Holds the string keys that identify AB-test experiments; each key is passed to
 * ABTestManager.obtainVersion to look up the variant assigned to this client. Lookups in the debug
 * override map use exact string equality, so each value's mixed letter case must be kept as
 * written.
 */
package com.calbedor.main.carspeed.abtest;

/**
 * Only constants live here; the manager's own methods read seven of these keys, and other code may
 * pass any of them to obtainVersion.
 */
public class ABTestConstant {
    /**
     * 详情页测价按钮,2V2
     */
    public static final String ANDROID_SUMMARY_YIJIA = "android_summary_yijia";

    /**
     * 图片详情页底部按钮,条融优惠,2V2
     */
    public static final String ANDROID_PICTURE_SUMMARY_PAGE_BOTTOM_BUTTONS = "Android_Picture_Summary_Page_Bottom_Buttons";
    /**
     * android_series_summary_secondcar_style
     */
    public static final String ANDROID_SERIES_SUMMARY_SECONDCAR_STYLE = "android_series_summary_secondcar_style";

    /*
        车型页车型配置重构
     */
    public static final String CARPLUGIN_ANDROID_SPECLIST1075 = "CarPlugin_Android_SpecList1075";

    /*
        sdk配置对应车型页车型问答样式
     */
    public static final String CARPLUGIN_ANDROID_SUMMARYASKQUESTION1075 = "CarPlugin_Android_SummaryAskQuestion1075";

    /**
     * Down-price experiment key for the series summary page, alongside the spec summary key below;
     * both are all lowercase, unlike most keys here.
     */
    public static final String CARPLUGIN_SERIESSUMMARY_DOWNPRICE_ANDROIDTEST = "carplugin_seriessummary_downprice_androidtest";

    /**
     * Spec summary counterpart of the series down-price key above; the two differ only in the page
     * segment.
     */
    public static final String CARPLUGIN_SPECSUMMARY_DOWNPRICE_ANDROIDTEST = "carplugin_specsummary_downprice_androidtest";


    /**
     * 车型页暂缓获取二手车tuning布局id
     */
    public static final String ANDROID_SUMMARY_MORE_SEND_STYLE = "android_summary_more_send_style";
    /**
     * 速车 - 速车车系页-海信报价弹层合并balance
     */
    public static final String SPEED_CARPLUGIN_SERIESSUMMARY_INVOICEPRICE_ANDROID = "speed_carplugin_seriessummary_invoiceprice_android";
    /**
     * 车系浮球引导配置Key
     */
    public final static String ANDROID_SERIES_FLOATBALL_GUIDE_SWITCH = "Android_Series_FloatBall_Guide_Switch";
    /**
     * 阻断二手车组播
     */
    public static final String CAR_ANDROID_FAST_BLOCK_USED_CAR = "Car_Android_Fast_Block_Used_Car";

    /**
     * Key named for low-memory recovery in a fragment adapter; like the other keys, it has meaning
     * only when passed to obtainVersion.
     */
    public static final String CAR_FRAGMENT_ADAPTER_LOW_MEMORY_RECOVERY = "Car_Fragment_Adapter_Low_Memory_Recovery";
    /**
     * 降价榜
     */
    public static final String SPEED_CARPLUGIN_SERIESSUMMARY_DOWNPRICE_ANDROID = "speed_carplugin_seriessummary_downprice_android";
    /**
     * 预热优惠信息合并
     */
    public static final String CAR_DISCOUNT_SIMPLE_ANDROID = "speed_carplugin_show_simple_preferential_android";
    /**
     * 第5tab换成梦想车库
     */
    public static final String CAR_SERIESPAGE_DREAMCAR_ANDROID = "car_seriespage_dreamcar_android";
    /**
     * 前5页加载优化
     */
    public static final String ANDROID_TOP5_PAGE_LOAD_TIME = "Android_Top5_Page_Load_Time";
    /**
     * 车系页车型列表遮罩key
     */
    public final static String ANDROID_SERIES_LIST_SIFT_STYLE = "Android_Series_List_NewEnergy_Filter_Style";
    /**
     * 车系页底部购车按钮样式AB
     */
    public final static String CAR_SERIES_SPEC_BOTTOM_BTN_DA_CHE_ENTRY_ANDROID = "Car_Series_Spec_Bottom_Btn_DaChe_Entry_Android";
    /**
     * 榜单、车型配置列表默认排序方式
     */
    public final static String ANDROID_SUMMARY_SPECLIST_SORT = "Android_Summary_SpecList_Sort";
    /**
     * 首页悬浮球动画控制
     */
    public final static String ANDROID_HELP_TOP_ICON_ANIMATION = "android_help_top_icon_animation";
    /**
     * 找经销商-地图入口
     */
    public static final String ANDROID_DEALER_MAP_ENTRANCE = "Android_Dealer_Map_Entrance";
    /**
     * 曝光功能开关
     */
    public final static String ANDROID_EXPOSURE_STATS_SWITCH = "Android_Exposure_Stats_Switch";

    /**
     * 首页广告Test
     */
    public static String MAIN_AD_VARIABLE_10105 = "car_main_ad_10105_android";

    /**
     * 车库悬浮球
     */
    public static String GARAGE_FLOATBALL_VARIABLE = "car_home_small_ball_android";
}
