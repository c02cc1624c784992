/*
 * Shows a paged list of used-car listings for one series or one spec and, once the main results
 * stop paging, appends a second section of listings from other cities or from similar series.
 * refresh clears the list, shows a loading state and asks SecondCarQueryServant for the first
 * page. The shared mNetResponseListener tells the two servants' replies apart by their major key
 * and fills the adapter, the filter tab bar and the appended tab view. The main reply's isloadmore
 * and isshowother flags decide whether load-more keeps paging the main query or switches to the
 * SecondCarNolocalServant query. Tab taps and list displays are logged as page views, with type
 * ids taken from the sort order or the secondary tab.
 */
package com.calbedor.main.carspeed.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.commonlib.expandableview.AHAbstractExpandView;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.adapter.SecondCarAdapter;
import com.calbedor.main.carspeed.bean.CityAndSeriesInfoEntity;
import com.calbedor.main.carspeed.bean.ExpandMenuItemEntity;
import com.calbedor.main.carspeed.bean.SecondCarSpecEntity;
import com.calbedor.main.carspeed.servant.SecondCarNolocalServant;
import com.calbedor.main.carspeed.servant.SecondCarQueryServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.NetUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.StringHelper;
import com.calbedor.main.carspeed.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.carspeed.util.pv.PVSpecSummaryUtils;
import com.calbedor.main.carspeed.util.pv.SummaryTimeRecorder;
import com.calbedor.main.carspeed.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.microvideo.common.view.RefreshableView;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.uikit.loading.AHUILoadingView;
import com.calbedor.uikit.tabbar.AHBaseSlidingTabBar;
import com.calbedor.uikit.tabbar.AHSlidingTabBar;
import com.calbedor.uikit.tabbar.AHViewPagerTabBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车页面类
 * 功能：展示，显示二手车列表
 */

public class SecondCarFragment extends BaseScrollFragment implements RefreshableView.LoadMoreCallback, LazyFragmentPagerAdapter.ILazyLoadFragment {
    /**
     * Values for mDataType, passed to the secondary servant as its data type: listings of the same
     * car in other cities (1) or similar series in this city (2).
     */
    private final static int DATATYPE_CITY = 1;//外地相同
    private final static int DATATYPE_SERIES = 2;//本地相似
    /**
     * Chosen city id as text, re-read from LocationHelperWrapper on every refresh, so a city
     * change takes effect on the next reload.
     */
    private String mCityId;
    private String mSpecId;
    /**
     * An empty mSpecId marks a series-level page: only then is the second secondary tab added, and
     * it decides whether the series or the spec PV helpers are called.
     */
    private String mSeriesId;

    private Context mContext;
    private AHRefreshableListView vListView;//卡片列表的listview
    private SecondCarAdapter mSecondCarAdapter;
    private AHUILoadingView vErrorLayout;//卡片列表的视图界面显示接口

    /**
     * Both flags are copied from every main reply. Both 0 disables load-more; isLoadMore 0 with
     * isShowOther 1 makes isShowNoLocalCar true and moves paging to the secondary query. refresh
     * sets both back to 0.
     */
    private int isLoadMore = 0;
    private int isShowOther = 0;

    /**
     * Static, so every instance shares it; onCreate and onRefresh set it back to the city mode
     * before loading.
     */
    public static int mDataType = DATATYPE_CITY;//外地相同（1）或本地相似（2）
    /**
     * menuId of the last plain filter tab tapped. It is sent with the main query and mapped to a
     * PV type id; onRefresh resets it to 0.
     */
    private int mOrderId;//排序方式
    private AHSlidingTabBar vSlidFilterView;

    // 拼接二手车界面布局
    private AHSlidingTabBar vSlidTabBar;//分页滚动条（拼接我的外地相符和本地相似）
    private View vDividerView;//分割线

    private SecondCarNolocalServant mSecondCarNolocalServant;
    private SecondCarQueryServant mSecondCarQueryServant;

    private AHViewPagerTabBar viewPagerTabBar;

    /**
     * Tab positions highlighted in vSlidTabBar after each secondary reply rebuilds its tabs.
     */
    private int mSelectCityPos = 0;
    private int mSelectSeriesPos = 0;

