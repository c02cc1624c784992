/*
 * Shows a car series' on-sale specs in a pinned-header list, grouped by model year, with a tab bar
 * of years above it. The host hands over a SeriesSummaryEntity, and onRefreshData seeds
 * SpecCacheManager with every year's spec groups, keyed by year id. Tab clicks then either redraw
 * from that cache or fetch the year through SeriesSummarySpecListServant. Each response is cached
 * under its request tag and is drawn only if that year is still selected. Alongside the list, the
 * fragment reports spec-card statistics and a one-off clue page view, animates specs into the
 * compare (VS) badge, and fades the PK view while the host layout scrolls.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.CusAHSlidingTabBar;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.SpecMainActivity;
import com.calbedor.main.carspeed.adapter.SellingSpecsListAdapter;
import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.bean.SpecGroupBean;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSpecListInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.carspeed.fragment.AddVSAnimationUtil;
import com.calbedor.main.carspeed.fragment.seriessummary.SpecCacheManager;
import com.calbedor.main.carspeed.servant.SeriesSummarySpecListServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.StringHelper;
import com.calbedor.main.carspeed.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.carspeed.util.pv.SummaryTimeRecorder;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.SpecSortMenuPopWindows;
import com.calbedor.main.carspeed.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.uikit.nav.headerlistview.AHPinnedHeaderListView;
import com.calbedor.uikit.scroll.ScrollableLayout;
import com.calbedor.uikit.tabbar.AHBaseSlidingTabBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * The fragment is its own adapter's badge listener and ask-price listener, so adapter row actions
 * call back into onBadge and onClickAskPriceBtn.
 */
