/*
 * Routes a share request to the WeChat, QQ or Weibo handler that matches the channel code. Before
 * routing, it stamps the share URL with a shareplatform query value for that channel. The caller's
 * listener gets onStartProgress and then the handler's own callbacks. It gets shareFailure if the
 * handler is missing. The host activity must pass its onActivityResult calls to this class so the
 * QQ and Weibo handlers see their results.
 */
package com.calbedor.share.core

import android.app.Activity
import android.content.Intent
import com.calbedor.share.bean.ShareData
import com.calbedor.share.core.platforms.ChannelPlatform
import com.calbedor.share.core.platforms.inter.ShareListener
import com.calbedor.share.core.platforms.qq.IQQShare
import com.calbedor.share.core.platforms.wechat.WXShare
import com.calbedor.share.core.platforms.weibo.WBShare

/**
 * All three platform handlers are built eagerly from the same activity when this class is created.
 */
class ShareHelper(var activity: Activity) {

    private var iqqShare: IQQShare? = IQQShare(activity)
    private var wxShare: WXShare? = WXShare(activity)
    private var wbShare: WBShare? = WBShare(activity)
    /**
     * 统一分享数据api
     */
    fun share(@ChannelPlatform platform: Int, data: ShareData, listener: ShareListener?) {

        // Unmapped channels such as LOCAL_ALBUM yield "", so the URL still gets "shareplatform="
        // with an empty value.
        val pt = getPlatform(platform)
        // The tag is removed only when it is the final parameter. "/v?a=1&shareplatform=qq"
        // becomes "/v?a=1", but "/v?shareplatform=qq&a=1" is left unchanged.
        val shareUrl = data.shareUrl?.replace(Regex("[?&]shareplatform=[^?&#]*$"), "")
        if (shareUrl != null) {
            // Adds the platform tag, e.g. "/v" becomes "/v?shareplatform=qq"; "&" is used when a
            // query already exists. A tag left by an earlier call is replaced. data is modified in place.
            data.shareUrl = shareUrl + (if (shareUrl.indexOf("?") == -1) "?shareplatform=" else "&shareplatform=") + pt
        }

        // For channels not listed below, nothing is called on the listener after the URL change.
        when (platform) {
            ChannelPlatform.WX, ChannelPlatform.WX_MOMENTS -> {
                // When the handler is null, failure is reported without a preceding
                // onStartProgress.
                if (wxShare == null) {
                    listener?.shareFailure(ShareConfig.ERROR.ERROR_SHARE_ERROR)
                } else {
                    listener?.onStartProgress()
                    wxShare?.share(platform, data, listener)
                }
            }
            ChannelPlatform.QQ, ChannelPlatform.QQ_ZONE -> {
                if (iqqShare == null) {
                    listener?.shareFailure(ShareConfig.ERROR.ERROR_SHARE_ERROR)
                } else {
                    listener?.onStartProgress()
                    iqqShare?.share(platform, data, listener)
                }
            }
            ChannelPlatform.SINA_WEIBO -> {
                if (wbShare == null) {
                    listener?.shareFailure(ShareConfig.ERROR.ERROR_SHARE_ERROR)
                } else {
                    listener?.onStartProgress()
                    wbShare?.share(platform, data, listener)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 分享平台对应的链接参数值
     */
    private fun getPlatform(@ChannelPlatform platform: Int): String {
        // These strings are the values appended after shareplatform= in share().
        return when (platform) {
            ChannelPlatform.WX -> "weixin"
            ChannelPlatform.WX_MOMENTS -> "weixincircle"
            ChannelPlatform.QQ -> "qq"
            ChannelPlatform.QQ_ZONE -> "qqzone"
            ChannelPlatform.SINA_WEIBO -> "weibo"
            else -> ""
        }
    }

    /**
     * Only the QQ and Weibo handlers receive the result here; WeChat is not given it.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        iqqShare?.onResult(requestCode, resultCode, data)
        wbShare?.onResult(requestCode, resultCode, data)

    }
}
