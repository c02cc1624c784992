/*
 * Lets a user attach a phone number to an account coming from a third-party login. The phone and
 * code text watchers decide when the send-code button is enabled and set the view model's
 * isClickLogin flag. The send-code button starts a countdown and requests a code. userLogin or
 * onPrivacyAgree then hands the phone, the code and the ThirdLoginBean to setOnUserLogin, which
 * sends the registration request and shows a loading dialog until the response arrives. A result
 * from the account-login page is passed back as RESULT_OK and the page closes.
 */
package com.calbedor.svideo.ui.login

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.calbedor.emojilib.utils.KeyboardUtil
import com.calbedor.lib.navbar.CommonNavBar
import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ABUtils
import com.calbedor.lib.util.ConfigUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.dialog.LoadingProgressDialog
import com.calbedor.share.bean.ThirdLoginBean
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityBindPhoneBinding
import com.calbedor.svideo.state.OneKeyLoginViewModel
import com.calbedor.svideo.utils.StringHelper
import com.calbedor.svideo.utils.expend.PageJumpHelper
import com.calbedor.svideo.utils.login.UserLoginDialogManager
import com.calbedor.svideo.utils.statistical.UserClickEvent
import com.calbedor.svideo.widgets.dialog.LoginPrivacyAgreeDialog
import com.calbedor.svideo.widgets.spannableUtils.TextViewSpannableUtils
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import com.calmeria.architecture.utils.NetworkUtils

class BindPhoneActivity : BaseCommonDataBindingActivity(), LoginPrivacyAgreeDialog.OnPrivacyAgreeListener {
    /**
     * Activity-scoped state that holds isClickLogin, accountRequest and unBindRequest. It is also
     * handed to DataBindingConfig, so the layout and this class share the same instance.
     */
    private val mLoginModelState by lazy { getActivityScopeViewModel(OneKeyLoginViewModel::class.java) }
    /**
     * The cast matches because getDataBindingConfig supplies R.layout.activity_bind_phone.
     */
    private val quickLoginBinding: ActivityBindPhoneBinding by lazy { binding as ActivityBindPhoneBinding }
    /**
     * Created on the first login attempt and reused after that; it is hidden when a response
     * arrives and dismissed in onDestroy.
     */
    private var loginLoading: LoadingProgressDialog? = null

    /*
     * 第三方登录返回的用户信息
     * */
    var thirdLoginBean: ThirdLoginBean? = null

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(
            R.layout.activity_bind_phone,
            6,
            mLoginModelState
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        activityAnimationStyle = 1
        super.onCreate(savedInstanceState)
        // This is null when the extra is absent. setOnUserLogin then sends no registration
        // request and shows no loading dialog.
        thirdLoginBean = intent.getParcelableExtra("thirdLoginBean")
        // 记录首次打开登录页
        ConfigSpUtils.Holder.instance.encodeFirstOpenFullLogin()
        setPagePv()
    }

    override fun initViewModel() {
        super.initViewModel()
    }

