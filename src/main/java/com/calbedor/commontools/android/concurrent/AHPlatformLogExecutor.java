/*
 * The log pool as a lazily created singleton: one core thread, a maximum of two from
 * AHExecutorUtil, threads named ah-log-N, and idle threads ending after 30 seconds.
 */
package com.calbedor.commontools.android.concurrent;

/** The libraries' pool for the log system. */
public class AHPlatformLogExecutor extends AHPlatformExecutor {
    private static volatile AHPlatformLogExecutor sInstance;

    private AHPlatformLogExecutor() {
        super(1, "ah-log");
    }

    public static AHPlatformLogExecutor getInstance() {
        if (sInstance == null) {
            synchronized (AHPlatformLogExecutor.class) {
                if (sInstance == null) sInstance = new AHPlatformLogExecutor();
            }
        }
        return sInstance;
    }
}
