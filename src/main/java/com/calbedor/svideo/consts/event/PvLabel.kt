/*
 * Holds the label strings that tracking calls use to name a page view, a click or an exposure, all
 * in one Kotlin object so every screen sends the same text. The file mixes three kinds of
 * declaration. @JvmField var entries are public static fields that Java and Kotlin read directly
 * and any code may reassign. const val entries are copied into each caller at compile time. Plain
 * val entries are read through a getter on PvLabel.INSTANCE. Nothing is computed here: @JvmField
 * and plain val values are set when the object is first initialised, and reading a const never
 * touches the object at runtime.
 */
package com.calbedor.svideo.consts.event

/**
 *@Description:统计事件 label
 */
object PvLabel {
    @JvmField var ONEKEY_LOGIN_HALF_LABEL = "svideo_one_key_half_log"//一键登录半屏面板pv页
    @JvmField var ONEKEY_LOGIN_FULL_LABEL = "svideo_one_key_all_log"//一键登录全屏面板pv页
    @JvmField var SVIDEO_PUBLIC_LOG_BUTTON = "svideo_public_log_button"//登录成功
    @JvmField var SVIDEO_PUBLIC_PRAISE_BUTTON = "svideo_public_praise_button"//点赞
    @JvmField var SVIDEO_PUBLIC_COMMENT_BUTTON = "svideo_public_comment_button"//评论
    @JvmField var SVIDEO_PUBLIC_SHARE_BUTTON = "svideo_public_share_button"//分享
    @JvmField var SVIDEO_PUBLIC_ATTENTION_BUTTON_TWOSTATUS = "svideo_public_attention_button_twostatus"//公共-二行为关注按钮
    /**
     * Only the string reaches the tracking call. Renaming a constant affects only source code, but
     * editing a value changes the label that gets reported.
     */
    @JvmField var SVIDEO_FIRISTPAGE_ATTENTION = "svideo_firistpage_attention"//首页关注Tab「pv」
    @JvmField var SVIDEO_FIRISTPAGE_ATTENTION_VIDEO = "svideo_firistpage_attention_video"//首页关注Tab「视频点击」
    /**
     * The _req ending marks the exposure partner of the click label above it, and the same click
     * and exposure pairing recurs further down for the single-column, personal-page and hot-video
     * entries.
     */
    @JvmField var SVIDEO_FIRISTPAGE_ATTENTION_VIDEO_REQ = "svideo_firistpage_attention_video_req"//首页关注Tab「视频曝光」
    @JvmField var SVIDEO_FIRISTPAGE_ATTENTION_TOOL = "svideo_firistpage_attention_tool"//首页关注Tab「组件点击」
    @JvmField var PHONE_REGISTER_LABEL = "svideo_phone_register_log"//手机号登录面板

    /**
     * The exposure label comes first and the click label follows; the two values differ only by
     * the _req ending.
     */
    @JvmField var SVIDEO_HOMEPAGE_RECOMMEND_DOUBLE_REQ = "svideo_homepage_recommend_double_req"//(曝光)首页推荐双列
    @JvmField var SVIDEO_HOMEPAGE_RECOMMEND_DOUBLE = "svideo_homepage_recommend_double"//(pv点击量)首页推荐双列
    @JvmField var SVIDEO_HOMEPAGE_HOTVIDEO = "svideo_homepage_hotvideo"//热点视频pageview
    @JvmField var SVIDEO_HOMEPAGE_HOTVIDEO_BOTTOM_RECOMMEND = "svideo_homepage_hotvideo_bottom_recommend"  //热点视频曝光
    @JvmField var SVIDEO_OPERATION_SIGHT = "svideo_operation_sight"//运营点位曝光
    @JvmField var SVIDEO_OPERATION = "svideo_operation"//运营点位点击
    @JvmField var SVIDEO_COMMENT_BOARD = "svideo_comment_board"//盖话点击
    @JvmField var SVIDEO_COMMENT = "svideo_comment"//评论点击
    val SVIDEO_TOP_NAVIGATION = "svideo_top_navigation"//顶部导航（运营位）
    /**
     * The compiler copies a const val into every caller, so a changed value takes effect only
     * after the callers are recompiled. It can also serve as an annotation argument, which the var
     * entries cannot.
     */
    const val SVIDEO_SEARCH = "svideo_search"//搜索
    const val SVIDEO_BOTTOM_NAVIGATION = "svideo_bottom_navigation"//底部导航（运营位）
    /**
     * The begin, end and seek playback labels share the prefix svideo_app_new_videoplay_ and
     * differ only in their last word.
     */
    const val SVIDEO_APP_NEW_VIDEOPLAY_BEGIN = "svideo_app_new_videoplay_begin"//视频开始播放
    const val SVIDEO_APP_NEW_VIDEOPLAY_END = "svideo_app_new_videoplay_end"//视频结束播放
    const val SVIDEO_APP_NEW_VIDEOPLAY_SEEK = "svideo_app_new_videoplay_seek"//视频seek播放

