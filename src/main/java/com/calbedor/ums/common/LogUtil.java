/*
 * Wraps android.util.Log so that a message is written only while UmsConstants.debugMode is true; d
 * forwards to printLog, and e behaves like the two-argument printError.
 */
package com.calbedor.ums.common;

import android.util.Log;

/** The SDK's log; printLog/printError write only in debug mode. */
public class LogUtil {
    public static void printLog(String tag, String msg) {
        if (UmsConstants.debugMode) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void printError(String tag, String msg, Throwable tr) {
        if (UmsConstants.debugMode) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    public static void printError(String tag, String msg) {
        if (UmsConstants.debugMode) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        printLog(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (UmsConstants.debugMode) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
