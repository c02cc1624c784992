/*
 * Displays and toggles whether the account is bound to WeChat. On view setup it requests the
 * current bind state, and the observed result sets both the label and bindState. The single
 * bind-or-unbind action branches on bindState. When bound, it asks for confirmation and then sends
 * a revoke request. When unbound, it runs WeChat authorization and sends the returned login bean
 * as a bind request. Every request result updates the label and bindState together on success, or
 * toasts the server message on failure.
 */
package com.calbedor.svideo.ui.mine.activity

import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.dialog.CustomerDialog
import com.calbedor.share.bean.ThirdLoginBean
import com.calbedor.share.core.platforms.inter.AuthListener
import com.calbedor.share.core.platforms.wechat.WXAuth
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityAccountAndSafeBinwxBinding
import com.calbedor.svideo.state.UnBindWXModel
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity

/**
 * 账号与安全中的绑定微信
 */
class UnBindWXActivity : BaseCommonDataBindingActivity() {

    /**
     * All three requests (bind state, bind, revoke) go through this model's unBindRequest.
     */
    private val followAndFansModelState: UnBindWXModel by lazy {
        getActivityScopeViewModel(UnBindWXModel::class.java)
    }
    private val unBindWXBinding: ActivityAccountAndSafeBinwxBinding by lazy {
        getBinding() as ActivityAccountAndSafeBinwxBinding
    }

    /**
     * Decides what bindOrUnbind does. It stays false until a response says otherwise, so a tap
     * before the bind-state result arrives starts the bind flow.
     */
    var bindState = false //默认没有绑定


    override fun getDataBindingConfig(): DataBindingConfig {
        setPagePv()
        return DataBindingConfig(
            R.layout.activity_account_and_safe_binwx,
            6, followAndFansModelState
        )
            .addBindingParam(BR.click, Click())
    }

    /**
     * Runs the bind-state lookup once, during view setup.
     */
    override fun initBindView() {
        super.initBindView()
        getWXBindState()
    }

    private fun setPagePv() {
        //设置标签
        setPvLabel(PvLabel.SVIDEO_ACCOUNT_SAFE)
        //设置参数
        val params = AutoVideoUmsParams()
        params.put(UMParamsConsts.pvareaid, "")
        setPvParams(params)
    }

    /**
     * 解绑弹框
     */
    fun showDialog() {
        // Only the confirm button reaches toRevokeWX; the cancel button does nothing.
        CustomerDialog.showOKAndCancelDialog(
            this,
            R.drawable.icon_push_dialog,
            "解除微信绑定",
            "解除绑定后将无法使用微信号登录闪辆",
            "确定解除",
            { dialog, which ->
                toRevokeWX()
            }, "暂不解除", { dialog, which -> })
    }

    /**
     * 绑定微信
     */
    fun wxBind() {
        // A successful authorization hands its login bean to toBindWX. A failed one is ignored, so
        // the label and bindState stay as they were.
        val wxAuth = WXAuth(this)
        //根据回调的结果是否成功，判断是否需要绑定
        wxAuth.authorize(object : AuthListener {

            override fun onAuthSuccess(thirdLoginBean: ThirdLoginBean) {
                toBindWX(thirdLoginBean)
            }

            override fun onAuthFail() {

            }
        })
    }

    /**
     * 获取绑定状态
     */
    fun getWXBindState() {
        // Only the string "1" counts as bound. Any other value, including null, sets "未绑定" and
        // false; for example bindWeixin "0" gives unbound. A failed or null result only shows
        // result.msg and keeps the previous state.
        followAndFansModelState.unBindRequest.getIsExistsBind()
        followAndFansModelState.unBindRequest.setData.observe(this) { result ->
            if (result.responseStatus && result.result != null) {
                val bindBean = result.result
                if ("1".equals(bindBean!!.bindWeixin)) {
                    //此处返回1为绑定
                    unBindWXBinding.bindWx.setTextContent("已绑定")
                    bindState = true
                } else {
                    unBindWXBinding.bindWx.setTextContent("未绑定")
                    bindState = false
                }
            } else {
                ToastUtils.showToast(result.msg)
            }
        }
    }

    /**
     * 绑定微信
     */
    fun toBindWX(thirdLoginBean: ThirdLoginBean) {
        // The bind request is sent first and its LiveData observed after. Failure toasts the
        // message and leaves bindState false.
        followAndFansModelState.unBindRequest.insertOpenPlant(thirdLoginBean)
        followAndFansModelState.unBindRequest.wxInsertData.observe(this) { result ->
            if (!result.responseStatus) {
                ToastUtils.showToast(result.msg)
            } else {
                unBindWXBinding.bindWx.setTextContent("已绑定")
                bindState = true
            }
        }
    }

    /**
     * 解除绑定微信
     */
    fun toRevokeWX() {
        // Revoke mirrors toBindWX: success shows "未绑定" and clears bindState, while failure only
        // toasts the message.
        followAndFansModelState.unBindRequest.wxRevoke()
        followAndFansModelState.unBindRequest.wxRevokeData.observe(this) { result ->
            if (!result.responseStatus) {
                ToastUtils.showToast(result.msg)
            } else {
                unBindWXBinding.bindWx.setTextContent("未绑定")
                bindState = false
            }
        }
    }

    inner class Click {
        /**
         * 返回
         */
        fun back() {
            finish()
        }

        /**
         * 绑定或解除绑定
         */
        fun bindOrUnbind() {
            // True opens the unbind confirmation; false starts WeChat authorization directly,
            // without a dialog.
            if (bindState) {
                showDialog()
            } else {
                wxBind()
            }
        }
    }
}
