/*
 * Lazily starts one HandlerThread and hands every caller the same Handler on its looper.
 */
package com.calbedor.ahblock.factory;

import android.os.Handler;
import android.os.HandlerThread;

/** The block monitor's background thread and its handler. */
public class HandlerThreadFactory {
    private static Handler sHandler;

    /**
     * Being synchronized keeps two first calls from starting two threads; the thread is never quit
     * here.
     */
    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("ah-block-monitor");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }
}
