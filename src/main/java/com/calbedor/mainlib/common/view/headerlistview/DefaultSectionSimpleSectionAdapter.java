/*
 * Builds the header row for each section of a sectioned list, taking its title from getSections()
 * at the given index. It reuses a recycled row when one is passed in. It leaves the rest of
 * SimpleSectionAdapter's abstract contract to subclasses.
 */
package com.calbedor.mainlib.common.view.headerlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commonlib.view.headerlistview.SimpleSectionAdapter;

public abstract class DefaultSectionSimpleSectionAdapter<T> extends SimpleSectionAdapter<T> {

    public DefaultSectionSimpleSectionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getSectionView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A negative position skips all binding and returns convertView as it came, which may be
        // null.
        if (position >= 0) {
            String text = getSections().get(position);
            SectionViewHolder holder = null;
            // The holder keeps the title container and label in the view's tag, so a recycled row
            // skips the inflate and the findViewById lookups.
            if (view == null) {
                holder = new SectionViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.ahlib_quickindex_main_base_item, null);
                holder.rlTitle = (RelativeLayout) view.findViewById(R.id.ahlib_rl_title);
                holder.txtViewLeft = (TextView) view.findViewById(R.id.ahlib_tv_title_label);
                holder.txtViewLeft.getPaint().setAntiAlias(true);
                view.setTag(holder);
            } else {
                holder = (SectionViewHolder) view.getTag();
            }
            // The text and both colors are set on every bind, not only after inflating, so a
            // reused row always shows this section's title in these colors.
            holder.txtViewLeft.setText(text);
            holder.txtViewLeft.setTextColor(getContext().getResources().getColor(R.color.ahlib_color02));
            holder.rlTitle.setBackgroundColor(getContext().getResources().getColor(R.color.ahlib_color08));
        }
        return view;
    }

    class SectionViewHolder {
        RelativeLayout rlTitle;
        TextView txtViewLeft;
    }
}
