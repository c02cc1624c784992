/*
 * Shows a list of BaseChooseEntity items as AHSelectedView rows and tracks which of them are
 * checked. Select style 1 means single choice, and any other value means multiple choice. Each
 * item's isChecked flag and a SparseArray keyed by list position are kept in step. setDatas
 * rebuilds both, and each row click updates both, reports the selection to the ChooseListener and
 * then rebinds every row. Set the style and the limit before setDatas, because it reads them to
 * cap and record the initial selection.
 */
package com.calbedor.uikit.selected;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.uikit.R;
import com.calbedor.uikit.toast.AHUIToast;

import java.util.ArrayList;
import java.util.List;

public class AHSelectedAdapter<T extends BaseChooseEntity> extends RecyclerView.Adapter<AHSelectedAdapter.SelectedViewHolder> implements View.OnClickListener {

    private ArrayList<T> mDatas;
    private Context mContext;
    /**
     * Holds the checked items keyed by list position. SparseArray keeps its keys sorted, so the
     * selection comes out in list order. Its size is what the max-count check compares against.
     */
    private SparseArray<T> mSelectedDatas = new SparseArray<>();
    private int mSelectStyle;
    private int mUiStyle;
    /**
     * The selection cap. It is forced to 1 whenever the select style is 1.
     */
    private int mMaxSelectCount = 8;

    /**
     * These are colour resource IDs, not colour values. AHSelectedView resolves them with
     * getResources().getColor.
     */
    private int mUncheckedColor = R.color.c_b2_955;
    private int mCheckedColor = R.color.c_a1_9100;
    /**
     * Position of the current single choice, or -1 when nothing has been clicked or preselected
     * since the last setDatas.
     */
    private int mLastPosition = -1;
    private ChooseListener mChooseListener;

    public AHSelectedAdapter(Context ctx) {
        this.mContext = ctx;
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.selected_list_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int position) {
        T selectedData = mDatas.get(position);

        holder.singleORMultipleView.setText(selectedData.title);
        holder.singleORMultipleView.setUiStyle(mUiStyle);
        // Style and colours are set before setChecked, because setChecked picks the icon by style
        // and the text colour from the stored colours.
        holder.singleORMultipleView.setCheckedColor(mUncheckedColor, mCheckedColor);
        holder.singleORMultipleView.setChecked(selectedData.isChecked);

        // The position is stored as the tag so the one shared click handler can find the item.
        // Rows are drawn only from isChecked, so every state change is made on the item first.
        holder.singleORMultipleView.setTag(position);
        holder.singleORMultipleView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setDatas has been called.
        return mDatas == null || mDatas.isEmpty() ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View view) {
        // Reads back the Integer tag set in onBindViewHolder.
        int position = Integer.valueOf(String.valueOf(view.getTag()));
        if (mSelectStyle == 1) {
            singleChecked((AHSelectedView) view, position);
        } else {
            multipleChecked((AHSelectedView) view, position);
        }
        // The listener hears about every click, even one rejected by the max-count check. It gets
        // the style so it can tell single choice from multiple choice.
        if (mChooseListener != null) {
            mChooseListener.onChooseDatas(mSelectStyle, getSelectedData());
        }
        // Rebinds all rows, so items unchecked without a changeUI call are redrawn. These are the
        // previous single choice and any deselected item.
        notifyDataSetChanged();
    }

    /**
     * 多选时点击处理
     *
     * @param selectedView
     * @param position
     */
    private void multipleChecked(AHSelectedView selectedView, int position) {
        T selectedData = mDatas.get(position);

        //已选中则取消选中状态
        if (selectedData.isChecked) {
            selectedData.isChecked = false;
            mSelectedDatas.remove(position);
        } else {//未选中则选中
            // Compares for equality with the current count. For example, with a max of 8 and 8
            // items chosen, a ninth click shows the toast and changes nothing.
            if (mMaxSelectCount == mSelectedDatas.size()) {
                AHUIToast.makeNormalText(mContext, "最多可选择" + mMaxSelectCount + "项", 1);
                return;
            }
            selectedData.isChecked = true;
            mSelectedDatas.append(position, selectedData);
            changeUI(selectedView, selectedData.isChecked);
        }
    }

