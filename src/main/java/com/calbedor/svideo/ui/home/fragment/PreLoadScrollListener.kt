/*
 * Hooks the fragment's page preload into the base scroll listener. When the base class signals
 * load-more, the fragment fetches more data unless it is already loading more, refreshing, or
 * offline. Scroll state changes are only logged after the base class handles them.
 */
package com.calbedor.svideo.ui.home.fragment

import androidx.recyclerview.widget.RecyclerView

import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.ui.home.view.recycler.ViewPagerLayoutManager
import com.calbedor.svideo.utils.recyclerview.PreLoadRecyclerOnScrollListener
import com.calmeria.architecture.utils.NetworkUtils

class PreLoadScrollListener(
    private val fragment: UserReComSingleFragment,
    layoutManager: ViewPagerLayoutManager?
) : PreLoadRecyclerOnScrollListener(layoutManager) {
    /**
     * 预加载
     */
    override fun onLoadMore() {
        //如果末尾还在加载 防止重复查询
        if (!fragment.mIsLoadingMore && !fragment.mIsRefreshing && NetworkUtils.isConnected()) {
            // A skipped call is not queued here, so nothing is fetched for that signal.
            fragment.preloadMoreData()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        LogUtils.e(TAG, "列表滚动的状态是：$newState")
    }
}
