/*
 * Posts a chosen comment template straight away. It logs the click, increments the fragment's
 * comment count and sends the comment message. It then notifies the fragment's item listener with
 * the shared video info. It reads and writes fields of the CommentBottomFragment it was built
 * with.
 */
package com.calbedor.svideo.ui.comment

import com.calbedor.lib.bean.TemplateComment
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.svideo.ui.home.adapter.TemplateCommentListAdapter
import com.calbedor.svideo.utils.statistical.TemplateCommentsStatistical

/**
 * 评论模板点击事件 Listener
 *
 */
class TemplateCommentItemClickListener (private val commentFragment:CommentBottomFragment):
    TemplateCommentListAdapter.OnItemClickListener {

    /**
     * 点击之后直接发表评论,不弹出输入框
     */
    override fun itemClick(item: TemplateComment) {
        try {
            //**=========【统计】点击评论模板=========**//
            if (commentFragment.mVid != null) {
                TemplateCommentsStatistical.svideo_comment_board_comment_template_click(
                    item.templateId, item.templateName, commentFragment.mVid!!
                )
            }
            //**=========评论数量加一=========**//
            commentFragment.mCommentCount = (commentFragment.mCommentCount.toInt() + 1).toString()
            commentFragment.setCommentCount()
            commentFragment.sendCommentMessage(commentFragment.mVid!!.toLong(), commentFragment.mCommentCount)
            val videoInfoBean: VideoInfoBean? = CommentBottomFragment.mVideoInfoBean
            videoInfoBean?.let {
                commentFragment.onOnItemClickListener?.itemClick(it)
            }
        } catch (e: Exception) {
        }

    }

}
