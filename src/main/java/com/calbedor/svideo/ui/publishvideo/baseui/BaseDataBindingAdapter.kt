/*
 * A RecyclerView adapter base where each row is a data-binding of type T. onCreateViewHolder
 * inflates the layout id from getLayoutResId through DataBindingUtil and wraps the binding in an
 * inner holder. onBindViewHolder passes that binding, the position and the item from mData to
 * onBindItem. The item count follows mData, which is public, so subclasses and callers fill it
 * directly.
 */
package com.calbedor.svideo.ui.publishvideo.baseui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDataBindingAdapter<D, T : ViewDataBinding>(var context: Context) : RecyclerView.Adapter<BaseDataBindingAdapter<D, T>.BaseViewHolder<T>>() {

    var mData: ArrayList<D> = ArrayList()
    val data: List<D>
        get() = mData

    inner class BaseViewHolder<T : ViewDataBinding>(var dataBinding: T) : RecyclerView.ViewHolder((dataBinding.root))
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        /**
         * The view is not attached to the parent here because RecyclerView attaches item views
         * itself.
         */
        val dataBinding: T = DataBindingUtil.inflate<T>(LayoutInflater.from(context), getLayoutResId(viewType), parent, false)
        return BaseViewHolder(dataBinding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // position indexes mData directly, so mData must not change without notifying the adapter.
        onBindItem(holder.dataBinding, position, mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    protected abstract fun getLayoutResId(viewType: Int): Int

    protected abstract fun onBindItem(binding: T, position: Int, item: D)

}