    override fun initBindView() {
        super.initBindView()
        // 关闭一键登录弹框
        UserLoginDialogManager.getInstance().setIsShowOneKeyLogin(false)
        // The left icon closes the page without setting a result, so a caller waiting in
        // onActivityResult gets no RESULT_OK from it.
        quickLoginBinding.minlibNavBar.initNav(CommonNavBar.TYPE_CLOSE)
        quickLoginBinding.minlibNavBar.leftIconView.setOnClickListener {
            UserClickEvent.generateUserRegisterPageClick("6")
            finish()
        }

        // 强制验证码登录入口，只针对百度，360，应用宝
        if (("baidu" == ConfigUtils.getInstance().umChannelId ||
                    "yingyongbao" == ConfigUtils.getInstance().umChannelId ||
                    "360" == ConfigUtils.getInstance().umChannelId)
            && ABUtils.isShowLoginPage()
        ) {
            // Opens the account-login page with an empty fromType and request code 1; when that
            // page returns RESULT_OK, onActivityResult forwards it and closes this page.
            quickLoginBinding.minlibNavBar.setRightText1("账号登录")
            quickLoginBinding.minlibNavBar.rightTextView.setOnClickListener { view: View? ->
                LoginActivity.goLoginActivity(
                    this,
                    "",
                    1
                )
            }
        }

        // 设置按钮未获取验证码状态
        quickLoginBinding.minlibBtSendcode.setUnEnable()
        // The text watchers are attached after the button is disabled, so the button is only
        // re-enabled once the phone watcher sees a valid 11-character number.
        quickLoginBinding.minlibTvPhone.addTextChangedListener(LoginTextWatch(quickLoginBinding.minlibTvPhone, PHONE_EDITTEXT_TYPE))
        quickLoginBinding.minlibTvCode.addTextChangedListener(LoginTextWatch(quickLoginBinding.minlibTvCode, CODE_EDITTEXT_TYPE))

        // Click events are logged only when a field gains focus, never when it loses it.
        quickLoginBinding.minlibTvPhone.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                UserClickEvent.generateUserRegisterPageClick("1")
            }
        }
        quickLoginBinding.minlibTvCode.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                UserClickEvent.generateUserRegisterPageClick("3")
            }
        }
        // The lambda is the button's action: it logs the click, then checkPhoneSendCodeImg
        // validates the number before any code is requested.
        quickLoginBinding.minlibBtSendcode.setText("获取验证码", 60, "s") {
            UserClickEvent.generateUserRegisterPageClick("2")
            checkPhoneSendCodeImg()
        }
        TextViewSpannableUtils.userServerAgreement(this, quickLoginBinding.minlibTvPrivacyAgreement)
        UserLoginDialogManager.getInstance().isOpenPage(false)

        // Only logs the toggle; the checked state itself is read later by userLogin.
        quickLoginBinding.minlibCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                UserClickEvent.generateUserRegisterPageClick("5")
            } else {
                UserClickEvent.generateUserRegisterPageClick("4")
            }
        }
    }

    /**
     * One class serves both input fields, and type picks the branch. Phone input drives the
     * send-code button, while code input drives isClickLogin.
     */
    inner class LoginTextWatch(private val etId: EditText, private val type: Int) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (type == PHONE_EDITTEXT_TYPE) {
                var phone = s.toString()
                phone = phone.trim { it <= ' ' }
                setPhoneInputChange(phone)
            } else if (type == CODE_EDITTEXT_TYPE) {
                setCodeStyle()
                // Counts the raw text length, without trimming.
                val code = s.length
                // 验证码输满6位时先检查手机号是否为空
                if (code == 6) {
                    var mPhone = quickLoginBinding.minlibTvPhone.text.toString()
                    mPhone = mPhone.trim { it <= ' ' }
                    if (TextUtils.isEmpty(mPhone)) {
                        ToastUtils.showToast("请输入手机号")
                        return
                    }
                    mLoginModelState.isClickLogin.set(true)
                } else {
                    // Writes only when the flag is currently true, so edits below 6 characters
                    // cause no repeated writes.
                    if (mLoginModelState.isClickLogin.get() == true) {
                        mLoginModelState.isClickLogin.set(false)
                    }
                }
            }
        }
    }

    /*
     * 用户登录
     * @param view
     */
    fun userLogin(view: View) {
        // Checks run in a fixed order (network, empty phone, phone format, empty code, agreement
        // checkbox), and the first failure shows a toast and stops. The click is logged and the
        // request sent only after all five pass.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.network_retry_toast)
            return
        }

        var userName = quickLoginBinding.minlibTvPhone.text.toString().trim { it <= ' ' }
        var password = quickLoginBinding.minlibTvCode.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast("请输入手机号")
            return
        }

        if (!StringHelper.isPhone(userName)) {
            ToastUtils.showToast("请输入正确手机号")
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入验证码")
            return
        }
        if (!quickLoginBinding.minlibCheckBox.isChecked) {
            ToastUtils.showToast("请同意并同意勾选用户服务协议和隐私协议")
            return
        }
        UserClickEvent.generateUserBtnClick("23026")
        setOnUserLogin(userName, password)
    }

    override fun onPrivacyAgree(isConfirm: Boolean) {
        // A false isConfirm does nothing. On confirm, only network availability is checked before
        // the current field values are submitted.
        if (isConfirm) {
            // 未连接网络
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(R.string.network_retry_toast)
                return
            }
            var userName = quickLoginBinding.minlibTvPhone.text.toString().trim { it <= ' ' }
            var password = quickLoginBinding.minlibTvCode.text.toString().trim { it <= ' ' }
            setOnUserLogin(userName, password)
        }
    }

    private fun setPhoneInputChange(phone: String) {
        // Example: "1380013800" has 10 characters, so the button is disabled and isClickLogin is
        // set false. Once 11 characters pass isPhone, the button is enabled and isClickLogin goes
        // true if the code already has 6 characters. An 11-character invalid number shows a toast
        // on each edit.
        setPhoneStyle()
        val phoneCode = phone.length
        var mIsClickLogin = false
        if (phoneCode == 11) {
            if (StringHelper.isPhone(phone)) {
                //设置状态
                if (!quickLoginBinding.minlibBtSendcode.isDowning) {
                    quickLoginBinding.minlibBtSendcode.setEnable()
                    quickLoginBinding.minlibBtSendcode.stopTick()
                }
                //判断输入验证码长度 来点亮立即登陆按钮
                if (!TextUtils.isEmpty(quickLoginBinding.minlibTvPhone.text)) {
                    val code = quickLoginBinding.minlibTvCode.text.toString().trim { it <= ' ' }.length
                    // A code of any other length leaves isClickLogin unchanged here.
                    if (code == 6) {
                        mLoginModelState.isClickLogin.set(true)
                    }
                }
            } else {
                ToastUtils.showToast("请输入正确手机号")
                quickLoginBinding.minlibBtSendcode.setUnEnable()
                mLoginModelState.isClickLogin.set(mIsClickLogin)
            }
        } else {
            quickLoginBinding.minlibBtSendcode.setUnEnable()
            mLoginModelState.isClickLogin.set(mIsClickLogin)
        }
    }

    /**
     * 校验手机号后获取验证码
     */
    private fun checkPhoneSendCodeImg() {
        var phone = quickLoginBinding.minlibTvPhone.text.toString()
        phone = phone.trim { it <= ' ' }
        // Same empty and format checks as userLogin, but the toasts use string resources.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.minlib_input_phone)
            return
        }
        if (!StringHelper.isPhone(phone)) {
            ToastUtils.showToast(R.string.minlib_input_phone_valid)
            return
        }
        checkPhoneSendCode(phone)
    }

    /*
     * 获取登录验证码并开始倒计时
     * @param phone
     */
    private fun checkPhoneSendCode(phone: String) {
        // The countdown starts before the request, whatever its outcome.
        quickLoginBinding.minlibBtSendcode.delay60Second()
        mLoginModelState.accountRequest.getWXVerificationCode(phone)
        // The toast is shown for every value wxVertifyData emits, without looking at its content.
        mLoginModelState.accountRequest.wxVertifyData.observe(this) { baseBean ->
            ToastUtils.showToast("验证码已经发送")
        }
    }

    private fun setOnUserLogin(userName: String, password: String) {
        KeyboardUtil.hideKeyboard(this)
        // With no thirdLoginBean, no registration request is sent, so no dialog is shown either.
        val bean = thirdLoginBean ?: return
        // Reuses the one dialog instead of creating a new one on each attempt.
        if (loginLoading == null) {
            loginLoading = LoadingProgressDialog.show(this, "登录中...")
        } else {
            loginLoading?.show()
        }
        mLoginModelState.unBindRequest.wxRegist(bean, userName, password)
        // Observers this activity added on earlier attempts are removed first, so one response is
        // handled by one observer.
        mLoginModelState.unBindRequest.wxRegistData.removeObservers(this)
        mLoginModelState.unBindRequest.wxRegistData.observe(this) { registEntityBaseBean ->
            loginLoading?.hide()
            // A failed status or a null result shows the server message. On success this observer
            // only hides the dialog.
            if (!registEntityBaseBean.responseStatus || registEntityBaseBean.result == null) {
                ToastUtils.showToast(registEntityBaseBean.msg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the send-code countdown and dismisses the dialog so neither outlives the activity.
        quickLoginBinding.minlibBtSendcode.destory()
        loginLoading?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtil.hideKeyboard(this)
    }

    private fun setPagePv() {
        // Reports this page under the phone-register label, with mPvareaId as the pvareaid
        // parameter.
        setPvLabel(PvLabel.PHONE_REGISTER_LABEL)
        val umsParams = AutoVideoUmsParams()
        umsParams.put(UMParamsConsts.pvareaid, mPvareaId)
        setPvParams(umsParams)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code qualifies; only a RESULT_OK is passed to this page's caller before it
        // closes.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /*
     * 设置手机号框样式：有值加粗，无值常规
     */
    private fun setPhoneStyle() {
        if (!TextUtils.isEmpty(quickLoginBinding.minlibTvPhone.text.toString())) {
            quickLoginBinding.minlibTvPhone.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            quickLoginBinding.minlibTvPhone.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    /*
     * 设置验证码框样式
     *
     */
    private fun setCodeStyle() {
        // Bold when the code field has text, normal when it is empty; the code watcher calls this
        // on every edit.
        if (!TextUtils.isEmpty(quickLoginBinding.minlibTvCode.text.toString())) {
            quickLoginBinding.minlibTvCode.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            quickLoginBinding.minlibTvCode.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }


    companion object {
        /*
         * 验证码输入框
         * */
        const val CODE_EDITTEXT_TYPE = 2

        /*
         * 手机输入框
         * */
        const val PHONE_EDITTEXT_TYPE = 1

        /**
         * Does nothing if the user is already logged in. The bundle holds only the "fromtype"
         * string, and the result comes back to the caller under requestCode.
         */
        fun goQuickLoginActivity(context: Activity, fromType: String, requestCode: Int) {
            if (!UserHelper.getInstance().isLogin) {
                // 记录首次打开登录页
                ConfigSpUtils.Holder.instance.encodeFirstOpenFullLogin()
                val bundle = Bundle()
                bundle.putString("fromtype", fromType)
                PageJumpHelper.jumpStartResultActivity(context, BindPhoneActivity::class.java, bundle, requestCode)
            }
        }
    }
}
