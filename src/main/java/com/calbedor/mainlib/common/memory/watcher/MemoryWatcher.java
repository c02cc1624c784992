/*
 * Background thread that wakes every interval milliseconds, measures heap use as a percent of the
 * maximum heap and reports it to a MemoryListener once it passes a threshold. A builder collects
 * the interval, the threshold and the two listeners. An interrupt, sent through stopWatch, ends
 * the loop.
 */
package com.calbedor.mainlib.common.memory.watcher;

import com.calbedor.mainlib.common.util.LogUtil;

public class MemoryWatcher extends Thread {

    private static final String TAG = "MemoryWatcher[dev-mem] ";


    private MemoryListener listener;
    private InterruptionListener interruptionListener;
    private int interval;
    private int minUsedPercentForCallback;//阈值百分比，x%

    public static class MemoryWatcherBuilder {
        private int interval;
        private int minUsedPercentForCallback;

        private InterruptionListener interruptionListener;
        private MemoryListener listener;

        public MemoryWatcherBuilder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public MemoryWatcherBuilder setMinUsedPercentForCallback(int minUsedPercentForCallback) {
            this.minUsedPercentForCallback = minUsedPercentForCallback;
            return this;
        }

        public MemoryWatcherBuilder setInterruptionListener(InterruptionListener interruptionListener) {
            this.interruptionListener = interruptionListener;
            return this;
        }

        public MemoryWatcherBuilder setListener(MemoryListener listener) {
            this.listener = listener;
            return this;
        }

        public MemoryWatcher build() {
            return new MemoryWatcher(this);
        }
    }

    /**
     * Zero or negative builder values fall back to 3000 ms and 50%, so a builder field left at its
     * default of 0 still gives a working watcher.
     */
    private MemoryWatcher(MemoryWatcherBuilder builder) {
        //检查最小时间间隔
        interval = builder.interval;
        if (interval <= 0) {
            interval = 3 * 1000;//3 seconds
        }

        minUsedPercentForCallback = builder.minUsedPercentForCallback;
        if (minUsedPercentForCallback <= 0) {
            minUsedPercentForCallback = 50;//50%
        }

        listener = builder.listener;
        interruptionListener = builder.interruptionListener;
    }


    @Override
    public void run() {
        setName("|AHMemoryWatcher|");
        // The loop sleeps before sampling, so the first report comes one interval after start. An
        // interrupt during the sleep calls interruptionListener and returns. One arriving while
        // sampling leaves the flag set, and the loop condition then ends the thread without that
        // callback.
        while (!this.isInterrupted()) {
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                if (null != interruptionListener) {
                    interruptionListener.onInterrupted(e);
                }

                return;
            }

            if (null != listener) {
                float usedMemoryInMb = MemoryAllocatorUtils.getUsedMemoryInMB();
                float maxMemoryInMb = MemoryAllocatorUtils.getMaxMemoryInMB();
                // For example, 200 MB used of a 256 MB maximum gives 78.125.
                float usedPercent = 100 * (usedMemoryInMb / maxMemoryInMb);

                LogUtil.v(TAG, " usedMemory: " + usedMemoryInMb
                        + ", maxMemory: "+ maxMemoryInMb
                        + ", percent: " + usedPercent);

                // The test is strictly greater, so with the default 50 a reading of exactly 50.0
                // is not reported.
                if (usedPercent > minUsedPercentForCallback) {
                    listener.onMemorySize(usedMemoryInMb, usedPercent);//使用的内存大小以及使用的百分比
                }
            }
        }
    }

    /**
     * A Thread can be started only once, so a stopped watcher cannot be restarted; a new one must
     * be built.
     */
    public void startWatch() {
        start();
    }

    public void stopWatch() {
        interrupt();
    }

}
