/*
 * Binds FollowAndFansBean rows for the follow and fan lists, where the button label depends on
 * both the row's relation and the list type given at construction. Avatar loading is skipped when
 * the URL already matches the image view's tag. A null URL resets the view so that a recycled row
 * does not show an earlier avatar. In the follow1 and fans1 lists, a row whose uid matches the
 * signed-in user id from UserHelper hides its button.
 */
package com.calbedor.svideo.ui.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.view.CustomerTextView
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.mine.bean.FollowAndFansBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * type is compared with follow, follow1 and fans1. Any other string takes the final else branches,
 * which show 回关 or 互相关注.
 */
class FollowAndFansListAdapter(var layout: Int, data: List<FollowAndFansBean>, var type: String) : BaseQuickAdapter<FollowAndFansBean, BaseViewHolder>(layout, data as MutableList<FollowAndFansBean>) {

    override fun convert(holder: BaseViewHolder, item: FollowAndFansBean) {
        val imgIcon = holder.getView<ImageView>(R.id.person_icon)
        // Null URLs never reach Glide here because they take the branch below, so a placeholder is
        // set instead of a fallback.
        if (item.uavatar != null && item.uavatar != imgIcon.tag) {
            Glide.with(context)
                    .load(item.uavatar)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .placeholder(R.drawable.shape_head_image_bg)
                    .error(R.drawable.shape_head_image_bg)
                    .into(imgIcon)
            imgIcon.tag = item.uavatar
        } else if (item.uavatar == null) {
            // Clearing cancels any request still running for a previous avatar, which could
            // otherwise finish later and overwrite the default drawable. Resetting the tag lets
            // the next non-null URL load.
            Glide.with(context).clear(imgIcon)
            imgIcon.setImageResource(R.drawable.shape_head_image_bg)
            imgIcon.tag = null
        }

        holder.getView<TextView>(R.id.person_detail).visibility = View.GONE
        holder.setText(R.id.person_name, item.uname)

        val tvButton = holder.getView<CustomerTextView>(R.id.person_button)
        // Relations 0 and 3 use background type 4, and all others use type 3. Example: relation 3
        // in a list whose type is fans gives type 4 and 回关 (follow back).
        if (item.relation == 0 || item.relation == 3) {
            tvButton.setBackgroundType(4)
            if (type == "follow") {
                tvButton.setText("关注")
            } else if (type == "follow1" || type == "fans1") {
                tvButton.visibility = View.VISIBLE
                if (item.relation == 0) {
                    // Both ids are turned into strings before they are compared, so the check does
                    // not depend on their declared types.
                    if (item.uid.toString() == UserHelper.getInstance().userId.toString()) {
                        tvButton.visibility = View.GONE
                    } else {
                        tvButton.setText("关注")
                    }

                } else if (item.relation == 1) {
                    tvButton.setText("互相关注")
                } else if (item.relation == 2) {
                    if (item.uid.toString() == UserHelper.getInstance().userId.toString()) {
                        tvButton.visibility = View.GONE //自己不显示已关注按钮
                    } else {
                        tvButton.setText("已关注")
                    }

                } else if (item.relation == 3) {
                    tvButton.setText("回关")
                }

            } else {
                tvButton.setText("回关")
            }
        } else {
            tvButton.setBackgroundType(3)
            //如果是我的关注列表，则显示已关注,否则显示互相关注
            if (type == "follow") {
                tvButton.setText("已关注")
            } else if (type == "follow1" || type == "fans1") {
                // In the follow1 and fans1 lists, the signed-in user's own row hides the button
                // before relation is checked. Example: relation 2 with a uid that is not the
                // current user's gives a visible 已关注 (followed).
                if (item.uid.toString() == UserHelper.getInstance().userId.toString()) {
                    tvButton.visibility = View.GONE
                } else {
                    tvButton.visibility = View.VISIBLE
                    if (item.relation == 0) {
                        if (item.uid.toString() == UserHelper.getInstance().userId.toString()) {
                            tvButton.visibility = View.GONE
                        } else {
                            tvButton.setText("关注")
                        }

                    } else if (item.relation == 1) {
                        tvButton.setText("互相关注")
                    } else if (item.relation == 2) {
                        if (item.uid.toString() == UserHelper.getInstance().userId.toString()) {
                            tvButton.visibility = View.GONE //自己不显示已关注按钮
                        } else {
                            tvButton.setText("已关注")
                        }

                    } else if (item.relation == 3) {
                        tvButton.setText("回关")
                    }
                }

            } else {
                // A list type other than the three named ones shows 互相关注 (mutual follow) for any
                // relation outside 0 and 3.
                tvButton.setText("互相关注")
            }
        }

    }
}
