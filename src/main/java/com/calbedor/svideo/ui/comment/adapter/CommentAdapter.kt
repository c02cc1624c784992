/*
 * Feeds a flat list of CommentBean items into a multi-type list adapter and picks each row's
 * layout from the item's level field. Each registered provider claims one view type constant, so
 * the result of getItemType decides which provider creates and binds that row. The init block also
 * lists which child views pass click and long-click events to the adapter's listeners, and
 * LoadMoreModule adds paging at the end of the list.
 */
package com.calbedor.svideo.ui.comment.adapter

import com.calbedor.svideo.R
import com.calbedor.svideo.bean.comment.CommentBean
import com.calbedor.svideo.ui.comment.adapter.provider.CommentProvider
import com.calbedor.svideo.ui.comment.adapter.provider.ReplyMoreProvider
import com.calbedor.svideo.ui.comment.adapter.provider.ReplyProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

class CommentAdapter(list: MutableList<CommentBean>?) :
    BaseProviderMultiAdapter<CommentBean>(list), LoadMoreModule {
    companion object {
        const val COMMENT_TYPE_LEVEL_0 = 0
        const val COMMENT_TYPE_LEVEL_1 = 1
        const val COMMENT_TYPE_MORE = 2
    }

    init {
        addItemProvider(CommentProvider())
        addItemProvider(ReplyProvider())
        addItemProvider(ReplyMoreProvider())
        addChildClickViewIds(
            R.id.iv_head,
            R.id.lin_head,
            R.id.tv_reply_name,
            R.id.lin_prise,
            R.id.lin_content,
            R.id.tv_replay_tag
        )
        addChildLongClickViewIds(R.id.uilib_expand_text_view)
    }

    override fun getItemType(data: List<CommentBean>, position: Int): Int {
        // Level 0 maps to 0 and level 1 maps to 1. Any other level, such as 2 or -1, falls to
        // COMMENT_TYPE_MORE.
        return when (data[position].level) {
            0 -> COMMENT_TYPE_LEVEL_0
            1 -> COMMENT_TYPE_LEVEL_1
            else -> COMMENT_TYPE_MORE
        }
    }
}
