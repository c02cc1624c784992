/*
 * Forwards every call to the same-named method of com.calbedor.lib.util.ScreenUtils with the same
 * arguments and returns its result unchanged, so this class holds no rules of its own and any
 * change in behaviour belongs in the library class.
 */
package com.calbedor.commontools.android;

import android.content.Context;

/** dp/px conversion and screen sizes (the same rules as com.calbedor.lib.util.ScreenUtils). */
public class ScreenUtils {

    /**
     * Keeps the library's float result; dpToPxInt below returns the int form.
     */
    public static float dpToPx(Context context, float dp) {
        return com.calbedor.lib.util.ScreenUtils.dpToPx(context, dp);
    }

    public static int dpToPxInt(Context context, float dp) {
        return com.calbedor.lib.util.ScreenUtils.dpToPxInt(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return com.calbedor.lib.util.ScreenUtils.sp2px(context, sp);
    }

    public static int getScreenWidth(Context context) {
        return com.calbedor.lib.util.ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return com.calbedor.lib.util.ScreenUtils.getScreenHeight(context);
    }

    /**
     * The real width and the device sizes below are separate library calls from getScreenWidth and
     * getScreenHeight; check the library before swapping one for another.
     */
    public static int getRealScreenWidth(Context context) {
        return com.calbedor.lib.util.ScreenUtils.getRealScreenWidth(context);
    }

    public static int getDeviceScreenWidth(Context context) {
        return com.calbedor.lib.util.ScreenUtils.getDeviceScreenWidth(context);
    }

    public static int getDeviceScreenHeight(Context context) {
        return com.calbedor.lib.util.ScreenUtils.getDeviceScreenHeight(context);
    }

    public static boolean isPortrait(Context context) {
        return com.calbedor.lib.util.ScreenUtils.isPortrait(context);
    }

    public static boolean isLandscape(Context context) {
        return com.calbedor.lib.util.ScreenUtils.isLandscape(context);
    }
}
