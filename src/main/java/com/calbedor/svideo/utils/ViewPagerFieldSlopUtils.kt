package com.calbedor.svideo.utils

import android.util.Log
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * How far a finger must move before a ViewPager2 starts paging: its inner RecyclerView's touch slop
 * (a private field, set by reflection) is raised, so vertical scrolling inside the pages does not turn
 * into a page swipe too easily.
 */
object ViewPagerFieldSlopUtils {

    private const val TAG = "ViewPagerFieldSlopUtils"
    /** Without a value: three times the system's touch slop. */
    private const val DEFAULT_FACTOR = 3

    /** Sets the pager's touch slop in pixels (three times the system's when not given). */
    @JvmStatic
    @JvmOverloads
    fun touchSlopField(viewPager: ViewPager2, touchSlop: Int = -1) {
        val recyclerView = (0 until viewPager.childCount)
            .map { viewPager.getChildAt(it) }
            .firstOrNull { it is RecyclerView } as? RecyclerView ?: return
        val slop = if (touchSlop > 0) touchSlop
        else ViewConfiguration.get(viewPager.context).scaledTouchSlop * DEFAULT_FACTOR
        try {
            val field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            field.isAccessible = true
            field.setInt(recyclerView, slop)
        } catch (e: Exception) {
            Log.w(TAG, "touch slop not set", e)
        }
    }
}
