package com.calbedor.commontools.android.concurrent;

/** Sizing rules shared by the platform pools. */
public class AHExecutorUtil {
    private AHExecutorUtil() {
    }

    /** The most threads a pool with the given core size may grow to: twice the core, at least one. */
    public static int getMaximumPoolSize(int corePoolSize) {
        return Math.max(1, corePoolSize * 2);
    }
}
