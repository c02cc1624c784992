/*
 * Shows a full-width bottom sheet that offers one-key phone-number login. The listener constructor
 * inflates the layout, wires the clicks and asks UserKeyLoginManager for the device's phone info,
 * with this dialog as the callback. onUserResult stores that info and shows the operator, the
 * masked number and the protocol links. A tap on the login button runs login(), which checks the
 * network and the agreement checkbox before it sends the stored phone info to the one-key login
 * URL. The server callback dismisses the dialog and then either signs the user in or reports
 * failure, and the optional listener hears of either outcome.
 */
package com.calbedor.svideo.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.CustomerTextView
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.consts.event.PvAreaId
import com.calbedor.svideo.ui.login.QuickLoginActivity
import com.calbedor.svideo.utils.login.LoginManager
import com.calbedor.svideo.utils.statistical.UserClickEvent
import com.calbedor.svideo.widgets.spannableUtils.TextViewSpannableUtils
import com.calbedor.uselogin.bean.PhoneInfoEntity
import com.calbedor.uselogin.bean.UserInfoEntity
import com.calbedor.uselogin.onkeylogin.UserKeyLoginManager
import com.calbedor.uselogin.onkeylogin.listener.UserOneKeyPhoneLoginListener
import com.calbedor.uselogin.reqeust.AccountRequest
import com.calmeria.architecture.utils.NetworkUtils

class OneKeyLoginDialog : Dialog, View.OnClickListener, UserOneKeyPhoneLoginListener {
    private var mTvOperate: AppCompatTextView? = null
    private var mTvPhone: AppCompatTextView? = null
    private var mTvClose: AppCompatImageView? = null
    private var mTvLogin: CustomerTextView? = null
    private lateinit var mTvOtherLogin: AppCompatTextView
    private lateinit var mCheckBox: AppCompatCheckBox
    private var mListener: OnOneKeyLoginListener? = null
    /**
     * Stays null until onUserResult runs; login() sends whatever value it holds at the moment of
     * the click.
     */
    private var mPhoneInfoEntity: PhoneInfoEntity? = null
    private lateinit var mTvPrivacyClause: TextView
    private lateinit var mTvUserAggrement: TextView
    private lateinit var activity: Activity

