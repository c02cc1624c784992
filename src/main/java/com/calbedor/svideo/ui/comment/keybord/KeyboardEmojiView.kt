/*
 * A LinearLayout that inflates the comment input bar and hands its emoji and keyboard handling to
 * a CommentBottomEmojiUtil built on the inflated root layout. The root layout reports soft
 * keyboard height changes, which are forwarded to that helper. Show and hide toggle the root
 * layout's visibility, tell the helper which panel type to display, and notify the registered
 * listener. Setting the listener also passes it and the window down to the helper.
 */
package com.calbedor.svideo.ui.comment.keybord

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import com.calbedor.message.widget.AdjustSizeLinearLayout
import com.calbedor.svideo.R

class KeyboardEmojiView : LinearLayout {
    var mInputBottomViewUtil: CommentBottomEmojiUtil? = null

    var mRootLayout: AdjustSizeLinearLayout? = null

    var mActivity: Window? = null
    var mOnEmojiViewState: OnEmojiViewStateChangeListener? = null
    constructor(context: Context) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Every constructor ends here, so the layout is inflated once per instance.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun setEmojiViewStateChangeListener(
        activity: Window,
        onEmojiViewState: OnEmojiViewStateChangeListener
    ) {
        mActivity = activity
        mOnEmojiViewState = onEmojiViewState
        // The helper is created in initView during construction, so it is already set when this
        // runs.
        mInputBottomViewUtil?.setEmojiViewStateChangeListener(activity, onEmojiViewState)
    }

    fun initView() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.include_input_view, this, true)
        val imEmojiKeyboard = inflate.findViewById<ImageView>(R.id.action_emoji_or_keyboard)
        imEmojiKeyboard.setColorFilter(Color.BLACK)
        mRootLayout = inflate.findViewById<AdjustSizeLinearLayout>(R.id.root_layout)

        mInputBottomViewUtil = CommentBottomEmojiUtil(mRootLayout!!)
        mInputBottomViewUtil!!.setVisibility(View.GONE)
        mInputBottomViewUtil!!.mInputContent?.requestFocus()
        mRootLayout?.setSoftKeyBoardListener(object : AdjustSizeLinearLayout.SoftkeyBoardListener {
            override fun keyBoardVisable(height: Int) {
                mInputBottomViewUtil!!.keyBoardVisable(height)
            }

            override fun keyBoardInvisable(move: Int) {
                mInputBottomViewUtil!!.keyBoardInvisable()
            }
        })

        // Tapping the mask goes through hide, so the listener also receives onHide.
        mInputBottomViewUtil?.maskView?.setOnClickListener {
            hide()
        }
    }

    /**
     * 展示自己

     */
    fun show(@CommentBottomEmojiUtil.BottomLayoutVisible type: Int) {
        mRootLayout?.visibility = View.VISIBLE
        mInputBottomViewUtil?.show(type)
        mOnEmojiViewState?.onShow()
    }

    fun clearInput() {
        mInputBottomViewUtil?.clearInput()
    }

    /**
     * 隐藏自己
     */
    fun hide() {
        // With a non-null root, this check makes repeated hide calls notify onHide only once.
        if (mRootLayout?.visibility != View.GONE) {
            mRootLayout?.visibility = View.GONE
            mInputBottomViewUtil?.show(0)
            mOnEmojiViewState?.onHide()
        }
    }


    fun isShow(): Boolean {
        // True only when the root exists and the helper reports isShown; a missing helper counts
        // as not shown.
        return mRootLayout != null && if (mRootLayout != null) {
            mInputBottomViewUtil?.isShown ?: false
        } else {
            false
        }
    }

}
