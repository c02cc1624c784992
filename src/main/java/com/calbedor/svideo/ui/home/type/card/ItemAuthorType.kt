/*
 * Binds author cards for a multi-type list adapter. The abstract provider inflates one shared
 * author layout, fills the avatar, name and publish time, hides every optional view, wires clicks
 * to a nullable listener, then hands off to convertAuthor. Subclasses supply the view type and, in
 * convertAuthor, re-show whichever optional views they need, so their settings win over the base
 * defaults. Items that are not AuthorCardBean are left unbound.
 */
package com.calbedor.svideo.ui.home.type.card

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.card.AuthorCardBean
import com.calbedor.svideo.bean.card.BaseCardBean
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.calmeria.architecture.utils.DisplayUtils

/**
 * mListener may be null, in which case every click handler below does nothing.
 */
abstract class ItemAuthorType(private var mListener: ItemAuthorType.OnItemAuthorTypeListener?) : BaseItemProvider<BaseCardBean>() {

    /**
     * Both are set to 44dp converted to pixels on every bind.
     */
    var itemImageWidth = 0
    var itemImageHeight = 0

    /**
     * Delegates to getItemAuthorViewType so one layout can serve several view types, one per
     * subclass.
     */
    override val itemViewType: Int get() {
        return getItemAuthorViewType()
    }

    abstract fun getItemAuthorViewType(): Int

    override val layoutId: Int get() {
        return R.layout.item_card_video_author
    }

    override fun convert(helper: BaseViewHolder, attentionBean: BaseCardBean) {
        if (attentionBean !is AuthorCardBean) {
            return
        }
        itemImageHeight = DisplayUtils.dp2px(context, 44f)
        itemImageWidth = DisplayUtils.dp2px(context, 44f)

        val rootLayout = helper.getView<RelativeLayout>(R.id.item_card_author_root_layout)
        val portrait = helper.getView<SimpleDraweeView>(R.id.item_card_author_portrait)
        val nameView = helper.getView<TextView>(R.id.item_card_author_name)
        val pubdataView = helper.getView<TextView>(R.id.item_card_author_pubdata)
        val addFocusView = helper.getView<TextView>(R.id.item_card_author_add_focus)
        val followedView = helper.getView<TextView>(R.id.item_card_author_followed)
        val arrowRightLayout = helper.getView<RelativeLayout>(R.id.rl_arrow_right)
        // The 4dp margins are applied on every bind, so a subclass that wants other margins must
        // overwrite them in convertAuthor, which runs last.
        rootLayout.layoutParams = (rootLayout.layoutParams as RelativeLayout.LayoutParams).apply {
            leftMargin = DisplayUtils.dip2px(context, 4f)
            rightMargin = DisplayUtils.dip2px(context, 4f)
        }

        val authorBean = attentionBean
        portrait.setImageURI(authorBean.headimg)
        // An empty username or publishtime clears the view, so no text from a reused holder stays.
        if (!TextUtils.isEmpty(authorBean.username)) {
            nameView.text = authorBean.username
        } else {
            nameView.text = ""
        }
        if (!TextUtils.isEmpty(authorBean.publishtime)) {
            pubdataView.text = authorBean.publishtime
        } else {
            pubdataView.text = ""
        }
        // All optional views start hidden here, so a recycled holder never keeps the previous
        // card's visibility; only convertAuthor turns them back on.
        pubdataView.visibility = View.GONE
        addFocusView.visibility = View.GONE
        followedView.visibility = View.GONE
        arrowRightLayout.visibility = View.GONE

        // The position is read when the click happens, not at bind time, so it follows later moves
        // of the row.
        rootLayout.setOnClickListener {
            mListener?.onClickAuthor(attentionBean, helper.layoutPosition)
        }
        addFocusView.setOnClickListener {
            mListener?.onClickAddFocus(attentionBean, helper.layoutPosition)
        }
        arrowRightLayout.setOnClickListener {
            mListener?.onClickAuthor(attentionBean, helper.layoutPosition)
        }

        // Called after the defaults above, so subclass settings replace them.
        convertAuthor(helper, authorBean)
    }

    abstract fun convertAuthor(helper: BaseViewHolder, item: AuthorCardBean)

    interface OnItemAuthorTypeListener {
        fun onClickAuthor(attentionBean: AuthorCardBean, position: Int)
        fun onClickAddFocus(attentionBean: AuthorCardBean, position: Int)
        fun onClickCancelFocus(attentionBean: AuthorCardBean, position: Int)
    }
}
