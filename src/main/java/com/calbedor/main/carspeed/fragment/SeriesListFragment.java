/*
 * Shows one brand's car series, grouped into sections, in a quick-index list, and serves both the
 * on-sale and the stopped-sale tab. The host activity pushes data through the ShowData callbacks:
 * showSuccessUI picks the maps and lists for mSaleType and calls renderReceiveDataUI, which
 * selects the initial level, filters seriesMap into the section adapter through
 * updateSelectLevelData and builds the filter tab bar. Tab clicks change the selection and
 * re-filter, while scrolling refreshes the pinned section bar and feeds a visibility helper that
 * reports exposure statistics. handleIntent must run before the views are built, because mFromType
 * decides which header and adapter are created.
 */
package com.calbedor.main.carspeed.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.CusAHSlidingTabBar;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.lib.ums.UmsAnalytics;
import com.calbedor.lib.ums.bean.AutoVideoUmsParams;
import com.calbedor.lib.util.statistical.listview.OnListViewItemVisibleHelper;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.SeriesMainActivity;
import com.calbedor.main.carspeed.activitys.SeriesSubActivity;
import com.calbedor.main.carspeed.adapter.FindCarSeriesAdapter;
import com.calbedor.main.carspeed.adapter.NewEnergyCarSeriesAdapter;
import com.calbedor.main.carspeed.adapter.base.CarBaseSectionAdapter;
import com.calbedor.main.carspeed.bean.BrandSeriesEntity;
import com.calbedor.main.carspeed.bean.EnergyTypeInfo;
import com.calbedor.main.carspeed.bean.SeriesDynamicEntity;
import com.calbedor.main.carspeed.bean.SeriesEntity;
import com.calbedor.main.carspeed.bean.SeriesLevelInfo;
import com.calbedor.main.carspeed.bean.SeriesSectionEntity;
import com.calbedor.main.carspeed.bean.SmallProgram;
import com.calbedor.main.carspeed.util.ClickUtils;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.PVCommonUtil;
import com.calbedor.main.carspeed.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uikit.nav.headerlistview.AHPinnedHeaderListView;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.tabbar.AHBaseSlidingTabBar;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌车系列表界面(在售/停售公用)
 */
public class SeriesListFragment extends BaseFragment implements View.OnClickListener, SeriesSubActivity.ShowData, LazyFragmentPagerAdapter.ILazyLoadFragment {
    private static final String TAG = "SeriesListFragment";
    /**
     * Both mSaleType and mFromType are compared against these two values; for mFromType,
     * TYPE_OUTSALE selects the new-energy header, the new-energy adapter and the energy-filter
     * branches.
     */
    public static final int TYPE_INSALE = 0;//在售车系筛选
    public static final int TYPE_OUTSALE = 1;//停售车系筛选

    private View vMainView;

    /**
     * 来自什么入口(系列筛选/新能源车系筛选)
     */
    private int mFromType;
    /**
     * 选中什么类型的系列(0:在售 1:停售)
     */
    protected int mSaleType;

    /**
     * 车系筛选级别列表
     */
    private List<SeriesLevelInfo> mLevelList;

    /**
     * Level id requested through the arguments; setInitSelectLevelInfo applies it once and then
     * sets it to -1, so later data refreshes keep whatever tab the user picked.
     */
    private int mLevelId;

    /**
     * 新能源车系筛选动能Tab
     */
    private List<EnergyTypeInfo> mEnergyList;


    private Activity mParentActivity;

    private AHQuickIndexListView lvSeries;
    private CarBaseSectionAdapter<QuickIndexBaseEntity, SeriesSectionEntity> mFindCarSeriesAdapter;
    private BrandSeriesEntity mBrandSeriesEntity = null;
    /**
     * Unfiltered section map for the current sale type; the adapter receives either this map
     * itself or a filtered copy built from it.
     */
    private Map<SeriesSectionEntity, List<QuickIndexBaseEntity>> seriesMap = null;
    // 加载状态view
    private GYErrorLayout vErrorLayoutLoading;

