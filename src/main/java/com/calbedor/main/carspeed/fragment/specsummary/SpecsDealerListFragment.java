/*
 * Shows the dealers that sell one car spec as a list inside a scrolling page. Sort tabs sit above
 * the list, and a footer below it holds an inline error view, a "view all N dealers" button and a
 * no-data note. onRefreshBaseData supplies brand, names, city and province and starts a request
 * through DealerListServant. mNetResponseListener shows the first five dealers, caches the rest in
 * mTempList for the footer button, and may add a trade-in sort tab. Distances are recomputed from
 * the current coordinates whenever the list or the location changes. Statistics go out on load,
 * item visibility, scroll and clicks, and canRecordShow and pageDealerIds hold exposure reports
 * until the page is visible.
 */
package com.calbedor.main.carspeed.fragment.specsummary;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.commonlib.view.CusAHSlidingTabBar;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.lib.util.statistical.listview.OnListViewItemVisibleHelper;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.location.model.AHLocation;
import com.calbedor.location.util.AHLocationUtil;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.adapter.dealer.SeriesDealerAdapter;
import com.calbedor.main.carspeed.adapter.dealer.SpecDealerAdapter;
import com.calbedor.main.carspeed.bean.AdEvenBusWrapper;
import com.calbedor.main.carspeed.bean.CommonBean;
import com.calbedor.main.carspeed.bean.DataChangeEvent;
import com.calbedor.main.carspeed.bean.SaleDealerEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.carspeed.bean.specsummary.SpecBaseInfo;
import com.calbedor.main.carspeed.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.carspeed.common.bean.ListDataResult;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.servant.DealerListServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.stats.IStatsPV;
import com.calbedor.main.carspeed.stats.StatsAEImpl;
import com.calbedor.main.carspeed.util.DeviceUtil;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.StringHelper;
import com.calbedor.main.carspeed.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.carspeed.util.pv.PVSpecSummaryUtils;
import com.calbedor.main.carspeed.util.pv.SummaryTimeRecorder;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.DealerTipsPopWindows;
import com.calbedor.main.carspeed.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.microvideo.common.view.tipview.RefreshableTopView;
import com.calbedor.microvideo.common.view.tipview.RefreshableTopViewHolder;
import com.calbedor.microvideo.common.view.tipview.TipViewController;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.ums.UmsAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 车型经销商列表
 */
public class SpecsDealerListFragment extends BaseScrollFragment implements RefreshableTopViewHolder, SeriesDealerAdapter.IReturnDealerId, LazyFragmentPagerAdapter.ILazyLoadFragment {

    public static final String TAG = "SpecsDealerListFragment";
    /**
     * Set when a load or load-more yields dealers. recordListShowPv sends one list-show report
     * only while the page is visible and then clears it, so a load that happens while hidden is
     * reported later from setUserVisibleHint.
     */
    private boolean canRecordShow;
    private LinearLayout layout_map_part;//地图入口布局
    private ImageView mMapEntrance;
    /**
     * True from touch scroll or fling until the list goes idle. onScroll sends scroll statistics
     * and tip-view updates only while it is true.
     */
    private boolean isScrooling;
    private TextView vDealerNoData;//当前城市暂无经销商
    private AHRefreshableListView mSpecDealerListView;
    private SpecDealerAdapter mSpecDealerAdapter;
    private DealerListServant mSpecDealerServant;
    private CusAHSlidingTabBar mSlidingTabBar;
    /**
     * Taken from the first dealer of the first non-empty response and never overwritten
     * afterwards. Scroll statistics are sent only once it is non-empty.
     */
    private String mListCopa;//分发
    private LinearLayout vLayoutFootViews;
    private View vLoadMorePart;//load more 所在的大的layout
    private TextView vLoadMoreBtnStart;//查看全部
    private TextView vLoadMoreBtnNumber;//经销商数量
    private TextView vLoadMoreBtn;//家经销商
    private GYErrorLayout mFullErrorLayout;//错误页面
    private GYErrorLayout mPartErrorLayout;
    private int mSeriesId;//车系id
    private int mSpecId;//车型id
    private int mBrandId;//品牌id
    private String scopeStatus = "0";//范围筛选，默认0
    /**
     * Sent with every request and passed to the map page, and mapped to a report code by
     * getCurrentShowTypeid. Only value 2 makes getCurrentLocation read the real position; every
     * other value sends "0" coordinates.
     */
    private int mOrderType = 0;//0默认排序；1价格最低；2距离最近(需要当前位置)；3口碑最好；35置换优惠
    private int mCityId = 0;// 选择的城市
    private int mProId = 0;                // 选择的省份
    /**
     * Kept as strings. They are overwritten by onResume, onRefreshLocation and getCurrentLocation,
     * and parsed back to doubles in onRefreshList.
     */
    private String mLon = null;//经度
    private String mLat = null;//纬度
    /**
     * Size of the whole last response before it is cut to five rows; it is the number shown on the
     * load-more button. With 12 dealers returned, 5 rows are listed and the button reads 12.
     */
    private int mDealerCount;//经销商数量
    private int mOffset;
    /**
     * Sort tabs in display order. Tab index i of the tab bar is resolved through
     * mOrderList.get(i), so the bar's texts and this list must always be rebuilt together, as
     * buildOrderList and appendOrderList do.
     */
    private List<ChooseEntity> mOrderList = new LinkedList<ChooseEntity>();
    /**
     * Handed to the adapter with setList in initDealerAdapter, so it is cleared and refilled in
     * place and never reassigned while the view lives. onDestroy nulls it.
     */
    private List<SaleDealerEntity> mDealerList = new LinkedList<SaleDealerEntity>();
    /**
     * Dealers after the fifth, kept as a subList view of the response list. loadMoreDealerList
     * appends them to the list. It is replaced only when a later response has more than five
     * dealers.
     */
    private List<SaleDealerEntity> mTempList = new ArrayList<>();//车型页经销商数据大于五个时缓存多余部分
    private String mSeriesName = "";
    private String mSpecName = "";
    private SeriesOperateEntity mOperateEntity;
    private RefreshableTopView mTipView;
    private IOnGetParamsListener mParamsListener;//车系车型数据获取


