/*
 * Shows a popup of filter groups, one titled block per condition, each holding a grid of option
 * chips that the user toggles on or off. The constructor copies any preselected ids into its own
 * map keyed by the condition's index, builds the views, and then waits for the first layout pass
 * to size the scroll area. Taps on chips update that map and the chips' selected state together,
 * and the single-select rule is applied per group from the condition's isselectmore flag. The
 * reset button clears the map and every chip, and the confirm button hands the map to the callback
 * and dismisses the popup.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.microvideo.common.view.labelview.AHFlowLayout;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.ConditionItemEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ConditionItemSubEntity;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.OwnerContrastPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型对比-条件筛选弹框
 *
 */
public class ContrastConditionFilterPopWindow extends BaseCarPopupWindow implements View.OnClickListener {

    private final static String TAG = "ContrastConditionFilter";
    /**
     * 底部按钮区域
     */
    private LinearLayout llBottomBtnPart;
    /**
     * 筛选条件滚动区域
     */
    private ScrollView mScrollView;

    /**
     * 车型默认筛选指定满足条件
     */
    private SparseArray<List<String>> mSelectConditions;
    /**
     * Conditions to render, in display order; each entity's index, not its list position, is the
     * key used in mSelectConditions and in the group's flow layout tag.
     */
    private List<ConditionItemEntity> mConditionList;

    private Context mContext;

    /**
     * 子view的高度
     */
    private int itemSubHeight;
    /**
     * 子view的horizontal padding
     */
    private int itemSubPadding;
    /**
     * 子view的margin
     */
    private int itemSubMargin;
    /**
     * 子view的width
     */
    private int itemSubWidth;
    private LinearLayout llContainer;
    private OwnerContrastPageFragment.IOnFilterComplete mOnFilterComplete;

    /**
     * Registered in initViews and removed on its first call, so the scroll area is sized once,
     * after the condition views have been measured.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public ContrastConditionFilterPopWindow(
            Context context,
            List<ConditionItemEntity> conditionList,
            SparseArray<List<String>> selectConditions,
            OwnerContrastPageFragment.IOnFilterComplete onFilterComplete) {
        super(context);
        mConditionList = conditionList;
        mContext = context;
        mOnFilterComplete = onFilterComplete;
        // Each list is copied into a new ArrayList, so toggling chips here never changes the
        // caller's lists; a null or empty input leaves mSelectConditions null until the first tap.
        if(selectConditions != null && selectConditions.size() > 0) {
            mSelectConditions = new SparseArray<>();
            for(int i = 0;i < selectConditions.size();i++){
                int key = selectConditions.keyAt(i);
                if(selectConditions.get(key) != null){
                    List<String> strings = new ArrayList<>(selectConditions.get(key));
                    mSelectConditions.put(key, strings);
                }
            }
        }
        setAnimationStyle(4);
        itemSubHeight = ScreenUtils.dpToPxInt(mContext, 40);
        itemSubPadding = ScreenUtils.dpToPxInt(mContext, 4);
        itemSubMargin = ScreenUtils.dpToPxInt(mContext, 4);
        // Fits four chips per row inside 16dp side insets: at a density where 32dp is 96px and 4dp
        // is 12px, a 1080px screen gives (1080 - 96) / 4 - 24 = 222px, and four chips plus 12px
        // margins on both sides fill exactly 984px.
        itemSubWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 32)) / 4 - 2 * itemSubMargin;
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resetFilterViewHeight();
            }
        };
        // The listener must exist before initViews registers it, and initViews must run first
        // because initConditionViews fills the container that initViews looks up.
        initViews();
        initConditionViews();
    }

    /**
     * Fits the scroll area to its content, capped at 80% of the screen height minus the status
     * bar, a 54dp allowance and the bottom buttons; e.g. 2000px screen, 60px status bar, 162px for
     * 54dp and 150px buttons give a cap of 1228px, so 900px of content gets 900px and 1500px gets
     * 1228px and scrolls.
     */
    private void resetFilterViewHeight() {
        if(llContainer == null) return;
        // The listener is removed before the measure check, so this runs once; if nothing is
        // measured yet, the height stays as the layout defines it.
        if(llContainer.getViewTreeObserver() != null && llContainer.getViewTreeObserver().isAlive())
            llContainer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        int contentHeight = llContainer.getMeasuredHeight();
        int bottomPartHeight = llBottomBtnPart.getMeasuredHeight();
        int maxScrollHeight = (int)(ScreenUtils.getScreenHeight(mContext) * 0.8) - ScreenUtils.getStatusBarHeight(mContext) - ScreenUtils.dpToPxInt(mContext, 54f) - bottomPartHeight;
        int maxHeight = Math.min(maxScrollHeight, contentHeight);
        if(maxHeight > 0){
            mScrollView.getLayoutParams().height = maxHeight;
            mScrollView.requestLayout();
        }
    }


