/*
 * Shows the summary page for one on-sale car spec, built from launch arguments that give the spec,
 * option, city, province and an optional starting tab. Two requests run side by side, one for the
 * spec's base info and one for its operation data, and a single shared listener routes both
 * replies by each servant's major key. Base data builds the views through the function presenter.
 * Operation data is attached only after those views exist, gated by mCanHandleOperate, so the
 * order of the two replies does not matter. City changes come from the location handler, onResume
 * or a picker result, and either reload here or ask SpecMainActivity to reload; the presenter
 * reads this state back through mIOnGetParamsListener.
 */
package com.calbedor.main.carspeed.fragment.specsummary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.business.permission.Permission;
import com.calbedor.business.permission.PermissionInfo;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.location.model.AHLocation;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.SpecMainActivity;
import com.calbedor.main.carspeed.bean.CityEntity;
import com.calbedor.main.carspeed.bean.DataChangeEvent;
import com.calbedor.main.carspeed.bean.ProvinceEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.carspeed.bean.specsummary.SpecBaseInfo;
import com.calbedor.main.carspeed.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.carspeed.common.location.AreaServant;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.LocationHandler;
import com.calbedor.main.carspeed.fragment.specsummary.base.ISpecFunctionPresenter;
import com.calbedor.main.carspeed.servant.SpecSummaryBaseServant;
import com.calbedor.main.carspeed.servant.SpecSummaryOperateServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.DeviceUtil;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.PermissionUtil;
import com.calbedor.main.carspeed.util.StringHelper;
import com.calbedor.main.carspeed.util.pv.PVSpecSummaryUtils;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uikit.tabbar.AHViewPagerTabBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OnSaleSpecSummaryFragment extends BaseFragment {

    /**
     * Log tag for the request success and failure messages.
     */
    public static final String TAG = "SpecSummary";

    /**
     * Created lazily in loadDatas and reused across reloads; its major key identifies base replies
     * in CommonResponseListener. onDestroy cancels and nulls it.
     */
    private SpecSummaryBaseServant mSpecSummaryBaseServant;

    /**
     * Created lazily in loadSeriesOperate; its major key identifies operation replies. onDestroy
     * cancels and nulls it.
     */
    private SpecSummaryOperateServant mSpecSummaryOperateServant;

    /**
     * Stays null when DeviceUtil.isYiJiaPhone is true, and then the province callback skips the
     * permission request.
     */
    private LocationHandler mLocationHandler;

    /**
     * One instance serves both servants; its init flag is rewritten on every loadDatas call.
     */
    private CommonResponseListener mNetResponseListener;

    /**
     * Built in initView; onResume, onPause and onConfigurationChanged use it without a null check,
     * so the view must have been created first.
     */
    private ISpecFunctionPresenter mISpecFunctionPresenter;

    /**
     * Can be handed in through setInitBaseData before the first load, and is replaced by each base
     * reply.
     */
    private SpecSummaryEntity mSpecSummaryEntity;

    /**
     * Cleared before each operation request so handleOperate never attaches data fetched for an
     * earlier city.
     */
    private SeriesOperateEntity mSpecOperateEntity;

    /**
     * While this is 0, onResume does not follow the globally chosen city; a picker result with id
     * 0 means a whole province.
     */
    private int cityId = 0;

    private String cityName = "";

    private int proId = 0;

    /**
     * True only once onRefreshBaseUI has drawn base info, and reset at the start of every
     * loadDatas; the presenter reads it as isLoadComplate.
     */
    private boolean mIsLoadCompleteBase;

    /**
     * Set when base views are ready and cleared once operation data is attached, so attachment
     * happens once per base draw.
     */
    private boolean mCanHandleOperate;

    /**
     * Host-supplied error layout, hidden when a base request starts and when the base views are
     * ready.
     */
    private GYErrorLayout mParentGYView;

    private int mSpecId;

    private int mOption;

    private int mSeriesId;

    /**
     * Copied from the base info in initRealParams and read by the presenter, the page-view log and
     * the cookie.
     */
    private String mSeriesName, mSpecName;

    /**
     * Kept only so onDestroy can cancel the province request.
     */
    private AreaServant mAreaServant;

    private AHViewPagerTabBar vViewPagerTabBar;

    private int defaultTabType = -1;//跳转某个特定的tab

    public OnSaleSpecSummaryFragment() {

    }

    /**
     * Reads the launch arguments; without arguments every id stays 0, defaultTabType stays -1 and
     * cityName stays empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            mSpecId = arguments.getInt("specid", 0);
            mOption = arguments.getInt("option", 0);
            cityId = arguments.getInt("cityid", 0);
            proId = arguments.getInt("proid", 0);
            defaultTabType = arguments.getInt("tab_type", -1);
            cityName = arguments.getString("cityname");
            // An empty or missing city name falls back to a fixed default name.
            cityName = TextUtils.isEmpty(cityName) ? "北京" : cityName;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter and tab bar are created before loading because loadDatas may draw ready
        // base data through the presenter at once.
        View inflate = inflater.inflate(R.layout.fragment_spec_summary_onsale_b, null);
        openThread=false;
        initView(inflate);
        // First load: isInit true allows reuse of an entity given through setInitBaseData and
        // defers building the tab pager.
        loadDatas(true);
        return inflate;
    }

    private void initView(View view) {
        mISpecFunctionPresenter = new OnSaleSpecFunctionPresenterImpl(getContext(), view, mIOnGetParamsListener);
        vViewPagerTabBar = view.findViewById(R.id.car_main_tabbar);
        vViewPagerTabBar.setStyle(1);
        // Shows the argument city before any location result arrives.
        mISpecFunctionPresenter.updateLocationName(cityName);

        if (!DeviceUtil.isYiJiaPhone()) {
            initLocationHandler();
        }
    }

    /**
     * Location permission and the location client start only after the province list arrives,
     * inside loadProvinceList.
     */
    private void initLocationHandler() {
        mLocationHandler = new LocationHandler(new LocationHandler.ILocationListener() {
            @Override
            public void onLocationError(AHLocation aLocation) {

            }

            @Override
            public void onLocationError(int errorMode, String errorMsg) {

            }

            @Override
            public void onLocationSuccess(AHLocation location) {
                mISpecFunctionPresenter.onRefreshLocation(location);
            }

            // The user confirmed a city. The province comes from the globally chosen one, and
            // loadDatas(false) always refetches base info and refreshes the existing tabs instead
            // of rebuilding them.
            @Override
            public void onClickOK(int cityid, String city) {
                cityId = cityid;
                cityName = city;
                proId = LocationHelperWrapper.getChoseProvinceId();
                mISpecFunctionPresenter.updateLocationName(cityName);
                loadDatas(false);
            }
        }, false);
        loadProvinceList();
    }


    private void loadProvinceList() {
        // Requests provinces with a cache-only read policy.
        mAreaServant = new AreaServant(AHBaseServant.ReadCachePolicy.ReadCacheOnly, false);
        mAreaServant.getAreaData(new ResponseListener<List<ProvinceEntity>>() {
            @Override
            public void onReceiveData(List<ProvinceEntity> provinceEntityList, EDataFrom eDataFrom, Object o) {
                // Drops a null list or a reply after the fragment left its activity, since
                // getContext is used below.
                if ((null == provinceEntityList)
                        || (!isAdded())) {
                    return;
                }

                if (null != mLocationHandler) {
                    mLocationHandler.setProvinceList(provinceEntityList);
                    // With an empty list the handler gets no provinces and no permission is asked.
                    if (provinceEntityList.size() > 0) {
                        try {
                            // On grant the location client starts, and its success is passed to
                            // the presenter through onLocationSuccess.
                            PermissionUtil.requestPermission("", getContext(), getContext().getResources().getString(R.string.permission_location_message), new PermissionUtil.IPermissionResultListener() {
                                @Override
                                public PermissionInfo[] getPermissionInfo() {
                                    PermissionInfo permissionInfo = new PermissionInfo(
                                            "android.permission.ACCESS_FINE_LOCATION",
                                            "当您同意开启此项权限后，我们会调用您设备上的地理位置功能。此项功能将用推荐本地资讯、本地经销商等功能，并采集相应的位置信息以为您提供相关服务。如果您拒绝该项授权，前述功能可能须通过您手动选择位置才能使用。",
                                            "", "定位");
                                    return new PermissionInfo[]{permissionInfo};
                                }

                                @Override
                                public void onGranted(List<String> permission) {
                                    if (null != mLocationHandler) {
                                        mLocationHandler.initLocationClient();
                                    }

                                }

                                @Override
                                public void onDenied(List<String> permission) {

                                }
                            }, Permission.Group.LOCATION);
                        } catch (Exception e) {
                            // Any failure while asking for permission is only printed.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Starts the base and operation requests for the current spec, city and province. With no
     * network, the initial load is skipped, but a later reload still goes ahead. Example: on the
     * first call with a handed-in entity that holds base info, no base request is sent and
     * onRefreshBaseUI(true) draws it directly; with isInit false, base info is always fetched.
     */
    private void loadDatas(boolean isInit) {
        if (!NetUtil.CheckNetState()) {
            if (isInit) {
                return;
            }
        }

        if (null == mNetResponseListener) {
            mNetResponseListener = new CommonResponseListener();
        }

        if (null == mSpecSummaryBaseServant) {
            mSpecSummaryBaseServant = new SpecSummaryBaseServant(false);
        }
        mSpecSummaryBaseServant.setParams(mSpecId + "", cityId, proId);
        mNetResponseListener.setInit(isInit);
        // The presenter sees the page as loading until the new base info is drawn.
        mIsLoadCompleteBase = false;
        if (isInit && mSpecSummaryEntity != null && mSpecSummaryEntity.getSpecBaseInfo() != null) {
            onRefreshBaseUI(true);
        } else {
            if (null != mParentGYView) {
                mParentGYView.hideView();
            }
            mSpecSummaryBaseServant.getSpecSummary(mNetResponseListener);
        }

        // 加载运营数
        loadSeriesOperate();
    }

    /**
     * Drops the last operation data and requests it again with the current ids; the reply goes to
     * mNetResponseListener, which loadDatas creates.
     */
    private void loadSeriesOperate() {
        //车系运营数据接口
        if (null == mSpecSummaryOperateServant) {
            mSpecSummaryOperateServant = new SpecSummaryOperateServant();
        }

        mSpecOperateEntity = null;
        mSpecSummaryOperateServant.setParams(mSpecId, cityId, proId);
        mSpecSummaryOperateServant.getSpecSummaryOperate(mNetResponseListener);
    }

    /**
     * Takes effect only if called before onCreateView triggers the first load.
     */
    public void setInitBaseData(SpecSummaryEntity specSummaryEntity) {
        mSpecSummaryEntity = specSummaryEntity;
    }

    public void setParentGYView(GYErrorLayout parentGYView) {
        this.mParentGYView = parentGYView;
    }

    /**
     * 刷新 车辆信息 View
     */
    private void onRefreshBaseUI(boolean isInit) {

        // Callers check only the entity; without base info the page stays marked as not loaded.
        if (mSpecSummaryEntity.getSpecBaseInfo() == null) {
            return;
        }

        mIsLoadCompleteBase = true;

        // The series id and names must be copied first, because the presenter reads them through
        // the params listener while building views.
        initRealParams(mSpecSummaryEntity);
        mISpecFunctionPresenter.initSpecInfoView();
        mISpecFunctionPresenter.initBottomBarView();
        mISpecFunctionPresenter.initSpecAdView();
        // Written into the base info after the info and bottom views are set up, but before the
        // tab pager is built. Without a tab type in the arguments, defaultTabType stays -1 and
        // the server's value is kept.
        if (defaultTabType >= 0 && mSpecSummaryEntity != null && mSpecSummaryEntity.getSpecBaseInfo() != null) {
            mSpecSummaryEntity.getSpecBaseInfo().setTabdefaluttypeid(defaultTabType);
        }
        // On the first load the tab pager is built in a task posted to the current thread's
        // looper, so it runs after this pass; on a reload the existing pager is refreshed through
        // onRefresh(0).
        if (isInit) {
            Handler handler = new Handler();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (null != mParentGYView) {
                        mParentGYView.hideView();
                    }
                    mISpecFunctionPresenter.initFunTabViewPager(getFragmentManager());
                    // From here operation data may be attached; if its reply came first,
                    // handleOperate applies it now.
                    mCanHandleOperate = true;
                    handleOperate();
                }
            });
        } else {
            if (null != mParentGYView) {
                mParentGYView.hideView();
            }
            mISpecFunctionPresenter.onRefresh(0);
            mCanHandleOperate = true;
            handleOperate();
        }

        // Stores the newly copied series id as a cookie after each base draw.
        setCookie();
    }


    /**
     * Attaches operation data once both the base views and the operation reply exist, and
     * whichever arrives last does the work. Example: the operation reply comes first, finds
     * mCanHandleOperate false and returns; the base draw then sets the flag and calls again, which
     * attaches the data and clears the flag.
     */
    private void handleOperate() {
        if (!checkPageOK() || !mCanHandleOperate) {
            return;
        }
        if (mSpecSummaryEntity != null && mSpecOperateEntity != null) {
            mSpecSummaryEntity.setSeriesOperateEntity(mSpecOperateEntity);
            mISpecFunctionPresenter.updateOperationInfo();
            mCanHandleOperate = false;
            tryShowClueDialog();
        }
    }

    /**
     * True only while attached to a live, non-finishing activity; every network callback checks it
     * before touching views.
     */
    private boolean checkPageOK() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded() && !isRemoving() && !isDetached();
    }


    private class CommonResponseListener implements NetResponseListener {

        /**
         * Whether the pending base load is the first one. Because the listener is shared, a later
         * loadDatas overwrites this for a reply still in flight.
         */
        private boolean init;

        public void setInit(boolean init) {
            this.init = init;
        }

        @Override
        public void onStart(Object reqTag) {

        }

        @Override
        public void onResponse(int MojorKey, Object data, EDataFrom eDataFrom, Object Tag) {
            // Null data and replies after the page is gone are dropped.
            if (data == null || !checkPageOK()) {
                return;
            }

            if (MojorKey == mSpecSummaryBaseServant.getMojorKey()) {
                LogUtil.d(TAG, "SpecSummaryBaseServant---->onSuccess");
                mSpecSummaryEntity = (SpecSummaryEntity) data;
                onRefreshBaseUI(init);
            } else if (MojorKey == mSpecSummaryOperateServant.getMojorKey()) {
                LogUtil.d(TAG, "SpecSummaryOperateServant---->onSuccess");
                mSpecOperateEntity = (SeriesOperateEntity) data;
                handleOperate();
            }
        }

        @Override
        public void onFailed(int MojorKey, AHError errorStatus, Object reqTag) {
            if (!checkPageOK()) {
                return;
            }

            if (MojorKey == mSpecSummaryBaseServant.getMojorKey()) {
                LogUtil.e(TAG, "SpecSummaryBaseServant--onFailed-->");
                return;
            }

            if (MojorKey == mSpecSummaryOperateServant.getMojorKey()) {
                LogUtil.e(TAG, "SpecSummaryOperateServant--onFailed-->");
                return;
            }

        }
    }


    /**
     * Gives the presenter a view of the fragment's state. The getters read live fields, so their
     * values change after a city switch or a new base reply.
     */
    private IOnGetParamsListener mIOnGetParamsListener = new IOnGetParamsListener() {
        @Override
        public boolean getBottomDialogShowOrHide() {
            if (mISpecFunctionPresenter != null) {
                return mISpecFunctionPresenter.getBottomDialogShowOrHide();
            }
            return false;
        }

        @Override
        public int getSeriesId() {
            return mSeriesId;
        }

        @Override
        public String getSeriesName() {
            return mSeriesName;
        }

        @Override
        public int getSpecId() {
            return mSpecId;
        }

        @Override
        public String getSpecName() {
            return mSpecName;
        }

        @Override
        public int getOption() {
            return mOption;
        }

        @Override
        public int getLevelid() {
            // This and the other base-info getters expect mSpecSummaryEntity to be set, and return
            // 0 when its base info is missing.
            SpecBaseInfo specBaseInfo = mSpecSummaryEntity.getSpecBaseInfo();
            if (specBaseInfo == null) {
                return 0;
            }
            return specBaseInfo.getLevelid();
        }

        @Override
        public int getBrandId() {
            SpecBaseInfo specBaseInfo = mSpecSummaryEntity.getSpecBaseInfo();
            if (specBaseInfo == null) {
                return 0;
            }
            return specBaseInfo.getBrandid();
        }

        @Override
        public SeriesOperateEntity getSeriesOperateEntity() {
            // A missing operation entity also triggers a new operation request; this call still
            // returns null, and the data arrives later through handleOperate and
            // updateOperationInfo.
            if (mSpecSummaryEntity != null) {
                SeriesOperateEntity seriesOperateEntity = mSpecSummaryEntity.getSeriesOperateEntity();
                if (seriesOperateEntity == null) {
                    loadSeriesOperate();
                }
                return seriesOperateEntity;
            }
            return null;
        }

        @Override
        public int getSalestate() {
            SpecBaseInfo specBaseInfo = mSpecSummaryEntity.getSpecBaseInfo();
            if (specBaseInfo == null) {
                return 0;
            }
            return specBaseInfo.getSalestate();
        }

        @Override
        public SpecSummaryEntity getSpecSummaryEntity() {
            return mSpecSummaryEntity;
        }

        @Override
        public boolean isLoadComplate() {
            return mIsLoadCompleteBase;
        }

        @Override
        public boolean isAddedFragment() {
            return isAdded();
        }

        @Override
        public int getProId() {
            return proId;
        }

        @Override
        public int getCityId() {
            return cityId;
        }

        @Override
        public String getLocationName() {
            return cityName;
        }

        @Override
        public BaseFragment getFragment() {
            return OnSaleSpecSummaryFragment.this;
        }

        @Override
        public int getFromType() {
            return 1;
        }

        @Override
        public int getPageType() {
            return 1;
        }

    };

    /**
     * Keeps the previous series id and names when the entity or its base info is missing.
     */
    private void initRealParams(SpecSummaryEntity specSummaryEntity) {
        if (null == specSummaryEntity) {
            return;
        }

        SpecBaseInfo specBase = specSummaryEntity.getSpecBaseInfo();
        if (specBase == null) {
            return;
        }

        mSeriesId = specBase.getSeriesid();
        mSeriesName = specBase.getSeriesname();
        mSpecName = specBase.getSpecname();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }


    /**
     * Unregisters from EventBus on every pause, matching the registration in onResume. The
     * presenter pause and the page-view end are skipped until base data exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mSpecSummaryEntity == null) {
            return;
        }

        mISpecFunctionPresenter.onPause();
        PVSpecSummaryUtils.endPagePV();
    }

    @Subscribe()
    public void onEventMainThread(DataChangeEvent eventBusWrapper) {
        if (!isAdded() || isRemoving() || isDetached()) {
            return;
        }

    }

    /**
     * Registers with EventBus and resumes the presenter every time. Once base data exists and the
     * bottom dialog is hidden, it compares the globally chosen city with this page's city.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mISpecFunctionPresenter.onResume();

        mISpecFunctionPresenter.updateVSCount();
        if (mSpecSummaryEntity == null) {
            return;
        }

        int choseCityId = LocationHelperWrapper.getChoseCityId();
        if (!mIOnGetParamsListener.getBottomDialogShowOrHide()) {
            // Example: with page city 5 and chosen city 8 the page adopts 8 and asks the activity
            // to reload; with page city 0 no reload happens here.
            if (choseCityId != cityId && cityId != 0) {
                cityId = choseCityId;
                cityName = LocationHelperWrapper.getChoseCityName();
                proId = LocationHelperWrapper.getChoseProvinceId();
                // The current tab type is handed to the activity first, so the reloaded page
                // reopens on the same tab.
                if (mISpecFunctionPresenter != null) {
                    ((SpecMainActivity) getActivity()).setDefaultTabType(mISpecFunctionPresenter.getViewPagerCurrentType());
                }
                ((SpecMainActivity) getActivity()).loadBaseData(true, true, -1, null);
            } else {
                // Otherwise the page-view count starts for the current series and spec.
                PVSpecSummaryUtils.beginSpecSummaryPagePv(mSeriesId, mSpecId);
            }
        }
    }


    @Override
    public void onSkinChangedFragment() {
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mISpecFunctionPresenter.onConfigurationChanged(newConfig);
    }


    /**
     * Cancels every outstanding request and nulls the servants before super, then clears the
     * series cookie.
     */
    @Override
    public void onDestroy() {
        if (null != mISpecFunctionPresenter) {
            mISpecFunctionPresenter.onDestroy();
        }

        if (null != mSpecSummaryBaseServant) {
            mSpecSummaryBaseServant.cancel();
            mSpecSummaryBaseServant = null;
        }

        if (null != mSpecSummaryOperateServant) {
            mSpecSummaryOperateServant.cancel();
            mSpecSummaryOperateServant = null;
        }

        if (null != mAreaServant) {
            mAreaServant.cancel();
            mAreaServant = null;
        }
        removeCookie();
        super.onDestroy();
    }

    /**
     * Handles only RESULT_OK. Request 1000 is a city pick unless the bottom dialog is showing,
     * 10000 refreshes the presenter only for a logged-in user, and 1001 goes to the presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1000) {

            if (mIOnGetParamsListener.getBottomDialogShowOrHide()) {
                if (mISpecFunctionPresenter != null) {
                    mISpecFunctionPresenter.onActivityResult(requestCode, resultCode, data);
                    return;
                }
            }

            if (data != null) {
                CityEntity cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
                int newCityId = 0;
                int newProId = 0;
                if (cityEntity != null) {
                    // The current city id is passed as the default value, and 0 as the province
                    // default.
                    newCityId = StringHelper.getInt(cityEntity.getId(), cityId);
                    newProId = StringHelper.getInt(cityEntity.getProvinceId(), 0);
                } else {
                    return;
                }
                // Reloads only when the city or the province changed. Example: picking a whole
                // province gives city 0 and province 5, so the name comes from getNameShow and 5
                // is passed; picking a city passes -1 instead.
                if (newCityId != cityId || newProId != proId) {
                    cityId = newCityId;
                    proId = newProId;
                    if (newCityId != 0) {
                        cityName = cityEntity.getName();
                    } else {
                        cityName = cityEntity.getNameShow();
                    }

                    if (mISpecFunctionPresenter != null) {
                        ((SpecMainActivity) getActivity()).setDefaultTabType(mISpecFunctionPresenter.getViewPagerCurrentType());
                    }
                    boolean isAll = newCityId == 0;
                    ((SpecMainActivity) getActivity()).loadBaseData(true, true,isAll?proId:-1,cityName);
                }
            }
        } else if (requestCode == 10000) {
            if (UserHelper.getInstance().isLogin()) {
                mISpecFunctionPresenter.onActivityResult();
            }
        } else if (requestCode == 1001) {
            if (mISpecFunctionPresenter != null) {
                mISpecFunctionPresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Writes seriesid=<id>, for example seriesid=123, into the WebView cookie store for two fixed
     * domains, so WebView pages on those domains can read the current series. Any exception is
     * ignored.
     */
    private void setCookie() {
        String seriesIdCookie = "seriesid=" + mSeriesId;
        try {
            String domain = "carportal.example";
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie("." + domain, seriesIdCookie);

            domain = "usedcars.example";
            seriesIdCookie = "seriesid=" + mSeriesId;
            cookieManager.setCookie("." + domain, seriesIdCookie);
        } catch (Exception e) {

        }
    }

    /**
     * Overwrites the same cookie with an empty value instead of deleting it; exceptions are
     * ignored.
     */
    private void removeCookie() {
        try {
            String domain = "carportal.example";
            String seriesIdCookie = "seriesid=";
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie("." + domain, seriesIdCookie);

            domain = "usedcars.example";
            cookieManager.setCookie("." + domain, seriesIdCookie);
        } catch (Exception e) {

        }

    }


    /**
     * Returns true when it used the back press to close an open drawer; false leaves back handling
     * to the host.
     */
    public boolean onKeyDownBack() {
        if (mISpecFunctionPresenter != null && mISpecFunctionPresenter.isOpenDrawer()) {
            mISpecFunctionPresenter.closeDrawer();
            return true;
        }
        return false;
    }

    public void onNewIntent(Intent intent) {

    }


    private void tryShowClueDialog() {

    }
}
