/*
 * Thin wrappers over android.util.Log at five levels, each gated by the shared DEBUG flag;
 * String.valueOf turns a null message into the text "null".
 */
package com.calbedor.message.utils;

import android.util.Log;

/** Logger of the message library (also used by app screens). */
public class LogUtil {

    /**
     * Public, static and mutable, so one assignment anywhere turns every level on or off for the
     * whole process.
     */
    public static boolean DEBUG = true;

    public static void v(String tag, String msg) {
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
}
