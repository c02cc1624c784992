/*
 * Callbacks from the comment input view for sending, emoji taps, showing, hiding and other view
 * clicks.
 */
package com.calbedor.svideo.ui.comment.keybord

import android.widget.EditText

interface OnEmojiViewStateChangeListener {
    //发送评论
    fun onSend(editText: EditText)

    //点击表情
    fun onEmojiClick(emoji: String)

    //展示表情视图
    fun onShow()

    //隐藏表情视图
    fun onHide()

    /**
     * 点击视图
     */
    fun onViewClick(type: Int)

}
