/*
 * Builds a horizontal row of selectable filter chips from condition groups and reports each toggle
 * to a completion callback. Selected sub-item ids are kept per condition index, and initFilterView
 * redraws chips with that selection. After each toggle, the caller can pass the full spec list to
 * updateFilterState. On a background thread, it then disables every unselected chip that, if
 * picked in place of its condition's current choice, would leave no spec matching all conditions.
 * The selection map is read under the handler's lock, the same lock that guards onClick. Enabled
 * states are applied back through each view's post.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.filter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.ConditionItemEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ConditionItemSubEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.ContrastParamListener;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.OwnerContrastPageFragment;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVContrastGoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfigFilterHandler implements View.OnClickListener {
    private final static String TAG = "ConfigFilterHandler";
    private OwnerContrastPageFragment.IOnFilterComplete onFilterComplete;
    private ContrastParamListener mParamListener;
    /**
     * Maps a condition index to the ids of its selected sub-items. An index is removed once its
     * list empties, so a missing entry means that condition imposes no filter.
     */
    private SparseArray<List<String>> mSelectConditions = new SparseArray<>();

    private LinearLayout mFilterContainer;
    private Context mContext;
    /**
     * Converted from dp once: chips are 30dp tall with 8dp horizontal padding (reused as the
     * divider's side margins) and 2dp side margins.
     */
    private int itemSubHeight, itemSubPadding, itemSubMargin;
    /**
     * Ensures the filter-show page view is recorded only once per handler, however often the row
     * is rebuilt.
     */
    private boolean recordShow;

    /**
     * A single thread, shared by all handlers, runs the state passes one at a time, in the order
     * they were submitted.
     */
    private static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    public ConfigFilterHandler(Context context, View mainView, ContrastParamListener paramListener, OwnerContrastPageFragment.IOnFilterComplete onFilterComplete) {
        mContext = context;
        this.onFilterComplete = onFilterComplete;
        mParamListener = paramListener;

        mFilterContainer = mainView.findViewById(R.id.ll_hori_filter_container);

        itemSubHeight = ScreenUtils.dpToPxInt(mContext, 30f);
        itemSubPadding = ScreenUtils.dpToPxInt(mContext, 8f);
        itemSubMargin = ScreenUtils.dpToPxInt(mContext, 2f);

        mFilterContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty list returns early and leaves the previous row in place. Otherwise the row
     * is cleared and rebuilt, with stored selections looked up by each condition's position in
     * this list.
     */
    public void initFilterView(List<ConditionItemEntity> mConditionList) {
        if (mConditionList == null || mConditionList.size() == 0) {
            return;
        }

        mFilterContainer.removeAllViews();

        for (int i = 0; i < mConditionList.size(); i++) {
            ConditionItemEntity conditionItem = mConditionList.get(i);

            if (conditionItem.list != null && conditionItem.list.size() > 1) { // Conditions with a single option are not displayed
                // If the current option is not the first on the left, a separator "/" will be added on the left
                if (mFilterContainer.getChildCount() > 0) {
                    addConditionDivider();
                }
                List<String> selectList = null;
                if (mSelectConditions != null) {
                    selectList = mSelectConditions.get(i);
                }

                // Add all subitems of the current option item
                for (int j = 0; j < conditionItem.list.size(); j++) {
                    ConditionItemSubEntity subEntity = conditionItem.list.get(j);
                    View itemSubView = buildItemSubView(conditionItem, subEntity);
                    if (selectList != null && selectList.contains(subEntity.id)) {
                        // Set the selected subitem
                        setItemSubSelect(itemSubView, true);
                    }
                    mFilterContainer.addView(itemSubView);
                }
            }
        }
        // The row is hidden when no condition had more than one option, which leaves no chips and
        // no dividers.
        mFilterContainer.setVisibility(mFilterContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        if (!recordShow) {
            PVContrastGoUtil.recordFilterShowPV(2);
            recordShow = true;
        }
    }

    // The separator
    private void addConditionDivider() {
        TextView divider = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(itemSubPadding, 0, itemSubPadding, 0);
        divider.setLayoutParams(params);
        divider.setText("/");
        divider.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        divider.setTextColor(mContext.getResources().getColor(R.color.color_gray_disabled));

        mFilterContainer.addView(divider);
    }

    // Subitem
    private View buildItemSubView(ConditionItemEntity conditionEntity, ConditionItemSubEntity subEntity) {
        TextView view = new TextView(mContext);
        // Every chip shares this id, which is how onClick tells chip clicks apart. The tags set
        // below carry the parent condition, the sub-item id and its display name.
        view.setId(R.id.condition_filter_item_sub_view);
        view.setPadding(itemSubPadding, 0, itemSubPadding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemSubHeight);
        params.setMargins(itemSubMargin, 0, itemSubMargin, 0);
        view.setLayoutParams(params);
        // The background and text selectors respond to view state: setItemSubSelect drives the
        // selected state and updateItemState drives the enabled state.
        view.setBackground(mContext.getResources().getDrawable(R.drawable.config_new_filter_item_bg_selector));
        view.setTextColor(mContext.getResources().getColorStateList(R.color.config_new_filter_item_text_selector));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(1);
        view.setOnClickListener(this);
        view.setText(subEntity.name);
        view.setTag(R.id.condition_filter_item_date, conditionEntity);
        view.setTag(R.id.condition_filter_item_sub_date, subEntity.id);
        view.setTag(R.id.condition_filter_item_sub_date_name, subEntity.name);
        return view;
    }

    private void setItemSubSelect(View subView, boolean isSelect) {
        // Selected chips are also drawn bold, so the selection shows even apart from the selector
        // colours.
        subView.setSelected(isSelect);
        if (isSelect) {
            ((TextView) subView).setTypeface(null, Typeface.BOLD);
        } else {
            ((TextView) subView).setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public synchronized void onClick(View v) {
        // Clicks are ignored entirely while the listener reports page select mode, so the
        // selection does not change.
        if (mParamListener.isPageModeSelect()) {
            return;
        }
        if (v.getId() == R.id.condition_filter_item_sub_view) {

            // A chip without its parent or id tag cannot be mapped to a selection and is ignored.
            if (v.getTag(R.id.condition_filter_item_date) == null || v.getTag(R.id.condition_filter_item_sub_date) == null) {
                return;
            }

            // Click on the subitem
            ConditionItemEntity currentParent = (ConditionItemEntity) v.getTag(R.id.condition_filter_item_date);
            String currentKey = (String) v.getTag(R.id.condition_filter_item_sub_date);
            String subKeyName = (String) v.getTag(R.id.condition_filter_item_sub_date_name);
            // Selections are keyed by the parent's own index field, and getSpecIndexRemoved
            // compares them with the spec condition at that same position.
            int currentIndex = currentParent.index;

            if (mSelectConditions.get(currentIndex) != null) { // List of selected subitems corresponding to this condition
                List<String> selectConditions = mSelectConditions.get(currentIndex);

                if (selectConditions.contains(currentKey)) {
                    // If selected, cancel the selection
                    selectConditions.remove(currentKey);
                    setItemSubSelect(v, false);

                    if (selectConditions.size() == 0) {
                        mSelectConditions.remove(currentIndex); // Drop the condition once nothing under it is selected
                    }
                } else {
                    // Select the current item
                    selectConditions.add(currentKey);
                    setItemSubSelect(v, true);
                }
            } else {
                // Since there is no current condition item, directly save it in
                List<String> selectConditions = new ArrayList<>();
                selectConditions.add(currentKey);
                // The first pick under a condition creates its list. Toggling that pick off later
                // removes the whole entry again.
                mSelectConditions.put(currentIndex, selectConditions);
                setItemSubSelect(v, true);
            }

            if (onFilterComplete != null) {
                // The whole selection map is passed on after every toggle, together with the
                // clicked chip's parent, id and name.
                onFilterComplete.onComplete(mSelectConditions, 1,
                        currentParent,
                        currentKey,
                        subKeyName);
            }
        }
    }


    /**
     * According to the currently selected list to update the filter item
     */
    public void updateFilterState(final List<SpecEntity> fullSpecList) {
        // With no specs there is nothing to test against, so chip states stay as they are.
        if (CollectionUtils.isEmpty(fullSpecList))
            return;

        // The conditions are copied out of the spec entities on the calling thread, so the
        // background pass works only on this list of lists.
        final List<List<String>> fullSpecConditionList = new ArrayList<>();
        for (SpecEntity specEntity : fullSpecList) {
            fullSpecConditionList.add(specEntity.getCondition());
        }

        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                // Runs on the shared executor rather than the caller's thread; the log records how
                // long the pass took in milliseconds.
                updateItemState(fullSpecConditionList);
                LogUtil.d(TAG, "updateItemState time: " + (System.currentTimeMillis() - startTime));
            }
        });
    }

    /**
     * @param fullSpecConditionList All the entries for the list of vehicles.Format is {[Condition 1, Condition 2,...],[Condition 1, Condition 2...] ......}
     */
    private void updateItemState(List<List<String>> fullSpecConditionList) {
        if (fullSpecConditionList == null || mFilterContainer == null)
            return;

        for (int i = 0; i < mFilterContainer.getChildCount(); i++) {
            // Skips dividers and any child without a parent tag, so only chips are checked.
            if (!(mFilterContainer.getChildAt(i) instanceof TextView) || mFilterContainer.getChildAt(i).getTag(R.id.condition_filter_item_date) == null)
                continue;

            final TextView view = (TextView) mFilterContainer.getChildAt(i);
            if (!view.isSelected()) {
                // Selected subitems are left unchanged
                ConditionItemEntity currentParent = (ConditionItemEntity) view.getTag(R.id.condition_filter_item_date);
                String currentKey = (String) view.getTag(R.id.condition_filter_item_sub_date);
                List<List<String>> currentFullSpecCondition = getFilteredSpecCondition(currentParent.index, currentKey, fullSpecConditionList);
                // A chip is disabled when choosing it would leave zero specs, and re-enabled on a
                // later pass if specs match again.
                final boolean finalNoData = currentFullSpecCondition.size() == 0;

                // The result is posted so that setEnabled runs on the view's UI thread, not on the
                // executor thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(!finalNoData);
                    }
                });

            }
        }
    }

    /**
     * List of vehicles to be selected after filtration
     *
     * @param currentParentIndex     The Index of the filter item being checked
     * @param currentSubKey          The key to the current subentry
     * @param fullSpecConditionList All lists of vehicles.Format is {[Condition 1, Condition 2,...],[Condition 1, Condition 2...] ......}
     * @return the conditions of the vehicles that remain
     */
    private List<List<String>> getFilteredSpecCondition(int currentParentIndex, String currentSubKey, List<List<String>> fullSpecConditionList) {
        List<Integer> removeSpecIndex = getSpecIndexRemoved(fullSpecConditionList, currentParentIndex, currentSubKey);

        List<List<String>> filteredSpecCondition = new ArrayList<>();
        for (int i = 0; i < fullSpecConditionList.size(); i++) {
            // Keeps the specs, in their original order, whose positions are not in the removal
            // list.
            if (!removeSpecIndex.contains(i)) {
                filteredSpecCondition.add(fullSpecConditionList.get(i));
            }
        }
        return filteredSpecCondition;
    }

    /**
     * @param fullSpecConditionList All the entries for the list of vehicles.Format is {[Condition 1, Condition 2...],[Condition 1, Condition 2...]}
     */
    private List<Integer> getSpecIndexRemoved(List<List<String>> fullSpecConditionList, int currentParentIndex, String currentSubKey) {
        List<Integer> removeSpecIndex = new ArrayList<>();

        try {
            // The number of conditions is taken from the first vehicle
            int parentSize = fullSpecConditionList.get(0).size();
            // Check every condition in turn
            for (int i = 0; i < parentSize; i++) {
                List<String> copySelectList;
                // The copy is taken under the same lock as onClick, so the selection list is never
                // read halfway through a toggle.
                synchronized (this) {
                    copySelectList = mSelectConditions.get(i);
                    copySelectList = copySelectList == null ? new ArrayList<String>() : copySelectList;
                    copySelectList = new ArrayList<>(copySelectList); // Work on a local copy
                }
                // For the chip's own condition, the current selection is replaced by only this
                // chip's key, to test choosing it on its own.
                if (currentParentIndex == i) {
                    copySelectList.clear();
                    copySelectList.add(currentSubKey);
                }

                if (copySelectList.size() == 0) {  //Parent does not have any filtering requirements
                    continue;
                }

                // Vehicles that do not match this condition are marked for removal
                for (int parentIndex = 0; parentIndex < fullSpecConditionList.size(); parentIndex++) {
                    // Example: specs A=[x1,y1], B=[x2,y1], C=[x1,y2], with x1 selected for
                    // condition 0 and chip y2 of condition 1 being checked. Condition 0 removes B,
                    // and condition 1 (now only y2) removes A, giving [0,1]. C remains, so the
                    // chip stays enabled.
                    String key = fullSpecConditionList.get(parentIndex).get(i);
                    if (!copySelectList.contains(key) && !removeSpecIndex.contains(parentIndex)) {
                        removeSpecIndex.add(parentIndex);
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            // On a too-short spec list, the partial result is dropped so that no spec is removed
            // and the chip ends up enabled.
            removeSpecIndex.clear();
        }

        // Sort before returning
        Collections.sort(removeSpecIndex);
        // Indices come back in ascending order and each appears at most once.
        return removeSpecIndex;
    }


}