    // 悬浮view
    private View vPinnedContainer;
    private TextView vPinnedTitle;
    private AHPictureView vPinnedIcon;
    private TextView vPinnedIconText;
    private ViewGroup vPinnedll;
    private CusAHSlidingTabBar vSlidingTabBar;
    /**
     * Supplies the small-program map keyed by factory id, which the pinned section bar and the
     * in-sale adapter use for their buttons.
     */
    private SeriesDynamicEntity mSeriesDynamicEntity;

    private String brandid = "";
    private String brandName = "";

    // 品牌信息
    private View vIconHeadView;
    private LinearLayout vSuperCar_ll;
    private TextView brandintoTv;
    private AHPictureView vBrandLogo;
    private TextView vBrandName;
    private String pvAreaId = "";

    // 筛选相关
    private String mEnergyFilterAB = "A";
    private SeriesLevelInfo mSelectLevelInfo;
    private EnergyTypeInfo mSelectEnergyInfo;

    /**
     * Runs on the main thread so posted visibility checks can touch the list; onDestroy removes
     * any pending callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Remembers the last menu visibility so the page-view end event is sent only after a matching
     * begin.
     */
    private boolean menuVisible;

    public static SeriesListFragment newInstance() {
        return new SeriesListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before onCreateView, because initViews depends on mFromType; it needs
        // the fragment to be attached already, since it reads the activity's intent.
        handleIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vMainView = inflater.inflate(R.layout.fragment_brand_series, container, false);
        mParentActivity = getActivity();
        // Views must be found before setListener attaches listeners to them.
        initViews();
        setListener();
        return vMainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data can arrive before the view exists, because renderReceiveDataUI returns early while
        // the adapter is null; in that case the stored entity is rendered here.
        renderLayoutLoadingUI();
        if (mBrandSeriesEntity != null) {
            renderReceiveDataUI();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Brand id, brand name, entry type and area id come from the host activity's intent, while
     * sale type and level come from the fragment arguments; with no arguments, mSaleType stays
     * TYPE_INSALE and mLevelId stays 0.
     */
    private void handleIntent() {
        Intent intent = getActivity().getIntent();
        brandid = intent.getStringExtra("brandid");
        brandName = intent.getStringExtra("brandname");
        mFromType = intent.getIntExtra("fromtype", TYPE_INSALE);
        pvAreaId = intent.getStringExtra("pvareaid");
        if (getArguments() != null) {
            mSaleType = getArguments().getInt("saletype", TYPE_INSALE);
            mLevelId = getArguments().getInt("levelid", 0);
        }
        LogUtil.d(TAG, "mFromType: " + mFromType + ", mSaleType:" + mSaleType + ", mLevelId:" + mLevelId);
    }

    private void setListener() {
        // Retrying asks the host to reload; the result returns through showSuccessUI or
        // showFailUI.
        vErrorLayoutLoading.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View retryView) {
                renderLayoutLoadingUI();
                loadSeriesListData();
            }

            @Override
            public void onNoDataStatusAction(View retryView) {
                loadSeriesListData();
            }
        });

