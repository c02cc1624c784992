/*
 * Wraps Android's Log: d, i and e print only while DEBUG is true, print_i goes through i, and
 * write prints at info level regardless of the switch.
 */
package com.calbedor.imlib.util;

import android.util.Log;

/** Logger of the IM library; write() marks entries worth keeping (database open/close). */
public class IMLog {

    /**
     * Public and not final, so any code can turn off d, i, e and print_i at run time.
     */
    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text null, so a null message still logs.
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void print_i(String tag, String msg) {
        i(tag, msg);
    }

    /**
     * Ignores DEBUG, so these entries print even when debug logging is off.
     */
    public static void write(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
