/*
 * Full-screen one-key phone login page. When data is initialised it asks UserKeyLoginManager for
 * an access result, with this activity as the listener. onUserResult then either binds the phone
 * info and the agreement texts, or falls back to QuickLoginActivity and closes. The login button
 * goes through ClickProxy: if the checkbox is ticked it calls login(), otherwise the privacy
 * dialog opens, and confirming it also calls login(). The bound phoneinfo is the shared state that
 * gates both paths, and login() sends it to AccountRequest, finishing only on success.
 */
package com.calbedor.svideo.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.calbedor.lib.navbar.CommonNavBar
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.dialog.LoadingProgressDialog
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.event.PvAreaId
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityOneKeyLoginBinding
import com.calbedor.svideo.state.OneKeyLoginViewModel
import com.calbedor.svideo.ui.comment.CommentBottomFragment
import com.calbedor.svideo.utils.expend.PageJumpHelper
import com.calbedor.svideo.utils.login.LoginManager
import com.calbedor.svideo.utils.login.UserLoginDialogManager
import com.calbedor.svideo.utils.statistical.UserClickEvent
import com.calbedor.svideo.widgets.dialog.LoginPrivacyAgreeDialog
import com.calbedor.svideo.widgets.spannableUtils.TextViewSpannableUtils
import com.calbedor.uselogin.bean.PhoneInfoEntity
import com.calbedor.uselogin.bean.UserInfoEntity
import com.calbedor.uselogin.onkeylogin.UserKeyLoginManager
import com.calbedor.uselogin.onkeylogin.listener.UserOneKeyPhoneLoginListener
import com.calbedor.uselogin.reqeust.AccountRequest
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import com.calmeria.architecture.utils.NetworkUtils

import me.jessyan.autosize.internal.CancelAdapt

/**
 * Acts as the listener for the one-key SDK result and for the privacy dialog's choice; CancelAdapt
 * opts this page out of AutoSize screen adaptation.
 */
