/*
 * Fills in CommunalFragment's hooks to build the official-activity notice list; the list helper
 * mRRVUtil is inherited. The page-view values are set before the base onViewCreated runs. init
 * then sets up pull-to-refresh, exposure reporting for visible items and the MessageModel, and
 * starts the first load. Each load asks the model for notices keyed by the uniqueid of the
 * adapter's first item and appends the result through refreshDataSuccessAddMore. A failed load
 * shows the error view only while nothing is listed.
 */
package com.calbedor.message.page.notify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory;
import com.calbedor.lib.util.statistical.recycler.OnExposeCallback;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.RefreshHeadWithJson;
import com.calbedor.message.R;
import com.calbedor.message.adapter.CommunalAdapter;
import com.calbedor.message.adapter.notify.NoticeActivityAdapter;
import com.calbedor.message.bean.NoticeActivityBean;
import com.calbedor.message.bean.NetError;
import com.calbedor.message.model.BaseModel;
import com.calbedor.message.model.MessageModel;
import com.calbedor.message.page.CommunalFragment;
import com.calbedor.message.utils.ChatUtil;
import com.calbedor.message.utils.ClickUtil;
import com.calbedor.message.utils.RouterUtil;
import com.calbedor.message.utils.StatisticalUtil;

import java.util.List;

/**
 * 官方活动 (message centre page 2 of message SchemeActivity): the notices of the Periodical_activity_notice channel,
 * newest first, paged by the first item's uniqueid; a tap on the detail opens its activityurl;
 * the top-bar "设置" opens the notice settings of this channel.
 */
public class NoticeActivityFragment extends CommunalFragment<NoticeActivityBean, NoticeActivityAdapter.Holder> implements NoticeActivityAdapter.NoticeActivityListener {

    /**
     * Created in init, so initBindData cannot run before init has.
     */
    private MessageModel model;

    @Override
    public CommunalAdapter adapter() {
        return new NoticeActivityAdapter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before the base onViewCreated, so the page-view values are in place for whatever the
        // base does there.
        setPagePv();
        super.onViewCreated(view, savedInstanceState);
    }

    private void setPagePv() {
        // Fixed area id for this page; it is also passed into the page-view params below.
        mPvareaId = "6850337";
        setPvLabel("svideo_msg_activity_notice");
        setPvParams(StatisticalUtil.params_msg_pv(mPvareaId));
    }

    @Override
    public void init() {
        mRRVUtil.setEnableRefresh(true, false);
        ((RefreshHeadWithJson) getView().findViewById(R.id.meslib_refresh_head)).setTextMode(true);
        ((GYErrorLayout) getView().findViewById(R.id.meslib_error_layout)).setStyle(false);

        ItemViewReporterFactory.getItemReporter(mRRVUtil.mRecyclerView).setOnExposeCallback(new OnExposeCallback() {
            @Override
            public void onItemViewVisible(View itemView, int position) {
                // Skips positions that are no longer in the adapter, so getItem is never asked for
                // an item past the end.
                if (mRRVUtil.getAdapter() != null && mRRVUtil.getAdapter().getItemCount() > position) {
                    StatisticalUtil.svideo_msg_activity_notice_show(mRRVUtil.getAdapter().getItem(position));
                }
            }
        });

        model = new MessageModel();
        // Called for this channel before the first list request; no result is taken from it here.
        model.getRemoteHistoryPredicateList(ChatUtil.Periodical_activity_notice);

        onRefreshData();
    }

    @Override
    public void onTopBarRightClick() {
        StatisticalUtil.svideo_msg_activity_notice_set_click(1);
        RouterUtil.openNoticeSetting(getActivity(), "2");
    }

    @Override
    public String topbarRightTitle() {
        return "设置";
    }

    @Override
    public String topbarTitle() {
        return "官方活动";
    }

    /**
     * Taps on the item body do nothing; only the detail area reacts.
     */
    @Override
    public void OnItemClick(NoticeActivityBean bean, int position) {
    }

    @Override
    public void onItemDetailClick(NoticeActivityBean bean, int position) {
        // Without a link there is nothing to open and nothing is counted.
        if (bean == null || TextUtils.isEmpty(bean.activityurl)) {
            return;
        }
        // Quick repeated taps are dropped, so the link opens and the click is reported only once.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        StatisticalUtil.svideo_msg_activity_notice_click(bean);
        RouterUtil.openActivity(getActivity(), bean.activityurl);
    }

    @Override
    public void onRefreshData() {
        // The base refresh runs first, and then the request for this channel.
        super.onRefreshData();
        initBindData();
    }

    private void initBindData() {
        // The first item's uniqueid marks what is already shown; it is 0 when the list is empty.
        model.getMessageActivitynoticelist(getFirstUniqueid(), new BaseModel.OnModelRequestCallback<List<NoticeActivityBean>>() {
            @Override
            public void onSuccess(List<NoticeActivityBean> beans) {
                mRRVUtil.refreshDataSuccessAddMore(beans);
            }

            @Override
            public void onFailure(NetError error) {
                // Errors surface, with a retry that repeats onRefreshData, only while the list is
                // still empty; when items are shown the failure is silent and they stay as they
                // are.
                if (getFirstUniqueid() == 0) {
                    mRRVUtil.refreshDataFaild(() -> onRefreshData());
                }
            }
        });
    }

    /**
     * Returns 0 when there is no adapter or no first item yet, for example before the first
     * successful load.
     */
    public long getFirstUniqueid() {
        long firstUniqueid = 0;
        if (mRRVUtil.getAdapter() != null && mRRVUtil.getAdapter().firstItemBean != null) {
            firstUniqueid = mRRVUtil.getAdapter().firstItemBean.uniqueid;
        }
        return firstUniqueid;
    }
}
