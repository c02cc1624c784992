/*
 * Shows the colour choices handed over in the host activity's intent as a two-column grid. Each
 * choice is one span wide and headers are full width. onCreate copies the SeriesFilterBean fields.
 * onCreateView then builds the grid and adapter in initView before initData fills and pre-selects
 * the list, so the adapter exists before selection flags are set on it. Tapping a colour records a
 * statistic and finishes the activity with the chosen id, interior type, param3 and currentType as
 * result extras.
 */
package com.calbedor.main.carspeed.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.adapter.CarPicFilterAdapter;
import com.calbedor.main.carspeed.bean.CarPicColorEntity;
import com.calbedor.main.carspeed.bean.SeriesFilterBean;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uikit.loading.AHUILoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系图片筛选（车系内饰、外观）
 */
public class CarPicFilterFragment extends BaseFragment{
    private static final String TAG = "CarPicFilterFragment";
    private int mFiterId;
    private int mNeishiType;
    private AHUILoadingView mNoDataLayout;
    private View vRootView;
    private RecyclerView vRecyclerView;
    private List<CarPicColorEntity> mList = new ArrayList<>();
    private List<CarPicColorEntity> mFilterList = new ArrayList<>();
    private CarPicFilterAdapter mAdapter;
    private int mSeriesId;
    private int mSpecId;
    private int mCurrentType;
    private boolean isFromSpec;
    private SeriesFilterBean mSeriesFilterBean;
    private GridLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent has no seriesFilterBean, mFilterList stays an empty list and mFiterId
        // stays 0, so initData shows the no-data state.
        if (getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            mCurrentType = intent.getIntExtra("currentType",0);
            mSeriesFilterBean = (SeriesFilterBean) getActivity().getIntent().getSerializableExtra("seriesFilterBean");
            if (mSeriesFilterBean != null) {
                // mFilterList is the bean's own list, not a copy, so the clear in onDestroy also
                // empties the bean's list.
                mFilterList = mSeriesFilterBean.fiterList;
                mFiterId = mSeriesFilterBean.fiterId;
                mSpecId = mSeriesFilterBean.specId;
                // Any non-zero spec id counts as coming from a spec page. That flag controls the
                // adapter mode, the statistics spec field and whether tryAutoShowStopSale runs.
                isFromSpec = mSpecId != 0;
                mSeriesId = mSeriesFilterBean.seriesId;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vRootView = inflater.inflate(R.layout.fragment_series_pic_filter,container,false);
        initView();
        initData();
        return vRootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mList!=null) {
            mList.clear();
            mList=null;
        }
        if (mFilterList!=null) {
            mFilterList.clear();
            mFilterList=null;
        }
        if (mSeriesFilterBean!=null) {
            mSeriesFilterBean=null;
        }
        super.onDestroy();
    }

