/*
 * Binds each FollowAndFansBean row of an add-friends list: a circle-cropped avatar, the user name,
 * and a follow button whose look and label come from the relation field. The library calls convert
 * for each row it binds, and a recycled row's image view keeps the last avatar URL loaded into it
 * in its tag.
 */
package com.calbedor.svideo.ui.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calbedor.lib.view.CustomerTextView
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.mine.bean.FollowAndFansBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AddFriendsListAdapter(var layout: Int, data: List<FollowAndFansBean>) : BaseQuickAdapter<FollowAndFansBean, BaseViewHolder>(layout, data as MutableList<FollowAndFansBean>) {

    override fun convert(holder: BaseViewHolder, item: FollowAndFansBean) {
        val imgIcon = holder.getView<ImageView>(R.id.person_icon)
        // A null avatar always reloads, so Glide shows the fallback drawable. A non-null URL that
        // equals the tag is skipped, so rebinding a recycled row for the same user makes no second
        // request.
        if (item.uavatar == null || item.uavatar != imgIcon.tag) {
            Glide.with(context)
                    .load(item.uavatar)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .fallback(R.drawable.shape_head_image_bg)
                    .error(R.drawable.shape_head_image_bg)
                    .into(imgIcon)
            imgIcon.tag = item.uavatar
        }

        holder.getView<TextView>(R.id.person_detail).visibility = View.GONE
        holder.setText(R.id.person_name, item.uname)

        val tvButton = holder.getView<CustomerTextView>(R.id.person_button)
        // Relation 0 shows 关注 (follow) with background type 4. Any other value shows 已关注
        // (followed) with type 3.
        if (item.relation == 0) {
            tvButton.setBackgroundType(4)
            tvButton.setText("关注")
        } else {
            tvButton.setBackgroundType(3)
            tvButton.setText("已关注")
        }


    }
}
