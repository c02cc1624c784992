/*
 * Runs a repeating sample task on the handler from HandlerThreadFactory. start posts the runnable
 * after one interval, and each run calls doSample and then reposts itself while the running flag
 * is set. stop clears the flag and removes the pending post, so a run already in progress finishes
 * but does not post again.
 */
package com.calbedor.ahblock.sampler;

import com.calbedor.ahblock.factory.HandlerThreadFactory;

import java.util.concurrent.atomic.AtomicBoolean;

/** Runs doSample every mSampleInterval ms on the monitor thread between start and stop. */
public abstract class AbstractSampler {
    protected long mSampleInterval;
    private final AtomicBoolean mRunning = new AtomicBoolean(false);

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            doSample();
            if (mRunning.get()) {
                HandlerThreadFactory.getHandler().postDelayed(mRunnable, mSampleInterval);
            }
        }
    };

    public AbstractSampler(long sampleInterval) {
        // A zero or negative interval falls back to 300 ms, so postDelayed never gets a
        // non-positive delay; a sampler built with 0 samples every 300 ms.
        mSampleInterval = sampleInterval <= 0 ? 300 : sampleInterval;
    }

    public void start() {
        // compareAndSet turns a second start while running into a no-op, so only one chain of
        // posts exists; removeCallbacks clears any leftover post before the first one.
        if (mRunning.compareAndSet(false, true)) {
            HandlerThreadFactory.getHandler().removeCallbacks(mRunnable);
            HandlerThreadFactory.getHandler().postDelayed(mRunnable, mSampleInterval);
        }
    }

    public void stop() {
        if (mRunning.compareAndSet(true, false)) {
            HandlerThreadFactory.getHandler().removeCallbacks(mRunnable);
        }
    }

    public abstract void doSample();
}
