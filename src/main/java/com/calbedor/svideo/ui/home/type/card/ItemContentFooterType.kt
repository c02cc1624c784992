/*
 * Registers a footer row under view type 3 that only inflates item_card_content_footer; convert
 * binds nothing, so the layout is shown unchanged.
 */
package com.calbedor.svideo.ui.home.type.card

import com.calbedor.svideo.R
import com.calbedor.svideo.bean.card.BaseCardBean
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ItemContentFooterType : BaseItemProvider<BaseCardBean>() {
    override val itemViewType: Int get() {
        return 3
    }

    override val layoutId: Int get() {
        return R.layout.item_card_content_footer
    }

    override fun convert(helper: BaseViewHolder, item: BaseCardBean) {

    }
}
