/*
 * Shows a brand's car series in two swipeable tabs, on sale and not yet on sale/discontinued, and
 * fills both list fragments from two network requests. onCreate first copies deep-link query
 * values into the intent extras, reads those extras into fields, and clears the series cache if
 * its last network fetch is more than three days old. Only then does it build the pager, the tab
 * indicator and the back button, and start both loads. One shared listener tells the two responses
 * apart by request key and passes the results to every fragment that implements ShowData. Each
 * resume shows a floating view and starts its countdown, waiting first for a task init when
 * needed; onPause cancels a pending init and stops the countdown.
 */
package com.calbedor.main.carspeed.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.commontools.java.StringUtils;
import com.calbedor.lib.integral.VideoPlayTimingManager;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.lib.util.SchemeUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.view.floatwindow.FloatWindow;
import com.calbedor.lib.view.floatwindow.floatingview.CarLibActivityFloatingView;
import com.calbedor.lib.view.floatwindow.floatingview.FloatingCarLibActivityManager;
import com.calbedor.lib.view.floatwindow.floatingview.MagnetFloatingView;
import com.calbedor.lib.view.floatwindow.floatingview.MagnetViewListener;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.carspeed.bean.BrandSeriesEntity;
import com.calbedor.main.carspeed.bean.SeriesDynamicEntity;
import com.calbedor.main.carspeed.fragment.SeriesListFragment;
import com.calbedor.main.carspeed.servant.SeriesListDynamicServant;
import com.calbedor.main.carspeed.servant.SeriesListServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.storage.utils.CarSpHelper;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.RequestUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.PVCommonUtil;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.net.cache.AHCache;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.svideo.ui.magicindicator.MagicIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.indicators.CustomerCommonPagerIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

import java.util.ArrayList;
import java.util.List;