    /**
     * Only calls super: it sets neither activity nor the views, so the dialog is built only
     * through the listener constructor below.
     */
    constructor(context: Activity, themeResId: Int) : super(context, themeResId)
    /**
     * Starts from the centered dialog style, but invalidateCustomWindowAttributes later moves the
     * window to the bottom.
     */
    constructor(context: Activity, listener: OnOneKeyLoginListener?) : this(
        context,
        R.style.MinLib_CenterDialogStyle
    ) {
        // Assigned before init(), because onUserResult and the click handlers read activity.
        activity = context
        mListener = listener
        init()
        invalidateCustomWindowAttributes()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.minlib_dialog_one_login, null)
        setContentView(view)
        mTvClose = view.findViewById<AppCompatImageView>(R.id.minlib_iv_close)
        mTvOperate = view.findViewById<AppCompatTextView>(R.id.minlib_tv_operate)
        mTvPhone = view.findViewById<AppCompatTextView>(R.id.minlib_tv_phone)
        mTvLogin = view.findViewById<CustomerTextView>(R.id.minlib_tv_login)
        mTvOtherLogin = view.findViewById<AppCompatTextView>(R.id.minlib_tv_other_login)
        mCheckBox = view.findViewById<AppCompatCheckBox>(R.id.minlib_tv_login_checkbox)
        mTvPrivacyClause = view.findViewById<TextView>(R.id.minlib_tv_privacy_clause)
        mTvUserAggrement = view.findViewById<TextView>(R.id.minlib_tv_user_aggreement)
        mTvClose?.setOnClickListener(this)
        mTvLogin?.setOnClickListener(this)
        mTvOtherLogin.setOnClickListener(this)
        // The phone info arrives through onUserResult, which this dialog implements.
        UserKeyLoginManager.getInstance().getPhoneMaster(this)
        // Each toggle is logged, "3" when checked and "2" when unchecked. login() reads the
        // checked state itself.
        mCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                UserClickEvent.generateOneKeyLoginDialogClick("3")
            } else {
                UserClickEvent.generateOneKeyLoginDialogClick("2")
            }
        }
    }

    private fun invalidateCustomWindowAttributes() {
        // Tapping outside does not dismiss, so the dialog closes only through the close button,
        // the other-login button or a login response.
        setCanceledOnTouchOutside(false)
        val window = window
        // MATCH_PARENT width with WRAP_CONTENT height at BOTTOM gravity gives a full-width sheet
        // that is only as tall as its content.
        window!!.setWindowAnimations(R.style.MinLib_styleBottomsheetAnim)
        window.setGravity(Gravity.BOTTOM)
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Writing the attributes back to the window applies the changed width and height.
        window.attributes = attributes
    }

    /**
     * The click codes are "1" for other login and "4" for close. The login button logs its own
     * event inside login().
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.minlib_tv_login -> login()
            R.id.minlib_tv_other_login -> {
                UserClickEvent.generateOneKeyLoginDialogClick("1")
                // Opens the alternative login screen with this dialog's page-area id, then closes
                // the sheet.
                QuickLoginActivity.goQuickLoginActivity(
                    activity, PvAreaId.HALF_ONEKEY_6850317, 0
                )
                dismiss()
            }

            R.id.minlib_iv_close -> {
                UserClickEvent.generateOneKeyLoginDialogClick("4")
                dismiss()
            }

            else -> {}
        }
    }

    /**
     * resultCode is not read. A null entity clears the operator and phone texts. The privacy
     * clause is set only when a protocol URL exists, but the user agreement link is set in every
     * case.
     */
    override fun onUserResult(resultCode: Int, resultEntity: PhoneInfoEntity?) {
        mPhoneInfoEntity = resultEntity
        mTvOperate!!.setText(if (resultEntity == null) null else resultEntity.getPhoneType())
        mTvPhone!!.setText(if (resultEntity == null) null else resultEntity.getMaskPhoneNum())
        if (resultEntity != null) {
            val protocolUrl = resultEntity.getProtocolUrl()
            if (protocolUrl != null) {
                val protocolName: String = resultEntity.getProtocolName()
                TextViewSpannableUtils.privateClause(
                    activity, protocolUrl, protocolName, mTvPrivacyClause
                )
            }
        }
        TextViewSpannableUtils.userAgreement(activity, mTvUserAggrement)
    }

    /**
     * The click is logged before either check. A failed network check or agreement check shows a
     * toast and returns, leaving the dialog open.
     */
    private fun login() {
        UserClickEvent.generateUserBtnClick("23028")
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.network_retry_toast)
            return
        }
        if (!mCheckBox.isChecked) {
            ToastUtils.showToast("请同意并同意勾选用户服务协议、平台服务协议和隐私协议")
            return
        }
        // The callback dismisses first, so the sheet closes on both success and failure.
        AccountRequest.getRequest(
            AppConstUrl.URL_ONEKEY_LOGIN, mPhoneInfoEntity
        ) { actionType, resultEntity ->
            dismiss()
            // Only actionType 1 counts as success. Every other value takes the failure branch.
            if (actionType == 1) {
                val userInfoEntity = (if (resultEntity == null) null else resultEntity.getResult()) as UserInfoEntity
                LoginManager.login(activity, userInfoEntity)
                // The allowsmartrcm flag from the response is saved under the "allowSmart" key.
                val allowSmart: String = userInfoEntity.allowsmartrcm
                SpUtils.encode("allowSmart", allowSmart)
                ToastUtils.showSuccessToast(activity, "登录成功")
                if (mListener != null) {
                    mListener!!.onLoginSuccess()
                }
            } else {
                // Shows the server's message when one exists and is non-empty, otherwise a generic
                // failure toast.
                if (resultEntity != null && !TextUtils.isEmpty(
                        resultEntity.getMessage()
                    )
                ) {
                    ToastUtils.showToast(resultEntity.getMessage())
                } else {
                    ToastUtils.showToast("登录失败")
                }
                // Reports the failure back to the one-key manager with true.
                UserKeyLoginManager.getInstance().onLoginResultFailure(true)
                if (mListener != null) {
                    mListener!!.onLoginFailure()
                }
            }
        }
    }


    /**
     * At most one method runs per login attempt, and only after the server callback. Early
     * returns, close and other-login notify neither method.
     */
    interface OnOneKeyLoginListener {
        fun onLoginFailure()
        fun onLoginSuccess()
    }
}
