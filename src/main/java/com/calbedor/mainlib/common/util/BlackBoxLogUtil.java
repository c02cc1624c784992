/*
 * Every level forwards to android.util.Log under the caller's tag, and the one-argument d uses the
 * tag BlackBox; each call checks the flag afresh.
 */
package com.calbedor.mainlib.common.util;

import android.util.Log;

/** Logger of the native sign library's wrappers, on only while sLogEnable is set. */
public class BlackBoxLogUtil {
    /**
     * Off by default. It is public and static, so any caller can switch logging on or off for all
     * later calls.
     */
    public static boolean sLogEnable = false;

    public static void v(String tag, String msg) {
        if (sLogEnable) {
            // String.valueOf prints a null message as the text null instead of handing null to
            // Log.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (sLogEnable) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d("BlackBox", msg);
    }

    public static void i(String tag, String msg) {
        if (sLogEnable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sLogEnable) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sLogEnable) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sLogEnable) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
