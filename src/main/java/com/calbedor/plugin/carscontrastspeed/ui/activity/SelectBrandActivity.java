/*
 * Runs a three-page picker inside one activity: a brand list, then a series list for the chosen
 * brand, then a spec list for the chosen series, and returns the chosen spec to the caller as a
 * result, adding the series when one was picked. The three page layouts are stacked in the same
 * window, and mViewStack holds the pages now shown. Its size, 1, 2 or 3, is the current page, and
 * back navigation, retry, page-view statistics and the scroll reporters all branch on it. Moving
 * forward pushes a layout and loads its data when the slide-in ends; moving back pops it and hides
 * it when the slide-out ends. Each page has its own servant request, whose listener converts
 * server entities into list entities and then fills the list or shows an error layout. A brand
 * entry with id "-3" opens a collected-cars picker instead, and its result either jumps to the
 * spec page or finishes with a spec.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.statistical.listview.OnListViewItemVisibleHelper;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.business.view.adapter.SimpleExtSectionAdapter;
import com.calbedor.mainlib.business.view.brandlistview.BrandEntity;
import com.calbedor.mainlib.business.view.brandlistview.CarBrandListView;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesListView;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsListView;
import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.BaseCustomAnimFragmentActivity;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.CarSpecsForContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.QuickIndexBaseEntity;
import com.calbedor.plugin.carscontrastspeed.bean.RemmendBigEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SeriesEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.servant.BrandsServant;
import com.calbedor.plugin.carscontrastspeed.servant.InAndOutSaleSpecServant;
import com.calbedor.plugin.carscontrastspeed.servant.SeriesServant;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.SpecRecommListFragment;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.CarSpecsWrapperAdapter;
import com.calbedor.plugin.carscontrastspeed.utils.RequestUtil;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.StringUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVHomeContrast;
import com.calbedor.svideo.notchtools.core.NotchTools;
import com.calbedor.uikit.index.IndexEntity;
import com.calbedor.uikit.nav.headerlistview.AHPinnedHeaderListView;
import com.calbedor.uikit.nav.headerlistview.SimpleSectionAdapter;
import com.calmeria.architecture.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Acts as the listener for the back buttons, list taps, error-layout actions and the spec footer;
 * the views registered in initView and initListener call back into the methods below.
 */
