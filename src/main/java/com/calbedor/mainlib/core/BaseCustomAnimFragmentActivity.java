package com.calbedor.mainlib.core;

import android.os.Bundle;

/**
 * A page that comes in from the bottom and leaves to the bottom (choosers laid over the page
 * below), instead of the default side slide.
 */
public abstract class BaseCustomAnimFragmentActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the style is read while BaseFragmentActivity.onCreate runs
        activityAnimationStyle = ActivityAnimationStyle.BOTTOM_TOP_DEFAULT_STYLE;
        super.onCreate(savedInstanceState);
    }
}
