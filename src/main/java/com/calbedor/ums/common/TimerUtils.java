/*
 * Runs a callback every intervalMs on one daemon Timer thread; each startInterval replaces any
 * earlier schedule, and stop ends it.
 */
package com.calbedor.ums.common;

import java.util.Timer;
import java.util.TimerTask;

/** Calls back at a fixed interval on a daemon timer thread. */
public class TimerUtils {

    public interface TimerCallBack {
        void callback();
    }

    private Timer mTimer;

    public void startInterval(long intervalMs, final TimerCallBack callBack) {
        // Cancels a running timer first, so two schedules never fire at once.
        stop();
        // A daemon thread does not keep the process alive.
        mTimer = new Timer("ums-timer", true);
        // The first call comes after one full interval, not at once; later calls come at a fixed
        // delay after the previous run.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                callBack.callback();
            }
        }, intervalMs, intervalMs);
    }

    public void stop() {
        if (mTimer != null) {
            // Cancelling stops future runs, and clearing the field lets stop be called again
            // safely.
            mTimer.cancel();
            mTimer = null;
        }
    }
}
