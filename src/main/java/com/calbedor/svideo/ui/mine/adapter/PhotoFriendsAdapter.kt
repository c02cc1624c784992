/*
 * Binds PhotoFriendBean rows: avatar, name, and a button that either invites the person or lets
 * the user follow them. The avatar uses the same tag check as the add-friends list and reloads on
 * null so the fallback drawable shows.
 */
package com.calbedor.svideo.ui.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calbedor.lib.view.CustomerTextView
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.mine.bean.PhotoFriendBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PhotoFriendsAdapter(var layout: Int, data: List<PhotoFriendBean>) : BaseQuickAdapter<PhotoFriendBean, BaseViewHolder>(layout,data as MutableList<PhotoFriendBean>) {

    override fun convert(holder: BaseViewHolder, item: PhotoFriendBean) {
        val imgIcon = holder.getView<ImageView>(R.id.person_icon)

        if (item.uavatar==null||item.uavatar != imgIcon.tag){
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
        // Status 0 takes priority over relation, and such rows always read 去邀请 (invite) with
        // background type 4. For any other status, relations 0 and 3 read 关注 (follow) and every
        // other relation reads 已关注 (followed). Example: status 1 with relation 3 gives 关注.
        if (item.status==0){
            tvButton.setBackgroundType(4)
            tvButton.setText("去邀请")
        } else{
            if (item.relation == 0||item.relation == 3) {
                tvButton.setBackgroundType(4)
                tvButton.setText("关注")
            } else {
                tvButton.setBackgroundType(3)
                tvButton.setText("已关注")
            }
        }



    }
}
