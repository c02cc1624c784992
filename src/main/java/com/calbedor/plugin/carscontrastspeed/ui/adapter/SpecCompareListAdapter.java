/*
 * Backs a list of car specs in which each row shows a name, a price line and a radio button that
 * marks whether the spec is in the current selection. Two selection lists are kept, one for
 * comparison and one for deletion. The isSelected field points at whichever list setEditMode
 * chose, so getView, setSelectedRecord, isSelected and getIsSelected all work on that active list.
 * setSelectedRecord toggles a spec in the active list, asking the ISelectedSpecListener first when
 * not in edit mode, and then redraws; setAddMode switches rows to a compact name-only layout.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.ISelectedSpecListener;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVHomeContrast;
import com.calbedor.plugin.carscontrastspeed.view.CombiTextView;

import java.util.LinkedList;
import java.util.List;

public class SpecCompareListAdapter extends ArrayListAdapter<SpecEntity> implements
        View.OnClickListener {
    /**
     * Holds a reference to either isCompareSelected or isDelSelected and is never a list of its
     * own, so any add or remove made through it changes the list it points to.
     */
    private List<SpecEntity> isSelected;
    private List<SpecEntity> isCompareSelected;
    private List<SpecEntity> isDelSelected;
    private boolean isAddMode;
    /**
     * The default listener approves every check and ignores every callback. Until
     * setSelectedSpecListener is called, taps outside edit mode therefore still add and remove
     * specs freely.
     */
    private ISelectedSpecListener mSelectedSpecListener = new ISelectedSpecListener() {
        @Override
        public boolean isCheck(boolean isSelectedItem) {
            return true;
        }

        @Override
        public void checkItem(boolean isSelectedItem, SpecEntity specEntity) {

        }

        @Override
        public void updatePageState() {}

        @Override
        public void updateTopNavBtn() {}

        @Override
        public void updateCheckBtn(boolean isDelMode, SpecEntity specEntity) {}

        @Override
        public void updateBottomDeleteBtn(boolean isChecked) {

        }
    };
    private boolean editMode;

    public SpecCompareListAdapter(Activity context) {
        super(context);
        isAddMode = false;
        editMode = false;
        init(context);
    }

    /**
     * Both lists start empty and the active list starts as the comparison list, which matches
     * editMode starting false.
     */
    private void init(Activity context) {
        mContext = context;
        isCompareSelected = new LinkedList<SpecEntity>();
        isDelSelected = new LinkedList<SpecEntity>();
        isSelected = isCompareSelected;
    }

    /**
     * 设置是否为添加车型列表模式
     *
     * @param isAddMode (true) 是, (false) 否
     */
    public void setAddMode(boolean isAddMode) {
        this.isAddMode = isAddMode;
    }

    /**
     * 编辑模式
     *
     * @param editMode (true) 是, (false) 否
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Only the reference is swapped and both lists are kept, so entering edit mode and then
        // leaving it shows the comparison picks made before.
        if (editMode) {
            isSelected = isDelSelected;
        } else {
            isSelected = isCompareSelected;
        }
        notifyDataSetChanged();
    }

    /**
     * 回调接口
     */
    public void setSelectedSpecListener(ISelectedSpecListener l) {
        mSelectedSpecListener = l;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no data, the recycled view is returned unchanged, and it may be null.
        if (mList == null || mList.size() == 0) {
            return convertView;
        }
        final SpecEntity mSpecEntity = mList.get(position);
        final ViewHolder holder;
        // Child views are looked up and cached only for a fresh row; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.car_spec_compare_list_item, null);
            holder = new ViewHolder();
            holder.radio = (RadioButton) convertView.findViewById(R.id.car_spec_compare_cb);
            holder.name = (TextView) convertView.findViewById(R.id.car_spec_compare_name);
            holder.specPriceLabel = (TextView) convertView.findViewById(R.id.tv_spec_price_label);
            holder.specPrice = (CombiTextView) convertView.findViewById(R.id.tv_spec_price);
            holder.specPrice.setTitleSize(14);
            holder.specPrice.setSubTitleSize(12);
            holder.lookInfo = (ImageView) convertView.findViewById(R.id.tv_look_info);
            holder.lineDivider = convertView.findViewById(R.id.line_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.radio.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.radio_selector));
        holder.lookInfo.setOnClickListener(this);
        // The adapter itself is the click listener shared by all rows, so the tag carries this
        // row's spec for onClick to read.
        holder.lookInfo.setTag(mSpecEntity);
        // An empty price shows the no-quote label with a blank value; otherwise the guide-price
        // label is followed by the price text.
        if (TextUtils.isEmpty(mSpecEntity.getPrice())) {
            holder.specPriceLabel.setText("暂无报价");
            holder.specPrice.setCombiText("");
        } else {
            holder.specPriceLabel.setText("指导价:");
            holder.specPrice.setCombiText(mSpecEntity.getPrice());
        }
        // The literal string "null" counts as a missing series name. For example, series "X" and
        // name "Y" give "X Y", but series "null" gives just "Y".
        if (!TextUtils.isEmpty(mSpecEntity.getSeriesName()) &&
                !"null".equals(mSpecEntity.getSeriesName())) {
            holder.name.setText(mSpecEntity.getSeriesName() + " " + mSpecEntity.getName());
        } else {
            holder.name.setText(mSpecEntity.getName());
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.name
                .getLayoutParams();
        // Add mode hides the radio and price views and puts 16dp above and below the name; normal
        // mode shows them with 12dp above and 5dp below. The info icon is GONE in both modes.
        if (isAddMode) {
            holder.radio.setVisibility(View.GONE);
            holder.specPriceLabel.setVisibility(View.GONE);
            holder.specPrice.setVisibility(View.GONE);
            holder.lookInfo.setVisibility(View.GONE);
            layoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 16);
            layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext, 16);
        } else {
            holder.radio.setVisibility(View.VISIBLE);
            holder.specPriceLabel.setVisibility(View.VISIBLE);
            holder.specPrice.setVisibility(View.VISIBLE);
            holder.lookInfo.setVisibility(View.GONE);
            layoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 12);
            layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext, 5);
        }

        // Selection is matched by id, not by object identity. The explicit uncheck is needed
        // because a recycled row may still show the previous row's checked state.
        boolean isSelect = false;
        for (int i = 0; i < isSelected.size(); i++) {
            if (isSelected.get(i).getId() == mSpecEntity.getId()) {
                holder.radio.setChecked(true);
                isSelect = true;
                break;
            }
        }
        if (!isSelect) {
            holder.radio.setChecked(false);
        }
        return convertView;
    }

    /**
     * Cached child views of one row, stored as the tag of the row view.
     */
    static class ViewHolder {
        RadioButton radio;
        TextView name;
        TextView specPriceLabel;
        CombiTextView specPrice;
        ImageView lookInfo;

        View lineDivider;
    }

    /**
     * 返回true表示列表中有车型被选中
     *
     * @return boolean
     */
    public boolean isSelected() {
        // Checks the active list, so in edit mode this reflects deletion picks rather than
        // comparison picks.
        return !CollectionUtils.isEmpty(isSelected);
    }

    public List<SpecEntity> getIsSelected() {
        return isSelected;
    }

    /**
     * 接收清空车型指令
     */
    public void clearSelect() {
        // Clears only the comparison list, even while edit mode is active, and then redraws.
        isCompareSelected.clear();
        notifyDataSetChanged();
    }

    /**
     * Toggles a spec in the active list and redraws. In edit mode, entries with the same id are
     * removed, or the spec is appended if none matched, and the listener is not involved.
     * Otherwise the first id match is removed and reported with checkItem(false); if nothing
     * matched, isCheck(true) must approve before the spec is appended and reported with
     * checkItem(true). With a null listener this branch changes nothing.
     */
    public void setSelectedRecord(SpecEntity mSpecEntity) {
        if (editMode) {
            boolean isAdd = false;
            for (int i = 0; i < isSelected.size(); i++) {
                SpecEntity entity = isSelected.get(i);
                if (entity.getId() == mSpecEntity.getId()) {
                    isSelected.remove(entity);
                    isAdd = true;
                }
            }
            if (!isAdd) {
                isSelected.add(mSpecEntity);
            }
        } else {
            boolean isExist = false;
            for (int i = 0; i < isSelected.size(); i++) {
                SpecEntity entity = isSelected.get(i);
                if (null != mSelectedSpecListener && entity.getId() == mSpecEntity.getId()) {
                    isSelected.remove(entity);
                    mSelectedSpecListener.checkItem(false, mSpecEntity);
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                if (null != mSelectedSpecListener && mSelectedSpecListener.isCheck(true)) {
                    isSelected.add(mSpecEntity);
                    mSelectedSpecListener.checkItem(true, mSpecEntity);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the info icon is handled. Its tag, set in getView, names the spec whose detail page
        // opens after a click event is recorded.
        if (v.getId() == R.id.tv_look_info) {
            if (v.getTag() == null) {
                return;
            }
            SpecEntity specEntity = (SpecEntity) v.getTag();
            if (specEntity != null) {
                PVHomeContrast.pvPkHomeClick(0, 4);
                SchemaInvokeUtil.invokeSpecMain(mContext, specEntity.getSeriesId(), specEntity.getSeriesName(),
                        specEntity.getId(), specEntity.getName());
            }
        }
    }

    /**
     * Removes the spec from both lists whatever the mode. Unlike the id checks above, contains and
     * remove rely on SpecEntity equality, and no redraw is triggered.
     */
    public void removeContains(SpecEntity spEntity) {
        if (isCompareSelected.contains(spEntity)) {
            isCompareSelected.remove(spEntity);
        }
        if (isDelSelected.contains(spEntity)) {
            isDelSelected.remove(spEntity);
        }
    }
}
