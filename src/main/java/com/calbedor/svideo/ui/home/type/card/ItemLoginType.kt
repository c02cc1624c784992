/*
 * Shows the login row under view type 1 and forwards taps on its tv_login view to the
 * OnLoginListener given at construction.
 */
package com.calbedor.svideo.ui.home.type.card

import android.widget.TextView
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.card.BaseCardBean
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ItemLoginType(private val listener: OnLoginListener) : BaseItemProvider<BaseCardBean>() {
    override val itemViewType: Int get() {
        return 1
    }

    override val layoutId: Int get() {
        return R.layout.item_user_focus_type_login
    }

    override fun convert(helper: BaseViewHolder, item: BaseCardBean) {
        // The listener receives the bound item and the row's position as read at tap time; the
        // handler is replaced on every bind.
        helper.getView<TextView>(R.id.tv_login).setOnClickListener {
            listener.onLoginClick(item, helper.layoutPosition)
        }
    }


    interface OnLoginListener{
        fun onLoginClick(baseCardBean: BaseCardBean, position: Int)
    }
}
