/*
 * Shows the summary page for one car series that is on sale, driving a presenter that does all
 * view work. Two loads run side by side: base data, taken from what the host passed through
 * setInitBaseData on first display or fetched again on retry, and operate data, fetched on every
 * load. A single shared listener sends each response to the right handler by its major key.
 * Operate data reaches the views only once base handling has finished and the operate entity is
 * present, and whichever of the two finishes second triggers it. The presenter reads page state
 * back through mIOnGetParamsListener, while the lifecycle methods pair the EventBus subscription
 * and the page-view start and end reports, and onDestroy releases listeners, the receiver, the
 * cookies and pending handler messages.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import androidx.fragment.app.Fragment;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.SeriesMainActivity;
import com.calbedor.main.carspeed.activitys.base.CarBaseFragment;
import com.calbedor.main.carspeed.bean.DataChangeEvent;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesInvoicePriceEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryPopInfoEntity;
import com.calbedor.main.carspeed.bean.specsummary.SpecClueInfo;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.clueinfo.SeriesPopInfoConditionHelper;
import com.calbedor.main.carspeed.fragment.seriessummary.base.ISeriesFunctionPresenter;
import com.calbedor.main.carspeed.servant.SellingSeriesSummaryOperateServant;
import com.calbedor.main.carspeed.servant.SeriesSummaryBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.storage.utils.CarSpHelper;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.SeriesBrowseTaskHelper;
import com.calbedor.main.carspeed.util.StartupRecordHelper;
import com.calbedor.main.carspeed.util.pv.PVSeriesSummaryUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calmeria.architecture.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 车系在售车摘要
 */
public class SellingSeriesSummaryFragment extends CarBaseFragment {
    /**
     * Tag used by every log call in this fragment.
     */
    public static final String TAG = "SellingSeriesSummary";
    /**
     * Created in initView during onCreateView, so it is still null when onCreate's posted work and
     * earlier callbacks run; some callers check for null first.
     */
    private ISeriesFunctionPresenter mISellingSeriesFunctionPresenter;

    private int mSeriesId;
    private String mSeriesTime;

    //int
    private int cityId = 0;
    private int mViewPagerIndex = 0;//定位到某个tab
    private int mADvertId;//开屏广告落地页
    private int mOption;//  开屏广告落地页点击情况

    private SeriesInvoicePriceEntity mInvoicePriceEntity;
    private boolean isADLoaded = false;
    private AdvertItemBean advertItem;
    private boolean showClueInfo = true;
    private SpecClueInfo mSpecClueInfo;

    private boolean isPopInfoLoaded = false;
    private boolean isInvoicePriceLoaded = false;
    private SeriesPopInfoConditionHelper mPopInfoConditionHelper;
    private SeriesSummaryPopInfoEntity mSeriesPopInfo;
    /**
     * Key under which StartupRecordHelper records timing markers and posts events; it is released
     * on a base failure and in onDestroy.
     */
    private int key;
    private int mFromType;

    private String mActiveNum;
    private String mDreamCarStatus;
    private String mPvareaId;

