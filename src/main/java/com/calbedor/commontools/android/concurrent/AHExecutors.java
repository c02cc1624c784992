/*
 * Gives a single-thread executor whose threads are daemon threads named ah-single-1, ah-single-2
 * and so on.
 */
package com.calbedor.commontools.android.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Executors named for the libraries. */
public class AHExecutors {

    public static ExecutorService newSingleThreadExecutor() {
        return Executors.newSingleThreadExecutor(AHThreadPoolExecutor.factory("ah-single"));
    }
}
