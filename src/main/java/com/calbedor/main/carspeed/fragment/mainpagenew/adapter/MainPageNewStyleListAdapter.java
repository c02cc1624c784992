/*
 * Binds a sectioned brand list, with a header row per section and a row per brand showing its
 * logo, its name and an optional tag badge looked up by brand id in tagItemMap. Row and header
 * views are recycled through holder objects kept in each view's tag. The adapter is the click
 * listener for both the header's sale switch and each row's badge. It forwards switch taps to
 * OnSwitchClick, and badge taps to an analytics call followed by the tag's scheme. The open and
 * isSelected flags shape only the first section header and are read at its next bind.
 */
package com.calbedor.main.carspeed.fragment.mainpagenew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.BrandBean;
import com.calbedor.main.carspeed.bean.BrandTagItem;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.CarUmsParam;
import com.calbedor.main.carspeed.util.pv.PVCommonUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.AHRoundingParams;

/**
 * 车系选择布局列表adapter
 */
public class MainPageNewStyleListAdapter extends DefaultSectionSimpleSectionAdapter<BrandBean> implements View.OnClickListener {
    private OnSwitchClick mOnSwitchClick;
    /**
     * Maps brand id to tag badge; it starts empty, so rows show no badge until setTagItemMap is
     * called.
     */
    private SparseArray<BrandTagItem> tagItemMap = new SparseArray<>();
    /**
     * When true, the first section header shows the sale switch; every other header hides it
     * regardless.
     */
    private boolean open = false;
    /**
     * Drives the switch's selected state and label: true shows the on-sale text, false the all
     * text.
     */
    private boolean isSelected = false;

    /**
     * One placeholder drawable, built from the background color, shared by every row image.
     */
    private ColorDrawable imageColorDrawable;
    private int mFromTType;

    public MainPageNewStyleListAdapter(Context context, int fromtype) {
        super(context);
        imageColorDrawable = new ColorDrawable(getContext().getResources().getColor(R.color.color_background));
        this.mFromTType = fromtype;
    }

    public void setOnSwitchClick(OnSwitchClick onSwitchClick) {
        mOnSwitchClick = onSwitchClick;
    }

    public void setTagItemMap(SparseArray<BrandTagItem> tagItemMap) {
        this.tagItemMap = tagItemMap;
        // Refreshes so rows already on screen pick up or drop their badges.
        notifyDataSetChanged();
    }

