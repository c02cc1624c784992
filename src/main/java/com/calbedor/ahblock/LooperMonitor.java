/*
 * Detects slow and stuck message dispatches by treating alternate println calls as the start and
 * end of one dispatch. The start call stamps the wall and thread clocks. The end call classifies
 * the elapsed time through isBlock and posts block events to the handler from
 * HandlerThreadFactory. A separate watchdog thread sleeps one ANR period at a time and reports an
 * ANR when the start stamp has not moved while a dispatch is open. The two threads share
 * mStartTimestamp and mPrintingStarted, and stop() ends both the watchdog and any pending
 * notifications.
 */
package com.calbedor.ahblock;

import android.os.Debug;
import android.os.SystemClock;
import android.util.Printer;

import com.calbedor.ahblock.factory.HandlerThreadFactory;
import com.calbedor.ahblock.internal.AHBaseBlockContext;
import com.calbedor.ahblock.utils.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

class LooperMonitor implements Printer {

    /**
     * Wall-clock start of the open dispatch; volatile because the watchdog thread compares it
     * across each sleep.
     */
    private volatile long mStartTimestamp;
    private long mStartThreadTimestamp;
    /**
     * True between a start call and its matching end call; the watchdog reports only while it is
     * set.
     */
    private AtomicBoolean mPrintingStarted = new AtomicBoolean(false);
    private long mBlockThresholdMillis = 2000;
    private long mAnrThresholdMillis = 4500;

    private int mSlightBlockThreshold = 300;
    private int mSlightBlockCount = 5;
    private int mSlightBlockIntervalTime = 2000;

    /**
     * Number of early block events dropped before any reaches the listener; 0 turns the filter
     * off.
     */
    private int mBlockStartCount;
    /**
     * Once the listener has accepted this many events, or whenever it is 0, end calls stop
     * classifying dispatches.
     */
    private int mBlockEndCount;
    private int mCurrentBlockCount;
    private boolean mCloseBlock;
    /**
     * Count of events the listener accepted; written on the handler thread and read on the
     * dispatching thread, hence volatile.
     */
    private volatile int mCurrentSaveBlockCount;

    /**
     * Wall and thread time of the first slight block in the current run; 0 means no run is in
     * progress.
     */
    private long mSlightBlockTimestamp;
    private long mSlightBlockThreadTimestamp;
    private int mSlightBlockCurrentCount;
    /**
     * Type from the last isBlock call; a value of 3 makes the next start call skip startDump.
     */
    private volatile int mCurrentBlockType;

    private int mSlightBlockStartDumpCount;

    private BlockListener mBlockListener;
    private ANRListener mANRListener;

    private boolean mMonitorStop;

    private boolean mIgnoreDebugger;
    private ANRWatchDog mAnrWatchDog;

    /**
     * Rejects null listeners with IllegalArgumentException. blockMillis replaces the 2000 ms
     * default, the slight-block and count settings come from AHBaseBlockContext, and the watchdog
     * starts at once with anrMillis as its period.
     */
    public LooperMonitor(ANRListener anrListener, BlockListener blockListener, long anrMillis, long blockMillis) {
        if (null == anrListener) {
            throw new IllegalArgumentException("ANRListener should not be null.");
        }

        if (null == blockListener) {
            throw new IllegalArgumentException("BlockListener should not be null.");
        }

        mANRListener = anrListener;
        mBlockListener = blockListener;
        mBlockThresholdMillis = blockMillis;

        mIgnoreDebugger = AHBaseBlockContext.get().isIgnoreDebugger();

        mSlightBlockThreshold = AHBaseBlockContext.get().provideSlightBlockThreshold();
        mSlightBlockCount = AHBaseBlockContext.get().provideSlightBlockCount();
        mSlightBlockIntervalTime = AHBaseBlockContext.get().provideSlightBlockIntervalTime();
        mBlockStartCount = AHBaseBlockContext.get().provideBlockStartCount();
        mBlockEndCount = AHBaseBlockContext.get().provideBlockEndCount();
        mCurrentSaveBlockCount = AHBaseBlockContext.get().provideSaveBlockCount();

        mSlightBlockStartDumpCount = AHBaseBlockContext.get().provideSlightBlockStartDumpCount();

        startWatchDog(anrMillis);
    }

    public void stop() {
        // The flag is set before interrupting, so events already posted see it and are dropped
        // without calling the listeners.
        mMonitorStop = true;
        stopWatchDog();
    }

    private void stopWatchDog() {
        try {
            if (null != mAnrWatchDog) {
                // Interrupting makes the watchdog's sleep throw InterruptedException, which ends
                // its run loop.
                mAnrWatchDog.interrupt();
            }
            mAnrWatchDog = null;
        } catch (Throwable e) {
            AHBaseBlockContext.get().reportAHSystemLog(e);
            e.printStackTrace();
        }
    }

