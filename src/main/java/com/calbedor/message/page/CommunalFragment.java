/*
 * Base class for message list pages: it inflates a shared layout with back button, title, optional
 * right button and a refreshable list, while subclasses supply the adapter, titles and loading
 * behaviour. onViewCreated runs initView, which builds the list helper and wires refresh and
 * load-more to overridable hooks, then initData, which shows loading, fills the top bar, attaches
 * the adapter and finally calls the subclass init.
 */
package com.calbedor.message.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.GYMoreLayout;
import com.calbedor.lib.view.RefreshHeadWithJson;
import com.calbedor.message.R;
import com.calbedor.message.adapter.CommunalAdapter;
import com.calbedor.message.view.RefreshRecyclerViewUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calmeria.architecture.ui.page.BaseFragment;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

/**
 * 通用列表
 *
 */

public abstract class CommunalFragment<D, VH extends RecyclerView.ViewHolder> extends BaseFragment {

    public ImageView mIvBack;

    public TextView mTvTitle;

    public TextView mTvRight;

    /**
     * Created in initView, so it is null before onViewCreated; subclasses use it to feed data into
     * the list and end loading states.
     */
    public RefreshRecyclerViewUtil<D, VH> mRRVUtil;

    /**
     * Read by initStatusBarStyle; a subclass sets it to get the status bar in the message
     * background colour.
     */
    public boolean isDark = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meslib_fragment_communal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }


    @Override
    public StatusBarStyleBean initStatusBarStyle() {
        if (getResources() == null || !isDark) {
            return new StatusBarStyleBean(true);
        }
        int color = getResources().getColor(R.color.meslib_message_bg, null);
        return new StatusBarStyleBean(color, false);
    }

    public void initView() {
        mIvBack = getView().findViewById(R.id.meslib_iv_back);
        mTvTitle = getView().findViewById(R.id.meslib_tv_title);
        mTvRight = getView().findViewById(R.id.meslib_tv_right);

        RefreshHeadWithJson mRefreshHead = getView().findViewById(R.id.meslib_refresh_head);
        // Header, footer and error view are configured here, before the list helper is built from
        // the same root view.
        mRefreshHead.setTextMode(true);
        GYMoreLayout mRefreshFooter = getView().findViewById(R.id.meslib_refresh_footer);
        mRefreshFooter.setTextMode(true);
        GYErrorLayout mErrorLayout = getView().findViewById(R.id.meslib_error_layout);
        mErrorLayout.setStyle(false);

        mRRVUtil = new RefreshRecyclerViewUtil<D, VH>(getView(), getContext(), true);
        mRRVUtil.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh and load-more call these hooks, which do nothing unless a
                // subclass overrides them.
                onRefreshData();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMoreData();
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    public void initData() {
        mRRVUtil.showLoading();
        mTvTitle.setText(topbarTitle());
        // The right button appears only for a non-empty title; INVISIBLE rather than GONE keeps
        // its space so the title layout does not shift.
        if (!TextUtils.isEmpty(topbarRightTitle())) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(topbarRightTitle());
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTopBarRightClick();
                }
            });
        } else {
            mTvRight.setVisibility(View.INVISIBLE);
        }
        // The adapter is attached before init, so subclass init can load data straight into it.
        mRRVUtil.setAdapter(adapter());

        init();
    }

    /**
     * init 最后初始化
     */
    public abstract void init();

    /**
     * 适配器
     */
    public abstract CommunalAdapter<D, VH> adapter();

    /**
     * 头部标题
     */
    public abstract String topbarTitle();

    /**
     * 头部右侧按钮
     */
    public abstract String topbarRightTitle();

    /**
     * 头部右侧按钮事件
     */
    public abstract void onTopBarRightClick();

    /**
     * 列表刷新
     */
    public void onRefreshData() {
    }

    /**
     * 列表加载更多
     */
    public void onLoadMoreData() {
    }

}
