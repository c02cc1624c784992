/*
 * Author card under view type 2011. After the base bind it widens the side margins to 12dp, sets a
 * white background, shows the top background view and picks the follow-related views from
 * isattention.
 */
package com.calbedor.svideo.ui.home.type.card

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.card.AuthorCardBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmeria.architecture.utils.DisplayUtils

class ItemReComAuthorType(mOnItemAuthorTypeListener: ItemAuthorType.OnItemAuthorTypeListener?) :
        ItemAuthorType(mOnItemAuthorTypeListener) {

    override fun getItemAuthorViewType(): Int {
        return 2011
    }

    override fun convertAuthor(helper: BaseViewHolder, item: AuthorCardBean) {
        val addFocusView = helper.getView<TextView>(R.id.item_card_author_add_focus)
        val followedView = helper.getView<TextView>(R.id.item_card_author_followed)
        val viewTopBg = helper.getView<View>(R.id.view_top_bg)
        val viewRootBg = helper.getView<View>(R.id.item_card_author_root_layout)
        val rootLayout = helper.getView<RelativeLayout>(R.id.item_card_author_root_layout)
        val arrowRightLayout = helper.getView<RelativeLayout>(R.id.rl_arrow_right)
        // This overwrites the 4dp margins the base convert applied just before.
        rootLayout.layoutParams = (rootLayout.layoutParams as RelativeLayout.LayoutParams).apply {
            leftMargin = DisplayUtils.dip2px(context, 12f)
            rightMargin = DisplayUtils.dip2px(context, 12f)
        }

        // An isattention of exactly 1 shows the followed label and the right arrow; any other
        // value shows the add-focus view and keeps the arrow hidden.
        if (item.isattention == 1) {
            addFocusView.visibility = View.GONE
            followedView.visibility = View.VISIBLE
        } else {
            addFocusView.visibility = View.VISIBLE
            followedView.visibility = View.GONE
        }

        arrowRightLayout.visibility = if (item.isattention == 1) View.VISIBLE else View.GONE

        viewTopBg.visibility = View.VISIBLE
        // viewRootBg and rootLayout are looked up by the same id, so this colors the root layout.
        viewRootBg.setBackgroundColor(helper.itemView.context.resources.getColor(R.color.white))
    }
}
