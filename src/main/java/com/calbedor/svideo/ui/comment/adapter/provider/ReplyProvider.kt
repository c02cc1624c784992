/*
 * Handles level-1 rows with the item_reply layout. It uses the same CommentHolder as top-level
 * comments but passes isTop as false, so the badge block is skipped. It then fills in the
 * reply-target name, which only this provider binds.
 */
package com.calbedor.svideo.ui.comment.adapter.provider

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.comment.CommentBean
import com.calbedor.svideo.ui.comment.adapter.CommentAdapter
import com.calbedor.svideo.ui.comment.adapter.holder.CommentHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ReplyProvider : BaseItemProvider<CommentBean>() {
    override val itemViewType: Int
        get() = CommentAdapter.COMMENT_TYPE_LEVEL_1
    override val layoutId: Int
        get() = R.layout.item_reply

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CommentHolder(parent.getItemView(layoutId))

    override fun convert(helper: BaseViewHolder, item: CommentBean) {
        when (helper) {
            is CommentHolder -> {
                // The shared binding runs first. The tv_reply_name lookup after it depends on
                // item_reply containing that id.
                helper.convert(context, item, false)
                val replyNameTextView = helper.getView<TextView>(R.id.tv_reply_name)
                val userinfo = item.userinfo
                if (userinfo != null) {
                    // A null or empty fusername hides the reply name. A null userinfo leaves the
                    // view as it was.
                    if (userinfo.fusername.isNullOrEmpty()) {
                        replyNameTextView.visibility = View.GONE
                    } else {
                        replyNameTextView.visibility = View.VISIBLE
                        replyNameTextView.text = userinfo.fusername
                    }
                }
            }
        }
    }
}
