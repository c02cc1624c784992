/*
 * A fixed-width modal dialog built from one inflated layout, with a title, a message, an optional
 * top image or custom content, and either a left/right button row or a stacked top/bottom pair.
 * The constructor inflates and wires every view, then attaches click handlers that read two shared
 * listener fields when clicked. The left and bottom buttons both report the cancel listener as
 * BUTTON_NEGATIVE, and the right and top buttons both report the ok listener as BUTTON_POSITIVE.
 * Companion factories check the context, configure a dialog, show it and return it, or return null
 * for an unusable context.
 */
package com.calbedor.svideo.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.calbedor.svideo.ui.R
import com.calbedor.svideo.ui.textview.CustomerTextView
import com.calbedor.svideo.ui.utils.ScreenUtils

class CustomerDialog : Dialog {
    /**
     * Shared by the left and bottom buttons; while null, clicking either does nothing and the
     * dialog stays open.
     */
    private var cancelBtnClickListener: DialogInterface.OnClickListener? = null
    private var closeBtnClickListener: DialogInterface.OnClickListener? = null
    /**
     * These lateinit views are all assigned in init(), which runs from the constructor, so every
     * public method can use them safely after construction.
     */
    private lateinit var mBottomBtn: CustomerTextView
    private lateinit var mBottomBtnLayout: LinearLayout
    private lateinit var mBtnLayout: LinearLayout
    private lateinit var mIvTopImageView: AppCompatImageView
    private lateinit var mLeftBtn: CustomerTextView
    private lateinit var mRightBtn: CustomerTextView
    private lateinit var mTopBtn: CustomerTextView
    private lateinit var mainView: RelativeLayout
    private lateinit var messageView: TextView
    /**
     * Shared by the right and top buttons, so setting a listener for one also replaces the
     * listener used by the other.
     */
    private var okBtnClickListener: DialogInterface.OnClickListener? = null
    private lateinit var titleView: TextView

    /**
     * init() runs here, so all views exist before any setter or factory touches them.
     */
    constructor(context: Context) : super(context, R.style.uilib_dialog) {
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        // The view is inflated with no parent and cast to RelativeLayout, so the layout's root
        // element must be a RelativeLayout or this throws ClassCastException.
        mainView = inflater.inflate(R.layout.uilib_layout_common_dialog, null, false) as RelativeLayout
        mLeftBtn = mainView.findViewById(R.id.leftBtn)
        mRightBtn = mainView.findViewById(R.id.rightBtn)
        mTopBtn = mainView.findViewById(R.id.topBtn)
        mBottomBtn = mainView.findViewById(R.id.bottomBtn)
        mBtnLayout = mainView.findViewById(R.id.btn_layout)
        mBottomBtnLayout = mainView.findViewById(R.id.btn_bottom_layout)
        mIvTopImageView = mainView.findViewById(R.id.iv_top_image)
        messageView = mainView.findViewById(R.id.message)
        // This lets a long message scroll inside the TextView's own bounds instead of growing the
        // dialog without limit.
        messageView.movementMethod = ScrollingMovementMethod.getInstance()
        titleView = mainView.findViewById(R.id.title)

        setContentView(mainView)
        val window = this.window
        val lp = window!!.attributes
        // The width is fixed at 280dp converted to pixels, and the height wraps the content, so
        // long text grows the dialog vertically only.
        lp.width = ScreenUtils.dpToPxInt(context, 280.0f)
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // Touches outside the dialog are ignored, but the back key still cancels it unless
        // setOnCustomerKeyListener consumes that key.
        setCanceledOnTouchOutside(false)

        // The handlers read the listener fields at click time, so listeners set after
        // construction, even after show(), still take effect.
        setBtnClick()
        setBottomBtnClick()
    }

    private fun setBtnClick() {
        mLeftBtn.setOnClickListener { v: View? ->
            if (cancelBtnClickListener != null) {
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed and can open another dialog without overlap.
                dismiss()
                cancelBtnClickListener!!.onClick(this, DialogInterface.BUTTON_NEGATIVE)
            }
        }

        mRightBtn.setOnClickListener { v: View? ->
            if (okBtnClickListener != null) {
                dismiss()
                okBtnClickListener!!.onClick(this, DialogInterface.BUTTON_POSITIVE)
            }
        }
    }

