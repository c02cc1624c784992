/*
 * Sends content to WeChat through the open SDK API object `mApi` inherited from WXBase, handling
 * text, image, webpage and app launch by `shareType`. `share` checks the install and inputs, may
 * load a thumbnail on an IO coroutine, and then calls `send`. `send` builds the request off the
 * main thread with `makeReq` and dispatches it from the main thread. The listener given to `share`
 * is kept in `mShareListener`, so the result overrides at the end report to the most recent
 * caller.
 */
package com.calbedor.share.core.platforms.wechat

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.content.FileProvider

import com.calbedor.lib.util.GlobalConfig
import com.calbedor.share.bean.ShareData
import com.calbedor.share.core.ShareConfig
import com.calbedor.share.core.platforms.inter.ShareListener
import com.calbedor.share.util.ImageTool
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * desc   : 微信
 */
class WXShare(activity: Activity) : WXBase(activity) {

    /**
     * 分享回调
     */
    var mShareListener: ShareListener? = null

    /**
     * 分享
     */
    fun share(platform: Int, data: ShareData, listener: ShareListener?) {
        // Stored before any check, so later result callbacks go to this listener; a second `share`
        // call replaces the first one.
        mShareListener = listener
        // With the app missing, failure is reported synchronously and nothing else runs.
        if (!mApi.isWXAppInstalled) {
            mShareListener?.onEndProgress()
            listener?.shareFailure(ShareConfig.ERROR.ERROR_WX_NOT_INSTALL)
            return
        }
        // Image shares need `shareImage` set, but the request is built from `shareBitmapPath`, so
        // both are checked.
        if (data.shareType == 1) { //图片类型
            if (data.shareImage == null) {
                mShareListener?.onEndProgress()
                listener?.shareFailure(ShareConfig.ERROR.ERROR_PICTURE_ERROR)
                return
            }
            // This path check runs in a main-thread coroutine, so its failure or send happens
            // after `share` has returned.
            GlobalScope.launch(Dispatchers.Main) {
                if (data.shareBitmapPath == null) {
                    mShareListener?.onEndProgress()
                    listener?.shareFailure(ShareConfig.ERROR.ERROR_PICTURE_ERROR)
                } else {
                    send(platform, data, listener)
                }
            }

        } else if (data.shareType == 2) { //视频类型

            // With neither thumbnail source, the webpage is sent without `thumbData`.
            if (data.thumbUrl.isNullOrEmpty() && data.thumbPath.isNullOrEmpty()) {
                send(platform, data, listener)
            } else {

                GlobalScope.launch(Dispatchers.Main) {
                    //获取缩略图
                    var thumbBytes = GlobalScope.async(Dispatchers.IO) {
                        var byteArray: ByteArray? = null
                        // The network load is made inside the IO dispatcher block, off the main
                        // thread.
                        var urlImageBytes = data.thumbUrl?.let {
                            ImageTool.loadNetImage(
                                it
                            )
                        }
                        if (urlImageBytes != null) {
                            // thumbUrl is loaded first, then thumbPath. The image is scaled to 150x150 and
                            // stored as JPEG, and a null result is reported as a picture error.
                            val thumb: Bitmap = Bitmap.createScaledBitmap(
                                ImageTool.toBitmap(
                                    urlImageBytes
                                ), 150, 150, true
                            )
                            byteArray = ImageTool.toBytes(thumb, Bitmap.CompressFormat.JPEG)
                        }
                        // Fallback to the local file when no URL was given or the URL image
                        // produced no bytes.
                        if (byteArray == null) {
                            // An empty path is skipped, and a file `decodeFile` cannot read yields
                            // null, leaving `byteArray` null.
                            val local = data.thumbPath?.takeIf { it.isNotEmpty() }
                                ?.let { BitmapFactory.decodeFile(it) }
                            if (local != null) {
                                // Scaling ignores aspect ratio, so a 300x600 image becomes a
                                // stretched 150x150.
                                val thumb: Bitmap = Bitmap.createScaledBitmap(local, 150, 150, true)
                                byteArray = ImageTool.toBytes(thumb, Bitmap.CompressFormat.JPEG)
                            }
                        }
                        byteArray
                    }.await()
                    //校验缩略图
                    if (thumbBytes == null) {
                        mShareListener?.onEndProgress()
                        listener?.shareFailure(ShareConfig.ERROR.ERROR_PICTURE_ERROR)
                    } else {
                        // The encoded thumbnail is written back into the ShareData so `makeReq`
                        // can copy it into `msg.thumbData`.
                        data.shareBitmapBytes = thumbBytes
                        send(platform, data, listener)
                    }
                }
            }
        } else if (data.shareType == 3) { //打开微信
            // Type 3 only opens the app's launcher screen in a new task. Nothing is sent; progress
            // is ended and no result callback is made.
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp =
                ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            mShareListener?.onEndProgress()
            activity.startActivity(intent)
        } else {
            // Any other `shareType`, including 0 for text, goes straight to `send`.
            send(platform, data, listener)
        }
    }

