package com.calbedor.svideo.widgets

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid for lists inside scrolling pages: a layout pass that finds the data changed under it (an
 * inconsistency RecyclerView reports by throwing) is logged instead of crashing the page.
 */
class WrapContentGirdLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("WrapContentGird", "layout after a data change", e)
        }
    }
}
