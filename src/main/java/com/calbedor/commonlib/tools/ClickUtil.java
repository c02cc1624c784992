package com.calbedor.commonlib.tools;

import android.os.SystemClock;

/**
 * Double-tap guard of the common library: the rule of com.calbedor.lib.util.ClickUtil, except that a check at the
 * very time of the last accepted tap is that tap checked again (a click handler and the method it calls both ask),
 * not a second tap.
 */
public class ClickUtil {
    /** com.calbedor.lib.util.ClickUtil's default interval. */
    private static final long DEFAULT_INTERVAL = 500;
    private static long sLastTapTime = -1;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now == sLastTapTime) return false;
        boolean fast = com.calbedor.lib.util.ClickUtil.isFastDoubleClick(interval);
        if (!fast) sLastTapTime = now;
        return fast;
    }
}