    /**
     * Replaces any running watchdog with a new one. This is also how ANR detection resumes after a
     * reported ANR, because the watchdog thread exits once it has reported.
     */
    public void startWatchDog(long anrMillis) {
        mAnrThresholdMillis = anrMillis;
        stopWatchDog();

        try {
            mAnrWatchDog = new ANRWatchDog();
            mAnrWatchDog.start();
        } catch (Throwable e) {
            AHBaseBlockContext.get().reportAHSystemLog(e);
            e.printStackTrace();
        }
    }

    private class ANRWatchDog extends Thread {
        public ANRWatchDog() {
            setName("ahblock_WatchDog");
        }

        @Override
        public void run() {
            // Each pass samples the start timestamp, sleeps one period, and treats an unchanged
            // timestamp during a dispatch as an ANR.
            while (!isInterrupted() && !mMonitorStop) {
                // Sampled before sleeping: if it still equals mStartTimestamp afterwards, no new
                // dispatch began, so the open one has run for at least one full period.
                long tick = mStartTimestamp;
                try {
                    Thread.sleep(mAnrThresholdMillis);
                } catch (InterruptedException e) {
                    return;
                }

                // A 30000 ms period lasts for a single sleep only; after that the period drops to
                // 4500 ms.
                if(mAnrThresholdMillis == 30000) {
                    mAnrThresholdMillis = 4500;
                }

                if (AHBaseBlockContext.get().isDebug()) {
                    if (mStartTimestamp == tick) {
                        LogUtil.e("mAnrThresholdMillis mStartTimestamp == lastTick-->" + mAnrThresholdMillis + " " + (mStartTimestamp == tick));
                    }
                }

                // Skips when a new dispatch started during the sleep or when no dispatch is open.
                if (mStartTimestamp != tick || !mPrintingStarted.get()) {
                    continue;
                }

                if (mIgnoreDebugger && Debug.isDebuggerConnected()) {
                    LogUtil.e("isDebuggerConnected");
                    continue;
                }

                LogUtil.e("ANR-LooperMonitor");

                stopDump();
                try {
                    notifyAnrEvent(mStartTimestamp, System.currentTimeMillis());
                } catch (Throwable e) {
                    AHBaseBlockContext.get().reportAHSystemLog(e);
                    e.printStackTrace();
                }
                // Each watchdog thread reports at most one ANR.
                return;
            }
        }
    }

    @Override
    public void println(String x) {
        if (mIgnoreDebugger && Debug.isDebuggerConnected()) {
            return;
        }

        if (!mPrintingStarted.get()) {
            mStartTimestamp = System.currentTimeMillis();
            mStartThreadTimestamp = SystemClock.currentThreadTimeMillis();
            mPrintingStarted.set(true);
            if (mCurrentBlockType != 3) {
                startDump();
            }

        } else {
            // Once the close condition holds, every end call only resets the pair, and no more
            // block events are raised.
            if (isCloseBlock()) {
                mPrintingStarted.set(false);
                stopDump();
                return;
            }

            final long endTime = System.currentTimeMillis();
            final long endThreadTime = SystemClock.currentThreadTimeMillis();

            final int blockType = isBlock(endTime);
            // Saved so the next start call can see a type 3 result.
            mCurrentBlockType = blockType;

            switch (blockType) {
                case 0:
                    stopDump();
                    break;

                case 1:
                    // The event spans from the first slight block of the run to this end time. For
                    // example, five 400 ms dispatches inside the interval give one event that
                    // starts at the first one's stamp.
                    notifyBlockEvent(mSlightBlockTimestamp, mSlightBlockThreadTimestamp, endTime, endThreadTime, 1);
                    LogUtil.d("type_block_min");
                    stopDump();
                    break;

                case 2:
                    notifyBlockEvent(mStartTimestamp, mStartThreadTimestamp, endTime, endThreadTime, 2);
                    LogUtil.d("type_block_max");
                    stopDump();
                    break;
                default:
            }

            // Runs for type 3 and every other type as well, so the next call is always a start.
            mPrintingStarted.set(false);
        }
    }

    private void startDump() {
    }

    private void stopDump() {
    }

