package com.calbedor.svideo.ui.comment.adapter.provider

import android.widget.TextView
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.comment.CommentBean
import com.calbedor.svideo.ui.comment.adapter.CommentAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The "expand replies" row (level 2) that CommentBottomFragment appends after a page of replies: it shows the
 * bean's loadMoreText, and a tap on it (the adapter's item click on view type 2) fetches the next page.
 */
class ReplyMoreProvider : BaseItemProvider<CommentBean>() {
    /**
     * Must equal the type CommentAdapter.getItemType returns for any level but 0 and 1.
     */
    override val itemViewType: Int
        get() = CommentAdapter.COMMENT_TYPE_MORE
    override val layoutId: Int
        get() = R.layout.item_reply_more

    override fun convert(helper: BaseViewHolder, item: CommentBean) {
        helper.getView<TextView>(R.id.tv_reply_more).text = item.loadMoreText
    }
}
