/*
 * Shows a video list whose first row is a head banner and whose later rows are normal video items,
 * each drawn by its own item provider. The secondary constructor registers both providers and
 * hands them the click listener; getItemType then routes position 0 to the banner provider and
 * every other position to the video provider.
 */
package com.calbedor.svideo.ui.home.adapter

import android.content.Context
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.home.type.HotReComHeadType
import com.calbedor.svideo.ui.home.type.HotReComNormalType
import com.chad.library.adapter.base.BaseProviderMultiAdapter

/**
 * 推荐和 hot
 */
class HotReComListAdapter constructor(data: MutableList<VideoInfoBean>) :
    BaseProviderMultiAdapter<VideoInfoBean>(data) {
    private var onOnItemClickListener: OnItemClickListener? = null

    constructor(context: Context, data: MutableList<VideoInfoBean>,onOnItemClickListener: OnItemClickListener) : this(data) {
         addItemProvider(HotReComHeadType(NORMAL_HEAD_BANNER_TYPE,R.layout.item_hot_recom_head_layout,onOnItemClickListener))
         addItemProvider(HotReComNormalType(NORMAL_VIDEO_HOT_TYPE,R.layout.item_hot_recom_video_layout,onOnItemClickListener))
    }

    interface OnItemClickListener {
        fun itemClick(item: VideoInfoBean,position: Int)
    }


    fun setOnItemClickListener(onOnItemClickListener: OnItemClickListener) {
        this.onOnItemClickListener = onOnItemClickListener
    }

    /**
     * Only position 0 maps to the banner type, so a one-item list shows just the banner.
     */
    override fun getItemType(data: List<VideoInfoBean>, position: Int): Int {
        return if (position  == 0) (NORMAL_HEAD_BANNER_TYPE) else NORMAL_VIDEO_HOT_TYPE

    }

    companion object {
        const val NORMAL_VIDEO_HOT_TYPE = 0
        const val NORMAL_HEAD_BANNER_TYPE = 1
    }


}
