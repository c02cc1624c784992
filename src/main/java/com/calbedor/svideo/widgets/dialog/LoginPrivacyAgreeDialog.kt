/*
 * Shows a centred privacy-consent dialog with two buttons and reports the user's choice through
 * OnPrivacyAgreeListener. The secondary constructor inflates the layout, binds the views, sizes
 * the window and sets the title and button labels for the chosen type. The companion factory then
 * adds a scrolling body with margins and type-specific text, and shows the dialog. Either button
 * press dismisses the dialog first and then calls the listener with true for confirm or false for
 * cancel.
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
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.view.CustomerTextView
import com.calbedor.svideo.R
import com.calbedor.svideo.widgets.spannableUtils.TextViewSpannableUtils
import com.calbedor.uselogin.bean.PhoneInfoEntity

/**
 * Only the secondary constructor calls init, so the view-touching methods below need an instance
 * built through it.
 */
class LoginPrivacyAgreeDialog(
    private val mContext: Context,
    themeResId: Int
) :
    Dialog(mContext, themeResId), View.OnClickListener {
    private lateinit var mTvCancel: CustomerTextView
    private lateinit var mTvConfirm: CustomerTextView
    private lateinit var mTvPrivacyAgree: TextView
    private lateinit var mIvFloatView: ImageView
    private var mListener: OnPrivacyAgreeListener? = null
    /**
     * Selects labels and body text; only PRIVATE_GUIDE has its own branch, so every other value
     * gets the user-info variant.
     */
    private var type = PRIVATE_GUIDE

    companion object{

        /**
         * Compared with == in init and setUserPermissionPrivacy; PRIVATE_USER_INFO works only
         * because it differs from PRIVATE_GUIDE.
         */
        var PRIVATE_GUIDE = 1
        var PRIVATE_USER_INFO = 2


        fun showSplashUserPermissionPrivacyDialog(
            type: Int = PRIVATE_GUIDE,
            context: Context,
            listener: OnPrivacyAgreeListener?
        ): LoginPrivacyAgreeDialog? {
            if (!isContextAvailable(context)) {
                return null
            }
            return LoginPrivacyAgreeDialog(context, listener, type).apply {
                // Runs before show so the scrollable body, margins and text are already in place
                // when the dialog first appears.
                setUserPermissionPrivacy()
                show()
            }
        }


        private fun isContextAvailable(context: Context?): Boolean {
            // A context that is not an Activity always counts as available; an Activity counts
            // only while it is not finishing.
            return context != null && (
                    context !is Activity || !context.isFinishing
                    )
        }
    }


    constructor(
        context: Context,
        listener: OnPrivacyAgreeListener?,
        type: Int = PRIVATE_GUIDE
    ) : this(context, R.style.MinLib_CenterDialogStyle) {
        this.type = type
        mListener = listener
        // Receives the same type that was just stored in the field.
        init(type)
    }

    private fun init(type:Int) {
        val inflater = LayoutInflater.from(mContext)
        val viewInflate = inflater.inflate(R.layout.minlib_dialog_privacy_agree, null)
        setContentView(viewInflate)
        val mTvPrivacyAgreeTitle =
            viewInflate.findViewById<AppCompatTextView>(R.id.minlib_tv_privacy_agree_title)
        mTvPrivacyAgree = viewInflate.findViewById(R.id.minlib_privacy_agree)
        mIvFloatView = viewInflate.findViewById(R.id.minlib_iv_float)
        mTvCancel = viewInflate.findViewById(R.id.minlib_tv_cancel)
        mTvConfirm = viewInflate.findViewById(R.id.minlib_tv_confirm)
        mTvCancel.setOnClickListener(this)
        mTvConfirm.setOnClickListener(this)
        // Runs after setContentView so the content frame that smoothScreen pads already exists.
        invalidateCustomWindowAttributes()
        viewInflate.findViewById<AppCompatTextView>(R.id.tv_base_function).visibility=View.GONE
        if(type== PRIVATE_GUIDE){
            mTvCancel.setText("不同意")
            mTvConfirm.setText("同意并继续")
            mTvPrivacyAgreeTitle.text = "温馨提示"
        }else{
            mTvCancel.setText("不同意")
            mTvConfirm.setText("我同意")
            mTvPrivacyAgreeTitle.text = "个人信息保护指引"
        }

    }

    fun setOnCustomerKeyListener(code: Int) {
        // Consumes only the given key code. For example, passing KEYCODE_BACK stops the back key
        // from closing the dialog, while other keys keep their default handling. This replaces any
        // earlier key listener.
        setOnKeyListener { _, keyCode, _ ->
            if (keyCode == code)
                return@setOnKeyListener true
            return@setOnKeyListener false
        }
    }

    private fun invalidateCustomWindowAttributes() {
        setCanceledOnTouchOutside(false)
        val window = window
        window?.setGravity(Gravity.CENTER)
        val params = window?.attributes
        // Wrap-content lets the inflated layout decide the window size instead of the theme.
        params?.width = LinearLayout.LayoutParams.WRAP_CONTENT
        params?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        smoothScreen()
    }

    private fun smoothScreen() {
        val rootView = findViewById<View>(android.R.id.content) as ViewGroup
        // Clearing the content padding and allowing no-limits layout lets the dialog's own layout
        // fill the window edge to edge.
        rootView.setPadding(0, 0, 0, 0)
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.minlib_tv_cancel -> {
                // With no listener set, a click neither dismisses the dialog nor reports anything.
                if (null != mListener) {
                    dismiss()
                    mListener!!.onPrivacyAgree(false)
                }
            }
            R.id.minlib_tv_confirm -> {
                if (null != mListener) {
                    dismiss()
                    mListener!!.onPrivacyAgree(true)
                }
            }
        }
    }

    fun setDialogDescribe(phoneInfoEntity: PhoneInfoEntity?) {
        // Sets a fixed grey before the spannable helper fills the text; a null entity passes null
        // for both name and URL.
        mTvPrivacyAgree.setTextColor(context.resources.getColor(R.color.minlib_color666D7F,null))
        TextViewSpannableUtils.privacyAgreeDialog(
            mContext,
            mTvPrivacyAgree,
            phoneInfoEntity?.protocolName,
            phoneInfoEntity?.protocolUrl
        )
    }

    interface OnPrivacyAgreeListener {
        fun onPrivacyAgree(isConfirm: Boolean)
    }


    /**
     * These getters expose the buttons so callers can restyle them or change their labels after
     * construction.
     */
    fun getLeftBtn(): CustomerTextView {
        return mTvCancel
    }

    fun getRightBtn(): CustomerTextView {
        return mTvConfirm
    }

    fun setLeftBtnStyle(type: Int) {
        mTvCancel.setBackgroundType(type)
    }

    fun setRightBtnStyle(type: Int) {
        mTvConfirm.setBackgroundType(type)
    }

    /**
     * Replaces the body with the quick-login variant of the agreement text.
     */
    fun setDialogQuickLoginDescribe(){
        TextViewSpannableUtils.privacyQuickLoginAgreeDialog(
            mContext,
            mTvPrivacyAgree,
            "用户服务协议",
            ""
        )
    }
    private fun setUserPermissionPrivacy(){
        // The 231 dp cap, together with ScrollingMovementMethod, keeps long text scrolling inside
        // the TextView instead of growing the dialog.
        mTvPrivacyAgree.maxHeight = ScreenUtils.dpToPxInt(context,231F)
        mTvPrivacyAgree.movementMethod = ScrollingMovementMethod.getInstance()
        // The cast assumes both buttons sit in a ConstraintLayout. Each button gets 20 dp left, 1
        // dp top, 0 right and 20 dp bottom margins.
        val layoutParams = mTvCancel.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(ScreenUtils.dpToPxInt(context,20F),ScreenUtils.dpToPxInt(context,1F),0,ScreenUtils.dpToPxInt(context,20F))
        val layoutParams1 = mTvConfirm.layoutParams as ConstraintLayout.LayoutParams
        layoutParams1.setMargins(ScreenUtils.dpToPxInt(context,20F),ScreenUtils.dpToPxInt(context,1F),0,ScreenUtils.dpToPxInt(context,20F))
        mIvFloatView.visibility = View.VISIBLE
        if (type == PRIVATE_GUIDE) {
            TextViewSpannableUtils.userPrivacySplash(
                mContext,
                mTvPrivacyAgree
            )
        } else {
            TextViewSpannableUtils.userPrivacyUserGuideSplash(
                mContext,
                mTvPrivacyAgree
            )
        }

    }
}
