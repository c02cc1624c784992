/*
 * Static helpers that queue runnables on one Handler bound to the main looper, so they run on the
 * main thread in post order or after the given delay.
 */
package com.calbedor.business.permission.util;

import android.os.Handler;
import android.os.Looper;

/** Runs permission callbacks on the main thread. */
public class MainExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