class OneKeyLoginActivity : BaseCommonDataBindingActivity(),UserOneKeyPhoneLoginListener,
    LoginPrivacyAgreeDialog.OnPrivacyAgreeListener,CancelAdapt {

    /**
     * Created on the first login attempt, reused by later attempts, and dismissed and cleared in
     * onDestroy.
     */
    private var loginLoading : LoadingProgressDialog?= null
    /**
     * 隐私协议
     */
    private var mLoginPrivacyDialog : LoginPrivacyAgreeDialog?=null
    /**
     * Lazy, so the view model is fetched from the activity scope on first use, which
     * getDataBindingConfig triggers.
     */
    private val mOneKeyLoginModelState : OneKeyLoginViewModel by lazy {
        getActivityScopeViewModel(OneKeyLoginViewModel::class.java)
    }

    /**
     * The cast only holds once the base class has inflated the layout; lazy defers it until
     * initBindView first reads it.
     */
    private val oneKeyLoginBinding: ActivityOneKeyLoginBinding by lazy {
        binding as ActivityOneKeyLoginBinding
    }
    companion object {
        /**
         * Does nothing when a user is already logged in; otherwise the caller's fromType travels
         * in the extras under the key "fromtype".
         */
        fun goLoginPage(context: Context, fromType: String) {
            val isLogin = UserHelper.getInstance().isLogin
            if (!isLogin) {
                val bundle = Bundle()
                bundle.putString("fromtype", fromType)
                PageJumpHelper.jumpActivity(
                    context, OneKeyLoginActivity::class.java, bundle
                )
            }
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // Hands the view model and a ClickProxy to the layout, so BR.click lets layout click
        // handlers call ClickProxy's methods.
        return DataBindingConfig(R.layout.activity_one_key_login, 6, mOneKeyLoginModelState)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the base class can read it while it creates the page.
        activityAnimationStyle = 1
        super.onCreate(savedInstanceState)
        //标记--第一次进入一键登录全屏
        ConfigSpUtils.Holder.instance.encodeFirstOpenFullLogin()
        // Reports this page view with its label and the pvareaid parameter.
        setPagePv()
    }

    override fun initBindView() {
        super.initBindView()
        UserLoginDialogManager.getInstance().isOpenPage(false)
        // A close-type nav bar whose left icon records a click event and finishes the page.
        oneKeyLoginBinding.minlibNavBar.initNav(CommonNavBar.TYPE_CLOSE)
        oneKeyLoginBinding.minlibNavBar.getLeftIconView().setOnClickListener {
            UserClickEvent.generateOneKeyLoginFullPageClick("4")
            finish()
        }
        // Each toggle of the agreement checkbox records a click, with one event code for checked
        // and another for unchecked.
        oneKeyLoginBinding.minlibTvLoginCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                UserClickEvent.generateOneKeyLoginFullPageClick("3")
            } else {
                UserClickEvent.generateOneKeyLoginFullPageClick("2")
            }

        }
    }

    override fun initBindData() {
        super.initBindData()
        UserLoginDialogManager.getInstance().setIsShowOneKeyLogin(false)
        // Asynchronous: the answer comes back later through onUserResult.
        UserKeyLoginManager.getInstance().getOneKeyAccessRequest(this)
    }

    /**
     * 一键登录sdk返回的数据
     */
    override fun onUserResult(code: Int, phoneInfoEntity: PhoneInfoEntity?) {
        // Only code 1001 with a non-null entity and a non-empty access code counts as usable. For
        // example, 1001 with an empty access code still takes the fallback branch.
        if(code == 1001 && phoneInfoEntity != null && !TextUtils.isEmpty(
                phoneInfoEntity.getAccessCode())
        ){
            // Binding phoneinfo is what lets login run later, since both setOneKeyLogin and
            // onPrivacyAgree skip login while it is null.
            oneKeyLoginBinding.phoneinfo = phoneInfoEntity
            //设置隐私协议文案
            val privacyUrl = phoneInfoEntity.getProtocolUrl()
            val privacyTitle = phoneInfoEntity.getProtocolName()
            val textViewPrivate =oneKeyLoginBinding.minlibTvPrivacyClause
            TextViewSpannableUtils.privateClause(this, privacyUrl , privacyTitle, textViewPrivate)
            //设置用户协议
            val textViewUserAggreement = oneKeyLoginBinding.minlibTvUserAggreement
            TextViewSpannableUtils.userAgreement(this,textViewUserAggreement)
        }else{
            // Fallback path: it reports the failure, opens the quick login page with this page's
            // pvareaid, and closes this page.
            UserKeyLoginManager.getInstance().onLoginResultFailure(false)
            QuickLoginActivity.goQuickLoginActivity(this, mPvareaId,0)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any RESULT_OK coming back from an activity started by this page also closes this page.
        if (resultCode == Activity.RESULT_OK) {
            //关闭页面
            finish()
        }
    }
    inner class ClickProxy {
        fun setOneKeyLogin() {
            // Order matters here: the network check comes first, then the click event, then the
            // agreement state.
            if (!NetworkUtils.isNetworkAvailable(this@OneKeyLoginActivity)) {
                ToastUtils.showToast(this@OneKeyLoginActivity, R.string.network_retry_toast)
                return
            }
            UserClickEvent.generateUserBtnClick("23027")
            if (oneKeyLoginBinding.minlibTvLoginCheckbox.isChecked) {
                // If the SDK has not yet supplied phone info, the tap does nothing.
                if (oneKeyLoginBinding.phoneinfo != null) {
                    login()
                }
            } else {
                //未同意 马上登录 则弹出隐私协议弹窗
                showPrivacyAgreeDialog()
            }
        }

        fun setOnOtherLoginMode() {
            //其他方式登录
            UserClickEvent.generateOneKeyLoginFullPageClick("1")
            // Unlike the SDK failure path, this page stays open underneath the quick login page.
            QuickLoginActivity.goQuickLoginActivity(this@OneKeyLoginActivity, PvAreaId.FULL_ONEKEY_LOGIN_6850318,0)
        }
    }


    //**********************************************隐私协议弹窗***********************************************************
    private fun showPrivacyAgreeDialog() {
        // The dialog is built once and reused. Each call shows it again and refreshes its
        // description from the current phoneinfo before it reports an exposure event.
        if (mLoginPrivacyDialog == null) {
            mLoginPrivacyDialog = LoginPrivacyAgreeDialog(
                this, this
            )
        }
        if (null != mLoginPrivacyDialog) {
            mLoginPrivacyDialog!!.show()
        }
        if (null != mLoginPrivacyDialog) {
            mLoginPrivacyDialog!!.setDialogDescribe(oneKeyLoginBinding.phoneinfo)
        }
        if (null != mLoginPrivacyDialog) {
            mLoginPrivacyDialog!!.setLeftBtnStyle(2)
        }
        if (null != mLoginPrivacyDialog) {
            mLoginPrivacyDialog!!.setRightBtnStyle(0)
        }
        val params = AutoVideoUmsParams()
        params.put(UMParamsConsts.user_id, UserHelper.getInstance().getUserId().toString())
        params.put(UMParamsConsts.subCategoryId, "23027")
        UmsAnalytics.postEventWithShowParams("svideo_start_privacy_agreement_board", params)
    }

    /**
     * 点击确认同意隐私协议回调
     *
     * @param isConfirm boolean true 确认 false 取消
     */
    override fun onPrivacyAgree(isConfirm: Boolean) {
        // Confirming starts login straight away. The checkbox is not ticked here, so the next
        // button tap opens the dialog again.
        if (isConfirm) {
            UserClickEvent.svideo_start_privacy_agreement_board_click("2")
            if (oneKeyLoginBinding.phoneinfo != null) {
                login()
            }
        } else {
            UserClickEvent.svideo_start_privacy_agreement_board_click("1")
        }
    }

    /**
     * 点击一键登录事件
     */
    private fun login() {
        // The network is checked again because the dialog-confirm path reaches this method without
        // going through ClickProxy's check.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_retry_toast)
            return
        }
        // Only the first attempt builds the dialog; later attempts show the same instance again.
        if (loginLoading == null) {
            loginLoading = LoadingProgressDialog.show(this, "登录中...")
        }
        loginLoading?.show()
        // The callback receives a result code and a possibly null ResponseEntity, and the loading
        // dialog is hidden before either branch runs.
        AccountRequest.getRequest(AppConstUrl.URL_ONEKEY_LOGIN,oneKeyLoginBinding.phoneinfo)
        { resultCode: Int, entity: ResponseEntity? ->
            run {
                if(loginLoading!= null){
                    loginLoading?.hide()
                }
                // resultCode 1 means success. In that case entity is expected to be non-null and
                // to carry a UserInfoEntity in result, otherwise the force-unwrap or the cast
                // throws.
                if (resultCode == 1) {
                    val userInfoEntity = entity!!.result as UserInfoEntity
                    UserLoginDialogManager.getInstance().isOpenPage(false)
                    LoginManager.login(this,userInfoEntity)
                    ToastUtils.showSuccessToast(this, "登录成功")
                    // After a successful login, the cached phone info and the comment video id are
                    // cleared before the page closes.
                    UserKeyLoginManager.getInstance().setPhoneInfoEntity(null)
                    CommentBottomFragment.mVid = ""
                    finish()
                } else {
                    // On failure the page stays open. It shows the server message when there is
                    // one and a generic failure toast otherwise.
                    UserKeyLoginManager.getInstance().onLoginResultFailure(true)
                    if (entity != null && !TextUtils.isEmpty(entity.message)) {
                        ToastUtils.showToast(entity.message)
                    } else {
                        ToastUtils.showToast("登录失败")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so that no dialog window outlives the activity.
        loginLoading?.dismiss()
        loginLoading = null
        super.onDestroy()
    }

    private fun setPagePv() {
        setPvLabel(PvLabel.ONEKEY_LOGIN_FULL_LABEL)
        val params = AutoVideoUmsParams()
        // mPvareaId comes from the base activity and is sent as the page view's area parameter.
        params.put(UMParamsConsts.pvareaid, mPvareaId)
        setPvParams(params)
    }
}
