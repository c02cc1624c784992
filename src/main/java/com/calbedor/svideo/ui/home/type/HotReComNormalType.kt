/*
 * Binds one ranked row below the header with rank number, title, score text and cover, and
 * forwards clicks with numbers offset from the row's adapter position.
 */
package com.calbedor.svideo.ui.home.type

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.home.adapter.HotReComListAdapter
import com.calbedor.svideo.utils.statistical.RecommendStatistical
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HotReComNormalType( override val itemViewType: Int, override val layoutId: Int,private var onOnItemClickListener: HotReComListAdapter.OnItemClickListener?) : BaseItemProvider<VideoInfoBean>() {

    override fun convert(helper: BaseViewHolder, item: VideoInfoBean) {

        val tvNum=helper.getView<TextView>(R.id.tv_num)
        val personIcon=helper.getView<ImageView>(R.id.person_icon)
        val tvVideoTitle=helper.getView<TextView>(R.id.tv_video_title)
        val tvVideoCategory=helper.getView<TextView>(R.id.tv_video_category)

        item.rank?.let {
            // The HTML entity yields a non-breaking space appended after the number, e.g. rankNo 5
            // gives "5" plus that space.
            tvNum.text=it.rankNo.toString()+ Html.fromHtml("&nbsp;")
            tvVideoTitle.text=it.rankTitle
            tvVideoCategory.text=it.scoretext
        }

        // Set outside the let so the category is hidden both when rank is null and when its
        // scoretext is empty.
        tvVideoCategory.visibility=if(TextUtils.isEmpty(item.rank?.scoretext)) View.GONE else View.VISIBLE
        // Prefers the 2:3 cover, falling back to coverimg when it is empty.
        if (!TextUtils.isEmpty(item.coverimg2_3)) {
            GlideUtils.loadNormalPic(context, personIcon, item.coverimg2_3)
        } else {
            GlideUtils.loadNormalPic(context, personIcon, item.coverimg)
        }

        helper.itemView.setOnClickListener {

            // layoutPosition is read at click time; position 1 reports rank "4" and passes index
            // 3, following the header's ranks 1–3 and indices 0–2.
            LogUtils.e("HotReComHeadType", "点击事件。。。。。${helper.layoutPosition+3}")
            RecommendStatistical.svideo_homepage_hotvideo_recommend_click(item.videoid,
                UserHelper.getInstance().userId.toString(),
                "${helper.layoutPosition+3}")
            onOnItemClickListener?.itemClick(item,helper.layoutPosition+2)
        }


    }
}
