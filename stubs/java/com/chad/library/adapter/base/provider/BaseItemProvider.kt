// Stand-in for BaseRecyclerViewAdapterHelper v3 (com.github.CymChad, not served): BaseItemProvider, one item type of a
// BaseProviderMultiAdapter: its view type, layout, holder and binding.
package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseItemProvider<T> {

    lateinit var context: Context

    private var adapterRef: BaseProviderMultiAdapter<T>? = null

    abstract val itemViewType: Int

    abstract val layoutId: Int

    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun convert(helper: BaseViewHolder, item: T, payloads: List<Any>) {}

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    internal fun setAdapter(adapter: BaseProviderMultiAdapter<T>) {
        adapterRef = adapter
    }

    open fun getAdapter(): BaseProviderMultiAdapter<T>? = adapterRef
}
