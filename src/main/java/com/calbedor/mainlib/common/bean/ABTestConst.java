/*
 * Collects the string constants used for A/B tests: keys that name each experiment or switch, and
 * the value strings a switch can take, such as version letters, new/old and on/off. As interface
 * fields they are implicitly public, static and final, so any class can refer to them directly.
 */
package com.calbedor.mainlib.common.bean;

/**
 * ABTest中value值常量
 */
public interface ABTestConst {

    /** 百度语音相关开关 */
    String BAIDU_VOICE_WAKEUP_SWITCH = "carhelper_voicewakeup_switch_android";

    String RN_EXCEPTION_EXTRA = "rn_exception_extra";

    String AUTOHOME_818_SWITCH = "android_during_the_818_festival";
    // 上传uastring
    String UPLOAD_UASTRING_SWITCH = "upload_uastring_switch";

    String IMAGELOADER_POOL_SWITCH = "imageloader_pool_switch";

    // 启动时间 上报
    String STARTUP_TIME_REPORT_SWITCH = "startup_time_report_switch";

    /**
     * Unlike the keys around them, these constants hold variant values that a switch can carry.
     */
    String VERSION_A = "A";
    String VERSION_B = "B";
    String VERSION_C = "C";
    String VERSION_X = "X";
    String VERSION_Y = "Y";
    String VERSION_N = "N";
    String VERSION_NEW = "new";
    String VERSION_OLD = "old";
    /** 桌面弹窗开关 */
    String APP_CORNER_SWITCH = "desktop_corner_switch";

    String IMAGELOADER_PROCESS_COUNT = "imageloader_process_count";

    String LOGSYSTEM_PROCESS_COUNT = "logsystem_process_count";
    String NETWORK_PROCESS_COUNT   = "network_process_count";


    /******************************************** FRESCO *********************************************/
    /*FRESCO如果单个config有效则为on*/
    String FRESCO_SINGLE_CONFIG_SWITCH ="fresco_single_config_switch";
    String VIDEO_PLAYER_DECODE_SWITCH = "video_player_switch";
    /**
     * These are value strings for switches such as the keys next to them, not keys themselves.
     */
    String VERSION_ON ="on";
    String VERSION_OFF ="off";
    String NETWORK_FRESCO_SWITCH = "network_fresco_switch";

    /******************************************** 视频播放页 意见反馈图标  *********************************************/
    String ANDROID_VIDEO_PLAYER_FEEDBACK_SWITCH = "android_video_player_feedback_switch";
    /**
     * This is a separate key string, so it names a different switch from the one on the line
     * above.
     */
    String ANDROID_VIDEO_PLAYER_FEEDBACK_SWITCH_V2 = "android_video_player_feedback_switch_v2";

    // pad pv 新统计开关
    String NEW_PAD_STATISTICS_SWITCH = "new_pad_statistics_switch";

    /** 自有浏览器开关 */
    String ANDROID_BROWSER_PV = "android_browser_pv";

    /** 全局车管家悬浮球 */
    String GLOBAL_GARAGE_FLOATBALL = "android_global_garage_floatball";

    /**
     * These repeat the text of VERSION_A and VERSION_B, so String.equals cannot tell either pair
     * apart.
     */
    String NEW_A_VERSION = "A";
    String OLD_B_VERSION = "B";


    String MAIN_TAB_CAR_CLICK = "main_tab_car_click";
    /** 首页底部一级公共入口样式
     */
    String MAIN_TAB_PUBLIC_STYLE = "android_homepage_change_style_threechannel";

    /* 车系组件状态流转后台记录开关*/
    String COMPONENT_SCHEME_RECORD_SWITCH = "component_scheme_record_switch";

    String USED_CAR_RED_DOT_SWITCH = "used_car_red_dot_switch";

    String APP_GSIGHT_SWITCH = "app_gsight_switch";
    /**
     * Constant names and key text do not always match, so a lookup depends on the string value,
     * not on the constant's name.
     */
    String FEATURE_FLOAT_BALL_SWITCH = "float_ball_switch";
    String FEATURE_IMAGE_LOAD_MODE = "feature_album_image_load";
    String FEATURE_CLUB_SCHEMA = "CBOriginPlan_experiment_android";

    /** 支持推送的收取方式 */
    String FEATURE_PUSH_RECEIVE_CALLBACK_MODE = "push_receive_by_callback";

    /** vivo推送是否打开 */
    String FEATURE_VIVO_PUSH_SWITCH = "feature_vivo_push_switch";

    /** 视频默认清晰度 */
    String FEATURE_VIDEO_DEFAULT_QUALITY = "feature_video_default_quality";

    /** 底部悬浮模块AB校准*/
    String BOTTOM_HOST_LAYER_SWITCH = "bottom_host_layer_switch";
    String FEATURE_ANIM_TAB_ICON = "feature_anim_tab_icon";

}
