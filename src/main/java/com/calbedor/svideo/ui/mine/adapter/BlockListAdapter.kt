/*
 * Binds each BlockBean row of a block list: avatar, user name, and a button that offers to block
 * or unblock depending on relation. Avatar loading uses the image view's tag like the other person
 * lists, but the button is styled through its parent background and text color rather than a
 * background type.
 */
package com.calbedor.svideo.ui.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calbedor.lib.view.CustomerTextView
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.mine.bean.BlockBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BlockListAdapter(var layout: Int, data: List<BlockBean>) : BaseQuickAdapter<BlockBean, BaseViewHolder>(layout, data as MutableList<BlockBean>) {

    override fun convert(holder: BaseViewHolder, item: BlockBean) {
        val imgIcon = holder.getView<ImageView>(R.id.person_icon)
        // The tag holds the last avatar URL loaded into this view. When it matches, including when
        // both are null, no request is made and the view keeps its current image.
        if (item.uavatar != imgIcon.tag) {
            Glide.with(context)
                    .load(item.uavatar)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .fallback(R.drawable.shape_head_image_bg)
                    .error(R.drawable.shape_head_image_bg)
                    .into(imgIcon)
            imgIcon.tag = item.uavatar
        }

        holder.getView<TextView>(R.id.person_detail).visibility = View.GONE
        holder.setText(R.id.person_name, item.userName)

        val tvButton = holder.getView<CustomerTextView>(R.id.person_button)
        // Relation 0 gets a red button with white text reading 拉黑 (block). Every other value gets
        // a light gray button reading 解除拉黑 (unblock).
        if (item.relation == 0) {
            tvButton.setParentViewBackgroundResource(R.drawable.bg_btn_red)
            tvButton.setDefaultTextColor(context.resources.getColor(R.color.c_ffffff))
            tvButton.setText("拉黑")
        } else {
            tvButton.setParentViewBackgroundResource(R.drawable.bg_common_btn_gray_light)
            tvButton.setDefaultTextColor(context.resources.getColor(R.color.minlib_color828CA0))
            tvButton.setText("解除拉黑")
        }


    }
}
