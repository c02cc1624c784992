/*
 * Runs the bottom input area of a comment box, switching it between three states: the soft
 * keyboard, an emoji panel, and hidden. The constructor finds the views and builds a main-thread
 * handler. The touch, click and text listeners are wired only once setChatInputListener runs, and
 * setEmojiViewStateChangeListener calls it with the internal inputBottomListener. setVisible is
 * the only writer of mCurrentType, and keyBoardVisable records the keyboard height that sizes the
 * panel. Showing the keyboard goes through handler message 1 after 200 ms. Panel and keyboard
 * swaps use 100 ms delays and switch the window between adjust-nothing and adjust-resize soft
 * input modes.
 */
package com.calbedor.svideo.ui.comment.keybord

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.IntDef

import com.calbedor.emojilib.input.Emotion
import com.calbedor.emojilib.input.EmotionInputHandler
import com.calbedor.emojilib.view.EmojiView
import com.calbedor.lib.util.ToastUtils
import com.calbedor.message.utils.ClickUtil
import com.calbedor.svideo.GlobalApplication
import com.calbedor.svideo.R

class CommentBottomEmojiUtil(rootView: View) {
    companion object {
        const val TYPE_GONE = 0 //键盘隐藏类型
        const val TYPE_EMOJI = 1 //表情显示类型
        const val TYPE_KEYBOARD = 2 //键盘显示类型
    }

    /**
     * Built in init on the main looper. Message 1 shows the keyboard for mInputContent, and
     * showSoftInput(EditText?) sends that message after 200 ms.
     */
    var mHandler: Handler? = null

    /**
     * Only setVisible writes this, and clickEmojiOrKeyboard reads it to choose which way to
     * switch. It starts at 0, which is TYPE_GONE.
     */
    @BottomLayoutVisible
    var mCurrentType = 0 //底部布局框显示类型（隐藏，表情，键盘）

    var mInputContent: EditText? = null //输入框
    private var mListener: CommentInputBottomListener? = null //监听器

    var mInputHandler: EmotionInputHandler? = null
    /**
     * keyBoardVisable sets this flag and both heights. keyBoardInvisable clears only the flag, so
     * the heights keep their last values.
     */
    var mIsSoftInputShown = false //键盘是否弹出
    var mSoftKeyBoardHeight = 0 //键盘弹出高度
    var mBottomLayoutHeight = 0 //输入区域的高度
    /**
     * Stays null until setEmojiViewStateChangeListener runs, and until then setSoftInputAdjust* do
     * nothing.
     */
    var mActivity: Window? = null

    private var mBottomLayout: RelativeLayout? = null //输入键盘区域整体
    private var mLlExpression //表情区域
            : LinearLayout? = null
    private var mVExpression: EmojiView? = null

    var mSendButton: ImageButton? = null
    var mLinBottom: View? = null
    var mActionEmojiOrKeyboard: ImageView? = null

    var mOnEmojiViewState: OnEmojiViewStateChangeListener? = null

    var maskView: View? = null

    var isFirstClick = true

