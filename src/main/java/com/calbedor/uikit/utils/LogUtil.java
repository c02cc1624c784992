package com.calbedor.uikit.utils;

import android.util.Log;

/** The UI kit's logger. */
public class LogUtil {
    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    /** Under the UI kit's own tag. */
    public static void i(String msg) {
        i("AHUIKit", msg);
    }

    /** Under the UI kit's own tag. */
    public static void e(String msg) {
        e("AHUIKit", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
