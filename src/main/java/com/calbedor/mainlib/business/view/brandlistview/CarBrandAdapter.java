/*
 * Sectioned adapter for BrandEntity rows. Headers show the section string, and each row shows an
 * optional check box, the brand icon, the brand name, a bottom line and an optional right-side
 * extension view. In multi-select mode, the caller's LinkedHashMap, keyed by brand id, decides
 * each row's checked state at bind time; the adapter only reads it. setMultiSelect sets the check
 * box visibility and the bottom line's left inset, which reach rows as they are next bound.
 * Extension views come from an OnGetExtensionViewListener, and their clicks report the section and
 * position last bound to the row through an OnExtensionItemClickListener.
 */
package com.calbedor.mainlib.business.view.brandlistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.business.view.listener.OnExtensionItemClickListener;
import com.calbedor.mainlib.business.view.listener.OnGetExtensionViewListener;
import com.calbedor.uikit.album.view.RemoteImageView;
import com.calbedor.uikit.nav.headerlistview.SimpleSectionAdapter;

import java.util.LinkedHashMap;

/**
 * 品牌Adapter
 */
public class CarBrandAdapter extends SimpleSectionAdapter<BrandEntity> {

    /**
     * Kept for the dp-to-pixel conversions in setMultiSelect.
     */
    private Context mContext;

    private boolean isMultiSelect;
    /**
     * The caller's map instance is held, so entries the caller adds or removes show up on the next
     * bind.
     */
    private LinkedHashMap<String , BrandEntity> mMultiSelectBrand;

    /**
     * Check boxes stay hidden until setMultiSelect(true) is called.
     */
    private int mCheckBoxVisibility = View.GONE;

    private int mBottomLineLeftMargin = 0;

    private OnExtensionItemClickListener mOnExtensionItemClickListener;
    private OnGetExtensionViewListener mOnGetExtensionViewListener;

    static class ViewHolder {
        CheckBox mCheckBox;
        RemoteImageView mImg;
        TextView mName;
        View mBottomLine;
        View mExtensionView;
        RelativeLayout mExtensionLayout;
        int mSection;
        int mPosition;
    }

    class SectionViewHolder {
        TextView mTxtViewLeft;
        RelativeLayout mRlTitle;
    }

    public CarBrandAdapter(Context context, LinkedHashMap<String , BrandEntity> multiSelectBrand) {
        super(context);
        mContext = context;
        mMultiSelectBrand = multiSelectBrand;

        // The inset starts at 90 dp, the multi-select value, until setMultiSelect is called.
        mBottomLineLeftMargin = ScreenUtils.dpToPxInt(context,90);
    }

    public void setMultiSelect(boolean multiSelect){
        this.isMultiSelect = multiSelect;

        mCheckBoxVisibility = isMultiSelect ? View.VISIBLE : View.GONE;

        // The inset is 90 dp with check boxes and 64 dp without, converted to pixels for this
        // context.
        if(isMultiSelect){
            mBottomLineLeftMargin = ScreenUtils.dpToPxInt(mContext,90);
        }else{
            mBottomLineLeftMargin = ScreenUtils.dpToPxInt(mContext,64);
        }
    }