public class SeriesSubActivity extends CarBaseFragmentActivity {
    private static final String TAG = "SeriesSubActivity";
    public static final String BRANDID_KEY = "brandid";
    public static final String BRANDNAME_KEY = "brandname";
    public static final String FROMTYPE_KEY = "fromtype";
    public static final String SALETYPE_KEY = "saletype";
    /**
     * Holds the same key string as LEVELID_KEY, so handleIntent reads the level id through this
     * constant.
     */
    public static final String FROM_TYPE = "levelid";
    public static final String LEVELID_KEY = "levelid";
    private MagicIndicator vTabs;
    private AHViewPager vViewPager;
    private BaseFragmentPagerAdapter mFragmentPagerAdapter;
    private AHCommonNavigationBar vAHCommonNavigationBar;
    /**
     * Set only when restarFloatingCarLibActivity has to wait for task init; onPause cancels it and
     * clears it.
     */
    VideoPlayTimingManager.TaskInitCallBack taskInitCallBack;
    /**
     * Index-aligned with mTitles: position 0 is the on-sale tab and 1 the not-on-sale tab. The
     * pager adapter and the tab indicator both read these two lists.
     */
    private List<BaseFragment> mListFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private String brandid = "";
    private String brandName = "";
    private int mFromType = 0;
    /**
     * -1 is the default when the caller passes no sale type. Once the user changes page,
     * onPageSelected overwrites it with the page index.
     */
    private int mSaleType = -1;//0在售，1未面市/停售
    private int mLevelId = 0;
    /**
     * Stays null until the first series response arrives; onResponse treats non-null as "already
     * shown" and then ignores later cache results.
     */
    private BrandSeriesEntity mBrandSeriesEntity = null;
    private SeriesListServant mSeriesServant;
    /**
     * Reads both cache and network, so series responses can arrive marked FromCache or FromNet,
     * and onResponse handles each case differently.
     */
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadCacheAndNet;
    private SeriesDynamicEntity mSeriesDynamicEntity;
    private SeriesListDynamicServant mSeriesDynamicServant;
    /**
     * Assigned only inside the delayed runnable in initFloat, so it can still be null when
     * stopCountDown runs.
     */
    FloatingCarLibActivityManager floatingCountDownManager=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.mStatusStyle = 3;
        // handleSchemaJump must run before handleIntent because it copies the deep-link values
        // into the extras that handleIntent reads. handleCache must follow handleIntent because
        // the cache key is built from brandid and mFromType.
        if (getIntent() != null && getIntent().getData() != null) {
            handleSchemaJump();
        }
        handleIntent();
        handleCache();
        super.onCreate(savedInstanceState);
        setContentView(com.calbedor.main.carspeed.R.layout.series_sub_main);
        initView();
        setListener();
        loadData();
    }

    @Override
    public StatusBarStyleBean initStatusBarStyle() {
        return new StatusBarStyleBean(true);
    }

    private void handleCache() {
        // The stored value is the time of the last network series response, written in onResponse;
        // 0 means no fetch has been recorded, so nothing is cleared.
        Long operateTimeCache = CarSpHelper.getLong(getCacheKey(), 0l);
        if (operateTimeCache != 0l) {
            if (passThreeDay(operateTimeCache, System.currentTimeMillis())) {
                // Overwrites the series servant's cache entry, which uses this same key, with an
                // empty string. Example: last fetch 73 hours ago gives 262,800,000 ms, more than
                // 259,200,000, so the entry is cleared.
                AHCache.writeForeverCache(getCacheKey(), "");
            }
        }
    }

    /**
     * Example: fromtype 2 and brand 33 give "SeriesServant_2_33", while fromtype 0 gives
     * "SeriesServant_0_33_base". The key serves as the preference key for the fetch time and as
     * the servant's cache key.
     */
    private String getCacheKey() {
        String base_cachekey = "SeriesServant_" + mFromType + "_" + brandid;
        if (mFromType == 0) {
            base_cachekey += "_base";
        }
        return base_cachekey;
    }

    /**
     * 判断某个日期距离现在的时间是否大于3天
     * @param starTime
     * @param endTime
     * @return
     */
    private boolean passThreeDay(Long starTime, Long endTime) {
        long diff = endTime - starTime
                ;
        // 72*60*60*1000 is 259,200,000 ms, which fits in an int; a gap of exactly three days
        // returns false.
        if (diff > 72 * 60 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    private void setListener() {
        vAHCommonNavigationBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void handleIntent() {
        // getStringExtra returns null when the extra is absent, which replaces the "" initial
        // values.
        brandid = getIntent().getStringExtra(BRANDID_KEY);
        brandName = getIntent().getStringExtra(BRANDNAME_KEY);
        mFromType = getIntent().getIntExtra(FROMTYPE_KEY, 0);
        // Falls back to the current field values, -1 and 0, when the extras are missing.
        mSaleType = getIntent().getIntExtra(SALETYPE_KEY, mSaleType);
        mLevelId = getIntent().getIntExtra(FROM_TYPE, mLevelId);
    }

    private void handleSchemaJump() {
        Intent intent = getIntent();
        Uri mUri = intent.getData();
        if (mUri == null) {
            return;
        }
        String host = mUri.getHost();
        // Without a host no extras are written, so handleIntent keeps whatever extras the intent
        // already carried.
        if (host == null) {
            return;
        }
        String brandid = mUri.getQueryParameter(BRANDID_KEY);
        String brandname = mUri.getQueryParameter(BRANDNAME_KEY);
        String fromtypestr = mUri.getQueryParameter(FROMTYPE_KEY);
        // A missing fromtype falls back to 0 through the default passed to StringUtils.getInt.
        int fromtype = StringUtils.getInt(fromtypestr, 0);
        intent.putExtra(FROMTYPE_KEY, fromtype);
        intent.putExtra(BRANDID_KEY, brandid);
        intent.putExtra(BRANDNAME_KEY, brandname);
        String saletype = mUri.getQueryParameter(SALETYPE_KEY);
        String levelid = mUri.getQueryParameter(LEVELID_KEY);
        // The fallbacks are the field defaults, -1 and 0, because handleIntent has not run yet at
        // this point.
        intent.putExtra(SALETYPE_KEY, StringUtils.getInt(saletype, mSaleType));
        intent.putExtra(LEVELID_KEY, StringUtils.getInt(levelid, mLevelId));
    }

    private void initView() {
        // Clearing first keeps each list at exactly the two entries added below.
        mListFragments.clear();
        mTitles.clear();
        vViewPager = findViewById(com.calbedor.main.carspeed.R.id.seriesub_main_pager);
        vAHCommonNavigationBar = (AHCommonNavigationBar) findViewById(R.id.seriebrand_list_main_nav);
        // If the layout lacks either view, a toast is shown and the activity finishes before any
        // tab is built.
        if (vAHCommonNavigationBar == null || vViewPager == null) {
            AHUIToast.makeNormalText(SeriesSubActivity.this, "打开车系列表出错！！！", 0);
            finish();
            return;
        }
        // 设置辅助页   默认左侧按钮图片位置id
        vAHCommonNavigationBar.setDefaultLeftIcon(0);
        // 设置辅助页   导航栏背景颜色
        vAHCommonNavigationBar.setBackground(null);
        mTitles.add("在售");
        SeriesListFragment ON_SALE_SERIES = SeriesListFragment.newInstance();
        ON_SALE_SERIES.setIsExistViewPage(true);
        Bundle onSaleBundle = new Bundle();
        onSaleBundle.putInt("saletype", 0);
        // The level id goes only to the tab that matches the requested sale type. With no sale
        // type (-1), it goes to the on-sale tab.
        if (mSaleType == 0 || mSaleType == -1) {
            onSaleBundle.putInt("levelid", mLevelId);
        }
        ON_SALE_SERIES.setArguments(onSaleBundle);
        mListFragments.add(ON_SALE_SERIES);

        mTitles.add("未售/停售");
        SeriesListFragment NO_ON_SALE_SERIES = SeriesListFragment.newInstance();
        NO_ON_SALE_SERIES.setIsExistViewPage(true);
        Bundle noonsaleBundle = new Bundle();
        noonsaleBundle.putInt("saletype", 1);
        if (mSaleType == 1) {
            noonsaleBundle.putInt("levelid", mLevelId);
        }
        NO_ON_SALE_SERIES.setArguments(noonsaleBundle);
        mListFragments.add(NO_ON_SALE_SERIES);
        // 第一步：构建viewpager
        mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTitles, mListFragments);
        vViewPager.setAdapter(mFragmentPagerAdapter);
        // The sale type doubles as the page index; -1 leaves the pager on page 0.
        if (mSaleType == 0 || mSaleType == 1) {
            vViewPager.setCurrentItem(mSaleType);
        }
        initSlidingBar();
    }
    /**
     * Removes the float when the manager says not to show it. Otherwise, after a 10 ms delay, it
     * creates the float in float_root_layout, wires its remove and click handlers, shows it and
     * starts its countdown.
     */
    private void initFloat(){
        if(!FloatingCarLibActivityManager.get().isShowFloat()){
            FloatWindow.INSTANCE.dismissCarLibActivityFloat((FrameLayout) findViewById(R.id.float_root_layout));
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                floatingCountDownManager = FloatWindow.INSTANCE.showCarLibActivityFloat((FrameLayout) findViewById(R.id.float_root_layout),new MagnetViewListener() {
                    @Override
                    public void onRemove(MagnetFloatingView magnetView) {
                        FloatWindow.INSTANCE.dismissCoutDownFloat((FrameLayout) findViewById(R.id.float_root_layout));
                    }

                    @Override
                    public void onClick(MagnetFloatingView magnetView) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        // A user who is not logged in is sent to the login scheme. A logged-in
                        // user acts only after the countdown has finished: the click is recorded,
                        // the float is removed and dismissed, and the home scheme opens.
                        if(magnetView!=null&&magnetView instanceof CarLibActivityFloatingView) {
                            if(!UserHelper.getInstance().isLogin()){
                                SchemeUtils.Companion.openSchemeActivity(SeriesSubActivity.this, "autosvideo://login");
                                return;
                            }
                            if(floatingCountDownManager.isCountDownFinish()){
                                FloatingCarLibActivityManager.get().statisticalClick("23745");
                                FloatingCarLibActivityManager.get().remove();
                                FloatWindow.INSTANCE.dismissCarLibActivityFloat((FrameLayout) findViewById(R.id.float_root_layout));
                                SchemeUtils.Companion.openSchemeActivity(SeriesSubActivity.this, "autosvideo://main/home?tabtype=game&pvareaid=6853647");
                            }
                        }
                    }
                },false,false);
                floatingCountDownManager.show((FrameLayout) findViewById(R.id.float_root_layout));
                floatingCountDownManager.startCountDown();
            }
        },10);

    }
    private void  stopCountDown(){
        // Skips the call when the delayed runnable has not created the manager yet or when it has
        // no view.
        if(floatingCountDownManager!=null&&floatingCountDownManager.getView()!=null){
            floatingCountDownManager.stopCountDown();
        }
    }
    /**
     * If the task has not been downloaded, it runs task init first and shows the float from the
     * callback; otherwise it shows the float at once.
     */
    private void restarFloatingCarLibActivity(){
        if(!VideoPlayTimingManager.INSTANCE.isDownloadedViewCarActivity()){
            taskInitCallBack = new VideoPlayTimingManager.TaskInitCallBack() {
                @Override
                public void callback() {
                    // isCancel becomes true after onPause calls cancel, so a callback that arrives
                    // after the user leaves the page does not show the float.
                    if(isCancel()){
                        return;
                    }
                    initFloat();
                }
            };
            VideoPlayTimingManager.INSTANCE.taskInit(taskInitCallBack);
            return;
        }
        initFloat();
    }
    @Override
    public void onResume() {
        super.onResume();
        beginPagePV();
        restarFloatingCarLibActivity();//重新启动一个弹会
    }

    private void beginPagePV() {
    }
    @Override
    protected void onPause() {
        super.onPause();
        endPagePv();
        // Cancels the pending init and drops the reference, so the next resume builds a new
        // callback.
        if(taskInitCallBack!=null){
            taskInitCallBack.cancel();
            taskInitCallBack = null;
        }
        stopCountDown();
    }

    private void endPagePv() {
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initSlidingBar() {
        vTabs = new MagicIndicator(this);
        int indicatorHight = (int) getResources().getDimension(R.dimen.one_level_navigation_hight);
        // Width wraps the titles; the height comes from the navigation height dimension.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, indicatorHight);
        vTabs.setLayoutParams(params);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when the list is empty or null; onDestroy sets mTitles to null.
                return EmptyUtil.isEmpty(mTitles) ? 0 : mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                String carlevelStr = mTitles.get(index);
                colorTransitionPagerTitleView.mTextView.setText(carlevelStr);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the page at the same index, because titles and
                        // fragments share their order.
                        vViewPager.setCurrentItem(index);
                    }
                });
                colorTransitionPagerTitleView.setStyle(false);
                colorTransitionPagerTitleView.setTextViewPadding(10, 0, 10, 0);
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CustomerCommonPagerIndicator(context);
            }

        });
        vTabs.setNavigator(commonNavigator);
        // Starts the highlight on the same page the pager shows, with -1 mapped to 0.
        vTabs.onPageSelected(mSaleType == -1 ? 0 : mSaleType);
        // Passes the pager's scroll and selection events to the indicator so the tab highlight
        // follows swipes.
        vViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                vTabs.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                vTabs.onPageSelected(i);
                // After this, mSaleType is always 0 or 1, so the empty-series fallback in
                // onResponse no longer changes the page.
                mSaleType = i;
                if (mListFragments != null && mListFragments.size() > i) {
                    BaseFragment baseFragment = mListFragments.get(i);
                    if (baseFragment instanceof SeriesListFragment) {
                        ((SeriesListFragment) baseFragment).setChangeTabViewReport();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                vTabs.onPageScrollStateChanged(i);
            }
        });
        vAHCommonNavigationBar.setMiddleNavigationView(vTabs);

    }

    public void loadData() {
        // Concatenating with "" turns the city id into the String that both requests take.
        String cid = "" + LocationHelperWrapper.getChoseCityId();
        loadInSaleAndOtherSeries(brandid, cid);
        loadSeriesDynamicData(brandid, cid);
    }

    private void loadInSaleAndOtherSeries(String brandId, String cityid) {
        // Releases the earlier series request before creating a new one, so only the newest
        // request stays active.
        if (mSeriesServant != null) {
            RequestUtil.releaseRequest(mSeriesServant);
        }
        mSeriesServant = new SeriesListServant(brandId, cityid, mReadCachePolicy, true, mFromType, getCacheKey());
        // Same key that handleCache clears and that onResponse stamps with the fetch time.
        mSeriesServant.setCustomCacheKey(getCacheKey());
        mSeriesServant.getSeriesData(mNetResponseListener);
    }

    private void loadSeriesDynamicData(String brandid, String cityid) {
        if (mSeriesDynamicServant != null) {
            RequestUtil.releaseRequest(mSeriesDynamicServant);
        }
        mSeriesDynamicServant = new SeriesListDynamicServant(brandid, cityid);
        mSeriesDynamicServant.getSeriesDynamicData(mNetResponseListener);
    }


    /**
     * Shared by both servants, so every callback has to check which request it belongs to.
     */
    private NetResponseListener mNetResponseListener = new NetResponseListener() {
        @Override
        public void onStart(Object Tag) {

        }

        @Override
        public void onResponse(int MojorKey, Object data, EDataFrom dataFrom, Object Tag) {
            // Drops callbacks that arrive while the activity is finishing.
            if (isFinishing()) {
                return;
            }
            if (data == null) {
                return;
            }
            // Both servants are created in loadData before any callback, so comparing keys selects
            // the right branch.
            if (MojorKey == mSeriesServant.getMojorKey()) {
                // Only network results refresh the fetch time, so cache hits do not extend the
                // three-day window.
                if (EDataFrom.FromNet == dataFrom) {
                    CarSpHelper.commitLong(getCacheKey(), System.currentTimeMillis());//写入请求到的当前时间
                }
                // A cache result that arrives first is shown and later replaced by the network
                // result; a cache result that arrives after data is already shown is ignored.
                if (dataFrom == EDataFrom.FromCache && mBrandSeriesEntity != null) {
                    //如果是从本地读取的缓存，但是内存中已经有已加载过的数据，就放弃再次更新UI
                    return;
                }
                mBrandSeriesEntity = (BrandSeriesEntity) data;
                // When the on-sale map is null or empty and no tab is chosen yet, the pager jumps
                // to the not-on-sale tab. Example: mSaleType is -1 and the map is empty, so
                // mSaleType becomes 1 and page 1 opens.
                if ((mBrandSeriesEntity.getFctSeriesMap() == null || mBrandSeriesEntity.getFctSeriesMap().size() == 0) && mSaleType != 0 && mSaleType != 1) {
                    mSaleType = 1;
                    vViewPager.setCurrentItem(mSaleType);
                }
                setSuccessUI();
            } else if (MojorKey == mSeriesDynamicServant.getMojorKey()) {
                mSeriesDynamicEntity = (SeriesDynamicEntity) data;
                setDynamicUI();
            }

        }

        @Override
        public void onFailed(int MojorKey, AHError error, Object Tag) {
            if (isFinishing()) {
                return;
            }
            // Only a series failure updates the fragments; a failure of the dynamic request
            // changes nothing.
            if (MojorKey == mSeriesServant.getMojorKey()) {
                setFailUI();
            } else if (MojorKey == mSeriesDynamicServant.getMojorKey()) {
            }
        }
    };

    /**
     * Hands the same entity to each fragment that implements ShowData.
     */
    private void setSuccessUI() {
        if (CollectionUtils.isEmpty(mListFragments)) {
            return;
        }
        for (int i = 0; i < mListFragments.size(); i++) {
            if (mListFragments.get(i) instanceof ShowData) {
                ((ShowData) mListFragments.get(i)).showSuccessUI(mBrandSeriesEntity);
            }
        }
    }

    /**
     * Tells each fragment that implements ShowData that the series load failed.
     */
    private void setFailUI() {
        if (CollectionUtils.isEmpty(mListFragments)) {
            return;
        }
        for (int i = 0; i < mListFragments.size(); i++) {
            if (mListFragments.get(i) instanceof ShowData) {
                ((ShowData) mListFragments.get(i)).showFailUI();
            }
        }
    }

    /**
     * Sets the right-hand navigation entry first, then passes the dynamic data to every ShowData
     * fragment.
     */
    private void setDynamicUI() {
        if (CollectionUtils.isEmpty(mListFragments)) {
            return;
        }
        setRightNav();
        for (int i = 0; i < mListFragments.size(); i++) {
            if (mListFragments.get(i) instanceof ShowData) {
                ((ShowData) mListFragments.get(i)).showDynamicUI(mSeriesDynamicEntity);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the lists is why getCount and onPageSelected check for null before reading them.
        if (mListFragments != null) {
            mListFragments.clear();
            mListFragments = null;
        }
        if (mTitles != null) {
            mTitles.clear();
            mTitles = null;
        }
        if (mBrandSeriesEntity != null) {
            mBrandSeriesEntity = null;
        }
        if (mNetResponseListener != null) {
            mNetResponseListener = null;
        }
        // Releases both servants before super.onDestroy.
        RequestUtil.releaseRequest(mSeriesServant);
        RequestUtil.releaseRequest(mSeriesDynamicServant);
        super.onDestroy();
    }

    /**
     * Contract through which the tab fragments receive the series result, the failure signal and
     * the dynamic data; setSuccessUI, setFailUI and setDynamicUI call it.
     */
    public interface ShowData {
        void showSuccessUI(BrandSeriesEntity mBrandSeriesEntity);

        void showFailUI();

        void showDynamicUI(SeriesDynamicEntity mSeriesDynamicEntity);
    }

    /**
     * Runs only when the dynamic data carries a brand museum. It shows the museum name as the
     * right text, 14 dp and black.
     */
    private void setRightNav() {
        if (mSeriesDynamicEntity != null && mSeriesDynamicEntity.getBrandMuseum() != null) {
            final SeriesDynamicEntity.BrandMuseum brandMuseum = mSeriesDynamicEntity.getBrandMuseum();
            vAHCommonNavigationBar.setRightText(brandMuseum.name);
            vAHCommonNavigationBar.setRightTextSize(ScreenUtils.dpToPx(this, 14));
            vAHCommonNavigationBar.setRightTextColor(getResources().getColor(R.color.color_black));
            vAHCommonNavigationBar.setRightTextOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A click with an empty scheme does nothing. Otherwise the click is recorded
                    // first and then the scheme opens.
                    if (!TextUtils.isEmpty(brandMuseum.scheme)) {
                        PVCommonUtil.recordPvBrandMusemClick(brandid, 1, brandMuseum.adcarseriesid);
                        SchemaInvokeUtil.invokeNativeScheme(SeriesSubActivity.this, brandMuseum.scheme);
                    }
                }
            });
        }
    }
}
