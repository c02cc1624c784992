package com.calbedor.mainlib.utils;

import com.calbedor.mainlib.common.util.LogUtil;

/** Logs the heap in use when a page is shown, to watch pages for memory growth. */
public class MemoryTestUtils {
    private static final String TAG = "MemoryTestUtils";

    public static void test(String pageName) {
        Runtime rt = Runtime.getRuntime();
        long usedKb = (rt.totalMemory() - rt.freeMemory()) / 1024;
        LogUtil.d(TAG, pageName + " used heap " + usedKb + "KB of " + rt.maxMemory() / 1024 + "KB");
    }
}
