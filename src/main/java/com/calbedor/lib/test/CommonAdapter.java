/*
 * Base list adapter that binds a List of items to rows inflated from one layout, with per-row
 * binding left to the subclass's convert. getView gets a ViewHelper for the row by reusing the one
 * stored in a recycled view's tag or by inflating a fresh row. It then hands that helper, the
 * position and the item to convert. A null list behaves as an empty one.
 */
package com.calbedor.lib.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * <p>
 * 测试工具包适配器
 */
public abstract class CommonAdapter<DATA> extends BaseAdapter {

    protected List<DATA> mDatas = null;
    protected Context mContext;
    private int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<DATA> datas) {
        mContext = context;
        // The list is kept by reference, so later changes to it show only after
        // notifyDataSetChanged.
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    @Override
    public DATA getItem(int position) {
        if (mDatas != null) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHelper holder = get(mContext, convertView, parent, mLayoutId);
        convert(holder, position, getItem(position));
        return holder.getItemView();
    }

    /**
     * Reuses the helper stored in the convert view's tag, or inflates a new item view.
     */
    private static ViewHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A recycled view with no tag is inflated afresh rather than cast; the tag set here is
        // what later calls reuse.
        if (convertView == null || convertView.getTag() == null) {
            // attachToRoot is false because the ListView attaches the row itself, while the parent
            // still supplies layout params.
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            ViewHelper holder = new ViewHelper(view);
            view.setTag(holder);
            return holder;
        }
        return (ViewHelper) convertView.getTag();
    }

    public abstract void convert(ViewHelper helper, int position, DATA item);


}
