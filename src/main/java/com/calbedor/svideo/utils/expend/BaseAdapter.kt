/*
 * Base RecyclerView adapter that inflates data-bound item layouts and swaps in whole new lists;
 * subclasses do the item binding.
 */
package com.calbedor.svideo.utils.expend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil

abstract class BaseAdapter<T>(var data: List<T> = emptyList()) :
    androidx.recyclerview.widget.RecyclerView.Adapter<BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType is inflated as a layout resource, so subclasses must return a layout id from
        // getItemViewType.
        return BaseViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context)
                , viewType,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun refreshData(newData: List<T>) {
        // Only the list reference is replaced, so every row is redrawn instead of animating
        // individual changes.
        data = newData
        notifyDataSetChanged()
    }

}
