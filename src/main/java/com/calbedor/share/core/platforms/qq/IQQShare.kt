/*
 * Shares a title, summary, link and thumbnail to QQ through the Tencent SDK and relays the SDK's
 * result to a ShareListener. share checks the SDK instance and the QQ install, then builds a
 * parameter Bundle. For platform 3 it first downloads the thumbnail on the IO dispatcher so a
 * local path can be sent. send then hands the Bundle to the SDK on the main dispatcher. The class
 * is itself the SDK's IUiListener, so onComplete, onError, onCancel and onWarning report to
 * whichever listener share last stored. The host must forward activity results through onResult
 * for these callbacks to arrive.
 */
package com.calbedor.share.core.platforms.qq

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.calbedor.share.bean.ShareData
import com.calbedor.share.core.ShareConfig
import com.calbedor.share.core.platforms.inter.IResult
import com.calbedor.share.core.platforms.inter.ShareListener
import com.calbedor.share.util.ImageTool
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 配置shareSDK使用IUiListener
 *
 */
class IQQShare(var activity: Activity) : IUiListener, IResult {

    /**
     * Set by share before sending, and the SDK callbacks report to it, so a later share replaces
     * the earlier listener.
     */
    var mShareListener: ShareListener? = null

    /**
     * Checked for null by share, which then fails at once without contacting the SDK.
     */
    private var instance: Tencent?

    //配置shareSDK使用FileProvider
    init {
        val authority = activity.packageName + "fileprovider"
        instance = Tencent.createInstance("YOUR_QQ_APP_ID", activity.applicationContext, authority)
    }

    fun share(platform: Int, data: ShareData, listener: ShareListener?) {
        if (instance == null) {
            listener?.onEndProgress()
            listener?.shareFailure(ShareConfig.ERROR.ERROR_SHARE_ERROR)
            return
        }
        if (!instance!!.isQQInstalled(activity)) {
            listener?.onEndProgress()
            listener?.shareFailure(ShareConfig.ERROR.ERROR_QQ_NOT_INSTALL)
            return
        }
        // shareType 3 only opens QQ's launcher activity. Nothing is shared; progress is ended
        // and no result callback is made.
        if (data.shareType == 3) {
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            listener?.onEndProgress()
            activity.startActivity(intent)
            return
        }
        // Stored only after the early returns, so the instance, install and launcher cases report
        // to the passed listener directly.
        mShareListener = listener
        val params = Bundle()
        // shareType 1 gives req_type 5 and any other type gives 1; platform 3 gives cflag 2 and
        // any other platform gives 1.
        params.putInt("req_type", if (data.shareType == 1) 5 else 1)
        params.putInt("cflag", if (platform == 3) 2 else 1)
        if (data.shareTitle != null) params.putString("title", data.shareTitle)
        if (data.shareContent != null) params.putString("summary", data.shareContent)
        if (data.shareUrl != null) params.putString("targetUrl", data.shareUrl)
        if (!TextUtils.isEmpty(data.thumbUrl)) {
            // Only for platform 3 is the thumbnail downloaded first; if loadNetImageToFilePath
            // returns null, the remote URL is sent as imageUrl instead of a local path.
            if (platform == 3) {
                GlobalScope.launch(Dispatchers.Main) {
                    val job = GlobalScope.async(Dispatchers.IO) {
                        ImageTool.loadNetImageToFilePath(activity, data.thumbUrl!!)
                    }
                    val path = job.await()
                    if (path == null) {
                        params.putString("imageUrl", data.thumbUrl);
                        send(params)
                    } else {
                        params.putString("imageLocalUrl", path);
                        send(params)
                    }
                }
            } else {
                params.putString("imageUrl", data.thumbUrl)
                send(params)
            }
        } else {
            send(params)
        }
    }


    /**
     * Ends progress just before the SDK call and passes this object as the listener for the share
     * result.
     */
    private fun send(params: Bundle) = GlobalScope.launch(Dispatchers.Main) {
        mShareListener?.onEndProgress()
        instance?.shareToQQ(activity, params, this@IQQShare)
    }

    override fun onComplete(response: Any?) {
        mShareListener?.shareSuccess()
    }

    override fun onError(e: UiError?) {
        // Uses the SDK's message when it is present and non-empty, otherwise the generic share
        // error.
        val errorMsg = if (e != null && !e.errorMessage.isNullOrEmpty()) {
            e.errorMessage
        } else ShareConfig.ERROR.ERROR_SHARE_ERROR
        mShareListener?.shareFailure(errorMsg)
    }

    override fun onCancel() {
        mShareListener?.shareCancel()
    }

    /**
     * A warning is reported as a generic share failure.
     */
    override fun onWarning(warning: Int) {
        mShareListener?.shareFailure(ShareConfig.ERROR.ERROR_SHARE_ERROR)
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only these two request codes are passed to the SDK; any other result is ignored here.
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this)
        }
    }
}
