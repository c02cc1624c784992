package com.calbedor.uikit.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The share panel that slides over a screen. It is open while shown; closing hides it.
 */
public class AHShareDrawer extends FrameLayout {

    public AHShareDrawer(Context context) {
        this(context, null);
    }

    public AHShareDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True while the panel is not shown. */
    public boolean isClose() {
        return getVisibility() != VISIBLE;
    }

    public void closeDrawer() {
        setVisibility(GONE);
    }
}