        lvSeries.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section,
                                    int position, long id) {
                // Clicks that come within 800 ms of the previous one are ignored, so a double tap
                // does not open the series page twice.
                if (ClickUtils.isFastDoubleClick(800)) {
                    return;
                }
                // Rows reported with a negative id are not series rows and are ignored.
                if (id < 0) {
                    return;
                }
                SeriesEntity entity = (SeriesEntity) lvSeries.getItem(section, position);
                if (entity == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(),
                        SeriesMainActivity.class);
                intent.putExtra("seriesid", entity.getSeriesId());

                // The area id sent to the series page depends on whether this list shows on-sale
                // or stopped-sale series.
                intent.putExtra("pvareaid", mSaleType == TYPE_INSALE ? "6853209" : "6853210");
                IntentHelper.invokeActivity(getContext(), intent);
                // The click statistic needs the selected level's id and name, so it is sent only
                // once a level is selected; position + 1 is the row's 1-based rank within its
                // section.
                if (mSelectLevelInfo != null) {
                    if (mSaleType == TYPE_INSALE) {
                        CarStatisticUtils.brandOnSaledSeriesItemClick(brandid, entity.getSeriesId() + "", "" + mSelectLevelInfo.getLevelId(), mSelectLevelInfo.getLevelName(), (position + 1) + "", entity.getFactoryName());
                    } else {
                        CarStatisticUtils.brandUnSaledSeriesItemClick(brandid, entity.getSeriesId() + "", "" + mSelectLevelInfo.getLevelId(), mSelectLevelInfo.getLevelName(), (position + 1) + "", entity.getFactoryName());
                    }
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view,
                                       int section, long id) {
            }
        });

        lvSeries.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    if (helper != null) {
                        helper.dealScrollEvent(view);
                    }
                    // Converts the first visible row to an adapter position by subtracting the
                    // list header views; for example, row 3 with one header gives position 2, and
                    // that position's section is shown in the pinned bar.
                    int position = firstVisibleItem
                            - lvSeries.getPinnedHeaderListView().getHeaderViewsCount();
                    int section = mFindCarSeriesAdapter.getSectionForPosition(position);
                    // A negative section leaves the pinned bar as it is; any exception thrown
                    // while updating the bar hides it instead.
                    if (section >= 0) {
                        vPinnedContainer.setVisibility(View.VISIBLE);
                        SeriesSectionEntity sectionEntity = mFindCarSeriesAdapter.getSection(section);
                        String name = "";
                        int fctId = 0;
                        if (sectionEntity != null) {
                            name = sectionEntity.getName();
                            fctId = sectionEntity.getFctId();
                        }
                        if (mFindCarSeriesAdapter instanceof FindCarSeriesAdapter) {
                            vPinnedTitle.setText(name);
                            final SmallProgram smallProgram;
                            // The small program is looked up by the section's factory id; without
                            // a matching entry the button is hidden, so it never shows the
                            // previous section's program.
                            if (mSeriesDynamicEntity != null && mSeriesDynamicEntity.getSmallProgramMap() != null && mSeriesDynamicEntity.getSmallProgramMap().containsKey(fctId)) {
                                vPinnedll.setVisibility(View.VISIBLE);
                                smallProgram = mSeriesDynamicEntity.getSmallProgramMap().get(fctId);
                                vPinnedIcon.setPictureUrl(smallProgram.getBtnimage());
                                vPinnedIconText.setText(smallProgram.getBtntext());
                                vPinnedll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SchemaInvokeUtil.invokeNativeScheme(getActivity(), smallProgram.getUrl());
                                        ((FindCarSeriesAdapter) mFindCarSeriesAdapter).clickSmallProgramPv(1);
                                    }
                                });
                            } else {
                                vPinnedll.setVisibility(View.GONE);
                            }
                        } else if (mFindCarSeriesAdapter instanceof NewEnergyCarSeriesAdapter) {
                            vPinnedTitle.setText(name);
                        }
                    }
                } catch (Exception e) {
                    if (vPinnedContainer != null) {
                        vPinnedContainer.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void loadSeriesListData() {
        // Reloading works only when the host is SeriesSubActivity; under any other host, retry
        // does nothing.
        if (mParentActivity instanceof SeriesSubActivity) {
            ((SeriesSubActivity) mParentActivity).loadData();
        }
    }

    private void initViews() {
        lvSeries = (AHQuickIndexListView) findMainViewById(R.id.lvbrands);
        vErrorLayoutLoading = (GYErrorLayout) findMainViewById(R.id.loadingLayout);
        vErrorLayoutLoading.setStyle(false);
        lvSeries.setLetterListViewShowed(false);
        // The visibility helper is created before the scroll listener and the tab clicks use it.
        onListViewReporter();
        // The in-sale entry gets the header with the brand intro views; the new-energy entry gets
        // the same layout but keeps fewer references from it.
        if (mFromType == TYPE_INSALE) {
            lvSeries.addHeaderView(createHeadView());
        } else {
            lvSeries.addHeaderView(createNewEnergyHeadView());
        }
        lvSeries.getPinnedHeaderListView().setSelector(R.drawable.bg_listview_item_selector);
        lvSeries.setDivider(null);
        if (mFromType == TYPE_INSALE) {
            mFindCarSeriesAdapter = new FindCarSeriesAdapter(getActivity());
        } else {
            mFindCarSeriesAdapter = new NewEnergyCarSeriesAdapter(getActivity());
        }
        // Starts the adapter with an empty map so the list has valid data before the host delivers
        // anything.
        mFindCarSeriesAdapter.setData(new HashMap<SeriesSectionEntity, List<QuickIndexBaseEntity>>());
        lvSeries.setAdapter(mFindCarSeriesAdapter);
        vPinnedContainer = findMainViewById(R.id.rl_title);
        vPinnedTitle = (TextView) findMainViewById(R.id.tv_title_label);
        vPinnedll = (ViewGroup) findMainViewById(R.id.small_app_ll);
        vPinnedIcon = (AHPictureView) findMainViewById(R.id.small_app);
        vPinnedIconText = (TextView) findMainViewById(R.id.small_app_title);
        // The pinned bar stays hidden until a scroll finds a section to show.
        vPinnedContainer.setVisibility(View.GONE);
    }

    private View createNewEnergyHeadView() {
        // Inflates the same header layout as createHeadView but keeps only the tab bar, the logo
        // and the brand name.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.series_stop_sale_head, null);
        headView.findViewById(R.id.super_car_ll);
        vSlidingTabBar = (CusAHSlidingTabBar) headView.findViewById(R.id.sliding_tab);
        vBrandLogo = (AHPictureView) headView.findViewById(R.id.iv_brandlogo);

        // 品牌图标
        AHDisplayOptions options = AHDisplayOptions.newInstance(getContext().getResources(), ImageView.ScaleType.CENTER_CROP);
        // A solid background-colour placeholder fills the logo area until the picture loads.
        ColorDrawable placeHolder = new ColorDrawable(getContext().getResources().getColor(R.color.color_background));
        options.setPlaceholderImage(placeHolder);
        vBrandLogo.setDisplayOptions(options);
        vBrandName = (TextView) headView.findViewById(R.id.brandnameTv);
        vBrandName.setText(brandName);
        return headView;
    }

    private View createHeadView() {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.series_stop_sale_head, null);
        vSuperCar_ll = (LinearLayout) headView.findViewById(R.id.super_car_ll);
        vIconHeadView = headView.findViewById(R.id.iconheaderlayout);
        brandintoTv = (TextView) headView.findViewById(R.id.brandintoTv);
        vBrandLogo = (AHPictureView) headView.findViewById(R.id.iv_brandlogo);

        // 品牌图标
        AHDisplayOptions options = AHDisplayOptions.newInstance(getContext().getResources(), ImageView.ScaleType.CENTER_CROP);
        ColorDrawable placeHolder = new ColorDrawable(getContext().getResources().getColor(R.color.color_background));
        options.setPlaceholderImage(placeHolder);
        vBrandLogo.setDisplayOptions(options);
        vBrandName = (TextView) headView.findViewById(R.id.brandnameTv);
        vBrandName.setText(brandName);
        vSlidingTabBar = (CusAHSlidingTabBar) headView.findViewById(R.id.sliding_tab);
        return headView;
    }

    private View findMainViewById(int resId) {
        return vMainView.findViewById(resId);
    }

    /**
     * Puts the loading layout into its loading state; it is also called before each retry.
     */
    private void renderLayoutLoadingUI() {
        if (vErrorLayoutLoading != null) {
            vErrorLayoutLoading.setVisibility(View.VISIBLE);
            vErrorLayoutLoading.setLoadingType(4);
        }
    }

    /**
     * Gives one of three outcomes: a null map shows the same state that showFailUI sets, an empty
     * map shows a different state, and otherwise the loading view is hidden and the list is
     * filled. The header and filter tabs are refreshed in every case.
     */
    private void renderReceiveDataUI() {
        if (vErrorLayoutLoading == null
                || mFindCarSeriesAdapter == null) {
            return;
        }
        LogUtil.i("hql", "renderReceiveDataUI" + mSaleType);
        if (seriesMap == null) {
            vErrorLayoutLoading.setLoadingType(1);
        } else {
            if (seriesMap != null && seriesMap.isEmpty()) {
                vErrorLayoutLoading.setLoadingType(3);
            } else {
                vErrorLayoutLoading.hideView();
                if (mFindCarSeriesAdapter instanceof FindCarSeriesAdapter) {
                    ((FindCarSeriesAdapter) mFindCarSeriesAdapter).setSeriesDynamicInfo(mSeriesDynamicEntity);
                }
                // The initial level must be selected before filtering, so that the first render
                // already honours the levelid argument.
                setInitSelectLevelInfo();
                updateSelectLevelData();
            }
        }
        if (mBrandSeriesEntity != null) {
            renderHeadIconUI();
        }
        renderFilterTab();
    }

    /**
     * Example: with mLevelId 3 and level ids [0, 1, 3], the third entry is selected and mLevelId
     * becomes -1. If no id matches, mLevelId is kept and the current selection is left unchanged.
     */
    private void setInitSelectLevelInfo() {
        if (mLevelList != null && mLevelList.size() != 0 && mLevelId != -1) {
            for (SeriesLevelInfo levelInfo : mLevelList) {
                if (levelInfo != null && levelInfo.getLevelId() == mLevelId) {
                    mSelectLevelInfo = levelInfo;
                    mLevelId = -1;
                    break;
                }
            }
        }
    }

    private void renderFilterTab() {
        // Level tabs serve the in-sale entry and new-energy mode "A"; energy tabs serve mode "B";
        // any other combination hides the tab bar and clears both selections.
        if (mFromType == TYPE_INSALE || (mFromType == TYPE_OUTSALE && "A".equals(mEnergyFilterAB))) {
            // 车系筛选
            if (mLevelList != null && mLevelList.size() != 0) {
                List<String> tabs = new ArrayList<>();
                int selectIndex = 0;
                // The selected tab index falls back to 0 when nothing matches; for example, levels
                // [id 0, id 5] with id 5 selected give index 1.
                for (int i = 0; i < mLevelList.size(); i++) {
                    SeriesLevelInfo levelInfo = mLevelList.get(i);
                    tabs.add(levelInfo.getLevelName());
                    if (mSelectLevelInfo != null && mSelectLevelInfo.getLevelId() == levelInfo.getLevelId()) {
                        selectIndex = i;
                    }
                }
                showFilterTab(tabs, selectIndex);
            } else {
                // With no levels, the selection is cleared and the list is re-filtered, which
                // shows the full map.
                mSelectLevelInfo = null;
                vSlidingTabBar.setVisibility(View.GONE);
                updateSelectLevelData();
            }
        } else if (mFromType == TYPE_OUTSALE && "B".equals(mEnergyFilterAB)) {
            // 动能筛选
            if (mEnergyList != null && mEnergyList.size() != 0) {
                List<String> tabs = new ArrayList<>();
                int selectIndex = 0;
                for (int i = 0; i < mEnergyList.size(); i++) {
                    EnergyTypeInfo energyTypeInfo = mEnergyList.get(i);
                    tabs.add(energyTypeInfo.getNewenergyname());
                    // Energy types are compared as strings, and a selection with a null type never
                    // matches, so index 0 is used.
                    if (mSelectEnergyInfo != null && mSelectEnergyInfo.getEnergytype() != null && mSelectEnergyInfo.getEnergytype().equals(energyTypeInfo.getEnergytype())) {
                        selectIndex = i;
                    }
                }
                showFilterTab(tabs, selectIndex);
            } else {
                mSelectEnergyInfo = null;
                vSlidingTabBar.setVisibility(View.GONE);
                updateSelectLevelData();
            }
        } else {
            // 无筛选
            mSelectLevelInfo = null;
            mSelectEnergyInfo = null;
            vSlidingTabBar.setVisibility(View.GONE);
        }
    }

    /**
     * Restyles the tab bar, reloads its labels and replaces its click listener on every call, so
     * the listener always sees the current lists.
     */
    private void showFilterTab(List<String> tabs, int selectIndex) {
        if (vSlidingTabBar == null) {
            return;
        }
        vSlidingTabBar.setIsCenterMode(false);
        vSlidingTabBar.isUsedNewStyle = true;
        vSlidingTabBar.setStyle(2);
        vSlidingTabBar.setVisibility(View.VISIBLE);
        vSlidingTabBar.setTextTabs(tabs);
        vSlidingTabBar.setSelection(selectIndex);
        vSlidingTabBar.setIndicatorVisible(false);
        vSlidingTabBar.getAdapter().notifyDataSetChanged();
        vSlidingTabBar.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View sliderItem, ViewGroup slider) {
                // Resets exposure tracking so the rows of the newly filtered list are reported
                // again.
                if (helper != null) {
                    helper.reset();
                }
                if (mFromType == TYPE_INSALE || (mFromType == TYPE_OUTSALE && "A".equals(mEnergyFilterAB))) {
                    // Positions past the end of the list are ignored, which guards against stale
                    // tab labels.
                    if (mLevelList != null && mLevelList.size() > position) {
                        mSelectLevelInfo = mLevelList.get(position);
                        updateSelectLevelData();
                        if (mFromType == TYPE_INSALE) {
                            // The first argument is 1 for on sale and 2 otherwise; in the
                            // energy-record calls, the last argument is "1" for a level tab and
                            // "2" for an energy tab.
                            PVCommonUtil.recordSeriesLevelClickPV(mSaleType == TYPE_INSALE ? 1 : 2, mSelectLevelInfo.getLevelId() + "", brandid);
                        } else {
                            PVCommonUtil.recordSeriesEnergyLevelClickPV(mSaleType == TYPE_INSALE ? 1 : 2, mSelectLevelInfo.getLevelId() + "", brandid, "1");
                        }
                    }
                } else if (mFromType == TYPE_OUTSALE && "B".equals(mEnergyFilterAB)) {
                    if (mEnergyList == null || mEnergyList.size() <= position) {
                        return;
                    }
                    mSelectEnergyInfo = mEnergyList.get(position);
                    updateSelectLevelData();
                    PVCommonUtil.recordSeriesEnergyLevelClickPV(mSaleType == TYPE_INSALE ? 1 : 2, mSelectEnergyInfo.getEnergytype() + "", brandid, "2");
                }
            }
        });
        reportFilterTabShowPV();
    }

    /**
     * A level id of 0 or an energy type of "0" means no filter, and the adapter then gets
     * seriesMap itself. Otherwise a LinkedHashMap keeps the source section order and drops
     * sections with no match. Example: section A with series levels [1, 2] and section B with [2],
     * filtered by level 1, gives {A: [the level-1 series]}. Every item is cast to SeriesEntity, so
     * the maps must hold only SeriesEntity values.
     */
    private void updateSelectLevelData() {
        Map<SeriesSectionEntity, List<QuickIndexBaseEntity>> categoryMap = new HashMap<>();
        Map<SeriesSectionEntity, List<QuickIndexBaseEntity>> familyMap;
        if (mFromType == TYPE_INSALE || (mFromType == TYPE_OUTSALE && "A".equals(mEnergyFilterAB))) {
            if (mSelectLevelInfo == null || mSelectLevelInfo.getLevelId() == 0) {
                // 级别为空或者是不限
                mFindCarSeriesAdapter.setData(seriesMap);
                familyMap = seriesMap;
            } else {
                familyMap = new LinkedHashMap<>();
                Iterator<Map.Entry<SeriesSectionEntity, List<QuickIndexBaseEntity>>> iterators = seriesMap.entrySet().iterator();
                List<QuickIndexBaseEntity> container;
                while (iterators.hasNext()) {
                    Map.Entry<SeriesSectionEntity, List<QuickIndexBaseEntity>> entity = iterators.next();
                    container = new ArrayList<>();
                    for (QuickIndexBaseEntity seriesEntity : entity.getValue()) {
                        if (mSelectLevelInfo.getLevelId() == ((SeriesEntity) seriesEntity).getLevelid()) {
                            container.add(seriesEntity);
                        }
                    }
                    if (container.size() > 0) {
                        familyMap.put(entity.getKey(), container);
                    }
                }
                mFindCarSeriesAdapter.setData(familyMap);
            }
        } else if (mFromType == TYPE_OUTSALE && "B".equals(mEnergyFilterAB)) {
            if (mSelectEnergyInfo == null || "0".equals(mSelectEnergyInfo.getEnergytype())) {
                mFindCarSeriesAdapter.setData(seriesMap);
                familyMap = seriesMap;
            } else {
                familyMap = new LinkedHashMap<>();
                Iterator<Map.Entry<SeriesSectionEntity, List<QuickIndexBaseEntity>>> iterators = seriesMap.entrySet().iterator();
                List<QuickIndexBaseEntity> container;
                while (iterators.hasNext()) {
                    Map.Entry<SeriesSectionEntity, List<QuickIndexBaseEntity>> entity = iterators.next();
                    container = new ArrayList<>();
                    for (QuickIndexBaseEntity seriesEntity : entity.getValue()) {
                        if (containsEnergyType(((SeriesEntity) seriesEntity).getEnergytyppe(), mSelectEnergyInfo.getEnergytype())) {
                            container.add(seriesEntity);
                        }
                    }
                    if (container.size() > 0) {
                        familyMap.put(entity.getKey(), container);
                    }
                }
                mFindCarSeriesAdapter.setData(familyMap);
            }
        } else {
            familyMap = seriesMap;
            mFindCarSeriesAdapter.setData(familyMap);
        }
        setInitRequestShow(familyMap);
        // Posted so the exposure scan runs after the list has taken the new data, and only while
        // the fragment is visible to the user.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getUserVisibleHint() && helper != null) {
                    helper.dealScrollEvent(lvSeries.getPinnedHeaderListView());
                }
            }
        });
    }

    /**
     * Matches exact tokens in a comma-separated list: "1,3" contains "3", but "13" does not, and
     * "1, 3" does not either because tokens are not trimmed. An empty value on either side gives
     * false.
     */
    private boolean containsEnergyType(String energytyppe, String energytype) {
        if (TextUtils.isEmpty(energytyppe) || TextUtils.isEmpty(energytype)) {
            return false;
        }
        String[] energys = energytyppe.split(",");
        for (int i = 0; i < energys.length; i++) {
            if (energytype.equals(energys[i])) {
                return true;
            }
        }
        return false;
    }

    private void showSmallProgramPv(int idType) {
        PVFindCarHomeUtils.pvMiniProgramShow(idType);
    }

    /**
     * Callers check mBrandSeriesEntity first; both header builders set vBrandName together with
     * vBrandLogo.
     */
    private void renderHeadIconUI() {
        if (vBrandLogo == null) {
            return;
        }
        vBrandLogo.setPictureUrl(mBrandSeriesEntity.getBrandicon());
        vBrandName.setText(mBrandSeriesEntity.getBrandname());
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onSkinChangedFragment() {

    }

    /**
     * The event name depends on the sale type; brand id and area id travel as parameters, and the
     * area id may be null when the intent lacks it.
     */
    private void beginPagePv(String brandId) {
        AutoVideoUmsParams params = new AutoVideoUmsParams();
        params.put("brand_id", brandId);
        params.put("pvareaid", pvAreaId);
        if (mSaleType == TYPE_INSALE) {
            UmsAnalytics.pvBegin("svideo_onsaled_series_list_page", params);
        } else {
            UmsAnalytics.pvBegin("svideo_unsaled_series_list_page", params);
        }

    }

    private void endPagePV() {
        if (mSaleType == TYPE_INSALE) {
            UmsAnalytics.pvEnd("svideo_onsaled_series_list_page");
        } else {
            UmsAnalytics.pvEnd("svideo_unsaled_series_list_page");
        }
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // When brandid is empty, visibility is still recorded but no event is sent; an end is sent
        // only when a visible state turns invisible.
        boolean wasVisible = this.menuVisible;
        this.menuVisible = isVisibleToUser;
        if (TextUtils.isEmpty(brandid)) {
            return;
        }
        if (isVisibleToUser) {
            beginPagePv(brandid);
        } else if (wasVisible) {
            endPagePV();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called on every visibility change; the tab bar also calls it after each rebuild.
        reportFilterTabShowPV();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view events are closed on pause and reopened on resume only while the page is the
        // visible one, so time spent in the background is not counted.
        if (this.menuVisible) {
            beginPagePv(brandid);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.menuVisible) {
            endPagePV();
        }

    }

    @Override
    public void onDestroy() {
        // Drops the reference to the data so the list is no longer tied to it after destroy.
        if (seriesMap != null) {
            seriesMap.clear();
            seriesMap = null;
        }
        if (mHandler != null) {
            // Removes the pending visibility scan so it cannot run against a destroyed view.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void showSuccessUI(BrandSeriesEntity seriesEntity) {
        // Stored even when null, but only non-null data leads to a render.
        mBrandSeriesEntity = seriesEntity;
        if (seriesEntity != null) {
            // On-sale data comes from the factory maps and lists, and stopped-sale data from the
            // other maps and lists.
            if (mSaleType == TYPE_INSALE) {
                seriesMap = mBrandSeriesEntity.getFctSeriesMap();
                mLevelList = seriesEntity.getFctLevelList();
                mEnergyList = seriesEntity.getOnSaleEnergyTypeList();
            } else {
                seriesMap = mBrandSeriesEntity.getOtherSeriesMap();
                mLevelList = seriesEntity.getOtherLevelList();
                mEnergyList = seriesEntity.getStopSaleEnergyTypeList();
            }
            renderReceiveDataUI();
        }
    }

    @Override
    public void showDynamicUI(SeriesDynamicEntity dynamicEntity) {
        // Kept for the pinned bar, even when the adapter has not been created yet.
        mSeriesDynamicEntity = dynamicEntity;
        if (mFindCarSeriesAdapter != null && mFindCarSeriesAdapter instanceof FindCarSeriesAdapter) {
            ((FindCarSeriesAdapter) mFindCarSeriesAdapter).setSeriesDynamicInfo(dynamicEntity);
        }
        // The small-program exposure event is sent only for the in-sale entry and only when the
        // map has entries.
        if (mFromType == TYPE_INSALE && mSeriesDynamicEntity != null) {
            Map<Integer, SmallProgram> smallProgramMap = mSeriesDynamicEntity.getSmallProgramMap();
            if (smallProgramMap != null && smallProgramMap.size() > 0 && mFromType == TYPE_INSALE) {
                showSmallProgramPv(1);
            }
        }
    }

    @Override
    public void showFailUI() {
        if (vErrorLayoutLoading != null) {
            vErrorLayoutLoading.setLoadingType(1);
        }
    }

    /**
     * Built in initViews; the scroll listener, the tab clicks, the posted runnable and
     * setChangeTabViewReport all check it for null before use.
     */
    OnListViewItemVisibleHelper helper;

    private void onListViewReporter() {
        helper = new OnListViewItemVisibleHelper.Builder()
                .setOnScrollStatusListener(position -> {
                    if (mFindCarSeriesAdapter == null || mFindCarSeriesAdapter.getCount() == 0 || mFindCarSeriesAdapter.getCount() <= position || mSelectLevelInfo == null) {
                        return;
                    }
                    int section = mFindCarSeriesAdapter.getSectionForPosition(position);
                    int position_in_section = mFindCarSeriesAdapter.getPositionInSectionForPosition(position);
                    Object obj = mFindCarSeriesAdapter.getItem(section, position_in_section);
                    SeriesSectionEntity mode_section = mFindCarSeriesAdapter.getSection(section);
                    if (obj instanceof SeriesEntity && mode_section != null) {
                        SeriesEntity brandEntity = (SeriesEntity) obj;
                        if (mSaleType == TYPE_INSALE) {
                            CarStatisticUtils.onSaledSeriesListPageShow(brandid, brandEntity.getSeriesId() + "", "", "" + mSelectLevelInfo.getLevelId(), mSelectLevelInfo.getLevelName(), String.valueOf(position_in_section + 1), mode_section.getName());
                        } else {
                            CarStatisticUtils.unSaledSeriesListPageShow(brandid, brandEntity.getSeriesId() + "", "", "" + mSelectLevelInfo.getLevelId(), mSelectLevelInfo.getLevelName(), String.valueOf(position_in_section + 1), mode_section.getName());
                        }
                    }
                }).create();
    }

    /**
     * 主动执行一次可视区域上报逻辑
     */
    public void setChangeTabViewReport() {
        // Scans the rows currently visible without waiting for a scroll, for example after the
        // host switches tabs.
        if (helper != null) {
            helper.dealScrollEvent(lvSeries.getPinnedHeaderListView());
        }
    }

    private void setInitRequestShow(Map<SeriesSectionEntity, List<QuickIndexBaseEntity>> familyMap) {  }

    private void reportFilterTabShowPV() {
    }
}
