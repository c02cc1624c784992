/*
 * Shares a ShareData item to Sina Weibo through the Weibo SDK and passes the SDK's outcome to a
 * ShareListener. Building a WBShare registers the app with the key, redirect URL and scope from
 * ShareConfig. share() checks the API and the installed app, then either launches Weibo directly
 * or builds a WeiboMultiMessage on the main thread, loading image bytes or a web thumbnail on the
 * IO dispatcher. The host must forward activity results to onResult, so the SDK can call
 * onComplete, onError or onCancel, which report to the listener stored by the latest share() call.
 */
package com.calbedor.share.core.platforms.weibo

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap

import com.calbedor.share.bean.ShareData
import com.calbedor.share.core.ShareConfig
import com.calbedor.share.core.platforms.inter.ShareListener
import com.calbedor.share.util.ImageTool
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.sina.weibo.sdk.share.WbShareCallback

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class WBShare(var activity: Activity) : WbShareCallback {

    var mWBAPI: IWBAPI? = null
    /**
     * Each share() call overwrites this, so the SDK callbacks always go to the listener of the
     * most recent share.
     */
    var mShareListener: ShareListener? = null

    init {
        initSdk( )
    }

    fun initSdk() {
        val authInfo = AuthInfo(
            activity,
            ShareConfig.SINA_WB_APP_KY,
            ShareConfig.SINA_WB_REDIRECT_URL,
            ShareConfig.SINA_WB_SCOPE
        )
        mWBAPI = WBAPIFactory.createWBAPI(activity)
        mWBAPI?.registerApp(activity, authInfo)
    }

    fun share(
        platform: Int,
        data: ShareData,
        listener: ShareListener?
    ) {

        data.shareBitmapBytes = null
        mShareListener = listener

        if (mWBAPI == null) {
            listener?.apply {
                onEndProgress()
                shareFailure(ShareConfig.ERROR.ERROR_SHARE_ERROR)
            }
            return
        }

        // The null check just above is what keeps this !! from throwing.
        if (!mWBAPI!!.isWBAppInstalled) {
            listener?.apply {
                onEndProgress()
                shareFailure(ShareConfig.ERROR.ERROR_WB_NOT_INSTALL)
            }
            return
        }

        // share type 3: just open the Weibo app
        if (data.shareType == 3) {
            val shareIntent = Intent(Intent.ACTION_MAIN);
            val sinaComponentName = ComponentName(
                "com.sina.weibo",
                "com.sina.weibo.SplashActivity"
            );
            shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.component = sinaComponentName;
            // This path ends progress on the listener but reports no share result.
            listener?.onEndProgress()
            activity.startActivity(shareIntent);
            return
        }

        // Message building and shareMessage run on the main thread, while the awaited async blocks
        // suspend it for IO work instead of blocking it.
        GlobalScope.launch(Dispatchers.Main) {
            //1，初始化微博的分享消息
            var weiboMessage = WeiboMultiMessage()

            //2，初始化消息对象
            if (data.shareContent != null) {
                val textObject = TextObject()
                textObject.text = data.shareContent
                weiboMessage.textObject = textObject
            }

            //3，设置消息中的图片信息
            var imgBytes = GlobalScope.async(Dispatchers.IO) {
                // Yields null when no shareImage is set, which fails every type but 2 below.
                data.shareImage?.toBytes()
            }.await()
            // Image bytes are required for every type that reaches here except web pages, since
            // only the image branch uses them.
            if (imgBytes == null && 2 != data.shareType) {
                listener?.onEndProgress()
                listener?.shareFailure(ShareConfig.ERROR.ERROR_PICTURE_ERROR)
                return@launch
            }

            // share type 2 is a web page, every other type an image
            if (2 != data.shareType) {
                // The !! holds because the check above already returned when imgBytes was null for
                // any type other than 2.
                setImgMessage(weiboMessage, imgBytes!!)
            } else {
                var webpageObject = WebpageObject()
                val thumb = GlobalScope.async(Dispatchers.IO) {
                    //设置缩略图
                    val shareBitmap =
                        data.thumbUrl?.let { ImageTool.loadNetImage(it) }
                    shareBitmap?.let {
                        // The bitmap is compressed as JPEG with 30 * 1024, that is 30,720, as the
                        // size argument; a missing thumbUrl or failed load gives a null thumb.
                        ImageTool.compress(it, 30 * 1024, Bitmap.CompressFormat.JPEG)
                    }
                }.await()
                // A missing thumbnail aborts only when a listener exists; with no listener the web
                // page is still shared, just without thumbData.
                if (thumb == null && listener != null) {
                    listener.onEndProgress()
                    listener.shareFailure(ShareConfig.ERROR.ERROR_PICTURE_ERROR)
                    return@launch
                }
                if (thumb != null) webpageObject.thumbData = thumb

                // A random UUID gives each web page object a fresh identify value.
                webpageObject.identify = UUID.randomUUID().toString()
                //相关数据
                webpageObject.title = data.shareTitle
                webpageObject.description = data.shareContent

                //任意文字
                webpageObject.defaultText = "分享网页"
                webpageObject.actionUrl = data.shareUrl
                weiboMessage.mediaObject = webpageObject
            }

            listener?.onEndProgress()
            // Progress ends before the hand-off, because the share's result arrives later through
            // onResult and the callbacks below.
            mWBAPI?.shareMessage(activity, weiboMessage, true)
        }
    }

    private fun setImgMessage(weiboMessage: WeiboMultiMessage, imgBytes: ByteArray) {
        val imageObject = ImageObject()
        imageObject.imageData = imgBytes

        weiboMessage.imageObject = imageObject

    }

    fun onResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?) {
        // requestCode and resultCode are ignored; the SDK reads the intent itself and calls back
        // into this object.
        mWBAPI?.doResultIntent(data, this)
    }

    override fun onComplete() {
        mShareListener?.shareSuccess()
    }

    override fun onError(error: UiError?) {
        // Falls back to ERROR_SHARE_ERROR when the error or its message is null or empty, so the
        // !! runs only on a non-empty message.
        val errorMsg =
            if (error?.errorMessage.isNullOrEmpty()) ShareConfig.ERROR.ERROR_SHARE_ERROR   else  error?.errorMessage!!
        mShareListener?.shareFailure(errorMsg)
    }

    override fun onCancel() {
        mShareListener?.shareCancel()
    }
}
