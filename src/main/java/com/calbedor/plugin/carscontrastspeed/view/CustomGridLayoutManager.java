/*
 * Grid layout whose vertical scrolling can be switched off at runtime. While it is off, the
 * RecyclerView treats the grid as unable to scroll vertically.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid layout manager whose vertical scrolling can be switched off. */
public class CustomGridLayoutManager extends GridLayoutManager {

    private boolean mScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so turning scrolling off always wins, and turning it on never
        // makes a horizontally oriented grid scroll vertically.
        return mScrollEnabled && super.canScrollVertically();
    }
}
