/*
 * Binds a comment card under view type 2050 from a VideoCommentsCardBean. It sets the optional
 * hot-comment icon, loads the commenter's avatar with a placeholder, shows the name and the text
 * run through the emoji converter, and forwards taps on the root layout to the listener given at
 * construction. Any other bean type leaves the holder untouched.
 */
package com.calbedor.svideo.ui.home.type.card

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.calbedor.emojilib.utils.EmojStringUtil
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.view.widgets.CircleHeadImageView
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.card.BaseCardBean
import com.calbedor.svideo.bean.card.VideoCommentsCardBean
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ItemVideoCommentType(private val mListener: OnItemVideoCommentLayoutListener) : BaseItemProvider<BaseCardBean>() {

    override val itemViewType: Int get() {
        return 2050
    }

    override val layoutId: Int get() {
        return R.layout.item_card_video_comment
    }

    override fun convert(helper: BaseViewHolder, baseCardBean: BaseCardBean) {
        if (baseCardBean !is VideoCommentsCardBean) {
            return
        }
        val rootLayout = helper.getView<RelativeLayout>(R.id.item_card_video_comment_root_layout)
        val portrait = helper.getView<CircleHeadImageView>(R.id.item_card_video_comment_portrait)
        val nameView = helper.getView<TextView>(R.id.item_card_video_comment_name)
        val contentView = helper.getView<TextView>(R.id.item_card_video_comment_content)
        val hotCommentIcon = helper.getView<AppCompatImageView>(R.id.item_card_video_fantastic_comment)

        val videoCommentsCardBean = baseCardBean
        // A null godreply hides the icon. godreplyimage is loaded whenever
        // it is non-null, even when godreply is false.
        hotCommentIcon.visibility = View.GONE
        videoCommentsCardBean.godreply?.let {
            hotCommentIcon.visibility = if (it) View.VISIBLE else View.GONE
            videoCommentsCardBean.godreplyimage?.let { url ->
                GlideUtils.loadNormalPic(context, hotCommentIcon, url)
            }
        }


        GlideUtils.loadNormalPic(context, portrait, videoCommentsCardBean.rheadimg, R.drawable.shape_head_image_bg)
        // rusername is assigned as is, without the empty check used for the content below.
        nameView.text = videoCommentsCardBean.rusername
        if (!TextUtils.isEmpty(videoCommentsCardBean.rcontent)) {
            // The converter takes the raw content together with the view's current text size in
            // pixels; null or empty content clears the view instead.
            contentView.text = EmojStringUtil.transhlate2(context, videoCommentsCardBean.rcontent, contentView.textSize)
        } else {
            contentView.text = ""
        }
        rootLayout.setOnClickListener {
            // baseCardBean is smart-cast to VideoCommentsCardBean here, and the position is read
            // when the tap happens.
            mListener.onClickCommentLayout(baseCardBean, helper.layoutPosition)
        }
    }

    interface OnItemVideoCommentLayoutListener {
        fun onClickCommentLayout(bean: VideoCommentsCardBean, position: Int)
    }
}
