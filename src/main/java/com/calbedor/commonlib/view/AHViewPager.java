/*
 * Wraps ViewPager with a flag that, when off, stops the pager from both intercepting and handling
 * touches, so dragging no longer changes pages and the gesture goes to child views; interception
 * failures from stale multi-touch pointer indexes are swallowed.
 */
package com.calbedor.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** The pages' ViewPager, whose swiping a page can turn off (setScanScroll(false)). */
public class AHViewPager extends ViewPager {
    private boolean mScanScroll = true;

    public AHViewPager(Context context) {
        super(context);
    }

    public AHViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        mScanScroll = scanScroll;
    }

    public boolean isScanScroll() {
        return mScanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the whole gesture to the children.
        if (!mScanScroll) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // a multi-touch pointer index the pager no longer knows
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the flag off this returns false without calling super, so the pager ignores the
        // drag entirely.
        return mScanScroll && super.onTouchEvent(ev);
    }
}
