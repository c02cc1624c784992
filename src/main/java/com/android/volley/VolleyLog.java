/*
 * Static logging front for the queue. Every method tags messages with TAG and prefixes the calling
 * thread's id; only v() is gated by DEBUG, while d, e and wtf always log.
 */
package com.android.volley;

import android.util.Log;

import java.util.Locale;

/** Logging helper of the queue. */
public class VolleyLog {
    public static String TAG = "Volley";
    /**
     * Evaluated once, at class load, from TAG's starting value; assigning TAG later does not
     * re-evaluate it.
     */
    public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

    public static void v(String format, Object... args) {
        if (DEBUG) {
            Log.v(TAG, buildMessage(format, args));
        }
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, buildMessage(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, buildMessage(format, args));
    }

    public static void e(Throwable tr, String format, Object... args) {
        Log.e(TAG, buildMessage(format, args), tr);
    }

    public static void wtf(String format, Object... args) {
        Log.wtf(TAG, buildMessage(format, args));
    }

    private static String buildMessage(String format, Object... args) {
        // With no args the format is logged as is, so a lone "%" is safe. Otherwise it is
        // formatted with Locale.US. Example: v("x=%d", 5) on thread 12 logs "[12] x=5".
        String msg = (args == null || args.length == 0) ? format : String.format(Locale.US, format, args);
        return "[" + Thread.currentThread().getId() + "] " + msg;
    }
}
