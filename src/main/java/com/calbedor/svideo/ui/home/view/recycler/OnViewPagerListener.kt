package com.calbedor.svideo.ui.home.view.recycler

import android.view.View

/**
 * Page events of a [ViewPagerLayoutManager] list (one full-screen item per page).
 */
interface OnViewPagerListener {
    /** The first page has been laid out. */
    fun onInitComplete()

    /** A page left the screen: isNext when the list moved on to the following page. */
    fun onPageRelease(isNext: Boolean, position: Int, view: View)

    /** A page settled on screen; isBottom when it is the list's last item. */
    fun onPageSelected(position: Int, isBottom: Boolean)

    /** The user started dragging from this page. */
    fun onPageScrollPosition(position: Int) {}
}
