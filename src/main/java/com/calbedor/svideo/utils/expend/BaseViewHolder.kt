/*
 * Holds an item's data binding and uses its root view as the item view.
 */
package com.calbedor.svideo.utils.expend

import androidx.databinding.ViewDataBinding

open class BaseViewHolder(var dataBinding: ViewDataBinding) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(dataBinding.root)
