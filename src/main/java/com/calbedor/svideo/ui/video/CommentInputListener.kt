/*
 * Connects the comment keyboard's callbacks for one video item to comment statistics and the
 * fragment's input dialog. Showing the keyboard begins a comment page-view record for the item's
 * videoid, and hiding it ends that record and dismisses the dialog.
 */
package com.calbedor.svideo.ui.video

import android.widget.EditText
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.ui.comment.CommentStatistical
import com.calbedor.svideo.ui.comment.keybord.OnEmojiViewStateChangeListener

/**
 * @desc ：评论输入监听
 */
class CommentInputListener(
    private val videoInfoBean: VideoInfoBean, private val videoFragment: VideoDetailsFragment
) : OnEmojiViewStateChangeListener {
    override fun onShow() {
        CommentStatistical.comment_pv_begin(
            "6851630", videoInfoBean.videoid
        )
    }

    override fun onHide() {
        CommentStatistical.comment_pv_end()
        videoFragment.mInputDialog?.dismiss()
    }

    override fun onEmojiClick(emoji: String) {
    }

    override fun onSend(editText: EditText) {
        // The dialog is dismissed before sendComment runs, so the fragment reads the EditText
        // after the dialog is gone; a null mInputDialog only skips the dismiss.
        videoFragment.mInputDialog?.dismiss()
        videoFragment.sendComment(editText, videoInfoBean)
    }

    override fun onViewClick(type: Int) {
        LogUtils.e(
            "VideoDetailsFragment",
            "setCommentDialog onViewClick"
        )
        CommentStatistical.svideo_comment_input_board_click("", "", type, null)
    }
}
