/*
 * Static log helpers that write under one tag only while AHBaseBlockContext reports debug mode;
 * the mode is read on every call, so it can change at runtime.
 */
package com.calbedor.ahblock.utils;

import android.util.Log;

import com.calbedor.ahblock.internal.AHBaseBlockContext;

/** Log of the block monitor, written in debug mode only. */
public class LogUtil {
    private static final String TAG = "AHBlock";

    private static boolean on() {
        return AHBaseBlockContext.get().isDebug();
    }

    public static void v(String msg) {
        // String.valueOf turns a null message into the text "null" rather than passing null to
        // Log.
        if (on()) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (on()) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (on()) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (on()) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (on()) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        if (on()) Log.e(TAG, String.valueOf(msg), tr);
    }
}
