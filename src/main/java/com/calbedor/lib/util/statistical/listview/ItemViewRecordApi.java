/*
 * Contract for exposure reporters on an AbsListView: the host forwards its scroll callbacks and
 * onResume, sets the callback that receives visible rows, tunes the two debounce intervals, and
 * calls reset after the data changes and release when finished.
 */
package com.calbedor.lib.util.statistical.listview;

import android.widget.AbsListView;

import com.calbedor.lib.util.statistical.recycler.OnExposeCallback;

public interface ItemViewRecordApi {
    public void setOnExposeCallback(OnExposeCallback exposeCallback);
    public void release();
    public boolean isReleased();
    public void reset(); // 当adapter中数据源更新之后请调用此方法

    public void onResume();
    public void onScrollStateChanged(AbsListView view, int scrollState);
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    public void setTouchInterval(long interval);
    public void setResumeInterval(long interval);
}
