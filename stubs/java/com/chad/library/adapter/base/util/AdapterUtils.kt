// Stand-in for BaseRecyclerViewAdapterHelper v3 (com.github.CymChad, not served): util.getItemView, inflating an item layout.
package com.chad.library.adapter.base.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.getItemView(layoutResId: Int): View =
    LayoutInflater.from(this.context).inflate(layoutResId, this, false)
