/*
 * Holds the app's fixed hosts, H5 page addresses and API endpoints in one object. Page addresses
 * are built at compile time by string templates on HostH5. API endpoints are Host plus a path,
 * either through getUrl or as values computed when the object is first accessed. A few entries,
 * such as BUSINESS_LICENSE, MOBILE_PROTOCOL, LEGAL_NOTICE and the article collect paths, are bare
 * paths that a caller must join to a host.
 */
package com.calbedor.lib.consts

/**
 * 公共地址
 */
object AppConstUrl {
    /**
     * Prefix of the H5 page constants below; it has no trailing slash, so every appended path
     * starts with one.
     */
    const val HostH5 = "https://h5.videoapp.example"
    /**
     * Joined by plain concatenation in getUrl and in the endpoint values below, so getUrl("/a/b")
     * returns this host followed directly by "/a/b", and a path without a leading slash would run
     * into the host name.
     */
    const val Host = "https://api.videoapp.example"
    /**
     * Only declared here; no other constant in this object is built on it.
     */
    const val HOST_USER = "http://user.videoapp.example"

    /**
     * 拼接videohost，直接与接口地址拼接返回
     */
    fun getUrl(path: String): String = Host + path

    /**
     * 反欺诈风控
     */
    const val FendKong = "https://risk.videoapp.example"

    /**
     * 基础模式页面
     */
    const val BASE_FUNCTION_URL = "$HostH5/app/BasicMode/index.html"

    /**
     * 服务协议
     */
    const val SERVICE_AGREEMENT = "$HostH5/app/ServiceAgreement/index.html"


    /**
     * 隐私政策
     */
    const val PRIVACY_POLICY = "$HostH5/app/privacyPolicy/index.html"

    /**
     * 个性化推荐
     */
    const val PERSONAL_RECOMMEND = "$HostH5/app/personalizedRecommendation/index.html"

    /**
     * ，sdk调用接入文档
     */
    const val SDK_DEVELOP = "$HostH5/app/sdkDevelopment/index.html"

    /**
     * 个人信息收集斜清单
     */
    const val INFOMATION_COLLECTION = "$HostH5/app/informationCollection/index.html"

    /**
     * 意见反馈
     */
    const val FEEDBACK_URL = "$HostH5/app/feedback/index.html"

    /**
     * 游戏
     */
    const val GAME = "$HostH5/integral/index/index.html?frompage=tabbar"

    /**
     * 游戏中心页面
     */
    const val LOCAL_SCHEME_GAME =
        "autosvideo://insidebrowser?isfullscreen=1&isnav=0&hidetopprogress=1&isdark=0&url=$GAME"

    /**
     * 游戏中心h5地址前缀
     */
    const val H5_SHOW_ERROR_PAGE_URL_PREFIX =
        "$HostH5/integral/index"

    /**
     * 注销账号
     */
    const val LOGOUT_ACCOUNT =
        "$HostH5/app/logoutAccount/index.html"

    /**
     * 营业执照
     */
    const val BUSINESS_LICENSE = "/businessLicense/index.html"

    /**
     * 用户协议
     */
    const val USER_PROTOCOL = "$HostH5/app/userProtocol/index.html"

    /**
     * 手机协议
     */
    const val MOBILE_PROTOCOL = "/mobileProtocol/index.html"


    /**
     * 法律声明
     */
    const val LEGAL_NOTICE = "/legalNotices/index.html"

    /**
     * 举报
     */
    const val URL_REPORT = "$HostH5/app/report/index.html?isdark=0"

    /**
     * 个人编辑
     */
    const val PERSON_INFO_EDIT = "$HostH5/app/profileList/index.html"

    /**
     * 个人编辑
     */
    const val PERSON_DEC_EDIT = "$HostH5/app/profileEdit/index.html"

    /**
     * 车贷计算器
     */
    const val URL_CALCULATOR = "https://api.videoapp.example/carCalculator/index.html"



    /**
     * Separate from Host; the two article collect paths that follow hold no host, and nothing in
     * this object joins them to one.
     */
    const val Host_ = "http://mobile.videoapp.example"

    /**
     * 收藏文章
     */
    const val ARTICLE_COLLECTION = "/api/collect/collect"

    /**
     * 取消收藏文章
     */
    const val ARTICLE_UNCOLLECTION = "/api/collect/uncollect"

    /**
     * 搜索页
     */
    const val TO_SEARCH_URL = "https://search.videoapp.example?isnav=0&hidetopprogress=1&isdark=1"

    // 埋点日志上报
    const val LOG_UPLOAD_URL = "$Host/openapi/applog-api/log/commit"

    /**
     * 用户积分助手当日信息
     */
    val GET_USER_HELPER: String = Host + "/openapi/activity-api/credit_daily_draw/check_user_daily_invite"

    /**
     * 用户积分助手关闭
     */
    val GET_USER_CLOSE_HELPER: String = Host + "/openapi/activity-api/credit_daily_draw/close_user_daily_invite"

    /**
     * 获取积分任务-任务初始化
     */
    val GET_TASK_INIT: String = Host + "/openapi/activity-api/credit_task/task_init"

    /**
     * 获取积分任务-任务提交
     */
    val GET_TASK_COMMIT: String = Host + "/openapi/activity-api/credit_task/task_commit"
}
