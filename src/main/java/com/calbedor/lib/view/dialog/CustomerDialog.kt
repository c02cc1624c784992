/*
 * Builds and shows a fixed-width modal alert dialog from one inflated layout, with an optional
 * title, top image, message or custom content, and either a side-by-side button pair or a stacked
 * top/bottom pair. The constructor inflates the layout, caches its views, sizes the window and
 * wires all four button clicks once, so later setters only change text, visibility and which
 * listener a click reaches. Only two listeners are stored: left and bottom buttons both call the
 * cancel listener, right and top both call the OK listener, so the last setter of each kind wins.
 * Companion factories check the context, configure one instance in a fixed order and show it.
 */
package com.calbedor.lib.view.dialog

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
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.calbedor.lib.R
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.view.CustomerTextView

/**
 * Dialog themed with R.style.dialog; setters that return CustomerDialog can be chained before
 * show(), while the button setters return Unit and end a chain.
 */
class CustomerDialog(context: Context) : Dialog(context, R.style.dialog) {

    /**
     * Root of the inflated layout; every other view field is looked up inside it, and it is also
     * what getContentView hands out.
     */
    private lateinit var mainView: RelativeLayout
    private lateinit var mLeftBtn: CustomerTextView
    private lateinit var mRightBtn: CustomerTextView
    private lateinit var mTopBtn: CustomerTextView
    private lateinit var mBottomBtn: CustomerTextView
    /**
     * Row holding the left and right buttons; setBottomBtnLayoutVisible hides it in favour of
     * mBottomBtnLayout.
     */
    private lateinit var mBtnLayout: LinearLayout
    /**
     * Stacked layout holding the top and bottom buttons, shown only after
     * setBottomBtnLayoutVisible.
     */
    private lateinit var mBottomBtnLayout: LinearLayout
    private lateinit var mIvTopImageView: AppCompatImageView

    /**
     * Called by both the left and the bottom button with BUTTON_NEGATIVE; while null, those
     * buttons do nothing when tapped, not even close the dialog.
     */
    private var cancelBtnClickListener: DialogInterface.OnClickListener? = null
    /**
     * Called by both the right and the top button with BUTTON_POSITIVE; same null rule as the
     * cancel listener.
     */
    private var okBtnClickListener: DialogInterface.OnClickListener? = null
    private var closeBtnClickListener: DialogInterface.OnClickListener? = null
    private lateinit var messageView: TextView
    private lateinit var titleView: TextView

    init {
        // Runs during construction so every lateinit view field is assigned before any public
        // method can be called.
        init()
    }

    private fun init() {
        // Inflated with no parent, so root layout params from the XML are not applied; the window
        // size set below decides the width instead.
        mainView = LayoutInflater.from(context).inflate(R.layout.ahlib_layout_common_dialog, null, false) as RelativeLayout

        mLeftBtn = mainView.findViewById(R.id.leftBtn)
        mRightBtn = mainView.findViewById(R.id.rightBtn)
        mTopBtn = mainView.findViewById(R.id.topBtn)
        mBottomBtn = mainView.findViewById(R.id.bottomBtn)
        mBtnLayout = mainView.findViewById(R.id.btn_layout)
        mBottomBtnLayout = mainView.findViewById(R.id.btn_bottom_layout)
        mIvTopImageView = mainView.findViewById(R.id.iv_top_image)
        messageView = mainView.findViewById(R.id.message)
        // Lets a long message scroll inside its TextView rather than growing the dialog without
        // limit.
        messageView.movementMethod = ScrollingMovementMethod.getInstance()
        titleView = mainView.findViewById(R.id.title)
        // Must come before the window attributes are read, since the content view is what gives
        // the dialog its window layout.
        setContentView(mainView)

        // The non-null assertion throws if the dialog has no window; a Dialog built with a context
        // normally has one.
        val window = this.window!!
        // 设置窗口宽度
        val lp: WindowManager.LayoutParams = window.attributes
        // Width is fixed at 280 dp passed through ScreenUtils.dpToPxInt, while height wraps the
        // content, so long text grows the dialog downward only.
        lp.width = ScreenUtils.dpToPxInt(context, 280f)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // Tapping outside never closes the dialog; only a button with a listener, the back key, or
        // dismiss() from code does.
        setCanceledOnTouchOutside(false)
        // Both wiring calls run once here; later listener setters only swap the stored listener
        // that these click handlers read at tap time.
        setBtnClick()
        setBottomBtnClick()
    }

