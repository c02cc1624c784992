/*
 * Shows recommended videos in a two-type RecyclerView adapter: plain videos through
 * ItemComPairVideoType and promoted entries through ItemReComPairPropagandaType. Each provider
 * gets its own click listener from the constructor.
 */
package com.calbedor.svideo.ui.home.adapter

import android.content.Context

import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.svideo.ui.home.type.ItemComPairVideoType
import com.calbedor.svideo.ui.home.type.ItemReComPairPropagandaType
import com.chad.library.adapter.base.BaseProviderMultiAdapter

class UserReComPairAdapter(data: List<VideoInfoBean>) :
    BaseProviderMultiAdapter<VideoInfoBean>(data as MutableList<VideoInfoBean>) {

    constructor(context: Context, data: List<VideoInfoBean>,
                onItemClickRecomListener: ItemComPairVideoType.OnItemClickReComListener,
                onItemClickRecomPropagandaListener: ItemReComPairPropagandaType.OnItemClickRecomPropagandaListener) : this(data) {
        // 普通视频
        addItemProvider(ItemComPairVideoType(onItemClickRecomListener))

        // 优质车商推广
        addItemProvider(ItemReComPairPropagandaType(onItemClickRecomPropagandaListener))
    }

    /**
     * The VideoInfoBean's cardtype decides whether ItemComPairVideoType or
     * ItemReComPairPropagandaType renders the row.
     */
    override fun getItemType(data: List<VideoInfoBean>, position: Int): Int {
        return data[position].cardtype
    }
}
