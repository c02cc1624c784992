/*
 * Shows one title row per section from a list of header entities. setList swaps in a new list and
 * refreshes the list view. getView inflates a row or reuses one, then writes the entity's
 * description into its title.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.CompareHeaderEntity;

import java.util.ArrayList;
import java.util.List;

/** The section header rows of the comparison sheet: one row per section, showing its title. */
public class CompareHeaderAdapter extends BaseAdapter {

    protected final Context mContext;
    /**
     * Never null, because both this start value and setList fall back to an empty list. setList
     * stores the caller's list itself, so edits the caller makes to it appear after the next
     * refresh.
     */
    protected List<CompareHeaderEntity> mList = new ArrayList<>();

    public CompareHeaderAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<CompareHeaderEntity> list) {
        // A null list becomes an empty one, so getCount and getItem can read the list with no null
        // check.
        mList = list == null ? new ArrayList<CompareHeaderEntity>() : list;
        notifyDataSetChanged();
    }

    public List<CompareHeaderEntity> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CompareHeaderEntity getItem(int position) {
        // An out-of-range position returns null instead of throwing, and getView then shows an
        // empty title.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view with no title view inside it is not reused, and a fresh header row is
        // inflated in its place.
        if (view == null || view.findViewById(R.id.list_header_title) == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.car_compare_header, parent, false);
        }
        TextView title = (TextView) view.findViewById(R.id.list_header_title);
        CompareHeaderEntity entity = getItem(position);
        // This check only matters if the inflated layout has no title view; the row is then
        // returned unfilled.
        if (title != null) {
            title.setText(entity == null ? "" : entity.getDesc());
        }
        return view;
    }
}
