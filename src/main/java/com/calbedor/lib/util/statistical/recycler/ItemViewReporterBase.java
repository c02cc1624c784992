/*
 * Tracks which RecyclerView items become more than half visible and reports them through two
 * callbacks. A scroll listener reacts when scrolling stops, and to scroll events while its
 * first-visible flag holds, by sending debounced messages to a background HandlerThread. Each
 * message is reposted to the main thread. There the visible range is read from the layout manager,
 * per-item callbacks fire and positions collect in a shared list. A later list message hands that
 * list to the batch callback. Calls share the last recorded visible range, the last scheduling
 * times and the pending position list.
 */
package com.calbedor.lib.util.statistical.recycler;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calbedor.lib.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for list exposure tracking. Scroll and resume events are throttled through a background
 * HandlerThread, and items more than half visible along the layout orientation are reported on
 * the main thread.
 */
public abstract class ItemViewReporterBase implements ItemViewRecordApi {

    /**
     * Message codes. Each kind is debounced on its own, since templateTimeCtrl only removes
     * messages with the same code. Resume reports the whole visible range, touch reports only
     * newly visible items, and list record flushes the batched positions.
     */
    protected final static int WHAT_RESUME = 1;
    private final static int WHAT_TOUCH = 0;
    private final static int WHAT_LIST_RECODE = 2;

    /**
     * elapsedRealtime of the last scheduling call for each kind, compared with the interval to
     * decide whether a pending message is replaced.
     */
    protected long mLastResumeTime, mLastTouchTime;
    protected long mIntervalResume = 1000L, mIntervalTouch = 1000L;
    protected OnExposeCallback mExposeCallback;
    protected OnExposeListCallback onExposeListCallback;//扩展接口

    protected RecyclerView mRecyclerView;
    protected RecyclerView.OnScrollListener mScrollListener;
    protected HandlerThread mHandlerThread;
    protected MyHandler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Range of items that were over half visible after the last touch check. A value of -1 means
     * none is recorded, so the next check reports the whole range.
     */
    protected int mOldFirstVisiblePosition = -1, mOldLastVisiblePosition = -1;
    protected boolean mIsRelease = false;
    /**
     * Positions reported since the last flush. They are added only while an OnExposeCallback is
     * set, and recordListResume empties the list after the batch callback.
     */
    private List<Integer> indexList = new ArrayList<>();
    public ItemViewReporterBase(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        init();
    }

    /**
     * Attaches the scroll listener and starts the background thread whose looper backs mHandler;
     * release() undoes both.
     */
    private void init() {
        indexList.clear();
        mScrollListener = new MyScrollListener();
        mRecyclerView.addOnScrollListener(mScrollListener);

        mHandlerThread = new HandlerThread("ItemViewReporterSub");
        mHandlerThread.start();
        mHandler = new MyHandler(mHandlerThread.getLooper());
    }

    protected void templateCheck() {

    }

    /**
     * 列表可见时，按滚动间隔节流触发可见记录
     */
    private void handlerCurrentVisibleItems() {
        // Skips scheduling while the list is hidden or wholly off screen; getGlobalVisibleRect
        // returns false when no part of the view is visible.
        if (mRecyclerView == null || mRecyclerView.getVisibility() != View.VISIBLE
                || !mRecyclerView.isShown() || !mRecyclerView.getGlobalVisibleRect(new Rect())) {
            return;
        }

        mLastTouchTime = templateTimeCtrl(
                mLastTouchTime,
                mIntervalTouch, WHAT_TOUCH);
    }

