/*
 * Binds share buttons to RecyclerView rows through BaseQuickAdapter: each row sends taps to the
 * given listener, the outer rows get side spacing, and each row shows an icon and a title.
 */
package com.calbedor.share.dialog.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.dialog.ShareButtonBean
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.share.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VideoShareButtonAdapter(
	var isDark: Boolean,
	var layout: Int,
	var buttonList: MutableList<ShareButtonBean>,
	val clickListener: OnItemClickListener
) : BaseQuickAdapter<ShareButtonBean, BaseViewHolder>(layout, buttonList) {

	interface OnItemClickListener {
		fun onItemClickListener(shareButtonBean: ShareButtonBean)
	}

	override fun convert(holder: BaseViewHolder, item: ShareButtonBean) {
		val rootView = holder.getView<ConstraintLayout>(R.id.cl_root)
		// The listener is set again on each bind, so a reused row reports the item it now shows.
		rootView.setOnClickListener(View.OnClickListener {
			clickListener?.onItemClickListener(item)
		})

		// 设置左右外边距
		val absoluteAdapterPosition = holder.absoluteAdapterPosition
		// The first row gets a 9dp left margin, the last row gets a 9dp right margin, and the rest
		// get none; the else branch clears margins that a reused view kept. With one button,
		// position 0 matches the first branch, so only the left margin is set.
		if (absoluteAdapterPosition == 0) {
			// The cast throws ClassCastException unless cl_root is the row's root view, whose
			// parameters come from the RecyclerView.
			val params = rootView.layoutParams as RecyclerView.LayoutParams
			params.setMargins(ScreenUtils.dpToPx(context, 9F).toInt(), 0, 0, 0);
			rootView.layoutParams = params
		} else if (holder.absoluteAdapterPosition == buttonList?.size?.minus(1)) {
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

		// In dark mode the title keeps the colour set in the layout.
		if (isDark.not()) {
			holder.getView<TextView>(R.id.tv_share_title)?.setTextColor(context.resources.getColor(R.color.share_dialog_text_color))
		}
	}


}
