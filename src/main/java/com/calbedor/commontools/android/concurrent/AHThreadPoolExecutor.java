/*
 * Holds the one shared ah-pool instance of the watching pool from AHBaseExecutorService, along
 * with the thread factory that the other pools here use. Its core and maximum sizes are equal.
 * Tasks are wrapped as CustomRunnable on execute, and idle threads end after 30 seconds.
 */
package com.calbedor.commontools.android.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** The shared background pool of the libraries for short jobs (file writes, downloads of small images). */
public class AHThreadPoolExecutor extends AHBaseExecutorService {
    private static volatile AHThreadPoolExecutor sInstance;

    private AHThreadPoolExecutor(String name, int coreSize) {
        super(name, coreSize, new LinkedBlockingQueue<Runnable>(), factory(name));
        allowCoreThreadTimeOut(true);
    }

    static ThreadFactory factory(final String name) {
        return new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // Counting starts at 1 per factory, giving ah-pool-1, ah-pool-2 and so on; daemon
                // threads do not hold the JVM open.
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    /** Registers who hears of the platform pools' overflowing queues and overtime tasks. */
    public static void setStaticExeccutorExecute(ExeccutorExecute execute) {
        setExeccutorExecute(execute);
    }

    public static AHThreadPoolExecutor getInstance() {
        if (sInstance == null) {
            synchronized (AHThreadPoolExecutor.class) {
                if (sInstance == null) {
                    // At least two threads: one processor gives 2, and eight processors give 8.
                    sInstance = new AHThreadPoolExecutor("ah-pool", Math.max(2, Runtime.getRuntime().availableProcessors()));
                }
            }
        }
        return sInstance;
    }
}