    /**
     * Ids sent as selectedId with the secondary query, set by taps on vSlidTabBar. onRefresh
     * empties them.
     */
    private String mSelectCityId;
    private String mSelectSeriesId;
    /**
     * True only after onRefresh. It makes refresh move the secondary tab bar to its first tab and
     * makes the main reply reset the filter bar to its first tab. A filter tap sets it false.
     */
    private boolean isSwitchCity;
    /**
     * Created with an empty first argument; onCreate then supplies the series id, spec id and type
     * id from the arguments.
     */
    private SummaryTimeRecorder mPageTimeRecorder = new SummaryTimeRecorder("", this);

    /**
     * Inflated separately and handed to the adapter rather than added to this fragment's layout;
     * it holds both tab bars of the secondary section.
     */
    private View vNoLocalView;// 拼接的View
    /**
     * Row with entitytype 1 added once, on the first secondary reply after a refresh. refresh
     * nulls it so the next reload adds it again instead of adding a duplicate.
     */
    private SecondCarSpecEntity mItem2Entity;//拼接
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional; without them the series and spec ids stay null and the recorder
        // keeps its defaults.
        if (getArguments() != null) {
            mSeriesId = getArguments().getString("seriesid");
            mSpecId = getArguments().getString("specid");
            String typeId = getArguments().getString("typeid");
            mPageTimeRecorder.setParams(mSeriesId + "",0);
            // With a spec id the recorder is switched off series summary and given the spec id.
            if (!TextUtils.isEmpty(mSpecId)) {
                mPageTimeRecorder.setSeriesSummary(false);
                mPageTimeRecorder.setSpecid(mSpecId + "");
            }
            mPageTimeRecorder.setTypeId(typeId);
        }

