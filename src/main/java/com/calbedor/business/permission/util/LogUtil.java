package com.calbedor.business.permission.util;

import android.util.Log;

/** The permission library's logger, on while sLogEnable is set. */
public class LogUtil {
    private static final String TAG = "AHPermission";
    public static boolean sLogEnable = false;

    public static void d(String msg) {
        if (sLogEnable) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
