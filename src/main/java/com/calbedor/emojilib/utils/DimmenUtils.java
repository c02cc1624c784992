/*
 * Scales by display density and adds 0.5 before truncating, rounding positive values: at density
 * 2.0, 10.3 dp gives (int)(20.6 + 0.5) = 21 px.
 */
package com.calbedor.emojilib.utils;

import android.content.Context;

/** dp/px conversion. */
public class DimmenUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
