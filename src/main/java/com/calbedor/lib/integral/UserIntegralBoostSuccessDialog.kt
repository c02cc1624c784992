/*
 * Shows the integral boost success layout in a centered Dialog, using the same show, size and
 * click flow as UserIntegralBoostDialog but with no rows to fill. The factory returns null for an
 * unusable context and otherwise builds and shows the dialog. Construction inflates the layout,
 * wires confirm and close, and sets the window to the screen width minus 104dp. Either button
 * dismisses the dialog and then tells the listener.
 */
package com.calbedor.lib.integral

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.calbedor.lib.R
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.view.CustomerTextView

class UserIntegralBoostSuccessDialog : Dialog, View.OnClickListener {
    private val mContext: Context
    private var mListener: OnPrivacyAgreeListener? = null
    private lateinit var mTvPrivacyAgree: TextView
    private lateinit var customerTextView: CustomerTextView
    private lateinit var ivClose:ImageView

    companion object {
        fun showUserIntegralBoostSuccessDialog(
            context: Context,
            listener: OnPrivacyAgreeListener?
        ): UserIntegralBoostSuccessDialog? {
            // No dialog is built when the context is null or is a finishing Activity.
            if (!isContextAvailable(context)) return null
            val alertDialog = UserIntegralBoostSuccessDialog(context, listener)
            alertDialog.show()
            return alertDialog
        }

        private fun isContextAvailable(context: Context?): Boolean {
            return context != null && (context !is Activity || !context.isFinishing)
        }
    }

    /**
     * Sets only the theme and context; views are created in init, which only the listener
     * constructor calls.
     */
    constructor(mContext: Context, themeResId: Int) : super(mContext, themeResId) {
        this.mContext = mContext
    }

    constructor(context: Context, listener: OnPrivacyAgreeListener?) : this(
        context,
        R.style.MinLib_CenterDialogStyle
    ) {
        mListener = listener
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(mContext)
        // The success layout is separate from the one used by the boost dialog and activity.
        val view = inflater.inflate(R.layout.layout_minlib_dialog_integral_boost_success, null)
        setContentView(view)
        mTvPrivacyAgree = view.findViewById(R.id.tv_integral_boost_content)
        customerTextView = view.findViewById(R.id.minlib_tv_confirm)
        ivClose = view.findViewById(R.id.iv_close)
        customerTextView.setOnClickListener(this)
        ivClose.setOnClickListener(this)

        invalidateCustomWindowAttributes()
    }

    /**
     * Must run after setContentView, since smoothScreen reads the content view.
     */
    private fun invalidateCustomWindowAttributes() {
        setCanceledOnTouchOutside(true)
        val window = window
        window?.setGravity(Gravity.CENTER)
        val layoutParams = window?.attributes
        // For example, a 720px screen at density 2 gives 720 − 208 = 512px.
        layoutParams?.width = ScreenUtils.getDeviceScreenWidth(context) - ScreenUtils.dpToPx(
            context, 104f
        ).toInt()
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        smoothScreen()
    }


    private fun smoothScreen() {
        val content = findViewById<View>(android.R.id.content)
        (content as ViewGroup).setPadding(0, 0, 0, 0)
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.minlib_tv_confirm -> {
                // Without a listener neither button dismisses the dialog; only a touch outside
                // closes it.
                if (mListener != null) {
                    dismiss()
                    mListener!!.onGoAgree(true)
                }
            }
            R.id.iv_close ->{
                if (mListener != null) {
                    dismiss()
                    mListener!!.onGoClose(false)
                }
            }
        }
    }

    /**
     * The boolean is fixed by the button: true from confirm, false from close.
     */
    interface OnPrivacyAgreeListener {
        fun onGoAgree(isConfirm: Boolean)
        fun onGoClose(isConfirm: Boolean)
    }
}
