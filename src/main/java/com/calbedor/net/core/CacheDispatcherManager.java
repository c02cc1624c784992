/*
 * Runs cache reads for queued requests on one background thread, in the order addRequest submits
 * them, and hands each miss to onCacheMiss. stop discards pending reads, and the next addRequest
 * starts a fresh thread.
 */
package com.calbedor.net.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Reads the cache for queued requests on one background thread. */
public class CacheDispatcherManager {

    private static final CacheDispatcherManager INSTANCE = new CacheDispatcherManager();

    private ExecutorService mExecutor;

    public static CacheDispatcherManager getInstance() {
        return INSTANCE;
    }

    private synchronized ExecutorService executor() {
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        return mExecutor;
    }

    public void addRequest(final AHRequest request) {
        executor().execute(new Runnable() {
            @Override
            public void run() {
                // A request canceled while it waited is skipped without touching the cache.
                if (request.isCanceled()) {
                    return;
                }
                if (!request.loadFromCache()) {
                    request.onCacheMiss();
                }
            }
        });
    }

    public synchronized void stop() {
        if (mExecutor != null) {
            // shutdownNow interrupts a read in progress and drops the queued ones.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }
}
