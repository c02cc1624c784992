/*
 * Drives a login screen that takes a phone number, a password and an image captcha code. Text
 * watchers on the three fields, plus a phone-format check, switch the activity-scoped view model's
 * isClickLogin flag on and off. ClickProxy is handed to the layout through data binding and runs
 * the full validation when the user submits. A valid submission shows a reused loading dialog,
 * asks accountRequest to log in, and handles tokenQuickLoginLiveData through a single observer
 * registered on the first attempt. The captcha image is requested at creation and again on each
 * tap, then decoded from a string into a bitmap.
 */
package com.calbedor.svideo.ui.login

import android.app.Activity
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
import com.calbedor.lib.util.BitmapHelper
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.dialog.LoadingProgressDialog
import com.calbedor.svideo.R
import com.calbedor.svideo.databinding.ActivityLoginBinding
import com.calbedor.svideo.state.LoginViewModel
import com.calbedor.svideo.utils.StringHelper
import com.calbedor.svideo.utils.expend.PageJumpHelper
import com.calbedor.svideo.utils.login.LoginManager
import com.calbedor.svideo.widgets.spannableUtils.TextViewSpannableUtils
import com.calbedor.uselogin.bean.CodeImageEntity
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import com.calmeria.architecture.utils.NetworkUtils
import me.jessyan.autosize.internal.CancelAdapt

class LoginActivity : BaseCommonDataBindingActivity(), CancelAdapt {
    //登陆点击状态
    private val mLoginViewModelState: LoginViewModel by lazy {
        getActivityScopeViewModel(LoginViewModel::class.java)
    }
    private val loginViewBinding: ActivityLoginBinding by lazy {
        getBinding() as ActivityLoginBinding
    }

