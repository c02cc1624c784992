/*
 * Reports cells of GridViews nested inside ListView rows as they become visible. The scroll
 * listener walks the visible rows and finds a GridView in each one by following first children. It
 * records visible cell indexes in mHashMap under the GridView's tag, so each cell is reported once
 * per key. Callbacks fire only from onScroll. When scrolling stops, the map is cleared and
 * refilled without reporting, so cells already visible then are not reported on the next scroll.
 */
package com.calbedor.lib.util.statistical.listview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OnListViewInnerGridViewReporterHelper {

    private OnScrollStatusListener mScrollStatusListener;

    /**
     * Maps a GridView tag to the indexes, as strings, of cells already recorded. A tag that is not
     * a String throws ClassCastException at the cast.
     */
    private LinkedHashMap<String, List<String>> mHashMap = new LinkedHashMap<String, List<String>>();

    public OnListViewInnerGridViewReporterHelper(OnScrollStatusListener sl) {
        this.mScrollStatusListener = sl;
    }

    public interface OnScrollStatusListener {

        public void onItemViewVisible(GridView view, int position);
    }

    public AbsListView.OnScrollListener getOnScrollListener() {
        return listviewScrollListener;
    }

    private final AbsListView.OnScrollListener listviewScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if ((scrollState == SCROLL_STATE_IDLE)) {
                int firstVisibleItem = view.getFirstVisiblePosition();
                int lastVisibleItem = view.getLastVisiblePosition();
                if (mHashMap == null) {
                    mHashMap = new LinkedHashMap<>();
                }
                mHashMap.clear();
                // One is added because statisticScrollView treats its end as exclusive.
                statisticScrollView(false, view, firstVisibleItem, lastVisibleItem + 1);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // first + count is already an exclusive end.
            statisticScrollView(true, view, firstVisibleItem, firstVisibleItem + visibleItemCount);
        }
    };

    private void statisticScrollView(boolean isViewScroll, AbsListView view, int firstVisibleItem, int lastVisibleItem) {
        for (int i = firstVisibleItem; i < lastVisibleItem; i++) {
            View itemVew = null;
            if (view != null) {
                // Children are indexed from the first visible row; the first missing child ends
                // the whole scan.
                itemVew = view.getChildAt(i - firstVisibleItem);
            }
            if (itemVew == null) {
                return;
            }
            GridView gridView = tryObtainGridViewCard(itemVew);
            if (isLogicVisibleView(gridView) && mHashMap != null) {
                String attachId = (String) gridView.getTag();
                List<String> objectList = mHashMap.get(attachId);
                int gridViewChildCount = gridView.getChildCount();
                // A grid is skipped once it has at least as many recorded cells as attached
                // children. Example: 6 children and 6 recorded indexes means no new cell can
                // appear.
                if (objectList == null || gridViewChildCount > objectList.size()) {
                    setGridViewVisibleCard(isViewScroll, attachId, gridView);
                }
            }
        }
    }

    /**
     * gridview滚动动事件
     */
    private void setGridViewVisibleCard(boolean isViewScroll, String attachId, GridView gridView) {
        List<String> objectList = mHashMap.get(attachId);
        // getCount is the adapter's item count, but getChildAt returns null past the attached
        // children, and null fails isLogicVisibleView, so only attached cells are recorded.
        for (int i = 0; i < gridView.getCount(); i++) {
            View itemView = gridView.getChildAt(i);
            if (objectList == null) {
                objectList = new ArrayList<>();
            }

            if (isLogicVisibleView(itemView) && !objectList.contains("" + i)) {
                objectList.add(i + "");
                mHashMap.put(attachId, objectList);
                if (isViewScroll && mScrollStatusListener != null) {
                    mScrollStatusListener.onItemViewVisible(gridView, i);
                }
            }
        }
    }


    /**
     * 尝试获取嵌套的gridview数据
     */
    private GridView tryObtainGridViewCard(View itemView) {
        if (itemView == null) {
            return null;
        }
        // The search follows only the first child of each ViewGroup, so a GridView in any other
        // child is not found.
        if (itemView instanceof GridView) {
            return (GridView) itemView;
        } else if (itemView instanceof ViewGroup) {
            return tryObtainGridViewCard(((ViewGroup) itemView).getChildAt(0));
        } else {
            return null;
        }
    }

    /**
     * Stricter than the base reporter's check, because getLocalVisibleRect must also return true.
     */
    private boolean isLogicVisibleView(View view) {
        if (view != null &&
                view.getVisibility() == View.VISIBLE
                && view.isShown()
                && view.getGlobalVisibleRect(new Rect())) {
            return view.getLocalVisibleRect(new Rect());
        }
        return false;
    }

    /**
     * Carries only the listener; the public constructor gives the same result.
     */
    public static class Builder {

        private OnScrollStatusListener sl;

        public Builder setOnScrollStatusListener(OnScrollStatusListener sl) {
            this.sl = sl;
            return this;
        }

        public OnListViewInnerGridViewReporterHelper create() {
            return new OnListViewInnerGridViewReporterHelper(sl);
        }

    }

}
