/*
 * Turns WeChat SDK responses into overridable hooks for login and sharing. Construction creates
 * and registers the API client and records the instance in the shared weak map. onResult hands the
 * returned Intent to the SDK with this object as handler, which leads to onResp. onResp branches
 * on response type and error code and calls the login or share hooks, which subclasses override.
 */
package com.calbedor.share.core.platforms.wechat

import android.app.Activity
import android.content.Intent
import com.calbedor.lib.util.ToastUtils
import com.calbedor.share.core.ShareConfig
import com.calbedor.share.core.platforms.inter.IResult
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.WeakHashMap

/**
 * 微信支持包含 登录、及相关分享
 */
open class WXBase(activity: Activity): IWXAPIEventHandler, IResult {

    var activity:Activity = activity

    var wxAppId: String = "YOUR_WX_APP_ID"

    var mApi: IWXAPI

    init {
        // wxAppId is read here during construction, so changing it later does not re-create or
        // re-register mApi.
        mApi = WXAPIFactory.createWXAPI(activity.applicationContext, wxAppId, true)
        mApi.registerApp(wxAppId)
        services[this] = true
    }


    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {

        resp?.let {
            // The code's own comments mark type 1 as the login callback and type 2 as the share
            // callback; other types are ignored.
            when (it.getType()) {
                1 -> //登录回调
                    when (it.errCode) {
                        // The cast selects the SendAuth overload of onResultOk instead of the
                        // share one.
                        BaseResp.ErrCode.ERR_OK -> onResultOk(it as SendAuth.Resp)
                        // Cancellation and every other error show the same toast and call
                        // onAuthFail.
                        BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            ToastUtils.showToast("登录失败")
                            onAuthFail()
                        }
                        else -> {
                            ToastUtils.showToast("登录失败")
                            onAuthFail()
                        }
                    }
                2 -> //分享回调
                    when (it.errCode) {
                        BaseResp.ErrCode.ERR_OK -> onResultOk(it as SendMessageToWX.Resp)
                        BaseResp.ErrCode.ERR_USER_CANCEL -> shareCancel()
                        else -> {
                            // A null or empty errStr is replaced by
                            // ShareConfig.ERROR.ERROR_SHARE_ERROR, so shareFailure always receives
                            // a message.
                            val errMsg = it.errStr
                            shareFailure(
                                if (errMsg == null || errMsg.isEmpty())
                                    ShareConfig.ERROR.ERROR_SHARE_ERROR
                                else it.errStr
                            )
                        }
                    }
                else -> {}
            }
        }

    }

    override fun onResult(requestCode: Int, resultCode: Int, resp: Intent?) {
        mApi.handleIntent(resp, this)
    }

    /**
     * An override that does not call super skips shareSuccess.
     */
    protected open fun onResultOk(resp: SendMessageToWX.Resp) {
        shareSuccess()
    }

    open fun onResultOk(resp: SendAuth.Resp) {}

    open fun onAuthFail() {}

    open fun shareSuccess() {}

    open fun shareFailure(msg: String) {}

    open fun shareCancel() {}

    companion object {

        const val TAG = "==WXBase==>"

        /**
         * Keys are weak, so an instance's entry disappears once nothing else references it.
         */
        var services = WeakHashMap<IResult, Boolean>()

        var REQUEST_CODE = 2000
    }

}