    /**
     * Properties and init blocks run in textual order, so inputBottomListener is still unassigned
     * here and must not be used in this block.
     */
    init {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 1) showSoftInput(
                    GlobalApplication.getGlobalContext(),
                    mInputContent
                )
            }
        }
        initView(rootView)
    }

    fun setChatInputListener(listener: CommentInputBottomListener?) {
        mListener = listener
        initListener()
    }

    /**
     * Each id must exist under rootView, because later code dereferences these views with !! and a
     * missing one throws.
     */
    private fun initView(rootView: View) {
        mInputContent = rootView.findViewById(R.id.input_content)
        mLinBottom = rootView.findViewById(R.id.lin_bottom)
        mActionEmojiOrKeyboard = rootView.findViewById(R.id.action_emoji_or_keyboard)
        mSendButton = rootView.findViewById(R.id.send_button)
        mBottomLayout = rootView.findViewById(R.id.bottom_layout)
        mLlExpression = rootView.findViewById(R.id.expression_layout)
        mVExpression = rootView.findViewById(R.id.expressionview)
        maskView = rootView.findViewById(R.id.mask_layer)

        //防止自动唤键盘
        setSoftInputOnFocus(mInputContent)

        //消费底部区域的点击事件
        mLinBottom?.setOnClickListener { }

        mInputHandler = EmotionInputHandler()
        // The callback shows a failure toast once the text length reaches 500. With 500 characters
        // it fires; with 499 it does not.
        mInputHandler?.init(mInputContent) { lastInputAccept: Boolean, txt: String ->
            if ((txt.length >= 500)) {
                ToastUtils.showFailureToast(
                    mInputContent!!.context,
                    R.string.comment_input_fail
                )
            }
        }

        //系统UI可见时隐藏键盘
        mLlExpression!!.setOnSystemUiVisibilityChangeListener { visibility ->
            if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                hideSoftInput(mInputContent!!)
            }
        }
    }

    /**
     * Hides the keyboard, then calls setShowSoftInputOnFocus(false) by reflection, so that focus
     * or a tap does not raise the keyboard by itself. Opening it is left to the explicit
     * imm.showSoftInput call. If the reflective call fails, the error is printed and ignored.
     */
    private fun setSoftInputOnFocus(editText: EditText?) {
        val imm =
            GlobalApplication.getGlobalContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText?.windowToken, 0)
        try {
            val method = EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(editText, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * addTextChangedListener adds another watcher each time, so this method should run once per
     * instance.
     */
    private fun initListener() {
        mInputContent!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // trim { it <= ' ' } drops spaces and control characters, so text of "  " hides
                // the send button and " a" shows it.
                mSendButton!!.visibility =
                    if (s.toString().trim { it <= ' ' }.isNotEmpty()) View.VISIBLE
                    else View.GONE
            }

            override fun afterTextChanged(s: Editable) {}
        })


        // The touch lambda captures startTime, and a press shorter than 100 ms counts as a tap.
        // For example, down at 1000 and up at 1080 gives 80, which is a tap, while a 150 ms press
        // is ignored. Returning false lets the EditText still handle the touch itself.
        var startTime: Long = 0
        //点击输入框改变表情输入状态
        mInputContent!!.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> startTime = System.currentTimeMillis()
                MotionEvent.ACTION_UP -> if (System.currentTimeMillis() - startTime < 100) {
                    mOnEmojiViewState?.onViewClick(1)
                    // Code 1 is reported on every tap, but the switch to the keyboard happens only
                    // while mIsSoftInputShown is false.
                    if (!mIsSoftInputShown) {
                        switchToKeyboard()
                    }
                }

                else -> {}
            }
            false
        }

        //点击发送按钮发送信息
        mSendButton!!.setOnClickListener(object : View.OnClickListener {
            // Acts only on non-blank text, and hides the keyboard before handing the EditText to
            // the listener. The text is not cleared here; clearInput or show(TYPE_GONE) does that.
            override fun onClick(v: View) {
                if (mInputContent!!.text != null && mInputContent!!.text.toString()
                        .isNotEmpty() && mInputContent!!.text.toString().trim { it <= ' ' }
                        .isNotEmpty()
                ) {
                    hideSoftInput(mInputContent!!)
                    mListener?.OnSendClick(mInputContent)
                }
            }
        })

        mVExpression!!.setOnItemClickListener(object : EmojiView.OnItemClickListener {
            override fun onItemClick(emoji: Emotion?, drawable: Drawable?) {
                // The escape code is forwarded only for a non-null emoji with a listener set, but
                // insertSmiley is called in every case.
                if (emoji != null && mOnEmojiViewState != null) {
                    mOnEmojiViewState?.onEmojiClick(emoji.escapeCode)
                }
                mInputHandler?.insertSmiley(
                    GlobalApplication.getGlobalContext(),
                    emoji,
                    drawable
                )
            }
        })

        //监听点击删除按钮时间
        mVExpression!!.setOnDeleteClickListener(object : EmojiView.OnDeleteClickListener {
            override fun onDeleteClick() {
                // With inputBottomListener, this becomes a synthetic DEL key press on the
                // EditText.
                mListener?.onExpressionDeleteClick(mInputContent)
            }
        })

        mActionEmojiOrKeyboard!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickUtil.isFastDoubleClick()) {
                    return
                }
                clickEmojiOrKeyboard(v)
            }
        })

    }


    /**
     * 点击表情与键盘切换时间
     */
    private fun clickEmojiOrKeyboard(view: View) {
        // From the emoji state this goes to the keyboard. Otherwise it hides the keyboard, sets
        // adjust-nothing so the window is not resized, and shows the panel 100 ms later.
        if (mCurrentType == TYPE_EMOJI) {
            switchToKeyboard()
            mOnEmojiViewState?.onViewClick(3)
        } else {
            //隐藏键盘后延时显示表情区域
            mOnEmojiViewState?.onViewClick(2)
            hideSoftInput(mInputContent!!)
            mListener?.initSoftInputAdjustNothing()
            mHandler?.postDelayed({ setVisible(TYPE_EMOJI) }, 100)
        }
    }

    /**
     * If the panel is on screen, setVisible(2) hides it at once and the keyboard is queued twice:
     * once directly and once through mListener, which with inputBottomListener posts message 1
     * again. After 100 ms, TYPE_GONE clears mCurrentType and the keyboard flag, and the mode
     * returns to adjust-resize.
     */
    fun switchToKeyboard() {
        if (isShownExpression) {
            setVisible(2)
            showSoftInput(mInputContent!!)
            mListener?.showSoftInput(mInputContent)

            mInputContent!!.postDelayed({
                setVisible(TYPE_GONE)

                mListener?.initSoftInputAdjustResize()
            }, 100)
        } else {
            showSoftInput(mInputContent!!)
            setVisible(2)
            // keyBoardVisable sets both heights to the same value, so after it runs the flag
            // decides. keyBoardVisable(800) followed by no keyBoardInvisable gives adjust-nothing,
            // and once the flag is cleared it gives adjust-resize.
            if (mBottomLayoutHeight == mSoftKeyBoardHeight && mIsSoftInputShown) {
                mListener?.initSoftInputAdjustNothing()
            } else {
                mListener?.initSoftInputAdjustResize()
            }
        }
    }

    fun clearInput() {
        mInputContent!!.setText("")
    }

    /**
     * setVisible runs first, then the keyboard action for the type. TYPE_GONE also empties the
     * text, and TYPE_KEYBOARD requests focus and switches to adjust-resize before queuing the
     * keyboard.
     */
    fun show(@BottomLayoutVisible type: Int) {
        setVisible(type)
        when (type) {
            TYPE_GONE -> {
                mInputContent!!.setText("")
                hideSoftInput(mInputContent!!)
            }

            TYPE_EMOJI -> hideSoftInput(mInputContent!!)
            TYPE_KEYBOARD -> {
                mInputContent?.requestFocus()
                setSoftInputAdjustResize()
                showSoftInput(mInputContent)
            }

            else -> {}
        }
    }


    /**
     * TYPE_GONE and TYPE_KEYBOARD both hide the bottom layout and the panel. They differ only in
     * mCurrentType and in TYPE_GONE clearing mIsSoftInputShown. The action icon is selected only
     * in TYPE_EMOJI.
     */
    fun setVisible(@BottomLayoutVisible type: Int) {
        when (type) {
            TYPE_GONE -> {
                keyBoardInvisable()
                mCurrentType = TYPE_GONE
                mActionEmojiOrKeyboard!!.isSelected = false
                setVisibility(View.GONE)

                mLlExpression!!.visibility = View.GONE
            }

            TYPE_EMOJI -> {
                mCurrentType = TYPE_EMOJI
                mActionEmojiOrKeyboard!!.isSelected = true
                setVisibility(View.VISIBLE)

                mLlExpression!!.visibility = View.VISIBLE
                // isShown is true only when the view and all its ancestors are visible and
                // attached, so the fade is attached only when the panel can really appear.
                if (mLlExpression!!.isShown) {
                    mLlExpression!!.setAnimation(createAnimation(0f, 1f))
                }
            }

            TYPE_KEYBOARD -> {
                mCurrentType = TYPE_KEYBOARD
                mActionEmojiOrKeyboard!!.isSelected = false
                setVisibility(View.GONE)

                mLlExpression!!.visibility = View.GONE
            }

            else -> {}
        }
    }

    //判断是否表情是否显示
    val isShownExpression: Boolean
         get() = mLlExpression!!.isShown

    /**
     * A 100 ms alpha animation, used here from 0 to 1 to fade the panel in.
     */
    fun createAnimation(fromAlpha: Float, toAlpha: Float): Animation {
        val animation: Animation = AlphaAnimation(fromAlpha, toAlpha)
        animation.duration = 100
        return animation
    }

    /**
     * Toggles the whole bottom layout, not just the emoji panel.
     */
    fun setVisibility(@Visibility visibility: Int) {
        mBottomLayout!!.visibility = visibility
    }

    val isShown: Boolean
        get() = mBottomLayout!!.isShown

    /**
     * Sizes the bottom layout to the keyboard height, so the panel fills the keyboard's space. For
     * example, 760 stores 760 in both fields and sets the layout to 760 px. The cast requires the
     * layout's parent to be a LinearLayout.
     */
    fun keyBoardVisable(height: Int) {
        mIsSoftInputShown = true
        mSoftKeyBoardHeight = height
        mBottomLayoutHeight = height
        val params = mBottomLayout!!.layoutParams as LinearLayout.LayoutParams
        params.height = height
        mBottomLayout!!.layoutParams = params
    }

    fun keyBoardInvisable() {
        mIsSoftInputShown = false
    }

    /**
     * Must be called for the listeners to be wired. It replaces any listener set earlier through
     * setChatInputListener and registers the view listeners again.
     */
    fun setEmojiViewStateChangeListener(
        activity: Window, onEmojiViewState: OnEmojiViewStateChangeListener
    ) {
        mActivity = activity
        mOnEmojiViewState = onEmojiViewState
        setChatInputListener(inputBottomListener)
    }

    private fun setSoftInputAdjustNothing() {
        mActivity?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
    }

    private fun setSoftInputAdjustResize() {
        mActivity?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    /**
     * InputMethodManager.isActive() with no arguments reports whether any view is currently active
     * in the input method.
     */
    fun isActive(): Boolean {
        val imm = GlobalApplication.getGlobalContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return imm.isActive
    }

    /**
     * 弹出键盘
     */
    fun showSoftInput(view: EditText?) {
        //延时200ms后由mHandler弹出键盘
        mHandler?.sendEmptyMessageDelayed(1, 200)
    }

    /**
     * 隐藏键盘
     */
    fun hideSoftInput(view: View) {
        // Flag 0 hides the keyboard for the window that the given view is attached to.
        val imm = GlobalApplication.getGlobalContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Handler message 1 calls this. A null context or edit returns without action. The field is
     * made focusable and focused before the request, because the input method shows only for the
     * focused view.
     */
    fun showSoftInput(context: Context?, edit: EditText?) {
        if (context == null || edit == null) {
            return
        }
        edit.isFocusable = true
        edit.isFocusableInTouchMode = true
        edit.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.showSoftInput(edit, 0)
    }
    /**
     * Source-only IntDef restricting parameters and fields to the three TYPE_ constants, checked
     * by lint.
     */
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE)
    @IntDef(TYPE_GONE, TYPE_EMOJI, TYPE_KEYBOARD)
    @Retention(AnnotationRetention.SOURCE)
    annotation class BottomLayoutVisible


    /**
     * Source-only IntDef limiting setVisibility to View.VISIBLE, INVISIBLE or GONE.
     */
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE)
    @IntDef(View.VISIBLE, View.INVISIBLE, View.GONE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Visibility

    /**
     * Installed by setEmojiViewStateChangeListener, this bridges the input events to
     * mOnEmojiViewState and to this class's soft-input and window-mode methods.
     */
    private val inputBottomListener: CommentInputBottomListener = object : CommentInputBottomListener {
        override fun OnSendClick(editText: EditText) {
            // The send button has already hidden the keyboard before this check, so the keyboard
            // stays hidden even when a fast repeat is dropped.
            if (ClickUtil.isFastDoubleClick()) {
                return
            }
            mOnEmojiViewState?.onSend(editText)
            mOnEmojiViewState?.onViewClick(4)
        }

        override fun onExpressionDeleteClick(editText: EditText) {
            // Sending a DEL down/up pair deletes the same way a hardware backspace would at the
            // cursor.
            val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
            editText.onKeyDown(KeyEvent.KEYCODE_DEL, down)
            editText.onKeyUp(KeyEvent.KEYCODE_DEL, up)
        }

        override fun initSoftInputAdjustNothing() {
            setSoftInputAdjustNothing()
        }

        override fun initSoftInputAdjustResize() {
            setSoftInputAdjustResize()
        }

        override fun hideSoftInput(editText: EditText) {
            this@CommentBottomEmojiUtil.hideSoftInput(editText)
        }

        override fun showSoftInput(editText: EditText) {
            this@CommentBottomEmojiUtil.showSoftInput(editText)
        }
    }

}
