/*
 * Shows the user's follower list with pull-to-refresh and load-more, built on
 * RefreshRecyclerViewUtil and MessageModel. onViewCreated runs setPagePv, initView and initData in
 * that order. initView creates mRRVUtil and wires the refresh and load-more listeners, and
 * initData then sets the adapter and exposure logger and starts the first refreshData. Both
 * refresh and load-more send the uniqueid of the adapter's last item. An avatar tap opens the
 * user's profile, and a follow-button tap opens a bottom sheet whose result is written back into
 * that row.
 */
package com.calbedor.message.page.notify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory;
import com.calbedor.lib.util.statistical.recycler.OnExposeCallback;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.GYMoreLayout;
import com.calbedor.lib.view.RefreshHeadWithJson;
import com.calbedor.message.R;
import com.calbedor.message.adapter.notify.FansAdapter;
import com.calbedor.message.bean.FansBean;
import com.calbedor.message.bean.NetError;
import com.calbedor.message.model.BaseModel;
import com.calbedor.message.model.MessageModel;
import com.calbedor.message.utils.ClickUtil;
import com.calbedor.message.utils.RouterUtil;
import com.calbedor.message.utils.StatisticalUtil;
import com.calbedor.message.view.AttentionBottomSheet;
import com.calbedor.message.view.RefreshRecyclerViewUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calmeria.architecture.ui.page.BaseFragment;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

import java.util.List;

/**
 * 粉丝
 */
public class FansFragment extends BaseFragment implements FansAdapter.IListener {

