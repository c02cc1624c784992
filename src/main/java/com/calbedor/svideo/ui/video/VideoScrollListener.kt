/*
 * Logs the scroll direction and, each time the base listener calls onLoadMore, asks the fragment
 * to preload more data. The request is skipped while a load-more, refresh or preload is already
 * running, or when the network is not connected. This listener only reads those fragment flags and
 * does not set them.
 */
package com.calbedor.svideo.ui.video

import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.ui.home.view.recycler.ViewPagerLayoutManager
import com.calbedor.svideo.utils.recyclerview.PreLoadRecyclerOnScrollListener
import com.calmeria.architecture.utils.NetworkUtils

/**
 * @desc ：滚动监听
 */
class VideoScrollListener(
    private val videoFragment: VideoDetailsFragment,
    manager: ViewPagerLayoutManager
) : PreLoadRecyclerOnScrollListener(manager) {
    override fun onScrollUp() {
        LogUtils.e(PreLoadRecyclerOnScrollListener.TAG, "-----向上滚动")
    }

    override fun onScrollDown() {
        LogUtils.e(PreLoadRecyclerOnScrollListener.TAG, "-----向下滚动")
    }

    override fun onLoadMore() {
        if (!videoFragment.mIsLoadingMore
            && !videoFragment.mIsRefreshing
            && !videoFragment.mIsPreLoadingMore
            && NetworkUtils.isConnected()
        ) {
            videoFragment.preloadMoreData()
        }
    }
}
