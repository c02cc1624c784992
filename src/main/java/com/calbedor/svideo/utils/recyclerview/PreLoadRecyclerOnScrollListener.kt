package com.calbedor.svideo.utils.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Paging ahead of the end of a list: while the user moves on towards the end, [onLoadMore] is called
 * once the last visible item is within [PRELOAD_COUNT] items of the end. [onScrollUp] and
 * [onScrollDown] tell the direction of each scroll.
 */
abstract class PreLoadRecyclerOnScrollListener(
    private val layoutManager: LinearLayoutManager?
) : RecyclerView.OnScrollListener() {

    /** Starts loading the next page. */
    abstract fun onLoadMore()

    /** The list moved back (towards its start). */
    open fun onScrollUp() {}

    /** The list moved on (towards its end). */
    open fun onScrollDown() {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val delta = if (dy != 0) dy else dx
        if (delta < 0) {
            onScrollUp()
            return
        }
        if (delta == 0) return
        onScrollDown()
        val manager = layoutManager ?: return
        val itemCount = manager.itemCount
        val lastVisible = manager.findLastVisibleItemPosition()
        if (itemCount > 0 && lastVisible >= itemCount - 1 - PRELOAD_COUNT) {
            onLoadMore()
        }
    }

    companion object {
        const val TAG = "PreLoadRecyclerOnScrollListener"
        /** How many items before the end the next page is requested. */
        const val PRELOAD_COUNT = 3
    }
}
