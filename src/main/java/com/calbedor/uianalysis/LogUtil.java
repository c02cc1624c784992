/*
 * Every method writes to android.util.Log only while the public static flag is true. The flag
 * starts false and is read on each call, so setting it takes effect at once. String.valueOf turns
 * a null message into "null".
 */
package com.calbedor.uianalysis;

import android.util.Log;

/** Logger of the page analysis, on only while sLogEnable is set. */
public class LogUtil {
    public static boolean sLogEnable = false;

    public static void i(String tag, String msg) {
        if (sLogEnable) {
            Log.i(tag, String.valueOf(msg));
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
