/*
 * Android logging behind one switch: every call checks the static DEBUG flag, and the one-argument
 * forms call the two-argument ones with the fixed tag AHPush.
 */
package com.calbedor.push.utils;

import android.util.Log;

/** Logger of the push SDK. */
public class L {

    /**
     * Public and mutable; setting it to false makes every method here do nothing.
     */
    public static boolean DEBUG = true;

    public static void v(String tag, String msg) {
        // String.valueOf logs a null message as the text "null" instead of passing null on to Log.
        if (DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (DEBUG) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (DEBUG) Log.e(tag, String.valueOf(msg), t);
    }

    private static final String TAG = "AHPush";

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
