/*
 * Shows the price cards for one car series in a vertical list inside a series detail screen.
 * bindCreate reads the series and spec ids from the fragment arguments. The list setup adds
 * spacing and reports each card when it is exposed. initData, refreshData and onRefreshData all
 * issue the same full request through PriceCarQueryServant. An empty result shows the no-data
 * state. A failure shows the error state. Any other result is reported per item and then handed to
 * refreshDataSuccess.
 */
package com.calbedor.main.carspeed.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.adapter.CarPriceAdapter;
import com.calbedor.message.adapter.CommunalAdapter;
import com.calbedor.main.carspeed.bean.CarPriceEntity;
import com.calbedor.main.carspeed.fragment.seriessummary.base.BaseCarDetailFragment;
import com.calbedor.main.carspeed.servant.PriceCarQueryServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.NetUtil;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 车系详情页 - 价格视图
 */

public class CarPriceFragment extends BaseCarDetailFragment<CarPriceEntity, CarPriceAdapter.Holder> {

    /**
     * Stays 0 when no arguments are set, and is sent as a string, so id 123 goes out as "123".
     */
    private int mSeriesId;
    private int mSpecId = 0;
    private String mCityId;
    private PriceCarQueryServant mServant;
    private LinearLayoutManager vLinearLayoutManager;
    private CarPriceAdapter mCarPriceAdapter;


    private final CarPriceAdapter.OnItemListener itemListener = (bean, position) -> {
    };


    @Override
    public void bindCreate() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key yields 0, so the request then carries "0".
            mSeriesId = arguments.getInt("seriesid", 0);
            mSpecId = arguments.getInt("specid", 0);
        }
        // The city is read once at creation, so a later city change is not picked up here.
        mCityId = getCityId();
    }

    @Override
    public void bindRecyclerViewLinearLayoutManager() {
        vLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration();
        vRecyclerView.addItemDecoration(spaceItemDecoration);
        vRecyclerView.setLayoutManager(vLinearLayoutManager);

        // The adapter position is reported as a 1-based rank: position 0 is sent as "1". Positions
        // with no item are skipped.
        ItemViewReporterFactory.getItemReporter(vRecyclerView).setOnExposeCallback((view, position) -> {
            // 需求流程：若控件在“展示状态”，进行上报；
            if (getAdapter() != null) {
                CarPriceEntity bean = getAdapter().getItem(position);
                if (bean != null) {
                    CarStatisticUtils.seriesDetailPagePriceCardShow(mSeriesId + "", bean.specid, String.valueOf(position + 1));
                }
            }
        });
    }

    @Override
    public void initData() {
        loadCarPriceData(true);
    }

    /**
     * Turns the chosen city id into a string by appending an empty string.
     */
    private String getCityId() {
        return LocationHelperWrapper.getChoseCityId() + "";
    }


    @Override
    public CommunalAdapter<CarPriceEntity, CarPriceAdapter.Holder> getAdapter() {
        // The adapter is created lazily and only once, so the exposure callback and the base class
        // both get the same instance.
        if (mCarPriceAdapter == null) {
            mCarPriceAdapter = new CarPriceAdapter(getActivity(), null);
        }
        return mCarPriceAdapter;
    }

    @Override
    public void refreshData() {
        loadCarPriceData(true);
    }

    @Override
    public void onRefreshData() {
        loadCarPriceData(true);
    }

    @Override
    public void bindRefreshView(SmartRefreshLayout refreshLayout) {
        // Both pull-to-refresh and load-more are turned off, so the whole list always arrives in a
        // single request.
        refreshLayout.setEnableRefresh(false);
        vRefreshLayout.setEnableLoadMore(false);
        vErrorLayout.setLayoutBackgroundResource(R.color.transparent);
    }


    /**
     * Only a refresh checks connectivity first. Every caller here passes true, so being offline
     * always shows the network failure view and sends no request.
     */
    private void loadCarPriceData(final boolean isRefresh) {
        if (!NetUtil.CheckNetState() && isRefresh) {
            showNetFailed();
            return;
        }
        // The servant is created on the first load and reused for later reloads.
        if (mServant == null) {
            mServant = new PriceCarQueryServant();
        }
        mServant.getCarPriceRequest(isRefresh, mSeriesId + "", mSpecId + "", new NetResponseListener<ArrayList<CarPriceEntity>>() {

                    @Override
                    public void onResponse(int MojorKey, ArrayList<CarPriceEntity> data, EDataFrom dataFrom, Object Tag) {
                        // Both callbacks return early once the fragment is detached, so no views
                        // are touched after it leaves its activity.
                        if (!isAdded()) return;
                        if (EmptyUtil.isEmpty(data)) {
                            vErrorLayout.setVisibility(View.VISIBLE);
                            // 3: 无数据
                            vErrorLayout.setLoadingType(3);
                        } else {
                            // Request statistics go out before the list is shown, one event per
                            // returned item.
                            reportVideoListReq(data);
                            vErrorLayout.setVisibility(View.GONE);
                            refreshDataSuccess(data);
                        }
                    }

                    @Override
                    public void onFailed(int majorKey, AHError error, Object Tag) {
                        if (!isAdded()) return;
                        // The error layout is made focusable, clickable and enabled before it is
                        // switched to the failure type.
                        vErrorLayout.setFocusable(true);
                        vErrorLayout.setClickable(true);
                        vErrorLayout.setEnabled(true);
                        // 1: 加载失败
                        vErrorLayout.setLoadingType(1);
                        vErrorLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStart(Object Tag) {

                    }
                });
    }

    /**
     * Each item is sent with its series id, spec id and 1-based list rank, so the third item is
     * reported with "3". A null list sends nothing.
     */
    private void reportVideoListReq(ArrayList<CarPriceEntity> data) {
        if (data != null) {
            int dataSize = data.size();

            for (int i = 0; i < dataSize; i++) {
                CarPriceEntity carPriceEntity = data.get(i);
                CarStatisticUtils.seriesDetailPagePriceCardReq(
                        mSeriesId + "",
                        carPriceEntity.specid,
                        String.valueOf(i + 1)
                );
            }
        }
    }

    /**
     * Stores the offset in the inherited field without changing any view state.
     */
    public void setScrollOffsetY(int scrollOffsetY) {
        this.mScrollOffsetY = scrollOffsetY;
    }


    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets 8dp below it and 12dp on each side, converted to pixels on each
            // call. No top offset is set.
            outRect.bottom = ScreenUtils.dpToPxInt(parent.getContext(), 8);
            outRect.left = ScreenUtils.dpToPxInt(parent.getContext(), 12);
            outRect.right = ScreenUtils.dpToPxInt(parent.getContext(), 12);
        }
    }

}
