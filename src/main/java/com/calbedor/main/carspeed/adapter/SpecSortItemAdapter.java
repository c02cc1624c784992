/*
 * Shows a list of sort options, each a CheckableTextView whose checked state and bold typeface
 * follow the option's own checked flag.
 */
package com.calbedor.main.carspeed.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.view.CheckableTextView;

public class SpecSortItemAdapter extends ArrayListAdapter<ChooseEntity> {

    public SpecSortItemAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_spec_sort_pop_item, null);
            holder.title = (CheckableTextView) convertView.findViewById(R.id.item_title);
            // Height is fixed at 50dp converted to pixels, set once when the row is inflated.
            holder.title.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 50)));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChooseEntity data = getItem(position);
        holder.title.setText(data.getName());
        // Checked state and typeface are both reset from the entity on every bind, so a recycled
        // row keeps none of the previous option's look. Changing the selection means updating the
        // entities and refreshing the list.
        holder.title.setChecked(data.isChecked());
        holder.title.setTypeface(data.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return convertView;
    }

    private static class ViewHolder {
        CheckableTextView title;
    }

}
