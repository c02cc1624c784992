package com.miravex.autohome.logsystem.utils;

import android.util.Log;

/** The log system's debug log, written only while sLogEnable is on (errors always). */
public class LogUtil {
    public static boolean sLogEnable = false;

    public static void i(String tag, String msg) {
        if (sLogEnable) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (sLogEnable) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