    private void initView() {
        mNoDataLayout = vRootView.findViewById(R.id.loadingLayout);
        vRecyclerView = vRootView.findViewById(R.id.ah_list_drawer_list);

        layoutManager = new GridLayoutManager(getContext(), 2);
        // The grid has two spans. View type 1 (a colour cell) takes one span, and every other type
        // takes both, so it spans the row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getItemViewType(position) == 1) {
                    return 1;
                }
                return 2;
            }
        });
        vRecyclerView.addItemDecoration(new FilterItemDecoration());
        vRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CarPicFilterAdapter(getContext());
        mAdapter.setFromSpec(isFromSpec);
        vRecyclerView.setAdapter(mAdapter);
        // A tap is ignored unless the view's tag is a CarPicColorEntity with a non-empty sid. The
        // sid must be numeric, because Integer.parseInt throws otherwise.
        mAdapter.addOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag()==null) {
                    return;
                }
                if (!(v.getTag() instanceof CarPicColorEntity)) {
                    return;
                }
                CarPicColorEntity chooseEntity = (CarPicColorEntity) v.getTag();
                if (!TextUtils.isEmpty(chooseEntity.getSid())) {
                    mFiterId = Integer.parseInt(chooseEntity.getSid());
                    mNeishiType = chooseEntity.getNeishiType();
                    String elementId = getElementId(chooseEntity.getName(),mNeishiType);

                    String zhongdianming = "";
                    // Element id 1 is the entry named 全部颜色. It is reported with empty name and
                    // sale-status fields. Other colours send their name and "2" for stop-sale or
                    // "1" otherwise.
                    if ("1".equals(elementId))
                    {
                        zhongdianming =  elementId;
                        CarStatisticUtils.carColorSelectedPageClick("" + mSeriesId,
                                "" + (isFromSpec ? mSpecId : ""),
                                zhongdianming,
                                "",
                                "");
                    }else
                        {
                        // This yields the same value as elementId: 3 when neishiType is 1,
                        // otherwise 2.
                        zhongdianming = getElementId(chooseEntity.getName(),mNeishiType);
                        CarStatisticUtils.carColorSelectedPageClick("" + mSeriesId,
                                "" + (isFromSpec ? mSpecId : ""),
                                zhongdianming,
                                chooseEntity.getName(),
                                "" + (chooseEntity.isStopSale() ? "2" : "1")
                        );
                    }


                    finishResult(chooseEntity);
                }
            }
        });
    }

    /**
     * Order matters here. addList fills mList, addSelectionById then scans that filled list, and
     * setList passes it to the adapter only after the checked states and stop-sale flags are set.
     */
    private void initData() {
        addList(mFilterList);
        addSelectionById(mFiterId);
        if (!isFromSpec) {
            tryAutoShowStopSale();
        }
        mAdapter.setList(mList);
    }

    /**
     * The chosen values travel back as extras with result code RESULT_CANCELED, and then the host
     * activity finishes.
     */
    private void finishResult(CarPicColorEntity chooseEntity) {
        Intent intent = new Intent();
        intent.putExtra("fiterId", Integer.parseInt(chooseEntity.getSid()));
        intent.putExtra("neishiType", chooseEntity.getNeishiType());
        intent.putExtra("vrvalue", chooseEntity.getParam3());
        intent.putExtra("currentType",mCurrentType);
        getActivity().setResult(Activity.RESULT_CANCELED,intent);
        getActivity().finish();
    }

    /**
     * On null or empty input, mList is emptied and the loading view switches to type 3. Otherwise
     * the loading view is dismissed and mList receives a copy of the entries.
     */
    public void addList(List<CarPicColorEntity> list){
        if (list == null || list.size() == 0) {
            mList.clear();
            mNoDataLayout.setLoadingType(3);
            return;
        }
        mNoDataLayout.dismiss();
        this.mList.clear();
        this.mList.addAll(list);
    }

    /**
     * For each id, the first entity whose sid string equals the id is checked. For example, id 12
     * matches sid "12". If that entity is stop-sale, the adapter's interior (neishiType 1) or
     * exterior stop-sale flag is turned on so the preselected colour is visible.
     */
    public void addSelectionById(final int... ids) {
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            for (int k = 0; k < mList.size(); k++) {
                CarPicColorEntity chooseEntity = mList.get(k);
                if (chooseEntity.getSid() != null && chooseEntity.getSid().equals(id + "")) {
                    chooseEntity.setChecked(true);
                    if (chooseEntity.isStopSale()) {
                        if (chooseEntity.getNeishiType() == 1) {
                            mAdapter.setShowStopSaleNeiShiColor(true);
                        }else {
                            mAdapter.setShowStopSaleColor(true);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 前一项类型为2且当前项类型为3时，自动显示停售颜色
     */
    private void tryAutoShowStopSale() {
        // Starting at -1 means the first item can never trigger. For types [2, 1, 2, 3], only the
        // last item follows a type 2, so only it sets a flag, chosen by its neishiType.
        int lastItemType = -1;
        for (CarPicColorEntity entity : mList) {
            if (lastItemType == 2 && entity.getItemViewType() == 3) {
                if (entity.getNeishiType() ==  1) {
                    mAdapter.setShowStopSaleNeiShiColor(true);
                }else {
                    mAdapter.setShowStopSaleColor(true);
                }
            }
            lastItemType = entity.getItemViewType();
        }
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-view statistic starts on every resume and ends in onPause, so each visible
        // stretch is reported separately.
        CarStatisticUtils.pvCarColorSelectedPageBegin("", "" + mSeriesId, "");
    }
    @Override
    public void onPause() {
        super.onPause();
        CarStatisticUtils.pvCarColorSelectedPagePageEnd();
    }

    private String getElementId(String colorName, int neishiType) {
        String encodeColorName = (colorName);

        if ("全部颜色".equals(encodeColorName)) {
            return "1";
        }else if (neishiType == 1) {
            return "3";
        }else {
            return "2";
        }
    }

    /**
     * Gives colour cells side insets and leaves headers and other rows flush. Its pixel sizes are
     * computed once, from the fragment's context, when initView creates it.
     */
    class FilterItemDecoration extends RecyclerView.ItemDecoration {
        int padding_10 = ScreenUtils.dpToPxInt(CarPicFilterFragment.this.getContext(), 10);
        int padding_15 = ScreenUtils.dpToPxInt(CarPicFilterFragment.this.getContext(), 15);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = parent.getAdapter();
            int layoutType = adapter.getItemViewType(position);
            // The span index comes from the same lookup the grid uses, so 0 means the cell sits in
            // the left column.
            int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, 2);

            LogUtil.d(TAG, "position: "+position+", spanIndex: "+spanIndex);

            // A left cell gets 20dp on the outer edge and half of 15dp, rounded down in pixels, on
            // the inner edge. A right cell mirrors this. At 3x density, that is 60px outside and
            // 22px inside.
            if (layoutType == 1) {
                if (spanIndex == 0) {//左
                    outRect.left = padding_10 * 2;
                    outRect.right = padding_15 / 2;
                }else {
                    outRect.right = padding_10 * 2;
                    outRect.left = padding_15 / 2;
                }
            }else if (layoutType == 2) {
                outRect.set(0, 0, 0, 0);
            }else if (layoutType == 3) {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

}
