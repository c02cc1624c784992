/*
 * Binds friend items in which the whole row forwards its item to clickListener. An item with uid
 * "0" is drawn as the all-friends entry, with a theme-dependent icon and no selection mark. Other
 * items load their avatar and show the mark only when isSelect is true. Margins are rewritten on
 * every bind.
 */
package com.calbedor.share.friends

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.share.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FrinedsAdapter(
    var isDark: Boolean,
    var layout: Int, var friendList: MutableList<FriendBean>, val clickListener: OnItemClickListener
) :
    BaseQuickAdapter<FriendBean, BaseViewHolder>(layout, friendList) {

    interface OnItemClickListener {
        fun onItemClickListener(shareChannelBean: FriendBean)
    }


    override fun convert(holder: BaseViewHolder, item: FriendBean) {
        val rootLaytout = holder.getView<ConstraintLayout>(R.id.cl_root)
        rootLaytout.setOnClickListener {
            clickListener.onItemClickListener(item)
        }
        val ivAvatar = holder.getView<ImageView>(R.id.iv_friend_uavatar)
        val ivFriendSelect = holder.getView<ImageView>(R.id.iv_friend_select)

        holder.getView<TextView>(R.id.tv_friend_name).text = item.uname

        // The name colour is forced only in light mode; dark mode keeps the layout's colour.
        if (!isDark) {
            holder.getView<TextView>(R.id.tv_friend_name)
                ?.setTextColor(context.resources.getColor(R.color.share_dialog_text_color))
        }

        //约定这个uid是代表全部好友icon
        if (item.uid == "0") {
            // The cast requires cl_root to carry RecyclerView.LayoutParams, or it throws
            // ClassCastException. The all-friends entry gets a 9dp right margin, converted to
            // pixels and truncated by toInt(), and zero on its other sides.
            val layoutParams = rootLaytout.layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(0, 0, ScreenUtils.dpToPx(context, 9f).toInt(), 0)
            rootLaytout.layoutParams = layoutParams

            if (isDark) {
                ivAvatar.setImageResource(R.drawable.icon_more_friend)
            } else {
                ivAvatar.setImageResource(R.drawable.icon_more_friend_light)
            }
            ivFriendSelect.visibility = View.GONE
        } else {

            // Every branch rewrites all four margins because holders are recycled. Without the
            // zero reset, a view that was once bound at position 0 would keep its 9dp left margin
            // at other positions.
            if (holder.absoluteAdapterPosition == 0) {
                val layoutParams = rootLaytout.layoutParams as RecyclerView.LayoutParams
                layoutParams.setMargins(ScreenUtils.dpToPx(context, 9f).toInt(), 0, 0, 0)
                rootLaytout.layoutParams = layoutParams
            } else {
                val layoutParams = rootLaytout.layoutParams as RecyclerView.LayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
                rootLaytout.layoutParams = layoutParams
            }

            GlideUtils.loadNormalPic(
                context,
                ivAvatar,
                item.uavatar,
                R.drawable.shape_head_common_image_bg
            )
            // The mark is hidden explicitly, so a recycled row that showed it for a selected
            // friend doesn't keep it.
            if (item.isSelect) {
                ivFriendSelect.visibility = View.VISIBLE
            } else {
                ivFriendSelect.visibility = View.GONE
            }
        }
    }

}