    /**
     * 节流操作：间隔内重复触发时移除未执行的消息，再延迟发送
     */
    protected long templateTimeCtrl(long lastTime, long interval, int what) {
        // Debounces: a call within the interval of the previous one cancels the pending message
        // and reschedules it, so the work runs one interval after the last call of a burst. With
        // an interval of 1000, calls at 0 and 400 ms leave one message due at 1400 ms.
        if (SystemClock.elapsedRealtime() - lastTime < interval) {
            mHandler.removeMessages(what);
        }

        mHandler.sendEmptyMessageDelayed(what, interval);
        // The returned time becomes the caller's new last time for the next comparison.
        return SystemClock.elapsedRealtime();
    }
    private void recordListResume() {
        // An empty list does nothing, so the extra list messages sent by repeated idle events pass
        // without a callback.
        if(indexList!=null&&!indexList.isEmpty()){
            for (int i = 0; i < indexList.size(); i++) {
                LogUtils.e("UserReComPairFragment","list item 上报回调为： " + indexList.get(i));
            }
            if (onExposeListCallback!=null) {
                onExposeListCallback.onItemViewVisible(indexList);
            }
            indexList.clear();
        }

    }
    /**
     * 对当前全部可见项执行可见回调
     */
    private void recordResume() {
        // Unlike recordTouch, this reports every qualifying item each time and leaves the stored
        // old range untouched.
        int[] range = findVisiblePosition();
        if (range == null || range[0] == -1) {
            return;
        }

        for (int i = range[0]; i <= range[1]; i++) {
            setCallbackForLogicVisibleView(getItemView(i), i, getOrientation());
        }
    }

    /**
     * Scroll event that triggers the visible callback for newly visible items
     */
    private void recordTouch() {
        int[] range = findVisiblePosition();
        if (range == null || range[0] == -1) {
            return;
        }

        int firstVisiblePosition = range[0];
        int lastVisiblePosition = range[1];
        // The same range as last time means nothing new can have become visible.
        if (firstVisiblePosition == mOldFirstVisiblePosition && lastVisiblePosition == mOldLastVisiblePosition) {
            return;
        }

        // With no previous range, or no overlap with it, every item in the new range is checked.
        // Otherwise only positions outside the old range are checked: old 3..7 and new 5..10 check
        // only 8..10.
        if (mOldLastVisiblePosition == -1 || firstVisiblePosition > mOldLastVisiblePosition || lastVisiblePosition < mOldFirstVisiblePosition) {
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                setCallbackForLogicVisibleView(getItemView(i), i, getOrientation());
            }
        } else {
            if (firstVisiblePosition < mOldFirstVisiblePosition) {
                for (int i = firstVisiblePosition; i < mOldFirstVisiblePosition; i++) {
                    setCallbackForLogicVisibleView(getItemView(i), i, getOrientation());
                }
            }

            if (lastVisiblePosition > mOldLastVisiblePosition) {
                for (int i = mOldLastVisiblePosition + 1; i <= lastVisiblePosition; i++) {
                    setCallbackForLogicVisibleView(getItemView(i), i, getOrientation());
                }
            }
        }

