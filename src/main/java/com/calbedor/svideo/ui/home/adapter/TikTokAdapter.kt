package com.calbedor.svideo.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.util.GlideUtils
import com.calbedor.svideo.R

/**
 * One full-screen page per video for TestPlayerActivity: a cover image over an empty container
 * that the activity puts its shared player into. The holder is kept as the item view's tag, which
 * is how the activity finds it from the RecyclerView's child.
 */
class TikTokAdapter(private val dataBeanList: MutableList<VideoInfoBean>) :
    RecyclerView.Adapter<TikTokAdapter.VideoHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tik_tok, parent, false)
        return VideoHolder(view)
    }

    override fun onBindViewHolder(holder: VideoHolder, position: Int) {
        val bean = dataBeanList[position]
        holder.thumb.visibility = View.VISIBLE
        GlideUtils.loadNormalPic(holder.itemView.context, holder.thumb, bean.coverimg)
    }

    override fun getItemCount(): Int = dataBeanList.size

    class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mPlayerContainer: FrameLayout = itemView.findViewById(R.id.container)
        val thumb: ImageView = itemView.findViewById(R.id.thumb)

        init {
            itemView.tag = this
        }
    }
}
