/*
 * Runs a phone-plus-SMS-code sign-in screen, with WeChat sign-in as a second route. Text watchers
 * on the phone and code fields enable the send-code button and set the view model's isClickLogin
 * flag, while the send-code button starts a 60 second countdown and asks accountRequest for a
 * code. Submitting validates the input, shows a loading dialog and observes
 * tokenQuickLoginLiveData, ignoring the value that was already there before the request. The
 * WeChat route authorizes, then either logs the user in or opens BindPhoneActivity. Any child
 * screen that returns RESULT_OK makes this screen return RESULT_OK and finish.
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
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.calbedor.emojilib.utils.KeyboardUtil
import com.calbedor.lib.navbar.CommonNavBar
import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ABUtils
import com.calbedor.lib.util.ConfigUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.dialog.LoadingProgressDialog
import com.calbedor.share.bean.ThirdLoginBean
import com.calbedor.share.core.platforms.inter.AuthListener
import com.calbedor.share.core.platforms.wechat.WXAuth
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityQuickLoginBinding
import com.calbedor.svideo.state.OneKeyLoginViewModel
import com.calbedor.svideo.utils.StringHelper
import com.calbedor.svideo.utils.expend.PageJumpHelper
import com.calbedor.svideo.utils.login.LoginManager
import com.calbedor.svideo.utils.login.UserLoginDialogManager
import com.calbedor.svideo.utils.statistical.UserClickEvent
import com.calbedor.svideo.widgets.dialog.LoginPrivacyAgreeDialog
import com.calbedor.svideo.widgets.spannableUtils.TextViewSpannableUtils
import com.calbedor.uselogin.bean.UserInfoEntity
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.data.response.DataResult
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import com.calmeria.architecture.utils.NetworkUtils

import me.jessyan.autosize.internal.CancelAdapt

/**
 * Implements OnPrivacyAgreeListener so that a privacy dialog can start the login through
 * onPrivacyAgree.
 */
