/*
 * Gathers the app keys, endpoints and user-facing error texts used by the sharing code. The main
 * constants are compile-time values. The error messages are mutable vars.
 */
package com.calbedor.share.core

object ShareConfig {
    const val WX_APP_ID = "YOUR_WX_APP_ID"//微信appid
    const val WX_SECRET = "YOUR_WX_SECRET"//微信secret
    const val WX_BASE_URL = "https://api.weixin.qq.com/sns"//微信获取id的接口路径
    const val QQ_APP_ID = "YOUR_QQ_APP_ID"//qqappid
    val SINA_WB_APP_KY = "YOUR_SINA_WB_APP_KEY"//微博的appkey
    val SINA_WB_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"//微博回调地址
    val SINA_WB_SCOPE = "all"//授权范围
    /**
     * These messages are vars, so any caller can replace them at runtime, for example to localise
     * them.
     */
    object ERROR {
        var ERROR_WX_NOT_INSTALL = "未安装微信"
        var ERROR_WB_NOT_INSTALL = "未安装微博"
        var ERROR_QQ_NOT_INSTALL = "未安装QQ"
        var ERROR_SHARE_ERROR = "分享失败"
        var ERROR_PICTURE_ERROR = "图片下载失败"
    }
}
