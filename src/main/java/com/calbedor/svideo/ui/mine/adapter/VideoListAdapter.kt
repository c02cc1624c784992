/*
 * Binds VideoInfoBean cells for a video grid: the cover, the like count, an optional rank row and
 * a current-video marker. The fragment passed in decides whether the rank row may show, so one
 * adapter serves several screens.
 */
package com.calbedor.svideo.ui.mine.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group

import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.util.GlideUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.mine.fragment.OtherWorkListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmeria.architecture.ui.page.BaseFragment

class VideoListAdapter(var layout: Int, data: List<VideoInfoBean>, fragment: BaseFragment) : BaseQuickAdapter<VideoInfoBean, BaseViewHolder>(layout, data as MutableList<VideoInfoBean>) {
    /**
     * Only its type is read, to check whether the host is an OtherWorkListFragment.
     */
    private var curFragment: BaseFragment = fragment

    override fun convert(holder: BaseViewHolder, item: VideoInfoBean) {
        val imgCover = holder.getView<ImageView>(R.id.img_cover)
        val llTopNum = holder.getView<LinearLayoutCompat>(R.id.ll_top_num)
        val tvTopNum1 = holder.getView<TextView>(R.id.tv_topic_num1)

        val tvTopNum2 = holder.getView<TextView>(R.id.tv_topic_num2)
        val ivPalayIcon = holder.getView<ImageView>(R.id.play_icon)
        ivPalayIcon.setImageResource(R.drawable.icon_like_small)

        //视频封面
        if (TextUtils.isEmpty(item.coverimg2_3)) {
            GlideUtils.loadNormalPic(context, imgCover, item.coverimg)
        } else {
            GlideUtils.loadNormalPic(context, imgCover, item.coverimg2_3)
        }
        // The rank row needs both a footer and an OtherWorkListFragment host. On any other host it
        // stays hidden even when a footer exists.
        if (item.footer != null && curFragment is OtherWorkListFragment) {
            llTopNum.visibility = View.VISIBLE
        } else {
            llTopNum.visibility = View.GONE
        }
        val footer = item.footer
        if (footer != null) {
            // Footer text is filled whenever a footer exists, even when the row is hidden.
            // Example: rankNo 3 gives TOP3.
            tvTopNum2.text = "TOP" + footer.rankNo
            tvTopNum1.text = footer.listText
        }
        // TextUtils.isEmpty is true for both null and empty strings, so a missing like count shows
        // 0.
        holder.setText(R.id.play_num,if (TextUtils.isEmpty(item.likecount)) "0" else (item.likecount))
        val groupHot = holder.getView<Group>(R.id.gropu_palay)
        groupHot.visibility = View.VISIBLE



        //当前视频 tag
        val currentVideoLayout = holder.getView<LinearLayoutCompat>(R.id.current_video_layout)
        if (item.isCurrentVideo) {
            currentVideoLayout.visibility = View.VISIBLE
        } else {
            currentVideoLayout.visibility = View.GONE
        }
    }
}
