/*
 * Builds a fixed-width modal dialog with an optional title, top image, scrollable message or
 * replacement content view, and either a left/right button pair or a top/bottom button pair. The
 * constructor inflates and binds every view, so any setter can be called right after construction.
 * The companion factory methods create an instance, apply title, buttons and message, call show()
 * and return it. Two listener fields are shared: the left and bottom buttons both report through
 * the cancel listener, and the right and top buttons through the ok listener. Each click dismisses
 * the dialog before calling back.
 */
package com.calbedor.svideo.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.view.CustomerTextView
import com.calbedor.svideo.R

/**
 * Setters returning FollowAndFansDialog can be chained; the others return Unit and must be called
 * separately.
 */
class FollowAndFansDialog(context: Context) : Dialog(context, R.style.dialog) {
    private lateinit var mainView: RelativeLayout
    private lateinit var mLeftBtn: CustomerTextView
    private lateinit var mRightBtn: CustomerTextView
    private lateinit var mIvTopImageView: AppCompatImageView
    private lateinit var messageView: TextView
    private lateinit var titleView: TextView
    /**
     * Shared by the right and top buttons, so the later of setOkBtnOnClickListener and
     * setOkBtnTopOnClickListener wins. While null, clicking either button does nothing and the
     * dialog stays open.
     */
    private var okBtnClickListener: DialogInterface.OnClickListener? = null
    private lateinit var mTopBtn: CustomerTextView
    private var closeBtnClickListener: DialogInterface.OnClickListener? = null
    /**
     * Shared by the left and bottom buttons in the same way as the ok listener.
     */
    private var cancelBtnClickListener: DialogInterface.OnClickListener? = null

    private lateinit var mBottomBtn: CustomerTextView
    private lateinit var mBtnLayout: LinearLayout
    private lateinit var mBottomBtnLayout: LinearLayout

