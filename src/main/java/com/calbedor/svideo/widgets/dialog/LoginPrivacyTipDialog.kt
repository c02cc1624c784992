/*
 * Builds a modal privacy-agreement dialog with cancel, confirm and "base function" actions, each
 * reported to an OnPrivacyAgreeTipListener. The companion factory checks the context, builds the
 * dialog through the listener constructor, then calls setUserPermissionPrivacy and shows it. The
 * listener constructor runs init, which inflates the layout, binds the lateinit views, wires
 * clicks and sets window attributes. setUserPermissionPrivacy relies on those views, so it must
 * run after init. The same listener is also passed to the spannable helper that fills the
 * agreement text.
 */
package com.calbedor.svideo.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.view.CustomerTextView
import com.calbedor.svideo.R
import com.calbedor.svideo.widgets.spannableUtils.TextViewSpannableUtils

class LoginPrivacyTipDialog(mContext: Context, themeResId: Int) : Dialog(mContext, themeResId),
    View.OnClickListener {

    companion object {
        fun showUserPermissionPrivacyDialog(
            context: Context, listener: OnPrivacyAgreeTipListener?
        ): LoginPrivacyTipDialog? {
            // A finishing Activity yields null and no dialog is shown, so callers must handle a
            // null result.
            return if (!isContextAvailable(context)) {
                null
            } else {
                val dialog: LoginPrivacyTipDialog = LoginPrivacyTipDialog(context, listener)
                dialog.setUserPermissionPrivacy()
                dialog.show()
                dialog
            }
        }

        private fun isContextAvailable(context: Context?): Boolean {
            // Non-Activity contexts always pass; only an Activity that is finishing is rejected.
            return context != null && (context !is Activity || !context.isFinishing)
        }
    }

    private val mContext: Context = mContext
    private lateinit var mTvPrivacyAgree: TextView
    private lateinit var mIvFloatView: ImageView

    private var mListener: OnPrivacyAgreeTipListener? = null
    private lateinit var mTvCancel: CustomerTextView
    private lateinit var mTvConfirm: CustomerTextView
    private lateinit var mTvBaseFunction: AppCompatTextView

    /**
     * Only this constructor binds the views and click handlers; the primary constructor alone
     * leaves the lateinit views unset.
     */
    constructor(context: Context, listener: OnPrivacyAgreeTipListener?)  : this(
        context,
        R.style.MinLib_CenterDialogStyle
    ) {
        this.mListener = listener
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(mContext)
        val v = inflater.inflate(R.layout.minlib_dialog_privacy_agree, null)
        setContentView(v)
        mTvPrivacyAgree = v.findViewById(R.id.minlib_privacy_agree)
        mIvFloatView = v.findViewById(R.id.minlib_iv_float)
        mTvBaseFunction = v.findViewById(R.id.tv_base_function)
        // Forced visible here so the base-function action is always offered, whatever the layout
        // declares.
        mTvBaseFunction.visibility = View.VISIBLE
        mTvCancel = v.findViewById(R.id.minlib_tv_cancel)
        mTvConfirm = v.findViewById(R.id.minlib_tv_confirm)
        mTvCancel.setOnClickListener(this)
        mTvConfirm.setOnClickListener(this)
        mTvBaseFunction.setOnClickListener(this)
        invalidateCustomWindowAttributes()
        mTvCancel.setText("不同意并退出App")
        mTvConfirm.setText("查看指引")
    }

    fun setOnCustomerKeyListener(code: Int) {
        // Returning true consumes the key, so a key whose code matches never reaches the dialog's
        // default handling (for example, back does not dismiss it); all other keys fall through.
        setOnKeyListener { dialog, keyCode, event -> keyCode == code }
    }

    private fun invalidateCustomWindowAttributes() {
        // Outside taps are ignored, so the dialog only closes through its buttons or the key
        // handling above.
        setCanceledOnTouchOutside(false)
        val window: Window? = this.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
        }
        if (window != null) {
            val params: WindowManager.LayoutParams = window.getAttributes()
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setAttributes(params)
        }
        smoothScreen()
    }

    /**
     * 去掉内容区内边距，并让窗口铺满整个屏幕布局
     */
    private fun smoothScreen() {
        (findViewById<View>(android.R.id.content) as ViewGroup).setPadding(0, 0, 0, 0)
        // Lets the window lay out over the full screen area instead of being confined by system
        // decorations.
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }


    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.minlib_tv_cancel -> {
                // With no listener, cancel and confirm do nothing, not even dismiss, so the dialog
                // stays open.
                if (mListener != null) {
                    // The dialog is dismissed before the callback, so the listener sees it already
                    // closed.
                    dismiss()
                    mListener!!.onPrivacyAgree(false)
                }
            }
            R.id.minlib_tv_confirm -> {
                if (mListener != null) {
                    dismiss()
                    mListener!!.onPrivacyAgree(true)
                }
            }
            R.id.tv_base_function -> {
                // This action leaves the dialog open.
                mListener?.onBaseFunctionClick()
            }
        }
    }


    interface OnPrivacyAgreeTipListener {
        fun onPrivacyAgree(isConfirm: Boolean)
        fun onUserMessageGuide()
        fun onBaseFunctionClick()

    }


    private fun setUserPermissionPrivacy() {
        //用户权限隐私协议
        mTvPrivacyAgree.maxHeight = ScreenUtils.dpToPxInt(context, 231f)
        mTvPrivacyAgree.movementMethod = ScrollingMovementMethod.getInstance()
        // The cast requires the button's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException.
        val cancelParams: ViewGroup.LayoutParams? = mTvCancel.getLayoutParams()
        (cancelParams as ConstraintLayout.LayoutParams).setMargins(
            ScreenUtils.dpToPxInt(context, 20f),
            ScreenUtils.dpToPxInt(context, 20f), 0, 0
        )
        val confirmParams: ViewGroup.LayoutParams? = mTvConfirm.getLayoutParams()
        (confirmParams as ConstraintLayout.LayoutParams).setMargins(
            ScreenUtils.dpToPxInt(context, 20f),
            ScreenUtils.dpToPxInt(context, 20f), 0, 0
        )
        mIvFloatView.visibility = View.GONE
        mTvPrivacyAgree.visibility = View.VISIBLE
        TextViewSpannableUtils.userPrivacyUserTipSplash(mContext, mTvPrivacyAgree, mListener)
    }
}
