package com.calbedor.mainlib.business.ui.selectimg.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list: subclasses build the row views (getView) from mList; setList
 * replaces the rows and refreshes the list.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected Activity mContext;
    /** The rows; callers may change it in place and then call notifyDataSetChanged. */
    public List<T> mList = new ArrayList<>();

    public ArrayListAdapter(Activity context) {
        mContext = context;
    }

    public void setList(List<T> list) {
        // The list itself is kept (not a copy), so a caller that changes it in place and calls
        // notifyDataSetChanged shows the change.
        mList = list;
        notifyDataSetChanged();
    }

    /** Replaces the rows with a copy of list (null leaves them as they are) and refreshes the list. */
    public void initData(List<T> list) {
        if (list != null) {
            mList = new ArrayList<>(list);
            notifyDataSetChanged();
        }
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList == null || position < 0 || position >= mList.size() ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
