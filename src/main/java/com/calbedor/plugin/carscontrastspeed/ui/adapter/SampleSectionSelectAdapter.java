/*
 * Backs a sectioned list of CarSpecsForContrastEntity items by filling in the header and item
 * views of DefaultSectionSimpleSectionAdapter. Each item row is an AHSingleORMultipleView that is
 * told its side from mIsLeft. The row then gets the entity name, a fixed 50dp height, and the
 * entity's checked and clickable flags. isEnabled reads the same clickable flag, so the list
 * treats non-clickable items as disabled. Section headers are a 30dp title bar showing the section
 * name.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.CarSpecsForContrastEntity;
import com.calbedor.plugin.carscontrastspeed.view.AHSingleORMultipleView;

public class SampleSectionSelectAdapter extends DefaultSectionSimpleSectionAdapter<CarSpecsForContrastEntity> {

    private Context mContext;

    /**
     * Passed to every item view, new or recycled, so the whole adapter shows one side.
     */
    private boolean mIsLeft;

    public SampleSectionSelectAdapter(Context context, boolean isLeft) {
        super(context);
        mContext = context;
        mIsLeft = isLeft;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder item = null;
        // Negative indices hand back the given view unchanged.
        if (section < 0 || position < 0) {
            return convertView;
        }
        CarSpecsForContrastEntity entity = getItem(section,position);
        if (convertView == null) {
            // The custom view is itself the row, so the holder just points back at it.
            convertView = new AHSingleORMultipleView(mContext,mIsLeft);
            item = new ViewHolder();
            item.singleMultipleView = (RelativeLayout) convertView;
            convertView.setTag(item);
        } else {
            item = (ViewHolder) convertView.getTag();
            ((AHSingleORMultipleView)item.singleMultipleView).setIsLeft(mIsLeft);
        }
        ((AHSingleORMultipleView)item.singleMultipleView).setText(entity.getName());
        // New full-width, 50dp-high params on each bind, typed for AbsListView because the row
        // sits in a list.
        AbsListView.LayoutParams lpContent = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext,50));
        item.singleMultipleView.setLayoutParams(lpContent);

        boolean isCheck = entity.isChecked();
        getRawPositionInSectionForPosition(section,position);
        ((AHSingleORMultipleView)item.singleMultipleView).setCheckedClickable(isCheck, entity.isClickable());

        return convertView;
    }

    /**
     * A position whose lookup returns null counts as enabled; an item is enabled only when it is
     * clickable.
     */
    @Override
    public boolean isEnabled(int position) {
        CarSpecsForContrastEntity entity = (CarSpecsForContrastEntity) getItem(position);
        if (entity == null){
            return true;
        }
        return entity.isClickable();
    }

    /**
     * Cached views for a section header row, kept as its tag.
     */
    static class SectionViewHolder {
        LinearLayout rlTitle;
        TextView txtViewLeft;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        SectionViewHolder sectionHelper = null;
        if (section < 0) {
            return convertView;
        }
        String header = this.getSection(section);
        if (convertView == null) {
            sectionHelper = new SectionViewHolder();
            // Header rows are inflated once and then recycled through the tag; anti-aliasing is
            // switched on for the title paint only when the view is created.
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.layout_quickindex_main_head_item, null);
            sectionHelper.rlTitle = (LinearLayout) convertView.findViewById(R.id.rl_title);
            sectionHelper.txtViewLeft = (TextView) convertView.findViewById(
                    R.id.tv_title_label);
            sectionHelper.txtViewLeft.getPaint().setAntiAlias(true);
            convertView.setTag(sectionHelper);
        } else {
            sectionHelper = (SectionViewHolder) convertView.getTag();
        }
        sectionHelper.txtViewLeft.setText(header);
        // Text color, background and the 30dp height are applied again on every bind.
        sectionHelper.txtViewLeft.setTextColor(getContext().getResources().getColor(R.color.color_black));
        sectionHelper.rlTitle.setBackgroundColor(getContext().getResources().getColor(R.color.color_background));
        AbsListView.LayoutParams lpContent = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(),30));
        sectionHelper.rlTitle.setLayoutParams(lpContent);

        return convertView;
    }

    public class ViewHolder {
        public RelativeLayout singleMultipleView;
    }
}
