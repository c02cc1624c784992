/*
 * A RecyclerView adapter base for lists with several layouts. Bindings are typed only as
 * ViewDataBinding, so each viewType can inflate its own layout. getLayoutResId maps a view type to
 * a layout, and onBindItem receives the untyped binding with the position and item. Subclasses
 * cast the binding to the generated class for that layout. data exposes mData only as a read-only
 * List.
 */
package com.calbedor.svideo.ui.publishvideo.baseui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseMutibleViewTypeDataBindingAdapter<D>(var context: Context) : RecyclerView.Adapter<BaseMutibleViewTypeDataBindingAdapter<D>.BaseViewHolder<ViewDataBinding>>() {

    private var mData: MutableList<D> = ArrayList()
    val data: List<D>
        get() = mData

    inner class BaseViewHolder<T : ViewDataBinding>(var dataBinding: ViewDataBinding) : RecyclerView.ViewHolder((dataBinding.root))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ViewDataBinding> {
        /**
         * The same viewType given here decides which binding class onBindItem later receives.
         */
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), getLayoutResId(viewType), parent, false)
        return BaseViewHolder<ViewDataBinding>(dataBinding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ViewDataBinding>, position: Int) {
        // The item is read by position from mData, so mData must not change without notifying the
        // adapter.
        onBindItem(holder.dataBinding, position, mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    protected abstract fun getLayoutResId(viewType: Int): Int

    protected abstract fun onBindItem(binding: ViewDataBinding, position: Int, item: D)

}