    public void setOpen(boolean open) {
        // Takes effect at the next bind of the first header; this setter does not refresh the list
        // itself.
        this.open = open;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // Negative indices get no binding, and the recycled view, possibly null, is returned as
        // is.
        if (section < 0 || position < 0) {
            return convertView;
        }
        ViewHolder viewHolder;
        BrandBean item = getItem(section, position);
        // On a row's first use this inflates it, caches its child views in a holder and configures
        // the image once (center crop, placeholder, 4dp corners), so recycled rows skip this work.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.brandlist_new_style_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image = convertView.findViewById(R.id.image);
            viewHolder.rlRooter = convertView.findViewById(R.id.rl_rooter);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.label_right_arrow = convertView.findViewById(R.id.arrow);
            viewHolder.carInfoDiscountInfoTv = convertView.findViewById(R.id.car_info_discount_info);
            viewHolder.tag_ll = convertView.findViewById(R.id.tag_ll);
            viewHolder.tag_title = convertView.findViewById(R.id.tag_title);
            AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(getContext().getResources(), ImageView.ScaleType.CENTER_CROP);
            int corners = ScreenUtils.dpToPxInt(getContext(), 4);
            displayOptions.setPlaceholderImage(imageColorDrawable);
            displayOptions.setRoundingParams(new AHRoundingParams().setCornersRadius(corners));
            viewHolder.image.setDisplayOptions(displayOptions);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.image.setPictureUrl(item.getImgurl());
        viewHolder.name.setText(item.getName());
        // The badge shows only when the brand id has a tag with a non-empty title; otherwise
        // hideTagView clears it, so a recycled row drops the previous brand's badge.
        if (tagItemMap.get(item.getId()) != null) {
            BrandTagItem tagItem = tagItemMap.get(item.getId());
            if (!TextUtils.isEmpty(tagItem.getTitle())) {
                // The tag type picks the style: 0 gives plain blue text with no arrow or
                // background, 1 a golden background with an orange arrow, and 2 to 4 a blue
                // background with a blue arrow.
                switch (tagItem.getTagtype()) {
                    case 0:
                        viewHolder.tag_title.setTextColor(Color.parseColor("#0055FF"));
                        viewHolder.label_right_arrow.setVisibility(View.GONE);
                        viewHolder.tag_ll.setBackground(null);
                        break;
                    case 1:
                        viewHolder.tag_ll.setBackgroundResource(R.drawable.bg_brand_label_golden);
                        viewHolder.label_right_arrow.setImageResource(R.drawable.home_brand_label_orange);
                        viewHolder.label_right_arrow.setVisibility(View.VISIBLE);
                        viewHolder.tag_title.setTextColor(Color.parseColor("#FF6600"));
                        // Runs on every bind, so a row scrolled back into view reports again.
                        Show_Brand_free_fenqiPv("" + item.getId());
                        break;
                    case 2:
                    case 3:
                    case 4:
                        // Types 3 and 4 share the blue style with type 2, but only they report a
                        // CPS exposure, and their type chooses the flbnb value.
                        if (tagItem.getTagtype() == 3 || tagItem.getTagtype() == 4) {
                            Show_Brand_CPSPv("" + item.getId(), tagItem.getTagtype());
                        }
                        viewHolder.tag_title.setTextColor(Color.parseColor("#0055FF"));
                        viewHolder.label_right_arrow.setImageResource(R.drawable.home_brand_label_blue);
                        viewHolder.label_right_arrow.setVisibility(View.VISIBLE);
                        viewHolder.tag_ll.setBackgroundResource(R.drawable.bg_brand_label_blue);
                        break;
                    default:
                        break;
                }
                viewHolder.tag_ll.setVisibility(View.VISIBLE);
                viewHolder.tag_title.setText(tagItem.getTitle());
                // The tag item rides on the badge view so onClick can read it back; hideTagView
                // clears the tag and the listener together.
                viewHolder.tag_ll.setTag(tagItem);
                viewHolder.tag_ll.setOnClickListener(this);
            } else {
                hideTagView(viewHolder);
            }
        } else {
            hideTagView(viewHolder);
        }

        // The last row of its section, e.g. position 2 of a 3-item section, gets an 8dp bottom
        // margin and a bottom-rounded background, closing the card that the top-rounded section
        // header opens.
        boolean islastpos = getItemCount(section) - 1 == position;
        ViewGroup.LayoutParams layoutParams = viewHolder.rlRooter.getLayoutParams();
        // The margin is set only when the parent's params support margins; the background below
        // changes either way.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = islastpos ? ScreenUtils.dpToPxInt(getContext(), 8) : 0;
            viewHolder.rlRooter.setLayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
        }

