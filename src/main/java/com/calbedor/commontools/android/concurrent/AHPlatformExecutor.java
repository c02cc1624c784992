package com.calbedor.commontools.android.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A platform pool (network, pictures, logs): a ThreadPoolExecutor whose sizes can be tuned at run time. */
abstract class AHPlatformExecutor {
    private final ThreadPoolExecutor mDelegate;

    AHPlatformExecutor(int corePoolSize, String name) {
        mDelegate = new ThreadPoolExecutor(corePoolSize, AHExecutorUtil.getMaximumPoolSize(corePoolSize), 30,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), AHThreadPoolExecutor.factory(name));
        mDelegate.allowCoreThreadTimeOut(true);
    }

    public int getCorePoolSize() {
        return mDelegate.getCorePoolSize();
    }

    /** The pool itself, for callers that resize it. */
    public ExecutorService getDelegatedExecutorService() {
        return mDelegate;
    }
}
