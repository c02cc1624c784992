/*
 * Concrete reporter whose setters store callbacks and intervals, while onResume schedules a
 * full-range report through the base class's debounce. Each public method first runs the
 * templateCheck hook. reset cancels pending work and forgets the recorded range; release detaches
 * the reporter for good.
 */
package com.calbedor.lib.util.statistical.recycler;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ItemViewReporterImpl extends ItemViewReporterBase {

    public ItemViewReporterImpl(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * 全部重置
     */
    @Override
    public void reset() {
        templateCheck();

        // Drops every pending message on the background handler, but runnables already posted to
        // the main thread still run. Clearing the old range makes the next touch check report the
        // whole visible range.
        mHandler.removeCallbacksAndMessages(null);
        mOldFirstVisiblePosition = -1;
        mOldLastVisiblePosition = -1;
        mLastResumeTime = 0L;
        mLastTouchTime = 0L;
    }

    @Override
    public void release() {
        templateCheck();

        // The flag is set before the view is dropped, so queued main-thread runnables return
        // before touching a null mRecyclerView. Quitting the looper discards pending messages.
        mIsRelease = true;
        mRecyclerView.removeOnScrollListener(mScrollListener);
        mHandler.getLooper().quit();
        mHandlerThread.quit();
        mExposeCallback = null;
        mRecyclerView = null;
    }

    @Override
    public boolean isReleased() {
        return mIsRelease;
    }

    @Override
    public void setOnExposeCallback(@Nullable OnExposeCallback exposeCallback) {
        mExposeCallback = exposeCallback;
    }

    @Override
    public void setOnExposeCallback(@Nullable OnExposeListCallback exposeCallback) {
        onExposeListCallback = exposeCallback;
    }

    /**
     * 基础记录
     */
    @Override
    public void onResume() {
        templateCheck();

        // Debounced like scroll checks: repeated calls within the resume interval push the
        // full-range report back by one interval.
        mLastResumeTime = templateTimeCtrl(
                mLastResumeTime,
                mIntervalResume,
                WHAT_RESUME);
    }

    @Override
    public void setTouchInterval(long time) {
        templateCheck();

        mIntervalTouch = time;
    }

    @Override
    public void setResumeInterval(long time) {
        templateCheck();

        mIntervalResume = time;
    }
}