public class SelectBrandActivity extends BaseCustomAnimFragmentActivity implements View.OnClickListener,
        CarBrandListView.OnBrandClickListener,
        CarSeriesListView.OnSeriesClickListener,
        CarSeriesListView.OnSeriesHeaderClickListener,
        CarSpecsListView.OnSpecsHeaderClickListener,
        GYErrorLayout.LoadActionListener,
        CarSpecsListView.OnSpecsMoreFooterClickListener {

    public static final String TAG = "SelectBrandActivity";

    /**
     * Used only by testBrand, which reports id "0" for brand, series and spec under the name 全部品牌.
     */
    private final String DEFULT_VALUE = "0";
    private final String ALLBRAND = "全部品牌";

    /**
     * Request code for the collected-cars picker; onActivityResult matches it and then reads the
     * type under COLLECT_TYPE_KEY.
     */
    public static final int REQUEST_CODE_COLLECT    = 0x88;
    public static final String COLLECT_TYPE_KEY     = "collect_type";


    /**
     * Ids of the current selection, held as strings; mSeriesId and mSpecId are built by
     * concatenating the numeric id with "", so id 42 becomes "42". The requests and statistics
     * calls read them.
     */
    private String mBrandId;
    private String mSeriesId;
    private String mSpecId;
    private String mName;

    private AHDrawableCenterTextView vBrandBack, vSeriesBack, vSpecBack;
    private TextView mTitle;

    private LinearLayout mBrandLayout, mSeriesLayout, mSpecLayout;
    private View mSeriesLayoutBg, mSpecLayoutBg;
    private CarBrandListView vCarBrandListView; // 品牌listView控件
    private CarSeriesListView vCarSeriesListView; // 子车型listView控件
    private CarSpecsListView vCarSpecsListView; // 配置listView控件
    private BrandsServant mBrandsServant;
    private SeriesServant mSeriesServant;
    private InAndOutSaleSpecServant mInAndOutSaleSpecServant;
    /**
     * Last brand groups shown, keyed by index letter in server order; kept so that an empty later
     * delivery can leave the list filled.
     */
    private Map<String, List<BrandEntity>> brandsMap;
    private Map<String, List<CarSeriesEntity>> seriesMap;
    /**
     * Groups currently given to the spec adapter: the on-sale groups after loading, with the
     * not-on-sale groups appended once the footer is tapped.
     */
    private Map<String, List<CarSpecsForContrastEntity>> mSpecsMap;

    private CarSeriesEntity mCarSeriesEntity;
    private CarSpecsEntity mCarSpecsEntity;
    private BrandEntity mBrandEntity;
    /**
     * Last non-empty spec response; onSpecsMoreFooterClick takes its not-on-sale groups from here.
     */
    private MultiMapEntity<CarSpecsForContrastEntity> specData;
    /**
     * Page layouts now shown, bottom to top: brand, series, spec. Its size is the page number that
     * onResume, onPause, onFailStatusAction, onBackPressed and the reporters switch on.
     */
    private Stack<View> mViewStack;

    private SimpleExtSectionAdapter mCarSpecsWrapperAdapter;

    /**
     * Main-looper handler that runs reporter setup after the current message, once a list has been
     * given new data.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OnListViewItemVisibleHelper mBrandListViewItemHelper;
    private OnListViewItemVisibleHelper mSeriesListViewItemHelper;
    private OnListViewItemVisibleHelper mSpecListViewItemHelper;
    private MultiMapEntity<QuickIndexBaseEntity> mSeriesEntity;
    private SpecRecommListFragment mHeadFragment;

    /**
     * SPEC_ENTITY and SERIES_ENTITY are the keys under which finishActicityForResult writes the
     * chosen entities; onActivityResult reads the same literal keys from the picker's result.
     */
    public static final String BRANDID = "brandid";
    public static final String SERIESID = "seriesid";
    public static final String SPECID = "specid";
    public static final String NAME = "name";
    public static final String SPEC_ENTITY = "spec";
    public static final String SERIES_ENTITY = "series";

    /**
     * Request code that invoke passes, so the calling fragment receives the result under 0x68.
     */
    public static final int REQUEST_SELECTBRAND_RESULT = 0x68;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is made translucent before super.onCreate runs; its callback sets the
        // status bar height measured for this activity.
        NotchTools.getFullScreenTools().translucentStatusBar(this, 0, true,
                notchProperty -> setStatusHeight(StatusBarUtils.getStatusNotchProperty(SelectBrandActivity.this).getStatusBarHeight()));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carscontrast_selectbrandactivity_main);
        initView();
        initListener();
        initData();
        updateTitle();
        // Read after initData has already started the brand request. That order is fine because
        // pvAreaId is first used by onResume and by animation callbacks, which run later. It is
        // null when the launching intent has no fromType extra.
        pvAreaId = getIntent().getStringExtra("fromType");
    }

    /**
     * Creates the spec map and adapter only when they are absent, then starts the brand request;
     * the series and spec requests start later, from nextStep.
     */
    private void initData() {
        if (mSpecsMap == null) {
            mSpecsMap = new LinkedHashMap<>();
        }
        if (mCarSpecsWrapperAdapter == null) {
            mCarSpecsWrapperAdapter = new CarSpecsWrapperAdapter(this);
        }
        loadFindCarBrandsRequest();
    }

    private void updateTitle() {
        final String title = getIntent().getStringExtra("title");
        // The layout's own title is replaced only by a non-empty title extra.
        if (null != mTitle && !TextUtils.isEmpty(title)) mTitle.setText(title);
    }


    private void initView() {
        mBrandLayout = (LinearLayout) findViewById(R.id.brand_layout);
        mSeriesLayout = (LinearLayout) findViewById(R.id.series_layout);
        mSpecLayout = (LinearLayout) findViewById(R.id.spec_layout);
        mTitle = (TextView) findViewById(R.id.page_title);
        mBrandLayout.setOnClickListener(this);
        vBrandBack = (AHDrawableCenterTextView) findViewById(R.id.brand_title_back);
        vSeriesBack = (AHDrawableCenterTextView) findViewById(R.id.series_title_back);
        vSpecBack = (AHDrawableCenterTextView) findViewById(R.id.spec_title_back);
        vBrandBack.setOnClickListener(this);
        vSeriesBack.setOnClickListener(this);
        vSpecBack.setOnClickListener(this);

        // The brand page is the base of the stack, so a depth of 1 means the brand list is
        // showing.
        mViewStack = new Stack<>();
        mViewStack.add(mBrandLayout);
        mSeriesLayoutBg = findViewById(R.id.series_layout_bg);
        mSpecLayoutBg = findViewById(R.id.spec_layout_bg);
        vCarBrandListView = (CarBrandListView) findViewById(R.id.carbrandlistview);
        vCarBrandListView.showLetterOverlay(this);
        // The brand list allows one selection, and a tap on a brand goes to onBrand.
        vCarBrandListView.setMultiSelect(false);
        vCarBrandListView.addBrandClickListener(this);

//        添加品牌车页及车系页索引PV
        vCarBrandListView.getBrandListView().setOnTouchingLetterUpListener(
                key -> CarStatisticUtils.parameterConfigPageParameterTypeClick(mBrandId, key.letter, "23820"));

        vCarSeriesListView = (CarSeriesListView) findViewById(R.id.carsserieslistview);
        // The series and spec lists hide their all-items headers, and the series list also hides
        // its more-footer; getInAndOutSpecData decides later whether the spec footer shows.
        vCarSeriesListView.showAllSeriesHeader(false);
        vCarSeriesListView.showMoreFooter(false);

        vCarSpecsListView = (CarSpecsListView) findViewById(R.id.carspeclistview);
        vCarSpecsListView.setOnSpecsHeaderClickListener(this);
        vCarSpecsListView.showAllSpecsHeader(false);
        vCarSpecsListView.setOnSpecsFooterClickListener(this);




        // Both mBrandLayout and mSeriesLayout use this activity as click listener, but onClick
        // matches no branch for their ids, so a tap on them does nothing here.
        mSeriesLayout.setOnClickListener(this);

    }

    /**
     * Inserts a "#" entry labeled 推荐车系 with section -1 at the front of the brand letter index; it
     * is called after each setData on the brand list.
     */
    private void addExtrasIndex() {
        IndexEntity indexEntity = new IndexEntity();
        indexEntity.letter = "#";
        indexEntity.description = "推荐车系";
        indexEntity.section = -1;
        vCarBrandListView.getBrandListView().getLetterListView().getPy().add(0, indexEntity);
    }

    /**
     * Adds a recommendation header, built by SpecRecommListFragment for mSeriesId, above the brand
     * list.
     */
    private void initHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_contrast_headview_content, null);
        mHeadFragment = new SpecRecommListFragment(this, mSeriesId, 2);
        mHeadFragment.initHeadView(headView);
        mHeadFragment.setOutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only items tagged with a SerieslistBean are handled. StringUtil.getInt turns the
                // spec id string into the int id, with 0 as its fallback. The result then goes out
                // through onSpecsClick without any brand or series being picked on this page.
                if (v.getTag() != null) {
                    RemmendBigEntity.SerieslistBean serieslistBean = (RemmendBigEntity.SerieslistBean) v.getTag();
                    CarSpecsEntity item = new CarSpecsEntity();
                    item.setSeriesId(serieslistBean.getSeriesid());
                    item.setSeriesName(serieslistBean.getSeriesname());
                    item.setId(StringUtil.getInt(serieslistBean.getSpecid(), 0));
                    item.setName(serieslistBean.getSpecname());
                    item.setPrice(serieslistBean.getSpecprice());
                    onSpecsClick(item);
                    // The int stored under the btn_add tag is passed to the recommendation click
                    // statistic.
                    PVHomeContrast.recordRecommPKSpecClick((int) v.getTag(R.id.btn_add));
                }
            }
        });
        vCarBrandListView.getBrandListView().addHeaderView(headView);
    }

    private void initListener() {
        vCarSpecsListView.getSpecsListView().setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // A row is read from the wrapper adapter by section and position. Rows that are
                // null, or whose paramIsShow is "false", are ignored; any other value, including
                // null, selects the row.
                CarSpecsForContrastEntity item = (CarSpecsForContrastEntity) mCarSpecsWrapperAdapter.getItem(section, position);
                if (item != null && !"false".equals(item.getParamIsShow())) {
                    onSpecsClick(item);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

            }
        });
        vCarSeriesListView.setOnSeriesClickListener(this);

    }


    /**
     * Records the spec with its id and name, sends the statistic, then returns the result and
     * closes. The brand and series ids sent come from the entity itself, not from the fields.
     */
    private void onSpecsClick(CarSpecsEntity item) {
        mCarSpecsEntity = item;
        mSpecId = item.getId() + "";
        mName = item.getName();

        CarStatisticUtils.svideoChooseSpecClick(item.getBrandId() + "", item.getSeriesId() + "", mSpecId);

        finishActicityForResult();
    }

    /**
     * Slides in the next page: brand_layout leads to the series page and series_layout to the spec
     * page, and any other id returns with nothing changed. Type 1 loads series and type 2 loads
     * specs, both only when the slide-in ends. The layout is pushed at once, so the depth already
     * names the new page while its data is still loading. For example, from the brand page,
     * nextStep(brand_layout, 1) makes the size 2 before loadFindCarSeriesRequest runs.
     */
    public void nextStep(int id, final int type) {
        View nextView = null;
        View nextBgView = null;
        if (id == R.id.brand_layout) {
            nextView = mSeriesLayout;
            nextBgView = mSeriesLayoutBg;
        } else if (id == R.id.series_layout) {
            nextView = mSpecLayout;
            nextBgView = mSpecLayoutBg;
        }
        if (nextView == null)
            return;

        Animation slideInRightAnimation = AnimationUtils.loadAnimation(this, R.anim.carscontrast_slide_in);
        nextView.startAnimation(slideInRightAnimation);
        slideInRightAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (1 == type) {
                    loadFindCarSeriesRequest();

//                    品牌车页 pv end
                    CarStatisticUtils.svideoChooseBrandPvEnd();
//                    车系页 pv begin
                    CarStatisticUtils.svideoChooseSeriePvBegin(pvAreaId, mBrandId, "", "");

                } else if (2 == type) {
//                    车系页 pv end
                    CarStatisticUtils.svideoChooseSeriePvEnd();
//                    车型页 pv begin
                    CarStatisticUtils.svideoChooseSpecPvBegin(pvAreaId, mBrandId, mSeriesId, "");

                    getInAndOutSpecData();
                }
            }
        });

        // The new page's list is set to error layout state 4 before it slides in, replacing
        // whatever its previous visit left, until its request reports data, no data or failure.
        if (1 == type) {
            vCarSeriesListView.setErrorLayout(4, this);
        } else if (2 == type) {
            vCarSpecsListView.setErrorLayout(4, this);
        }

        // The background and layout are shown before the push; mViewStack.add then gives depth 2
        // for the series page or 3 for the spec page.
        nextBgView.setVisibility(View.VISIBLE);
        nextView.setVisibility(View.VISIBLE);
        mViewStack.add(nextView);
    }

    /**
     * Source id from the fromType extra, passed with every page-view begin call; it starts as ""
     * and is overwritten in onCreate.
     */
    private String pvAreaId = "";

    /**
     * Slides out the page named by the back button's id: series_title_back hides the series page
     * and spec_title_back hides the spec page, while any other id clears the stack and finishes.
     * Every stack size reaches the same default branch, so the id alone decides which page closes.
     */
    public void previousStep(int id) {
        View preveiousView = null;
        View preveiousBgView = null;
        switch (mViewStack.size()) {
            default:
                if (id == R.id.series_title_back) {
                    preveiousView = mSeriesLayout;
                    preveiousBgView = mSeriesLayoutBg;
                } else if (id == R.id.spec_title_back) {
                    preveiousView = mSpecLayout;
                    preveiousBgView = mSpecLayoutBg;
                } else {
                    mViewStack.clear();
                    finish();
                    return;
                }
                break;
        }
        final View bgColorView = preveiousBgView;
        final View nowView = preveiousView;

        Animation slideOutRightAnimation = AnimationUtils.loadAnimation(this, R.anim.carscontrast_slide_out);
        preveiousView.startAnimation(slideOutRightAnimation);
        slideOutRightAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The pop happens when the slide-out starts, so the depth drops while the page is
                // still visibly leaving; the isEmpty check keeps Stack.pop from throwing
                // EmptyStackException.
                if (!mViewStack.isEmpty()) {
                    mViewStack.pop();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bgColorView.setVisibility(View.GONE);
                nowView.setVisibility(View.GONE);

                // The size after the pop names the page now on top: 1 means back on brands and 2
                // means back on series.
                switch (mViewStack.size()) {
                    case 1:
//                    车系页 pv end
                        CarStatisticUtils.svideoChooseSeriePvEnd();
//                    品牌车页 pv begin
                        CarStatisticUtils.svideoChooseBrandPvBegin(pvAreaId, "");
                        break;

                    case 2:
//                    车型页 pv end
                        CarStatisticUtils.svideoChooseSpecPvEnd();
//                    车系页 pv begin
                        CarStatisticUtils.svideoChooseSeriePvBegin(pvAreaId, mBrandId, "", "");
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Starts the page-view for whichever page the depth shows, pairing with the end call in
        // onPause. For example, going to the collected-cars picker from the brand page ends the
        // brand page-view and later starts it again.
        super.onResume();
        int typeAdapterCount = mViewStack.size();
        switch (typeAdapterCount) {
            case 1:
                CarStatisticUtils.svideoChooseBrandPvBegin(pvAreaId, "");
                break;
            case 2:
                CarStatisticUtils.svideoChooseSeriePvBegin(pvAreaId, mBrandId, "", "");
                break;
            case 3:
                CarStatisticUtils.svideoChooseSpecPvBegin(pvAreaId, mBrandId, mSeriesId, "");
                break;

        }
    }

    @Override
    public void onPause() {
        // Ends the page-view that onResume or a navigation step started for the same depth.
        super.onPause();
        int typeAdapterCount = mViewStack.size();
        switch (typeAdapterCount) {
            case 1:
                CarStatisticUtils.svideoChooseBrandPvEnd();
                break;
            case 2:
                CarStatisticUtils.svideoChooseSeriePvEnd();
                break;
            case 3:
                CarStatisticUtils.svideoChooseSpecPvEnd();
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results, and results that carry no intent, are ignored.
        if (data == null || resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CODE_COLLECT:
                // Type 1 brings back a series and continues to the spec page, as a tap on its
                // brand and then on the series would: the series' brand replaces the collected-cars
                // entry ("-3"), and its series page opens under the spec page, so the stack holds
                // all three pages. Type 2 brings back a spec and closes this screen with it. Any
                // other type is ignored.
                int type = data.getIntExtra(COLLECT_TYPE_KEY, 0);
                if (type == 1) {
                    mBrandId = ((CarSeriesEntity) data.getSerializableExtra("series")).getBrandId();
                    nextStep(R.id.brand_layout, 1);
                    // The series is read from the extra a second time for onSeriesClick. mBrandId
                    // has to be set first, because the series request started by the first
                    // nextStep reads it when its slide-in ends.
                    onSeriesClick((CarSeriesEntity) data.getSerializableExtra("series"));
                } else if (type == 2) {
                    onSpecsClick((CarSpecsEntity) data.getSerializableExtra("spec"));
                }
                break;
        }


    }

    /**
     * 跳转到车款选择页面
     */
    public static void invoke(Context context, Fragment fragment, String pvID) {
        // fromType becomes pvAreaId in onCreate, and the result comes back to the fragment under
        // REQUEST_SELECTBRAND_RESULT.
        Intent intent = new Intent(context, SelectBrandActivity.class);
        intent.putExtra("fromType", pvID);
        IntentHelper.startActivityForResult(fragment, intent, REQUEST_SELECTBRAND_RESULT);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Brand back closes the screen directly. Series and spec back are skipped when
        // ClickUtil.isFastDoubleClick reports a repeated tap, and otherwise go to previousStep.
        if (id == R.id.brand_title_back) {
            finish();
        } else if (id == R.id.series_title_back || id == R.id.spec_title_back) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            previousStep(v.getId());
        }

    }

    @Override
    public void onFailStatusAction(View view) {
        // Retry from an error layout repeats the request of the page on top: brands at depth 1,
        // series at 2 and specs at 3.
        switch (mViewStack.size()) {
            case 1:
                loadFindCarBrandsRequest();
                break;
            case 2:
                loadFindCarSeriesRequest();
                break;
            case 3:
                getInAndOutSpecData();
                break;
        }
    }

    @Override
    public void onNoDataStatusAction(View view) {
        // A no-data action on any page sets only the brand list's error layout, to state 3, and
        // starts no request.
        vCarBrandListView.setErrorLayout("", 3, this);
    }

    @Override
    public void onBrand(BrandEntity brand, String letter) {
        // Stores the tapped brand. Id "-3" opens the collected-cars picker and leaves the page as
        // it is; any other id slides in the series page.
        mBrandEntity = brand;
        mBrandId = brand.getId();

        if ("-3".equals(mBrandId)) {
            lauchToCollectActivity();
        } else {
            nextStep(R.id.brand_layout, 1);
            CarStatisticUtils.svideoChooseBrandClick(mBrandId, letter);
        }
    }

    /* 跳转到收藏车 */
    private void lauchToCollectActivity() {
        SchemaInvokeUtil.invokeCollectCarForResult(this, REQUEST_CODE_COLLECT, "2");
    }


    /**
     * Sets brand, series and spec ids to "0" with the all-brands name, then closes. The result
     * intent carries only the series and spec entities held at that moment.
     */
    private void testBrand() {
        mBrandId = DEFULT_VALUE;
        mSeriesId = DEFULT_VALUE;
        mSpecId = DEFULT_VALUE;
        mName = ALLBRAND;
        finishActicityForResult();
    }

    @Override
    public void onSeriesClick(CarSeriesEntity series) {
        // Stores the series and slides in the spec page; the statistic is sent next, and the spec
        // request itself starts when the animation ends.
        mCarSeriesEntity = series;
        mSeriesId = series.getId() + "";
        nextStep(R.id.series_layout, 2);

        CarStatisticUtils.svideoChooseSeriesClick(mBrandId, mSeriesId);
    }

    @Override
    public void onSpecsMoreFooterClick(View view) {
        if (specData.getNoOnSaleMap() != null) {
            mSpecsMap.putAll(specData.getNoOnSaleMap());
        }
        // The group keys are only logged; nothing else reads them.
        Set<Map.Entry<String, List<CarSpecsForContrastEntity>>> entrys = mSpecsMap.entrySet();
        for (Map.Entry<String, List<CarSpecsForContrastEntity>> entry : entrys) {
            LogUtil.i(TAG, entry.getKey());
        }
        mCarSpecsWrapperAdapter.setData(mSpecsMap);
        vCarSpecsListView.showMoreFooter(false);
    }

    @Override
    public void onSeriesHeaderClick(View view) {
    }

    @Override
    public void onSpecsHeaderClick(View view) {
    }

    private void loadFindCarBrandsRequest() {
        // Builds a new brand servant on each call, reading cache and network, and it replaces the
        // previous one; onDestroy releases the last one.
        mBrandsServant = new BrandsServant(AHBaseServant.ReadCachePolicy.ReadCacheAndNet, true);
        mBrandsServant.getRequestParams(new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {

            @Override
            public void onStart(Object requestTag) {
                super.onStart(requestTag);
                // Each start sets the brand list to error layout state 4 and drops the groups kept
                // from before.
                vCarBrandListView.setErrorLayout(4, SelectBrandActivity.this);
                if (null != brandsMap) {
                    brandsMap.clear();
                }
            }

            @Override
            public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> data, EDataFrom eDataFrom, Object requestTag) {
                if (isFinishing()) {
                    return;
                }
                // New data is used only when it has more than one letter group, so a map with a
                // single group falls to the else branch. Because onStart cleared brandsMap, the
                // fallback finds only groups set by an earlier delivery of this same request;
                // otherwise it shows state 3.
                if (data != null && data.size() > 1) {
                    brandsMap = changBrandData(data);
                    vCarBrandListView.setData(brandsMap);
                    addExtrasIndex();
                } else {
                    if (brandsMap != null && brandsMap.size() > 0) {
                        vCarBrandListView.setData(brandsMap);
                        addExtrasIndex();
                    } else {
                        vCarBrandListView.setErrorLayout(3, SelectBrandActivity.this);
                    }
                }
                // A new reporter and scroll listener are built after every delivery, replacing the
                // previous ones.
                initBrandListReporter();
            }

            @Override
            public void onFailure(AHError ex, Object requestTag) {
                super.onFailure(ex, requestTag);
                if (isFinishing()) {
                    return;
                }
                // A failure leaves an already filled list alone and shows state 1 only when no
                // groups are held.
                if (brandsMap == null || brandsMap.size() == 0) {
                    vCarBrandListView.setErrorLayout(1, SelectBrandActivity.this);
                }
            }
        });
    }

    /**
     * Copies the id, icon, name and checked flag of each item into a BrandEntity, making one
     * output list per input key, in the input's key order.
     */
    private Map<String, List<BrandEntity>> changBrandData(Map<String, List<QuickIndexBaseEntity>> data) {
        Map<String, List<BrandEntity>> map = new LinkedHashMap<>();
        for (Map.Entry<String, List<QuickIndexBaseEntity>> entry : data.entrySet()) {
            List<QuickIndexBaseEntity> baseEntities = entry.getValue();
            ArrayList<BrandEntity> brandList = new ArrayList<>();

            for (int i = 0; i < baseEntities.size(); i++) {
                BrandEntity brand = new BrandEntity();
                brand.setId(baseEntities.get(i).getBaseId());
                brand.setIcon(baseEntities.get(i).getBaseIcon());
                brand.setName(baseEntities.get(i).getBaseName());
                brand.setChecked(baseEntities.get(i).isChecked());
                brandList.add(brand);
            }
            map.put(entry.getKey(), brandList);
        }
        return map;
    }

    private void loadFindCarSeriesRequest() {
        // Uses the mBrandId that is current when the series slide-in ends.
        mSeriesServant = new SeriesServant(this, mBrandId, 16);
        mSeriesServant.getSeriesData(new ResponseListener<MultiMapEntity<QuickIndexBaseEntity>>() {

            @Override
            public void onStart(Object requestTag) {
                super.onStart(requestTag);
                if (null != seriesMap) {
                    seriesMap.clear();
                }
            }

            @Override
            public void onReceiveData(MultiMapEntity<QuickIndexBaseEntity> data, EDataFrom eDataFrom, Object requestTag) {
                if (isFinishing()) {
                    return;
                }
                // The list is filled when at least one of the two maps has groups, and a null map
                // on either side becomes an empty map in changSeriesData. For example, on-sale
                // groups with a null not-on-sale map give a series list of on-sale groups only.
                boolean isOnSaleEmpty = data == null || data.getIsOnSaleMap() == null || data.getIsOnSaleMap().isEmpty();
                boolean isNoOnSaleEmpty = data == null || data.getNoOnSaleMap() == null || data.getNoOnSaleMap().isEmpty();
                if (data != null && (!isOnSaleEmpty || !isNoOnSaleEmpty)) {
                    MultiMapEntity<CarSeriesEntity> seriesData = new MultiMapEntity<>();
                    seriesData.setIsOnSaleMap(changSeriesData(data.getIsOnSaleMap()));
                    seriesData.setNoOnSaleMap(changSeriesData(data.getNoOnSaleMap()));
                    vCarSeriesListView.setData(seriesData);
                    // Posted so it runs after the current message. The reporter is built on first
                    // use, then reset and given the pinned list each time data arrives.
                    mHandler.post(() -> {
                        if (mSeriesListViewItemHelper == null) {
                            initSeriesListReporter();
                        }
                        mSeriesListViewItemHelper.reset();
                        mSeriesListViewItemHelper.dealScrollEvent(
                                vCarSeriesListView.getSeriesListView().getPinnedHeaderListView()
                        );
                    });
                } else {
                    vCarSeriesListView.setErrorLayout(3, SelectBrandActivity.this);
                }

            }

            @Override
            public void onFailure(AHError ex, Object requestTag) {
                super.onFailure(ex, requestTag);
                if (isFinishing()) {
                    return;
                }
                // Unlike the brand page, a failure here sets state 1 without checking what the
                // list already holds.
                vCarSeriesListView.setErrorLayout(1, SelectBrandActivity.this);
            }
        });

    }

    /**
     * Null input gives an empty map. Each item has to be a SeriesEntity or the cast throws
     * ClassCastException; the id, image, name, level and price range are copied.
     */
    private Map<String, List<CarSeriesEntity>> changSeriesData(Map<String, List<QuickIndexBaseEntity>> data) {
        Map<String, List<CarSeriesEntity>> map = new LinkedHashMap<>();
        if (data == null) {
            return map;
        }
        for (Map.Entry<String, List<QuickIndexBaseEntity>> entry : data.entrySet()) {
            List<QuickIndexBaseEntity> baseEntities = entry.getValue();
            ArrayList<CarSeriesEntity> seriesList = new ArrayList<>();
            for (int i = 0; i < baseEntities.size(); i++) {
                CarSeriesEntity series = new CarSeriesEntity();
                SeriesEntity seriesEntity = (SeriesEntity) baseEntities.get(i);
                series.setId(seriesEntity.getSeriesId());
                series.setImageUrl(seriesEntity.getImgUrl());
                series.setName(seriesEntity.getName());
                series.setLevelName(seriesEntity.getLevel());
                series.setPrice(seriesEntity.getPricebetween());
                seriesList.add(series);
            }
            map.put(entry.getKey(), seriesList);
        }
        return map;
    }

    private void getInAndOutSpecData() {
        mInAndOutSaleSpecServant = new InAndOutSaleSpecServant();
        // Uses mBrandId and mSeriesId as they are when the spec slide-in ends.
        mInAndOutSaleSpecServant.getRequestParams(mBrandId, "0x001f", mSeriesId, 1, new ResponseListener<MultiMapEntity<CarSpecsForContrastEntity>>() {
            @Override
            public void onStart(Object requestTag) {
                super.onStart(requestTag);
                // mSpecsMap is emptied at start so that groups from a series viewed before do not
                // mix with the new ones.
                if (null != mSpecsMap) {
                    mSpecsMap.clear();
                }
            }

            @Override
            public void onReceiveData(MultiMapEntity<CarSpecsForContrastEntity> data, EDataFrom eDataFrom, Object requestTag) {
                if (isFinishing()) {
                    return;
                }
//                空数据处理
                if (data == null) {
                    vCarSpecsListView.setErrorLayout(3, SelectBrandActivity.this);
                } else if ((data.getIsOnSaleMap() == null || data.getIsOnSaleMap().isEmpty()) &&
                        (data.getNoOnSaleMap() == null || data.getNoOnSaleMap().isEmpty())
                        ) {
                    vCarSpecsListView.setErrorLayout(3, SelectBrandActivity.this);
                } else {
                    specData = data;
                    vCarSpecsListView.setErrorLayoutVisibility(View.GONE);
                    if (data.getIsOnSaleMap() != null) {
                        // At first only on-sale groups go into mSpecsMap; the not-on-sale groups
                        // wait in specData until the footer is tapped.
                        mSpecsMap.putAll(data.getIsOnSaleMap());
                    }

                    // The adapter is attached on every delivery and then given the map.
                    vCarSpecsListView.getSpecsListView().setAdapter(mCarSpecsWrapperAdapter);
                    mCarSpecsWrapperAdapter.setData(mSpecsMap);

                    // The footer is hidden only when the not-on-sale map exists and is empty. A
                    // null map still shows the footer, and a tap on it then adds nothing.
                    if (data.getNoOnSaleMap() != null && data.getNoOnSaleMap().isEmpty()) {
                        vCarSpecsListView.showMoreFooter(false);

                    } else {
                        vCarSpecsListView.showMoreFooter(true);
                    }
                    mHandler.post(() -> {
                        if (mSpecListViewItemHelper == null) {
                            initSpecListReporter();
                        }
                        mSpecListViewItemHelper.reset();
                        mSpecListViewItemHelper.dealScrollEvent(
                                vCarSpecsListView.getSpecsListView().getPinnedHeaderListView()
                        );
                    });
                }
            }


            @Override
            public void onFailure(AHError ex, Object requestTag) {
                super.onFailure(ex, requestTag);
                if (isFinishing()) {
                    return;
                }
                vCarSpecsListView.setErrorLayout(1, SelectBrandActivity.this);
            }
        });
    }

    /**
     * Works like changSeriesData but for specs. Each item has to be a SpecEntity, and data must
     * not be null since its entrySet is read at once. The brand and series ids come from mBrandId
     * and mSeriesId at call time, not from the item.
     */
    private Map<String, List<CarSpecsForContrastEntity>> changData(Map<String, List<QuickIndexBaseEntity>> data) {
        Map<String, List<CarSpecsForContrastEntity>> map = new LinkedHashMap<>();
        for (Map.Entry<String, List<QuickIndexBaseEntity>> entry : data.entrySet()) {
            List<QuickIndexBaseEntity> baseEntities = entry.getValue();
            ArrayList<CarSpecsForContrastEntity> specsList = new ArrayList<>();
            for (int i = 0; i < baseEntities.size(); i++) {
                CarSpecsForContrastEntity specs = new CarSpecsForContrastEntity();
                SpecEntity specEntity = (SpecEntity) baseEntities.get(i);
                specs.setBrandId(mBrandId);
                specs.setSeriesId(mSeriesId);
                specs.setId(specEntity.getId());
                specs.setName(specEntity.getName());
                specs.setPrice(specEntity.getPrice());
                specs.setDescription(specEntity.getDescription());
                specs.setStructure(specEntity.getStructure());
                specs.setParamIsShow(specEntity.getParamIsShow());

                specsList.add(specs);
            }
            map.put(entry.getKey(), specsList);
        }
        return map;
    }

    /**
     * Reuses the launching intent as the result, so its extras such as fromType and title go back
     * as well. The series entity is added only when one has been chosen, so a spec from the picker
     * or the header returns without a series unless one was picked earlier. The spec entity is
     * always written.
     */
    private void finishActicityForResult() {
        Intent intent = getIntent();
        if (mCarSeriesEntity != null) {
            intent.putExtra(SERIES_ENTITY, mCarSeriesEntity);
        }
        intent.putExtra(SPEC_ENTITY, mCarSpecsEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSkinChangedFragmentActivity() {
    }

    @Override
    protected void onDestroy() {
        // Empties and drops the data maps, the spec response maps, the adapter reference and the
        // page stack, then releases all three servants.
        super.onDestroy();
        if (null != brandsMap) {
            brandsMap.clear();
            brandsMap = null;
        }
        if (null != seriesMap) {
            seriesMap.clear();
            seriesMap = null;
        }
        if (null != mSpecsMap) {
            mSpecsMap.clear();
            mSpecsMap = null;
        }
        if (null != specData) {
            if (specData.getIsOnSaleMap() != null) {
                specData.getIsOnSaleMap().clear();
                specData.setIsOnSaleMap(null);
            }
            if (specData.getNoOnSaleMap() != null) {
                specData.getNoOnSaleMap().clear();
                specData.setNoOnSaleMap(null);
            }
        }

        if (null != mCarSpecsWrapperAdapter) {
            mCarSpecsWrapperAdapter = null;
        }
        if (null != mViewStack) {
            mViewStack.clear();
            mViewStack = null;
        }
        RequestUtil.releaseRequest(mBrandsServant);
        RequestUtil.releaseRequest(mSeriesServant);
        RequestUtil.releaseRequest(mInAndOutSaleSpecServant);

    }

    @Override
    public void onBackPressed() {
        // System back follows the on-screen back buttons: depth 2 closes the series page, depth 3
        // closes the spec page, and depth 1 falls to the default, which finishes the activity.
        // Unlike onClick, there is no double-tap guard here.
        if (mViewStack != null && mViewStack.size() > 1) {
            if (mViewStack.size() == 2) {
                previousStep(R.id.series_title_back);
            } else if (mViewStack.size() == 3) {
                previousStep(R.id.spec_title_back);
            } else {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }

    }


    private void initBrandListReporter() {
        // Builds a visibility reporter for the brand list and forwards both scroll callbacks to
        // it. A reported position counts only while the brand page is on top; the adapter maps it
        // to a section letter and an index inside that section.
        mBrandListViewItemHelper = new OnListViewItemVisibleHelper.Builder()
                .setOnScrollStatusListener(position -> {
                    if (mViewStack.size() == 1 && vCarBrandListView != null) {
                        SimpleSectionAdapter<BrandEntity> adapter = vCarBrandListView.getBrandsAdapter();
                        // The count check ignores positions past the end; for example, position 10
                        // on an adapter with 8 rows is skipped.
                        if (adapter.getCount() != 0 && adapter.getCount() > position) {
                            int section = adapter.getSectionForPosition(position);
                            String letter = adapter.getSection(section);
                            int positionInSection = adapter.getPositionInSectionForPosition(position);
                            Object item = adapter.getItem(section, positionInSection);
                            // Items that are not a BrandEntity, or that sit under an empty section
                            // letter, are not reported.
                            if (item != null
                                    && item instanceof BrandEntity
                                    && !TextUtils.isEmpty(letter)) {
                                BrandEntity entity = (BrandEntity) item;
                                CarStatisticUtils.chooseBrandListShow(entity.getId(), letter);
                            }
                        }
                    }
                })
                .create();
        vCarBrandListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mBrandListViewItemHelper.getOnScrollListener().onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mBrandListViewItemHelper.getOnScrollListener().onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    private void initSeriesListReporter() {
        // Works the same way for the series list, but only at depth 2; the helper's own scroll
        // listener is set straight on the pinned list.
        mSeriesListViewItemHelper = new OnListViewItemVisibleHelper.Builder()
                .setOnScrollStatusListener(position -> {
                    if (mViewStack.size() == 2 && vCarSeriesListView != null) {
                        com.calbedor.commonlib.view.headerlistview.SimpleSectionAdapter<CarSeriesEntity> adapter =
                                vCarSeriesListView.getSeriesAdapter();
                        if (adapter.getCount() != 0 && adapter.getCount() > position) {
                            int section = adapter.getSectionForPosition(position);
                            int positionInSection = adapter.getPositionInSectionForPosition(position);
                            Object item = adapter.getItem(section, positionInSection);
                            if (item != null && item instanceof CarSeriesEntity) {
                                CarSeriesEntity entity = (CarSeriesEntity) item;
                                CarStatisticUtils.chooseSeriesShow(mBrandId, String.valueOf(entity.getId()));
                            }
                        }
                    }
                })
                .create();
        vCarSeriesListView.getSeriesListView().getPinnedHeaderListView()
                .setOnScrollListener(mSeriesListViewItemHelper.getOnScrollListener());
    }


    private void initSpecListReporter() {
        // Works the same way for specs at depth 3. It reads the shared mCarSpecsWrapperAdapter,
        // and the null check covers onDestroy having cleared that reference.
        mSpecListViewItemHelper = new OnListViewItemVisibleHelper.Builder()
                .setOnScrollStatusListener(position -> {
                    if (mViewStack.size() == 3 &&
                            vCarSpecsListView != null &&
                            mCarSpecsWrapperAdapter != null &&
                            mCarSpecsWrapperAdapter.getCount() != 0 &&
                            mCarSpecsWrapperAdapter.getCount() > position
                    ) {
                        int section = mCarSpecsWrapperAdapter.getSectionForPosition(position);
                        int positionInSection = mCarSpecsWrapperAdapter.getPositionInSectionForPosition(position);
                        Object item = mCarSpecsWrapperAdapter.getItem(section, positionInSection);
                        if (item != null && item instanceof CarSpecsForContrastEntity) {
                            CarSpecsForContrastEntity entity = (CarSpecsForContrastEntity) item;
                            CarStatisticUtils.chooseSpecShow(mBrandId, mSeriesId, String.valueOf(entity.getId()));
                        }
                    }
                })
                .create();
        vCarSpecsListView.getSpecsListView().getPinnedHeaderListView()
                .setOnScrollListener(mSpecListViewItemHelper.getOnScrollListener());
    }
}
