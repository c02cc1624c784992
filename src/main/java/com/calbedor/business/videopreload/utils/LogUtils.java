/*
 * Logs under one tag at four levels; String.valueOf turns a null message into the text "null"
 * before it reaches Log.
 */
package com.calbedor.business.videopreload.utils;

import android.util.Log;

/** Logger of the preload module, under one tag. */
public class LogUtils {
    private static final String TAG = "VideoPreload";

    public static void v(String msg) { Log.v(TAG, String.valueOf(msg)); }

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }
}
