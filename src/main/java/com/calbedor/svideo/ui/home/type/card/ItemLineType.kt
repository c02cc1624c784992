/*
 * Registers a divider row under view type 4 that only inflates item_card_line; convert is empty,
 * so no item data reaches the view.
 */
package com.calbedor.svideo.ui.home.type.card

import com.calbedor.svideo.R
import com.calbedor.svideo.bean.card.BaseCardBean
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ItemLineType : BaseItemProvider<BaseCardBean>() {
    override val itemViewType: Int get() {
        return 4
    }

    override val layoutId: Int get() {
        return R.layout.item_card_line
    }

    override fun convert(helper: BaseViewHolder, item: BaseCardBean) {

    }
}
