/*
 * Shows the dealers that sell one car series in the chosen city, with a horizontal strip of the
 * series' specs on top and sort tabs above a paged dealer list. Startup, retries and full
 * refreshes first fetch the specs, take the first one as current and then fetch page 1 of dealers;
 * picking a spec or a sort tab reloads dealers from page 1, picking a city refetches specs as
 * well, and scrolling to the end fetches the next page. Both requests read shared fields (specId,
 * orderType, cityId, page), and pageDealers carries each dealer response into the completion
 * methods. Distances are filled in only when real coordinates are in use, and exposure and
 * page-view statistics are sent as lists scroll and pages arrive.
 */
package com.calbedor.main.carspeed.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.advertsdk.common.adapter.AdvertVisFuncAdapter;
import com.calbedor.commonlib.view.CusAHSlidingTabBar;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.statistical.listview.OnListViewItemVisibleHelper;
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi;
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.location.util.AHLocationUtil;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.SelectEntityActivity;
import com.calbedor.main.carspeed.activitys.SeriesDealerPageActivity;
import com.calbedor.main.carspeed.adapter.DealerAdvertAdapter;
import com.calbedor.main.carspeed.adapter.dealer.DealerPageAdapter;
import com.calbedor.main.carspeed.bean.CityEntity;
import com.calbedor.main.carspeed.bean.CommonBean;
import com.calbedor.main.carspeed.bean.SaleDealerEntity;
import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.bean.SpecGroupEntity;
import com.calbedor.main.carspeed.common.bean.ListDataResult;
import com.calbedor.main.carspeed.servant.DealerListServant;
import com.calbedor.main.carspeed.servant.DealerPageSpecsServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.StringHelper;
import com.calbedor.main.carspeed.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.DealerTipsPopWindows;
import com.calbedor.main.carspeed.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.microvideo.common.view.RefreshableView;
import com.calbedor.microvideo.common.view.tipview.TipViewController;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.uikit.tabbar.AHBaseSlidingTabBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements DealerPageAdapter.IReturnDealerId so dealer rows call back into returnDealerId,
 * OnClickItem and OnClickView, and the lazy-load interface whose onRefresh clears report state
 * before reloading.
 */
