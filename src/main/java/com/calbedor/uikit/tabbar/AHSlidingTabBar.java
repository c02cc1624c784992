package com.calbedor.uikit.tabbar;

import android.content.Context;
import android.util.AttributeSet;

import com.calbedor.commonlib.view.CustomerAHSlidingTabBar;

/**
 * The sliding tab bar with text, picture and icon tabs, styles and badges: the bar that
 * CustomerAHSlidingTabBar describes, under the uikit name its callers use.
 */
public class AHSlidingTabBar extends CustomerAHSlidingTabBar {

    public interface OnScrollStopListener {
        void onScrollStopped();
    }

    public interface OnScrollChangedListener {
        void onChange(int l, int t, int oldl, int oldt);
    }

    public AHSlidingTabBar(Context context) {
        this(context, null);
    }

    public AHSlidingTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHSlidingTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
