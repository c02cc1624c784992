package com.calbedor.svideo.utils.recyclerview

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list item holding its data binding. The holder is also the item view's tag, so a view found by
 * position (e.g. the feed's current page) leads back to its binding.
 */
class ViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root) {
    /** Binds an inflated data-binding layout. */
    constructor(view: View) : this(DataBindingUtil.bind<T>(view)!!)

    init {
        itemView.tag = this
    }
}
