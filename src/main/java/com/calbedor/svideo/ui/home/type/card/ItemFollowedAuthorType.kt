/*
 * Author card under view type 2010 that adds the publish time to the base author bind.
 */
package com.calbedor.svideo.ui.home.type.card

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.card.AuthorCardBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 作者卡片（显示发布时间）
 */
class ItemFollowedAuthorType(private var mListener: ItemAuthorType.OnItemAuthorTypeListener?) : ItemAuthorType(mListener) {

    override fun getItemAuthorViewType(): Int {
        return 2010
    }

    override fun convertAuthor(helper: BaseViewHolder, item: AuthorCardBean) {
        val pubdataView = helper.getView<TextView>(R.id.item_card_author_pubdata)
        // The base convert hides this view on every bind, so it becomes visible only when
        // publishtime is non-empty and otherwise stays gone.
        if (!TextUtils.isEmpty(item.publishtime)) {
            pubdataView.visibility = View.VISIBLE
            pubdataView.text = item.publishtime
        }
    }
}
