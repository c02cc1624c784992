/*
 * Shows the car assistant message list inside the shared CommunalFragment list page, loads its
 * items from MessageModel, and opens an item's activity link when its detail is tapped. init sets
 * up the refresh header and error layout, registers an exposure logger, and then requests the
 * first batch. Each request sends the uniqueid of the adapter's first item, or 0 when there is
 * none, and the result goes to refreshDataSuccessAddMore. The page-view fields are set before the
 * superclass's onViewCreated runs.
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
import com.calbedor.message.adapter.notify.CarAssistantAdapter;
import com.calbedor.message.bean.CarAssistantBean;
import com.calbedor.message.bean.NetError;
import com.calbedor.message.model.BaseModel;
import com.calbedor.message.model.MessageModel;
import com.calbedor.message.page.CommunalFragment;
import com.calbedor.message.utils.ClickUtil;
import com.calbedor.message.utils.RouterUtil;
import com.calbedor.message.utils.StatisticalUtil;

import java.util.List;

/**
 * 闪辑－小助手
 */
public class CarAssistantFragment extends CommunalFragment<CarAssistantBean, CarAssistantAdapter.Holder> implements CarAssistantAdapter.CarAssistantListener {

    private MessageModel model;

    @Override
    public CommunalAdapter adapter() {
        // Passes this fragment as the listener, so the adapter's taps come back to OnItemClick and
        // onItemDetailClick.
        return new CarAssistantAdapter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setPagePv();//pv统计
        super.onViewCreated(view, savedInstanceState);
    }

    private void setPagePv() {
        mPvareaId = "6850341";
        setPvLabel("svideo_msg_car_helper");
        setPvParams(StatisticalUtil.params_msg_pv(mPvareaId));
    }

    @Override
    public void init() {
        // Pull-to-refresh is enabled here. The only list request in this class is made through
        // onRefreshData, which init and the retry callback both call.
        mRRVUtil.setEnableRefresh(true, false);
        ((RefreshHeadWithJson) getView().findViewById(R.id.meslib_refresh_head)).setTextMode(true);
        ((GYErrorLayout) getView().findViewById(R.id.meslib_error_layout)).setStyle(false);

        //埋点 闪辑-小助手-周期单子日志
        ItemViewReporterFactory.getItemReporter(mRRVUtil.mRecyclerView).setOnExposeCallback(new OnExposeCallback() {
            @Override
            public void onItemViewVisible(View itemView, int position) {
                // Exposure can report a position the adapter does not hold. With 5 items, position
                // 5 fails the count check and nothing is logged.
                if (mRRVUtil.getAdapter() != null && mRRVUtil.getAdapter().getItemCount() > position) {
                    StatisticalUtil.svideo_msg_car_helper_show(mRRVUtil.getAdapter().getItem(position));
                }
            }
        });

        // The model must exist before onRefreshData runs, because initBindData uses it.
        model = new MessageModel();
        model.getRemoteHistoryPredicateList("p_ckynewapp_carassistant001");

        onRefreshData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTopBarRightClick() {

    }

    @Override
    public String topbarRightTitle() {
        return null;
    }

    @Override
    public String topbarTitle() {
        return "闪辆小助手";
    }

    @Override
    public void OnItemClick(CarAssistantBean bean, int postion) {
    }

    @Override
    public void onItemDetailClick(CarAssistantBean bean, int postion) {

        // Items with no activityurl have nowhere to open, so the tap is dropped before the
        // debounce check and before anything is logged.
        if (bean == null || TextUtils.isEmpty(bean.activityurl)) {
            return;
        }

        //防抖动
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        StatisticalUtil.svideo_msg_car_helper_click(bean);
        RouterUtil.openActivity(getActivity(), bean.activityurl);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        initBindData();
    }

    private void initBindData() {
        model.getMessageCarassistantlist(getFirstUniqueid(), new BaseModel.OnModelRequestCallback<List<CarAssistantBean>>() {
            @Override
            public void onSuccess(List<CarAssistantBean> carAssistantBeans) {
                mRRVUtil.refreshDataSuccessAddMore(carAssistantBeans);
            }

            @Override
            public void onFailure(NetError error) {
                // The error layout with a retry is requested only while nothing is loaded, which
                // means the first uniqueid is 0. Once rows are shown, a failed request asks for no
                // failure UI.
                if (getFirstUniqueid() == 0) {
                    mRRVUtil.refreshDataFaild(() -> onRefreshData());
                }
            }
        });

    }

    /**
     * Returns the uniqueid of the adapter's first item, or 0 when there is no adapter or first
     * item. For example, a list headed by uniqueid 880 makes the next request send 880.
     */
    public long getFirstUniqueid() {
        long lastUniqueid = 0;
        //获取加载到rv的数据 最新一条数据的uniqueid
        if (mRRVUtil.getAdapter() != null && mRRVUtil.getAdapter().firstItemBean != null) {
            lastUniqueid = mRRVUtil.getAdapter().firstItemBean.uniqueid;
        }
        return lastUniqueid;
    }

}
