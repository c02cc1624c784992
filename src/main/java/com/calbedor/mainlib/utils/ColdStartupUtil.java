/*
 * Runs tasks on one shared background HandlerThread that is created on first use and recreated if
 * it has stopped. Tasks can run in order, after a delay, or ahead of everything queued.
 * Separately, getProcessType classifies the current process by comparing its name to the package
 * name and three fixed names. The time and dump helpers write logs only when flag_debug, read once
 * from AHClientConfig at class load, is true.
 */
package com.calbedor.mainlib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.calbedor.mainlib.common.constant.AHClientConfig;

/**
 * 冷启动优化基础工具类
 */
public class ColdStartupUtil {

    private static final String TAG = "ColdStartupUtil";

    /**
     * Evaluated once when the class loads, so later config changes have no effect unless this
     * public field is reassigned.
     */
    public static boolean  flag_debug = AHClientConfig.getInstance().isDebug();

    private static HandlerThread sHandlerThread;

    private static Handler sHandler;

    /**
     * Synchronized so that concurrent first posts cannot start two threads. A dead thread is
     * replaced together with a new Handler on its Looper.
     */
    private static synchronized void checkHandler() {
        if (null == sHandler || sHandlerThread == null || !sHandlerThread.isAlive()) {
            sHandlerThread = new HandlerThread("ColdStartup");
            sHandlerThread.start();
            sHandler = new Handler(sHandlerThread.getLooper());
        }
    }

    /**
     * checkHandler must run first because sHandler starts null.
     */
    public static void post(Runnable r) {
        checkHandler();
        // time() checks flag_debug itself, and the outer check also skips building the message.
        if (flag_debug) ColdStartupUtil.time("post ");
        sHandler.post(r);
    }

    /**
     * 在后台线程延时执行任务，delay 为 POST_IMMEDIATELY 时插到队列头部。
     *
     * @param r     在子线程执行任务
     * @param delay （单位毫秒）
     */
    public static void postDelayed(Runnable r, long delay) {
        checkHandler();
        if (flag_debug) ColdStartupUtil.time("postDelayed " + delay + " ms.");
        // Only exactly -1 jumps the queue. Another negative delay goes to postDelayed, which
        // Android treats as 0, so the task runs in normal order.
        if (POST_IMMEDIATELY == delay) {
            sHandler.postAtFrontOfQueue(r);
        } else {
            sHandler.postDelayed(r, delay);
        }
    }

    /**
     * 取消尚未执行的线程任务
     */
    public static void removeRunnable(Runnable r) {
        // Before any post the handler is null, so removal is a no-op.
        if (null != sHandler) {
            sHandler.removeCallbacks(r);
        }
    }

    /**
     * Codes returned by getProcessType.
     */
    public final static short OTHER_TYPE = 0;
    public final static short MAIN_TYPE = 1;
    public final static short BAIDU_TYPE = 2;
    public final static short IPC_TYPE = 3;
    public final static short PUSH_TYPE = 4;

    public final static long POST_IMMEDIATELY = -1;

    /**
     * Context must be non-null here, because getPackageName is called on it even though
     * getProcessName tolerates null. An unmatched name, including null, returns OTHER_TYPE.
     */
    public static short getProcessType(Context context) {
        String processName = getProcessName(context);
        if (context.getPackageName().equals(processName)) {
            ColdStartupUtil.time("main process");
            return MAIN_TYPE;
        } else if ("com.calbedor.speed:remote".equals(processName)) {
            ColdStartupUtil.time("baidu process");
            return BAIDU_TYPE;
        } else if ("com.calbedor.svideo:ipc".equals(processName)) {
            ColdStartupUtil.time("ipc process");
            return IPC_TYPE;
        } else if ("com.calbedor.svideo:pushservice".equals(processName)) {
            ColdStartupUtil.time("pushservice process");
            return PUSH_TYPE;
        }
        ColdStartupUtil.time("process name: " + processName);
        return OTHER_TYPE;
    }

    public static String getProcessName(Context context) {
        return context == null ? null : ProcessUtil.getCurrentProcessName(context);
    }

    /**
     * Logs the elapsed milliseconds, for example a start of 1000 with the current time 1250 logs
     * "time = 250".
     */
    public static void time(String tag, long startTime) {
        if (flag_debug)
            Log.w(TAG, Thread.currentThread().getName() + " <-  " + tag + " time = " + (System.currentTimeMillis() - startTime));
    }

    public static void time(String tag) {
        if (flag_debug)
            Log.w(TAG, Thread.currentThread().getName() + " -> " + tag);
    }

    /**
     * Logs the current call stack at error level, in debug only.
     */
    public static void dump() {
        if (flag_debug)
            Log.e(TAG, " dump -> " + Log.getStackTraceString(new Throwable("stack dump")));
    }

}