    private fun setBtnClick() {
        // Dismisses first and then calls the listener, so the callback sees an already dismissed
        // dialog and may show another one without overlap.
        mLeftBtn.setOnClickListener {
            if (cancelBtnClickListener != null) {
                this@CustomerDialog.dismiss()
                cancelBtnClickListener!!.onClick(this@CustomerDialog, DialogInterface.BUTTON_NEGATIVE)
            }
        }
        mRightBtn.setOnClickListener {
            if (okBtnClickListener != null) {
                this@CustomerDialog.dismiss()
                okBtnClickListener!!.onClick(this@CustomerDialog, DialogInterface.BUTTON_POSITIVE)
            }
        }
    }

    private fun setBottomBtnClick() {
        // Bottom button of the stacked layout reuses the cancel listener, so it behaves exactly
        // like the left button.
        mBottomBtn.setOnClickListener {
            if (cancelBtnClickListener != null) {
                this@CustomerDialog.dismiss()
                cancelBtnClickListener!!.onClick(this@CustomerDialog, DialogInterface.BUTTON_NEGATIVE)
            }
        }
        // Top button reuses the OK listener, mirroring the right button.
        mTopBtn.setOnClickListener {
            if (okBtnClickListener != null) {
                this@CustomerDialog.dismiss()
                okBtnClickListener!!.onClick(this@CustomerDialog, DialogInterface.BUTTON_POSITIVE)
            }
        }
    }

    /**
     * 设置内容区域自定义View
     * @param contentView 自定义View
     *
     * @return CustomerDialog
     */
    fun setMessageContentView(contentView: View?): CustomerDialog {
        // Looked up on each call rather than cached, because only this method and setGravity need
        // the content frame.
        val parent: FrameLayout = mainView.findViewById(R.id.content_layout)
        // A null view leaves the current content untouched; a non-null one replaces every existing
        // child of the frame.
        contentView?.let {
            parent.removeAllViews()
            parent.addView(contentView)
        }
        return this
    }

    /**
     * 设置内容区域与标题相同的style
     *
     * @return CustomerDialog
     */
    fun applyTitleStyleToMessage(): CustomerDialog {
        // Copies the whole color state list, so pressed or disabled colors of the title carry over
        // too.
        messageView.setTextColor(titleView.textColors)
        // textSize reports pixels, so passing COMPLEX_UNIT_PX keeps the exact title size with no
        // second density scaling.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.textSize)
        messageView.typeface = titleView.typeface
        // Cast assumes the message sits in a parent whose params extend MarginLayoutParams; any
        // other parent type would throw here.
        val contentParams = messageView.layoutParams as ViewGroup.MarginLayoutParams
        contentParams.topMargin = ScreenUtils.dpToPxInt(context, 20f)
        contentParams.bottomMargin = ScreenUtils.dpToPxInt(context, 20f)
        // Reassigning the params is what makes the view pick up the new 20 dp top and bottom
        // margins.
        messageView.layoutParams = contentParams
        return this
    }

    /**
     * 设置内容区域
     *
     * @param message
     * @return CustomerDialog
     */
    fun setMessage(message: String?): CustomerDialog {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the message view instead
        // of showing blank space.
        val isEmpty = TextUtils.isEmpty(message)
        if (!isEmpty) {
            messageView.text = message
            // Posted so lineCount is read after the text is laid out; before layout it would still
            // reflect the old text or be zero.
            messageView.post {
                // A message that fits on one line is centred; with two or more lines the layout's
                // own gravity is kept, e.g. a short "Saved" centres but a wrapped paragraph does
                // not.
                if (messageView.lineCount < 2) {
                    messageView.gravity = Gravity.CENTER
                }
            }
        } else {
            messageView.visibility = View.GONE
        }
        return this
    }

    /**
     * Only the left button is affected; showOkDialog passes View.GONE here so just the OK button
     * remains.
     */
    fun setSingleBtnVisible(visible: Int) {
        mLeftBtn.visibility = visible
    }

    fun setBottomBtnLayoutVisible() {
        // Swaps which button group is visible; the factories call it before setting the top and
        // bottom listeners so those buttons show inside a visible layout.
        mBottomBtnLayout.visibility = View.VISIBLE
        mBtnLayout.visibility = View.GONE
    }

