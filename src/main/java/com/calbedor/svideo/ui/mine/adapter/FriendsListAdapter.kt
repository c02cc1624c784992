/*
 * Binds FollowAndFansBean rows for a plain friends list, showing only a circle-cropped avatar and
 * the user name with the detail text hidden.
 */
package com.calbedor.svideo.ui.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calbedor.svideo.R
import com.calbedor.svideo.ui.mine.bean.FollowAndFansBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FriendsListAdapter(var layout: Int, data: List<FollowAndFansBean>) : BaseQuickAdapter<FollowAndFansBean, BaseViewHolder>(layout, data as MutableList<FollowAndFansBean>) {

    override fun convert(holder: BaseViewHolder, item: FollowAndFansBean) {
        val imgIcon = holder.getView<ImageView>(R.id.person_icon)
        // There is no tag check, so every bind starts a Glide request. A null avatar shows the
        // fallback drawable, and a failed load shows the error drawable.
        Glide.with(context)
                .load(item.uavatar)
                .apply(RequestOptions().transform(CircleCrop()))
                .fallback(R.drawable.shape_head_image_bg)
                .error(R.drawable.shape_head_image_bg)
                .into(imgIcon)

        holder.getView<TextView>(R.id.person_detail).visibility = View.GONE
        holder.setText(R.id.person_name, item.uname)

    }
}
