/*
 * Shows the integral boost content as a centered Dialog instead of an activity. The companion
 * factory checks the context, builds the dialog with the center style and shows it at once. The
 * listener constructor inflates the layout, wires both buttons and sizes the window; callers fill
 * the rows afterwards with setData. Each button dismisses the dialog and then reports to the
 * listener, and a touch outside closes it without any callback.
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

import androidx.appcompat.widget.LinearLayoutCompat

import com.calbedor.lib.R
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.view.CustomerTextView

/**
 * 积分加成
 */

class UserIntegralBoostDialog : Dialog,View.OnClickListener {
    /**
     * Context given to the constructor, used for inflation in init.
     */
    private val mContext: Context
    private var mListener: OnPrivacyAgreeListener? = null
    private lateinit var mTvPrivacyAgree: TextView
    private lateinit var llIntegralBoost: LinearLayoutCompat
    private lateinit var customerTextView: CustomerTextView
    private lateinit var ivClose:ImageView

    companion object {
        /**
         * Returns null without showing anything when the context is unusable; the dialog is
         * already visible before the caller calls setData.
         */
        fun showUserIntegralBoostDialog(
            context: Context,
            listener: OnPrivacyAgreeListener?
        ): UserIntegralBoostDialog? {
            if (!isContextAvailable(context)) return null
            val alertDialog = UserIntegralBoostDialog(context, listener)
            alertDialog.show()
            return alertDialog
        }

        private fun isContextAvailable(context: Context?): Boolean {
            // Any non-null context that is not an Activity passes; an Activity passes only while
            // it is not finishing.
            return context != null && (context !is Activity || !context.isFinishing)
        }
    }

    /**
     * Stores the context only; inflation and click wiring happen in init, which the listener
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
        // init runs after mListener is set, so listeners are in place before any click can arrive.
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(mContext)
        // Inflated with no parent, so the root's layout size is not used; the window width is set
        // in invalidateCustomWindowAttributes instead.
        val view = inflater.inflate(R.layout.layout_minlib_dialog_integral_boost, null)
        setContentView(view)
        mTvPrivacyAgree = view.findViewById(R.id.tv_integral_boost_title)
        llIntegralBoost = view.findViewById(R.id.ll_integral_boost)
        customerTextView = view.findViewById(R.id.minlib_tv_confirm)
        ivClose = view.findViewById(R.id.iv_close)
        customerTextView.setOnClickListener(this)
        ivClose.setOnClickListener(this)

        // Must follow setContentView, because smoothScreen looks up the content view.
        invalidateCustomWindowAttributes()
    }

    private fun invalidateCustomWindowAttributes() {
        setCanceledOnTouchOutside(true)
        val window = window
        window?.setGravity(Gravity.CENTER)
        val layoutParams = window?.attributes
        // Width is the screen width minus 104dp, which leaves 52dp on each side when centered; for
        // example, a 1080px screen at density 3 gives 1080 − 312 = 768px.
        layoutParams?.width = ScreenUtils.getDeviceScreenWidth(context) - ScreenUtils.dpToPx(
            context, 104f
        ).toInt()
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Writing the attributes back to the window applies the new size.
        window?.attributes = layoutParams
        smoothScreen()
    }


    private fun smoothScreen() {
        // Clearing the content padding lets the inflated view fill the window width.
        val content = findViewById<View>(android.R.id.content)
        (content as ViewGroup).setPadding(0, 0, 0, 0)
        // These two flags let the window lay out past the screen decor limits.
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.minlib_tv_confirm -> {
                // With a null listener both buttons do nothing and the dialog stays open.
                if (mListener != null) {
                    dismiss()
                    // Dismissed before the callback, so the listener can show other UI without
                    // this dialog on top.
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
     * Each call appends rows, so calling it twice shows each draw code twice.
     */
    fun setData(checkUserDailyInvite: CheckUserDailyInvite) {
        if (checkUserDailyInvite.drawCodeList == null || checkUserDailyInvite.drawCodeList.isNullOrEmpty()) {
            return
        }
        checkUserDailyInvite.drawCodeList?.let {
            for (beans in it) {
                val userInviteCodeView = UserIntegralBoostView(context)
                userInviteCodeView.setData(beans)
                llIntegralBoost.addView(userInviteCodeView)
            }
        }
    }

    /**
     * onGoAgree always receives true from confirm, and onGoClose always receives false from close.
     */
    interface OnPrivacyAgreeListener {
        fun onGoAgree(isConfirm: Boolean)
        fun onGoClose(isConfirm: Boolean)
    }
}
