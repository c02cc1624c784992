package com.calbedor.svideo.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a second call within the interval since the last accepted one is
 * reported as a fast (double) click.
 */
public class QuickUtils {
    private static final long FAST_INTERVAL = 500;
    private static final long LONG_INTERVAL = 1000;
    private static long sLastClickTime;
    private static long sLastLongClickTime;

    private QuickUtils() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClickTime < FAST_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /** Like isFastDoubleClick, with a one-second interval. */
    public static synchronized boolean isFastLongDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastLongClickTime < LONG_INTERVAL) {
            return true;
        }
        sLastLongClickTime = now;
        return false;
    }
}
