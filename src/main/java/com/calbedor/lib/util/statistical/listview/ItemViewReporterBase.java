/*
 * Tracks which ListView rows come into view and passes each newly visible row to an
 * OnExposeCallback. Scroll-idle and onScroll events, and onResume in the subclass, go through
 * templateTimeCtrl, which schedules or reschedules a message on a background HandlerThread.
 * MyHandler then posts recordTouch or recordResume back to the main thread. recordTouch compares
 * the current visible range with the saved range so that only rows entering view are reported,
 * while recordResume reports every visible row. The saved range, the last trigger times and the
 * release flag are shared with the subclass, which resets them.
 */
package com.calbedor.lib.util.statistical.listview;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.calbedor.lib.util.LogUtils;
import com.calbedor.lib.util.statistical.recycler.OnExposeCallback;

import java.util.Random;

/**
 * Reports list items that become visible to OnExposeCallback. Reports are scheduled on a private
 * HandlerThread and run on the main thread, so callbacks arrive on the main thread, and each
 * trigger is debounced through templateTimeCtrl.
 */
public abstract class ItemViewReporterBase implements ItemViewRecordApi{
    protected OnExposeCallback mExposeCallback;
    /**
     * Holds the ListView whose rows are reported, despite the field name;
     * ItemViewReporterImpl.release sets it to null.
     */
    protected ListView mRecyclerView;

    /**
     * The background handler and thread serve only as a delay timer; every view access happens in
     * runnables posted to mMainHandler.
     */
    protected MyHandler mHandler;
    protected HandlerThread mHandlerThread;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Debounce windows in milliseconds: a report runs only after this long passes with no further
     * trigger of the same kind.
     */
    protected long mIntervalResume = 1000;
    protected long mIntervalTouch = 1000;

    /**
     * elapsedRealtime of the last trigger, as returned by templateTimeCtrl. Reset sets it to 0, so
     * the next trigger cancels nothing.
     */
    protected long mLastResumeTime;
    protected long mLastTouchTime;

    /**
     * First and last positions that passed the visibility test at the last recordTouch, or -1 when
     * no range is saved.
     */
    protected int mOldFirstVisiblePosition = -1;
    protected int mOldLastVisiblePosition = -1;

    /**
     * Set by release; runnables already queued on the main thread check it before touching the
     * list.
     */
    protected boolean mIsRelease = false;

    /**
     * Message codes for the two debounce channels; WHAT_TOUCH carries both scroll-idle and
     * onScroll checks.
     */
    protected static final int WHAT_RESUME = 0x1;
    private static final int WHAT_TOUCH = 0x0;

