/*
 * Binds VideoInfoBean cells for a private video grid: the cover image, a like count beside a like
 * icon, and a marker on the current video. The rank row and the gropu_palay group are always
 * hidden in this list.
 */
package com.calbedor.svideo.ui.mine.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group

import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.util.GlideUtils
import com.calbedor.svideo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PrivateVideoListAdapter(var layout:Int,data:List<VideoInfoBean>) : BaseQuickAdapter<VideoInfoBean,BaseViewHolder>(layout,data as MutableList<VideoInfoBean>){
    override fun convert(holder: BaseViewHolder, item: VideoInfoBean) {
        val imgCover = holder.getView<ImageView>(R.id.img_cover)

        val llTopNum = holder.getView<LinearLayoutCompat>(R.id.ll_top_num)
        llTopNum.visibility = View.GONE
        //视频封面
        if (TextUtils.isEmpty(item.coverimg2_3)) {
            GlideUtils.loadNormalPic(context, imgCover, item.coverimg)
        } else {
            GlideUtils.loadNormalPic(context, imgCover, item.coverimg2_3)
        }
        val ivPalayIcon = holder.getView<ImageView>(R.id.play_icon)
        ivPalayIcon.setImageResource(R.drawable.icon_like_small)
        // play_num holds the like count here rather than a play count, which matches the like icon
        // set above.
        holder.setText(R.id.play_num,item.likecount)

        val groupHot = holder.getView<Group>(R.id.gropu_palay)
        groupHot.visibility = View.GONE


        //当前视频 tag
        val currentVideoLayout = holder.getView<androidx.appcompat.widget.LinearLayoutCompat>(R.id.current_video_layout)
        // Both branches set visibility, so a recycled cell never keeps the marker from an earlier
        // video.
        if (item.isCurrentVideo) {
            currentVideoLayout.visibility = View.VISIBLE
        } else {
            currentVideoLayout.visibility = View.GONE
        }
    }
}