    private fun setBottomBtnClick() {
        // The bottom button mirrors the left button and uses the same cancel listener and
        // BUTTON_NEGATIVE code.
        mBottomBtn.setOnClickListener { v: View? ->
            if (cancelBtnClickListener != null) {
                dismiss()
                cancelBtnClickListener!!.onClick(this, DialogInterface.BUTTON_NEGATIVE)
            }
        }

        // The top button mirrors the right button and uses the same ok listener and
        // BUTTON_POSITIVE code.
        mTopBtn.setOnClickListener { v: View? ->
            if (okBtnClickListener != null) {
                dismiss()
                okBtnClickListener!!.onClick(this, DialogInterface.BUTTON_POSITIVE)
            }
        }
    }

    /**
     * This swaps the content container's children for the given view, and a null view leaves the
     * current content in place.
     */
    fun setMessageContentView(contentView: View?): CustomerDialog {
        val contentLayout = mainView.findViewById<FrameLayout>(R.id.content_layout)
        if (contentView != null) {
            contentLayout.removeAllViews()
            contentLayout.addView(contentView)
        }
        return this
    }

    /**
     * 应用提示标题样式到信息文本。
     */
    fun applyTitleStyleToMessage(): CustomerDialog {
        // The title's whole ColorStateList is copied, so state-dependent colours carry over as
        // well.
        val titleTextColor = titleView.textColors
        messageView.setTextColor(titleTextColor)
        val titleSize = titleView.textSize
        // textSize is already in pixels, so it is reapplied as PX. For example, 18sp at density 3
        // reads 54px; setting 54 as SP would scale it again to 162px.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        val titleTypeFace = titleView.typeface
        messageView.typeface = titleTypeFace

        // This cast requires the message's parent to supply margin-capable layout params, and
        // reassigning them requests a new layout with 20dp top and bottom margins.
        val mlp = messageView.layoutParams as ViewGroup.MarginLayoutParams
        mlp.topMargin = ScreenUtils.dpToPxInt(context, 20f)
        mlp.bottomMargin = ScreenUtils.dpToPxInt(context, 20f)
        messageView.layoutParams = mlp

        return this
    }

    fun setMessage(message: String?): CustomerDialog {
        // Null or empty text hides the message view entirely with GONE instead of leaving an empty
        // gap.
        if (!TextUtils.isEmpty(message)) {
            messageView.text = message
            // The line count is only valid after layout, so the check is posted. Text that wraps
            // to one line is centred, and text with two or more lines keeps the layout's gravity.
            messageView.post { if (messageView.getLineCount() < 2) messageView.gravity = Gravity.CENTER }
        } else {
            messageView.visibility = View.GONE
        }

        return this
    }

    /**
     * 显示或隐藏左侧按钮。
     *
     * @param visible 按钮的可见性: VISIBLE, INVISIBLE, GONE.
     */
    fun setSingleBtnVisible(visible: Int) {
        // Only the left button is affected; showOkDialog passes GONE here to leave the right
        // button alone.
        mLeftBtn.visibility = visible
    }

    /**
     * 设置底部按钮布局可见，隐藏 btn_layout 按钮布局。
     */
    fun setBottomBtnLayoutVisible() {
        // This switches to the stacked top/bottom buttons by showing their container and removing
        // the side-by-side row from layout.
        mBottomBtnLayout.visibility = View.VISIBLE
        mBtnLayout.visibility = View.GONE
    }

    /**
     * Unlike the one-argument version, this sets the text even when it is null or empty, never
     * hides the view, and skips the post-layout centring.
     */
    fun setMessage(message: String?, gravity: Int): CustomerDialog {
        setGravity(gravity)

        messageView.text = message

        return this
    }

    fun setGravity(gravity: Int): CustomerDialog {
        messageView.gravity = gravity
        val contentLayout = mainView.findViewById<FrameLayout>(R.id.content_layout)
        // The cast requires content_layout's parent to be a LinearLayout; the gravity is applied
        // to the container's layout params alongside the message's own gravity.
        val contentLLP = contentLayout.layoutParams as LinearLayout.LayoutParams
        contentLLP.gravity = gravity

        return this
    }