        // Stores the span of items now over half visible rather than the raw range, so an edge
        // item that was barely shown is checked again once it shows more. For example, raw 4..9
        // with item 4 under half shown stores 5..9, and a later range starting at 4 rechecks item
        // 4.
        int count = 0;
        mOldFirstVisiblePosition = mOldLastVisiblePosition = -1;
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            if (isLogicVisibleView(getItemView(i), getOrientation())) {
                count++;
                if (count == 1) {
                    mOldFirstVisiblePosition = i;
                }
                mOldLastVisiblePosition = i;
            }
        }
    }

    private void setCallbackForLogicVisibleView(View itemView, int position, int orientation) {
        if (isLogicVisibleView(itemView, orientation)) {
            // An item is reported and queued only when it is over half visible and an
            // OnExposeCallback is set. Without that callback, the batch callback also receives
            // nothing.
            if (mExposeCallback != null) {
                indexList.add(position);
                mExposeCallback.onItemViewVisible(itemView, position);
                LogUtils.e("ItemViewReporterBase","list item 上报回调为：--------" + position);
            }
        }
    }

    /**
     * 判断View是否在屏幕内可见，是否有大于一半的面积
     *
     * @param child 要判断的View
     * @return 是否是真正可见
     */
    private boolean isLogicVisibleView(View child, int orient) {
        if (child == null || child.getVisibility() != View.VISIBLE || !child.isShown() || !child.getGlobalVisibleRect(new Rect())) {
            return false;
        }

        // Only the layout axis counts. The visible length must exceed half the measured size using
        // integer division, so a 301 px tall item in a vertical list needs at least 151 px shown.
        Rect outRect = new Rect();
        boolean bounds = child.getGlobalVisibleRect(outRect);
        boolean orient1 = orient == OrientationHelper.VERTICAL && outRect.height() > child.getMeasuredHeight() / 2;
        boolean orient2 = orient == OrientationHelper.HORIZONTAL && outRect.width() > child.getMeasuredWidth() / 2;
        return bounds && (orient1 || orient2);
    }

    private View getItemView(int position) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Returns null for positions not currently laid out; isLogicVisibleView treats null as not
        // visible.
        return layoutManager.findViewByPosition(position);
    }

    private int[] findVisiblePosition() {
        // Stays {0, 0} when there is no layout manager or when it is none of the handled types.
        int[] position = new int[2];
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return position;
        }

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            position = findRangeLinear(linearLayoutManager);
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            position = findRangeGrid(gridLayoutManager);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            position = findRangeStaggeredGrid(staggeredLayoutManager);
        }

        return position;
    }

    private int getOrientation() {
        // Vertical is assumed for any other layout manager type.
        int orient = OrientationHelper.VERTICAL;

        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            orient = linearLayoutManager.getOrientation();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            orient = gridLayoutManager.getOrientation();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            orient = staggeredLayoutManager.getOrientation();
        }

        return orient;
    }

    private int[] findRangeLinear(LinearLayoutManager layoutManager) {
        int[] position = new int[2];

        // If a lookup throws, the range stays {0, 0}.
        try {
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            position[0] = firstVisiblePosition;
            position[1] = lastVisiblePosition;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return position;
    }

    private int[] findRangeGrid(GridLayoutManager layoutManager) {
        int[] position = new int[2];

        try {
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            position[0] = firstVisiblePosition;
            position[1] = lastVisiblePosition;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return position;
    }

    private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager lastPositions) {
        // One entry per span. After the lookups each entry holds that span's first or last visible
        // position, or 0 if a lookup threw.
        int[] startPos = new int[lastPositions.getSpanCount()];
        int[] endPos = new int[lastPositions.getSpanCount()];

        try {
            lastPositions.findFirstVisibleItemPositions(startPos);
            lastPositions.findLastVisibleItemPositions(endPos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return findRange(startPos, endPos);
    }

    private int[] findRange(int[] startPos, int[] endPos) {
        // Merges the per-span results into one range from the smallest first position and the
        // largest last position. For example, starts {4, 3} and ends {9, 10} give {3, 10}. At
        // least one span is needed.
        int min = startPos[0];
        for (int i = 1; i < startPos.length; i++) {
            if (min > startPos[i]) {
                min = startPos[i];
            }
        }

        int max = endPos[0];
        for (int i = 1; i < endPos.length; i++) {
            if (max < endPos[i]) {
                max = endPos[i];
            }
        }

        return new int[]{min, max};
    }

    /**
     * Bound to the HandlerThread looper, which only times the work: the record methods and
     * callbacks run on the main thread, where the views are.
     */
    protected class MyHandler extends Handler {
        private MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // The code is copied into a local because the runnable reads it later on the main
            // thread.
            final int what = msg.what;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // release() may have run in between; it clears the list.
                    if (mIsRelease) {
                        return;
                    }
                    // Unknown codes are ignored.
                    switch (what) {
                        case WHAT_RESUME:
                            recordResume();
                            break;
                        case WHAT_TOUCH:
                            recordTouch();
                            break;
                        case WHAT_LIST_RECODE:
                            recordListResume();
                            break;
                    }
                }
            });
        }
    }

    private class MyScrollListener extends RecyclerView.OnScrollListener {
        private boolean isFirstVisible = true;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // When scrolling stops, this schedules the debounced touch check and a batch flush
            // 2000 ms later. At the default 1000 ms touch interval, the flush runs after the touch
            // check has queued its positions.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                handlerCurrentVisibleItems();
                mHandler.sendEmptyMessageDelayed(WHAT_LIST_RECODE, 2000L);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (isFirstVisible) {
                // While isFirstVisible holds, each scroll event schedules a check 1000 ms later on
                // the main thread and a batch flush 1000 ms after that, so reporting does not wait
                // for the idle state.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handlerCurrentVisibleItems();
                        mHandler.sendEmptyMessageDelayed(WHAT_LIST_RECODE, 1000L);
                    }
                }, 1000L);
            }
        }
    }
}