        // Reset because the static field may still hold the mode left by an earlier instance.
        mDataType = DATATYPE_CITY;
        mCityId = getCityId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the view is returned for the framework to attach.
        View localView = inflater.inflate(R.layout.fragment_second_car, null);
        // initView must run first because refresh uses vListView, vErrorLayout and the adapter
        // that initView creates.
        initView(localView);
        initData();
        return localView;
    }

    private void initData() {
        refresh();
    }

    /**加载刷新数据
     */
    private void refresh() {
        // Undoes everything the previous load left behind: it re-enables load-more, drops the
        // no-data and header row markers, and clears both flags so isShowNoLocalCar is false until
        // a new main reply says otherwise.
        vListView.setLoadMoreEnabled(true);
        mCarSpecEntityNoData = null;
        mCityId = "" + getCityId();
        mItem2Entity = null;
        isLoadMore = 0;
        isShowOther = 0;
        // Only after a city switch does the secondary tab bar go back to its first tab (other
        // cities).
        if (isSwitchCity) {
            viewPagerTabBar.setSelection(0);
        }
        // The adapter's list is cleared in place and redrawn before the loading state shows, so
        // old rows never sit under new ones.
        if (mSecondCarAdapter != null && mSecondCarAdapter.getData() != null) {
            mSecondCarAdapter.getData().clear();
            mSecondCarAdapter.notifyDataSetChanged();
        }

        showNetLoading();
        loadSecondCarData(true);
    }

    /**
     * 加载二手车数据。
     */
    private void loadSecondCarData(boolean isRefresh) {
        // The network check only blocks refreshes. A load-more request goes to the servant even
        // offline, and any failure comes back through onFailed.
        if (!NetUtil.CheckNetState() && isRefresh) {
            showNetFailed();
            return;
        }

        // Created lazily and then reused, so its getMojorKey keeps matching the replies the
        // listener receives; onDestroy nulls it.
        if (mSecondCarQueryServant == null) {
            mSecondCarQueryServant = new SecondCarQueryServant();
        }
        mSecondCarQueryServant.getSecondCar(isRefresh, mSeriesId, mSpecId, mOrderId, mCityId, mNetResponseListener);
    }

    /**
     * 加载本地或者相似的二手车数据
     *
     * @param isRefresh true刷新数据，false加载更多
     */
    private void loadSecondCarNoLocalData(boolean isRefresh) {
        if (mSecondCarNolocalServant == null) {
            mSecondCarNolocalServant = new SecondCarNolocalServant();
        }
        // In city mode the selected city is sent, in series mode the selected series. The value is
        // null until a tab is tapped and empty after onRefresh, and it stays "" if the mode is
        // neither.
        String selectedId = "";
        if (mDataType == DATATYPE_CITY) {
            selectedId = mSelectCityId;
        } else if (mDataType == DATATYPE_SERIES) {
            selectedId = mSelectSeriesId;
        }
        mSecondCarNolocalServant.getSecondNoLocalCar(isRefresh, mDataType, mSeriesId, mSpecId, mCityId, selectedId, mNetResponseListener);
    }

    /**
     * 初始化布局
     */
    private void initView(View view) {
        // Kept for the scheme calls made from the click listeners.
        mContext = getActivity();

        // The secondary section's view is inflated without a parent because the adapter, not this
        // layout, displays it.
        vNoLocalView = LayoutInflater.from(getActivity()).inflate(
                R.layout.second_car_item_2, null);
        viewPagerTabBar = (AHViewPagerTabBar) vNoLocalView.findViewById(R.id.car_second_AHViewPagerTabBar);
        viewPagerTabBar.setStyle(1);
        viewPagerTabBar.setIndicatorVisible(true);

        vSlidTabBar = (AHSlidingTabBar) vNoLocalView.findViewById(R.id.second_car_slidingtabbar);

        vSlidTabBar.setStyle(2);
        vSlidTabBar.setSubStyle(2, true);
        vSlidTabBar.setIsCenterMode(false);
        vSlidTabBar.setOnItemClickListener(mOnItemClickListenerForNolocal);

        // The similar-series tab is added only on a series-level page, so on a spec page only
        // position 0 can be chosen.
        List<String> dataCore = new ArrayList<String>();
        dataCore.add("外地相同");
        if (TextUtils.isEmpty(mSpecId)){
            dataCore.add("本地相似");
        }
        viewPagerTabBar.setTextTabs(dataCore);

        viewPagerTabBar.setOnItemClickListener(mOnItemClickListener);
        viewPagerTabBar.setIsCenterMode(false);
        viewPagerTabBar.setVisibility(View.VISIBLE);

        vSlidFilterView = (AHSlidingTabBar) view.findViewById(R.id.second_car_filter);
        vSlidFilterView.setStyle(2);
        vSlidFilterView.setSubStyle(2, true);
        vSlidFilterView.setIndicatorVisible(false);

        vDividerView = view.findViewById(R.id.second_car_divider_line);

        // Pull-to-refresh is off; reloads come from the error layout's retry, filter taps and
        // onRefresh, and paging comes through onLoadMore on this fragment.
        vListView = (AHRefreshableListView) view.findViewById(R.id.second_car_pullview);
        vListView.setBackground(null);
        vListView.setPullRefreshEnabled(false);
        vListView.setLoadMoreCallback(this);
        vListView.setDivider(null);
        vListView.getListView().setSelector(R.drawable.bg_listview_item_selector);
        vListView.setOnItemClickListener(mOnItemClickListenerForListView);

        vErrorLayout = (AHUILoadingView) view.findViewById(R.id.second_car_error_layout);

        mSecondCarAdapter = new SecondCarAdapter(getActivity(), vNoLocalView);
        vListView.setAdapter(mSecondCarAdapter);

        // Tapping the failed state reruns the whole refresh; the no-data action does nothing.
        vErrorLayout.setActionListener(new AHUILoadingView.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                refresh();
            }

            @Override
            public void onNoDataStatusAction(View view) {
            }
        });

        // 默认选中第一个
        recordTabClick();
    }

    /**
     * 列表项点击事件
     */
    private AdapterView.OnItemClickListener mOnItemClickListenerForListView = new AdapterView.OnItemClickListener() {

        // Only rows with entitytype 0 are listings and open their h5scheme; the header row (1) and
        // no-data rows (2) are ignored. The click is then logged with the series helper on a
        // series page or the spec helper on a spec page.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            SecondCarSpecEntity obj = (SecondCarSpecEntity) parent.getItemAtPosition(position);
            if (obj == null){
                return;
            }
            if (obj.entitytype == 0) {
                SchemaInvokeUtil.invokeNativeScheme(mContext, obj.h5scheme);
                if (TextUtils.isEmpty(mSpecId)) {
                    PVSeriesOverViewUtils.recordSeriesListButtonClickPV(StringHelper.getInt(mSeriesId, 0), 4, 3);//pv统计
                }else {
                    PVSpecSummaryUtils.recordSpecUsedCarListClickPV(mSeriesId, mSpecId);//pv统计
                }
            }
        }
    };

    /**
     * 拼接的View点击事件
     */
    private AHBaseSlidingTabBar.OnItemClickListener mOnItemClickListenerForNolocal = new AHBaseSlidingTabBar.OnItemClickListener() {
        // Stores the tapped position, looks up the city or series id at that index in the
        // servant's current list, and reloads the secondary section from its first page. A
        // position past the list's end returns without reloading. If the list is null the old id
        // is kept and the reload still runs.
        @Override
        public void onItemClick(int position, View view, ViewGroup parentView) {
            if (mDataType == DATATYPE_CITY) {
                mSelectCityPos = position;
                List<CityAndSeriesInfoEntity> cityEntities = mSecondCarNolocalServant.cityList;
                if (cityEntities != null) {
                    if (position >= cityEntities.size()) {
                        return;
                    }
                    CityAndSeriesInfoEntity info = cityEntities.get(position);
                    mSelectCityId = info.cityid;
                }
            } else if (mDataType == DATATYPE_SERIES) {
                mSelectSeriesPos = position;
                List<CityAndSeriesInfoEntity> seriesInfoEntities = mSecondCarNolocalServant.seriesList;
                if (seriesInfoEntities != null) {
                    if (position >= seriesInfoEntities.size()) {
                        return;
                    }
                    CityAndSeriesInfoEntity info = seriesInfoEntities.get(position);
                    mSelectSeriesId = info.seriesid;
                }
            }
            loadSecondCarNoLocalData(true);
        }
    };

    /**
     * 显示二手车视图加载界面
     */
    private void showNetLoading() {
        // The loading state is made non-interactive so taps during loading cannot fire the retry
        // action.
        vErrorLayout.setVisibility(View.VISIBLE);
        vErrorLayout.setNoDataContent("正在加载...");
        vErrorLayout.setFocusable(false);
        vErrorLayout.setClickable(false);
        vErrorLayout.setEnabled(false);
        vErrorLayout.setLoadingType(4);
    }

    /**
     * 二手车视图界面加载失败
     */
    private void showNetFailed() {
        // Made interactive so a tap fires onFailStatusAction, which calls refresh.
        vErrorLayout.setFocusable(true);
        vErrorLayout.setClickable(true);
        vErrorLayout.setEnabled(true);
        vErrorLayout.setLoadingType(1);
        vErrorLayout.setVisibility(View.VISIBLE);
        vErrorLayout.setNoDataContent("请刷新重试");
    }

    /**
     * 该方法用于Autohome内部获得当前的pv的typeid。
     */
    private int getCurrentPvTypeid() {
        // Maps sort order to PV type id. For example, order 1 gives 3, 2 gives 2, 5 gives 6 and 6
        // gives 5; 0 and 4 keep their own value, and any other order, 3 included, gives 0.
        int typeid = 0;
        switch (mOrderId) {
            case 0:
                typeid = 1;
                break;
            case 1:
                typeid = 3;
                break;
            case 2:
                typeid = 2;
                break;
            case 4:
                typeid = 4;
                break;
            case 5:
                typeid = 6;
                break;
            case 6:
                typeid = 5;
                break;
        }
        return typeid;
    }

    /**
     * 点击统计
     */
    private void recordTabClick() {
        // Logs a click on the current sort order, with the series helper when there is no spec id
        // and the spec helper otherwise.
        if (TextUtils.isEmpty(mSpecId)) {
            PVSeriesOverViewUtils.pvSeriesUsedCarListClick(mSeriesId, getCurrentPvTypeid());
        }else{
            PVSpecSummaryUtils.pvSpecUsedCarListClick(mSeriesId, mSpecId, getCurrentPvTypeid());
        }
    }

    /**
     * Same split as recordTabClick, but logs a display; it is called each time main results reach
     * the list.
     */
    private void recordTabShow(){
        if (TextUtils.isEmpty(mSpecId)) {
            PVSeriesOverViewUtils.pvSeriesUsedCarListShow(mSeriesId, getCurrentPvTypeid());
        }else{
            PVSpecSummaryUtils.pvSpecUsedCarListShow(mSeriesId, mSpecId, getCurrentPvTypeid());
        }
    }

    /**
     * Gives 7 in city mode and 8 in series mode, outside the 1 to 6 range of getCurrentPvTypeid,
     * so secondary-section events stay apart from sort-order events; any other mode gives 0.
     */
    public int getOtherPvTypeid(){
        int otherTypeid = 0;
        if (mDataType == DATATYPE_CITY){
            otherTypeid = 7;
        }else if (mDataType == DATATYPE_SERIES){
            otherTypeid = 8;
        }
        return otherTypeid;
    }

    /**
     * Logs a tap on a secondary tab with the id from getOtherPvTypeid, using the series or spec
     * helper as the other recorders do.
     */
    private void recordOtherTabClick(){
        if (TextUtils.isEmpty(mSpecId)) {
            PVSeriesOverViewUtils.pvSeriesUsedCarListClick(mSeriesId, getOtherPvTypeid());
        }else{
            PVSpecSummaryUtils.pvSpecUsedCarListClick(mSeriesId, mSpecId, getOtherPvTypeid());
        }
    }

    private void recordOtherTabShow(){
        if (TextUtils.isEmpty(mSpecId)) {
            PVSeriesOverViewUtils.pvSeriesUsedCarListShow(mSeriesId, getOtherPvTypeid());
        }else{
            PVSpecSummaryUtils.pvSpecUsedCarListShow(mSeriesId, mSpecId, getOtherPvTypeid());
        }
    }

    /**
     * 筛选条件栏设置。
     */
    private void setSecondTitle(List<AHAbstractExpandView.ExpandMenuItem> menuItemEntities) {
        // A null list leaves the bar unchanged. Labels are added in list order, so a tab's
        // position equals its index in menuItemEntities, which mOnItemClickListenerForTop relies
        // on.
        if (menuItemEntities != null) {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < menuItemEntities.size(); i++) {
                list.add(menuItemEntities.get(i).menuContent);
            }
            vSlidFilterView.setTextTabs(list);
            vSlidFilterView.setUnderlineVisible(false);
            vSlidFilterView.setOnItemClickListener(mOnItemClickListenerForTop);
        }
    }

    /**
     * 条件栏点击事件
     */
    private AHBaseSlidingTabBar.OnItemClickListener mOnItemClickListenerForTop = new AHBaseSlidingTabBar.OnItemClickListener() {
        @Override
        public void onItemClick(int position, View view, ViewGroup parentView) {
            // Reads the servant's current menu list; tab positions line up because setSecondTitle
            // built the tabs from this same list.
            List<AHAbstractExpandView.ExpandMenuItem> menuItemEntities = mSecondCarQueryServant.menuItemEntities;

            if (menuItemEntities != null && position < menuItemEntities.size()) {
                ExpandMenuItemEntity menuItemEntity = (ExpandMenuItemEntity) menuItemEntities.get(position);
                if (menuItemEntity != null) {
                    // isextends 1 opens linkurl and leaves the list alone; 0 makes the item a sort
                    // option; any other value is ignored.
                    if (menuItemEntity.isextends == 1) {
                        SchemaInvokeUtil.invokeNativeScheme(mContext, menuItemEntity.linkurl);
                    } else if (menuItemEntity.isextends == 0) {// 普通的文本按钮。
                        mOrderId = menuItemEntity.menuId;
                        // Cleared so refresh keeps the secondary tab and the main reply keeps the
                        // filter selection the user just made.
                        isSwitchCity = false;
                        refresh();
                        recordTabClick();//统计pv
                    }
                }
            }
        }
    };

    /**
     * 拼接的tab键的点击监听事件
     */
    private AHBaseSlidingTabBar.OnItemClickListener mOnItemClickListener = new AHBaseSlidingTabBar.OnItemClickListener() {

        @Override
        public void onItemClick(int position, View view, ViewGroup parentView) {
            // When offline it shows a toast and puts back the tab recorded in erShouLastIndex, so
            // the highlighted tab still matches the data shown.
            if (!NetUtil.CheckNetState()) {
                AHUIToast.makeNormalText(getActivity(),getResources().getString(R.string.network_error_info), 0);
                try {
                    viewPagerTabBar.setSelection(erShouLastIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Position 0 picks other cities and 1 similar series; any other position keeps the
            // current mode.
            if (position == 0) {
                mDataType = DATATYPE_CITY;
            } else if (position == 1) {
                mDataType = DATATYPE_SERIES;
            }
            recordOtherTabClick();
            // Recorded only after the switch succeeds, so the offline branch restores the last tab
            // that actually loaded.
            erShouLastIndex = position;
            loadSecondCarNoLocalData(true);
        }
    };

    /**
     * Last secondary tab position accepted while online; it starts at 0, matching the default city
     * mode.
     */
    private int erShouLastIndex = 0;

    /**
     * 接口请求响应监听类
     */
    private NetResponseListener mNetResponseListener = new NetResponseListener() {

        @Override
        public void onStart(Object Tag) {}

        @Override
        public void onResponse(int MojorKey, Object data, EDataFrom dataFrom, Object Tag) {
            // Replies that arrive after the fragment is detached are dropped because the code
            // below uses its views and resources.
            if (!isAdded()) {
                return;
            }
            if (data == null){
                return;
            }

            // Both servants report through this one listener, so the major key decides which
            // branch handles the reply.
            if (mSecondCarQueryServant != null && mSecondCarQueryServant.getMojorKey() == MojorKey) {
                vListView.onLoadMoreComplete();
                vErrorLayout.setVisibility(View.GONE);
                mSecondCarQueryServant.setIsLoadMoreTimeOut(false);

                List<AHAbstractExpandView.ExpandMenuItem> menuItemEntities = mSecondCarQueryServant.menuItemEntities;
                if (menuItemEntities != null && menuItemEntities.size() > 0) {
                    setSecondTitle(menuItemEntities);
                }

                // Example: a main reply with isloadmore 0 and isshowother 1 keeps load-more
                // enabled and makes isShowNoLocalCar true. The secondary first page is then
                // requested at the end of this method, and later load-more calls page the
                // secondary query.
                isLoadMore = mSecondCarQueryServant.isloadmore;
                isShowOther = mSecondCarQueryServant.isshowother;

                if (isLoadMore == 0 && isShowOther == 0) {
                    vListView.setLoadMoreEnabled(false);
                } else {
                    vListView.setLoadMoreEnabled(true);
                }

                List<SecondCarSpecEntity> secondCarItemEntities = mSecondCarQueryServant.secondCarItemEntities;
                if (secondCarItemEntities != null) {
                    // A refresh reply replaces the list and a load-more reply appends to it. An
                    // empty first page gets a no-data row (entitytype 2) unless the secondary
                    // section will follow, and in both empty cases the filter bar is hidden.
                    if (mSecondCarQueryServant.isRefresh()) {
                        if (secondCarItemEntities.size() == 0) {
                            if (!isShowNoLocalCar()) {
                                SecondCarSpecEntity entity = new SecondCarSpecEntity();
                                entity.entitytype = 2;
                                mSecondCarAdapter.updateData(entity);
                            }
                            vSlidFilterView.setVisibility(View.GONE);
                        } else {
                            if (isSwitchCity) {
                                vSlidFilterView.setSelection(0);
                            }
                            vSlidFilterView.setVisibility(View.VISIBLE);
                            mSecondCarAdapter.updateData(secondCarItemEntities);
                            recordTabShow();//统计pv
                        }
                    } else {
                        mSecondCarAdapter.addData(secondCarItemEntities);
                        recordTabShow();//统计pv
                    }
                }

                // After a refresh the list scrolls back to its top.
                if (mSecondCarQueryServant.isRefresh()) {
                    vListView.setSelection(0);
                }

                // Chains the secondary request right after a main reply that ends the main results
                // with isshowother 1.
                if (isShowNoLocalCar()) {
                    loadSecondCarNoLocalData(true);
                }
            } else if (mSecondCarNolocalServant != null && mSecondCarNolocalServant.getMojorKey() == MojorKey) {// 本地或相似的。
                vListView.onLoadMoreComplete();

                mSecondCarNolocalServant.setIsLoadMoreTimeOut(false);

                // The header row for the secondary section is added once per refresh, after
                // whatever main rows are already present.
                if (mItem2Entity == null){
                    mItem2Entity = new SecondCarSpecEntity();
                    mItem2Entity.entitytype = 1;
                    mSecondCarAdapter.addData(mItem2Entity);
                }

                // Tab labels are rebuilt from the city list on every reply; an empty list hides
                // the bar.
                if (mDataType == DATATYPE_CITY) {
                    List<CityAndSeriesInfoEntity> cityEntities = mSecondCarNolocalServant.cityList;
                    if (cityEntities != null) {
                        if (cityEntities.size() == 0) {
                            vSlidTabBar.setVisibility(View.GONE);
                        } else {
                            List<String> dataCore = new ArrayList<String>();
                            for (int i = 0; i < cityEntities.size(); i++) {
                                dataCore.add(cityEntities.get(i).cityname);
                            }
                            vSlidTabBar.setVisibility(View.VISIBLE);
                            vSlidTabBar.setTextTabs(dataCore);
                            // Scrolls to and highlights the remembered tab. Any exception these
                            // calls throw, for example on a position from an older, longer list,
                            // is printed and ignored.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        vSlidTabBar.scrollToChild(mSelectCityPos, 0);
                                        vSlidTabBar.updateTabTextColor(mSelectCityPos);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } else if (mDataType == DATATYPE_SERIES) {
                    List<CityAndSeriesInfoEntity> seriesInfoEntities = mSecondCarNolocalServant.seriesList;
                    if (seriesInfoEntities != null) {
                        if (seriesInfoEntities.size() == 0) {
                            vSlidTabBar.setVisibility(View.GONE);
                        } else {
                            List<String> dataCore = new ArrayList<String>();
                            for (int i = 0; i < seriesInfoEntities.size(); i++) {
                                dataCore.add(seriesInfoEntities.get(i).seriesname);
                                // In series mode the highlight position is recomputed by matching
                                // mSelectSeriesId, so it follows the id even if the list order
                                // changes; with no match the old position stays.
                                if (seriesInfoEntities.get(i).seriesid.equals(mSelectSeriesId)) {
                                    mSelectSeriesPos = i;
                                }
                            }
                            vSlidTabBar.setVisibility(View.VISIBLE);
                            vSlidTabBar.setTextTabs(dataCore);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        vSlidTabBar.scrollToChild(mSelectSeriesPos, 0);
                                        vSlidTabBar.updateTabTextColor(mSelectSeriesPos);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    }
                }

                // From here on, load-more depends only on the secondary servant's isloadmore flag.
                if (mSecondCarNolocalServant.isloadmore == 0) {
                    vListView.setLoadMoreEnabled(false);
                } else {
                    vListView.setLoadMoreEnabled(true);
                }

                // On a refresh reply the rows from the previous secondary load, which the servant
                // tracks in preousSecondCarList, are removed. Main rows and the header row stay,
                // and the tracked list is cleared.
                if (mSecondCarNolocalServant.isRefresh()){
                    mSecondCarAdapter.deleteData(mSecondCarNolocalServant.preousSecondCarList);
                    mSecondCarNolocalServant.preousSecondCarList.clear();
                }

                List<SecondCarSpecEntity> secondCarItemEntities = mSecondCarNolocalServant.secondCarItemEntities;
                if (secondCarItemEntities != null) {
                    // An empty result adds one no-data row, only on a refresh and only if none
                    // exists. A non-empty result first removes that row and then appends the
                    // listings.
                    if (secondCarItemEntities.size() == 0) {
                        if (mCarSpecEntityNoData == null && mSecondCarNolocalServant.isRefresh()) {
                            mCarSpecEntityNoData = new SecondCarSpecEntity();
                            mCarSpecEntityNoData.entitytype = 2;
                            mSecondCarAdapter.addData(mCarSpecEntityNoData);
                        }
                    } else {
                        mSecondCarAdapter.deleteData(mCarSpecEntityNoData);
                        mCarSpecEntityNoData = null;
                        mSecondCarAdapter.addData(secondCarItemEntities);
                    }
                }
            }
        }

        @Override
        public void onFailed(int MojorKey, AHError error, Object Tag) {
            if (!isAdded()) {
                return;
            }

            // Ends the load-more spinner whichever request failed.
            vListView.onLoadMoreComplete();// 加载更多

            if (mSecondCarQueryServant != null && mSecondCarQueryServant.getMojorKey() == MojorKey) {
                mSecondCarQueryServant.setIsLoadMoreTimeOut(true);
                // Only a failed first page shows the interactive error layout; a failed later page
                // just leaves the loaded rows in place.
                if (mSecondCarQueryServant.pageindex == 1) {
                    vErrorLayout.setFocusable(true);
                    vErrorLayout.setClickable(true);
                    vErrorLayout.setEnabled(true);
                    vErrorLayout.setLoadingType(1);
                    vErrorLayout.setVisibility(View.VISIBLE);
                }

            } else if (mSecondCarNolocalServant != null && mSecondCarNolocalServant.getMojorKey() == MojorKey) {
                mSecondCarNolocalServant.setIsLoadMoreTimeOut(true);
                if (mDataType == DATATYPE_CITY) {
                } else if (mDataType == DATATYPE_SERIES) {
                }
            }
        }
    };

    /**
     * 加载更多
     */
    @Override
    public boolean onLoadMore(boolean isManual) {
        // Pages the secondary query once the main results are finished with others to show, and
        // the main query otherwise. It returns false either way.
        if (isShowNoLocalCar()) {
            loadSecondCarNoLocalData(false);
        } else {
            loadSecondCarData(false);
        }
        return false;
    }

    /**
     * 判断是否请求到外地的加载数据和加载了外地数据
     */
    private boolean isShowNoLocalCar() {
        // True only when the main reply said no more pages and asked for other listings to be
        // shown.
        return isLoadMore == 0 && isShowOther == 1;
    }

    @Override
    public void onDestroy() {
        // Detaches the listener before cancelling so late replies cannot reach this fragment.
        // Nulling the servants means the loaders would create new ones.
        super.onDestroy();
        if (mSecondCarQueryServant != null) {
            mSecondCarQueryServant.setNetResponseListener(null);
            mSecondCarQueryServant.cancel();
            mSecondCarQueryServant = null;
        }
        if (mSecondCarNolocalServant != null) {
            mSecondCarNolocalServant.setNetResponseListener(null);
            mSecondCarNolocalServant.cancel();
            mSecondCarNolocalServant = null;
        }
    }

    @Override
    public View getScrollableView() {
        // The list is the view the enclosing scroll layout treats as scrollable.
        return vListView;
    }

    /**
     * The no-data row added in the secondary section, kept so it can be removed when listings
     * later arrive; refresh nulls it.
     */
    private SecondCarSpecEntity mCarSpecEntityNoData;

    @Override
    public void onSkinChangedFragment() {

    }

    /**
     * 切换城市后刷新列表。
     */
    @Override
    public void onRefresh() {
        // After a city change, sort order, mode, highlighted positions and selected ids all go
        // back to their defaults. isSwitchCity is set before refresh so both tab bars reset to
        // their first tab.
        isSwitchCity = true;
        mOrderId = 0;
        mDataType = DATATYPE_CITY;
        mSelectCityPos = 0;
        mSelectSeriesPos = 0;

        mSelectCityId = "";
        mSelectSeriesId = "";

        refresh();
    }

    private String getCityId() {
        // The chosen city id is turned into a string by concatenation.
        return "" + LocationHelperWrapper.getChoseCityId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing follows the fragment's resume and pause.
        mPageTimeRecorder.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPageTimeRecorder.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("hyp", "setUserVisibleHint:" + isVisibleToUser);
        // The recorder is always resumed first and then paused again when the page becomes hidden,
        // so a hidden page ends in the paused state.
        mPageTimeRecorder.onResume();
        if (!isVisibleToUser) {
            mPageTimeRecorder.onPause();
        }
    }
}
