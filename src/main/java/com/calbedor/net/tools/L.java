/*
 * Thin wrappers over android.util.Log with two switches. debugLogEnable gates i, d, w and e, and
 * runtimeLogEnable gates ii only. Both are public static fields that start false, so nothing is
 * logged until a caller sets them.
 */
package com.calbedor.net.tools;

import android.util.Log;

/** Log of the request queue: debug log and runtime ("ii") log, each with its own switch. */
public class L {
    private static final String TAG = "AHNet";
    /**
     * Public and writable directly. No setter exists for it in this class.
     */
    public static boolean debugLogEnable = false;
    public static boolean runtimeLogEnable = false;
    /**
     * Only written by setEnableRuntimeFileLog. No method here reads it, so it does not affect ii.
     */
    private static boolean sRuntimeFileLog = false;

    public static boolean isDebugLogEnable() {
        return debugLogEnable;
    }

    public static void setEnableRuntimeFileLog(boolean enable) {
        sRuntimeFileLog = enable;
    }

    /** Runtime log of the queue. */
    public static void ii(String msg) {
        // Goes through String.valueOf, so a null message prints as "null" instead of throwing.
        if (runtimeLogEnable) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (debugLogEnable) Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (debugLogEnable) Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (debugLogEnable) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (debugLogEnable) Log.e(TAG, String.valueOf(msg));
    }

    /**
     * These overloads log under the caller's tag instead of "AHNet", but still depend on
     * debugLogEnable.
     */
    public static void i(String tag, String msg) {
        if (debugLogEnable) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (debugLogEnable) Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (debugLogEnable) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (debugLogEnable) Log.e(tag, String.valueOf(msg));
    }

    /**
     * Passes the throwable to Log.e, so its stack trace is logged with the message.
     */
    public static void e(String msg, Throwable tr) {
        if (debugLogEnable) Log.e(TAG, String.valueOf(msg), tr);
    }
}