    private void initViews(){
        llBottomBtnPart = mRootView.findViewById(R.id.ll_bottom_btn_part);
        mScrollView = mRootView.findViewById(R.id.scrollView_container);
        llContainer = mRootView.findViewById(R.id.ll_condition_filter_container);
        TextView tvReset = mRootView.findViewById(R.id.tv_filter_bottom_left);
        TextView tvSearch = mRootView.findViewById(R.id.tv_filter_bottom_right);
        tvReset.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        if(llContainer.getViewTreeObserver() != null && llContainer.getViewTreeObserver().isAlive())
            llContainer.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void initConditionViews(){
        if(mConditionList == null || mConditionList.size() == 0 ){
            return;
        }
        for(int i = 0; i < mConditionList.size(); i++){
            ConditionItemEntity conditionIndex = mConditionList.get(i);
            View conditionView = LayoutInflater.from(mContext).inflate(R.layout.layout_condition_filter_view, null);
            TextView conditionTitle = conditionView.findViewById(R.id.tv_condition_filter_title);
            AHFlowLayout ahFlowLayout = conditionView.findViewById(R.id.fl_condition_filter_item_container);
            conditionTitle.setText(conditionIndex.name);
            if(conditionIndex.list != null) {
                // Options whose id appears in the preselected list for this condition's index
                // start out selected; with no map or no entry, every option starts unselected.
                List<String> selectIdCollection = mSelectConditions != null ? mSelectConditions.get(conditionIndex.index) : null;
                for(int j = 0; j < conditionIndex  .list.size(); j++){
                    ConditionItemSubEntity subEntity = conditionIndex.list.get(j);
                    View itemSubView = buildItemSubView(conditionIndex, subEntity);
                    if(selectIdCollection != null && selectIdCollection.contains(subEntity.id))
                        setItemSubSelect(itemSubView, true);
                    ahFlowLayout.addView(itemSubView, j);
                }
            }
            // The flow layout is tagged with the condition index and the group view with its flow
            // layout, which lets the group-wide selectors walk llContainer child by child.
            ahFlowLayout.setTag(conditionIndex.index);
            conditionView.setTag(ahFlowLayout);
            llContainer.addView(conditionView, i);
        }
    }

    /**
     * Every chip shares one view id, so onClick can tell chips from the buttons, and carries its
     * parent condition and option id as keyed tags; its background and text color follow the
     * selected state.
     */
    private View buildItemSubView(ConditionItemEntity conditionItemEntity, ConditionItemSubEntity subEntity){
        TextView itemSubView = new TextView(mContext);
        itemSubView.setId(R.id.condition_filter_item_sub_view);
        itemSubView.setPadding(itemSubPadding, 0, itemSubPadding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSubWidth, itemSubHeight);
        params.setMargins(itemSubMargin, itemSubMargin * 2, itemSubMargin, 0);
        itemSubView.setLayoutParams(params);
        itemSubView.setBackground(mContext.getResources().getDrawable(R.drawable.config_filter_item_bg_selector));
        itemSubView.setTextColor(mContext.getResources().getColorStateList(R.color.config_filter_item_text_selector));
        itemSubView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        itemSubView.setGravity(Gravity.CENTER);
        itemSubView.setMaxLines(1);
        itemSubView.setEllipsize(TextUtils.TruncateAt.END);
        itemSubView.setOnClickListener(this);
        itemSubView.setText(subEntity.name);
        itemSubView.setTag(R.id.condition_filter_item_date, conditionItemEntity);
        itemSubView.setTag(R.id.condition_filter_item_sub_date, subEntity.id);
        return itemSubView;
    }


    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pop_contrast_condition_filter_view;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A chip tap toggles its id in the list for its condition; the list is created on first
        // use and the key is removed when the list empties, so the map only holds conditions with
        // at least one choice.
        if(viewId == R.id.condition_filter_item_sub_view){
            if(v.getTag(R.id.condition_filter_item_date) == null
                    || v.getTag(R.id.condition_filter_item_sub_date) == null)
                return;
            ConditionItemEntity parentItemEntity = (ConditionItemEntity) v.getTag(R.id.condition_filter_item_date);
            String selectId = (String) v.getTag(R.id.condition_filter_item_sub_date);
            if(mSelectConditions == null)
                mSelectConditions = new SparseArray<>();
            int conditionIndex = parentItemEntity.index;
            boolean isMultiple = parentItemEntity.isselectmore == 1;
            if(mSelectConditions.get(conditionIndex) != null){
                List<String> idCollection = mSelectConditions.get(conditionIndex);
                if(idCollection.contains(selectId)){
                    idCollection.remove(selectId);
                    setItemSubSelect(v, false);
                    if(idCollection.size() == 0) mSelectConditions.remove(conditionIndex);
                } else {
					// In a single-select group, an existing choice is cleared and every chip in
					// the group unbolded before the new id is added; e.g. with [a] selected,
					// tapping b yields [b], whereas a multi-select group yields [a, b].
					if(!isMultiple && !idCollection.isEmpty()){
                        idCollection.clear();
						setItemSubSelect(conditionIndex,false);
					}
                    idCollection.add(selectId);
                    setItemSubSelect(v, true);
                }
            } else {
                List<String> idCollection = new ArrayList<>();
                idCollection.add(selectId);
                mSelectConditions.put(conditionIndex, idCollection);
                setItemSubSelect(v, true);
            }
        } else if(viewId == R.id.tv_filter_bottom_left){
            // Reset does nothing when there is no selection; otherwise the map is emptied and
            // updateUI deselects every chip, keeping the views and the map in step.
            if(mSelectConditions != null && mSelectConditions.size() > 0) {
                mSelectConditions.clear();
                updateUI();
            }
        } else if(viewId == R.id.tv_filter_bottom_right){
            if(mOnFilterComplete != null){
                // The map passed is this window's own copy and may be null if nothing was
                // preselected or tapped; the other arguments are fixed values.
                mOnFilterComplete.onComplete(mSelectConditions, 0, null,
                        "", "");
            }
            dismiss();
        }
    }

