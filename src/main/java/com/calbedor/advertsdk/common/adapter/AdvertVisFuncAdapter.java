package com.calbedor.advertsdk.common.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;

/**
 * Wraps a list adapter that carries ads, to count ad exposures under a statistics tag. The rows
 * are the wrapped adapter's; exposure counting is off (no ad network in this build).
 */
public class AdvertVisFuncAdapter extends BaseAdapter {
    private final BaseAdapter mAdapter;
    private String mTag;
    private SparseArray<AdvertItemBean> mAdverts;

    public AdvertVisFuncAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setVisibleStatisticsTag(String tag) {
        mTag = tag;
    }

    /** The ads by list position whose exposure would be counted. */
    public void setData(SparseArray<AdvertItemBean> adverts) {
        mAdverts = adverts;
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mAdapter.getView(position, convertView, parent);
    }
}
