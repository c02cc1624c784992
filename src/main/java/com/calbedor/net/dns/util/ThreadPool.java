/*
 * Holds a single process-wide cached thread pool that the DNS and network-config code submits
 * tasks to. The pool is created when the class loads and is never shut down here.
 */
package com.calbedor.net.dns.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** The shared background pool of the DNS and network-config work. */
public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private final ExecutorService mExecutor;

    private ThreadPool() {
        final AtomicInteger count = new AtomicInteger();
        // A cached pool reuses idle threads and starts a new one whenever none is free, so the
        // number of threads has no fixed limit.
        mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Threads are numbered from 1 in the order they are created, which makes them easy
                // to tell apart in thread dumps.
                Thread t = new Thread(r, "ahnet-pool-" + count.incrementAndGet());
                // Daemon threads do not keep the JVM alive once all other threads have ended.
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }

    public <T> Future<T> submit(Callable<T> task) {
        // Unlike execute, this returns a Future that carries the task's result or its exception.
        return mExecutor.submit(task);
    }
}
