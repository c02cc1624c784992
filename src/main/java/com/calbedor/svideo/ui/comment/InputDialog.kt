/*
 * A bottom-anchored comment input dialog wrapping a KeyboardEmojiView. Construction inflates the
 * layout and looks up the view. showInput displays the dialog, then switches the view to keyboard
 * or emoji mode, and dismissing hides the view again.
 */
package com.calbedor.svideo.ui.comment

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.comment.keybord.CommentBottomEmojiUtil
import com.calbedor.svideo.ui.comment.keybord.KeyboardEmojiView

/**
 * 评论底部弹窗
 */
class InputDialog(context: Context) : Dialog(context, R.style.input_dialog) {
    /**
     * Emoji/键盘view
     */
    var emojiView: KeyboardEmojiView? = null
        private set

    init {
        val view = layoutInflater.inflate(R.layout.dialog_input_layout, null)
        setContentView(view)
        // Outside taps do not close the dialog, but back still cancels it.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        emojiView = findViewById(R.id.frame_emoji_layout)
        setOnDismissListener { emojiView?.hide() }
    }

    /**
     * 展示弹窗
     *
     * @param type 显示模式: 键盘/表情
     */
    fun showInput(@CommentBottomEmojiUtil.BottomLayoutVisible type: Int) {
        super.show()
        val window = window
        // Keeps the keyboard hidden on open and resizes the window when the keyboard appears; the
        // width spans the screen and the height wraps the content.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setGravity(Gravity.BOTTOM)
        window.attributes = params
        emojiView!!.show(type)
    }
}