    @JvmField var SVIDEO_COMMENT_INPUT_BOARD = "svideo_comment_input_board" //输入盖楼消息
    @JvmField var SVIDEO_COMMENT_EMOJI_LIST_BOARD = "svideo_comment_emoji_list_board" //输入盖楼添加表情面板展示（二级落地页-输入文字面板）
    @JvmField var SVIDEO_PERSONAL_SELFLOOK_ATTENTION = "svideo_personal_selflook_attention"//个人首页-我的视频Tab「添加合作客点击」
    @JvmField var SVIDEO_PUBLIC_ATTENTION_BUTTON_FOURSTATUS = "svideo_public_attention_button_fourstatus"// 公共-四状态关注按钮-点击
    @JvmField var SVIDEO_ADD_PARTNER = "svideo_add_partner"// 微视频_添加合作客点击
    @JvmField var SVIDEO_PHONE_LIST = "svideo_phone_list"// 微视频_电话号码登录
    @JvmField var PHONE_HOME_OPERATE = "svideo_homepage_operation"//点击首页运营
    @JvmField var SVIDEO_PERSONAL_SELFLOOK_DRAFTBOX = "svideo_personal_selflook_draftbox"// 个人首页-我的Tab-暂未发布-做同款视频展示
    @JvmField var SVIDEO_PERSONAL_SELFLOOK_DRAFTBOX_VIDEO = "svideo_personal_selflook_draftbox_video"// 个人首页-我的Tab-暂未发布-点击视频
    @JvmField var SVIDEO_SMALL_VIDEO_PUBLISH = "svideo_small_video_publish"// 拍摄页面-加载页面-曝光-小视频（变为做同款-简单拍摄）
    @JvmField var SVIDEO_SMALL_VIDEO_PHOTO = "svideo_small_video_photo"// 拍摄页面-点击拍照按钮-进入创建/编辑页面-小视频
    @JvmField var SVIDEO_SMALL_VIDEO_EDIT = "svideo_small_video_edit"// 编辑页面-加载页面-曝光-小视频
    @JvmField var SVIDEO_SET_SHEET = "svideo_set_sheet"// 账号页-个人设置-开关点赞相关消息通知栏
    @JvmField var SVIDEO_ACCOUNT_SAFE = "svideo_account_safe"// 账号页-个人设置-账号与安全
    @JvmField var SVIDEO_PHOTO_MODIFY = "svideo_photo_modify"//账号页-编辑界面-修改头像
    @JvmField var SVIDEO_PHOTO_MODIFY_BOTTOM_BOARD = "svideo_photo_modify_bottom_board"// 账号页-编辑界面-修改头像-相册
    @JvmField var SVIDEO_PHOTO_CUT = "svideo_photo_cut"//账号页-编辑界面-修改头像-截图页面
    @JvmField var SVIDEO_COVER_CUT = "svideo_cover_cut"//账号页-编辑界面-封面截图 (编辑封面)
    @JvmField var SVIDEO_PLAY_NET_SET = "svideo_play_net_set"//账号页-个人设置-播放视频是否启动4g网络
    @JvmField var SVIDEO_NOTICE_SET = "svideo_notice_set"// 账号页-个人设置-通知设置 （取消点赞相关消息通知栏）
    @JvmField var SVIDEO_SYSTEM_PERMISSION = "svideo_system_permission"//账号页-个人设置-系统权限
    @JvmField var SVIDEO_ABOUT_US = "svideo_about_us"//账号页-个人设置-关于我们
    @JvmField var SVIDEO_ABOUT_US_VERSION_UPDATE = "svideo_about_us_version_update"// 账号页-个人设置-关于我们-版本更新
    @JvmField var SVIDEO_BLACKLIST_MANAGEMENT = "svideo_blacklist_management"//黑名单管理
    @JvmField var SVIDEO_VIDEO_LANDINGPAGE_ORDINARY = "svideo_video_landingpage_ordinary"//视频落地页普通视频曝光
    @JvmField var SVIDEO_VIDEO_LANDINGPAGE_HUDONG_TOOL = "svideo_video_landingpage_hudong_tool"//视频落地页互动组件曝光
    /**
     * The single-column labels follow the same click and exposure pairing as the double-column
     * ones; the interaction-component exposure adds _hudong_tool to the same stem.
     */
    @JvmField var SVIDEO_HOMEPAGE_RECOMMEND_ODD = "svideo_homepage_recommend_odd"//(pv)首页推荐单列
    @JvmField var SVIDEO_HOMEPAGE_RECOMMEND_ODD_REQ = "svideo_homepage_recommend_odd_req"//首页推荐单列.
    @JvmField var SVIDEO_HOMEPAGE_RECOMMEND_ODD_HUDONG_TOOL = "svideo_homepage_recommend_odd_hudong_tool"//(req)互动组件曝光
    /**
     * From here to the scan entry every value is const, so Kotlin and Java both get a compile-time
     * constant.
     */
    const val SVIDEO_HOT_VIDEO_TIME_TOOL = "svideo_hot_video_time_tool"//首页热点视频.计时组件曝光
    const val SVIDEO_HOMEPAGE_PENDANT = "svideo_homepage_pendant"// 点击左上角悬浮组件
    const val SVIDEO_PERSONAL_SELFLOOK_TABVIDEO = "svideo_personal_selflook_tabvideo"// 个人首页-我的视频Tab「视频点击」
    const val SVIDEO_PERSONAL_SELFLOOK_TABVIDEO_REQ = "svideo_personal_selflook_tabvideo_req" //个人首页-我的视频Tab「视频曝光」
    const val SVIDEO_PERSONAL_SELFLOOK_SECONDARYPAGE = "svideo_personal_selflook_secondarypage"// 个人首页-二级页视频点击
    const val SVIDEO_PERSONAL_SELFLOOK_SECONDARYPAGE_REQ = "svideo_personal_selflook_secondarypage_req"// 个人首页-二级页视频曝光
    const val SVIDEO_PERSONAL_SELFLOOK_SHEET_MESCENTRE_CLICK = "svideo_personal_selflook_sheet_mescentre"// 个人首页-菜单-消息中心（站内信点击）
    const val SVIDEO_PUSHMEG_VIDEO_CLICK = "svideo_pushmeg_video" // 推送视频点击
    const val SVIDEO_PERSONAL_OTHERLOOK_TABVIDEO = "svideo_personal_otherlook_tabvideo" // 个人首页-她的视频Tab-视频点击
    const val SVIDEO_PERSONAL_OTHERLOOK_TABVIDEO_REQ = "svideo_personal_otherlook_tabvideo_req" // 个人首页-她的视频Tab-视频曝光
    @JvmField var SVIDEO_SCAN_PAGE = "svideo_scan_page" // 扫一扫