    /**
     * 设置内容区域
     *
     * setMessage("text", Gravity.CENTER);
     * setMessage("text", Gravity.CENTER_HORIZONTAL);
     *
     * @param message
     * @param gravity 可以设置Gravity.LEFT,Gravity.RIGHT,Gravity.CENTER,Gravity.CENTER_HORIZONTAL,Gravity.CENTER_VERTICAL
     * @return CustomerDialog
     */
    fun setMessage(message: String?, gravity: Int): CustomerDialog {
        // Unlike the one-argument setMessage, this form never hides the view for empty text and
        // skips the single-line centring, so the caller's gravity always applies.
        setGravity(gravity)
        messageView.text = message
        return this
    }

    /**
     * 设置整个内容区域对齐方式
     *
     * @param gravity 可以设置Gravity.LEFT,Gravity.RIGHT
     * @return
     */
    fun setGravity(gravity: Int): CustomerDialog {
        // Gravity is applied twice: to the text inside the message view and to the content frame
        // within its parent.
        messageView.gravity = gravity
        val parent =
                mainView.findViewById<View>(R.id.content_layout) as FrameLayout
        // The cast requires the content frame's parent to be a LinearLayout; the params object is
        // changed in place and not reassigned.
        val linearParams = parent.layoutParams as LinearLayout.LayoutParams
        linearParams.gravity = gravity
        return this
    }

    fun setCancelBtnOnClickListener(buttonName: String?, listener: DialogInterface.OnClickListener?) {
        // Replaces any cancel listener set earlier, including one set through
        // setCancelBtnBottomOnClickListener.
        cancelBtnClickListener = listener
        // The button becomes visible even when the listener is null, in which case tapping it does
        // nothing.
        mLeftBtn.visibility = View.VISIBLE
        // An empty or null name keeps the label from the layout, so callers can pass null to use
        // the default text.
        if (!TextUtils.isEmpty(buttonName)) {
            mLeftBtn.setText(buttonName)
        }
    }

