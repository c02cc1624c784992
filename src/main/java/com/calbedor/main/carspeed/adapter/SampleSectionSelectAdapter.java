/*
 * Lists ChooseEntity items in sections for selection. Each row shows the item's name, description
 * and price, and a checked item's name is drawn in blue. Section headers show the section string
 * and get a fixed 30dp height each time they are bound. Rows and headers are recycled through
 * holders kept in the view tags, so every field a row shows is reset on each bind.
 */
package com.calbedor.main.carspeed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.view.CombiTextView;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;

public class SampleSectionSelectAdapter extends DefaultSectionSimpleSectionAdapter<ChooseEntity> {
    public class ViewHolder {
        public TextView name;
        public TextView des;
        public CombiTextView price;
        public TextView line;
    }

    /**
     * Stores the context for inflation and color lookups in item rows.
     */
    public SampleSectionSelectAdapter(Context context, boolean isLeft) {
        super(context);
        mContext = context;
    }

    @Override
    public View getItemView(int section, int position, View view, ViewGroup parent) {
        if (section >= 0 && position >= 0) {
            ChooseEntity bean = this.getItem(section, position);
            SampleSectionSelectAdapter.ViewHolder holder;
            // One-time setup per inflated row. Reused rows get their holder back from the tag.
            if (view == null) {
                holder = new SampleSectionSelectAdapter.ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.car_pic_specs_select_list_item, null);
                holder.name = (TextView) view.findViewById(R.id.car_specs_name);
                holder.des = (TextView) view.findViewById(R.id.car_specs_description);
                holder.price = (CombiTextView) view.findViewById(R.id.car_specs_price);
                holder.line = (TextView) view.findViewById(R.id.layout_divider_line);
                holder.price.setTitleSize(15);
                holder.price.setSubtitlePadding(1);
                view.setTag(holder);
            } else {
                holder = (SampleSectionSelectAdapter.ViewHolder) view.getTag();
            }

            // Positions count within a section, so this hides the divider above the first row of
            // every section.
            if (position == 0) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }

            holder.name.setText(bean.getName());

            // An empty price hides both the description and the price, even when the description
            // has text. The text is still set below, so a recycled row never shows stale content
            // once it is made visible.
            if (TextUtils.isEmpty(bean.getParam3())) {
                holder.des.setVisibility(View.GONE);
                holder.price.setVisibility(View.GONE);
            } else {
                holder.des.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.VISIBLE);
            }

            holder.des.setText(bean.getParam2());
            String price = bean.getParam3();
            holder.price.setCombiText(price);

            // Both branches set a color, so a recycled row never keeps the checked highlight from
            // another item.
            if (bean.isChecked()) {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.color_blue));
            } else {
                holder.name.setTextColor(Color.parseColor("#111e36"));
            }
        }

        return view;
    }


    @Override
    public View getSectionView(int section, View view, ViewGroup parent) {
        if (section >= 0) {

            String str = getSection(section);
            SampleSectionSelectAdapter.SectionViewHolder ex;
            if (view == null) {
                ex = new SampleSectionSelectAdapter.SectionViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_quickindex_main_head_item, null);
                ex.txtViewLeft = (TextView) view.findViewById(R.id.tv_title_label);
                ex.txtViewLeft.getPaint().setAntiAlias(true);
                view.setTag(ex);
            } else {
                ex = (SampleSectionSelectAdapter.SectionViewHolder) view.getTag();
            }

            ex.txtViewLeft.setText(str);

            // Set on every bind as AbsListView params, because the list is the header's parent and
            // inflating with a null parent drops the layout root's own params. At density 3 this
            // is 90px.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 30f));
            view.setLayoutParams(params);

        }

        return view;
    }


    static class SectionViewHolder {
        TextView txtViewLeft;
    }

    /**
     * The context passed to the constructor, used when item rows are inflated.
     */
    private Context mContext;
}