    const val SVIDEO_HOMEPAGE_HOTVIDEO_RECOMMEND = "svideo_homepage_hotvideo_recommend"//(点击)热点视频推荐视频卡片
    const val SVIDEO_VIDEO_LANDINGPAGE_HOTVIDEO_RECOMMEND = "svideo_video_landingpage_hotvideo_recommend"// 视频落地页.热点视频区推荐视频点击
    const val SVIDEO_VIDEO_LANDINGPAGE_HOTVIDEO_RECOMMEND_REQ = "svideo_video_landingpage_hotvideo_recommend_req"// 视频落地页.热点视频区推荐视频曝光
    const val SVIDEO_HOMEPAGE_FOOTER = "svideo_homepage_footer"// 首页低频运营位

    const val SVIDEO_VIDEO_PLAYPAGE_MODUL = "svideo_video_playpage_modul"// 视频播放页模块点击
    const val SVIDEO_VIDEO_PLAYPAGE_TOPICS = "svideo_video_playpage_topics"// 视频播放页话题节点点击

    /**
     * These four values lack the svideo_ prefix that every other label carries, so a filter on
     * that prefix will not match them.
     */
    const val SVIDEO_RECM_REQ = "recm_req"//编辑推荐卡片地曝光
    const val SVIDEO_RECM_SIGHT = "recm_sight"//编辑推荐图片曝光
    const val SVIDEO_RECM = "recm" // 编辑推荐图片点击
    const val SVIDEO_RECM_AUTO_PLAY = "recm_auto_play" // 编辑推荐视频的自动播放
    /**
     * The headline fold label covers both expanding and collapsing under one string, so this label
     * alone does not record which way the fold went.
     */
    const val SVIDEO_VIDEO_PLAYPAGE_HEADLINEFOLD = "svideo_video_playpage_headlinefold"//详情页标题展开收起
    const val SVIDEO_VIDEO_PLAYPAGE_LONGPRESS = "svideo_video_playpage_longpress"//详情页视频长按暂停
    const val SVIDEO_HOMEPAGE_HOTVIDEO_RECOMMEND_REQ = "svideo_homepage_hotvideo_recommend_req" //(曝光)热点视频推荐视频卡片