    /**
     * 设置取消按钮的点击监听器。
     *
     * @param buttonName 按钮名字，为空时保留原文字
     * @param listener   按钮的点击监听器
     */
    fun setCancelBtnOnClickListener(buttonName: String?, listener: DialogInterface.OnClickListener?) {
        this.cancelBtnClickListener = listener
        // The button is shown even when the listener is null, and in that case clicking it neither
        // dismisses the dialog nor reports anything.
        mLeftBtn.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(buttonName)) {
            mLeftBtn.text = buttonName
        }
    }

    /**
     * 设置确定按钮的点击监听器。
     *
     * @param listener 按钮的点击监听器
     */
    fun setOkBtnOnClickListener(buttonName: String?, listener: DialogInterface.OnClickListener?) {
        this.okBtnClickListener = listener
        // The right button becomes visible, and an empty name keeps whatever text the layout
        // defines.
        mRightBtn.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(buttonName)) {
            mRightBtn.text = buttonName
        }
    }

    /**
     * 设置确定按钮的点击监听器。
     *
     * @param listener 按钮的点击监听器
     */
    fun setOkBtnTopOnClickListener(buttonName: String?, listener: DialogInterface.OnClickListener?) {
        // This writes the same field as setOkBtnOnClickListener, so whichever of the two is called
        // last supplies the listener for both the right and top buttons.
        this.okBtnClickListener = listener
        mTopBtn.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(buttonName)) {
            mTopBtn.text = buttonName
        }
    }

    /**
     * 设置取消按钮的点击监听器。
     *
     * @param buttonName 按钮名字
     * @param listener   按钮的点击监听器
     */
    fun setCancelBtnBottomOnClickListener(buttonName: String?, listener: DialogInterface.OnClickListener?) {
        // This writes the same field as setCancelBtnOnClickListener, so the left and bottom
        // buttons always share the most recent cancel listener.
        this.cancelBtnClickListener = listener
        mBottomBtn.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(buttonName)) {
            mBottomBtn.text = buttonName
        }
    }

    /**
     * 设置"确定"按钮和取消按钮类型
     */
    fun setOkAndCancelBtnType(okBtnType: Int, cancelBtnType: Int) {
        // A value of -1 leaves that button's current background type unchanged, and any other
        // value is passed to CustomerTextView.setBackgroundType.
        if (okBtnType != -1) {
            mRightBtn.setBackgroundType(okBtnType)
        }
        if (cancelBtnType != -1) {
            mLeftBtn.setBackgroundType(cancelBtnType)
        }
    }

    /**
     * 设置关闭按钮的点击监听器。
     *
     * @param listener 按钮的点击监听器
     */
    fun setCloseBtnClickListener1(listener: DialogInterface.OnClickListener?) {
        this.closeBtnClickListener = listener
    }

    fun setTitle(title: String?) {
        titleView.text = title
        titleView.visibility = View.VISIBLE
    }

    fun setTitleVisibility(isShow: Boolean) {
        titleView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setTopImage(imageId: Int) {
        // The drawable is set as the background rather than the image source, so it is stretched
        // to the view's bounds, and no theme is applied when loading it.
        mIvTopImageView.background = context.resources.getDrawable(imageId, null)
        mIvTopImageView.visibility = View.VISIBLE
    }

    @Suppress("ObjectLiteralToLambda", "RedundantSuppression")
    fun setOnCustomerKeyListener(code: Int) {
        // This replaces any earlier key listener and consumes both down and up events for the
        // matching code. Passing KEYCODE_BACK, for example, stops the back key from cancelling;
        // other keys fall through to default handling.
        this.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return keyCode == code
            }
        })
    }

    /**
     * This returns the inflated root, which is the same view given to setContentView.
     */
    fun getContentView(): View {
        return mainView
    }

    /**
     * These expose the left and right buttons so callers can restyle them beyond what the setters
     * cover.
     */
    val leftBtn: CustomerTextView
        get() = mLeftBtn

    val rightBtn: CustomerTextView
        get() = mRightBtn

    companion object {
        fun showOKDialog(
            context: Context,
            title: String?,
            msg: String?,
            okName: String?,
            listener: DialogInterface.OnClickListener?
        ): CustomerDialog? {
            // A null context or a finishing Activity makes the factory return null before any
            // dialog is created, since such a context cannot host a new window.
            if (!isContextAvailable(context)) {
                return null
            }
            val builder = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            // An empty okName keeps the layout's default button text, and the left button stays in
            // its layout default state.
            builder.setOkBtnOnClickListener(okName, listener)
            // The message is set last; a null or empty msg hides the message view.
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        fun showCancelDialog(
            context: Context,
            title: String?,
            msg: String?,
            cancelName: String?,
            listener: DialogInterface.OnClickListener?
        ): CustomerDialog? {
            if (!isContextAvailable(context)) {
                return null
            }
            val builder = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setCancelBtnOnClickListener(cancelName, listener)
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        fun showOKAndCancelDialog(
            context: Context,
            title: String?,
            msg: String?,
            okName: String?,
            okListener: DialogInterface.OnClickListener?,
            cancelName: String?,
            cancelListener: DialogInterface.OnClickListener?
        ): CustomerDialog? {
            if (!isContextAvailable(context)) {
                return null
            }

            val builder = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }

            builder.setOkBtnOnClickListener(okName, okListener)
            builder.setCancelBtnOnClickListener(cancelName, cancelListener)
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        fun showTopAndBottomDialog(
            context: Context,
            title: String?,
            msg: String?,
            okName: String?,
            okListener: DialogInterface.OnClickListener?,
            cancelName: String?,
            cancelListener: DialogInterface.OnClickListener?
        ): CustomerDialog? {
            if (!isContextAvailable(context)) {
                return null
            }

            val builder = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }

            // The stacked layout must be shown here, otherwise the top and bottom buttons made
            // visible below would sit inside a hidden container.
            builder.setBottomBtnLayoutVisible()
            builder.setOkBtnTopOnClickListener(okName, okListener)
            builder.setCancelBtnBottomOnClickListener(cancelName, cancelListener)
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        fun showOKAndCancelVerticalDialog(
            context: Context,
            title: String?,
            msg: String?,
            okName: String?,
            okListener: DialogInterface.OnClickListener?,
            cancelName: String?,
            cancelListener: DialogInterface.OnClickListener?
        ): CustomerDialog? {
            if (!isContextAvailable(context)) {
                return null
            }

            val builder = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }

            // This configuration is identical to the plain two-button showOKAndCancelDialog, and
            // nothing here changes the buttons' orientation.
            builder.setOkBtnOnClickListener(okName, okListener)
            builder.setCancelBtnOnClickListener(cancelName, cancelListener)
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        fun showOKAndCancelDialog(
            context: Context,
            topImageId: Int,
            title: String?,
            msg: String?,
            okName: String?,
            okListener: DialogInterface.OnClickListener?,
            cancelName: String?,
            cancelListener: DialogInterface.OnClickListener?
        ): CustomerDialog? {
            if (!isContextAvailable(context)) {
                return null
            }
            val builder = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }

            builder.setOkBtnOnClickListener(okName, okListener)
            builder.setCancelBtnOnClickListener(cancelName, cancelListener)
            builder.setMessage(msg)
            // The image is set before show(), so the dialog's first layout already includes it.
            builder.setTopImage(topImageId)

            builder.show()
            return builder
        }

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
        ): CustomerDialog? {
            if (!isContextAvailable(context)) {
                return null
            }
            val builder = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }

            builder.setOkBtnOnClickListener(okName, okListener)
            // Either type can be -1 to keep that button's default background, independent of the
            // listener calls around it.
            builder.setOkAndCancelBtnType(okBtnType, cancelBtnType)
            builder.setCancelBtnOnClickListener(cancelName, cancelListener)
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        fun showOKAndCancelNoTitleDialog(
            context: Context,
            title: String?,
            msg: String?,
            okName: String?,
            okListener: DialogInterface.OnClickListener?,
            cancelName: String?,
            cancelListener: DialogInterface.OnClickListener?
        ): CustomerDialog? {
            if (!isContextAvailable(context)) {
                return null
            }
            val builder = CustomerDialog(context)
            // When a title is given, the text is set and then hidden at once, so no title row is
            // shown; an empty title also leaves the layout default.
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

        fun showOkDialog(
            context: Context,
            title: String?,
            msg: String?,
            okName: String?,
            okListener: DialogInterface.OnClickListener?
        ): CustomerDialog? {
            if (!isContextAvailable(context)) {
                return null
            }

            val builder = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setOkBtnOnClickListener(okName, okListener)
            // The left button is hidden, so only the right button remains, and it is bound to
            // okListener.
            builder.setSingleBtnVisible(View.GONE)
            builder.setMessage(msg)
            builder.show()
            return builder
        }

        /**
         * 判断context是否可用.
         */
        private fun isContextAvailable(context: Context?): Boolean {
            // The context is usable unless it is null or an Activity that is already finishing;
            // any other Context type passes.
            if (context == null) {
                return false
            }
            if (context is Activity && context.isFinishing) {
                return false
            }
            return true
        }
    }
}