    @Override
    public View getSectionView(int position, View convertView, ViewGroup parent) {
        // For a negative position the recycled view is returned untouched, which may be null.
        if (position >= 0) {
            String section = getSections().get(position);

            SectionViewHolder sectionViewHolder;
            if (convertView == null) {
                sectionViewHolder = new SectionViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ahlib_quickindex_main_base_item, null);

                sectionViewHolder.mRlTitle = (RelativeLayout) convertView
                        .findViewById(R.id.ahlib_rl_title);
                sectionViewHolder.mTxtViewLeft = (TextView) convertView
                        .findViewById(R.id.ahlib_tv_title_label);
                sectionViewHolder.mTxtViewLeft.getPaint().setAntiAlias(true);
                convertView.setTag(sectionViewHolder);
            } else {
                sectionViewHolder = (SectionViewHolder) convertView.getTag();
            }
            sectionViewHolder.mTxtViewLeft.setText(section);
        }
        return convertView;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, final ViewGroup parent) {
        if(section >= 0 && position >= 0){
            ViewHolder viewHolder;
            // Fetched before the holder is set up; the brand supplies the checked state, icon and
            // name below.
            BrandEntity brandEntity = getItem(section, position);

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ahlib_car_brands_row, null);
                viewHolder = new ViewHolder();
                viewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.ahlib_check_box);
                viewHolder.mImg = (RemoteImageView) convertView.findViewById(R.id.ahlib_imagetitle);
                viewHolder.mName = (TextView) convertView.findViewById(R.id.ahlib_mytitle);
                viewHolder.mBottomLine  = convertView.findViewById(R.id.ahlib_bottom_line);
                viewHolder.mExtensionLayout = (RelativeLayout) convertView.findViewById(R.id.ahlib_brand_right_layout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Read by the extension view's click handler, so a recycled row reports its current brand.
            viewHolder.mSection = section;
            viewHolder.mPosition = position;
            viewHolder.mCheckBox.setVisibility(mCheckBoxVisibility);

            // The cast expects the bottom line to sit in a RelativeLayout.
            RelativeLayout.LayoutParams bottomLineLP = (RelativeLayout.LayoutParams) viewHolder.mBottomLine.getLayoutParams();
            if(isMultiSelect){
                // The brand's checked flag is overwritten from the map on every bind. For example,
                // if the map holds the brand's id as a key, the brand and its box are checked.
                // Outside multi-select mode, the box state is left as it was.
                brandEntity.setChecked(mMultiSelectBrand.containsKey(brandEntity.getId()));
                viewHolder.mCheckBox.setChecked(brandEntity.isChecked());
            }
            // The margin is written into the params object the view already holds.
            bottomLineLP.leftMargin = mBottomLineLeftMargin;

            // A null or empty icon makes the image INVISIBLE, so it keeps its space in the row.
            viewHolder.mImg.setVisibility(TextUtils.isEmpty(brandEntity.getIcon()) ? View.INVISIBLE : View.VISIBLE);
            viewHolder.mImg.setImageUrl(brandEntity.getIcon());
            viewHolder.mName.setText(brandEntity.getName());

            //Extension view
            if (mOnGetExtensionViewListener != null) {
                // The listener gets the row's current extension view (null the first time) and
                // returns the view to show, or null for none.
                final View view = mOnGetExtensionViewListener.onGetExtensionView((AdapterView<?>) parent,
                        viewHolder.mExtensionView, section, position, getItemId(section, position));
                if (view != null) {
                    // When the holder already has an extension view, the returned view only
                    // replaces the reference; it is neither added nor wired here.
                    if (viewHolder.mExtensionView != null) {
                        viewHolder.mExtensionView = view;
                    } else {
                        viewHolder.mExtensionView = view;

                        // The cast expects either no params or RelativeLayout params; other params
                        // types throw ClassCastException here.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.mExtensionView.getLayoutParams();
                        if (lp == null) {
                            lp = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                        }
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        viewHolder.mExtensionLayout.addView(viewHolder.mExtensionView, lp);

                        // The handler reads mSection and mPosition when clicked, which is why they
                        // are rewritten on every bind.
                        viewHolder.mExtensionView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mOnExtensionItemClickListener != null) {
                                    mOnExtensionItemClickListener.onExtensionItemClick((AdapterView<?>) parent, v,
                                            viewHolder.mSection, viewHolder.mPosition, getItemId(viewHolder.mSection, viewHolder.mPosition));
                                }
                            }
                        });
                    }
                } else {
                    // A null result clears every child from the right layout. Clearing
                    // mExtensionView then makes the next non-null view get added and wired again.
                    viewHolder.mExtensionLayout.removeAllViews();
                    viewHolder.mExtensionView = null;
                }
            }

        }
        // The row is returned directly, and negative indexes return the recycled view unchanged.
        return convertView;
    }

    public void setOnExtensionItemClickListener(OnExtensionItemClickListener onExtensionItemClickListener) {
        // Read at click time, so it also applies to extension views that already exist.
        this.mOnExtensionItemClickListener = onExtensionItemClickListener;
    }

    /**
     * 设置获取Right布局的监听器
     */
    public void setOnGetExtensionViewListener(OnGetExtensionViewListener onGetExtensionViewListener) {
        // Queried on each bind; while it is null, rows keep whatever extension views they already
        // hold.
        this.mOnGetExtensionViewListener = onGetExtensionViewListener;
    }
}
