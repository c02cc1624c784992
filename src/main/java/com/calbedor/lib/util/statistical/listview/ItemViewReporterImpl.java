/*
 * Adds the lifecycle and setting methods to ItemViewReporterBase. reset drops pending reports and
 * the saved range, so the next check reports every visible row again. release stops the background
 * thread and drops the list and callback. onResume schedules a full report of visible rows through
 * the resume debounce.
 */
package com.calbedor.lib.util.statistical.listview;

import android.widget.ListView;

import com.calbedor.lib.util.statistical.recycler.OnExposeCallback;

public class ItemViewReporterImpl extends ItemViewReporterBase {
    public ItemViewReporterImpl(ListView mRecyclerView) {
        super(mRecyclerView);
    }

    public void reset() {
        templateCheck();
        // 在将adapter数据源替换后调用
        mHandler.removeCallbacksAndMessages(null);
        mOldFirstVisiblePosition = -1;
        mOldLastVisiblePosition = -1;
        mLastResumeTime = 0;
        mLastTouchTime = 0;
    }

    public void release() {
        templateCheck();
        mIsRelease = true;
        // Once the looper quits, delayed messages are no longer delivered. Runnables already
        // posted to the main thread still run, but they see mIsRelease and skip.
        mHandler.getLooper().quit();
        mHandlerThread.quit();

        mExposeCallback = null;
        mRecyclerView = null;
    }

    @Override
    public boolean isReleased() {
        return mIsRelease;
    }

    /**
     * 需要数据上报的操作在此回调中实现
     *
     * @param exposeCallback 回调
     */
    public void setOnExposeCallback(OnExposeCallback exposeCallback) {
        mExposeCallback = exposeCallback;
    }

    /**
     * 切换到前台
     */
    public void onResume() {
        templateCheck();
        // Each call pushes the resume report back by mIntervalResume; recordResume then runs on
        // the main thread.
        mLastResumeTime = templateTimeCtrl(mLastResumeTime, mIntervalResume, WHAT_RESUME);
    }

    public void setTouchInterval(long v) {
        templateCheck();
        mIntervalTouch = v;
    }

    public void setResumeInterval(long v) {
        templateCheck();
        mIntervalResume = v;
    }
}
