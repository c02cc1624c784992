/*
 * Each level comes in two forms. One-argument methods log under the fixed tag AHLib and
 * two-argument ones take the caller's tag. All of them print only while isDebug is true.
 */
package com.calbedor.mainlib.common.util;

import android.util.Log;

/** The base libraries' logger: prints through android.util.Log while isDebug is on. */
public class LogUtil {
    private static final String TAG = "AHLib";
    /**
     * On by default, unlike BlackBoxLogUtil. Clearing it silences every later LogUtil call.
     */
    public static boolean isDebug = true;

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        // String.valueOf prints a null message as the text null rather than passing null to Log.
        if (isDebug) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (isDebug) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        // Log.e appends the Throwable's stack trace after the message.
        if (isDebug) Log.e(tag, String.valueOf(msg), tr);
    }
}
