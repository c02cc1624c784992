/*
 * Static logger with one fixed tag over android.util.Log. The verbose, debug and info levels print
 * only while debugLogEnable is true; warnings and errors always print. String.valueOf turns a null
 * message into the text "null" instead of passing null to Log.
 */
package com.calbedor.framework.tools;

import android.util.Log;

/** The plugin framework's logger (tag "Optimus"); debug output follows isDebugLogEnable(). */
public class L {
    private static final String TAG = "Optimus";
    /**
     * Public and mutable, so it can be changed directly as well as through setDebugLogEnable; it
     * starts true.
     */
    public static boolean debugLogEnable = true;

    public static boolean isDebugLogEnable() {
        return debugLogEnable;
    }

    public static void setDebugLogEnable(boolean enable) {
        debugLogEnable = enable;
    }

    public static void v(String msg) {
        if (debugLogEnable) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (debugLogEnable) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (debugLogEnable) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String msg, Throwable tr) {
        Log.w(TAG, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
