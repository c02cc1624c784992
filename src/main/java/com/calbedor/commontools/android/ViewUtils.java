package com.calbedor.commontools.android;

import android.os.SystemClock;

/** Whether a tap comes too soon after the previous one (within 500 ms), to ignore double taps. */
public class ViewUtils {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClickTime < MIN_CLICK_INTERVAL;
        sLastClickTime = now;
        return fast;
    }
}