    /**
     * Groups are matched by the index tag set in initConditionViews, and every chip in the
     * matching group gets the given state.
     */
    private void setItemSubSelect(int conditionIndex, boolean isSelect){
        for(int i = 0; i < llContainer.getChildCount(); i++){
            AHFlowLayout flowLayout = (AHFlowLayout) llContainer.getChildAt(i).getTag();
            if(flowLayout.getTag() == null || (int)flowLayout.getTag() != conditionIndex) continue;
            for(int j = 0; j < flowLayout.getChildCount(); j++){
                setItemSubSelect((TextView) flowLayout.getChildAt(j), isSelect);
            }
        }
    }

    /**
     * Selection shows both as the view's selected state, which drives the chip's selector
     * drawables, and as a bold or normal typeface; v must be a TextView.
     */
    private void setItemSubSelect(View v, boolean isSelect){
        v.setSelected(isSelect);
        if(isSelect){
            ((TextView)v).setTypeface(null, Typeface.BOLD);
        } else {
            ((TextView)v).setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Deselects every chip in every group without touching the map, so callers clear the map
     * themselves.
     */
    private void updateUI(){
        for(int i = 0; i < llContainer.getChildCount(); i++){
            AHFlowLayout flowLayout = (AHFlowLayout) llContainer.getChildAt(i).getTag();
            for(int j = 0; j < flowLayout.getChildCount(); j++){
                setItemSubSelect((TextView) flowLayout.getChildAt(j), false);
            }
        }
    }
}
