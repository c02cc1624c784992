/*
 * Gates logging to android.util.Log behind two static switches: isDebug must be true, and the
 * call's level must be at or above LOG_LEVEL. Levels follow Android's order, VERBOSE 2 < DEBUG 3 <
 * INFO 4 < WARN 5 < ERROR 6. Single-argument methods log under a fixed default tag, and
 * two-argument ones under the caller's tag. Both switches are plain static fields shared by every
 * caller and are not synchronized. getCurrentThreadTrack separately renders the calling thread's
 * stack as text.
 */
package com.calbedor.lib.util;

import android.util.Log;

import java.text.MessageFormat;

/**
 * <p>
 * Title: LogUtils
 * </p>
 * <p>
 * Description: 控制日志是否打印
 * </p>
 */

public class LogUtils {
	private static final String TAG = "VIDEO";
    /**
     * Starts false, so nothing is logged until setPrintLog(true). Because the field is public, it
     * can also be written directly.
     */
    public static boolean isDebug = false;
    
    /**
     * This is the lowest level that still prints, and the default VERBOSE lets every level
     * through. Example: after setLogLevel(Log.WARN), v, d and i are dropped while w and e still
     * print.
     */
    private static int LOG_LEVEL = Log.VERBOSE;
    
    /**
	 * <p>
	 * Description:这是一个工具类,不允许初始化。
	 * </p>
	 */
	public LogUtils() {
		throw new UnsupportedOperationException("LogUtils can't instantiate");
	}

    /**
     * 设置是否打印日志
     *
     * @param isPrintLog
     */
    public static void setPrintLog(boolean isPrintLog) {
        LogUtils.isDebug = isPrintLog;
    }

    public static boolean isPrintLog() {
        return isDebug;
    }

    /**
     * 设置LogLevel
     *
     * @param level
     */
    public static void setLogLevel(int level) {
    	LOG_LEVEL = level;
    }

    /**
     * 不带tag的函数使用默认tag "AUTOHOME"
     */
    public static void v(String msg) {
        if (LogUtils.isDebug() && Log.VERBOSE >= LOG_LEVEL) {
            Log.v("AUTOHOME", msg);
        }
    }

    public static void v(String tag, String msg) {
        if (LogUtils.isDebug() && Log.VERBOSE >= LOG_LEVEL) {
            Log.v(tag, msg);
        }
    }

    public static void i(String msg) {
        if (LogUtils.isDebug() && Log.INFO >= LOG_LEVEL) {
            Log.i("AUTOHOME", msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LogUtils.isDebug() && Log.INFO >= LOG_LEVEL) {
            Log.i(tag, msg);
        }
    }

    public static void d(String msg) {
        if (LogUtils.isDebug() && Log.DEBUG >= LOG_LEVEL) {
            Log.d("AUTOHOME", msg);

        }
    }

    public static void d(String tag, String msg) {
        if (LogUtils.isDebug() && Log.DEBUG >= LOG_LEVEL) {
            Log.d(tag, msg);
        }
    }

    public static void w(String msg) {
        if (LogUtils.isDebug() && Log.WARN >= LOG_LEVEL) {
            Log.w("AUTOHOME", msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LogUtils.isDebug() && Log.WARN >= LOG_LEVEL) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LogUtils.isDebug() && Log.ERROR >= LOG_LEVEL) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        if (LogUtils.isDebug() && Log.ERROR >= LOG_LEVEL) {
            Log.e("AUTOHOME", msg);
        }
    }

    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * 获取当前线程的堆栈信息
     *
     * @return
     */
    public static String getCurrentThreadTrack() {
        StackTraceElement[] trackElements = Thread.currentThread().getStackTrace();
        if (trackElements == null) {
            System.out.println("无堆栈...");
            return "无堆栈...";
        }
        StringBuffer trackBuffer = new StringBuffer();
        for (StackTraceElement item : trackElements) {
            if (trackBuffer.length() > 0) {
                trackBuffer.append(" <- ");
                trackBuffer.append(System.getProperty("line.separator"));
            }
            trackBuffer.append(MessageFormat.format("{0}.{1}() {2}", item.getClassName(), item.getMethodName(), item.getLineNumber()));

        }
        return trackBuffer.toString();
    }
}
