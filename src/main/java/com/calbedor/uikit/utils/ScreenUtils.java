/*
 * Converts dp, px and sp and reads screen sizes. Every method except sp2px passes its arguments
 * straight to the lib ScreenUtils.
 */
package com.calbedor.uikit.utils;

import android.content.Context;

/** dp/sp/px conversion and screen sizes for the UI kit (the rules of com.calbedor.lib.util.ScreenUtils). */
public class ScreenUtils {

    public static float dpToPx(Context context, float dp) {
        return com.calbedor.lib.util.ScreenUtils.dpToPx(context, dp);
    }

    public static int dpToPxInt(Context context, float dp) {
        return com.calbedor.lib.util.ScreenUtils.dpToPxInt(context, dp);
    }

    public static int pxToDpInt(Context context, float px) {
        return com.calbedor.lib.util.ScreenUtils.pxToDpInt(context, px);
    }

    public static int sp2px(Context context, float sp) {
        // Multiplies by scaledDensity, which includes the user's font scale, then adds 0.5 before
        // the int cast to round. For example, 12 sp at 2.625 gives 31.5, plus 0.5 is 32.0, which
        // casts to 32.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return com.calbedor.lib.util.ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return com.calbedor.lib.util.ScreenUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return com.calbedor.lib.util.ScreenUtils.getStatusBarHeight(context);
    }
}