        viewHolder.rlRooter.setBackgroundResource(islastpos ? R.drawable.bg_white_bottom_radiu8 : R.drawable.bg_white);
        return convertView;
    }

    private void hideTagView(ViewHolder viewHolder) {
        // Clearing the listener along with the tag keeps a hidden badge from reaching onClick
        // without a tag item.
        viewHolder.tag_ll.setTag(null);
        viewHolder.tag_ll.setOnClickListener(null);
        viewHolder.tag_ll.setVisibility(View.GONE);
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        // A negative section gets no binding and the view is returned unchanged.
        if (section < 0) {
            return convertView;
        }
        String item = getSections().get(section);
        SectionViewHolder holder;
        if (convertView == null) {
            holder = new SectionViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.quickindex_main_base_item, null);
            holder.tvLeftTitle = (TextView) convertView.findViewById(R.id.tv_title_label);
            holder.rlSection = convertView.findViewById(R.id.rl_section_bg);
            holder.mLinearLayout_switch_ll = convertView.findViewById(R.id.switch_ll);
            holder.mCheckBox_sellSwitch = convertView.findViewById(R.id.switch_btn);
            holder.mTv_sellSwitch = (TextView) convertView.findViewById(R.id.switch_tv);
            // The switch is wired once at inflation; its visibility, state and label are refreshed
            // on every bind below.
            holder.mCheckBox_sellSwitch.setOnClickListener(this);
            holder.tvLeftTitle.getPaint().setAntiAlias(true);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        // The switch shows only when open is set and the section is 0; every other case hides it,
        // which also resets recycled headers.
        if(open){
            if(section == 0){
                holder.mLinearLayout_switch_ll.setVisibility(View.VISIBLE);
                holder.mCheckBox_sellSwitch.setSelected(isSelected);
                holder.mTv_sellSwitch.setText(isSelected ? getContext().getResources().getString(R.string.car_list_select_onsale) : getContext().getResources().getString(R.string.car_list_select_all));
            }else{
                holder.mLinearLayout_switch_ll.setVisibility(View.GONE);
            }
        }else{
            holder.mLinearLayout_switch_ll.setVisibility(View.GONE);
        }

        holder.tvLeftTitle.setText(item);
        holder.rlSection.setBackgroundResource(R.drawable.bg_white_top_radiu8);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Two kinds of view use this listener: the header switch, identified by its id, and the
        // badge, which covers every other view.
        int i = view.getId();
        if(i == R.id.switch_btn) {
            if(mOnSwitchClick != null){
                mOnSwitchClick.onClickSwitch();
            }

        }else{
            // The badge's tag item was set in getItemView, and its type picks the click event: 1
            // gives free-installment, 3 and 4 give CPS with their type, and any other type the
            // generic brand click with the series id. The scheme is opened afterwards in every
            // case.
            BrandTagItem tagItem = (BrandTagItem) view.getTag();
            if (!TextUtils.isEmpty(tagItem.getTitle())) {
                if (tagItem.getTagtype() == 1) {
                    Click_Brand_free_fenqiPv("" + tagItem.getId());
                } else if (tagItem.getTagtype() == 3) {
                    Click_Brand_CPSPv("" + tagItem.getId(), 3);
                } else if (tagItem.getTagtype() == 4) {
                    Click_Brand_CPSPv("" + tagItem.getId(), 4);
                } else {
                    PVCommonUtil.recordPvBrandMusemClick("" + tagItem.getId(), 0,tagItem.getSeriesid());
                }
                SchemaInvokeUtil.invokeNativeScheme(getContext(), tagItem.getScheme());
            }
        }
    }


    /**
     * 品牌免息分期曝光参数
     */
    private void Show_Brand_free_fenqiPv(String brandId) {
        CarUmsParam brandBuilder = new CarUmsParam();
        brandBuilder.put("brandId", brandId, 1);
    }

    /**
     * 品牌列表——品牌免息分期点击参数
     */
    private void Click_Brand_free_fenqiPv(String brandId) {
        CarUmsParam brandBuilder = new CarUmsParam();
        brandBuilder.put("brandId", brandId, 1);

    }

    /**
     * cps联盟广告曝光参数
     */
    private void Show_Brand_CPSPv(String brandId, int mType) {
        CarUmsParam brandBuilder = new CarUmsParam();
        // Type 3 gets the first flbnb value; any other type gets the second.
        String flbnb = (mType == 3) ? "6834162" : "6834156";

        brandBuilder.put("brandId", brandId);
        brandBuilder.put("flbnb", flbnb);
    }

    /**
     * cps联盟广告点击
     */
    private void Click_Brand_CPSPv(String brandId, int mType) {
        CarUmsParam brandBuilder = new CarUmsParam();

        brandBuilder.put("brandId", brandId);
        // Uses the same type-to-flbnb rule as the exposure method, and the built params are posted
        // as one analytics event.
        String flbnb = (mType == 3) ? "6834162" : "6834156";
        brandBuilder.put("flbnb", flbnb);
        UmsAnalytics.postEventWithParams("auto_dlr_ics_common_xj", brandBuilder);
    }

    private void discountViewPV(View parent, int seriesId) {
    }


    /**
     * Holder for a section header, stored in the header view's tag.
     */
    class SectionViewHolder {
        TextView tvLeftTitle;
        RelativeLayout rlSection;
        LinearLayout mLinearLayout_switch_ll;
        ImageView mCheckBox_sellSwitch;
        TextView mTv_sellSwitch;
    }

    /**
     * Holder for a brand row, stored in the row view's tag.
     */
    static class ViewHolder {
        AHPictureView image;
        RelativeLayout rlRooter;
        TextView name;
        TextView carInfoDiscountInfoTv;
        ImageView label_right_arrow;
        LinearLayout tag_ll;
        TextView tag_title;
    }

    /**
     * Callback for taps on the sale switch in the first section header; when none is set, taps are
     * ignored.
     */
    public interface OnSwitchClick {
        void onClickSwitch();
    }
}