    /**
     * The three type constants only choose which branch LoginTextWatch runs, so their values just
     * need to be distinct.
     */
    companion object {
        const val PHONE_EDITTEXT_TYPE = 1 //电话
        const val PASSWORD_EDITTEXT_TYPE = 2 //密码
        const val CODE_EDITTEXT_TYPE = 3 //验证码

        /**
         * Nothing starts when UserHelper already reports a logged-in user, so the caller gets no
         * result for requestCode in that case. Otherwise fromType travels under the key
         * "fromtype", and a successful login returns RESULT_OK.
         */
        fun goLoginActivity(context: Activity, fromType: String, requestCode: Int) {
            if (!UserHelper.getInstance().isLogin()) {
                val bundle = Bundle()
                bundle.putString("fromtype", fromType)
                PageJumpHelper.jumpStartResultActivity(context, LoginActivity::class.java, bundle, requestCode)
            }
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig? {
        // Gives the layout the view model, whose isClickLogin the watchers update, and a
        // ClickProxy whose userLogin does the submit.
        return DataBindingConfig(R.layout.activity_login, 6, mLoginViewModelState)
            .addBindingParam(1, ClickProxy())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        //设置打开的动画css
        activityAnimationStyle = 1
        super.onCreate(savedInstanceState)
        ConfigSpUtils.Holder.instance.encodeFirstOpenFullLogin()
        // Fetches the first captcha image. Tapping the image view calls the same method again to
        // get a fresh one.
        setCodeImage()
        TextViewSpannableUtils.userServerAgreement(this, loginViewBinding.minlibTvPrivacyAgreement)
        //按钮点击
        loginViewBinding.minlibIvCode.setOnClickListener {
            setCodeImage()
        }
    }

    override fun initViewModel() {
        super.initViewModel()
    }

    override fun initBindView() {
        super.initBindView()
        //返回事件
        loginViewBinding.minlibNavBar.initNav(CommonNavBar.TYPE_CLOSE)
        // Each field's underline takes minlib_color1CCD99 while that field has focus and
        // minlib_colorE6E9F0 once it loses focus.
        loginViewBinding.minlibEtPhone.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                loginViewBinding.minlibPhoneLine.setBackgroundColor(resources.getColor(R.color.minlib_color1CCD99))
            } else {
                loginViewBinding.minlibPhoneLine.setBackgroundColor(resources.getColor(R.color.minlib_colorE6E9F0))
            }
        }
        loginViewBinding.minlibEtPassword.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                loginViewBinding.minlibPasswordLine.setBackgroundColor(resources.getColor(R.color.minlib_color1CCD99))
            } else {
                loginViewBinding.minlibPasswordLine.setBackgroundColor(resources.getColor(R.color.minlib_colorE6E9F0))
            }
        }
        loginViewBinding.minlibEtCode.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                loginViewBinding.minlibCodeLine.setBackgroundColor(resources.getColor(R.color.minlib_color1CCD99))
            } else {
                loginViewBinding.minlibCodeLine.setBackgroundColor(resources.getColor(R.color.minlib_colorE6E9F0))
            }
        }
        // LoginTextWatch branches only on the type constant and never reads the EditText it is
        // given, so the type argument alone decides behaviour.
        loginViewBinding.minlibEtPassword.addTextChangedListener(LoginTextWatch(loginViewBinding.minlibEtPassword, PASSWORD_EDITTEXT_TYPE))
        //手机号码输入框的监听
        loginViewBinding.minlibEtPhone.addTextChangedListener(LoginTextWatch(loginViewBinding.minlibEtPhone, PHONE_EDITTEXT_TYPE))
        //验证码输入框的监听
        loginViewBinding.minlibEtCode.addTextChangedListener(LoginTextWatch(loginViewBinding.minlibEtPhone, CODE_EDITTEXT_TYPE))
    }

    inner class LoginTextWatch(private val etId: EditText, private val type: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        /**
         * Example: with the phone field filled, typing a sixth password character sets
         * isClickLogin to true, and deleting back to five sets it to false. With the phone field
         * empty, the sixth character only shows a toast and leaves the flag as it was.
         */
        override fun afterTextChanged(s: Editable) {
            if (type == PHONE_EDITTEXT_TYPE) {
                setPhoneInputChange(s.toString().trim())
            } else if (type == PASSWORD_EDITTEXT_TYPE) {
                // s.length counts the untrimmed text, so spaces count toward the six characters,
                // while the phone check trims.
                if (s.length >= 6) {
                    val userPhoneStr = loginViewBinding.minlibEtPhone.text.toString().trim()
                    if (TextUtils.isEmpty(userPhoneStr)) {
                        ToastUtils.showToast("请输入手机号")
                        return
                    }
                    mLoginViewModelState.isClickLogin.set(true)
                } else {
                    if (mLoginViewModelState.isClickLogin.get() == true) {
                        mLoginViewModelState.isClickLogin.set(false)
                    }
                }
            } else if (type == CODE_EDITTEXT_TYPE) {
                // The code branch needs at least four characters, a non-empty phone and a
                // non-empty password. It stops with a toast at the first empty field and leaves
                // the flag untouched.
                if (s.length >= 4) {
                    val userPhoneStr = loginViewBinding.minlibEtPhone.text.toString().trim()
                    val userPassWordStr = loginViewBinding.minlibEtPassword.text.toString().trim()
                    if (TextUtils.isEmpty(userPhoneStr)) {
                        ToastUtils.showToast("请输入手机号")
                        return
                    }
                    if (TextUtils.isEmpty(userPassWordStr)) {
                        ToastUtils.showToast("请输入密码")
                        return
                    }
                    mLoginViewModelState.isClickLogin.set(true)
                } else {
                    if (mLoginViewModelState.isClickLogin.get() == true) {
                        mLoginViewModelState.isClickLogin.set(false)
                    }
                }
            }
        }
    }

    /*   EditText输入框输入事件 */
    private fun setPhoneInputChange(s: String) {
        // Only an 11-character trimmed string is tested with StringHelper.isPhone, and any other
        // length clears isClickLogin. A valid number sets the flag only when the password already
        // has at least 6 trimmed characters and the code at least 4; otherwise the flag keeps its
        // value. An invalid 11-character string shows a toast and clears the flag.
        if (s.length == 11) {
            if (StringHelper.isPhone(s)) {
                if (!TextUtils.isEmpty(loginViewBinding.minlibEtPhone.text)) {
                    val userPassWordStr = loginViewBinding.minlibEtPassword.text.toString().trim()
                    if (userPassWordStr.length >= 6) {
                        val codeStr = loginViewBinding.minlibEtCode.text.toString().trim()
                        if (codeStr.length >= 4) {
                            mLoginViewModelState.isClickLogin.set(true)
                        }
                    }
                }
            } else {
                ToastUtils.showToast("请输入正确手机号")
                mLoginViewModelState.isClickLogin.set(false)
            }
        } else {
            mLoginViewModelState.isClickLogin.set(false)
        }
    }

    /*  请求登陆  */
    private fun setOnUserLogin(phone: String, password: String, verifyCode: String) {
        KeyboardUtil.hideKeyboard(this)
        // The dialog is created once and reused across attempts. A failed result hides it, and a
        // successful one dismisses it.
        if (loginLoading == null) {
            loginLoading = LoadingProgressDialog.show(this, "登录中...")
        }
        loginLoading?.show()
        // The request goes out on every call, but the observer below is registered only on the
        // first call, guarded by loginObserved. This keeps repeated submissions from stacking
        // observers that would each handle the same result.
        mLoginViewModelState.accountRequest.getUserLogin(phone, password, verifyCode)
        if (loginObserved) return
        loginObserved = true
        mLoginViewModelState.accountRequest.tokenQuickLoginLiveData.observe(this) { result ->
            loginLoading?.hide()
            // Success needs both responseStatus and a non-null payload. Anything else shows
            // result.msg with the dialog hidden, ready to be shown again on the next attempt.
            if (result.responseStatus && result.result != null) {
                val userInfo = result.result
                LoginManager.login(this, userInfo)
                // After LoginManager.login receives the user info, the payload's allowsmartrcm
                // value is stored in SpUtils under the key "allowSmart".
                val allowAutohomeRecommend: String = result.result!!.allowsmartrcm
                SpUtils.encode("allowSmart", allowAutohomeRecommend)
                ToastUtils.showSuccessToast(this, "登录成功")
                // RESULT_OK is set before finish so that a caller that started this screen through
                // goLoginActivity receives it.
                setResult(RESULT_OK)
                loginLoading?.dismiss()
                finish()
            } else {
                ToastUtils.showToast(result.msg)
            }
        }
    }

    /*获取图片验证码  */
    private fun setCodeImage() {
        mLoginViewModelState.accountRequest.getImageERCode()
        mLoginViewModelState.accountRequest.tokenCodeImageLiveData.observe(this) { result ->
            if (result.responseStatus && result.result != null) {
                val codeBitBean: CodeImageEntity? = result.result
                val bitmap = BitmapHelper.stringtoBitmap(codeBitBean?.Code)
                loginViewBinding.minlibIvCode.setImageBitmap(bitmap)
            }
        }
    }

    //按钮登陆事件
    inner class ClickProxy {
        /**
         * Checks run in a fixed order and stop at the first failure with one toast: network, phone
         * present, phone format, password present, password of at least 6 characters, code
         * present, and agreement box checked. Here the code is only checked for being non-empty,
         * not for the four characters the watcher wants. setOnUserLogin runs only after every
         * check passes.
         */
        fun userLogin() {
            //有网 判断手机号编辑栏不为空，长度
            if (!NetworkUtils.isNetworkAvailable(this@LoginActivity)) {
                ToastUtils.showToast(R.string.network_retry_toast)
                return
            }
            // All three values are trimmed, so input made only of spaces counts as empty.
            val phoneStr: String =
                loginViewBinding.minlibEtPhone.getText().toString().trim()
            val passWordStr: String =
                loginViewBinding.minlibEtPassword.getText().toString().trim()
            val codeStr: String = loginViewBinding.minlibEtCode.getText().toString().trim()
            if (TextUtils.isEmpty(phoneStr)) {
                ToastUtils.showToast("请输入手机号")
                return
            }
            if (!StringHelper.isPhone(phoneStr)) {
                ToastUtils.showToast("请输入正确手机号")
                return
            }
            if (TextUtils.isEmpty(passWordStr)) {
                ToastUtils.showToast("请输入密码")
                return
            }
            if (passWordStr.length < 6) {
                ToastUtils.showToast("请输入密码大于6位")
                return
            }
            if (TextUtils.isEmpty(codeStr)) {
                ToastUtils.showToast("请输入验证码")
                return
            }
            if (!loginViewBinding.minlibCheckBox.isChecked()) {
                ToastUtils.showToast("请同意并同意勾选用户服务协议和隐私协议")
                return
            }
            setOnUserLogin(phoneStr, passWordStr, codeStr)
        }
    }

    //loading
    private var loginLoading: LoadingProgressDialog? = null;

    /**
     * Becomes true once the login result observer exists and never goes back to false, so later
     * attempts reuse that observer.
     */
    private var loginObserved = false
}
