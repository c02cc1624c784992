package com.calbedor.commontools.android.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The shared background pool of the libraries for short jobs (file writes, downloads of small images). */
public class AHThreadPoolExecutor extends ThreadPoolExecutor {
    private static volatile AHThreadPoolExecutor sInstance;

    private AHThreadPoolExecutor(String name, int coreSize) {
        super(coreSize, coreSize, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory(name));
        allowCoreThreadTimeOut(true);
    }

    static ThreadFactory factory(final String name) {
        return new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    public static AHThreadPoolExecutor getInstance() {
        if (sInstance == null) {
            synchronized (AHThreadPoolExecutor.class) {
                if (sInstance == null) {
                    sInstance = new AHThreadPoolExecutor("ah-pool", Math.max(2, Runtime.getRuntime().availableProcessors()));
                }
            }
        }
        return sInstance;
    }
}