    /**
     * Runs on the background looper and only forwards each message to the main thread, where view
     * calls are allowed.
     */
    protected class MyHandler extends Handler {
        private MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_RESUME:
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // release() may have run in between; it clears the list.
                            if (!mIsRelease) {
                                recordResume();
                            }
                        }
                    });
                    break;
                case WHAT_TOUCH:
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // release() may have run in between; it clears the list.
                            if (!mIsRelease) {
                                recordTouch();
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * The background thread is started at construction, so each instance owns a running thread
     * until release quits it.
     */
    public ItemViewReporterBase(ListView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        init();
    }

    private void init() {
        // The random suffix only varies the thread name; names from separate instances can still
        // match.
        mHandlerThread = new HandlerThread("ItemViewReporterSub" + new Random().nextInt(10000));
        mHandlerThread.start();
        mHandler = new MyHandler(mHandlerThread.getLooper());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Rows are checked only after scrolling stops, not during a drag or fling.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            handlerCurrentVisibleItems();
        }
    }

    private boolean isFirstVisible=true;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(isFirstVisible){
            // While isFirstVisible is true, every onScroll posts one more check that runs on the
            // main thread a second later.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handlerCurrentVisibleItems();
                }
            },1000);
        }
    }


    /**
     * The list itself must be VISIBLE, shown and have some on-screen area. Otherwise nothing is
     * scheduled and mLastTouchTime stays as it was.
     */
    private void handlerCurrentVisibleItems(){
        if (mRecyclerView != null
                && mRecyclerView.getVisibility() == View.VISIBLE
                && mRecyclerView.isShown()
                && mRecyclerView.getGlobalVisibleRect(new Rect())) {
            mLastTouchTime = templateTimeCtrl(mLastTouchTime, mIntervalTouch, WHAT_TOUCH);
        }

    }
    /**
     * 模板，不同控件的逻辑类似, 用指定的 {@param sendMsg} 来决定需要发送的消息类型
     * @param interval 时间间隔
     * @param sendMsg 发现的消息
     */
    protected long templateTimeCtrl(long lastTime, long interval, int sendMsg) {
        // A trigger within the interval of the last one cancels the pending message before
        // resending it. Example with interval 1000: triggers at t=0, 300 and 900 leave one
        // message, delivered at t=1900.
        if (SystemClock.elapsedRealtime() - lastTime < interval) {
            mHandler.removeMessages(sendMsg);
        }
        mHandler.sendEmptyMessageDelayed(sendMsg, interval);
        // The caller stores this as its new last trigger time.
        return SystemClock.elapsedRealtime();
    }


    /**
     * 切换到前台时，调用 {@link #onResume()} 上报可见的item
     */
    private void recordResume() {
        // Reports every visible row that passes the visibility test, without reading or updating
        // the saved range.
        int[] firstVisiblePosition = findVisiblePosition();
        if (firstVisiblePosition == null || firstVisiblePosition[0] == -1) {
            return;
        }
        // The range is inclusive at both ends.
        for (int index = firstVisiblePosition[0]; index <= firstVisiblePosition[1]; index++) {
            View view = getItemView(index);
            setCallbackForLogicVisibleView(view, index);
        }
    }


    /*
        手指滑动过程中，回调调用上报，滚动过程中，一般调用 {@link AbsListView.OnScrollListener#onScrollStateChanged(AbsListView, int)} 回调
     */
    private void recordTouch() {
        int[] firstVisiblePosition = findVisiblePosition();
        if (firstVisiblePosition == null) {
            return;
        }
        if (firstVisiblePosition[0] == -1) {
            return;
        }
        int start = firstVisiblePosition[0];
        int end = firstVisiblePosition[1];
        // An unchanged range means no row entered view.
        if (start == mOldFirstVisiblePosition && end == mOldLastVisiblePosition) {
            return;
        }
        // or with each other ( mOldLastVisiblePosition < start) || (end < mOldFirstVisiblePosition)
        boolean hasPreResent = mOldLastVisiblePosition != -1;
        // cannotAnd is true when the new and saved ranges do not overlap. Example: saved 5..9 and
        // new 12..15 do not overlap, so the else branch reports all of 12..15.
        boolean cannotAnd = end < mOldFirstVisiblePosition || start > mOldLastVisiblePosition;
        if (hasPreResent && !cannotAnd) {
            // Rows above the old top. Example: saved 5..9, new 3..7 reports 3 and 4.
            if (start < mOldFirstVisiblePosition) {
                for (int index = start; index < mOldFirstVisiblePosition; index++) {
                    View view = getItemView(index);
                    setCallbackForLogicVisibleView(view, index);
                }
            }
            // Rows below the old bottom. Example: saved 5..9, new 7..12 reports 10, 11 and 12.
            if (end > mOldLastVisiblePosition) {
                for (int index = mOldLastVisiblePosition + 1; index <= end; index++) {
                    View view = getItemView(index);
                    setCallbackForLogicVisibleView(view, index);
                }
            }
        } else {
            // 没有之前的范围，或之前的位置和现在的位置没有交叉，现在的offset是全新的数据范围
            for (int index = start; index <= end; index++) {
                View view = getItemView(index);
                setCallbackForLogicVisibleView(view, index);
            }
        }

        // 保存现在的offset
        int pos = 0;
        // The saved range is the first and last positions that pass isLogicVisibleView. With no
        // such position, both are reset to -1.
        mOldFirstVisiblePosition = -1;
        mOldLastVisiblePosition = -1;
        // Rows that fail the visibility test are left out, so the saved range can be narrower than
        // start..end.
        for (int leftP = start; leftP <= end; leftP++) {
            View view = getItemView(leftP);
            if (isLogicVisibleView(view)) {
               pos++;
               if (pos == 1) {
                   mOldFirstVisiblePosition = leftP;
               }
               mOldLastVisiblePosition = leftP;
            }
        }
    }

    /**
     * Does nothing here; ItemViewReporterImpl calls it first in each public method, so a subclass
     * can run its own checks there.
     */
    protected void templateCheck() {}

    private void setCallbackForLogicVisibleView(View view, int index) {
        // With no callback set, rows are still checked but nothing is reported.
        if (isLogicVisibleView(view) && mExposeCallback != null) {
            mExposeCallback.onItemViewVisible(view, index);
            LogUtils.e("ItemViewReporterBase","list item 上报回调为："+"--------"+index);
        }
    }

    /**
     * A view is logic visible whether:
     * visible = VISIBLE
     * isShown = true
     * has some area on screen (getGlobalVisibleRect returns true)
     *
     * @param view the view tends to be tested
     * @return true if looks like visible logic
     */
    private boolean isLogicVisibleView(View view) {
        return view != null && view.getVisibility() == View.VISIBLE && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Rows on screen are taken from getChildAt, offset by the first visible position. Any other
     * position is built fresh by the adapter with no convertView; that view has no parent, so it
     * fails isLogicVisibleView.
     */
    private View getItemView(int position) {
        // This is the adapter position of child 0, with header rows counted, despite the variable
        // name.
        int headerViewCount = mRecyclerView.getFirstVisiblePosition();
        int lastVisiblePosition = headerViewCount + mRecyclerView.getChildCount() - 1;
        if (position < headerViewCount || position > lastVisiblePosition) {
            // detached recyclerView
            return mRecyclerView.getAdapter().getView((position), null, mRecyclerView);
        }
        // attached RecyclerView
        return mRecyclerView.getChildAt((position) - headerViewCount);
    }

    /**
     * Returns a new two-element array holding the first and last visible positions; callers treat
     * a first position of -1 as no visible rows.
     */
    private int[] findVisiblePosition() {
        int[] result = new int[2];
        int start = mRecyclerView.getFirstVisiblePosition();
        int end = mRecyclerView.getLastVisiblePosition();
        result[0] = start;
        result[1] = end;
        return result;
    }

}
