/*
 * Prints debug and warning lines to Android's Log only while isDebug is true.
 */
package com.calbedor.ivideo.util;

import android.util.Log;

/** Log helper of the swipe feed. */
public class LogUtil {
    /**
     * Public and not final, so any code can silence both methods at run time.
     */
    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