    /**
     * 单选时点击处理
     *
     * @param selectedView
     * @param position
     */
    private void singleChecked(AHSelectedView selectedView, int position) {
        T selectedData = mDatas.get(position);
        //上一次点击的
        T lastSelectedData = mSelectedDatas.get(mLastPosition == -1 ? position : mLastPosition);

        //本次点击的改变选中状态
        selectedData.isChecked = !selectedData.isChecked;

        //如果上次点击的存在则取消选中
        if (lastSelectedData != null) {
            // Example: item 3 is chosen and item 5 is clicked. Item 5 becomes checked, item 3 is
            // unchecked and removed, item 5 is appended, and mLastPosition becomes 5. Clicking
            // item 5 again finds item 5 itself here, so it ends unchecked and nothing is selected.
            lastSelectedData.isChecked = false;
            mSelectedDatas.remove(mLastPosition);
        }

        //如果本次选中则增加到已选中数组，且记录上一次点击
        if (selectedData.isChecked) {
            mSelectedDatas.append(position, selectedData);
            changeUI(selectedView, selectedData.isChecked);
        }

        //记录上一次点击的ItemPos
        mLastPosition = position;
    }

    /**
     * 改变选项选中状态
     *
     * @param view
     * @param isChecked
     */
    private void changeUI(AHSelectedView view, boolean isChecked) {
        view.setUiStyle(mUiStyle);
        view.setCheckedColor(mUncheckedColor, mCheckedColor);
        view.setChecked(isChecked);
    }

    /**
     * 设置列表数据
     *
     * @param datas
     */
    public void setDatas(List<T> datas) {

        // Items are copied into this adapter's own list, but the item objects are shared, so their
        // isChecked flags are changed in place.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.clear();
        mDatas.addAll(datas);
        mSelectedDatas.clear();
        mLastPosition = -1;

        //初始化处理数据选中状态
        for (int i = 0; i < mDatas.size(); i++) {
            T selectedData = mDatas.get(i);

            if(selectedData.isChecked){
                //如果已选择的数量已经超过最大选择数，取消该数据的选择状态
                if(mMaxSelectCount == mSelectedDatas.size()){
                    selectedData.isChecked = false;
                }else{
                    mSelectedDatas.append(i, selectedData);
                    if(mSelectStyle == 1){//单选
                        mLastPosition = i;
                    }
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * 设置单选或多选
     *
     * @param selectStyle
     */
    public void setSelectStyle(int selectStyle) {
        this.mSelectStyle = selectStyle;
        if (this.mSelectStyle == 1) {//单选
            // Clamps the cap so that setDatas and clicks never keep more than one item.
            this.mMaxSelectCount = 1;
        }
    }

    /**
     * 设置单选或多选UI样式
     *
     * @param uiStyle
     */
    public void setUiStyle(int uiStyle) {
        this.mUiStyle = uiStyle;
    }

    /**
     * 设置选中和未选中状态字体颜色
     *
     * @param uncheckedColor
     * @param checkedColor
     */
    public void setCheckedColor(int uncheckedColor, int checkedColor) {
        this.mUncheckedColor = uncheckedColor;
        this.mCheckedColor = checkedColor;
    }

    /**
     * 设置最多可选择数量
     *
     * @param maxSelectCount
     */
    public void setMaxSelectCount(int maxSelectCount) {
        // Once style 1 is set, any value passed here is ignored. Switching from style 1 to another
        // style keeps the cap at 1 until this is called again.
        this.mMaxSelectCount = this.mSelectStyle == 1 ? 1 : maxSelectCount;
    }

    /**
     * 获得选中数据
     *
     * @return
     */
    public List<BaseChooseEntity> getSelectedData() {
        // Builds a new list on each call, ordered by ascending position.
        List<BaseChooseEntity> selectedDatas = new ArrayList<>();
        for (int i = 0, size = mSelectedDatas.size(); i < size; i++) {
            selectedDatas.add(mSelectedDatas.valueAt(i));
        }

        return selectedDatas;
    }

    /**
     * 设置数据选择监听器
     *
     * @param chooseListener
     */
    public void setChooseListener(ChooseListener chooseListener) {
        this.mChooseListener = chooseListener;
    }


    static class SelectedViewHolder extends RecyclerView.ViewHolder {
        public AHSelectedView singleORMultipleView;

        public SelectedViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be an AHSelectedView, because it is cast here.
            singleORMultipleView = (AHSelectedView) itemView;
        }
    }

}