public class SeriesDealerPageFragment extends BaseScrollFragment implements DealerPageAdapter.IReturnDealerId,
        LazyFragmentPagerAdapter.ILazyLoadFragment {
    /**
     * Dealers of the latest response page, set by mNetResponseListener just before the completion
     * methods read it; null until the first response and again after onRefresh, which keeps
     * showCluePv from reporting.
     */
    public List<SaleDealerEntity> pageDealers = null;
    private DealerPageSpecsServant mSpecsServant;
    private DealerListServant mSeriesDealerServant;
    private CusAHSlidingTabBar mSlidingTabBar;
    private List<ChooseEntity> orderList = new ArrayList<>();
    private AHRefreshableListView series_dealer_list;
    /**
     * Error and loading layout for the dealer list only; its retry reloads dealers with the
     * current spec, while mGYErrorLayout's retry refetches specs too.
     */
    private GYErrorLayout mDealerListError;

    private DealerPageAdapter mDealerAdapter;
    /**
     * Backing list handed to every DealerPageAdapter that initAdapter builds; it is cleared and
     * refilled in place, so rebuilt adapters keep sharing the same rows.
     */
    private ArrayList<SaleDealerEntity> dealerList = new ArrayList<>();
    /**
     * Page last reported by showCluePv, 0 when none; resetting it on a first-page load lets page 1
     * be reported again.
     */
    private int recordPage;
    private int brandId = 0;
    private int seriesId = 0;
    /**
     * Current spec; set to the first fetched spec, then changed by performClick. It is sent with
     * dealer requests and decides which strip item is highlighted.
     */
    private int specId = 0;

    private String specName = "";

    private int cityId = 0;
    private String seriesName = "";
    private String cityName = "";
    /**
     * Sent with each dealer request and reset to "0" whenever a city is picked.
     */
    private String scopeStatus = "0";
    private int orderType = 0;    //价格排序0,降价价格到高排序14，价格到低排序1，距离排序2

    /**
     * Coordinates sent with dealer requests; getCurrentLocation sets both to "0" unless sorting by
     * distance, and buildData adds distances only when either is nonzero.
     */
    private String mLon = null;
    private String mLat = null;

    private DealerAdvertAdapter pAdArticleAdapter;
    private AdvertVisFuncAdapter mVisFuncAdapter;
    /**
     * Page size sent with requests; totalPage is derived from it and the response Total.
     */
    private int PAGE_SIZE = 20;
    /**
     * 1-based page of the last dealer request; a load-more increments it before the request and
     * onFailed steps it back.
     */
    private int page = 1;
    private int totalPage;
    private ArrayList<ChooseEntity> filterList;
    //顶部车型
    private RecyclerView mTopSpecsRecycleView;
    private TextView mTopSpecsAllBtn;
    private SpecAdapter mSpecAdapter;
    /**
     * Specs of every group, flattened in map order; it is the data of SpecAdapter and of the
     * strip's exposure callback, and index 0 is the spec chosen by default.
     */
    ArrayList<SpecEntity> mAllSpecs = new ArrayList<SpecEntity>();

    private ItemViewRecordApi  itemViewRecordAPi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them the ids stay 0 and the series name stays empty.
        if (getArguments() != null) {
            brandId = getArguments().getInt("brandid");
            seriesId = getArguments().getInt("seriesid");
            seriesName = getArguments().getString("seriesname");
        }
    }

    private boolean isTypeDistance() {
        return (2 == orderType);
    }

    /**
     * Called before each dealer request so a distance sort always uses a fresh position; for any
     * other order "0","0" is sent, which also makes buildData skip distance text.
     */
    private void getCurrentLocation() {
        if (isTypeDistance()) {
            mLat = LocationHelper.getInstance().getCurrentLatitude();
            mLon = LocationHelper.getInstance().getCurrentLongitude();
        } else {
            mLat = "0";
            mLon = "0";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.series_dealer_page_fragment, null);
        openThread = false;
        isShowErrorLayout = true;
        // The city is read before initView so initAdapter builds the dealer adapter with the
        // chosen city id.
        initCityInfo();
        initView(view);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the page-level layout in loading state, type 4 being the same value loadDealerList
        // sets while a request runs, until the spec response arrives.
        mGYErrorLayout.setLoadingType(4);
        mGYErrorLayout.setVisibility(View.VISIBLE);
        loadSpecsAndDealer(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Begins a page-view record with the city known at that moment; onPause ends it, so each
        // visible stretch forms one record.
        CarStatisticUtils.pvDealerPageBegin(String.valueOf(brandId), String.valueOf(seriesId), "", "", String.valueOf(cityId));
    }

    @Override
    public void onPause() {
        super.onPause();
        CarStatisticUtils.pvDealerPageEnd();
    }

    @Override
    public void onDestroyView() {
        // Cancelling and nulling both servants stops callbacks that would touch destroyed views;
        // the load methods create new servants when needed.
        if (mSpecsServant != null) {
            mSpecsServant.cancel();
            mSpecsServant = null;
        }
        if (mSeriesDealerServant != null) {
            mSeriesDealerServant.cancel();
            mSeriesDealerServant = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the city chosen in shared location state; onRefresh runs it again so a city changed
     * meanwhile is picked up.
     */
    private void initCityInfo() {
        cityId = LocationHelperWrapper.getChoseCityId();
        cityName = LocationHelperWrapper.getChoseCityName();
    }

    private void buildData() {
        // A nonzero coordinate means getCurrentLocation read a real position; with "0","0"
        // distances are not computed and only the spec strip is refreshed.
        if (0 != StringHelper.getDouble(mLon) || 0 != StringHelper.getDouble(mLat)) {
            buildData(dealerList);
            mDealerAdapter.notifyDataSetChanged();
        }

        mSpecAdapter.notifyDataSetChanged();
    }

    /**
     * Writes a display distance into each dealer and returns the same list. Example: 2600 gives
     * 2.6, which the "#" pattern rounds to "3km"; 300 gives 0.3, shown as "0.3km". A failed
     * calculation counts as 0 and shows "0km".
     */
    private ArrayList<SaleDealerEntity> buildData(ArrayList<SaleDealerEntity> list) {
        double md = 0;
        for (SaleDealerEntity info : list) {
            try {
                md = AHLocationUtil.GetLatDistance(StringHelper.getDouble(info.getLat()), StringHelper.getDouble(info.getLon())
                        , StringHelper.getDouble(mLat), StringHelper.getDouble(mLon));
            } catch (Exception e) {
                LogUtil.e(e.toString());
                md = 0;
            }
            if (md >= 1000) {
                info.setDistance(new DecimalFormat("#").format(md / 1000.00) + "km");
            } else {
                info.setDistance(new DecimalFormat("0.#").format(md / 1000.00) + "km");
            }
            // Dealers with no coordinates (both 0) get fixed location-unavailable text instead,
            // overriding the value computed above.
            if (0 == StringHelper.getDouble(info.getLat()) && 0 == StringHelper.getDouble(info.getLon())) {
                info.setDistance("无法获取位置信息");
            }
        }
        return list;
    }

    @Override
    protected GYErrorLayout getGYErrorLayout() {
        return mGYErrorLayout;
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void openGiftDrawer(String title, List<CommonBean> list) {

    }

    /**
     * Must run before any load, since the loading code uses mSpecAdapter, mDealerAdapter and both
     * error layouts created here.
     */
    public void initView(View rootView) {

        RelativeLayout topSpecsLayout = (RelativeLayout) rootView.findViewById(R.id.dealer_page_top_specs);
        mTopSpecsAllBtn = (TextView) rootView.findViewById(R.id.dealer_page_top_specs_all_btn);
        mTopSpecsAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap in quick succession is ignored so the selection screen opens once.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                loauchToSelectSpecs();
                CarStatisticUtils.dealerPricePageSpecAllClick(String.valueOf(brandId), String.valueOf(seriesId));
            }
        });

        mTopSpecsRecycleView = (RecyclerView) rootView.findViewById(R.id.dealer_page_top_specs_recycleview);
        initRecyclerView(mTopSpecsRecycleView);
        initItemViewRecordApi();

        mSlidingTabBar = (CusAHSlidingTabBar) rootView.findViewById(R.id.car_sort_slidingtabbar);
        initSlidingTabBar(rootView);

        mDealerListError = (GYErrorLayout) rootView.findViewById(R.id.series_dealer_errorlayout);
        mDealerListError.setStyle(false);
        // Retry from the dealer-list error layout reloads only dealers, keeping the current spec
        // and order.
        mDealerListError.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                loadDealer();
            }

            @Override
            public void onNoDataStatusAction(View view) {
                loadDealer();
            }
        });

        mGYErrorLayout = (GYErrorLayout) rootView.findViewById(R.id.series_dealer_page_errorlayout);
        mGYErrorLayout.setStyle(false);
        // Retry from the page-level layout starts over with the spec list, which then reloads
        // dealers.
        mGYErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                loadSpecsAndDealer(false);
            }

            @Override
            public void onNoDataStatusAction(View view) {
                loadSpecsAndDealer(false);
            }
        });

        series_dealer_list = (AHRefreshableListView) rootView.findViewById(R.id.series_dealer_list);
        series_dealer_list.setBackground(null);

        series_dealer_list.getListView().setSelector(R.color.transparent);

        initAdapter();

        // More pages load on reaching the end of the list; pull-to-refresh is off, and the footer
        // stays hidden until a response shows that pages remain.
        series_dealer_list.setAutoLoadMore(true);
        series_dealer_list.showFooter(false);
        series_dealer_list.setPullRefreshEnabled(false);
        series_dealer_list.setOnRefreshListener(mOnRefreshListener);

    }


    /**
     * Builds the chain dealer adapter, advert adapter, visibility-statistics adapter and installs
     * it on the list. It captures seriesName, specId and cityId as they are now, so it is rerun
     * after each first page and after a city change; all instances share dealerList.
     */
    private void initAdapter() {
        mDealerAdapter = new DealerPageAdapter(getActivity(), this, seriesName, "" + seriesId, specName, "" + specId, "" + seriesId, "" + cityId);
        mDealerAdapter.setList(dealerList);
        mDealerAdapter.setOrderType(orderType);
        pAdArticleAdapter = new DealerAdvertAdapter(mDealerAdapter, getActivity());
        mVisFuncAdapter = new AdvertVisFuncAdapter(pAdArticleAdapter);
        mVisFuncAdapter.setVisibleStatisticsTag("经销商");
        series_dealer_list.setAdapter(mVisFuncAdapter);
    }

    /**
     * Attaches a scroll helper that sends one exposure event per callback, with the dealer id at
     * that position and the adapter's current tab; positions beyond dealerList are skipped.
     */
    private void onListViewReporter() {
        // 创建帮助类
        OnListViewItemVisibleHelper helper = new OnListViewItemVisibleHelper.Builder()
                // 设置滚动监听回调
                .setOnScrollStatusListener(position -> {
                    // 回调一次，得到position位置是可见的第一个。
                    // 根据数据源调用数据上报接口
                    if (dealerList != null &&
                            position <= dealerList.size() - 1 &&
                            dealerList.get(position) != null) {
                        //曝光
                        CarStatisticUtils.auto_dlr_ics_common_xj_show(brandId,seriesId,
                                specId,
                                "2|1211168|1946|23821|204718|303064",
                                dealerList.get(position).getDealerId(),
                                mDealerAdapter.getFromTab(),
                                position);
                    }
                })
                .create();
        series_dealer_list.setExternalOnScrollListener(helper.getOnScrollListener());
    }


    //排序列表
    private void initSlidingTabBar(View rootView) {
        // Tabs start hidden; onRefreshListDataComplete shows them once a first page has dealers.
        mSlidingTabBar.setStyle(2);
        mSlidingTabBar.setVisibility(View.GONE);
        mSlidingTabBar.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, ViewGroup parentView) {
                // The tab position indexes orderList directly, so the tab texts must come from
                // that same list, as initSlidingTabBarData does.
                ChooseEntity info = orderList.get(position);
                if (info != null) {
                    orderType = info.getId();
                    if (null != mDealerAdapter) {
                        mDealerAdapter.setOrderType(orderType);
                        CarStatisticUtils.dealerPricePageListTabClick("" + brandId, "" + seriesId, "", mDealerAdapter.getFromTab());
                    }
                }
                // Offline, the chosen order is kept but the old list stays, and a visible dealer
                // error layout switches to the failure state (type 1).
                if (!NetUtil.CheckNetState()) {
                    showSnackbarNotNet();
                    if (mDealerListError.isShown()) {
                        mDealerListError.setLoadingType(1);
                    }
                    series_dealer_list.onRefreshComplete();
                    return;
                }
                // A new order always restarts at page 1.
                loadDealerList(false);
            }
        });
        mSlidingTabBar.setIndicatorVisible(false);
    }

    /**
     * Tab labels follow orderList order, so tab position and entry position match.
     */
    private void initSlidingTabBarData() {
        List<String> names = new ArrayList<String>();
        for (ChooseEntity info : orderList) {
            names.add(info.getName());
        }
        mSlidingTabBar.setTextTabs(names);
    }

    /**
     * Rebuilt on each first-page response. The ids are the order codes sent with requests: 0
     * default, 14 price drop, 1 lowest price.
     */
    private void initOrderList() {
        orderList.clear();
        ChooseEntity defaultEntity = new ChooseEntity(0, getResources().getString(R.string.default_sort));
        ChooseEntity downPriceEntity = new ChooseEntity(14, getResources().getString(R.string.down_price));
        ChooseEntity lowestEntity = new ChooseEntity(1, getResources().getString(R.string.price_lowest));
        orderList.add(defaultEntity);
        orderList.add(downPriceEntity);
        orderList.add(lowestEntity);
    }

    /**
     * Rebuilds the order entries first, then the tab labels, since the labels are read from
     * orderList.
     */
    private void initNavTabbar(boolean isForceRefresh) {
        initOrderList();
        initSlidingTabBarData();
    }

    /**
     * First-page result handling. Null pageDealers keeps the current list. An empty list clears it and
     * sends message 3. A non-empty list replaces it and reveals the sort tabs.
     */
    public void onRefreshListDataComplete() {
        series_dealer_list.onRefreshComplete();
        if (pageDealers != null && pageDealers.size() > 0) {
            dealerList.clear();
            dealerList.addAll(pageDealers);
            if (null != mSlidingTabBar) {
                mSlidingTabBar.setVisibility(View.VISIBLE);
            }
            mDealerAdapter.notifyDataSetChanged();
        } else if (pageDealers != null) {
            dealerList.clear();
            mDealerAdapter.notifyDataSetChanged();
            _handler.sendEmptyMessage(3);
        }
        for (int i = 0; i < dealerList.size(); i++) {
            if (dealerList.get(i).onlinedealer == 0) {
                break;
            }
        }

        // The footer shows while pages remain: with 3 pages it shows after page 1 or 2 and hides
        // after page 3.
        if (page >= totalPage) {
            series_dealer_list.showFooter(false);
        } else {
            series_dealer_list.showFooter(true);
        }
        // Rebuilds the adapter chain so it carries the spec and city used for this load; buildData
        // then notifies the new adapter.
        initAdapter();
        buildData();
        // Installs a fresh exposure scroll listener for the reloaded list.
        onListViewReporter();
    }

    /**
     * Appends a further page. An empty or null page only ends the loading indicator, leaving the
     * list and footer as they were.
     */
    public void onLoadMoreListDataComplete() {
        series_dealer_list.onLoadMoreComplete();
        if (pageDealers != null && pageDealers.size() > 0) {
            dealerList.addAll(pageDealers);
            mDealerAdapter.notifyDataSetChanged();

            if (page >= totalPage) {
                series_dealer_list.showFooter(false);
            } else {
                series_dealer_list.showFooter(true);
            }
            // Recomputes distances over the whole list, earlier pages included.
            buildData();

        }
    }

    /**
     * Fetches the spec groups for the series, brand and city; a non-empty result reloads dealers
     * from page 1, so every successful spec fetch also refreshes the dealer list.
     */
    private void loadSpecList() {
        _handler.sendEmptyMessage(4);
        if (mSpecsServant == null) {
            mSpecsServant = new DealerPageSpecsServant();
        }
        mSpecsServant.setParams(seriesId, brandId, cityId);
        mSpecsServant.getSeriesDealerData(new NetResponseListener<LinkedHashMap<String, List<SpecEntity>>>() {

            @Override
            public void onResponse(int MojorKey, LinkedHashMap<String, List<SpecEntity>> data, EDataFrom from, Object Tag) {
                // Both lists are cleared before refilling so a city change or refresh never keeps
                // specs from the previous fetch.
                mSpecListInfo = data;
                mAllSpecs.clear();
                mSpecGroupList.clear();
                for (Map.Entry<String, List<SpecEntity>> entry : mSpecListInfo.entrySet()) {
                    List<SpecEntity> child = entry.getValue();
                    // Each map entry becomes one group for the selection screen, keyed by its
                    // group title, and its specs are appended to mAllSpecs.
                    SpecGroupEntity info = new SpecGroupEntity(entry.getKey(), (ArrayList<SpecEntity>) child);
                    mSpecGroupList.add(info);
                    for (int i = 0; i < child.size(); i++) {
                        SpecEntity ct = child.get(i);
                        mAllSpecs.add(ct);
                    }
                    // Checked after every group but always takes mAllSpecs index 0, so the default
                    // is the first spec of the first non-empty group, replacing any earlier
                    // selection.
                    if (mAllSpecs.size() > 0) {
                        SpecEntity ct = mAllSpecs.get(0);
                        specId = ct.getId();
                        specName = ct.getName();
                        mDealerAdapter.setSpecName(specName);
                        mDealerAdapter.setSpecId("" + specId);
                    }
                }
                // With no specs no dealer request is made and message 1 is sent, as on failure;
                // otherwise message 5 is sent before dealers load.
                if (mAllSpecs.size() == 0) {
                    _handler.sendEmptyMessage(1);
                } else {
                    _handler.sendEmptyMessage(5);
                    // More than two specs shows the all button and pads the strip by 80dp on the
                    // right; otherwise the button is hidden and the padding removed.
                    if (mAllSpecs.size() > 2) {
                        mTopSpecsAllBtn.setVisibility(View.VISIBLE);
                        int padRight = ScreenUtils.dpToPxInt(getContext(), 80);
                        mTopSpecsRecycleView.setPadding(0, 0, padRight, 0);
                    } else {
                        mTopSpecsAllBtn.setVisibility(View.GONE);
                        mTopSpecsRecycleView.setPadding(0, 0, 0, 0);
                    }
                    mSpecAdapter.notifyDataSetChanged();
                    loadDealerList(false);
                }
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object tag) {
                LogUtil.e("tqq", "onFailed");
                // Ignored once the fragment is no longer attached, so no message is sent for a
                // page that is gone.
                if (!isAdded() || isRemoving() || isDetached()) {
                    return;
                }
                _handler.sendEmptyMessage(1);


            }

            @Override
            public void onStart(Object mRequestTag) {
                LogUtil.e("tqq", "onStart");
            }
        });
    }


    /**
     * Handles first-page and load-more responses alike; the tag is read as a Boolean load-more
     * flag, loadDealerList passing its more argument to setParams, and it chooses the path.
     */
    private NetResponseListener mNetResponseListener = new NetResponseListener<ListDataResult<SaleDealerEntity>>() {
        @Override
        public void onResponse(int MojorKey, final ListDataResult<SaleDealerEntity> result, EDataFrom from, final Object tag) {
            // The dealer loading layout is hidden on every response, even one that is then
            // ignored.
            mDealerListError.setVisibility(View.GONE);
            LogUtil.e("tqq", String.valueOf(result));
            if (isAdded() && result != null) {
                if (!isAdded() || isRemoving() || isDetached()) {
                    return;
                }
                pageDealers = result.resourceList;
                if (!(Boolean) tag) {
                    // Ceiling division. Example: Total 45 with PAGE_SIZE 20 gives 45 % 20 = 5, so
                    // 2 + 1 = 3 pages; Total 40 gives exactly 2.
                    totalPage = (result.Total % PAGE_SIZE) == 0 ? (result.Total / PAGE_SIZE) : (result.Total / PAGE_SIZE) + 1;
                    _handler.sendEmptyMessage(5);
                    if (result.filterList != null) {
                        filterList = result.filterList;
                    }
                    // Sort tabs are rebuilt before the list updates, and the first-page handler
                    // then shows them if dealers came back.
                    initNavTabbar(false);
                    onRefreshListDataComplete();
                } else {
                    onLoadMoreListDataComplete();
                }
                // Runs after either kind of page; showCluePv itself skips a page already reported.
                showCluePv();
            }
        }

        @Override
        public void onFailed(int MojorKey, AHError error, Object tag) {
            LogUtil.e("tqq", "onFailed");
            if (!isAdded() || isRemoving() || isDetached()) {
                return;
            }
            // A failed load-more undoes the increment from loadDealerList so the next scroll asks
            // for the same page again; a failed first page only ends the refresh indicator.
            if ((Boolean) tag) {
                page--;
                AHUIToast.makeNormalText(getActivity(), getString(R.string.network_error_info), 1);
            } else {
                series_dealer_list.onRefreshComplete();
            }
            mDealerListError.setVisibility(View.VISIBLE);
            mDealerListError.setLoadingType(1);
        }

        @Override
        public void onStart(Object tag) {
        }
    };


    /**
     * Starts a dealer request. more=false restarts at page 1 and clears recordPage so that page is
     * reported again; more=true asks for the next page, e.g. page 3 after page 2.
     */
    private void loadDealerList(boolean more) {
        mDealerListError.setVisibility(View.VISIBLE);
        mDealerListError.setLoadingType(4);

        page = more ? page + 1 : 1;
        if (!more) {
            recordPage = 0;
        }

        //如果是距离排序，需要刷新定位信息
        getCurrentLocation();
        if (null == mSeriesDealerServant) {
            mSeriesDealerServant = new DealerListServant();
        }
        // All filters are read from fields at call time, so a new spec, order or city must be
        // stored before calling this.
        mSeriesDealerServant.setParams(8, specId, seriesId, brandId, cityId, LocationHelperWrapper.getChoseProvinceId(),
                scopeStatus, orderType, mLon, mLat, page, PAGE_SIZE, more, 0);
        mSeriesDealerServant.getSeriesDealerData(mNetResponseListener);
    }

    @Override
    public void returnDealerId(SaleDealerEntity sde) {
        // Opens the dealer's ask-price scheme; a null dealer does nothing.
        if (sde == null) {
            return;
        }
        SchemaInvokeUtil.invokeNativeScheme(getContext(), sde.getAskpricescheme());
    }

    @Override
    public void OnClickItem(SaleDealerEntity sde) {
        // Opens the dealer's own scheme.
        SchemaInvokeUtil.invokeNativeScheme(getContext(), sde.getDealerscheme());

    }

    @Override
    public void OnClickView(SaleDealerEntity sde, View v) {
        if (sde == null) {
            return;
        }
        // Only the tip icon reacts: one popup is created on first use, filled with the dealer's
        // online tip text and shown below the tapped icon.
        if (v.getId() == R.id.series_dealer_item_tip) {
            if (dealerTipsPopWindows == null) {
                dealerTipsPopWindows = new DealerTipsPopWindows(getContext());
            }
            dealerTipsPopWindows.updateView(sde.onlinedealertiptext);
            dealerTipsPopWindows.showAsDropDown(v);
        }
    }

    private void showSnackbarNotNet() {
        // A tip is shown only over a non-empty list; with no rows the error layouts are left to
        // show the state.
        if (null != mDealerAdapter && mDealerAdapter.getCount() > 0) {
            TipViewController.showTip(series_dealer_list, getContext().getResources().getString(R.string.network_error_info), 2000);
        }
    }

    /**
     * Entry for full reloads; offline, it sends message 1 and ends the refresh instead of
     * requesting specs.
     */
    public void loadSpecsAndDealer(boolean more) {
        LogUtil.e("tqq", "loadSpecsAndDealer");
        if (!NetUtil.CheckNetState()) {
            _handler.sendEmptyMessage(1);
            series_dealer_list.onRefreshComplete();
            return;
        }
        loadSpecList();
    }

    /**
     * Dealer-only reload used by the dealer error layout's retry; offline it keeps the list and
     * switches a visible error layout to failure.
     */
    public void loadDealer() {
        if (!NetUtil.CheckNetState()) {
            showSnackbarNotNet();
            if (mDealerListError.isShown()) {
                mDealerListError.setVisibility(View.VISIBLE);
                mDealerListError.setLoadingType(1);
            }
            series_dealer_list.onRefreshComplete();
            return;
        }
        loadDealerList(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    CityEntity cityInfo = (CityEntity) data.getSerializableExtra("cityEntity");
                    // A city change resets scopeStatus, rebuilds the adapter with the new city id,
                    // passes the name to the host activity with a fallback when empty, and
                    // refetches specs, which then reload dealers.
                    if (cityInfo != null && !TextUtils.isEmpty(cityInfo.getId())) {
                        cityId = Integer.parseInt(cityInfo.getId());
                        cityName = cityInfo.getName();
                        scopeStatus = "0";
                        initAdapter();
                        ((SeriesDealerPageActivity) getActivity()).setCityName(TextUtils.isEmpty(cityName) ? "北京" : cityName);
                        loadSpecList();
                    }
                    break;
                case 1001:
                    // The chosen spec is applied exactly like a tap on the strip.
                    SpecEntity selectedSpecInfo = (SpecEntity) data.getSerializableExtra("choose_entity");
                    LogUtil.e("tqq", "" + selectedSpecInfo.getName() + "--->id:" + selectedSpecInfo.getId());
                    performClick(selectedSpecInfo.getId(), selectedSpecInfo.getName());
                    break;
            }
        }
    }

    @Override
    public View getScrollableView() {
        return series_dealer_list;
    }

    /**
     * Listener of the dealer list's refresh and auto load-more.
     */
    private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            LogUtil.e("tqq", "onRefresh");
            loadSpecsAndDealer(false);
            recordPagePV();

        }

        @Override
        public void onLoadMore() {
            if (!NetUtil.CheckNetState()) {
                showSnackbarNotNet();
                series_dealer_list.onLoadMoreComplete();
                return;
            }
            // Requests the next page only while page is below totalPage; at the last page it just
            // hides the footer.
            if (page < totalPage) {
                loadDealerList(true);
            } else {
                series_dealer_list.showFooter(false);
            }
            recordPagePV();

        }
    };


    /**
     * Clearing pageDealers and recordPage lets showCluePv report again once new data arrives. The city is
     * reread, and the tabs stay hidden until dealers are back.
     */
    @Override
    public void onRefresh() {
        LogUtil.e("tqq", "onRefresh");
        recordPage = 0;
        pageDealers = null;
        initCityInfo();
        if (null != mSlidingTabBar) {
            mSlidingTabBar.setVisibility(View.GONE);
        }
        loadSpecsAndDealer(false);
    }

    private DealerTipsPopWindows dealerTipsPopWindows;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dealerTipsPopWindows != null && dealerTipsPopWindows.isShowing()) {
            dealerTipsPopWindows.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showCluePv();
        }
    }

    /**
     * Sends two page-view events once per page while the fragment is visible. recordPage holds the
     * last page sent, so a repeat call for that page, or a call before any dealers arrive, returns
     * early. The first event also carries the city and the ids of the current page's dealers.
     */
    private void showCluePv() {
        if (!getUserVisibleHint()) {
            return;
        }
        if (recordPage == page || pageDealers == null) {
            return;
        }

        recordPage = page;
        PVClueAskPriceUtils.DlrPvParam pvParams = PVClueAskPriceUtils.getDlrPvParams("3|1457002|572|20092|204352|302624",
                "" + seriesId, "" + specId, "" + seriesId);
        pvParams.city_id = "" + cityId;
        pvParams.dealer_id = getDealerIds();
        pvParams.pvShow();

        pvParams = PVClueAskPriceUtils.getDlrPvParams("3|1457002|572|20092|204354|302626", "" + seriesId, "" + specId, "" + seriesId);
        pvParams.pvShow();
    }

    private void recordPagePV() {
    }


    /**
     * Joins the ids of the latest page only, not of the whole list. Example: ids "11" and "22"
     * give "11,22"; no page or an empty one gives "".
     */
    private String getDealerIds() {
        if (pageDealers == null || pageDealers.size() == 0) {
            return "";
        }
        String[] ids = new String[pageDealers.size()];
        for (int i = 0; i < pageDealers.size(); i++) {
            ids[i] = pageDealers.get(i).getDealerId();
        }
        return TextUtils.join(",", ids);
    }


    /**
     * Holds the views of one spec item; the price text uses the alternate bold font.
     */
    public class SpecItemViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rooView;
        public TextView title;
        public TextView pricename;
        public TextView price;

        public SpecItemViewHolder(View view) {
            super(view);
            rooView = view.findViewById(R.id.dealer_page_spec_item_view);
            title = view.findViewById(R.id.dealer_page_spec_item_title);
            pricename = view.findViewById(R.id.dealer_page_spec_item_pricename);
            price = view.findViewById(R.id.dealer_page_spec_item_price);
            price.setTypeface(FontsUtil.getAlternateBoldFont());
        }
    }

    /**
     * Adapter of the spec strip reading mAllSpecs and specId directly, so callers notify it after
     * changing either.
     */
    class SpecAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_series_dealer_page_top_spec_item, viewGroup, false);
            return new SpecItemViewHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final SpecEntity model = mAllSpecs.get(i);

            if (viewHolder instanceof SpecItemViewHolder) {
                SpecItemViewHolder specItemViewHolder = (SpecItemViewHolder) viewHolder;
                // The spec equal to specId gets the highlighted background and title color, the
                // others the plain style; both branches set every color because holders are
                // reused.
                if (specId == model.getId()) {
                    specItemViewHolder.rooView.setBackgroundResource(R.drawable.dealer_page_spec_item_00bebe_bg);
                    specItemViewHolder.title.setTextColor(getResources().getColor(R.color.color_00BEBE));
                    specItemViewHolder.pricename.setTextColor(getResources().getColor(R.color.color_black));
                    specItemViewHolder.price.setTextColor(getResources().getColor(R.color.color_black));
                } else {
                    specItemViewHolder.rooView.setBackgroundResource(R.drawable.dealer_page_spec_item_bg);
                    specItemViewHolder.title.setTextColor(getResources().getColor(R.color.color_black));
                    specItemViewHolder.pricename.setTextColor(getResources().getColor(R.color.color_gray));
                    specItemViewHolder.price.setTextColor(getResources().getColor(R.color.color_gray));
                }
                specItemViewHolder.title.setText(model.getName());
                specItemViewHolder.pricename.setText(model.getPriceName());
                specItemViewHolder.price.setText(model.getPrice());
                // Reports the 1-based position of the tapped item, then selects the spec.
                specItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CarStatisticUtils.dealerPricePageSpecSlipClick(String.valueOf(brandId),
                                String.valueOf(model.getSeriesId()), String.valueOf(model.getId()), String.valueOf(i + 1));
                        performClick(model.getId(), model.getName());
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return mAllSpecs.size();
        }
    }

    /**
     * Opens the spec selection screen with the grouped specs; the choice comes back to
     * onActivityResult under request 1001.
     */
    private void loauchToSelectSpecs() {
        Intent specIntent = new Intent();
        specIntent.putExtra("title", getContext().getString(R.string.car_select_spec));
        specIntent.putExtra("ID", 43265);
        specIntent.putExtra("choose_list", mSpecGroupList);
        specIntent.putExtra("seriesid", String.valueOf(seriesId));
        specIntent.putExtra("pvareaid", "6853358");
        specIntent.setClass(getActivity(), SelectEntityActivity.class);
        IntentHelper.invokeActivityForResult(this, specIntent,
                1001);
    }

    /**
     * Spec groups in response order, passed whole to the selection screen.
     */
    private ArrayList<SpecGroupEntity> mSpecGroupList = new ArrayList<SpecGroupEntity>();

    /**
     * Lays the strip out horizontally, with ItemDecoration setting the gaps between items.
     */
    private void initRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(new ItemDecoration());
        mSpecAdapter = new SpecAdapter();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mSpecAdapter);
    }

    /**
     * The first item gets a 12dp left inset; each later item a negative 6dp one, pulling it 6dp
     * left into the previous item's space.
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int marginLeft = 0;
            if (position == 0) {
                marginLeft = ScreenUtils.dpToPxInt(getContext(), 12);
                outRect.left = marginLeft;
            } else {
                marginLeft = ScreenUtils.dpToPxInt(getContext(), -6);
                outRect.left = marginLeft;
            }
        }
    }

    /**
     * Grouped response of the last spec fetch.
     */
    private LinkedHashMap<String, List<SpecEntity>> mSpecListInfo;

    /**
     * Selects a spec: stores it, updates the adapter and highlight, scrolls the strip to the
     * matching index, then reloads dealers from page 1. Offline, the selection still changes, but
     * the old dealers stay and the dealer error layout shows failure.
     */
    private void performClick(int specId, String specname) {
        this.specId = specId;
        this.specName = specname;
        mDealerAdapter.setSpecName(specname);
        mDealerAdapter.setSpecId("" + specId);
        mSpecAdapter.notifyDataSetChanged();
        for (int i = 0; i < mAllSpecs.size(); i++) {
            SpecEntity info = mAllSpecs.get(i);
            if (specId == info.getId()) {
                mTopSpecsRecycleView.scrollToPosition(i);
            }
        }

        if (!NetUtil.CheckNetState()) {
            AHUIToast.makeNormalText(getActivity(), getString(R.string.network_error_info), 1);
            mDealerListError.setVisibility(View.VISIBLE);
            mDealerListError.setLoadingType(1);
            return;
        }

        loadDealerList(false);
    }

    private void initItemViewRecordApi() {  //RecyclerView 数据上报
        // Created once; the exposure callback reports the 1-based position and skips positions
        // past the end of mAllSpecs.
        if (itemViewRecordAPi == null) {
            itemViewRecordAPi = ItemViewReporterFactory.getItemReporter(mTopSpecsRecycleView);
            itemViewRecordAPi.setOnExposeCallback((itemView, position) -> {
                if (mAllSpecs != null && position < mAllSpecs.size()) {

                    SpecEntity model = mAllSpecs.get(position);

                    CarStatisticUtils.dealerPricePageSpecSlipSpecShow(String.valueOf(brandId),
                                            String.valueOf(model.getSeriesId()), String.valueOf(model.getId()), String.valueOf(position + 1));
                }
            });
        }
    }
}