class QuickLoginActivity : BaseCommonDataBindingActivity(), CancelAdapt,
        LoginPrivacyAgreeDialog.OnPrivacyAgreeListener {

    companion object {

        /**
         * These tags tell a LoginTextWatch which field it watches, and so which branch of
         * afterTextChanged runs.
         */
        const val PHONE_EDITTEXT_TYPE = 1
        const val CODE_EDITTEXT_TYPE = 2

        // 跳转登录页
        fun goQuickLoginActivity(context: Activity, fromType: String, requestCode: Int) {
            // Launches only when nobody is logged in. Otherwise the call does nothing, so the
            // caller gets no result for requestCode.
            if (!UserHelper.getInstance().isLogin) {
                ConfigSpUtils.Holder.instance.encodeFirstOpenFullLogin()
                val bundle = Bundle()
                bundle.putString("fromtype", fromType)
                PageJumpHelper.jumpStartResultActivity(context, QuickLoginActivity::class.java,
                        bundle, requestCode)
            }

        }
    }

    /**
     * Created on the first login attempt and reused after that. It is hidden when a result arrives
     * and dismissed in onDestroy.
     */
    private var loginLoading: LoadingProgressDialog? = null

    /**
     * Lazy, so the activity-scoped view model is fetched on first use. The layout binding, the
     * watchers and every request share this one instance.
     */
    private val mLoginModelState: OneKeyLoginViewModel by lazy {
        getActivityScopeViewModel(OneKeyLoginViewModel::class.java)
    }

    /**
     * Casts the base class's binding. It is only valid after the base class has inflated the
     * layout, which is why it is used from initBindView onward.
     */
    private val quickLoginBinding: ActivityQuickLoginBinding by lazy {
        binding as ActivityQuickLoginBinding
    }


    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
                R.layout.activity_quick_login,
                6,
                mLoginModelState as ViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the value is already set when the base class's
        // creation code runs.
        activityAnimationStyle = 1
        super.onCreate(savedInstanceState)
        ConfigSpUtils.Holder.instance.encodeFirstOpenFullLogin()
        setPagePv()
    }

    override fun initViewModel() {
        super.initViewModel()
    }

    override fun initBindView() {
        super.initBindView()
        UserLoginDialogManager.getInstance().setIsShowOneKeyLogin(false)
        quickLoginBinding.minlibNavBar.initNav(CommonNavBar.TYPE_CLOSE)
        quickLoginBinding.minlibNavBar.getLeftIconView().setOnClickListener {

            UserClickEvent.generateUserRegisterPageClick("6")
            finish()
        }
        // The account-login text and its click handler appear only for three channel ids, and only
        // when ABUtils.isShowLoginPage() is true. Otherwise the right text is never set.
        if (("baidu" == ConfigUtils.getInstance().getChannelId() || "yingyongbao"
                        == ConfigUtils.getInstance().getChannelId() || "360" == ConfigUtils
                        .getInstance().getChannelId()) && ABUtils.isShowLoginPage()) {

            quickLoginBinding.minlibNavBar.setRightText1("账号登录")
            quickLoginBinding.minlibNavBar.getRightTextView().setOnClickListener {
                LoginActivity.goLoginActivity(this@QuickLoginActivity, "", 1)
            }
        }
        // Stays disabled until setPhoneInputChange sees an 11-character phone number that passes
        // StringHelper.isPhone.
        quickLoginBinding.minlibBtSendcode.setUnEnable()

        quickLoginBinding.minlibTvPhone.addTextChangedListener(LoginTextWatch(quickLoginBinding.minlibTvPhone,
                QuickLoginActivity.PHONE_EDITTEXT_TYPE))
        quickLoginBinding.minlibTvCode.addTextChangedListener(LoginTextWatch(quickLoginBinding.minlibTvCode,
                QuickLoginActivity.CODE_EDITTEXT_TYPE))

        quickLoginBinding.minlibTvPhone.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) UserClickEvent.generateUserRegisterPageClick("1") }
        quickLoginBinding.minlibTvCode.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) UserClickEvent.generateUserRegisterPageClick("3") }

        // Sets the label and a 60 second countdown with an "s" suffix. The click handler checks
        // the phone number before anything is sent.
        quickLoginBinding.minlibBtSendcode.setText("获取验证码", 60, "s") {
            UserClickEvent.generateUserRegisterPageClick("2")
            checkPhoneSendCodeImg()
        }

        TextViewSpannableUtils.userServerAgreement(this@QuickLoginActivity,
                quickLoginBinding.minlibTvPrivacyAgreement)

        UserLoginDialogManager.getInstance().isOpenPage(false)

        // Only logs the click. Consent is actually checked at submit time in userLogin.
        quickLoginBinding.minlibCheckBox.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                UserClickEvent.generateUserRegisterPageClick("5")
            } else {
                UserClickEvent.generateUserRegisterPageClick("4")
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        quickLoginBinding.minlibBtSendcode.destory()
        // Dismissed here so the dialog does not outlive the activity window.
        loginLoading?.dismiss()
    }


    /**
     * Checks run in a fixed order: network, empty phone, phone format, empty code, then the
     * agreement checkbox. The first check that fails shows a toast and stops. The code must only
     * be non-empty here; its length is not checked.
     */
    fun userLogin(view : View) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.network_retry_toast)
            return
        }

        val phone = quickLoginBinding.minlibTvPhone.text.toString()
        val strPhone = phone.trim()

        val code = quickLoginBinding.minlibTvCode.text.toString()

        val strCode = code.trim()

        if (TextUtils.isEmpty(strPhone)) {
            ToastUtils.showToast("请输入手机号")
            return
        }

        if (!StringHelper.isPhone(strPhone)) {
            ToastUtils.showToast("请输入正确手机号")
            return
        }

        if (TextUtils.isEmpty(strCode)) {
            ToastUtils.showToast("请输入验证码")
            return
        }
        if (!quickLoginBinding.minlibCheckBox.isChecked) {
            ToastUtils.showToast("请同意并同意勾选用户服务协议和隐私协议")
            return
        }
        UserClickEvent.generateUserBtnClick("23026")
        setOnUserLogin(strPhone,strCode)
    }

    // 微信登录
    fun wxLogin(view : View) {
        // On success the third-party account goes to isExistsBind. On failure only a toast is
        // shown.
        WXAuth(this@QuickLoginActivity).authorize(object : AuthListener{
            override fun onAuthSuccess(thirdLoginBean: ThirdLoginBean) {
                isExistsBind(thirdLoginBean)
            }

            override fun onAuthFail() {
                Toast.makeText(this@QuickLoginActivity, "微信授权失败",
                        Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Runs only when isConfirm is true. After the network check it sends the trimmed phone and
     * code as they are, without the format, empty or checkbox checks that userLogin makes.
     */
    override fun onPrivacyAgree(isConfirm: Boolean) {
        if (isConfirm) {
            if (!NetworkUtils
                            .isNetworkAvailable(
                                    this)) {
                ToastUtils.showToast(
                        R.string.network_retry_toast)
                return
            }

            val phone = quickLoginBinding.minlibTvPhone.getText().toString()
            val strPhone = phone.trim()

            val code = quickLoginBinding.minlibTvCode.getText().toString()
            val strCode = code.trim()

            setOnUserLogin(strPhone, strCode)
        }
    }

    /**
     * One instance is attached to each field, and its type picks what afterTextChanged does.
     */
    inner class LoginTextWatch : TextWatcher {
        private val etId: EditText
        private val type: Int

        constructor(etId : EditText, type : Int){
            this.etId = etId
            this.type = type
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        /**
         * The phone branch hands the trimmed text to setPhoneInputChange. The code branch restyles
         * the field, then sets isClickLogin from the code length. For example, typing a sixth
         * character with a non-empty phone sets it to true, and deleting back to five clears it.
         * If the phone is empty, a toast is shown and the flag is left unchanged.
         */
        override fun afterTextChanged(s: Editable) {
            when (type) {
                PHONE_EDITTEXT_TYPE -> {
                    val strPhone = s.toString().trim()
                    setPhoneInputChange(strPhone)
                }
                CODE_EDITTEXT_TYPE -> {
                    setCodeStyle()
                    // Uses the untrimmed length, so spaces count toward the six characters here.
                    if (s.length == 6) {
                        val code = quickLoginBinding.minlibTvPhone.getText().toString()
                        val strPhone = code.trim()
                        if (TextUtils.isEmpty(strPhone)) {
                            ToastUtils.showToast("请输入手机号")
                            return
                        }

                        mLoginModelState.isClickLogin.set(true)
                    } else {
                        // Writes only when the flag is currently true, so false is not set again
                        // on every keystroke.
                        if (mLoginModelState.isClickLogin.get() == true) {
                            mLoginModelState.isClickLogin.set(false)
                        }
                    }

                }
            }
        }
    }


    /**
     * Handles three cases. If the length is not 11, the button is disabled and the flag cleared.
     * If the length is 11 but the number is invalid, a toast is shown, the button disabled and the
     * flag cleared. If the number is valid, the button is enabled and the flag is set when the
     * trimmed code has 6 characters; this case never clears the flag.
     */
    private fun setPhoneInputChange(strPhone : String) {

        setPhoneStyle()
        if (strPhone.length == 11) {

            if (StringHelper.isPhone(strPhone)) {

                // Skipped while isDowning is true, so a countdown that is already running keeps
                // its state when the phone is edited.
                if (!quickLoginBinding.minlibBtSendcode.isDowning)
                {
                    quickLoginBinding.minlibBtSendcode.setEnable()
                    quickLoginBinding.minlibBtSendcode.stopTick()
                }

                if (!TextUtils
                                .isEmpty(quickLoginBinding.minlibTvPhone.getText())) {
                    val code =  quickLoginBinding.minlibTvCode.getText()
                            .toString()
                    val strCode = code.trim()
                    if (strCode.length == 6) {
                        mLoginModelState.isClickLogin.set(true)
                    }
                }
            } else {
                ToastUtils.showToast("请输入正确手机号")
                quickLoginBinding.minlibBtSendcode.setUnEnable()
                mLoginModelState.isClickLogin.set(false)
            }

        } else {
            quickLoginBinding.minlibBtSendcode.setUnEnable()
            mLoginModelState.isClickLogin.set(false)
        }
    }


    /**
     * Uses the same empty and format checks as userLogin, but with string resources for the
     * messages. Only a number that passes both is sent.
     */
    private fun checkPhoneSendCodeImg() {

        val value = quickLoginBinding.minlibTvPhone.getText().toString()
        val phone = value.trim()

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

    private fun checkPhoneSendCode(phone: String) {
        // The toast and the countdown start at once, before the code request has any result.
        ToastUtils.showToast("验证码已经发送")
        quickLoginBinding.minlibBtSendcode.delay60Second()
        mLoginModelState.accountRequest.getVerificationCode(phone)
        mLoginModelState.accountRequest.tokenLiveData.observe(this, Observer { _ ->
        })
    }



    private fun setOnUserLogin(strPhone : String, strCode : String){
        KeyboardUtil.hideKeyboard(this@QuickLoginActivity)
        if (loginLoading == null) {
            loginLoading = LoadingProgressDialog.show(this@QuickLoginActivity, "登录中...")
        } else {
            loginLoading?.show()
        }
        // Keeps the value held before this request. A new LiveData observer is handed the latest
        // value straight away, so this identity check stops a result from an earlier attempt being
        // handled as this one's.
        val lastLoginResult = mLoginModelState.accountRequest.tokenQuickLoginLiveData.value
        mLoginModelState.accountRequest.getUserQuickLogin(strPhone,strCode)
        // Removes earlier handlers so that repeated attempts do not stack several observers, each
        // of which could finish the screen.
        mLoginModelState.accountRequest.tokenQuickLoginLiveData.removeObservers(this)
        mLoginModelState.accountRequest.tokenQuickLoginLiveData.observe(
                this, Observer<DataResult<UserInfoEntity>> { result ->
            if (result === lastLoginResult) return@Observer

            loginLoading?.hide()

            // Success needs both responseStatus and a non-null result. Anything else shows the
            // server's msg and leaves the screen open so the user can retry.
            if (result.responseStatus && result.result != null) {
                LoginManager.login(this@QuickLoginActivity, result.result)

                // The smart-recommendation setting from the login result is stored under the key
                // "allowSmart".
                val allowsmartrcm = result.result!!.allowsmartrcm
                SpUtils.encode("allowSmart", allowsmartrcm)

                ToastUtils.showSuccessToast(this@QuickLoginActivity, "登录成功")

                // Reports RESULT_OK for the requestCode the caller passed to goQuickLoginActivity.
                setResult(Activity.RESULT_OK)
                finish()

            } else {
                ToastUtils.showToast(result.msg)
            }
        })
    }


    /**
     * WeChat sign-in: a WeChat account that has a user signs that user in (OAuthLogin); one that has none binds a
     * phone first (BindPhoneActivity registers it with the thirdLoginBean).
     */
    private fun isExistsBind(thirdLoginBean: ThirdLoginBean?) {
        // A null bean returns at once, with no request and no feedback.
        if (thirdLoginBean == null) return
        // The same stale-value guard and observer reset as setOnUserLogin, applied to wxLoginData.
        val lastWxResult = mLoginModelState.unBindRequest.wxLoginData.value
        mLoginModelState.unBindRequest.wxLogin(thirdLoginBean, mPvareaId)
        mLoginModelState.unBindRequest.wxLoginData.removeObservers(this)
        mLoginModelState.unBindRequest.wxLoginData.observe(this) { result ->
            if (result === lastWxResult) return@observe
            val user = result.result
            if (result.responseStatus && user != null) {
                // Builds a UserInfoEntity from only four fields of the third-party result, leaving
                // the others at their defaults.
                LoginManager.login(this, UserInfoEntity().apply {
                    UserId = user.userId
                    PcpopClub = user.PcpopClub
                    NickName = user.UserName
                    Minpic = user.HeadImage
                })
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // Any other outcome, including a failed response, opens BindPhoneActivity with
                // request code 1. Its RESULT_OK is handled in onActivityResult.
                startActivityForResult(Intent(this, BindPhoneActivity::class.java).putExtra("thirdLoginBean", thirdLoginBean), 1)
            }
        }
    }



    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen loses the foreground.
        KeyboardUtil.hideKeyboard(this@QuickLoginActivity)
    }

    private fun setPagePv(){
        // Sets the page-view label and passes mPvareaId as the pvareaid parameter. It is called
        // from onCreate after super.onCreate.
        setPvLabel(PvLabel.PHONE_REGISTER_LABEL)
        val params = AutoVideoUmsParams()
        params.put(UMParamsConsts.pvareaid, mPvareaId)
        setPvParams(params)
    }




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // requestCode is not checked, so a RESULT_OK from LoginActivity or from BindPhoneActivity
        // both close this screen with RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


    private fun setPhoneStyle() {
        // The field is bold while it has text and normal when empty. For example, typing one digit
        // makes it bold, and clearing the field makes it normal again.
        if (!TextUtils.isEmpty(quickLoginBinding.minlibTvPhone.getText().toString())) {
            quickLoginBinding.minlibTvPhone.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            quickLoginBinding.minlibTvPhone.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    private fun setCodeStyle() {

        // Follows the same rule as setPhoneStyle, applied to the code field. It is called on every
        // change to that field.
        if (!TextUtils.isEmpty(quickLoginBinding.minlibTvCode.getText().toString())) {
            quickLoginBinding.minlibTvCode.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            quickLoginBinding.minlibTvCode.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
