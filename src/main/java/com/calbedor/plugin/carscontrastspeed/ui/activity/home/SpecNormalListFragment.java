/*
 * Manages the compare list of cars kept through CarsContrastSpHelper: it loads them, shows them
 * newest first, preselects some, and deletes rows by long press, by selection or all at once.
 * Storage order and display order are opposite, so onRefreshUI reverses the list on reading and
 * updateState reverses a copy again before saving. Selection state lives in the adapter, and the
 * owner is told about changes through ISelectedSpecListener (check, delete and top-nav buttons,
 * page state). onResume and onPause start and end page-view statistics built from the current
 * series ids.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.ISelectedSpecListener;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.SpecCompareListAdapter;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVHomeContrast;
import com.calbedor.plugin.carscontrastspeed.utils.statisticalUtil.CarCompareStatisticUtils;
import com.calbedor.uikit.loading.AHLoadingConfig;
import com.calbedor.uikit.loading.AHUILoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SpecNormalListFragment extends BaseScrollFragment {

    private ListView mListView;
    private String mSeriesId;
    private SpecCompareListAdapter mAdapter;

    private ISelectedSpecListener mSpecListener;

    private AHUILoadingView mAHErrorLayout;
    private ArrayList<SpecEntity> mContrastList;
    private boolean isEditMode;
    private IOnAttachListener mIOnAttachListener;

    private String pvAreaId;

    public void setEditMode(boolean isEdit) {
        this.isEditMode = isEdit;
    }

    public void setSelectedSizeListner(ISelectedSpecListener selectedSizeListner) {
        this.mSpecListener = selectedSizeListner;
    }

    public void setIOnAttachListener(IOnAttachListener iOnAttachListener) {
        this.mIOnAttachListener = iOnAttachListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normal_spec_list, null);
        openThread = false;
        if (getActivity() != null && getActivity().getIntent() != null) {
            // The page-view area id comes from the host activity's intent and stays null when the
            // extra is absent.
            pvAreaId = getActivity().getIntent().getStringExtra("pvareaid");
        }
        initHeadView(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        pvBegin();
    }

    @Override
    public void onPause() {
        super.onPause();
        pvEnd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void pvBegin() {
        CarCompareStatisticUtils.pvCarComparePkBegin(getSeriesIds(), "", "1", pvAreaId);
    }

    private void pvEnd() {
        CarCompareStatisticUtils.pvCarComparePkEnd();
    }

    private String getSeriesIds() {
        StringBuilder builder = new StringBuilder();
        // Returns an empty string until the view has built the adapter and loaded a non-empty
        // list.
        if (mAdapter == null || !EmptyUtil.isNotEmpty(mContrastList)) {
            return builder.toString();
        }
        // Joins the series ids with commas; for series 10, 20 and 30 the result is "10,20,30".
        for (int i = 0; i < mContrastList.size(); i++) {
            SpecEntity mEntity = mContrastList.get(i);
            if (i == 0) {
                builder.append(mEntity.getSeriesId() + "");
            } else {
                builder.append(",").append(mEntity.getSeriesId());
            }
        }
        return builder.toString();
    }

    public void initHeadView(View rootView) {
        mAHErrorLayout = (AHUILoadingView) rootView.findViewById(R.id.head_errorlayout);
        mAHErrorLayout.setAHLoadingConfig(new AHLoadingConfig().setNoDataImageResource(R.drawable.icon_error_no_data_white));
        mAHErrorLayout.setNoDataContent("暂无车型");

        // 设置点击事件
        mListView = (ListView) rootView.findViewById(R.id.layout_head_list);
        mListView.setSelector(R.drawable.bg_listview_item_selector);

        // After the row's selection changes, the delete button is enabled from whether any row is
        // selected, and that same flag is passed with the tapped car to updateCheckBtn.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            SpecEntity mSpecEntity = (SpecEntity) parent.getAdapter().getItem(position);
            if (mSpecEntity == null) {
                return;
            }

            mAdapter.setSelectedRecord(mSpecEntity);
            if (mSpecListener != null) {
                mSpecListener.updateBottomDeleteBtn(isSelected());
                // 点击item 刷新check、delete按钮状态
                if (isSelected()) {
                    mSpecListener.updateCheckBtn(true, mSpecEntity);
                } else {
                    mSpecListener.updateCheckBtn(false, mSpecEntity);
                }
            }
        });

        mListView.setOnItemLongClickListener((parent, view, position, id) -> {
            // In edit mode the long press is not consumed, so no delete dialog appears.
            if (isEditMode) {
                return false;
            }

            SpecEntity mSpecEntity = (SpecEntity) parent.getAdapter().getItem(position);
            if (mSpecEntity == null) {
                // A null row still consumes the long press, so no other handler runs.
                return true;
            }
            showDeleteTip(mSpecEntity);
            return true;
        });

        // The adapter is created only after both list listeners are set, and onRefreshUI needs
        // both the adapter and mAHErrorLayout, so this order must stay. The listener held at this
        // moment is the one the adapter gets.
        mAdapter = new SpecCompareListAdapter(getActivity());
        mAdapter.setSelectedSpecListener(mSpecListener);
        mListView.setAdapter(mAdapter);

        onRefreshUI(true);

    }

    public void onRefreshUI(boolean isInit) {
        //获取车型库内容、直接取所有
        mContrastList = CarsContrastSpHelper.getCompareCars();
        List<SpecEntity> mTempList = new LinkedList<>();
        //已经为倒序数据 需要将他反转
        for (int i = mContrastList.size() - 1; i >= 0; i--) {
            mTempList.add(mContrastList.get(i));
        }
        mContrastList.clear();
        mContrastList.addAll(mTempList);
        mAdapter.setList(mContrastList);

        //设置车型默认选中
        if (isInit && !isEditMode) {
            setDefaultSelected();
        }

        //刷新置顶按钮状态
        if (mSpecListener != null) {
            mSpecListener.updateTopNavBtn();
        }

        updateView();

        // The attach callback fires at the end of every refresh, but only while the fragment is
        // added.
        if (mIOnAttachListener != null && isAdded()) {
            mIOnAttachListener.onAttach();
        }
    }

    private void updateView() {
        // Needs mContrastList to be loaded, so it is only called after onRefreshUI has run.
        if (mContrastList.size() > 0) {
            mAHErrorLayout.dismiss();
        } else {
            mAHErrorLayout.setVisibility(View.VISIBLE);
            mAHErrorLayout.setLoadingType(3);
            mAHErrorLayout.getLoadAssistTipTv().setMaxLines(1);
            mAHErrorLayout.getLoadAssistTipTv().setText("车型库还空着呐！添加车型对比吧~");
        }
    }

    //设置车型被选择
    private void setDefaultSelected() {
        if (mAdapter != null) {
            // Clears every selection, then selects up to the first three rows; with 5 cars rows 0
            // to 2 are selected, and with 2 cars both are.
            mAdapter.clearSelect();
            if (CollectionUtils.isEmpty(mContrastList)) {
                return;
            }
            int mSelectCount = Math.min(mContrastList.size(), 3);
            for (int i = 0; i < mSelectCount; i++) {
                SpecEntity mSpecEntity = mContrastList.get(i);
                mAdapter.setSelectedRecord(mSpecEntity);
            }
        }
    }

    //进入编辑模式、过程
    public boolean updateEditMode() {
        if (mAdapter == null) {
            return false;
        }

        // Edit mode starts only when there are rows, and then with nothing selected; false tells
        // the caller nothing changed.
        if (mAdapter.getCount() > 0) {
            mAdapter.setEditMode(true);
            mAdapter.clearSelect();
            return true;
        }
        return false;
    }

    public void removeDeleteSpecEntity(SpecEntity mNormalEntity) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.removeContains(mNormalEntity);
    }

    /**
     * 是否有选中的车型
     * @return
     */
    public boolean isSelected() {
        if (mAdapter == null) {
            return false;
        }
        return mAdapter.isSelected();
    }

    /**
     * 全选删除
     * @return
     */
    public boolean deleteAllSpec() {
        // For each car it unchecks it through the listener, adds its id to a comma list and counts
        // it by source type, so ids 5, 7 and 9 become "5,7,9".
        String deleteSpecId = "";
        StringBuilder builder = new StringBuilder();
        int mSize = mContrastList.size();
        int type0Count = 0;
        int type3Count = 0;
        int type1Count = 0;
        for (int i = 0; i < mSize; i++) {
            SpecEntity mNormalEntity = mContrastList.get(i);
            if (mSpecListener != null) {
                mSpecListener.checkItem(false, mNormalEntity);
            }

            builder.append(mNormalEntity.getId());
            if (i != mSize - 1) {
                builder.append(",");
            }

            if (mNormalEntity.getSourceType() == 0) {
                type0Count++;
            } else if (mNormalEntity.getSourceType() == 3) {
                type3Count++;
            } else {
                type1Count++;
            }
        }
        deleteSpecId = builder.toString();

        // The statistic category is 1 when every car has source type 3, 2 when every car has type
        // 0, and 3 in any other case, including an empty list.
        if (type3Count != 0 && type0Count == 0 && type1Count == 0) {
            PVHomeContrast.recordPvParamsForDeleteAllSpec(deleteSpecId, 1);
        } else if (type3Count == 0 && type0Count != 0 && type1Count == 0) {
            PVHomeContrast.recordPvParamsForDeleteAllSpec(deleteSpecId, 2);
        } else {
            PVHomeContrast.recordPvParamsForDeleteAllSpec(deleteSpecId, 3);
        }

        // The in-memory list is cleared and an empty list is saved, which also makes updateState
        // refresh the page state and top-nav button.
        mContrastList.clear();
        mAdapter.notifyDataSetChanged();
        updateState(new ArrayList<SpecEntity>());
        return true;
    }

    /**
     * 根据选中item删除数据
     * @return
     */
    public boolean deleteCheckedSpec() {
        // Nothing is deleted when no row is selected; the user gets a toast and the caller gets
        // false.
        if (mAdapter == null || !mAdapter.isSelected()) {
            AHUIToast.makeNormalText(getContext(), "未选择任何车型", 0);
            return false;
        }

        // 过滤数据
        List<SpecEntity> isSelectedList = mAdapter.getIsSelected();

        String deleteSpecId = "";
        StringBuilder builder = new StringBuilder();
        int type0Count = 0;
        int type3Count = 0;
        int type1Count = 0;
        // Rows are matched to selected entries by id, and each match is removed from mContrastList
        // and the adapter through notifyDataSetChanged(SpecEntity). The indexes are then stepped
        // back to account for the removal. Matched ids are joined with commas and counted by
        // source type, as in deleteAllSpec.
        for (int i = 0; i < mContrastList.size(); i++) {
            SpecEntity mNormalEntity = mContrastList.get(i);
            for (int a = 0; a < isSelectedList.size(); a++) {
                SpecEntity selectedEntity = isSelectedList.get(a);
                if (mNormalEntity.getId() != selectedEntity.getId()) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(mNormalEntity.getId());
                if (selectedEntity.getSourceType() == 0) {
                    type0Count++;
                } else if (selectedEntity.getSourceType() == 3) {
                    type3Count++;
                } else {
                    type1Count++;
                }
                i--;
                a--;
                notifyDataSetChanged(mNormalEntity);
            }
        }
        deleteSpecId = builder.toString();
        if (type3Count != 0 && type0Count == 0 && type1Count == 0) {
            PVHomeContrast.recordPvParamsForDeleteAllSpec(deleteSpecId, 1);
        } else if (type3Count == 0 && type0Count != 0 && type1Count == 0) {
            PVHomeContrast.recordPvParamsForDeleteAllSpec(deleteSpecId, 2);
        } else {
            PVHomeContrast.recordPvParamsForDeleteAllSpec(deleteSpecId, 3);
        }
        // A clone is saved because updateState reverses its argument in place, and mContrastList
        // has to stay in display order.
        updateState((ArrayList<SpecEntity>) mContrastList.clone());

        if (mSpecListener != null) {
            mSpecListener.updateBottomDeleteBtn(isSelected());
        }
        return true;
    }

    /**
     * 删除车型
     * @param entity
     * @return
     */
    private boolean deleteSpec(SpecEntity entity) {
        // Removes the one car, saves the remaining list, shows the empty state when nothing is
        // left, and records a statistic for the car's id and source type.
        notifyDataSetChanged(entity);
        updateState((ArrayList<SpecEntity>) mContrastList.clone());
        updateView();

        PVHomeContrast.recordPvParamsForDeleteSpec(entity.getId(),entity.getSourceType());

        return true;
    }

    private void updateState(ArrayList<SpecEntity> list) {
        // Restores storage order before saving, which is why callers pass a copy or a new list and
        // never mContrastList itself.
        Collections.reverse(list);
        //保存数据
        CarsContrastSpHelper.saveCompareCars(list);

        // Only an empty result makes the listener refresh the page state and the top-nav button.
        if (CollectionUtils.isEmpty(list)) {
            if (mSpecListener != null) {
                mSpecListener.updatePageState();
                mSpecListener.updateTopNavBtn();
            }
        }
    }

    private void notifyDataSetChanged(SpecEntity mEntity) {
        // The car is removed from the adapter and from mContrastList, and then unchecked through
        // the listener so the owner's state matches.
        mAdapter.removeContains(mEntity);
        mContrastList.remove(mEntity);
        mAdapter.notifyDataSetChanged();

        if (mSpecListener != null) {
            mSpecListener.checkItem(false, mEntity);
        }
    }

    public int getCount() {
        // Returns 0 before the first load, while mContrastList is still null.
        return mContrastList == null ? 0 : mContrastList.size();
    }

    @Override
    public View getScrollableView() {
        return mListView;
    }

    private void showDeleteTip(final SpecEntity entity) {
        AHCustomDialog dialog = new AHCustomDialog(getContext());
        // Confirming deletes the car; the cancel button has no listener of its own.
        dialog.setOkBtnOnClickListener("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSpec(entity);
            }
        });
        dialog.setCancelBtnOnClickListener("取消", null);
        dialog.setMessage("是否要删除该车型", Gravity.CENTER);
        dialog.showCloseView(true);
        dialog.show();
    }

    @Override
    public void onSkinChangedFragment() {

    }

    /**
     * Called by onRefreshUI after each refresh while the fragment is added.
     */
    public interface IOnAttachListener {
        void onAttach();
    }
}
