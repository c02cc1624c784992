/*
 * Binds ranked hot-video rows with load-more support. Each row shows a highlight when selected, a
 * rank number colored by its 1-based position, the rank title and score text, and a cover image. A
 * tap first reports a statistics event and then calls the optional listener. Call setVideoId
 * before taps so the event carries the current video id.
 */
package com.calbedor.svideo.ui.home.adapter

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.GlideUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.utils.statistical.RecommendStatistical
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HotTopicListAdapter(var layout: Int, data: MutableList<VideoInfoBean>) :
    BaseQuickAdapter<VideoInfoBean, BaseViewHolder>(layout, data), LoadMoreModule {
    private var onOnItemClickListener: OnItemClickListener? = null
    /**
     * Empty until setVideoId is called; passed as the first argument of the click statistics
     * event.
     */
    private var videoId: String = ""

    interface OnItemClickListener {
        fun itemClick(item: VideoInfoBean, position: Int)
    }

    fun setVideoId(videoId: String) {
        this.videoId = videoId

    }

    fun setOnItemClickListener(onOnItemClickListener: OnItemClickListener) {
        this.onOnItemClickListener = onOnItemClickListener
    }

    override fun convert(holder: BaseViewHolder, item: VideoInfoBean) {
        val tvNum = holder.getView<TextView>(R.id.tv_num)
        val llRootView = holder.getView<LinearLayoutCompat>(R.id.ll_root_view)
        val ivPersonIcon = holder.getView<ImageView>(R.id.person_icon)
        val tvTitle = holder.getView<TextView>(R.id.tv_video_title)
        val tvCategory = holder.getView<TextView>(R.id.tv_video_category)
        item.let {
            if(item.isSelect){
                llRootView.setBackgroundColor(Color.parseColor("#19FFFFFF"))
            }else{
                llRootView.setBackgroundColor(Color.TRANSPARENT)
            }
            // Converts the 0-based layout position to the displayed rank, so the top row is 1 and
            // gets the first of three highlight colors; rows from 4 on share a fourth color.
            var position = holder.layoutPosition + 1
            if (position == 1){
                tvNum.setTextColor(Color.parseColor("#FFF24D"))
            }else if(position == 2){
                tvNum.setTextColor(Color.parseColor("#92FFC3"))
            }else if(position == 3){
                tvNum.setTextColor(Color.parseColor("#9297FF"))
            }else{
                tvNum.setTextColor(Color.parseColor("#FFFFFF"))
            }
            item.rank?.let {
                // Html.fromHtml yields a non-breaking space, appended as text after the rank
                // number so the gap does not collapse.
                tvNum.text = it.rankNo + Html.fromHtml("&nbsp;")
                tvTitle.text = it.rankTitle
                tvCategory.text = it.scoretext
            }

            tvCategory.visibility =
                if (TextUtils.isEmpty(item.rank?.scoretext)) View.GONE else View.VISIBLE

            // Loads coverimg2_3 when it is non-empty, otherwise falls back to coverimg.
            if (!TextUtils.isEmpty(item.coverimg2_3)) {
                GlideUtils.loadNormalPic(context, ivPersonIcon, item.coverimg2_3)
            } else {
                GlideUtils.loadNormalPic(context, ivPersonIcon, item.coverimg)
            }

            holder.itemView.setOnClickListener {
                // The event receives the 1-based rank while the listener below gets the 0-based
                // layout position, e.g. the third row reports 3 and passes 2.
                RecommendStatistical.svideo_video_landingpage_hotvideo_recommend_click(videoId,"${UserHelper.getInstance().userId}", "${holder.layoutPosition+1}", item.videoid)
                onOnItemClickListener?.itemClick(item, holder.layoutPosition)
            }
        }
    }
}