    const val SVIDEO_VIDEO_PUBLISH_SUCCEED_STATUS = "svideo_video_publish_succeed"//发布小视频之成功曝光上报

    const val SVIDEO_SMALL_VIDEO_PUBLISH_RATEBALL_CLICK = "svideo_small_video_publish_rateball" //编辑页面-焦点图-点击图片组件

    const val SVIDEO_VIDEO_PUBLISH_SUCCEEDREMIND_WINDOW_CLICK = "svideo_video_publish_succeedremind_window" //上传成功页面-弹窗-点击组件（点击图片组件、去修改、二行为-修改弹窗-确定）

    const val SVIDEO_VIDEO_PUBLISH_FAIL_REMIND_WINDOW_CLICK = "svideo_video_publish_fail_remind_window"//上传失败-提示弹窗-点击组件

    /**
     * The activity-centre label follows the same svideo_ prefix rule even though it belongs to an
     * activity page rather than the video pages.
     */
    const val SVIDEO_ACTIVITY_CENTER_FASHION_GOODS_HELP_SUCCESS = "svideo_activity_center_fashion_goods_help_success" //送TA助力成功

    const val SVIDEO_VIDEO_PLAYPAGE_SERIES = "svideo_video_playpage_series"//视频播放页更多系列点击

    const val SVIDEO_HOMEPAGE_RECOMMEND_ODD_AUTO = "svideo_homepage_recommend_odd_auto"//首页推荐单列停留时长

    /**
     * The three personalised-feed labels share the stem svideo_chenjinliu_, and only the ending
     * (_auto, _sight or _req) separates auto-played exposures, non-auto exposures and card
     * exposures.
     */
    const val SVIDEO_CHENJINLIU_AUTO = "svideo_chenjinliu_auto"//首页个性化-自动播放视频曝光
    const val SVIDEO_CHENJINLIU_SIGHT = "svideo_chenjinliu_sight"//首页个性化-非自动播放视频曝光
    const val SVIDEO_CHENJINLIU_REQ = "svideo_chenjinliu_req"//首页个性化-视频流卡片曝光
    const val SVIDEO_VIDEO_PLAYPAGE_ATTENTION_BUBBLE = "svideo_video_playpage_attention_bubble"//视频播放页点击关注气泡
    const val SVIDEO_VIDEO_PLAYPAGE_PRAISE_BUBBLE = "svideo_video_playpage_praise_bubble"//视频播放页点击点赞气泡
    const val SVIDEO_VIDEO_PLAYPAGE_SHARE_BUBBLE = "svideo_video_playpage_share_bubble"//视频播放页点击分享点赞气泡
    const val SVIDEO_VIDEO_PLAYPAGE_MORE_SERIES = "svideo_video_playpage_more_series"//视频播放页-系列-更多系列点击
    const val SVIDEO_VIDEO_PLAYPAGE_MORE_SERIES_BOARD = "svideo_video_playpage_more_series_board"//视频播放页-系列-更多系列-落地页点击
    const val SVIDEO_PERSONAL_OTHERLOOK_DATAWINDOW = "svideo_personal_otherlook_datawindow"//她的个人首页-作品、点赞tab-数据售罄弹窗
    const val SVIDEO_PERSONAL_SELFLOOK_SHEET_DATAWINDOW = "svideo_personal_selflook_sheet_datawindow"//我的个人首页-作品、点赞tab-数据售罄弹窗
    /**
     * This is a plain val again, like SVIDEO_TOP_NAVIGATION, so Java reads it and the next entry
     * through getters on PvLabel.INSTANCE rather than as static fields.
     */
    val SVIDEO_PERSONAL_OTHERLOOK_ATTENTION_PV = "svideo_personal_otherlook_attention_pv" //她的个人首页-关注列表-PV
    val SVIDEO_PERSONAL_OTHERLOOK_ATTENTION = "svideo_personal_otherlook_attention" //她的个人首页-关注列表-关注点击
    /**
     * The lower-case constant names start here; their _click and _show endings exist only in the
     * Kotlin names, and the values leave them out.
     */
    const val svideo_comment_board_topoperation_click = "svideo_comment_board_topoperation"
    /**
     * This holds exactly the same string as the click constant above, so a comparison of labels
     * cannot tell a show from a click.
     */
    const val svideo_comment_board_topoperation_show = "svideo_comment_board_topoperation"
    const val svideo_comment_board_comment_template_click = "svideo_comment_board_comment_template"
    /**
     * This has the same template-click shape as the entry above but uses the video_playpage stem
     * instead of comment_board, so the two template clicks carry different labels.
     */
    const val svideo_video_playpage_comment_template_click = "svideo_video_playpage_comment_template"
}
