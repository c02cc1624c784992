/*
 * Base fragment for a refreshable, pageable list. onCreate calls bindCreate, and onCreateView
 * inflates a fixed layout, wires the refresh layout, RecyclerView and error view, then calls
 * initData. Subclasses supply the layout manager, adapter, refresh styling and loading, and report
 * results through refreshDataSuccess and addMoreDataSuccess, which feed the adapter and close the
 * matching spinner. Pull-to-refresh and load-more go to onRefreshData and onLoadMoreData, while
 * the error view's retry goes to refreshData.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.GYMoreLayout;
import com.calbedor.main.carspeed.R;
import com.calbedor.message.adapter.CommunalAdapter;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * loading ，error，refresh，recycleView，dataList<T>, error
 */

public abstract class BaseCarDetailFragment<D, VH extends RecyclerView.ViewHolder> extends BaseScrollFragment {

    /**
     * Returned by getScrollOffsexY; nothing here changes it, so subclasses have to keep it current
     * as the list scrolls.
     */
    public int mScrollOffsetY;
    public GYErrorLayout vErrorLayout;
    public SmartRefreshLayout vRefreshLayout;
    public RecyclerView vRecyclerView;
    private CommunalAdapter<D, VH> mAdapter;

    public abstract void bindCreate();

    public abstract void bindRecyclerViewLinearLayoutManager();

    public void onRefreshData() {
    }

    public void onLoadMoreData() {
    }

    public abstract void bindRefreshView(SmartRefreshLayout refreshLayout);

    public abstract CommunalAdapter<D, VH> getAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindCreate runs before any view exists, so it must not touch the view fields, which stay
        // null until onCreateView.
        bindCreate();
    }

    @Override
    public void onSkinChangedFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_price_car, null);
        initView(view);
        // initData runs after initView, so the adapter and views are ready when a subclass starts
        // loading.
        initData();
        return view;
    }

    private void initView(View view) {
        vRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        vRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        // vRecyclerView is assigned first so this hook can set its layout manager.
        bindRecyclerViewLinearLayoutManager();
        // getAdapter is called once here; this stored instance is the one refreshDataSuccess and
        // addMoreDataSuccess update, so later getAdapter results do not reach those methods.
        mAdapter = getAdapter();
        vRecyclerView.setAdapter(mAdapter);

        vErrorLayout = (GYErrorLayout) view.findViewById(R.id.price_car_error_layout);
        final GYMoreLayout moreLayout = (GYMoreLayout) view.findViewById(R.id.gy_more_layout);
        vErrorLayout.showLoading();
        vErrorLayout.setStyle(false);
        moreLayout.setTextMode(true);
        vErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                refreshData();
            }

            @Override
            public void onNoDataStatusAction(View view) {
            }
        });
        bindRefreshView(vRefreshLayout);
        vRefreshLayout.setOnRefreshListener(refreshLayout -> onRefreshData()).setOnLoadMoreListener(refreshLayout -> onLoadMoreData());
    }

    public abstract void refreshData();

    public abstract void initData();

    //////////////////////////////////////////////////////////////////////////////////////////
    ///
    ///                                     View相关
    ///
    //////////////////////////////////////////////////////////////////////////////////////////

    public void showNetFailed() {
        // Making the error view focusable, clickable and enabled lets it receive taps over the
        // list.
        vErrorLayout.setFocusable(true);
        vErrorLayout.setClickable(true);
        vErrorLayout.setEnabled(true);
        vErrorLayout.setLoadingType(1);
        vErrorLayout.setVisibility(View.VISIBLE);
        vErrorLayout.setNoDataContent("请刷新重试");
    }

    public void refreshDataSuccess(List<D> items) {
        // mAdapter is null only if getAdapter returned null; the items are then dropped and
        // finishRefresh is not reached, so the refresh spinner keeps running.
        if (mAdapter == null) return;
        mAdapter.setData(items);
        vRefreshLayout.finishRefresh(true);
    }

    public void addMoreDataSuccess(List<D> items) {
        if (mAdapter == null) return;
        // Appends rather than replaces, then closes the load-more spinner.
        mAdapter.addMoreValue(items);
        vRefreshLayout.finishLoadMore(true);
    }

    @Override
    public View getScrollableView() {
        return vRecyclerView;
    }

    @Override
    public int getScrollOffsexY() {
        return mScrollOffsetY;
    }
}
