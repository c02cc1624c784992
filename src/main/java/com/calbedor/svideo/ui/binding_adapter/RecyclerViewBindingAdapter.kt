/*
 * Data-binding adapters that let layout XML set up a RecyclerView. Each layout attribute installs
 * a layout manager and, optionally, an adapter. submitList pushes data into whatever adapter is
 * already attached, and notifyCurrentListChanged forces a full redraw. If no adapter is attached
 * when submitList runs, the data is dropped. Every method is @JvmStatic so generated binding code
 * can call it statically, and requireAll = false lets each attribute work on its own.
 */
package com.calbedor.svideo.ui.binding_adapter

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calbedor.svideo.widgets.WrapContentGirdLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * RecyclerView bind adapter
 *
 */
object RecyclerViewBindingAdapter {
    /**
     * linear adapter
     */
    @JvmStatic
    @BindingAdapter(
        value = [ "linearAdapter"],
        requireAll = false
    )
    fun initRecyclerViewWithLinearLayoutManager(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>?
    ) {
        // A null adapter keeps whatever adapter is already attached, while the layout manager is
        // replaced on every call regardless.
        if (adapter != null) {
            recyclerView.adapter = adapter
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.rootView.context)
    }

    /**
     * grid adapter
     */
    @JvmStatic
    @BindingAdapter(
        value = [ "gridLayoutManager"],
        requireAll = false
    )
    fun initRecyclerViewWithGridLayoutManager(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>?
    ) {
        if (adapter != null) {
            recyclerView.adapter = adapter
        }
        // The second argument is 4 here, 3 for girdAdapter and 2 for twoGirdAdapter; otherwise the
        // three grid attributes behave alike.
        recyclerView.layoutManager = WrapContentGirdLayoutManager(recyclerView.rootView.context, 4)
    }

    /**
     * Binding data for list adapter
     */
    @JvmStatic
    @BindingAdapter(
        value = [ "submitList"],
        requireAll = false
    )
    fun initRecyclerViewData(recyclerView: RecyclerView, data: List<*>) {
        val adapter = recyclerView.adapter
        // The casts are unchecked. ListAdapter diffs the new list against its current one in the
        // background, and BaseQuickAdapter replaces its data outright. Any other adapter type, or
        // no adapter at all, leaves the data unused.
        if (adapter is ListAdapter<*, *>) {
            (adapter as ListAdapter<Any, *>).submitList(data as List<Any>)
        } else if (adapter is BaseQuickAdapter<*, *>) {
            (adapter as BaseQuickAdapter<Any, *>).replaceData(data as Collection<Any>)
        }

    }

    /**
     * Binding adapter
     */
    @JvmStatic
    @BindingAdapter(
        value = [ "adapter"],
        requireAll = false
    )
    /**
     * Unlike the other attributes, a null adapter is assigned as is, which detaches any existing
     * adapter. The layout manager is fixed to vertical and not reversed.
     */
    fun setAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.rootView.context, RecyclerView.VERTICAL, false
        )
        recyclerView.adapter = adapter
    }

    /**
     * grid model
     */
    @JvmStatic
    @BindingAdapter(
        value = [ "girdAdapter"],
        requireAll = false
    )
    fun initRecyclerViewWithGirdLayoutManager(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>?
    ) {
        recyclerView.layoutManager = WrapContentGirdLayoutManager(recyclerView.rootView.context, 3)
        if (adapter != null) recyclerView.adapter = adapter
    }

    /**
     * 2 list grid model
     */
    @JvmStatic
    @BindingAdapter(
        value = [ "twoGirdAdapter"],
        requireAll = false
    )
    fun initRecyclerViewWithTwoGirdLayoutManager(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>?
    ) {
        recyclerView.layoutManager = WrapContentGirdLayoutManager(recyclerView.rootView.context, 2)
        if (adapter != null) recyclerView.adapter = adapter
    }

    /**
     * Staggered Grid Layout: Two columns
     */
    @JvmStatic
    @BindingAdapter(
        value = [ "twoStaggeredLayoutManager"],
        requireAll = false
    )
    fun initRecyclerViewWithTwoStaggeredLayoutManager(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>?
    ) {
        // Two vertical spans whose items keep their own heights; this manager needs no context.
        recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        if (adapter != null) recyclerView.adapter = adapter
    }


    /**
     * 列表变化通知适配器
     */
    @JvmStatic
    @BindingAdapter(
        value = [ "notifyCurrentListChanged"],
        requireAll = false
    )
    fun notifyCurrentListChanged(recyclerView: RecyclerView, notifyCurrentListChanged: Boolean) {
        // False, or no attached adapter, does nothing; true calls notifyDataSetChanged, which
        // rebinds every visible item instead of animating specific changes.
        if (notifyCurrentListChanged) {
            if (recyclerView.adapter != null) {
                recyclerView.adapter!!.notifyDataSetChanged()
            }
        }
    }


}
