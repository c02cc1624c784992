/*
 * ViewPager whose swipe paging can be turned off with setScroll(false) and back on with
 * setScroll(true); it starts enabled.
 */
package com.calbedor.svideo.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.calbedor.lib.util.LogUtils

// 不可滑动的ViewPager
class NoScrollViewPager : ViewPager {
    private var isScroll = true

    /**
     * A null context fails at once with a NullPointerException.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * When disabled, returning false lets child views keep the touch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isScroll) super.onInterceptTouchEvent(ev) else false
    }

    /**
     * When disabled, returning true consumes the touch without paging.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isScroll) super.onTouchEvent(ev) else true
    }

    fun setScroll(scroll: Boolean) {
        LogUtils.e("NoScrollViewPager", "----" + scroll)
        isScroll = scroll
    }
}