    /**
     * With mBlockEndCount 0 it closes at once; otherwise it closes when accepted events reach that
     * count. mCloseBlock limits the log line and stopDump to the first time.
     */
    private boolean isCloseBlock() {
        if ((mBlockEndCount == 0 || mCurrentSaveBlockCount >= mBlockEndCount)) {
            if (!mCloseBlock) {
                LogUtil.d("closeBlock");
                stopDump();
                mCloseBlock = true;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns 2 for a dispatch at or above mBlockThresholdMillis, 1 when this dispatch brings the
     * slight count to mSlightBlockCount, 3 when the count is at least mSlightBlockStartDumpCount,
     * and 0 otherwise. With thresholds of 300 and 2000 and a count of 5, a 2500 ms dispatch gives
     * 2, and a fifth 400 ms dispatch within the interval gives 1.
     */
    private int isBlock(long endTime) {
        long resultTime = endTime - mStartTimestamp;

        // A run that reached the count was already reported as type 1, so this call starts a new
        // run.
        if (mSlightBlockCurrentCount >= mSlightBlockCount) {
            LogUtil.d("isBlock clearBlockTime min block count > " + mSlightBlockCount);
            clearBlockTime();

        } else {
            // The interval is measured from the first slight block of the run, not from the latest
            // one.
            if (mSlightBlockTimestamp != 0 && System.currentTimeMillis() - mSlightBlockTimestamp > mSlightBlockIntervalTime) { // 两次卡顿超过滑动动作的时间，清空卡顿计数
                LogUtil.d("isBlock clearBlockTime overtime");
                clearBlockTime();
            }
        }

        if (resultTime >= mBlockThresholdMillis) {
            // A full block also discards any partial slight-block run.
            clearBlockTime();
            LogUtil.d("isBlock max current = " + resultTime);
            return 2;
        }

        if (resultTime >= mSlightBlockThreshold) {
            // Only the first slight block of a run sets the start stamps.
            if (mSlightBlockTimestamp == 0) {
                mSlightBlockTimestamp = System.currentTimeMillis();
                mSlightBlockThreadTimestamp = SystemClock.currentThreadTimeMillis();
            }
            mSlightBlockCurrentCount++;
            LogUtil.d("isBlock min count " + mSlightBlockCurrentCount + " current = " + resultTime);

            if (mSlightBlockCurrentCount >= mSlightBlockCount) {
                return 1;
            }
        }

        // Can return 3 even for a fast dispatch when the run's count is already high enough.
        if (mSlightBlockCurrentCount >= mSlightBlockStartDumpCount) {
            return 3;
        }

        return 0;
    }

    private void clearBlockTime() {
        mSlightBlockThreadTimestamp = 0;
        mSlightBlockTimestamp = 0;
        mSlightBlockCurrentCount = 0;
        // Resetting the type here means the next start call is not kept from calling startDump.
        mCurrentBlockType = 0;
    }

    /**
     * Drops the first mBlockStartCount events; for example, with 2 the third event is the first
     * one posted. The listener runs on the handler thread, and a true return counts the event
     * toward mBlockEndCount.
     */
    private void notifyBlockEvent(final long startTime, final long startThreadTime, final long endTime, final long endThreadTime, int type) {
        if (mBlockStartCount != 0) {
            mCurrentBlockCount++;
            if (mCurrentBlockCount <= mBlockStartCount) {
                LogUtil.i("notifyBlockEvent filter = " + mCurrentBlockCount + " <= " + mBlockStartCount);
                return;
            }
        }

        final int finishType = type;
        HandlerThreadFactory.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The count passed to the listener is the value before this event is counted.
                    if (!mMonitorStop && mBlockListener.onBlockEvent(startTime, endTime, startThreadTime, endThreadTime, mCurrentSaveBlockCount, finishType)) {
                        mCurrentSaveBlockCount += 1;
                        LogUtil.d("currentSaveBlockCount  = " + mCurrentSaveBlockCount);
                    }
                } catch (Throwable e) {
                    AHBaseBlockContext.get().reportAHSystemLog(e);
                    e.printStackTrace();
                }
            }
        });
    }

    private void notifyAnrEvent(final long startTime, final long endTime) {
        // Posted to the same handler as block events, so both kinds of callback run on its thread;
        // nothing is delivered if stop() ran first.
        HandlerThreadFactory.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!mMonitorStop) {
                        mANRListener.onAnrEvent(startTime, endTime);
                    }
                } catch (Throwable e) {
                    AHBaseBlockContext.get().reportAHSystemLog(e);
                    e.printStackTrace();
                }
            }
        });
    }

    public interface BlockListener {
        /**
         * Returning true marks the event as saved, which advances the count that isCloseBlock
         * checks.
         */
        boolean onBlockEvent(long realTimeStart, long realTimeEnd, long threadTimeStart,
                             long threadTimeEnd, int currentSaveBlockCount, int type);
    }

    public interface ANRListener {
        void onAnrEvent(long realTimeStart, long realTimeEnd);
    }
}
