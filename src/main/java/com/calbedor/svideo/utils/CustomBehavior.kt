package com.calbedor.svideo.utils

import com.google.android.material.appbar.AppBarLayout

/**
 * The collapsing header's behaviour on the topic and template pages: the header can also be dragged
 * by itself, not only by scrolling the list below it.
 */
class CustomBehavior : AppBarLayout.Behavior() {
    init {
        setDragCallback(object : DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
        })
    }
}
