/*
 * A lazily created singleton pool of exactly four threads named ah-io-N, with an unbounded queue.
 */
package com.calbedor.commontools.android.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The libraries' pool for disk and other blocking I/O. */
public class AHPlatformIOExecutor extends ThreadPoolExecutor {
    private static volatile AHPlatformIOExecutor sInstance;

    private AHPlatformIOExecutor() {
        super(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), AHThreadPoolExecutor.factory("ah-io"));
        // Lets even core threads end after 30 seconds idle, so an unused pool holds no threads.
        allowCoreThreadTimeOut(true);
    }

    public static AHPlatformIOExecutor getInstance() {
        // Double-checked locking; the volatile field makes the finished pool visible to other
        // threads.
        if (sInstance == null) {
            synchronized (AHPlatformIOExecutor.class) {
                if (sInstance == null) sInstance = new AHPlatformIOExecutor();
            }
        }
        return sInstance;
    }
}
