// Stand-in for BaseRecyclerViewAdapterHelper v3 (com.github.CymChad, not served): LoadMoreModule and BaseLoadMoreModule: an
// adapter that implements LoadMoreModule asks its listener for more when the list shows its last item.
package com.chad.library.adapter.base.module

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView

interface LoadMoreModule

class BaseLoadMoreModule(private val adapter: BaseQuickAdapter<*, *>) {
    private var listener: OnLoadMoreListener? = null
    private var loading = false
    private var end = false
    var isEnableLoadMore = false
    var isAutoLoadMore = true
    var isEnableLoadMoreIfNotFullPage = true
    var loadMoreView: BaseLoadMoreView? = null

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        this.listener = listener
        isEnableLoadMore = listener != null
    }

    @JvmName("setLoadMoreViewCompat")
    fun setLoadMoreView(view: BaseLoadMoreView) {
        loadMoreView = view
    }

    /** Called as the item at position is bound: near the end, the next page is asked for. */
    internal fun autoLoadMore(position: Int) {
        if (!isEnableLoadMore || !isAutoLoadMore || loading || end || listener == null) return
        if (position < adapter.data.size - 1) return
        loading = true
        adapter.recyclerView?.post { listener?.onLoadMore() } ?: listener?.onLoadMore()
    }

    fun loadMoreComplete() {
        loading = false
    }

    fun loadMoreEnd(gone: Boolean = false) {
        loading = false
        end = true
    }

    fun loadMoreFail() {
        loading = false
    }
}