    /**
     * Broadcast action handled by mBroadcastReceiver to refresh the comparison count and the
     * list's comparison state.
     */
    public static final String ACTION_REFRESH_VS_COUNT = "ACTION_REFRESH_VS_COUNT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every id stays 0 and every string stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSeriesId = bundle.getInt("seriesid", 0);
            mADvertId = bundle.getInt("advertid", 0);
            mViewPagerIndex = bundle.getInt("positionid", 0);
            mOption = bundle.getInt("option", 0);
            key = bundle.getInt("key", 0);
            mFromType = bundle.getInt("fromtype", 0);
            mSeriesTime = bundle.getString("seriestime");
            mActiveNum = bundle.getString("activenum");
            mPvareaId = bundle.getString("pvareaid");
        }

        // City captured once here; onResume compares the current city with it to decide between
        // reporting a page view and asking the activity to reload.
        cityId = LocationHelperWrapper.getChoseCityId();

        // Deferred to a later message on getHander() instead of running inside onCreate; the
        // receiver, the cookies and the browse record are set up in that order.
        getHander().post(() -> {
            registerUIReceiver();
            setCookie();
            recordBrowseHistory();
        });

        // Helper used in onRefreshBaseUI to record that this series was browsed today.
        mPopInfoConditionHelper = new SeriesPopInfoConditionHelper(1);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        StartupRecordHelper.recordStart(key, "mainThread1BeginTime");
        View view = inflater.inflate(R.layout.selling_series_summary_fragment_layout, null);
        openThread = false;
        initView(view);
        // The first load passes init as true, so base data comes from the entity set through
        // setInitBaseData and no base request is sent.
        loadDatas(true);
        return view;
    }

    /**
     * 注册UI广播接收者
     */
    private void registerUIReceiver() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_REFRESH_VS_COUNT);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        activity.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Records the browse every time, then asks for the browse reward only while reporting is
     * allowed and has not yet succeeded.
     */
    private void recordBrowseHistory() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        SeriesBrowseTaskHelper.recordBrowseHistory(mSeriesId, mFromType);
        if (!CarSpHelper.getBrowseTaskCanReport() || CarSpHelper.getBrowseTaskReported()) {
            return;
        }
        SeriesBrowseTaskHelper.requestForReward(rewardResultBean -> {
            if (getHander() != null) {
                // The result is handled in a posted task that checks the activity and fragment
                // again, because the page may have closed while the request ran.
                getHander().post(() -> {
                    if (rewardResultBean == null || getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                        return;
                    }
                    // Set only for a non-null result on a live page, so a failed or empty result
                    // leaves the reward request open for a later browse.
                    CarSpHelper.setBrowseTaskReported(true);
                });
            }
        });
    }

    /**
     * Events reach this method only between onResume, which registers, and onPause, which
     * unregisters.
     */
    @Subscribe
    public void onEventMainThread(DataChangeEvent eventBusWrapper) {
        DataChangeEvent dataChangeEvent = eventBusWrapper;
        switch (dataChangeEvent.getEvent()) {
            // Stores the ad and marks it loaded; fillSDKAdUI applies it only if operate data has
            // already completed, otherwise onRefreshOperateUI applies it later.
            case 1012://同广告详情
                advertItem = (AdvertItemBean) eventBusWrapper.getObj();
                isADLoaded = true;
                fillSDKAdUI();
                break;
            case 999:
                isADLoaded = true;
                // For this event the payload is expected to be a Boolean that says whether clue
                // info is shown.
                showClueInfo = (Boolean) eventBusWrapper.getObj();
                break;
            case 1013:
                if(mISellingSeriesFunctionPresenter != null){
                    mISellingSeriesFunctionPresenter.resetFloatTop();
                }
                break;
            default:
                break;
        }
    }


    private int mStatusHeight;

    private void initView(View parentView) {
        // Notch-aware status bar height, handed to the presenter through getStatusHeight.
        mStatusHeight = StatusBarUtils.getStatusNotchProperty(getActivity()).getNotchStatusHeight();//状态栏的兼容的高度
        StartupRecordHelper.recordStart(key, "mainThread1LoadTime");
        // The presenter gets the params listener so it can read series ids, entities and flags
        // from this fragment.
        mISellingSeriesFunctionPresenter = new SellingSeriesFunctionPresenterImpl(getContext(), parentView, mIOnGetParamsListener);

        mErrorLayout = parentView.findViewById(R.id.errorlayout);
        // Loading stays visible until onRefreshBaseUI hides it or switches to loading type 1.
        mErrorLayout.showLoading();
        mErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {
                retryRequest();
            }

            @Override
            public void onFailStatusAction(View view) {
                retryRequest();
            }
            // Without a network, type 1 is shown, the same type used for base failures; otherwise
            // both loads are sent again with init false, so base data is fetched from the network.
            private void retryRequest() {
                if (!NetUtil.CheckNetState()) {
                    mErrorLayout.setLoadingType(1);
                } else {
                    mErrorLayout.setVisibility(View.VISIBLE);
                    mErrorLayout.setLoadingType(4);
                    loadDatas(false);
                }
            }
        });
        StartupRecordHelper.recordStart(key, "mainThread2BeginTime");

    }

    private void fillSDKAdUI() {
        // Both conditions must hold: an ad event has arrived since the last loadDatas, which
        // clears isADLoaded, and the operate request has finished; this method is called from both
        // sides.
        if (isADLoaded && mIsLoadCompleteOperate) {
            try {
                updateClueInfo(showClueInfo);
                if (mISellingSeriesFunctionPresenter != null) {
                    mISellingSeriesFunctionPresenter.updateGlodADInfo(advertItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void loadDatas(boolean init) {
        // Cleared so handleOperate cannot apply operate data until the base UI for this load has
        // been handled.
        mIsHandlerBaseInfo = false;
        // The listener and the servants are created once and reused for retries; onDestroy
        // detaches and nulls the servants.
        if (mNetResponseListener == null) {
            mNetResponseListener = new CommonResponseListener();
        }

        if (mSeriesSummaryBaseServant == null) {
            mSeriesSummaryBaseServant = new SeriesSummaryBaseServant();
        }
        isADLoaded = false;
        mIsLoadCompleteBase = false;
        mSeriesSummaryBaseServant.setParams(mSeriesId, cityId);
        if (init) {//快速显示UI不做网络请求
            // If the host never set an entity, this passes null and onRefreshBaseUI shows the
            // failure state.
            baseResponseCallBack(mSeriesSummaryEntity, init);
            if (mParentErrorLayout != null) {
                // The host page's error layout is hidden only on the first, cached display.
                mParentErrorLayout.hideView();
            }
        } else {
            mSeriesSummaryBaseServant.getSeriesSummary(mNetResponseListener);
        }
        // Operate data is requested on both paths, at the same time as base data, so its response
        // may arrive before or after base handling.
        loadSeriesOperate();
    }

    private void loadSeriesOperate() {
        // Clearing the flag and the old entity makes notifyOperateState and handleOperate wait for
        // this request's response.
        mIsLoadCompleteOperate = false;
        if (mSummaryOperateServant == null) {
            mSummaryOperateServant = new SellingSeriesSummaryOperateServant();
        }
        mSeriesOperateEntity = null;
        mSummaryOperateServant.setParams(mSeriesId, cityId);
        mSummaryOperateServant.getSeriesSummaryOperate(mNetResponseListener);
    }

    private void baseResponseCallBack(SeriesSummaryEntity seriesSummaryEntity, boolean init) {
        // Marked complete even when the entity is null; isLoadComplate reports this flag to the
        // presenter.
        mIsLoadCompleteBase = true;
        mSeriesSummaryEntity = seriesSummaryEntity;
        onRefreshBaseUI(init);
    }

    private void onRefreshBaseUI(boolean init) {
        LogUtil.d(TAG, "onRefreshUISuccess--init-->" + init);
        // Missing base info ends the load here: the failure layout is shown, the startup record is
        // released and no presenter view is set up.
        if (mSeriesSummaryEntity == null || mSeriesSummaryEntity.getSeriesBaseInfo() == null) {
            mErrorLayout.setLoadingType(1);
            StartupRecordHelper.release(key);
            return;
        }

        mPopInfoConditionHelper.recordBrowseSeriesCurrentDay(mSeriesId);
        // Float layer, top bar, base info, bottom bar and head view are set up in this order
        // before the tabs.
        mISellingSeriesFunctionPresenter.initFloatADView();//初始化顶部浮层
        mISellingSeriesFunctionPresenter.initTopBarView();//初始化导航栏
        mISellingSeriesFunctionPresenter.updateBaseInfo();
        StartupRecordHelper.postEvent(key, 184004, "0xB1", "0");
        mISellingSeriesFunctionPresenter.initBottomBarView();

        mISellingSeriesFunctionPresenter.initHeadView();
        if (init) {
            //在ui线程中初始化tab页
            getHander().post(() -> {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || !isAdded() || isRemoving())
                    return;
                // The starting tab comes from the positionid argument.
                mISellingSeriesFunctionPresenter.initFunTabViewPager(getFragmentManager(), mIOnGetParamsListener.getViewPageIndex());
                // The flag is set only after the tabs exist, so operate data that arrived earlier
                // is applied by this handleOperate call.
                mIsHandlerBaseInfo = true;
                handleOperate();
            });

        } else {
            // On a retry the existing tabs are refreshed at once rather than rebuilt.
            mISellingSeriesFunctionPresenter.onRefresh(0);//更新fragment
            mIsHandlerBaseInfo = true;
            handleOperate();
        }
        // Runs right away on both paths, even while the first display's tab setup is still waiting
        // to run.
        mErrorLayout.hideView();
    }


    private boolean mIsHandlerBaseInfo;

    /**
     * Called once base handling is done and again when operate data arrives. For example, if
     * operate data arrives first, the flag is false and nothing is applied; when the posted tab
     * setup then sets the flag and calls this again, the data is applied once, and the flag is
     * cleared so it is not applied twice.
     */
    private void handleOperate() {
        notifyOperateState();//通知更新ui
        if (mIsHandlerBaseInfo && null != mSeriesSummaryEntity && null != mSeriesOperateEntity) {
            mSeriesSummaryEntity.setSeriesOperateEntity(mSeriesOperateEntity);
            onRefreshOperateUI();
            mIsHandlerBaseInfo = false;
        }

        if (mISellingSeriesFunctionPresenter != null) {
            showCenterFlutterView();
        }
    }

    private void showCenterFlutterView() {

    }

    /**
     * 数据加载完成后提示列表
     */
    private void notifyOperateState() {
        // Passes only when base data exists and the operate request has finished without an
        // entity, which happens on the failure path; it then tells the spec list to update.
        if (mSeriesSummaryEntity == null || !mIsLoadCompleteOperate || mSeriesOperateEntity != null) {
            return;
        }
        mISellingSeriesFunctionPresenter.updateSpecListView(true);
    }

    /**
     * 刷新运营数据
     */
    private void onRefreshOperateUI() {
        // A detached page skips the UI update, but the caller still clears mIsHandlerBaseInfo.
        if (!isAdded() || isRemoving() || isDetached()) {
            return;
        }
        mISellingSeriesFunctionPresenter.updateHeadView();//刷新头部视图
        mISellingSeriesFunctionPresenter.updateTopBarView();//更新导航栏
        mISellingSeriesFunctionPresenter.updateBaseOperationInfo();
        // Applies an ad whose event arrived before operate data did.
        fillSDKAdUI();
        mISellingSeriesFunctionPresenter.updateBottomBarView(); //刷新底部条
        mISellingSeriesFunctionPresenter.updateSpecListView(false);
    }

    private void updateClueInfo(boolean showClueInfo) {

    }

    private boolean mIsLoadCompleteOperate;
    private boolean mIsLoadCompleteBase;
    /**
     * The servant fields are nulled in onDestroy after their listeners are removed.
     */
    private SeriesSummaryBaseServant mSeriesSummaryBaseServant;
    private SellingSeriesSummaryOperateServant mSummaryOperateServant;
    private SeriesSummaryEntity mSeriesSummaryEntity;
    private SeriesOperateEntity mSeriesOperateEntity;
    private CommonResponseListener mNetResponseListener;
    private GYErrorLayout mErrorLayout;

    /**
     * Request codes checked in onActivityResult after a login screen returns.
     */
    public static final int REQUEST_CODE_LOGIN = 10000;
    public static final int REQUEST_CODE_LOGIN_DREAMCAR = 10001;
    public static final int REQUEST_CODE_LOGIN_PRICESUBSCRIBE = 10002;

    /**
     * One instance serves both servants; each response is matched by comparing its major key with
     * each servant's getMojorKey.
     */
    private class CommonResponseListener implements NetResponseListener {

        @Override
        public void onResponse(int MojorKey, Object data, EDataFrom eDataFrom, Object tag) {
            // A null payload is ignored without setting any flag, so that load stays pending.
            if (data == null || !isAdded()) {
                return;
            }
            if (MojorKey == mSeriesSummaryBaseServant.getMojorKey()) {
                LogUtil.d(TAG, "SeriesSummaryBaseServant---->onSuccess");
                baseResponseCallBack((SeriesSummaryEntity) data, false);
                // A page-view start is reported when base data comes in over the network.
                CarStatisticUtils.pvSeriesSummaryBegin("", mSeriesId + "", mPvareaId, String.valueOf(cityId));
            } else if (MojorKey == mSummaryOperateServant.getMojorKey()) {
                LogUtil.d(TAG, "SeriesSummaryOperateServant---->onSuccess");
                // Success marks the operate load complete, then applies it, then starts the pop
                // info and invoice price loads.
                mIsLoadCompleteOperate = true;
                mSeriesOperateEntity = (SeriesOperateEntity) data;
                handleOperate();
                loadSeriesPopInfo();
                loadInvoicePriceInfo();
            }
        }

        @Override
        public void onStart(Object tag) {

        }

        @Override
        public void onFailed(int MojorKey, AHError error, Object tag) {
            if (!isAdded() || isRemoving() || isDetached()) {
                return;
            }
            if (MojorKey == mSeriesSummaryBaseServant.getMojorKey()) {
                LogUtil.e(TAG, "SeriesSummaryBaseServant--onFailed-->");
                // A base failure shows loading type 1 and leaves the operate state unchanged.
                mErrorLayout.setLoadingType(1);
            } else if (MojorKey == mSummaryOperateServant.getMojorKey()) {
                LogUtil.e(TAG, "SeriesSummaryOperateServant--onFailed-->");
                // Marked complete with no entity, so notifyOperateState below updates the spec
                // list.
                mIsLoadCompleteOperate = true;
                int showType = 0;
                // Any exception from the nested getter chain is caught and logged, and
                // notifyOperateState still runs.
                try {
                    if (mSeriesSummaryEntity.getSeriesBaseInfo().getVrmaterial().getShowtype() == 2) {
                        showType = 2;
                    } else {
                        showType = mSeriesSummaryEntity.getSeriesBaseInfo().getVrmaterial().getShowtype();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "onFailed: pv上报失败");
                }
                notifyOperateState();
            }
        }
    }

    private void setCookie() {
        // Exceptions are swallowed so a cookie failure does not stop recordBrowseHistory, which
        // runs next in the same posted task.
        try {
            CookieManager cookie = CookieManager.getInstance();
            cookie.setAcceptCookie(true);
            // Sets the current series id as a seriesid cookie on two domains in the shared WebView
            // cookie store.
            cookie.setCookie(".carportal.example", "seriesid=" + mSeriesId);
            cookie.setCookie(".usedcars.example", "seriesid=" + mSeriesId);
        } catch (Exception e) {
        }
    }

    /**
     * Overwrites both seriesid cookies with an empty value; called from onDestroy.
     */
    private void removeCookie() {
        CookieManager cookie = CookieManager.getInstance();
        cookie.setAcceptCookie(true);
        cookie.setCookie(".carportal.example", "seriesid=");
        cookie.setCookie(".usedcars.example", "seriesid=");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mISellingSeriesFunctionPresenter.onPause();
        // Ends the EventBus subscription that onResume started.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Without base data, the summary PV end call is skipped.
        if (mSeriesSummaryEntity == null) {
            return;
        }
        // Ends the page view that onResume or the base response started.
        CarStatisticUtils.pvSeriesSummaryEnd();
        LogUtil.d("lowestprice", "onPause");
    }


    @Override
    public void onResume() {
        super.onResume();
        StartupRecordHelper.recordStart(key, "t1");
        // The check keeps a repeated resume from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mISellingSeriesFunctionPresenter.onResume();
        // The comparison count is refreshed on every resume, even before base data exists.
        mISellingSeriesFunctionPresenter.updateVSCount();

        if (mSeriesSummaryEntity == null) {//基础数据为空时不加载
            return;
        }
        // Skipped while the presenter's bottom dialog is showing. Example: with cityId 110, a
        // current city of 0 or 110 reports a page-view start, while 120 makes the host activity
        // reload for the current tab type.
        if (!mIOnGetParamsListener.getBottomDialogShowOrHide()) {
            int curityId = LocationHelperWrapper.getChoseCityId();
            if (curityId == 0 || curityId == cityId) {// 初始值为0，不跳转（表示还没切换城市，所以不需要刷新）
                CarStatisticUtils.pvSeriesSummaryBegin("", mSeriesId + "", mPvareaId, String.valueOf(cityId));
            } else {
                ((SeriesMainActivity) getActivity()).loadDatas(mISellingSeriesFunctionPresenter.getViewPagerCurrentType(), true);
            }
        }
        LogUtil.d("lowestprice", "onResume");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(requestCode + "---" + resultCode);
        // Results that are not OK are dropped, and the presenter does not receive them either.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                if (UserHelper.getInstance().isLogin()) {//新用户登录关注成功处理逻辑
                    // After a successful login, the follow action runs for the current series.
                    mISellingSeriesFunctionPresenter.attentionSeries(mSeriesSummaryEntity);
                }
                break;
            case REQUEST_CODE_LOGIN_DREAMCAR:
                if (UserHelper.getInstance().isLogin()) {
                    loadIsDreamCar(true);
                }
                break;
            case REQUEST_CODE_LOGIN_PRICESUBSCRIBE:
                break;
        }
        // The presenter receives every OK result, including request codes not listed above.
        mISellingSeriesFunctionPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.d("lowestprice", "onNewIntent");

    }

    @Override
    public void setInitBaseData(SeriesSummaryEntity seriesSummaryEntity) {
        mSeriesSummaryEntity = seriesSummaryEntity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mISellingSeriesFunctionPresenter.onConfigurationChanged(newConfig);
    }


    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Removes every pending message and posted task, including the posted setup and tab
            // initialisation.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mISellingSeriesFunctionPresenter != null) {
            mISellingSeriesFunctionPresenter.onDestroy();
        }
        if (mSummaryOperateServant != null) {
            // Detaches the shared listener so a late response does not reach a destroyed page.
            mSummaryOperateServant.setNetResponseListener(null);
            mSummaryOperateServant = null;
        }
        if (mSeriesSummaryBaseServant != null) {
            mSeriesSummaryBaseServant.setNetResponseListener(null);
            mSeriesSummaryBaseServant = null;
        }
        if (mBroadcastReceiver != null) {
            // Wrapped in try because unregistering a receiver that was never registered throws,
            // and registration was skipped when there was no activity.
            try {
                getActivity().unregisterReceiver(mBroadcastReceiver);

            } catch (Exception e) {
            }

        }

        StartupRecordHelper.release(key);
        removeCookie();
        LogUtil.d("lowestprice", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean tryInterceptBackPressed() {
        // Records the back click and returns false so the back press is not consumed.
        PVSeriesSummaryUtils.recordPvSeriesBackClick(mSeriesId);
        Log.d(TAG, "tryInterceptBackPressed: " + false);
        return false;
    }


    /**
     * 显示&获取推荐弹层数据
     */
    private boolean tryShowPopInfoDialog() {
        if (mSeriesSummaryEntity == null || mSeriesOperateEntity == null |
                mSeriesPopInfo == null || mSeriesPopInfo.getAskpricepop() == null) {
            return false;
        }
        return false;
    }

    @Override
    public boolean onKeyDownBack() {
        //带有drawer关闭drawer，否则保持原来
        if (mISellingSeriesFunctionPresenter != null && mISellingSeriesFunctionPresenter.isOpenDrawer()) {
            // Returns true only when an open drawer was closed, consuming the key.
            mISellingSeriesFunctionPresenter.closeDrawer();
            return true;
        }
        return false;
    }

    @Override
    public void onSkinChangedFragment() {

    }

    /**************************************************************************************************
     *   悬浮球
     **************************************************************************************************/

    @Override
    public boolean isFloatBallBlackPage() {
        // Answers false until the presenter has been created.
        if (mISellingSeriesFunctionPresenter == null) {
            return false;
        }
        return mISellingSeriesFunctionPresenter.isFloatBallBlackPage();
    }

    /**************************************************************************************************
     *    pop info
     **************************************************************************************************/

    private void loadSeriesPopInfo() {
    }

    //压价信息
    private void loadInvoicePriceInfo() {
    }

    private void tryShowInvoicePriceDialog() {
    }


    /**************************************************************************************************
     *  关注系列
     **************************************************************************************************/

    private void addDreamCar() {

    }

    private void handleDreamCarAddData() {
    }

    private void showDreamCar(boolean show) {
    }


    /**************************************************************************************************
     *    判断登录后是否已加梦想车
     **************************************************************************************************/

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only MSG_HIDE_DREAMCAR is handled; every other message is ignored.
            if (msg.what == MSG_HIDE_DREAMCAR) {
                showDreamCar(false);
            }
        }
    };

    private final int DELAY_HIDE_DREAMCAR = 3000;
    private final int MSG_HIDE_DREAMCAR = 100;

    private void loadIsDreamCar(boolean isLoginBack) {
    }

    private void handleDreamCarData() {
        // 本地有数据则处理数据
        if (!TextUtils.isEmpty(mDreamCarStatus)) {
            if ("0".equals(mDreamCarStatus)) {//没添加才显示
                showDreamCar(true);
                // The add runs, or the toast shows, only when returning from login.
                if (mIsLoginBack) {
                    addDreamCar();
                }
            } else {
                showDreamCar(false);
                if (mIsLoginBack) {
                    AHUIToast.makeNormalText(getActivity(), "这辆车已被你添加想买哟~", 0);
                }
            }
        }
    }


    /**************************************************************************************************
     *  BroadcastReceiver
     **************************************************************************************************/

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("dev", "onReceive:" + intent.getAction());
            // A null action is dropped before the switch, because switching on a null String
            // throws NullPointerException.
            if (intent.getAction() == null) {
                return;
            }

            switch (intent.getAction()) {
                case SellingSeriesSummaryFragment.ACTION_REFRESH_VS_COUNT:
                    mISellingSeriesFunctionPresenter.updateVSCount();
                    mISellingSeriesFunctionPresenter.updateListVSState();//刷新列表对比状态
                    break;
                default:
                    break;
            }
        }
    };


    /************************************************
     * IParams
     **************************************************/
    private boolean mIsLoginBack = false;   //是否是登陆回来，默认为false。

    /**
     * Gives the presenter read access to arguments, loaded entities and flags without holding a
     * reference to the fragment.
     */
    private IOnGetParamsListener mIOnGetParamsListener = new IOnGetParamsListener() {

        @Override
        public boolean getBottomDialogShowOrHide() {
            if (mISellingSeriesFunctionPresenter != null) {
                return mISellingSeriesFunctionPresenter.getBottomDialogShowOrHide();
            }
            return false;
        }

        @Override
        public String getBrandName() {
            SeriesBaseInfo seriesBaseInfo = mSeriesSummaryEntity.getSeriesBaseInfo();
            if (seriesBaseInfo == null) {
                return "";
            }
            return seriesBaseInfo.getBrandname();
        }

        @Override
        public int getBrandId() {
            SeriesBaseInfo seriesBaseInfo = mSeriesSummaryEntity.getSeriesBaseInfo();
            if (seriesBaseInfo == null) {
                return 0;
            }
            return seriesBaseInfo.getBrandid();
        }

        @Override
        public int getSeriesId() {
            return mSeriesId;
        }

        @Override
        public String getSeriesName() {
            SeriesBaseInfo seriesBaseInfo = mSeriesSummaryEntity.getSeriesBaseInfo();
            if (seriesBaseInfo == null) {
                return "";
            }
            return seriesBaseInfo.getSeriesname();
        }

        @Override
        public SeriesSummaryEntity getSeriesSummaryEntity() {
            return mSeriesSummaryEntity;
        }

        @Override
        public SeriesOperateEntity getSeriesOperateEntity() {
            // Returns the operate entity stored on the base entity by handleOperate; if none is
            // stored yet, it starts a new operate request and returns null for now.
            if (mSeriesSummaryEntity != null) {
                SeriesOperateEntity seriesOperateEntity = mSeriesSummaryEntity.getSeriesOperateEntity();
                if (seriesOperateEntity == null) {
                    loadSeriesOperate();
                }
                return seriesOperateEntity;
            }
            return null;
        }

        @Override
        public boolean isLoadComplate() {
            // Reports base completion only, which is true even when the base entity turned out
            // null.
            return mIsLoadCompleteBase;
        }

        @Override
        public boolean isAddedFragment() {
            return SellingSeriesSummaryFragment.this.isAdded();
        }

        @Override
        public int getADvertId() {
            return mADvertId;
        }

        @Override
        public int getViewPageIndex() {
            return mViewPagerIndex;
        }

        @Override
        public Fragment getCurrentTabSelectFragment() {
            return mISellingSeriesFunctionPresenter != null ? mISellingSeriesFunctionPresenter.getCurrentSelectFragment() : null;
        }


        @Override
        public int getOption() {
            return mOption;
        }

        @Override
        public int getLevelid() {
            SeriesBaseInfo seriesBaseInfo = mSeriesSummaryEntity.getSeriesBaseInfo();
            if (seriesBaseInfo == null) {
                return 0;
            }
            return seriesBaseInfo.getLevelid();
        }

        @Override
        public boolean interceptBackPressed() {
            return tryInterceptBackPressed();
        }

        @Override
        public int getCityId() {
            return cityId;
        }

        @Override
        public String getSeriesTime() {
            return mSeriesTime;
        }

        @Override
        public String getActiveNum() {
            return mActiveNum;
        }

        @Override
        public int getFromType() {
            return mFromType;
        }

        @Override
        public int getStatusHeight() {
            return mStatusHeight;
        }

        @Override
        public int getPageType() {
            // This page always reports type 0.
            return 0;
        }
    };

    @Override
    public void setParentErrorLayout(GYErrorLayout gyErrorLayout) {
        // Set by the host; loadDatas hides it only on the first, cached display.
        mParentErrorLayout = gyErrorLayout;
    }

    private GYErrorLayout mParentErrorLayout;
}