    /**
     * Owns the list, its adapter and its refresh state. It is created in initView, so every method
     * that touches it needs initView to have run first.
     */
    private RefreshRecyclerViewUtil<FansBean, FansAdapter.Holder> mRRVUtil;
    private ImageView ivBack;
    private MessageModel model;
    private boolean isDark = false;//是否显示暗黑模式
    /**
     * One sheet is built in initView and reused for every follow-button tap.
     */
    private AttentionBottomSheet mBottomSheet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meslib_fragment_fans, container, false);
    }

    @Override
    public StatusBarStyleBean initStatusBarStyle() {
        // When isDark is set and resources are available, the status bar takes the message
        // background colour with the false flag. Otherwise the single-flag style is returned.
        if (getResources() != null && isDark) {
            return new StatusBarStyleBean(getResources().getColor(R.color.meslib_message_bg, null), false);
        }
        return new StatusBarStyleBean(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPagePv();//pv统计
        initView();
        initData();
    }

    private void setPagePv() {
        mPvareaId = "6850336";
        setPvLabel("svideo_msg_fans");
        setPvParams(StatisticalUtil.params_msg_pv(mPvareaId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {

        ivBack = getView().findViewById(R.id.meslib_iv_back);

        // This instance must exist before initData calls showLoading and setAdapter on it.
        mRRVUtil = new RefreshRecyclerViewUtil<>(getView(), getContext(), false);

        //刷新UI相关
        ((RefreshHeadWithJson) getView().findViewById(R.id.meslib_refresh_head)).setTextMode(true);
        ((GYMoreLayout) getView().findViewById(R.id.meslib_refresh_footer)).setTextMode(true);
        ((GYErrorLayout) getView().findViewById(R.id.meslib_error_layout)).setStyle(false);

        //==========================================================================================事件部分
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        //刷新回调
        mRRVUtil.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                moreData();
            }
        });


        mBottomSheet = new AttentionBottomSheet(getContext());

    }

    @Override
    public void onItemIconClick(FansBean bean) {
        // A null bean is ignored before the debounce check, so nothing is logged or opened.
        if (bean == null) {
            return;
        }

        //防抖动
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        //埋点 闪辑-粉丝页-信息点击日志
        StatisticalUtil.svideo_msg_fans_head_click();
        RouterUtil.openUserInfo(getActivity(), String.valueOf(bean.uid), bean.uname, mPvareaId);

    }

    @Override
    public void onItemAttentionClick(FansBean bean, int postion) {
        if (bean == null) {
            return;
        }

        //防抖动
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        // 闪辑-公共-关注按钮点击事件
        StatisticalUtil.svideo_public_attention_button_fourstatus_click(bean);
        //点击功能
        mBottomSheet.showConfirm(bean.fstatus, String.valueOf(bean.uid), new AttentionBottomSheet.OnListener() {
            @Override
            public void onAddSuccess(int fstatus) {
                if (mRRVUtil.mAdapter != null) {
                    bean.fstatus = fstatus;
                    mRRVUtil.mAdapter.notifyItemChanged(postion);
                }
            }

            @Override
            public void onDeleteSuccess(int fstatus) {
                if (mRRVUtil.mAdapter != null) {
                    bean.fstatus = fstatus;
                    mRRVUtil.mAdapter.notifyItemChanged(postion);
                }
            }
        });


    }


    private void initData() {

        // Loading is shown before the adapter is set and before the first request, which then
        // reports to refreshDataSuccess or refreshDataFaild.
        mRRVUtil.showLoading();
        //初始化加载
        model = new MessageModel();
        // The adapter is created here rather than in initView. It must be set before refreshData,
        // because getLastUniqueid reads its lastItemBean.
        mRRVUtil.setAdapter(new FansAdapter(getContext(), this));

        //埋点 闪辑-粉丝页-关注按钮科普日志
        ItemViewReporterFactory.getItemReporter(mRRVUtil.mRecyclerView).setOnExposeCallback(new OnExposeCallback() {
            @Override
            public void onItemViewVisible(View itemView, int position) {
                // Positions at or past the item count are skipped, so getItem is asked only for
                // indices the adapter holds.
                if (mRRVUtil.getAdapter() != null && mRRVUtil.getAdapter().getItemCount() > position) {
                    StatisticalUtil.svideo_public_attention_button_fourstatus_show(mRRVUtil.getAdapter().getItem(position));
                }
            }
        });

        // Called once per view creation with this page's key, before the first list request.
        model.getRemoteHistoryPredicateList("p_ckynewapp_followme001");
        refreshData();
    }

    /**
     * Returns the uniqueid of the adapter's last item, or 0 if there is none. For example, with
     * rows ending at uniqueid 1500 the next request sends 1500.
     */
    public long getLastUniqueid() {
        long lastUniqueid = 0;
        //获取加载到rv的数据 最新一条数据的uniqueid
        if (mRRVUtil.getAdapter() != null && mRRVUtil.getAdapter().lastItemBean != null) {
            lastUniqueid = mRRVUtil.getAdapter().lastItemBean.uniqueid;
        }
        return lastUniqueid;
    }

    private void refreshData() {

        // mRRVUtil.refreshData runs before getLastUniqueid is read, so the id sent comes from
        // whatever the adapter holds after that call.
        mRRVUtil.refreshData();

        model.getMessageFollowerlist(getLastUniqueid(), new BaseModel.OnModelRequestCallback<List<FansBean>>() {
            @Override
            public void onSuccess(List<FansBean> beans) {
                mRRVUtil.refreshDataSuccess(beans);
            }

            @Override
            public void onFailure(NetError error) {
                // On failure, the error layout's retry repeats the whole of refreshData, including
                // the mRRVUtil.refreshData step.
                mRRVUtil.refreshDataFaild(new RefreshRecyclerViewUtil.OnLoadListener() {
                    @Override
                    public void onLoadClick() {
                        refreshData();
                    }
                });

            }
        });

    }

    private void moreData() {

        // Load-more uses the same request and the same id rule as refresh, but hands its results
        // to LoadMoreDataSuccess. A failure goes to LoadMoreDataFaild with no retry callback.
        model.getMessageFollowerlist(getLastUniqueid(), new BaseModel.OnModelRequestCallback<List<FansBean>>() {
            @Override
            public void onSuccess(List<FansBean> fansBeans) {
                mRRVUtil.LoadMoreDataSuccess(fansBeans);
            }

            @Override
            public void onFailure(NetError error) {
                mRRVUtil.LoadMoreDataFaild();
            }
        });
    }


}
