/*
 * Handles top-level comments (COMMENT_TYPE_LEVEL_0). It inflates item_comment into a CommentHolder
 * and hands all binding to that holder with isTop set to true.
 */
package com.calbedor.svideo.ui.comment.adapter.provider

import android.view.ViewGroup
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.comment.CommentBean
import com.calbedor.svideo.ui.comment.adapter.CommentAdapter
import com.calbedor.svideo.ui.comment.adapter.holder.CommentHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CommentProvider : BaseItemProvider<CommentBean>() {
    override val itemViewType: Int
        get() = CommentAdapter.COMMENT_TYPE_LEVEL_0
    override val layoutId: Int
        get() = R.layout.item_comment

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CommentHolder(parent.getItemView(layoutId))

    override fun convert(helper: BaseViewHolder, item: CommentBean) {
        // Only a CommentHolder is matched here. Any other holder type is skipped and not bound.
        when (helper) {
            is CommentHolder -> helper.convert(context, item, true)
        }
    }
}
