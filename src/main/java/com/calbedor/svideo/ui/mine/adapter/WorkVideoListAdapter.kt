/*
 * Binds VideoInfoBean cells for a user's works grid, which mixes published videos with drafts. A
 * draft hides the play count and shows a badge with its draft count, while a published video shows
 * its play count. The rank row appears whenever the item has a footer.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class WorkVideoListAdapter(var layout:Int,data:List<VideoInfoBean>) : BaseQuickAdapter<VideoInfoBean,BaseViewHolder>(layout,data as MutableList<VideoInfoBean>){
    override fun convert(holder: BaseViewHolder, item: VideoInfoBean) {
        val imgCover = holder.getView<ImageView>(R.id.img_cover)

        val groupPlay = holder.getView<Group>(R.id.gropu_palay)
        val draftLayout = holder.getView<androidx.appcompat.widget.LinearLayoutCompat>(R.id.draft_layout)

        val llTopNum = holder.getView<LinearLayoutCompat>(R.id.ll_top_num)
        // These views are fetched as plain View and cast to TextView only when written. The layout
        // must therefore declare them as TextView, or the casts below throw.
        val tvTopNum1 = holder.getView<View>(R.id.tv_topic_num1)

        val tvTopNum2 = holder.getView<View>(R.id.tv_topic_num2)

        //视频封面
        if (TextUtils.isEmpty(item.coverimg2_3)) {
            GlideUtils.loadNormalPic(context, imgCover, item.coverimg)
        } else {
            GlideUtils.loadNormalPic(context, imgCover, item.coverimg2_3)
        }
        // isDraft is checked here for the play group and again below for the draft badge, so the
        // two always show opposite states.
        if (item.isDraft) {
            groupPlay.visibility = View.GONE
        } else {
            groupPlay.visibility = View.VISIBLE
            holder.setText(R.id.play_num, item.playcount)
        }
        // Unlike VideoListAdapter, this adapter does not check the host, so a footer alone is
        // enough to show the rank row.
        llTopNum.visibility = if (item.footer == null) View.GONE else View.VISIBLE
        val footer = item.footer
        if (footer != null) {
            (tvTopNum2 as TextView).text = "TOP" + footer.rankNo
            (tvTopNum1 as TextView).text = footer.listText
        }

        //草稿 tag
        if (item.isDraft) {
            draftLayout.visibility = View.VISIBLE
            // The badge text is the draft count followed by 个作品 (works). Example: draftNum 2 gives
            // 2个作品.
            holder.setText(R.id.draft_num, item.draftNum.toString() + "个作品")
        } else {
            draftLayout.visibility = View.GONE
        }

    }
}
