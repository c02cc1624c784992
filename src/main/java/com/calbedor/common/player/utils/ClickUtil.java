package com.calbedor.common.player.utils;

import android.os.SystemClock;

/** Drops a second click that comes within 500 ms of the previous one. */
public final class ClickUtil {
    private static final long MIN_INTERVAL_MS = 500;
    private static long sLastClickTime;

    private ClickUtil() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClickTime > 0 && now - sLastClickTime < MIN_INTERVAL_MS;
        sLastClickTime = now;
        return fast;
    }
}
