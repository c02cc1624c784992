/*
 * Builds one process-wide fixed-size pool the first time it is asked for, using double-checked
 * locking. After that, every caller gets the same instance.
 */
package com.calbedor.uikit.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The UI kit's pool for CPU-bound work (one thread per core). */
public class AHPlatformCPUExecutor {
    /**
     * The field is volatile, so a thread that sees it as non-null also sees the fully built pool.
     */
    private static volatile ExecutorService sInstance;

    public static ExecutorService getInstance() {
        if (sInstance == null) {
            synchronized (AHPlatformCPUExecutor.class) {
                if (sInstance == null) {
                    int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
                    // Core and maximum size are both the core count, and the queue has no bound.
                    // Extra tasks wait in the queue instead of adding threads.
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(cores, cores, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        private final AtomicInteger count = new AtomicInteger();

                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "ahui-cpu-" + count.incrementAndGet());
                            // Daemon threads do not keep the JVM from exiting.
                            t.setDaemon(true);
                            return t;
                        }
                    });
                    // Core threads also end after 30 s idle and are started again when new work
                    // arrives.
                    pool.allowCoreThreadTimeOut(true);
                    sInstance = pool;
                }
            }
        }
        return sInstance;
    }
}
