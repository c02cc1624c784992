/*
 * Binds a card that shows a tip text and reports taps on that text to the listener, passing the
 * bean and the holder's adapter position at the moment of the click.
 */
package com.calbedor.svideo.ui.home.type.card

import android.widget.TextView

import com.calbedor.svideo.R
import com.calbedor.svideo.bean.card.BaseCardBean
import com.calbedor.svideo.bean.card.VideoEditCardBean
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ItemVideoEditType(private var mListener: OnItemVideoCommentEditListener) : BaseItemProvider<BaseCardBean>() {
    override val itemViewType: Int get() {
        return 2060
    }

    override val layoutId: Int get() {
        return R.layout.item_card_video_edit
    }

    override fun convert(helper: BaseViewHolder, baseCardBean: BaseCardBean) {
        // Cards of any other bean type leave the holder as it was.
        if (baseCardBean !is VideoEditCardBean) {
            return
        }

        helper.getView<TextView>(R.id.item_card_video_comment_edit).let {
            it.text = baseCardBean.tips
            it.setOnClickListener {
                // The position is read when the tap happens, not when the row is bound, so it
                // follows any moves made since then.
                mListener.onClickCommentEidt(baseCardBean, helper.layoutPosition)
            }
        }
    }

    interface OnItemVideoCommentEditListener {
        /*** 点击评论编辑区域*/
        fun onClickCommentEidt(bean: VideoEditCardBean, position: Int)
    }
}