    /**
     * Scroll statistics for the list. Its extra parameters are rebuilt by buildStatsAEParam so
     * that businessid follows typeid.
     */
    private StatsAEImpl mStatsListAE = new StatsAEImpl();
    /**
     * Measures time on the spec page. It is resumed and paused by onResume, onPause and
     * setUserVisibleHint.
     */
    private SummaryTimeRecorder mPageTimeRecorder = new SummaryTimeRecorder("", SpecsDealerListFragment.this);//车型页

    private Map adMap = new HashMap();

    /**
     * Sent as businessid in the statistics parameters. Starts as "CSH" and is replaced by the
     * first dealer's business id whenever a non-empty response carries one.
     */
    private String typeid = "CSH";//业务类型，随返回数据更新
    /**
     * Comma-joined dealer ids of the last shown batch, waiting for showCluePv. Null means nothing
     * is pending; showCluePv resets it after reporting, so each batch is reported once.
     */
    private String pageDealerIds = null;
    AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {

        // Touch scroll and every other non-idle state (such as fling) mark the list as scrolling.
        // Only idle clears the flag and posts an event.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                isScrooling = true;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                isScrooling = false;
                // The flag was cleared just above, so the event posted here always carries 104.
                sendEventActivity();
            } else {
                isScrooling = true;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Item-visibility tracking runs on every scroll callback, before the scrolling check.
            // helper stays null until the first successful response builds it.
            if (null != helper) {
                helper.dealScrollEvent(view);
            }
            // Callbacks that arrive while idle, such as those caused by layout or setSelection,
            // end here.
            if (!isScrooling) {
                return;
            }

            if (!TextUtils.isEmpty(mListCopa)) {//分发
                mStatsListAE.onScroll(IStatsPV.ViewEnum.LIST, null, "1nza10000022",
                        mListCopa, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            mTipView.onScroll(mSpecDealerListView.getListView(), firstVisibleItem);
        }
    };

    private DealerTipsPopWindows dealerTipsPopWindows;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This local value goes only to the page timer. The typeid field used for statistics is
        // left as it is.
        String typeid = "";
        if (null != this.getArguments()) {
            mSeriesId = this.getArguments().getInt("seriesid");
            mSpecId = this.getArguments().getInt("specid");
            mCityId = this.getArguments().getInt("cityid");
            mProId = this.getArguments().getInt("proid");
            typeid = this.getArguments().getString("typeid", "");
        }

        mPageTimeRecorder.setSeriesSummary(false);//车系页还是车型页
        mPageTimeRecorder.setTypeId(typeid);
        mPageTimeRecorder.setSpecid(mSpecId + "");
        mOffset = ScreenUtils.dpToPxInt(getContext(), 50);
        buildStatsAEParam();

    }


    /**
     * 定位
     */
    private void getCurrentLocation() {
        // Real coordinates are read only for distance sorting (type 2). Otherwise "0" is sent for
        // both, so the request carries no position.
        if (isTypeDistance()) {
            // 获取经纬度
            mLat = LocationHelper.getInstance().getCurrentLatitude();
            mLon = LocationHelper.getInstance().getCurrentLongitude();
        } else {
            mLat = "0";
            mLon = "0";
        }
    }

    private boolean isTypeDistance() {
        return 2 == mOrderType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //车型经销商列表
        View view = inflater.inflate(R.layout.fragment_spec_dealer_list, null);
        initView(view);
        return view;
    }

    /**
     * Only stored here.
     */
    public void setPageParamsListener(IOnGetParamsListener params) {
        mParamsListener = params;
    }

    //初始化统计使用参数
    private void buildStatsAEParam() {
        // Runs in onCreate and again after each non-empty response, so that businessid and brandid
        // reflect the latest data.
        mStatsListAE.setExtendParams(getStatsParams());
        mStatsListAE.setFromType(2);
    }

