package com.miravex.autohome.logsystem.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The pool the uploads run on (one background thread, so logs go out in order). */
public class ThreadPool {
    private static final ThreadPool sInstance = new ThreadPool();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ahlog-report");
        t.setDaemon(true);
        return t;
    });

    public static ThreadPool getInstance() {
        return sInstance;
    }

    public void execute(Runnable r) {
        mExecutor.execute(r);
    }
}
