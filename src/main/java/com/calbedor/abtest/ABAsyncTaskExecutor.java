package com.calbedor.abtest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's tasks on one background thread, or on the app's executor when it sets one. */
public class ABAsyncTaskExecutor {
    private static final ABAsyncTaskExecutor INSTANCE = new ABAsyncTaskExecutor();
    private volatile ExecutorService mService;

    public static ABAsyncTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void setSingleService(ExecutorService service) {
        mService = service;
    }

    public void addTask(ABAsyncTask task) {
        ExecutorService service = mService;
        if (service == null) {
            synchronized (this) {
                if (mService == null) {
                    mService = Executors.newSingleThreadExecutor();
                }
                service = mService;
            }
        }
        service.execute(task);
    }
}
