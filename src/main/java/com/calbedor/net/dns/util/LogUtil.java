/*
 * Wraps android.util.Log with one static switch, so nothing is written unless sLogEnable is true.
 * Each message is passed through String.valueOf before logging.
 */
package com.calbedor.net.dns.util;

import android.util.Log;

/** Log of the network library's DNS and anti-hijack code; silent unless sLogEnable is set. */
public class LogUtil {
    /**
     * A plain static field that starts false. Setting it turns on logging for every method at
     * once.
     */
    public static boolean sLogEnable = false;

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        if (sLogEnable) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (sLogEnable) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (sLogEnable) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (sLogEnable) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (sLogEnable) Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        if (sLogEnable) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sLogEnable) Log.e(tag, String.valueOf(msg), tr);
    }
}
