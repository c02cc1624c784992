/*
 * Maps request parameter names to the literal keys sent to the server; several constants differ
 * from their key, so callers should use the constant rather than retype the name.
 */
package com.calbedor.lib.consts

/**
 * 请求参数名
 */
object ParamsConsts {
    /**
     * Kept apart from sessionid below; the two keys differ only in case.
     */
    const val sessionId = "sessionId"
    const val mobilePhone = "mobilePhone"
    const val firstPage = "firstpage"
    const val pageid = "pageid"
    const val pagesize = "pagesize"
    /**
     * Sends the key "single", not "issingle".
     */
    const val issingle = "single"

    /**
     * 版本号
     */
    const val version = "version"


    /**
     * 网络类型
     */
    const val netmode = "netmode"

    const val operation = "operation"
    const val extrainfo = "extrainfo"//扩展信息
    const val _appId = "_appId"
    const val sessionid = "sessionid"//用户sessionid
    const val completeUserinfo = "complete_userinfo"//是否检查用户完善信息

    const val uid = "uid"

    const val validCode = "validCode"//短信验证码

    /**
     * 请求参数
     */
    const val shareContent = "share_content"// 分享视频,视频操作
    const val viewVideo = "view_video"//观看视频
    const val joinTopic = "join_topic" //加入话题
    const val vid = "vid" //视频id
    const val vids = "vids" //批量视频id
    const val mobile = "mobile" //用户手机
    const val statusBarHeight = "statusBarHeight" //状态栏高度
    /**
     * Sends the snake_case key "view_car"; the neighbouring action keys also use underscores.
     */
    const val viewcar = "view_car"
    const val likeVideo = "like_video"
    const val replyVideo = "reply_video"
    const val imgtype = "imgtype"
    const val imgcode = "imgcode"
    const val redBagRainVideo = "redbag_rain_video"

    const val ext = "ext"


    const val abtest = "abtest"


    /**
     * These three keys are identical to their constant names.
     */
    const val HttpDnsModel = "HttpDnsModel"
    const val AntiHijackModel = "AntiHijackModel"
    const val ReverseProxyModel = "ReverseProxyModel"
}