    /**
     * 发送请求
     */
    private fun send(platform: Int, data: ShareData, listener: ShareListener?): Job {
        // `makeReq` runs on IO and is awaited, so `sendReq` and the listener calls happen on the
        // main thread.
        return GlobalScope.launch(Dispatchers.Main) {
            //分享信息
            val req = GlobalScope.async(Dispatchers.IO) {
                makeReq(platform, data)
            }.await()
            //判断
            if (req != null) {
                // Progress ends before `sendReq`; success, failure or cancel arrives later through
                // the overrides below.
                mShareListener?.onEndProgress()
                mApi.sendReq(req)
            } else {
                mShareListener?.onEndProgress()
                // A null request comes from `makeReq` only when a type 2 share has no URL.
                listener?.shareFailure(ShareConfig.ERROR.ERROR_SHARE_ERROR)
            }
        }
    }

    /**
     * 创建消息体
     */
    private fun makeReq(
        platform: Int,
        shareData: ShareData
    ): BaseReq? {

        /**传输内容*/
        lateinit var transaction: String
        val msg = WXMediaMessage()
        shareData.shareTitle?.let {
            msg.title = it
        }
        shareData.description?.let {
            msg.description = it
        }

        // Type 0 sends `shareContent` as plain text.
        if (shareData.shareType == 0) {//文字
            transaction = "text"
            msg.mediaObject = WXTextObject(shareData.shareContent)
        } else if (shareData.shareType == 1) { //图片
            transaction = "img"
            val imgObj = WXImageObject()
            // The image goes as a path, given as a FileProvider content URI string when both
            // version checks pass.
            val file = File(shareData.shareBitmapPath)
            //兼容7.0后分享
            if (checkVersionValid(GlobalConfig.getInstance().context) && checkAndroidNotBelowN()) {
                // `getFileUri` returns null for a missing file, leaving `imagePath` null.
                imgObj.imagePath = getFileUri(GlobalConfig.getInstance().context, file)
            } else {
                imgObj.imagePath = file.absolutePath
            }

            msg.mediaObject = imgObj
        } else if (shareData.shareType == 2) {  //网页
            transaction = "video"
            // Without a URL no request is built, and `send` reports `ERROR_SHARE_ERROR`.
            if (shareData.shareUrl.isNullOrEmpty())
                return null
            shareData.shareBitmapBytes?.let {
                msg.thumbData = it
            }
            val webpage = WXWebpageObject()
            webpage.webpageUrl = shareData.shareUrl
            msg.mediaObject = webpage
        }

        // Description order is explicit description, then `shareContent`, then `shareTitle`; for
        // example, a null description, an empty content and title "A" give "A".
        if (msg.description.isNullOrEmpty()) {
            msg.description = if (shareData.shareContent.isNullOrEmpty())
                shareData.shareTitle
            else shareData.shareContent
        }
        val req = SendMessageToWX.Req()

        // Appending the time in milliseconds makes each transaction string differ, e.g. "img"
        // followed by the current millisecond count.
        req.transaction = transaction + System.currentTimeMillis()
        req.message = msg
        // Platform 1 targets a chat session; every other value targets the timeline.
        req.scene =
            if (platform == 1) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        return req
    }

    /**
     * 判断微信版本
     */
    fun checkVersionValid(context: Context?): Boolean {
        // True when the API level reported by `mApi` for the installed app is at least this fixed
        // threshold.
        return mApi.wxAppSupportAPI >= 0x27000D00
    }


    /**
     * 安卓版本判断
     */
    fun checkAndroidNotBelowN(): Boolean {
        // True on API level 24 (Android 7.0) and above.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            true
        } else false

    }

    /**
     * 为FileProvider设置共享文件路径
     */
    fun getFileUri(
        context: Context,
        file: File?
    ): String? {
        // A null or missing file gives null, which `makeReq` stores as the image path.
        if (file == null || !file.exists()) {
            return null
        }
        // 兼容7.0
        val contentUri = FileProvider.getUriForFile(
            context, "com.calbedor.svideo.fileprovider", file
        )
        // `getUriForFile` throws `IllegalArgumentException` unless the authority matches a
        // FileProvider in the manifest; this grant then lets the WeChat package read the URI.
        context.grantUriPermission(
            "com.tencent.mm", contentUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        return contentUri.toString()
    }


    //分享取消
    override fun shareCancel() {
        // These overrides forward to the listener stored by the latest `share` call; with no
        // listener they do nothing.
        mShareListener?.shareCancel()
    }

    //分享失败
    override fun shareFailure(msg: String) {
        mShareListener?.shareFailure(msg)
    }

    //分享成功
    override fun shareSuccess() {
        mShareListener?.shareSuccess()
    }
}
