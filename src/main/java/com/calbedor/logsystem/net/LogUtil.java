package com.calbedor.logsystem.net;

import android.util.Log;

/** The net log system's own logger: writes to logcat only while sLogEnable is set. */
public class LogUtil {
    public static boolean sLogEnable = false;

    public static void w(String tag, String msg) {
        if (sLogEnable) {
            Log.w(tag, msg == null ? "" : msg);
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (sLogEnable) {
            Log.e(tag, msg == null ? "" : msg, e);
        }
    }
}