    /**
     * Province and city come from LocationHelperWrapper's chosen values, not from mCityId and
     * mProId. brandid stays 0 until onRefreshBaseData has run and the parameters are rebuilt.
     */
    private Map<String, String> getStatsParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pvareaid", String.valueOf("6823117"));
        params.put("businessid", typeid);
        params.put("factoryid", "0");
        params.put("brandid", mBrandId + "");
        params.put("seriesid", mSeriesId + "");
        params.put("specid", mSpecId + "");
        params.put("provinceid", LocationHelperWrapper.getChoseProvinceId() + "");
        params.put("cityid", LocationHelperWrapper.getChoseCityId() + "");
        return params;
    }

    /**
     * 加载车型销售商集合
     */
    private void loadDatas(boolean init) {
        // A true init first shows the full-screen loading state; both paths then request the list.
        if (init) {
            handlerFullErrorView(true);
        }
        loadSpecDealerList();
    }

    private void initView(View view) {
        // The footer views must exist before initDealerAdapter, because addFooterView puts
        // mPartErrorLayout, vLoadMorePart and vDealerNoData into the list footer.
        initSlidingTabView(view);//排序菜单
        layout_map_part = (LinearLayout) view.findViewById(R.id.layout_map_part);
        mMapEntrance = (ImageView) view.findViewById(R.id.tv_map_entrance);
        mMapEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeMapModule();//点击地图入口
            }
        });
        mTipView = (RefreshableTopView) view.findViewById(R.id.error_tip_view);
        mFullErrorLayout = (GYErrorLayout) view.findViewById(R.id.spec_dealer_errorlayout);//全屏幕的错误页
        mFullErrorLayout.setStyle(false);
        mSpecDealerListView = (AHRefreshableListView) view.findViewById(R.id.spec_dealer_list);
        mSpecDealerListView.setBackground(null);
        mSpecDealerListView.getListView().setSelector(R.color.transparent);
        mSpecDealerListView.setHeaderDividersEnabled(false);
        mSpecDealerListView.setFooterDividersEnabled(false);
        // The list's own footer and pull refresh are turned off. More rows appear only through the
        // custom load-more footer, which shows cached dealers.
        mSpecDealerListView.showFooter(false);
        mSpecDealerListView.setLoadMoreEnabled(true);
        mSpecDealerListView.setAutoLoadMore(false);
        mSpecDealerListView.setPullRefreshEnabled(false);
        mSpecDealerListView.setOnScrollListener(listener);
        initFootViews();//脚view 显示错误page，loadmore
        initDealerAdapter();//初始化经销商适配器
    }

    private void invokeMapModule() {
        // Opens the dealer map page. It passes a title made of the series name plus "经销商",
        // together with the current sort type and ids.
        SchemaInvokeUtil.invokeDetailMapPage(getContext(), mSeriesName + "经销商", 5, mOrderType, mBrandId, mSeriesId, mSpecId, mCityId, mProId);
    }


    public void sendEventActivity() {
        // Posts 103 while scrolling and 104 otherwise, with 0 as the second argument.
        EventBus.getDefault().post(new DataChangeEvent(isScrooling ? 103 : 104, 0));
    }

    @Override
    public void onScroll(int currentY, int maxY) {
        super.onScroll(currentY, maxY);


    }

    /**
     * 列表底部的局部错误页
     */
    private void initPartErrorLayout() {
        mPartErrorLayout = new GYErrorLayout(getContext());
        mPartErrorLayout.setStyle(false);
        // The height is two thirds of the screen width plus 50 pixels; for example, a 1080 px wide
        // screen gives 720 + 50 = 770 px.
        int i = ScreenUtils.getScreenWidth(getContext()) * 2 / 3 + 50;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, i);
        mPartErrorLayout.setLayoutParams(params);
        // Both the failure and no-data retry show the inline loading state and the full-screen
        // loading state, then request the list again.
        mPartErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                handlerPartErrorView(1);
                loadDatas(true);
            }

            @Override
            public void onNoDataStatusAction(View view) {
                handlerPartErrorView(1);
                loadDatas(true);
            }
        });
    }

    /**
     * 初始化列表的脚view
     */
    private void initFootViews() {
        initFootViewLoadMore();//查看全部 N家经销商
        initFootViewNoDataView();//当前城市暂无经销商
        initPartErrorLayout();
    }

    @Override
    public RefreshableTopView getRefreshableTopView() {
        return mTipView;
    }

    private void initFootViewLoadMore() {
        vLoadMorePart = LayoutInflater.from(getContext()).inflate(R.layout.layout_spec_foot_loadmore, null);//加载更多页面
        vLoadMorePart.setVisibility(View.GONE);
        vLoadMoreBtnStart = (TextView) vLoadMorePart.findViewById(R.id.tv_spec_dealer_start);//查看
        vLoadMoreBtnNumber = (TextView) vLoadMorePart.findViewById(R.id.tv_spec_dealer_number);//数量
        vLoadMoreBtn = (TextView) vLoadMorePart.findViewById(R.id.tv_spec_dealer_loadmore);//家经销商
        // The footer stays GONE until a response has more than five dealers. Clicking it appends
        // the cached rest.
        vLoadMorePart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMoreDealerList();
            }
        });
    }

    /**
     * 初始化经销商adapter
     */
    private void initDealerAdapter() {
        // Created once. It receives names as they are at creation time, which are empty before
        // onRefreshBaseData; that method later updates the adapter with setBrandId and
        // setSpecName.
        if (null == mSpecDealerAdapter) {
            mSpecDealerAdapter = new SpecDealerAdapter((Activity) getContext(), this, mSeriesName + " " + mSpecName, mSpecId + "", mSeriesId + "", mBrandId + "");
            mSpecDealerAdapter.setList(mDealerList);
            mSpecDealerListView.setAdapter(mSpecDealerAdapter);
        }
        // Guarded inside, so calling it again adds no second footer.
        addFooterView();//添加footerView
    }

    private void initSlidingTabView(View view) {
        mSlidingTabBar = (CusAHSlidingTabBar) view.findViewById(R.id.car_sliding_tabbar);//排序tab
        mSlidingTabBar.setStyle(2);
        mSlidingTabBar.setIndicatorVisible(false);
        // Hidden until the first non-empty response makes it visible in onRefreshUI.
        mSlidingTabBar.setVisibility(View.GONE);
        initSlidingTabData();
    }

    /**
     * 追加置换优惠tab
     */
    private void appendOrderList() {
        // The trade-in tab has id 35 and is added last, so its bar index is size - 1. Callers
        // check hasOrderType(35) first so it is not added twice.
        ChooseEntity sixthTab = new ChooseEntity(35, getResources().getString(R.string.replacement_offer));
        mOrderList.add(sixthTab);
        List<String> list = new ArrayList<>();
        String[] strList = new String[mOrderList.size()];
        for (int i = 0; i < mOrderList.size(); i++) {
            strList[i] = mOrderList.get(i).getName();
            list.add(mOrderList.get(i).getName());
        }
        mSlidingTabBar.setTextTabs(list);
    }


    /**
     * Linear scan over the tabs that skips null entries; an empty list gives false.
     */
    private boolean hasOrderType(int id) {
        for (ChooseEntity tab : mOrderList) {
            if (tab != null && tab.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * 构建默认的排序tab
     */
    private List<String> buildOrderList() {
        // Default tabs in bar order: default (0), reputation (3) and lowest price (1). Callers
        // clear mOrderList first when rebuilding, since these are appended.
        ChooseEntity first = new ChooseEntity(0, getResources().getString(R.string.default_sort));
        ChooseEntity forth = new ChooseEntity(3, getResources().getString(R.string.default_koubei));
        ChooseEntity thrid = new ChooseEntity(1, getResources().getString(R.string.price_lowest));
        mOrderList.add(first);
        mOrderList.add(forth);
        mOrderList.add(thrid);
        List<String> list = new ArrayList<>();
        String[] strList = new String[mOrderList.size()];
        for (int i = 0; i < mOrderList.size(); i++) {
            strList[i] = mOrderList.get(i).getName();
            list.add(mOrderList.get(i).getName());
        }
        return list;
    }

    /**
     * 初始化点击事件
     */
    private void initSlidingTabData() {
        mSlidingTabBar.setTextTabs(buildOrderList());
        mSlidingTabBar.setOnItemClickListener((i, view, parent) -> {
            // Drops clicks whose index has no matching tab, such as when the list is empty or was
            // nulled in onDestroy.
            if (mOrderList == null || mOrderList.size() <= 0 || i >= mOrderList.size()) {
                return;
            }
            // The tab's id, not its index, becomes mOrderType; for example, index 1 gives 3
            // (reputation).
            mOrderType = mOrderList.get(i).getId();
            if (NetUtil.CheckNetState()) {
                mSpecDealerAdapter.setFromTab(getCurrentShowTypeid());
                loadSpecDealerList();
                CarStatisticUtils.specDetailTabClick(String.valueOf(mBrandId), String.valueOf(mSeriesId), String.valueOf(mSpecId), "" + getCurrentShowTypeid());//tab 点击pv上报
            } else {
                // Offline, only a two-second tip is shown and no request is made.
                TipViewController.showTip(SpecsDealerListFragment.this, getContext().getResources().getString(R.string.network_error_info), 2000L);
            }
        });
        // Sent once at setup, with an empty dealer id and the current show type.
        PVSpecSummaryUtils.pvSpecDealerListClick("" + mSeriesId, "" + mSpecId, "",getCurrentShowTypeid());
    }

    /**
     * 由OrderType获得CurrentShowTypeid
     * @return
     */
    private int getCurrentShowTypeid() {
        // Turns the sort type into the report code: 0→1, 3→2, 1→3, 2→4. The trade-in type 35 and
        // any other value give 0.
        int currentShowTypeid = 0;
        switch (mOrderType)
        {

            case 0://默认排序
                currentShowTypeid = 1;
                break;
            case 3://口碑最好
                currentShowTypeid = 2;
                break;
            case 1://价格最低
                currentShowTypeid = 3;
                break;
            case 2://距离最近
                currentShowTypeid = 4;
                break;
        }
        return currentShowTypeid;
    }

    /**
     * 查询车型销售商集合
     */
    private void loadSpecDealerList() {
        // Coordinates must be set before setParams, because they are read into the request there.
        getCurrentLocation();//按距离排序时取当前经纬度
        // One servant is reused for every request. Its major key is what mNetResponseListener
        // compares against.
        if (null == mSpecDealerServant) {
            mSpecDealerServant = new DealerListServant();
        }
        mSpecDealerServant.setParams(2, mSpecId, mSeriesId, mBrandId, mCityId, mProId, scopeStatus, mOrderType, mLon, mLat, 1, 100, false, 0);
        mSpecDealerServant.getSeriesDealerData(mNetResponseListener);
    }

    /**
    经销商加载更多，展示缓存的剩余经销商
     */
    private void loadMoreDealerList() {
        // The footer switches to its loading text first, then the cached dealers are appended
        // synchronously.
        showLoading();//正在加载数据
        if (!CollectionUtils.isEmpty(mTempList)) {
            onLoadMoreComplete(mTempList);
            // Only the newly shown dealers are queued for the clue report and the list-show
            // report.
            pageDealerIds = getPageDealerIds(mTempList);
            showCluePv();
            canRecordShow = !CollectionUtils.isEmpty(mTempList);
            recordListShowPv();
        }
    }

    private void onListViewReporter() {
        // Rebuilt after each response. The callback checks the position against mDealerList before
        // reading it, then sends two item-show reports for that dealer.
        helper = new OnListViewItemVisibleHelper.Builder()
                // 滚动状态监听
                .setOnScrollStatusListener((int position) -> {
                    if (null != mDealerList && mDealerList.size() > 0 && position <= mDealerList.size() - 1 && null != mDealerList.get(position)) {
                        CarStatisticUtils.auto_dlr_ics_common_xj_show(mBrandId, mSeriesId, mSpecId, "2|1211168|1946|23817|204716|303063", mDealerList.get(position).getDealerId(), getCurrentShowTypeid() + "", position);//auto.dlr.ics.common.xj show 埋点位置id显示
                        CarStatisticUtils.svideo_spec_detail_page_dlrlist_show(mBrandId, mSeriesId, mSpecId, mDealerList.get(position).getDealerId(), getCurrentShowTypeid(), position);//车型 tab 列表 item 展示上报接口
                    }
                })
                .create();
    }

    /**
     *请求经销商列表数据返回，上报pv
     * @param resourceList
     */
    private void reportDealerListReq(List<SaleDealerEntity> resourceList) {
        // Reports every dealer of the whole response, before it is cut to five, with its index; a
        // null or empty list sends nothing.
        if (null != resourceList && resourceList.size() > 0) {
            for (int i = 0, size = resourceList.size(); i < size; i++) {
                SaleDealerEntity sale = resourceList.get(i);
                if (null != sale) {
                    CarStatisticUtils.svideo_spect_detail_page_dlrlist_req_show(mBrandId + "", mSeriesId + "", mSpecId + "", sale.getDealerId(), getCurrentShowTypeid(), i);
                }
            }
        }
    }

    /**
     * list展示的时候添加标志位
     * 有数据时：canRecordShow = true
     * 上报后：canRecordShow = false
     */
    private void recordListShowPv() {
        // Both conditions must hold. When the page is hidden the flag stays set, so
        // setUserVisibleHint can send the report later.
        if (getUserVisibleHint() && canRecordShow) {
            PVSpecSummaryUtils.pvSpecDealerListShow("" + mSeriesId, "" + mSpecId,getCurrentShowTypeid());
            canRecordShow = false;
        }
    }


    private OnListViewItemVisibleHelper helper;

    private NetResponseListener mNetResponseListener = new NetResponseListener() {
        @Override
        public void onFailed(int majorKey, AHError error, Object frameEntity) {
            // Only a failure of this servant's request is handled. The full-screen loader is
            // hidden, the inline error shows the failure state, and load-more is hidden.
            if (majorKey == mSpecDealerServant.getMojorKey()) {
                handlerFullErrorView(false);
                handlerPartErrorView(2);
            }
        }

        @Override
        public void onStart(Object frameEntity) {

        }

        @Override
        public void onResponse(int majorKey, final Object result, EDataFrom dataFrom, final Object frameEntity) {
            // Ignored once the fragment is detached or when the result is null.
            if (!isAdded() || result == null) {
                return;
            }
            // Loading and error views are cleared before the key check, so any response received
            // while attached clears them.
            handlerFullErrorView(false);
            handlerPartErrorView(0);
            if (majorKey == mSpecDealerServant.getMojorKey()) {
                @SuppressWarnings("unchecked")
                ListDataResult<SaleDealerEntity> entity = (ListDataResult<SaleDealerEntity>) result;
                reportDealerListReq(entity.resourceList);

                // Counted before the cut, so the button shows the full number.
                mDealerCount = entity.resourceList.size();//经销商数量
                List<SaleDealerEntity> dealers = entity.getResourceList();
                // With 12 dealers, mTempList becomes entries 5 to 11 (seven items) and the list
                // keeps entries 0 to 4. With five or fewer, everything is shown and the button is
                // hidden.
                if (dealers != null && dealers.size() > 5) {//超过5个时显示加载更多
                    mTempList = entity.getResourceList().subList(5, entity.getResourceList().size());//5家经销商放入ListView，多余的临时缓存
                    entity.setResourceList(entity.getResourceList().subList(0, 5));//取前5个数据
                    showLoadMore();
                } else {
                    hideLoadMore();
                }

                // The trade-in tab is added only when the response sets showcarchange to 1, the
                // tab list has fewer than five entries and the tab is not already in it.
                if (mOrderList != null && mOrderList.size() < 5 && !hasOrderType(35) && entity.showcarchange == 1) {//添加置换优惠tab
                    appendOrderList();
                }
                // The response now holds at most five dealers; onRefreshUI copies them into
                // mDealerList.
                onRefreshUI(entity);

                // resourceList is the five-item view here when the cut happened, so only dealers
                // shown now are queued for showCluePv.
                pageDealerIds = getPageDealerIds(entity.resourceList);
                showCluePv();
                canRecordShow = !CollectionUtils.isEmpty(entity.resourceList);
                recordListShowPv();

                onListViewReporter();//列表 item 展示上报
            }
        }
    };

    private void handlerFullErrorView(boolean isBegin) {
        // true shows the full-screen loading style 4, and false hides the layout.
        if (isBegin) {
            mFullErrorLayout.setLoadingType(4);
        } else {
            mFullErrorLayout.hideView();
        }
    }

    private void handlerPartErrorView(int errorStyle) {
        switch (errorStyle) {//0隐藏，1加载中，2加载失败
            case 0:
                mPartErrorLayout.hideView();
                break;
            case 1://重新加载中
                mPartErrorLayout.setVisibility(View.VISIBLE);
                mPartErrorLayout.setLoadingType(4);
                break;
            case 2://经销商数据请求失败
                mPartErrorLayout.setVisibility(View.VISIBLE);
                mPartErrorLayout.setLoadingType(1);
                // Load-more is hidden on failure, so retry is the only action left in the footer.
                vLoadMorePart.setVisibility(View.GONE);
                break;
        }
    }


    private void hideLoadMore() {
        vLoadMorePart.setVisibility(View.GONE);
    }

    /**
     * 展示查看全部 N家经销商
     */
    private void showLoadMore() {
        // The footer reads "查看 N 家经销商", with N being mDealerCount in a bold font.
        vLoadMorePart.setVisibility(View.VISIBLE);

        vLoadMoreBtnStart.setVisibility(View.VISIBLE);//查看
        vLoadMoreBtnNumber.setVisibility(View.VISIBLE);
        vLoadMoreBtnNumber.setTypeface(FontsUtil.getAlternateBoldFont());
        vLoadMoreBtnNumber.setText(mDealerCount + "");//经销商数量
        vLoadMoreBtn.setText("家经销商");
    }

    /**
     * 显示正在加载
     */
    private void showLoading() {
        // Hides "查看" and the number, leaving only the loading text.
        vLoadMorePart.setVisibility(View.VISIBLE);
        vLoadMoreBtnStart.setVisibility(View.GONE);
        vLoadMoreBtnNumber.setVisibility(View.GONE);
        vLoadMoreBtn.setText("正在加载数据");
    }


    private void showNoData() {
        vDealerNoData.setVisibility(View.VISIBLE);
        String text = "当前城市暂无经销商";
        vDealerNoData.setText(text);
    }

    private void hideNoData() {
        vDealerNoData.setVisibility(View.GONE);
    }

    /**
     * 刷新数据
     * @param result
     */
    private void onRefreshUI(final ListDataResult<SaleDealerEntity> result) {
        // A null result skips the refresh but still scrolls to the top. A non-empty one replaces
        // mDealerList in place and shows the tab bar. An empty one clears the list and shows the
        // no-data note, leaving the tab bar as it was.
        if (result != null) {
            if (result.resourceList.size() > 0) {
                // The copa value is set only once, from the first non-empty response.
                if (TextUtils.isEmpty(mListCopa)) {
                    mListCopa = result.resourceList.get(0).getCopa();//分发上报
                }
                //获取服务器返回的typeid，给分发要用
                if (!TextUtils.isEmpty(result.resourceList.get(0).getBusinessId())) {
                    typeid = result.resourceList.get(0).getBusinessId();
                }
                buildStatsAEParam();
                mDealerList.clear();
                mDealerList.addAll(result.resourceList);
                mSpecDealerAdapter.notifyDataSetChanged();
                hideNoData();
                mSlidingTabBar.setVisibility(View.VISIBLE);
            } else {
                mDealerList.clear();
                mSpecDealerAdapter.notifyDataSetChanged();
                showNoData();
            }

            boolean isShowMap = false;
            // The map entrance is asked for when any listed dealer has onlinedealer equal to 0.
            for (int i = 0; i < mDealerList.size(); i++) {//地图入口按钮显示
                int isDirectDealer = mDealerList.get(i).onlinedealer;
                if (isDirectDealer == 0) {
                    isShowMap = true;
                    break;
                }
            }

            updateMapViewState(isShowMap);
            // Fills in distances for the new rows using the coordinates already held.
            onRefreshDealerLocation();
        }

        mSpecDealerListView.clearFocus();
        // Posted so that the selection applies after the list has laid out the new data.
        mSpecDealerListView.post(()->{mSpecDealerListView.setSelection(0);});
    }

    // 更新Map入口的显示状态
    private void updateMapViewState(boolean isShow) {
        // When the map entrance is shown, the tab bar gets a 50dp right margin to leave room for
        // it; otherwise the margin is 0. Showing it also requires isOpenMapTest and
        // DeviceUtil.isYiJiaPhone to be false.
        if(mSlidingTabBar==null){
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSlidingTabBar.getLayoutParams();
        if (isShow && isOpenMapTest() && !DeviceUtil.isYiJiaPhone()) {//地图
            layout_map_part.setVisibility(View.VISIBLE);
            params.rightMargin = ScreenUtils.dpToPxInt(getContext(), 50);
        } else {
            layout_map_part.setVisibility(View.GONE);
            params.rightMargin = ScreenUtils.dpToPxInt(getContext(), 0);
        }
    }

    private boolean isOpenMapTest() {
        return false;
    }


    public void onLoadMoreComplete(List<SaleDealerEntity> appendList) {
        // The first appended dealer is reported at the adapter count before the append; with 5
        // rows shown, position 5 is reported. The footer is hidden even when the list given is
        // empty.
        if (null != appendList && appendList.size() > 0) {
            CarStatisticUtils.auto_dlr_ics_common_xj_show(mBrandId, mSeriesId, mSpecId, "2|1211168|1946|23817|204716|303063", appendList.get(0).getDealerId(), getCurrentShowTypeid() + "", mSpecDealerAdapter.getCount());//auto.dlr.ics.common.xj show 埋点位置id显示
            CarStatisticUtils.svideo_spec_detail_page_dlrlist_show(mBrandId, mSeriesId, mSpecId, appendList.get(0).getDealerId(), getCurrentShowTypeid(), mSpecDealerAdapter.getCount());//车型 tab 列表 item 展示上报接口
            mDealerList.addAll(appendList);
            mSpecDealerAdapter.notifyDataSetChanged();
            onRefreshList();
        }
        hideLoadMore();
    }

    private void onRefreshDealerLocation() {
        // Skipped once detached, because onRefreshList would notify an adapter whose views are
        // gone.
        if (!isAdded()) {
            return;
        }
        onRefreshList();
    }

    public void onRefreshLocation(AHLocation location) {
        // Prefers the bd09ll coordinates of the new location and falls back to LocationHelper.
        // Empty strings become "0.0", which onRefreshList treats as having no position.
        if (location.getBd09llLatLng() != null) {
            mLon = Double.toString(location.getBd09llLatLng().getLongitude());
            mLat = Double.toString(location.getBd09llLatLng().getLatitude());
        } else {
            mLon = LocationHelper.getInstance().getCurrentLongitude();
            mLat = LocationHelper.getInstance().getCurrentLatitude();
        }
        if (TextUtils.isEmpty(mLon)) {
            mLon = "0.0";
        }
        if (TextUtils.isEmpty(mLat)) {
            mLat = "0.0";
        }
        onRefreshList();
    }

    /**
     * 根据当前经纬度计算经销商距离
     */
    private void onRefreshList() {
        // Nothing is done for an empty or null list.
        if (CollectionUtils.isEmpty(mDealerList)) {
            return;
        }
        double currentLat = 0.0;
        double currentLon = 0.0;
        if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLon)) {
            currentLat = StringHelper.getDouble(mLat, 0.0f);
            currentLon = StringHelper.getDouble(mLon, 0.0f);
        }
        // If either current coordinate is 0, all existing distance texts are left unchanged and
        // the adapter is not notified.
        if (currentLat != 0 && currentLon != 0) {//经纬度有效
            for (SaleDealerEntity entity : mDealerList) {
                double distance = AHLocationUtil.GetLatDistance(StringHelper.getDouble(entity.getLat(), 0.0f),
                        StringHelper.getDouble(entity.getLon(), 0.0f), currentLat, currentLon);
                // The result is divided by 1000 and labelled km, so it is handled as metres. 2600
                // gives "3km" with no decimals, and 640 gives "0.6km" with one decimal.
                if (distance >= 1000) {
                    entity.setDistance(new DecimalFormat("#").format(distance / 1000) + "km");
                } else {
                    entity.setDistance(new DecimalFormat("0.#").format(distance / 1000) + "km");
                }
                // A dealer with both coordinates at 0 gets a "no location" text in place of a
                // computed distance.
                if (0 == StringHelper.getDouble(entity.getLat(), 0.0f) && 0 == StringHelper.getDouble(entity.getLon(), 0.0f)) {
                    entity.setDistance("无法获取位置信息");
                }
            }
            if (null != mSpecDealerAdapter) {
                mSpecDealerAdapter.notifyDataSetChanged();
            }
        }
    }

    private void addFooterView() {
        // Built once. From top to bottom it holds the inline error, load-more and the no-data
        // note.
        if (null == vLayoutFootViews) {
            vLayoutFootViews = new LinearLayout(getContext());
            vLayoutFootViews.setOrientation(LinearLayout.VERTICAL);
            vLayoutFootViews.addView(mPartErrorLayout);
            vLayoutFootViews.addView(vLoadMorePart);
            vLayoutFootViews.addView(vDealerNoData);
            mSpecDealerListView.addFooterView(vLayoutFootViews);
        }
    }


    /**
     * 一家经销商也没有时的提示
     */
    private void initFootViewNoDataView() {
        // The no-data note is a centred 14sp text, 50dp high and hidden by default; it is shown by
        // showNoData.
        vDealerNoData = new TextView(getContext());
        vDealerNoData.setTextColor(getResources().getColor(R.color.color_black));
        vDealerNoData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        vDealerNoData.setGravity(Gravity.CENTER);
        vDealerNoData.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 50));
        vDealerNoData.setLayoutParams(params);
    }

    /**
     * 刷新车型基础信息并重新加载经销商
     *
     * @param summaryBean    车型页数据
     * @param cityId         城市id
     * @param provinceId     省份id
     * @param isFromOtherTab 是否重置排序tab并显示全屏加载
     */
    public void onRefreshBaseData(SpecSummaryEntity summaryBean, int cityId, int provinceId, boolean isFromOtherTab) {
        if (null == summaryBean) {
            return;
        }
        SpecBaseInfo specBaseInfo = summaryBean.getSpecBaseInfo();
        if (null == specBaseInfo) {
            return;
        }
        // Resetting rebuilds the three default tabs, which drops the trade-in tab. If trade-in
        // (35) was selected, the highlight moves to the first tab and mOrderType returns to 0;
        // other sort choices are kept.
        if (isFromOtherTab) {
            if (mSlidingTabBar != null) {
                mSlidingTabBar.setVisibility(View.GONE);
            }
            mOrderList.clear();
            mSlidingTabBar.setTextTabs(buildOrderList());
            if (mOrderType == 35) {
                if (!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSlidingTabBar.scrollToChild(0, 0);
                            mSlidingTabBar.updateTabTextColor(0);
                        }
                    });
                }
                mOrderType = 0;
            }
        }

        mBrandId = specBaseInfo.getBrandid();
        mSeriesName = specBaseInfo.getSeriesname();
        mSpecName = specBaseInfo.getSpecname();
        mSpecDealerAdapter.setBrandId(mBrandId + "");
        mSpecDealerAdapter.setSpecName(mSeriesName + " " + mSpecName);
        mCityId = cityId;
        mProId = provinceId;
        // Old rows are cleared before the reload, so they do not show while new data loads.
        mDealerList.clear();
        mSpecDealerAdapter.notifyDataSetChanged();
        // Full-screen loading is shown only when isFromOtherTab is true.
        loadDatas(isFromOtherTab);
    }


    public void onRefreshOperateView(SeriesOperateEntity seriesOperateEntity) {
        // Stored only while the fragment is attached and the value is not null.
        if (!isAdded() || isRemoving() || isDetached()) {
            return;
        }
        if (null == seriesOperateEntity) {
            return;
        }
        mOperateEntity = seriesOperateEntity;
    }

    @Override
    public View getScrollableView() {
        // Gives the inner ListView to the scroll layout, or null before the view exists.
        return null == mSpecDealerListView ? null : mSpecDealerListView.getListView();
    }

    @Override
    public void returnDealerId(SaleDealerEntity sale) {
        if (null == sale) {
            return;
        }
        // Extra fields go as JSON in an ExtendInfo query part, followed by objectid set to the
        // spec id, all appended to the dealer's ask-price scheme. The result looks like scheme +
        // "&ExtendInfo={...}&objectid=123".
        Map<String, Object> mapExFieldEx = new HashMap<>();
        mapExFieldEx.put("cuid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
        mapExFieldEx.put("pvareaid", "6823117");
        mapExFieldEx.put("loadid", UmsAgent.getCurPVId(getContext()));

        String extendInfo = "&ExtendInfo=" + new JSONObject(mapExFieldEx).toString() + "&objectid=" + mSpecId;
        SchemaInvokeUtil.invokeNativeScheme(getContext(), sale.getAskpricescheme() + extendInfo);

        // The ask-price click is reported with type 7.
        PVSpecSummaryUtils.pvSpecDealerListClick("" + mSeriesId, "" + mSpecId, sale.getDealerId(), 7);


    }

    @Override
    public void OnClickItem(SaleDealerEntity saleDealerEntity) {
        if (saleDealerEntity == null) {
            return;
        }
        SchemaInvokeUtil.invokeNativeScheme(getContext(), saleDealerEntity.getDealerscheme());
        // The dealer item click is reported with type 5.
        PVSpecSummaryUtils.pvSpecDealerListClick("" + mSeriesId, "" + mSpecId, saleDealerEntity.getDealerId(), 5);
    }

    @Override
    public void OnClickView(SaleDealerEntity saleDealerEntity, View view) {
        if (saleDealerEntity == null) {
            return;
        }
        // Reacts only to the tip icon. A new popup is made on each tap and kept in the field so
        // onConfigurationChanged can dismiss it.
        if (view.getId() == R.id.series_dealer_item_tip) {
            dealerTipsPopWindows = new DealerTipsPopWindows(getContext());
            dealerTipsPopWindows.updateView(saleDealerEntity.onlinedealertiptext);
            dealerTipsPopWindows.showAsDropDown(view);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the held coordinates and registers with EventBus only when not yet registered,
        // so repeated resumes do not register twice.
        mLat = LocationHelper.getInstance().getCurrentLatitude();
        mLon = LocationHelper.getInstance().getCurrentLongitude();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPageTimeRecorder.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPageTimeRecorder.onPause();
        // Unregisters only when registered, matching the guarded registration in onResume.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("devlog", "setUserVisibleHint:" + isVisibleToUser);
        // The timer is always resumed first, then paused again when the page becomes hidden.
        mPageTimeRecorder.onResume();
        if (!isVisibleToUser) {
            mPageTimeRecorder.onPause();
        }

        // Sends the reports that were held back while the page was hidden.
        if (isVisibleToUser) {//此时useVisibleHint已经为true了
            showCluePv();
            recordListShowPv();
        }
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dealerTipsPopWindows != null && dealerTipsPopWindows.isShowing()) {
            dealerTipsPopWindows.dismiss();
        }
    }

    @Subscribe
    public void onEventMainThread(AdEvenBusWrapper event) {


    }

    @Override
    public void openGiftDrawer(String giftId, List<CommonBean> giftList) {

    }

    public void closeDrawer() {

    }

    public boolean isOpenDrawer() {
        return false;
    }

    private void showCluePv() {
        // Returns when nothing is pending or the page is hidden, keeping the ids for a later call.
        if (null == pageDealerIds || !getUserVisibleHint()) {
            return;
        }
        // The first report carries the pending dealer ids and city; the second is sent without
        // them. The ids are then cleared so the batch is not sent again.
        PVClueAskPriceUtils.DlrPvParam params = PVClueAskPriceUtils.getDlrPvParams("xs_iOS_9999999999_JSBCXYJXSLBXJ_0000_AO2PEANE", mSeriesId + "", mSpecId + "", mSpecId + "");
        params.dealer_id = pageDealerIds;
        params.city_id = mCityId + "";
        params.pvShow();

        PVClueAskPriceUtils.DlrPvParam params2 = PVClueAskPriceUtils.getDlrPvParams("3|1457001|108|216|204418|302642", mSeriesId + "", mSpecId + "", mSpecId + "");
        params2.pvShow();
        pageDealerIds = null;
    }

    private String getPageDealerIds(List<SaleDealerEntity> entities) {
        // Joins ids in list order; dealers "11" and "12" give "11,12". An empty list gives ""
        // rather than null, so showCluePv still reports with an empty dealer id.
        if (null == entities || entities.size() == 0) {
            return "";
        }
        String[] ids = new String[entities.size()];
        for (int i = 0; i < entities.size(); i++) {
            ids[i] = entities.get(i).getDealerId();
        }
        return TextUtils.join(",", ids);
    }

    @Override
    public void onDestroy() {
        // Clears the lists shared with the adapter and the tabs. It detaches the adapter and
        // removes the servant's listener before dropping the servant.
        if (mDealerList != null) {
            mDealerList.clear();
            mDealerList = null;
        }
        if (mOrderList != null) {
            mOrderList.clear();
            mOrderList = null;
        }
        mSpecDealerListView.setAdapter(null);
        if (mSpecDealerAdapter != null) {
            mSpecDealerAdapter = null;
        }
        if (mSpecDealerServant != null) {
            mSpecDealerServant.setNetResponseListener(null);
            mSpecDealerServant = null;
        }
        super.onDestroy();
    }
}
