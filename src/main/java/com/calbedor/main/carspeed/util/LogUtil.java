/*
 * Thin wrapper over android.util.Log: each level has a form using the default tag and a tagged
 * form, and printJson pretty-prints JSON text before logging it at debug level. Messages pass
 * through String.valueOf, so a null message is logged as the text null.
 */
package com.calbedor.main.carspeed.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Debug logger of the car screens: android.util.Log with a default tag.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "carspeed";

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * The three-argument form passes the throwable on, so its stack trace is logged with the
     * message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /** Logs a JSON text indented, after a heading line. */
    public static void printJson(String tag, String json, String headString) {
        String message = json;
        try {
            // A null json skips parsing, and the heading is followed by the text null.
            if (json != null) {
                String t = json.trim();
                if (t.startsWith("{")) {
                    // Indents by four spaces per level, so {"a":1} is logged over three lines with
                    // the key indented by four spaces.
                    message = new JSONObject(t).toString(4);
                } else if (t.startsWith("[")) {
                    message = new JSONArray(t).toString(4);
                }
            }
        } catch (Exception e) {
            message = json;
        }
        // Text that starts with neither bracket is also logged as given, after the heading line.
        d(tag, headString + "\n" + message);
    }
}
