/*
 * Turns list scroll callbacks into up or down signals for subclasses, and passes every raw event
 * on to an optional proxy listener. Direction comes either from a change in the first visible
 * position or, within the same row, from a change in the first child's top offset. setListView
 * must be called for the offset path to work, because without a list the offset reads as 0.
 */
package com.calbedor.main.carspeed.IF;

import android.view.View;
import android.widget.AbsListView;

/**
 * 监听ListView的滚动方向
 */
public abstract class ListViewScrollDirectorListener implements AbsListView.OnScrollListener{
    /**
     * Minimum per-event pixel change of the top offset. It applies together with mScrollThreshold,
     * so the larger of the two decides.
     */
    private static final int MIN_DISTANCES = 10;  // 调整这个值可以改变灵敏度

    /** 上一次第一个可见元素 */
    private int mPreviousFirstVisibleItem;
    /** 上一次第一个可见元素距顶部的距离 */
    private int mLastScrollY;
    /** ListView中用户可配置的滚动监听器 */
    private AbsListView.OnScrollListener mProxyOnScrollListener;
    /**  listView控件 */
    private AbsListView mListView;
    /** 滑动的阈值 */
    private int mScrollThreshold;
    public void setProxyOnScrollListener(AbsListView.OnScrollListener proxyOnScrollListener) {
        mProxyOnScrollListener = proxyOnScrollListener;
    }

    public abstract void onScrollUp();
    public abstract void onScrollDown();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 传递滚动状态改变事件
        if (mProxyOnScrollListener != null) {
            mProxyOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 传递滚动事件，用户可能需要使用
        if (mProxyOnScrollListener != null) {
            mProxyOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (totalItemCount == 0) return;  // 没有元素

        if (isSameRow(firstVisibleItem)) {
            // 如果是同一个元素
            int newScrollY = getTopItemScrollY();
            // Example: a last top of 40 and a new top of 25 give a delta of 15, above the default
            // threshold of 0 and above 10, so onScrollUp fires. From 40 to 35 the delta of 5 fires
            // nothing, yet mLastScrollY still becomes 35.
            boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
            if (isSignificantDelta) {
                if (mLastScrollY - newScrollY > MIN_DISTANCES) {
                    // 差距大于10的时候
                    onScrollUp();
                } else if (mLastScrollY - newScrollY < -MIN_DISTANCES) {
                    // 差距小于-10的时候
                    onScrollDown();
                }
            }
            mLastScrollY = newScrollY;
        } else {
            // 如果元素不同（这里简单的根据元素index判断）
            if (firstVisibleItem > mPreviousFirstVisibleItem) {
                onScrollUp();
            } else {
                onScrollDown();
            }
            mLastScrollY = getTopItemScrollY();
            mPreviousFirstVisibleItem = firstVisibleItem;
        }
    }

    public void setScrollThreshold(int scrollThreshold) {
        mScrollThreshold = scrollThreshold;
    }
    public void setListView(AbsListView listView) {
        mListView = listView;
    }

    private boolean isSameRow(int firstVisibleItem) {
        // 是否为同一个列表项
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

    private int getTopItemScrollY() {
        // 获取item 距离Top边的距离
        if (mListView == null || mListView.getChildAt(0) == null) return 0;
        View topChild = mListView.getChildAt(0);
        return topChild.getTop();
    }
}
