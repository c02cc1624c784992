/*
 * Fills a horizontal row of square cover images from a GridImageCardBean. convert works out the
 * tile size from the screen width, clears the row and adds one inflated tile per video card, while
 * getItemImageView sizes, rounds, loads and wires each tile. The width lives in a field shared by
 * both methods, so convert must set it before any tile is built.
 */
package com.calbedor.svideo.ui.home.type.card

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.card.BaseCardBean
import com.calbedor.svideo.bean.card.GridImageCardBean
import com.calbedor.svideo.bean.card.VideoCardBean
import com.calbedor.svideo.utils.DisplayUtil
import com.calbedor.svideo.widgets.CustomRoundAngleImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ItemGridImageType(private val listener: OnGridImgListener) : BaseItemProvider<BaseCardBean>() {
    private var itemGridImageWidth = 0

    override val itemViewType: Int get() {
        return 2020
    }

    override val layoutId: Int get() {
        return R.layout.item_card_video_grid_img
    }

    override fun convert(helper: BaseViewHolder, baseCardBean: BaseCardBean) {
        if (baseCardBean !is GridImageCardBean) {
            return
        }

        val width = ScreenUtils.getRealScreenWidth(context)
        // Three tiles plus two 4dp gaps fill the screen width less 48dp; a 1080px screen where
        // 48dp is 144px and 8dp is 24px gives (1080 - 144 - 24) / 3 = 304px, rounded down by
        // integer division.
        itemGridImageWidth = (width - DisplayUtil.dip2px(context, 48f) - DisplayUtil.dip2px(context, 8f)) / 3

        val gridRootLayout = helper.getView<LinearLayout>(R.id.item_card_grid_root_layout)
        // Clearing first keeps tiles from a reused holder from piling up beside the new ones.
        gridRootLayout.removeAllViews()
        val mGridImgBean = baseCardBean

        if (!mGridImgBean.videoCards.isEmpty()) {
            for ((i, childGridImgBean) in mGridImgBean.videoCards.withIndex()) {
                // the grid is laid out as three columns
                gridRootLayout.addView(getItemImageView(i, 3, childGridImgBean, helper))
            }
        }
    }

    /**
     * size is the column count passed by convert; index picks the corner radii and the left
     * margin.
     */
    private fun getItemImageView(index: Int, size: Int, item: VideoCardBean, helper: BaseViewHolder): View {
        val itLayoutInfo = LayoutInflater.from(context).inflate(R.layout.item_user_focus_type_favorite_img, null)
        val itImage = itLayoutInfo.findViewById<CustomRoundAngleImageView>(R.id.custom_round_angle_img)
        itImage.apply {
            layoutParams!!.width = itemGridImageWidth
            layoutParams!!.height = itemGridImageWidth
        }
        val imgLayoutParams = LinearLayout.LayoutParams(this.itemGridImageWidth, this.itemGridImageWidth)
        val roundRadius = DisplayUtil.dp2px(context, 4)
        // Index 0 gets the radius in the first and third slots and no margin, index size - 1 gets
        // it in the second and fourth, and any other index gets none; every tile but the first is
        // shifted 4dp right.
        when (index) {
            0 -> {
                itImage.setRadius(roundRadius, 0, roundRadius, 0)
            }
            size - 1 -> {
                itImage.setRadius(0, roundRadius, 0, roundRadius)
                imgLayoutParams.leftMargin = ScreenUtils.dpToPx(context,4f).toInt()
            }
            else -> {
                itImage.setRadius(0)
                imgLayoutParams.leftMargin = ScreenUtils.dpToPx(context,4f).toInt()
            }
        }
        // coverimg2_3 is used only when coverimg is null or empty.
        val url = item.run {
            if (!TextUtils.isEmpty(coverimg)) coverimg else coverimg2_3
        }
        GlideUtils.loadNormalPicWithWhAndCrossFade(context, itImage, url, R.drawable.shape_background_pair_image_bg, this.itemGridImageWidth, this.itemGridImageWidth)
        itImage.setOnClickListener {
            listener.onItemGridClick(item, helper.layoutPosition)
        }
        itLayoutInfo.layoutParams = imgLayoutParams
        return itLayoutInfo
    }


    interface OnGridImgListener{
        fun onItemGridClick(videoCardBean: VideoCardBean, position: Int)
    }
}
