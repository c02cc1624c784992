package com.calbedor.svideo.ui.magicindicator.buildins;

import android.content.Context;

/**
 * Unit helper of the tab strip.
 */
public final class UIUtil {
    private UIUtil() {
    }

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
