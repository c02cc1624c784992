/*
 * Reports each ListView position when it enters the visible range, keeping the last range in
 * lastStart and lastEnd. The onScroll listener, or a caller through either dealScrollEvent
 * overload, passes the current first and last visible positions. The first call reports every
 * position in the range, and later calls report only positions added at the top or bottom.
 * Positions that leave view are not reported, and reset returns to the first-call state.
 */
package com.calbedor.lib.util.statistical.listview;

import android.widget.AbsListView;

public class OnListViewItemVisibleHelper {

    private OnScrollStatusListener listener;

    private OnListViewItemVisibleHelper(OnScrollStatusListener listener) {
        this.listener = listener;
    }

    public interface OnScrollStatusListener {

        public void onItemViewVisible(int position);
    }

    public void dealScrollEvent(AbsListView recyclerView) {
        final int firstVisiblePosition = recyclerView.getFirstVisiblePosition();
        final int lastVisiblePosition = recyclerView.getLastVisiblePosition();
        dealScrollEvent(firstVisiblePosition, lastVisiblePosition);
    }

    public void dealScrollEvent(int firstVisiblePosition, int lastVisiblePosition) {
        // With no visible item (last < first), the call is ignored and the tracked range
        // is left unchanged.
        if (lastVisiblePosition - firstVisiblePosition >= 0) {
            int start = firstVisiblePosition;
            // A lastStart of -1 means no range is stored yet, either at construction or after
            // reset.
            if (lastStart == -1) {
                //首次的值
                lastStart = firstVisiblePosition;
                lastEnd = lastVisiblePosition;
                while (start < lastEnd + 1) {
                    if (listener != null) {
                        listener.onItemViewVisible(start);
                    }
                    start++;
                }
            } else {
                //顶部位置有变化
                if (start != lastStart) {
                    //如果左侧出现顶部
                    if (start > lastStart) {
                        //不用吊他 没意义
                        while (lastStart < start) {
                            lastStart++;
                        }
                    } else {
                        //滑入的时候
                        while (start < lastStart && start <= lastVisiblePosition) {
                            if (listener != null) {
                                listener.onItemViewVisible(start);
                            }
                            start++;
                        }
                    }
                    lastStart = firstVisiblePosition;
                }

                //如果底部
                int end = lastVisiblePosition;
                if (end != lastEnd) {
                    if (end > lastEnd) {
                        //底部滑入
                        lastEnd = Math.max(lastEnd, firstVisiblePosition - 1);
                        while (lastEnd < end) {
                            if (listener != null) {
                                listener.onItemViewVisible(lastEnd + 1);
                            }
                            lastEnd++;
                        }
                    } else {
                        //底部滑出，忽略
                        while (end < lastEnd) {
                            lastEnd--;
                        }
                    }
                    lastEnd = lastVisiblePosition;
                }
            }
        }
    }

    public AbsListView.OnScrollListener getOnScrollListener() {
        return listviewScrollListener;
    }

    private final AbsListView.OnScrollListener listviewScrollListener = new AbsListView.OnScrollListener() {
        // Left empty; onScroll alone drives dealScrollEvent, so reports happen while the list
        // scrolls.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Reads the range from the view rather than from the parameters, so the last position
            // comes from getLastVisiblePosition.
            int firstVisiblePosition = view.getFirstVisiblePosition();
            int lastVisibleItem = view.getLastVisiblePosition();
            dealScrollEvent(firstVisiblePosition, lastVisibleItem);
        }
    };

    public void reset() {
        lastStart = -1;
        // lastEnd is overwritten on the next first call, so only lastStart matters here.
        lastEnd = 0;
    }

    private int lastStart = -1;
    private int lastEnd;


    public static class Builder {

        private OnScrollStatusListener sl;

        public Builder setOnScrollStatusListener(OnScrollStatusListener sl) {
            this.sl = sl;
            return this;
        }

        public OnListViewItemVisibleHelper create() {
            return new OnListViewItemVisibleHelper(sl);
        }
    }
}