public class SellingSpecsListFragment extends BaseScrollFragment implements CancelAdapt,
        SellingSpecsListAdapter.BadgeViewListener,
        SellingSpecsListAdapter.IClickAskPriceBtnListener, LazyFragmentPagerAdapter.ILazyLoadFragment {
    /**
     * onCreate fills in the type id and params. After that the recorder is resumed and paused from
     * onResume, onPause and setUserVisibleHint.
     */
    private SummaryTimeRecorder mPageTimeRecorder = new SummaryTimeRecorder("", this);
    private AHPinnedHeaderListView mPinnedHeaderListView;
    private SellingSpecsListAdapter mAdapter;
    private AHViewPager mHostViewPager;
    private Map adMap = new HashMap();

    /**
     * loadCompareList refills this list in place, so the same object stays shared with the adapter
     * and with the cache manager (updateContrastCarsData).
     */
    private List<SpecEntity> mCompareList = new ArrayList<>();

    private AddVSAnimationUtil mAddVSAnimationUtil;


    /**
     * Must be called before the view is created, because onViewCreated passes this entity to
     * onRefreshData. If it is null there, the list stays unbound.
     */
    public void setmSeriesSummaryEntity(SeriesSummaryEntity mSeriesSummaryEntity) {
        this.mSeriesSummaryEntity = mSeriesSummaryEntity;
    }

    private SeriesSummaryEntity mSeriesSummaryEntity;
    private String mSeriesName;
    private GYErrorLayout mErrorLayout;

    private CusAHSlidingTabBar vSlidingTabBar;
    /**
     * The selected year id doubles as the cache key and the request tag. "0" holds until
     * onRefreshUI picks the first year or a tab is clicked.
     */
    private String mYearValue = "0";
    private String mYearName = "全部在售";
    /**
     * Index-aligned with the tab bar: initTabBar adds tab names in this order, so a tab position
     * maps straight to an entry here. onDestroy sets it to null.
     */
    private List<ChooseEntity> mYears = new ArrayList<>();
    private SpecSortMenuPopWindows mDropDownSelectorWindow;

    private int mSeriesId;
    /**
     * Re-read from LocationHelperWrapper on every onRefreshData and sent with each spec-list
     * request.
     */
    private int cityId;
    private int mStatusHeight;
    private SpecCacheManager mCacheManager;
    /**
     * The groups last read for the selected year in onRefreshListUI. The response handler reports
     * them right after onRefreshListUI has refilled them.
     */
    List<SpecGroupBean> mCacheSpecGroupBeanList;

    private SeriesSummarySpecListServant mSummarySpecListServant;

    private int mScrollOffsetY;

    /**
     * Supplied by the host through setFrameLayoutPK. It is shown in onBadge, dimmed in onScroll
     * and restored by mHandler.
     */
    private View vframlayoutPK;


    public void setScrollOffsetY(int scrollOffsetY) {
        this.mScrollOffsetY = scrollOffsetY;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The series id arrives as a string argument and falls back to 0 when it cannot be parsed.
        // Arguments must be set, or getArguments() is null here.
        mSeriesId = StringHelper.getInt(getArguments().getString("seriesid"), 0);
        String typeid = getArguments().getString("typeid", "");
        mPageTimeRecorder.setTypeId(typeid);
        mPageTimeRecorder.setParams(mSeriesId + "", 48);
        // Created before the view exists so that onRefreshData, reached from onViewCreated, can
        // clear and fill it.
        mCacheManager = new SpecCacheManager();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_specs_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();

        // true makes onRefreshUI rebuild the tab bar unconditionally.
        onRefreshData(mSeriesSummaryEntity, true);
    }

    /**
     * Does nothing until initView has built the adapter. Otherwise it replaces the compare list
     * contents with the current contrast cars and redraws the rows.
     */
    public void loadCompareList() {
        if (mAdapter == null) {
            return;
        }
        mCompareList.clear();
        mCompareList.addAll(ContrastCarDataSourceUtil.getContrastCars());
        mAdapter.setCompareList(mCompareList);
        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        mPinnedHeaderListView.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // Rows with a negative position carry no spec, so the click is ignored.
                if (position < 0) {
                    return;
                }
                // A second tap arriving soon after the first is dropped, so only one spec page
                // opens per tap.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                SpecEntity item = null;
                String groupName = null;
                // Any exception during the lookup leaves item or groupName null, and the check
                // below then drops the click.
                try {
                    Object itemObject = mAdapter.getItem(section, position);
                    String sectionString = mAdapter.getSection(section);
                    item = itemObject instanceof SpecEntity ? (SpecEntity) itemObject : null;
                    groupName = mAdapter.getGroupName(sectionString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (item == null || groupName == null) {
                    return;
                }
                SpecMainActivity.invoke(getActivity(), item.getId(), false, 6853369);
                // Positions are reported 1-based within the section: the third row of a group
                // reports "3".
                CarStatisticUtils.seriesDetailPageSpecCardClick(mSeriesId + "", item.getId() + "",
                        mYearValue, mYearName, String.valueOf(position + 1), groupName);
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

            }
        });
    }

    private void initView(View view) {
        initErrorView(view);
        mPinnedHeaderListView = (AHPinnedHeaderListView) view.findViewById(R.id.lvspecs);
        mPinnedHeaderListView.setSelector(new ColorDrawable(Color.TRANSPARENT));


        vSlidingTabBar = (CusAHSlidingTabBar) view.findViewById(R.id.car_sort_AHSlidingTabBar);
        vSlidingTabBar.setBackground(getResources().getDrawable(R.color.transparent));
        vSlidingTabBar.setStyle(2);
        vSlidingTabBar.setDividerDrawable(getResources().getDrawable(R.drawable.bg_btn_slide_bar));
        vSlidingTabBar.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, ViewGroup adapter) {
                // Guards against a tab index outside mYears, for example a click before years are
                // loaded.
                if (mYears != null && mYears.size() > 0 && position < mYears.size()) {
                    mYearValue = mYears.get(position).getSid();
                    mYearName = mYears.get(position).getName();
                    // A cached year redraws at once. A missing one is fetched with the loading
                    // view shown, and the response handler draws it.
                    List<SpecGroupBean> beans = mCacheManager.readCache(mYearValue);
                    if (beans == null) {
                        loadSpecDatas(true);
                    } else {
                        onRefreshListUI(true);
                    }
                }
            }
        });

        // Passing this registers the fragment as the adapter's BadgeViewListener.
        mAdapter = new SellingSpecsListAdapter(getActivity(), this, mSeriesId + "");
        mAdapter.setClickAskPriceBtnListener(this);
        // Fills the compare list now that the adapter exists, since the earlier call in
        // onViewCreated order would have returned early.
        loadCompareList();

        //回调fragment处理对比车VS数量加一
        mAddVSAnimationUtil = new AddVSAnimationUtil(getContext(), null, new AddVSAnimationUtil.IOnUpdateBadgeListener() {
            @Override
            public void updateBadgeView() {
                // Runs when the add-to-compare animation finishes: the rows pick up the new
                // compare state, then other screens are told to refresh the VS count.
                if (mAdapter != null) loadCompareList();
                Intent intent = new Intent("ACTION_REFRESH_VS_COUNT");
                // setPackage restricts the broadcast to receivers inside this app's package.
                intent.setPackage(AHBaseApplication.getContext().getPackageName());
                getContext().sendBroadcast(intent);
            }
        });
    }
    

    private void initErrorView(View root) {
        mErrorLayout = (GYErrorLayout) root.findViewById(R.id.loadingLayout);
        //设置透明背景
        mErrorLayout.setStyle(false);
        mErrorLayout.setLayoutBackgroundResource(R.color.transparent);

        // The fail-state action retries the selected year without switching the layout to loading
        // type 4.
        mErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                loadSpecDatas(false);
            }

            @Override
            public void onNoDataStatusAction(View view) {
            }
        });
    }

    /**
     * Each call creates a new servant, and only the latest one is kept for cancellation in
     * onDestroy. mSeriesSummaryEntity and its base info must be non-null, because the series state
     * is read for the request.
     */
    private void loadSpecDatas(boolean isFirstLoad) {
        if (isFirstLoad) {
            mErrorLayout.setLoadingType(4);
        }
        mSummarySpecListServant = new SeriesSummarySpecListServant();
        mSummarySpecListServant.setParams(mSeriesId, cityId, mYearValue, mSeriesName, mSeriesSummaryEntity.getSeriesBaseInfo().getState() + "");
        // The tag freezes the year id at request time, so the callbacks can tell whether the user
        // has since switched years.
        mSummarySpecListServant.setTag(mYearValue);
        mSummarySpecListServant.getSpecList(new NetResponseListener<List<SpecGroupBean>>() {
            @Override
            public void onStart(Object tag) {

            }

            @Override
            public void onResponse(int majorKey, List<SpecGroupBean> data, EDataFrom from, Object tag) {
                // If the fragment is detached or no data came back, nothing is cached and nothing
                // is drawn.
                if (!isAdded() || data == null) {
                    return;
                }
                mErrorLayout.hideView();
                // The data is cached even for a year that is no longer selected. Example: a
                // request for year A returns after the user moved to B. A is cached and B stays on
                // screen, and a later click on A is served from the cache.
                mCacheManager.writeCache((String) tag, data);
                if (mYearValue.equals(tag)) {
                    onRefreshListUI(true);
                    // Reports every spec card of the freshly drawn year, using the groups
                    // onRefreshListUI has just read into mCacheSpecGroupBeanList.
                    setDataRequestReport(mYearValue, mYearName, mCacheSpecGroupBeanList);
                }
            }

            @Override
            public void onFailed(int majorKey, AHError error, Object tag) {
                if (!isAdded()) {
                    return;
                }
                // A failure for a year that is no longer selected is ignored. For the current year
                // the list is emptied and error type 1 is shown, whose fail action calls
                // loadSpecDatas(false).
                if (mYearValue.equals(tag)) {
                    mAdapter.setData(new HashMap<String, List<SpecEntity>>());
                    mPinnedHeaderListView.setAdapter(mAdapter);
                    //绑定最新的适配器后更新悬浮View
                    mPinnedHeaderListView.setPinnedHeaderListView(false);

                    mErrorLayout.setVisibility(View.VISIBLE);
                    mErrorLayout.setLoadingType(1);
                }
            }
        });
    }

    /**
     * Builds the tab labels from the year names in mYears order. With no years, the tab bar is
     * hidden.
     */
    private void initTabBar() {
        List<String> x = new ArrayList<>();
        if (!mYears.isEmpty()) {
            for (ChooseEntity s : mYears) {
                x.add(s.getName());
            }
        }
        if (x.size() > 0) {
            vSlidingTabBar.setTextTabs(x);
            vSlidingTabBar.setVisibility(View.VISIBLE);
        } else {
            vSlidingTabBar.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads the city, then stores the entity; a null entity returns before touching the cache.
     * Clearing the cache drops years fetched for the previous entity. Missing base info hides the
     * tabs, and missing spec-list info binds an empty list labelled with the current year. Both
     * paths need the view already created.
     */
    public void onRefreshData(SeriesSummaryEntity seriesSummaryEntity, boolean isFirstLoad) {
        cityId = LocationHelperWrapper.getChoseCityId();
        mSeriesSummaryEntity = seriesSummaryEntity;
        if (seriesSummaryEntity == null) {
            return;
        }
        mCacheManager.clear();
        SeriesBaseInfo mBaseInfo = mSeriesSummaryEntity.getSeriesBaseInfo();
        if (mBaseInfo == null) {
            mYears.clear();
            vSlidingTabBar.setVisibility(View.GONE);
            return;
        }
        mSeriesName = mBaseInfo.getSeriesname();
        SeriesSpecListInfo specListInfo = mSeriesSummaryEntity.getSeriesSpecListInfo();
        if (specListInfo == null) {
            mAdapter.setYear(mYearValue);
            mAdapter.setYearName(mYearName);
            mAdapter.setData(new LinkedHashMap<String, List<SpecEntity>>());
            mPinnedHeaderListView.setAdapter(mAdapter);
            //绑定最新的适配器后更新悬浮View
            mPinnedHeaderListView.setPinnedHeaderListView(false);
            return;
        }
        // Reports the groups of every year in the map. Empty year id and name make the report take
        // each group's own category value and name.
        setInitDataRequestReport(specListInfo.getListHashMap());
        onRefreshUI(specListInfo, isFirstLoad);

    }

    /**
     * Always repositions the sort tab bar first, even when the operation failed.
     */
    public void updateSpecListView(boolean isFailOperate) {
        //更新排序控件位置
        updateSortViewState();
        if (isFailOperate) {
            return;
        }
        if (isAdded() && !isRemoving() && !isDetached()) {
            if (mSeriesSummaryEntity == null) {
                return;
            }
            if (mSeriesSummaryEntity.getSeriesOperateEntity() == null) {
            }
        }
    }

    private void updateSortViewState() {
        if (vSlidingTabBar == null) {
            return;
        }
        int rightMargin = ScreenUtils.dpToPxInt(getContext(), 0);
        // The cast requires the tab bar's parent to be a RelativeLayout. The right margin is set
        // to 0 dp on the existing params object.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vSlidingTabBar.getLayoutParams();
        params.rightMargin = rightMargin;
    }


    /**
     * Seeds the cache with every year in the entity's map before any tab can be clicked.
     */
    private void onRefreshUI(SeriesSpecListInfo specListInfo, boolean isFirstLoad) {
        mCacheManager.writeAllCache(specListInfo.getListHashMap());
        mYears.clear();
        mYears.addAll(specListInfo.getYears());
        if (isFirstLoad) {
            initTabBar();
        } else if (vSlidingTabBar.getVisibility() != View.VISIBLE || (vSlidingTabBar.getTextTabs() != null && vSlidingTabBar.getTextTabs().size() != mYears.size())) {
            initTabBar();
        }
        //年款默认选中第一项
        if (!CollectionUtils.isEmpty(mYears)) {
            // Each refresh resets the selection to the first tab and the first year, whatever was
            // selected before.
            vSlidingTabBar.setSelection(0);
            if (mYears.size() > 0) {
                mYearValue = mYears.get(0).getSid();
                mYearName = mYears.get(0).getName();
            } else {
                mYearValue = mYears.get(0).getSid();
                mYearName = mYears.get(0).getName();
            }

        }
        // The list is drawn from the cache when there are no years or the map already holds data.
        // If years exist but the map is empty, the first year is fetched. It is drawn with false,
        // so an empty result shows no no-data view while the request is pending.
        if (CollectionUtils.isEmpty(mYears) || (specListInfo.getListHashMap() != null && specListInfo.getListHashMap().size() != 0)) {
            onRefreshListUI(true);

        } else {
            loadSpecDatas(false);
            onRefreshListUI(false);
        }
        // Hands the shared compare list to the cache manager.
        mCacheManager.updateContrastCarsData(mCompareList);
    }

    /**
     * Reads the selected year from the cache and turns its groups into the section map via
     * getSpecMap, then rebinds the adapter. The rebind must precede setPinnedHeaderListView so the
     * floating header matches the new data.
     */
    private void onRefreshListUI(boolean isStartRefresh) {

        mCacheSpecGroupBeanList = mCacheManager.readCache(mYearValue);
        Map<String, List<SpecEntity>> totalHashMap = mCacheManager.getSpecMap(mCacheSpecGroupBeanList);

        mAdapter.setYear(mYearValue);
        mAdapter.setYearName(mYearName);
        mAdapter.setData(totalHashMap);
        mPinnedHeaderListView.setAdapter(mAdapter);
        //绑定最新的适配器后更新悬浮View
        mPinnedHeaderListView.setPinnedHeaderListView(false);
        if (totalHashMap != null && totalHashMap.size() != 0) {
            mErrorLayout.hideView();
            // Clearing the flag lets each newly drawn non-empty list report one clue page view,
            // now if visible or later from setUserVisibleHint.
            recordedClue = false;
            if (getUserVisibleHint() && !recordedClue) {
                showCluePv(mYearValue);
            }
        } else {
            // With no data, the no-data view appears only for a start refresh. A false call leaves
            // the current loading state untouched.
            if (isStartRefresh) {
                mErrorLayout.noDataView();
            }
        }
    }

    /**
     * Starts true so that setUserVisibleHint reports nothing until a non-empty list has been
     * drawn.
     */
    private boolean recordedClue = true;

    /**
     * Called with mYearValue, the cache key. It joins the ids of every spec in every group of that
     * year: groups [[101,102],[205]] give "101,102,205". The flag becomes true only after pvShow
     * succeeds. An exception is printed and leaves the report pending.
     */
    private void showCluePv(String yearName) {
        try {
            if (recordedClue) {
                return;
            }
            List<String> specIdList = new ArrayList<>();
            List<SpecGroupBean> beanList = mCacheManager.readCache(yearName);
            // With nothing cached for that year, there is nothing to report and the flag stays
            // false.
            if (CollectionUtils.isEmpty(beanList)) {
                return;
            }

            for (int i = 0; i < beanList.size(); i++) {
                SpecGroupBean groupBean = beanList.get(i);
                List<SpecEntity> list = groupBean.getSpeclist();
                for (int j = 0; j < list.size(); j++) {
                    specIdList.add(list.get(j).getId() + "");
                }
            }

            String specid = TextUtils.join(",", specIdList);
            PVClueAskPriceUtils.DlrPvParam param = PVClueAskPriceUtils.getDlrPvParams(
                    "3|1457001|48|33|204404|302629",
                    mSeriesId + "", specid, mSeriesId + "", "");
            param.abtest_clue = 0 + "";
            param.pvShow();
            recordedClue = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the PK view and aims the parabola at the VS icon's window position. If the icon is
     * absent, the target stays at 0,0. When the animation ends, the update listener set in
     * initView refreshes the compare state.
     */
    @Override
    public void onBadge(View target) {
        if (vframlayoutPK != null) {
            vframlayoutPK.setVisibility(View.VISIBLE);
        }

        int[] location = new int[2];
        View vsBadge = getActivity().getWindow().getDecorView().findViewById(R.id.iv_bottom_navigation_vs_1);
        if (vsBadge != null) {
            vsBadge.getLocationInWindow(location);
        }
        mAddVSAnimationUtil.setTargetPosition(location);
        mAddVSAnimationUtil.startParabolaAnimator(target);
    }


    @Override
    public void onClickAskPriceBtn(int specId, String specName, int canAskPrice, SpecEntity spec, int abtype) {
        if (spec == null || mSeriesSummaryEntity == null) {
            return;
        }
    }


    /**
     * The recorder is resumed on every call and paused right away when the fragment becomes
     * hidden. Becoming visible reports a pending clue page view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mPageTimeRecorder.onResume();
        if (!isVisibleToUser) {
            mPageTimeRecorder.onPause();
        }
        if (isVisibleToUser && !recordedClue) {
            showCluePv(mYearValue);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPageTimeRecorder.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPageTimeRecorder.onPause();
    }

    /**
     * Detaches the list and cancels the last spec request. Response callbacks also check isAdded,
     * so late replies change nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Later tab clicks check mYears for null before indexing it.
        if (mYears != null) {
            mYears.clear();
            mYears = null;
        }

        if (mCacheManager != null) {
            mCacheManager.onDestroy();
        }
        mPinnedHeaderListView.setOnScrollListener(null);
        mPinnedHeaderListView.setAdapter(null);
        mAdapter = null;
        if (mSeriesSummaryEntity != null) {
            mSeriesSummaryEntity = null;
        }


        if (mSummarySpecListServant != null) {
            mSummarySpecListServant.cancel();
        }
    }

    @Override
    public View getScrollableView() {
        // While the error layout reports state 3, no scrollable view is returned.
        if (mErrorLayout != null && mErrorLayout.getErrorState() == 3) {
            return null;
        }
        return mPinnedHeaderListView;
    }

    @Override
    public int getScrollOffsexY() {
        return mScrollOffsetY;
    }

    @Override
    public void onSkinChangedFragment() {

    }

    public void setmHostViewPager(AHViewPager mHostViewPager) {
        this.mHostViewPager = mHostViewPager;
    }

    public void setFrameLayoutPK(View pk) {
        vframlayoutPK = pk;
    }
    private ScrollableLayout mScrollableLayout;

    /**
     * Dims the PK view while scrolling and re-arms a single stop check. Each scroll removes the
     * pending message, so only the last one fires, 200 ms after movement ends.
     */
    @Override
    public void onScroll(int currentY, int maxY) {
        super.onScroll(currentY, maxY);
        if (vframlayoutPK != null) {
            //滚动中先淡化VS
            vframlayoutPK.setAlpha(0.3f);
        }
        //200ms后检测滚动是否已停止
        mHandler.removeMessages(MSG_SCROLL_STOP);
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SCROLL_STOP;
        msg.arg1 = currentY;
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    private static final int MSG_SCROLL_STOP = 1;
    private static final long delayMillis = 200;

    /**
     * Runs on the main looper because it changes view alpha. If the layout's scrollY still equals
     * the offset captured in the message, scrolling has stopped and the PK view is restored.
     * Example: captured 120, now 120, so it is restored; now 150, so a newer message is pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SCROLL_STOP) {
                int scrollOffset = msg.arg1;
                if (mScrollableLayout != null && vframlayoutPK != null) {
                    //检测滚动停止
                    if (mScrollableLayout.getScrollY() == scrollOffset) {
                        //滚动停止展示VS
                        vframlayoutPK.setAlpha(1f);
                    }
                }
            }
        }
    };

    /**
     * The stop check needs this layout. Without it the PK view stays dimmed.
     */
    @Override
    public void setScrollableLayout(ScrollableLayout layout) {
        super.setScrollableLayout(layout);
        mScrollableLayout = layout;
    }


    /**
     * 一进来上报页面下所有请求数据
     *
     * @param listHashMap
     */
    private void setInitDataRequestReport(Map<String, List<SpecGroupBean>> listHashMap) {
        // Reports nothing for a null or empty map. Otherwise each year's group list is reported in
        // the map's iteration order.
        if (EmptyUtil.isNotEmpty(listHashMap)) {
            Iterator iterator = listHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<SpecGroupBean>> entry = (Map.Entry<String, List<SpecGroupBean>>) iterator.next();
                setDataRequestReport("", "", entry.getValue());
            }
        }
    }


    /**
     * 滑动切换年款 上报更新数据
     *
     * @param yearID
     * @param yearName
     * @param list
     */
    private void setDataRequestReport(String yearID, String yearName, List<SpecGroupBean> list) {
        // Walks every spec of every group. Positions are 1-based within each group. An empty year
        // id or name is taken from the first group's category value and name, and then stays fixed
        // for the later groups.
        if (EmptyUtil.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                SpecGroupBean bean = list.get(i);
                List<SpecEntity> specList = bean.getSpeclist();
                for (int size = 0; size < specList.size(); size++) {
                    if (TextUtils.isEmpty(yearID))
                        yearID = bean.getCategoryValue();
                    if (TextUtils.isEmpty(yearName)) {
                        yearName = bean.getCategoryName();
                    }
                    String groupName = bean.getName();
                    // The first group's name gets the year name as a prefix: year "Y" and name "G"
                    // give "Y-G". A later group with an empty name reports just "Y". Names are
                    // trimmed before reporting.
                    if (i == 0) {
                        groupName = bean.getYearname() + "-" + groupName;
                    } else {
                        if (TextUtils.isEmpty(groupName)) {
                            groupName = bean.getYearname();
                        }
                    }
                    CarStatisticUtils.seriesDetailPageSpecCardReq("" + mSeriesId, "" + specList.get(size).getId(),
                            yearID, yearName, String.valueOf(size + 1), groupName.trim());

                }
            }
        }
    }
}
