/*
 * Static, non-instantiable helpers that read the context's display metrics and a platform
 * dimension resource.
 */
package com.calbedor.advertsdk.common.util;

import android.content.Context;

/** Screen sizes and dp conversion for the ad views. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPxInt(context, dp);
    }

    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5, and adding 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, and the height is then reported as
        // 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