    /**
     * Inflated with a null parent, so the dialog's width comes from the window attributes set
     * below rather than from the root layout's own params.
     */
    private fun init() {
        val layoutInflater = LayoutInflater.from(context)
        mainView =
                layoutInflater.inflate(R.layout.dialog_layout_custom, null, false) as RelativeLayout
        mLeftBtn = mainView.findViewById(R.id.leftBtn)
        mRightBtn = mainView.findViewById(R.id.rightBtn)
        mTopBtn = mainView.findViewById(R.id.topBtn)
        mBottomBtn = mainView.findViewById(R.id.bottomBtn)
        mBtnLayout = mainView.findViewById(R.id.btn_layout)
        mBottomBtnLayout = mainView.findViewById(R.id.btn_bottom_layout)
        mIvTopImageView = mainView.findViewById<AppCompatImageView>(R.id.iv_top_image)
        messageView = mainView.findViewById(R.id.message)
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance())
        titleView = mainView.findViewById(R.id.title)
        setContentView(mainView)
        val window = window
        // After setContentView the window is expected to exist; the width comes from
        // ScreenUtils.dpToPxInt(context, 280f) and the height wraps the content.
        val params = window!!.attributes
        params.width = ScreenUtils.dpToPxInt(context, 280f)
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setAttributes(params)
        // Only outside touches are blocked; the back key can still cancel unless
        // setOnCustomerKeyListener consumes it.
        setCanceledOnTouchOutside(false)
        // Click handlers read the listener fields when clicked, so listeners set after
        // construction are still picked up.
        setBtnClick()
        setBottomBtnClick()
    }

    private fun setBtnClick() {
        // dismiss() runs before the callback, so the callback sees a dismissed dialog and may show
        // another one.
        mLeftBtn.setOnClickListener(View.OnClickListener { view: View? ->
            if (cancelBtnClickListener != null) {
                dismiss()
                cancelBtnClickListener!!.onClick(this, DialogInterface.BUTTON_NEGATIVE)
            }
        })
        mRightBtn.setOnClickListener(View.OnClickListener { view: View? ->
            if (okBtnClickListener != null) {
                dismiss()
                okBtnClickListener!!.onClick(this, DialogInterface.BUTTON_POSITIVE)
            }
        })
    }

    private fun setBottomBtnClick() {
        // Mirrors setBtnClick for the vertical pair: the bottom button reports BUTTON_NEGATIVE and
        // the top button BUTTON_POSITIVE.
        mBottomBtn.setOnClickListener(View.OnClickListener { view: View? ->
            if (cancelBtnClickListener != null) {
                dismiss()
                cancelBtnClickListener!!.onClick(this, DialogInterface.BUTTON_NEGATIVE)
            }
        })
        mTopBtn.setOnClickListener(View.OnClickListener { view: View? ->
            if (okBtnClickListener != null) {
                dismiss()
                okBtnClickListener!!.onClick(this, DialogInterface.BUTTON_POSITIVE)
            }
        })
    }

    /**
     * A null contentView leaves content_layout's current children untouched; a non-null one
     * replaces all of them.
     */
    fun setMessageContentView(contentView: View?): FollowAndFansDialog {
        val contentLayout = mainView.findViewById<FrameLayout>(R.id.content_layout)
        if (contentView != null) {
            contentLayout.removeAllViews()
            contentLayout.addView(contentView)
        }
        return this
    }

    /**
     * 当 message 的样式不想自定义时，直接使用 title 的样式
     */
    fun applyTitleStyleToMessage(): FollowAndFansDialog {
        // textColors copies the whole color state list, not just the current color.
        messageView.setTextColor(titleView.textColors)
        // textSize is already in pixels, so it is passed as PX; passing it as SP would scale it
        // twice, e.g. 16sp at density 3 gives 48px, which read as SP would render at 144px.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.textSize)
        messageView.setTypeface(titleView.typeface)
        // The cast requires the message view's parent to supply MarginLayoutParams;
        // setLayoutParams below makes the new margins take effect.
        val marginParams = messageView.getLayoutParams() as ViewGroup.MarginLayoutParams
        marginParams.topMargin = ScreenUtils.dpToPxInt(context, 20f)
        marginParams.bottomMargin = ScreenUtils.dpToPxInt(context, 20f)
        messageView.setLayoutParams(marginParams)
        return this
    }

    fun setMessage(message: String?): FollowAndFansDialog {
        // TextUtils.isEmpty is true for both null and "", so either hides the message view.
        if (!TextUtils.isEmpty(message)) {
            messageView.text = message
            // The line count is only known once the text has been laid out, so the check is posted
            // to run after layout. Text that fits on one line is centered and longer text keeps
            // its gravity. This can override a gravity set earlier through setGravity.
            messageView.post(Runnable {
                if (messageView.getLineCount() < 2) {
                    messageView.gravity = Gravity.CENTER
                }
            })
        } else {
            // GONE also frees the message's space in the layout; any earlier text is not cleared.
            messageView.visibility = View.GONE
        }
        return this
    }

    /**
     * Affects only the left button; showOkDialog passes View.GONE so that only the right button
     * shows.
     */
    fun setSingleBtnVisible(visible: Int) {
        mLeftBtn.visibility = visible
    }

    /**
     * Hides the whole left/right container, so those buttons stay hidden even if their listeners
     * make them VISIBLE.
     */
    fun setBottomBtnLayoutVisible() {
        mBottomBtnLayout.visibility = View.VISIBLE
        mBtnLayout.visibility = View.GONE
    }

    /**
     * Unlike setMessage(String?), this neither hides the view on empty text nor posts the one-line
     * centering check.
     */
    fun setMessage(message: String?, gravity: Int): FollowAndFansDialog {
        setGravity(gravity)
        messageView.text = message
        return this
    }

    fun setGravity(gravity: Int): FollowAndFansDialog {
        messageView.gravity = gravity
        // The cast requires content_layout's parent to be a LinearLayout; the gravity is applied
        // both to the message text and to the content frame's position.
        val contentLayout = mainView.findViewById<FrameLayout>(R.id.content_layout)
        val params =
            contentLayout.layoutParams as LinearLayout.LayoutParams
        params.gravity = gravity
        return this
    }

    /**
     * Also replaces any listener set through setCancelBtnBottomOnClickListener. An empty
     * buttonName keeps the button's existing text.
     */
    fun setCancelBtnOnClickListener(buttonName: String?, listener: DialogInterface.OnClickListener?) {
        cancelBtnClickListener = listener
        mLeftBtn.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(buttonName)) {
            mLeftBtn.setText(buttonName)
        }
    }

    /**
     * Also replaces any listener set through setOkBtnTopOnClickListener; an empty buttonName keeps
     * the existing text.
     */
    fun setOkBtnOnClickListener(buttonName: String?, listener: DialogInterface.OnClickListener?) {
        okBtnClickListener = listener
        mRightBtn.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(buttonName)) {
            mRightBtn.setText(buttonName)
        }
    }

    /**
     * Same rules as setOkBtnOnClickListener, but for the top button of the vertical pair.
     */
    fun setOkBtnTopOnClickListener(
        buttonName: String?,
        listener: DialogInterface.OnClickListener?
    ) {
        okBtnClickListener = listener
        mTopBtn.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(buttonName)) {
            mTopBtn.setText(buttonName)
        }
    }

    /**
     * Same rules as setCancelBtnOnClickListener, but for the bottom button of the vertical pair.
     */
    fun setCancelBtnBottomOnClickListener(buttonName: String?, listener: DialogInterface.OnClickListener?) {
        cancelBtnClickListener = listener
        mBottomBtn.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(buttonName)) {
            mBottomBtn.setText(buttonName)
        }
    }

    /**
     * -1 means "leave this button's background as is", so either button can be restyled on its
     * own.
     */
    fun setOkAndCancelBtnType(okBtnType: Int, cancelBtnType: Int) {
        if (okBtnType != -1) {
            mRightBtn.setBackgroundType(okBtnType)
        }
        if (cancelBtnType != -1) {
            mLeftBtn.setBackgroundType(cancelBtnType)
        }
    }

    fun setCloseBtnClickListener1(listener: DialogInterface.OnClickListener?) {
        closeBtnClickListener = listener
    }

    /**
     * Makes the title visible even when the text is null or empty.
     */
    fun setTitle(title: String?) {
        titleView.text = title
        titleView.visibility = View.VISIBLE
    }

    fun setTitleVisibility(isShow: Boolean) {
        titleView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setTopImage(imageId: Int) {
        // Sets the drawable as the background, not the image source, and uses no theme.
        mIvTopImageView.background = context.resources.getDrawable(imageId,null)
        mIvTopImageView.visibility = View.VISIBLE
    }

    fun setOnCustomerKeyListener(code:Int){
        // Returns true only for the matching code, which consumes every event with that code, both
        // down and up. For example, passing KEYCODE_BACK keeps the dialog open on back. All other
        // keys return false and get the default handling.
        setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->(keyCode ==code) })
    }


    /**
     * The root inflated layout, not the view passed to setMessageContentView.
     */
    val contentView: View
        get() = mainView

    /**
     * Exposes the horizontal pair so callers can restyle it beyond what the setters offer.
     */
    fun getLeftBtn(): CustomerTextView {
        return mLeftBtn
    }

    fun getRightBtn(): CustomerTextView {
        return mRightBtn
    }

    companion object {

        /**
         * Only the right button is given a listener; the left button's visibility is left as the
         * layout defines it.
         */
        fun showOKDialog(
            context: Context,
            title: String?,
            msg: String?,
            okName: String?,
            listener: DialogInterface.OnClickListener?
        ): FollowAndFansDialog? {
            // Every factory returns null without building a dialog when the context is null or a
            // finishing Activity.
            if (!isContextAvailable(context)) {
                return null
            }
            val builder =
                FollowAndFansDialog(context)
            // An empty title skips setTitle, so the title view keeps its layout visibility.
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setOkBtnOnClickListener(okName, listener)
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        /**
         * Mirror of showOKDialog with only the left button given a listener.
         */
        fun showCancelDialog(
            context: Context,
            title: String?,
            msg: String?,
            cancelName: String?,
            listener: DialogInterface.OnClickListener?
        ): FollowAndFansDialog? {
            if (!isContextAvailable(context)) {
                return null
            }
            val builder =
                FollowAndFansDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setCancelBtnOnClickListener(cancelName, listener)
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        /**
         * Horizontal pair: right is ok and left is cancel.
         */
        fun showOKAndCancelDialog(
            context: Context,
            title: String?,
            msg: String?,
            okName: String?,
            okListener: DialogInterface.OnClickListener?,
            cancelName: String?,
            cancelListener: DialogInterface.OnClickListener?
        ): FollowAndFansDialog? {
            if (!isContextAvailable(context)) {
                return null
            }
            val builder =
                FollowAndFansDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setOkBtnOnClickListener(okName, okListener)
            builder.setCancelBtnOnClickListener(cancelName, cancelListener)
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        /**
         * Switches to the vertical pair first, then wires top as ok and bottom as cancel.
         */
        fun showTopAndBottomDialog(
            context: Context,
            title: String?,
            msg: String?,
            okName: String?,
            okListener: DialogInterface.OnClickListener?,
            cancelName: String?,
            cancelListener: DialogInterface.OnClickListener?
        ): FollowAndFansDialog? {
            if (!isContextAvailable(context)) {
                return null
            }
            val builder =
                FollowAndFansDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setBottomBtnLayoutVisible()
            builder.setOkBtnTopOnClickListener(okName, okListener)
            builder.setCancelBtnBottomOnClickListener(cancelName, cancelListener)
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        /**
         * Takes the same steps as showTopAndBottomDialog.
         */
        fun showOKAndCancelVerticalDialog(
            context: Context,
            title: String?,
            msg: String?,
            okName: String?,
            okListener: DialogInterface.OnClickListener?,
            cancelName: String?,
            cancelListener: DialogInterface.OnClickListener?
        ): FollowAndFansDialog? {
            if (!isContextAvailable(context)) {
                return null
            }
            val builder =
                FollowAndFansDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setBottomBtnLayoutVisible()
            builder.setOkBtnTopOnClickListener(okName, okListener)
            builder.setCancelBtnBottomOnClickListener(cancelName, cancelListener)
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        /**
         * Same as the seven-argument showOKAndCancelDialog, but also shows topImageId as the top
         * image's background.
         */
        fun showOKAndCancelDialog(
            context: Context,
            topImageId: Int,
            title: String?,
            msg: String?,
            okName: String?,
            okListener: DialogInterface.OnClickListener?,
            cancelName: String?,
            cancelListener: DialogInterface.OnClickListener?
        ): FollowAndFansDialog? {
            if (!isContextAvailable(context)) {
                return null
            }
            val builder =
                FollowAndFansDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setOkBtnOnClickListener(okName, okListener)
            builder.setCancelBtnOnClickListener(cancelName, cancelListener)
            builder.setMessage(msg)
            builder.setTopImage(topImageId)
            builder.show()
            return builder
        }

        /**
         * Each button type is passed to setOkAndCancelBtnType; -1 keeps that button's default
         * background.
         */
        fun showOKAndCancelDialog(
            context: Context,
            title: String?,
            msg: String?,
            okName: String?,
            okBtnType: Int,
            okListener: DialogInterface.OnClickListener?,
            cancelName: String?,
            cancelBtnType: Int,
            cancelListener: DialogInterface.OnClickListener?
        ): FollowAndFansDialog? {
            if (!isContextAvailable(context)) {
                return null
            }
            val builder =
                FollowAndFansDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setOkBtnOnClickListener(okName, okListener)
            builder.setOkAndCancelBtnType(okBtnType, cancelBtnType)
            builder.setCancelBtnOnClickListener(cancelName, cancelListener)
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        /**
         * A non-empty title is set and then hidden again, so the text is kept but not shown.
         */
        fun showOKAndCancelNoTitleDialog(
            context: Context,
            title: String?,
            msg: String?,
            okName: String?,
            okListener: DialogInterface.OnClickListener?,
            cancelName: String?,
            cancelListener: DialogInterface.OnClickListener?
        ): FollowAndFansDialog? {
            if (!isContextAvailable(context)) {
                return null
            }
            val builder =
                FollowAndFansDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
                builder.setTitleVisibility(false)
            }
            builder.setOkBtnOnClickListener(okName, okListener)
            builder.setCancelBtnOnClickListener(cancelName, cancelListener)
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        /**
         * Shows only the ok button plus the top image; the title is still set when non-empty.
         */
        fun showOkNoTitleDialog(
            context: Context,
            topImageId: Int,
            title: String?,
            msg: String?,
            okName: String?,
            okListener: DialogInterface.OnClickListener?
        ): FollowAndFansDialog? {
            if (!isContextAvailable(context)) {
                return null
            }
            val builder =
                FollowAndFansDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setOkBtnOnClickListener(okName, okListener)
            builder.setMessage(msg)
            builder.setTopImage(topImageId)
            builder.show()
            return builder
        }

        /**
         * Differs from showOKDialog by explicitly hiding the left button.
         */
        fun showOkDialog(
            context: Context,
            title: String?, msg: String?,
            okName: String?,
            okListener: DialogInterface.OnClickListener?
        ): FollowAndFansDialog? {
            if (!isContextAvailable(context)) {
                return null
            }
            val builder =
                    FollowAndFansDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setOkBtnOnClickListener(okName, okListener)
            builder.setSingleBtnVisible(View.GONE)
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        /**
         * Non-Activity contexts always pass; an Activity passes only while it is not finishing.
         */
        private fun isContextAvailable(context: Context?): Boolean {
            return if (context == null) {
                false
            } else !(context is Activity && context.isFinishing)
        }
    }

    /**
     * This runs after the property initializers above it, so the listener fields are already null
     * when init() binds the views.
     */
    init {
        init()
    }
}
