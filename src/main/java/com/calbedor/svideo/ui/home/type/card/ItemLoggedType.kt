/*
 * Registers a row under view type 2 that only inflates item_user_focus_type_logined; convert binds
 * nothing, so the row shows the layout unchanged.
 */
package com.calbedor.svideo.ui.home.type.card

import com.calbedor.svideo.R
import com.calbedor.svideo.bean.card.BaseCardBean
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ItemLoggedType : BaseItemProvider<BaseCardBean>() {
    override val itemViewType: Int get() {
        return 2
    }

    override val layoutId: Int get() {
        return R.layout.item_user_focus_type_logined
    }

    override fun convert(helper: BaseViewHolder, item: BaseCardBean) {

    }
}
