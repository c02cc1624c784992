/*
 * Applies the same binding as the share-button adapter to ShareChannelBean rows: taps go to the
 * listener, the outer rows get side margins, and the icon and title are filled in.
 */
package com.calbedor.share.dialog.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.dialog.ShareChannelBean
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.share.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VideoShareChannelAdapter(
	var isDark: Boolean,
	var layout: Int,
	var channelList: MutableList<ShareChannelBean>,
	val clickListener: OnItemClickListener
) : BaseQuickAdapter<ShareChannelBean, BaseViewHolder>(layout, channelList) {

	interface OnItemClickListener {
		fun onItemClickListener(shareChannelBean: ShareChannelBean)
	}

	override fun convert(holder: BaseViewHolder, item: ShareChannelBean) {
		val rootView = holder.getView<ConstraintLayout>(R.id.cl_root)
		// It is set again on each bind, so a reused row reports its current channel.
		rootView.setOnClickListener(View.OnClickListener {
			clickListener?.onItemClickListener(item)
		})

		// Position 0 gets 9dp on the left, position channelList.size - 1 gets 9dp on the right,
		// and the others are reset to zero; with three channels, position 0 gets the left margin,
		// position 2 the right margin and position 1 none.
		if (holder.absoluteAdapterPosition == 0) {
			// This requires cl_root to be the row's root view, whose layout parameters are
			// RecyclerView.LayoutParams.
			val params = rootView.layoutParams as RecyclerView.LayoutParams
			params.setMargins(ScreenUtils.dpToPx(context, 9F).toInt(), 0, 0, 0);
			rootView.layoutParams = params
		} else if (holder.absoluteAdapterPosition == channelList?.size?.minus(1)) {
			val rootView = holder.getView<ConstraintLayout>(R.id.cl_root)
			val params = rootView.layoutParams as RecyclerView.LayoutParams
			params.setMargins(0, 0, ScreenUtils.dpToPx(context, 9F).toInt(), 0);
			rootView.layoutParams = params
		} else {
			val rootView = holder.getView<ConstraintLayout>(R.id.cl_root)
			val params = rootView.layoutParams as RecyclerView.LayoutParams
			params.setMargins(0, 0, 0, 0);
			rootView.layoutParams = params
		}

		val itemBinding = holder.getView<ImageView>(R.id.iv_share_img)
		itemBinding.setImageResource(item.drawableId);
		holder.getView<TextView>(R.id.tv_share_title)?.text = item.tips

		// In light mode only, the title colour is overridden with share_dialog_text_color.
		if (isDark.not()) {
			holder.getView<TextView>(R.id.tv_share_title)?.setTextColor(context.resources.getColor(R.color.share_dialog_text_color))
		}
	}


}