    fun setOkBtnOnClickListener(buttonName: String?, listener: DialogInterface.OnClickListener?) {
        // Replaces any OK listener set earlier, including one set through
        // setOkBtnTopOnClickListener.
        okBtnClickListener = listener
        mRightBtn.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(buttonName)) {
            mRightBtn.setText(buttonName)
        }
    }

    /**
     * Shares okBtnClickListener with the right button; meant for the stacked layout shown by
     * setBottomBtnLayoutVisible.
     */
    fun setOkBtnTopOnClickListener(buttonName: String?, listener: DialogInterface.OnClickListener?) {
        okBtnClickListener = listener
        mTopBtn.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(buttonName)) {
            mTopBtn.setText(buttonName)
        }
    }

    /**
     * Shares cancelBtnClickListener with the left button; meant for the stacked layout.
     */
    fun setCancelBtnBottomOnClickListener(buttonName: String?, listener: DialogInterface.OnClickListener?) {
        cancelBtnClickListener = listener
        mBottomBtn.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(buttonName)) {
            mBottomBtn.setText(buttonName)
        }
    }

    fun setOkAndCancelBtnType(okBtnType: Int, cancelBtnType: Int) {
        // -1 means keep the button's current background type; any other value goes straight to
        // CustomerTextView.setBackgroundType.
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
     * 显示带title的dialog
     *
     * @param title
     */
    fun setTitle(title: String?) {
        // Shows the title even when the given text is null or empty, which would leave an empty
        // title row.
        titleView.text = title
        titleView.visibility = View.VISIBLE
    }

    /**
     * 隐藏或显示title
     *
     * @param
     */
    fun setTitleVisibility(isShow: Boolean) {
        titleView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 显示图片dialog
     *
     * @param imageId
     */
    fun setTopImage(imageId: Int) {
        // The drawable is set as the view's background with no theme, so theme attributes inside
        // it are not resolved.
        mIvTopImageView.background = context.resources.getDrawable(imageId, null)
        mIvTopImageView.visibility = View.VISIBLE
    }

    fun setOnCustomerKeyListener(code: Int) {
        // Returning true consumes the key, so e.g. passing the back key code keeps the back press
        // from closing the dialog; every other key falls through to the default handling.
        setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ -> keyCode == code })
    }

    /**
     * Returns the inflated root, not the view given to setMessageContentView.
     */
    fun getContentView(): View = mainView

    /**
     * 获取左按钮btn
     *
     * @return
     */
    fun getLeftBtn(): CustomerTextView = mLeftBtn

    fun getRightBtn(): CustomerTextView = mRightBtn

    companion object {

        /**
         * 直接传入上下文参数Context
         * @param context
         * @param title
         * @param msg
         * @param okName
         * @param listener
         *
         * @return CustomerDialog
         */
        fun showOKDialog(context: Context, title: String?, msg: String?, okName: String?, listener: DialogInterface.OnClickListener?): CustomerDialog? {
            // Returns null without building anything when the context is unusable, so callers must
            // null-check the result.
            var dialog: CustomerDialog? = null
            if (!isContextAvailable(context)) {
                return null
            }
            dialog = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title)
            }
            // The OK listener is set before the message, so the button is visible when show() lays
            // the dialog out.
            dialog.setOkBtnOnClickListener(okName, listener)
            dialog.setMessage(msg)
            dialog.show()
            return dialog
        }

        fun showCancelDialog(context: Context, title: String?, msg: String?, cancelName: String?, listener: DialogInterface.OnClickListener?): CustomerDialog? {
            var dialog: CustomerDialog? = null
            if (!isContextAvailable(context)) {
                return null
            }
            dialog = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title)
            }
            // Only the left button is made visible; the right button keeps its layout default.
            dialog.setCancelBtnOnClickListener(cancelName, listener)
            dialog.setMessage(msg)
            dialog.show()
            return dialog
        }

        fun showOKAndCancelDialog(context: Context, title: String?, msg: String?,
                                         okName: String?,
                                         okListener: DialogInterface.OnClickListener?,
                                         cancelName: String?,
                                         cancelListener: DialogInterface.OnClickListener?): CustomerDialog? {
            var dialog: CustomerDialog? = null
            if (!isContextAvailable(context)) {
                return null
            }
            dialog = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title)
            }
            dialog.setOkBtnOnClickListener(okName, okListener)
            // Order of the OK and cancel setters does not matter here since they touch different
            // fields and buttons.
            dialog.setCancelBtnOnClickListener(cancelName, cancelListener)
            dialog.setMessage(msg)
            dialog.show()
            return dialog
        }

        /**
         * 直接传入上下文参数Context
         * @param context
         * @param title
         * @param msg
         * @param okName
         * @param okListener
         * @param cancelName
         * @param cancelListener
         *
         * @return CustomerDialog
         */
        fun showTopAndBottomDialog(context: Context, title: String?, msg: String?,
                                          okName: String?,
                                          okListener: DialogInterface.OnClickListener?,
                                          cancelName: String?,
                                          cancelListener: DialogInterface.OnClickListener?): CustomerDialog? {
            var dialog: CustomerDialog? = null
            if (!isContextAvailable(context)) {
                return null
            }
            dialog = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title)
            }
            // Switches to the stacked layout before wiring, so the top and bottom buttons appear
            // instead of the side-by-side pair.
            dialog.setBottomBtnLayoutVisible()
            dialog.setOkBtnTopOnClickListener(okName, okListener)
            dialog.setCancelBtnBottomOnClickListener(cancelName, cancelListener)
            dialog.setMessage(msg)
            dialog.show()
            return dialog
        }

        /**
         * 直接传入上下文参数Context
         * @param context
         * @param title
         * @param msg
         * @param okName
         * @param okListener
         * @param cancelName
         * @param cancelListener
         *
         * @return CustomerDialog
         */
        fun showOKAndCancelVerticalDialog(context: Context, title: String?, msg: String?,
                                                 okName: String?,
                                                 okListener: DialogInterface.OnClickListener?,
                                                 cancelName: String?,
                                                 cancelListener: DialogInterface.OnClickListener?): CustomerDialog? {
            var dialog: CustomerDialog? = null
            if (!isContextAvailable(context)) {
                return null
            }
            dialog = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title)
            }
            // Same stacked-button setup as showTopAndBottomDialog: OK on top, cancel below.
            dialog.setBottomBtnLayoutVisible()
            dialog.setOkBtnTopOnClickListener(okName, okListener)
            dialog.setCancelBtnBottomOnClickListener(cancelName, cancelListener)
            dialog.setMessage(msg)
            dialog.show()
            return dialog
        }

        fun showOKAndCancelDialog(context: Context, topImageId: Int, title: String?, msg: String?,
                                         okName: String?,
                                         okListener: DialogInterface.OnClickListener?,
                                         cancelName: String?,
                                         cancelListener: DialogInterface.OnClickListener?): CustomerDialog? {
            var dialog: CustomerDialog? = null
            if (!isContextAvailable(context)) {
                return null
            }
            dialog = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title)
            }
            dialog.setOkBtnOnClickListener(okName, okListener)
            dialog.setCancelBtnOnClickListener(cancelName, cancelListener)
            dialog.setMessage(msg)
            // Image is set after the message but before show(), so it is in place on first layout.
            dialog.setTopImage(topImageId)
            dialog.show()
            return dialog
        }

        fun showOKAndCancelDialog(context: Context, title: String?, msg: String?,
                                         okName: String?,
                                         okBtnType: Int,
                                         okListener: DialogInterface.OnClickListener?,
                                         cancelName: String?,
                                         cancelBtnType: Int,
                                         cancelListener: DialogInterface.OnClickListener?): CustomerDialog? {
            var dialog: CustomerDialog? = null
            if (!isContextAvailable(context)) {
                return null
            }
            dialog = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title)
            }
            dialog.setOkBtnOnClickListener(okName, okListener)
            // Types are applied to the right and left buttons regardless of which listeners are
            // set; -1 for either leaves that button's background as is.
            dialog.setOkAndCancelBtnType(okBtnType, cancelBtnType)
            dialog.setCancelBtnOnClickListener(cancelName, cancelListener)
            dialog.setMessage(msg)
            dialog.show()
            return dialog
        }

        /**
         * 显示没有标题 确定按钮和取消  不显示显示标题
         * @param
         */
        // 直接传入上下文参数Context
        fun showOKAndCancelNoTitleDialog(context: Context, title: String?,
                                                msg: String?,
                                                okName: String?,
                                                okListener: DialogInterface.OnClickListener?,
                                                cancelName: String?,
                                                cancelListener: DialogInterface.OnClickListener?): CustomerDialog? {
            var dialog: CustomerDialog? = null
            if (!isContextAvailable(context)) {
                return null
            }
            dialog = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                // Title text is stored and then hidden at once; when the title is empty neither
                // call runs and title visibility keeps the layout default.
                dialog.setTitle(title)
                dialog.setTitleVisibility(false)
            }
            dialog.setOkBtnOnClickListener(okName, okListener)
            dialog.setCancelBtnOnClickListener(cancelName, cancelListener)
            dialog.setMessage(msg)
            dialog.show()
            return dialog
        }

        /**
         * 显示带顶部图片的功能性警告dialog
         * @param
         */
        // 直接传入上下文参数Context
        fun showOkNoTitleDialog(context: Context, topImageId: Int, title: String?,
                                       msg: String?,
                                       okName: String?,
                                       okListener: DialogInterface.OnClickListener?): CustomerDialog? {
            var dialog: CustomerDialog? = null
            if (!isContextAvailable(context)) {
                return null
            }
            dialog = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title)
            }
            dialog.setOkBtnOnClickListener(okName, okListener)
            dialog.setMessage(msg)
            // Same as showOKDialog with a top image added, and the title still shows when
            // non-empty.
            dialog.setTopImage(topImageId)
            dialog.show()
            return dialog
        }

        /**
         * 显示普通功能性警告dialog
         * @param
         */
        // 直接传入上下文参数Context
        fun showOkDialog(context: Context, title: String?,
                                msg: String?,
                                okName: String?,
                                okListener: DialogInterface.OnClickListener?): CustomerDialog? {
            var dialog: CustomerDialog? = null
            if (!isContextAvailable(context)) {
                return null
            }
            dialog = CustomerDialog(context)
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title)
            }
            dialog.setOkBtnOnClickListener(okName, okListener)
            // Hides the left button explicitly, so only the right OK button remains even if the
            // layout shows the left one by default.
            dialog.setSingleBtnVisible(View.GONE)
            dialog.setMessage(msg)
            dialog.show()
            return dialog
        }

        /**
         * 检测context是否可用
         * @param context
         * @return
         */
        private fun isContextAvailable(context: Context?): Boolean = context != null && !(context is Activity && context.isFinishing)
    }
}
