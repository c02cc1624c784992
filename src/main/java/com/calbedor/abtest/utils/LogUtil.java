/*
 * Writes SDK log lines under one tag, but only after init(true); otherwise every call does
 * nothing. String.valueOf turns a null message into "null" instead of passing null on to
 * android.util.Log.
 */
package com.calbedor.abtest.utils;

import android.util.Log;

/** Log of the A/B SDK, on in debug builds (init). */
public class LogUtil {
    private static final String TAG = "AHABTest";
    /**
     * Volatile so that a flag set by init on one thread is seen by logging calls on other threads.
     * It starts off.
     */
    private static volatile boolean sDebug = false;

    public static void init(boolean debug) {
        sDebug = debug;
    }

    public static void d(String msg) {
        if (sDebug) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (sDebug) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (sDebug) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        if (sDebug) Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        if (sDebug) Log.e(TAG, String.valueOf(msg));
    }
}
