/*
 * Shows car channels as swipeable tabs, with a ViewPager of child fragments and a MagicIndicator
 * title strip. After the view is created, a channel list is read from the disk cache (or from an
 * embedded default JSON) on a background task. At the same time the same list is requested from
 * the network, and both results pass through initTabView, which maps each channel's scheme to a
 * fragment. The cache result is used only if mHomeList is still empty. A network result rebuilds
 * the tabs only when its result MD5 differs from the stored one. If that result arrives while the
 * menu isn't visible, it is held in mChannelData until onResume. A floating activity view is shown
 * and counted down around onResume, onPause and EventBus events, and a ComponentCallbacks2
 * listener clears image memory caches under memory pressure.
 */
package com.calbedor.main.carspeed.fragment;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.concurrent.AHThreadPoolExecutor;
import com.calbedor.lib.integral.VideoPlayTimingManager;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.lib.util.SchemeUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.view.floatwindow.FloatWindow;
import com.calbedor.lib.view.floatwindow.floatingview.CarLibActivityFloatingView;
import com.calbedor.lib.view.floatwindow.floatingview.EventBusCarLibActivityBean;
import com.calbedor.lib.view.floatwindow.floatingview.FloatingCarLibActivityManager;
import com.calbedor.lib.view.floatwindow.floatingview.MagnetFloatingView;
import com.calbedor.lib.view.floatwindow.floatingview.MagnetViewListener;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.abtest.ABTestManager;
import com.calbedor.main.carspeed.adapter.comm.CarHomeFragmentPagerAdapter;
import com.calbedor.main.carspeed.bean.TabinfoEntity;
import com.calbedor.main.carspeed.fragment.mainpagenew.view.MainPageNewStyleFragment;
import com.calbedor.main.carspeed.servant.HomeChannelServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.storage.CarPicCacheHelper;
import com.calbedor.main.carspeed.storage.utils.CarSpHelper;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.TimeStatisUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.business.audit.AuditStateManager;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.net.cache.AHCache;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.svideo.ui.magicindicator.MagicIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.calbedor.uikit.utils.LogUtil;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.calmeria.architecture.ui.page.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarProductFragment extends BaseFragment {
    public static final String TAG = "CarActivity";
    public static final String KEY_CAR_HOST = "car";
    public static final String KEY_CAR_HOME_PATH = "/findcar";
    public static final String KEY_SELECTCAR_PATH = "/selectcar";
    public static final String KEY_CUSTOMBROWSER_PATH = "/custombrowser";
    public static final String KEY_NEWENERGY_PATH = "/newenergy";
    public static final String CHANNELID = "channelid";
    /**
     * Typeids are compared as strings with TabinfoEntity.getTypeid(); TAB_TYPE_USED_CAR is what
     * isUsedCarTab matches.
     */
    public static final String TAB_TYPE_USED_CAR = "38";
    public static final String TAB_TYPE_SELECT_CAR = "28";
    public static final String TAB_TYPE_SPECIAL_CAR = "40";
    private static final long SEARCH_ANIMATION_DURATION = 200;
    private static final String KEY_USERDCAR_HOST = "usedcar";
    private static final String KEY_INSIDE_BROWSER_WK_HOST = "insidebrowserwk";
    private AHViewPager vViewPager;
    private MagicIndicator vMagicIndicator;
    private AHCommonNavigationBar vCommonNavBar;
    private FrameLayout vFloatRootLayout;
    /**
     * mListFragments, mTitles and mTabTypeIds are parallel: the same index describes one tab in
     * all three. They are filled together in initTabView and cleared together by initList.
     */
    private List<Fragment> mListFragments = new ArrayList<Fragment>();
    private HomeChannelServant mHomeChannelServant;
    /**
     * Holds a network result that arrived while the menu was not visible; onResume takes it,
     * clears this field and rebuilds the tabs.
     */
    private List<TabinfoEntity> mChannelData;
    /**
     * Typeid from a findcar scheme; getCurrentIndex uses it to choose the first tab shown.
     */
    private String mTypeId;
    private List<String> mTitles = new ArrayList<String>();
    private final List<String> mTabTypeIds = new ArrayList<String>();
    /**
     * Last position reported by onPageSelected; setMagicIndicator re-highlights it on each newly
     * built navigator.
     */
    private int mCurrentIndex = 0;
    /**
     * Channel list the tabs were built from. A non-empty list tells handleSoftCacheData not to
     * start loading and makes DataAsyncTask drop its cache result.
     */
    private List<TabinfoEntity> mHomeList = new ArrayList<TabinfoEntity>();
    /**
     * Fragment of the selected page; refreshNav reads its typeid to reselect the same tab after a
     * rebuild, and onResume marks it visible.
     */
    private Fragment mCurrentFragment;
    private CarHomeFragmentPagerAdapter fragmentPagerAdapter;
    private String oldTabTypeId = "";
    /**
     * Set to true once the adapter has been updated in place and never set back, so every later
     * build reselects by oldTabTypeId instead of by getCurrentIndex.
     */
    private boolean isViewPagerRefresh = false;
    /**
     * Written by the cache task's background thread and by the network callback; stored through
     * CarSpHelper only after a build succeeds.
     */
    private String mChannelResultMd5;
    private MyCacheManager cacheManeger = new MyCacheManager();
    /**
     * Turns true on the first touch of the float root layout; after that, re-showing the float
     * also restarts its count-down.
     */
    private AtomicBoolean isFloatActivityOnTouch = new AtomicBoolean(false);
    /**
     * Set by initFloat and null until the float has been shown once.
     */
    FloatingCarLibActivityManager floatingCountDownManager = null;

    /**
     * pvareaId is placed in the arguments under "fromtype", so it is restored with the fragment
     * when the framework recreates it.
     */
    public static CarProductFragment newInstance(String pvareaId) {
        Bundle bundle = new Bundle();
        bundle.putString("fromtype", pvareaId);
        CarProductFragment carProductFragment = new CarProductFragment();
        carProductFragment.setArguments(bundle);
        return carProductFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        TimeStatisUtils.init();
        // Registered on the activity here and unregistered in onDestroy, so the memory callbacks
        // last only as long as this fragment.
        getActivity().registerComponentCallbacks(cacheManeger);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.car_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Posting to the pager runs the cache read and network request in a later main-thread
        // message, so view creation returns before the loading work starts.
        vViewPager.post(() -> {
            handleSoftCacheData();
            handleCarPicHttpCache();
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AHPadAdaptUtil.isPhone(getActivity())) {
            //手机不需要处理的
        }
    }

    /**
     * The table is created before it is cleared, on a pool thread, so this disk work stays off the
     * main thread.
     */
    private void handleCarPicHttpCache() {
        AHThreadPoolExecutor.getInstance().execute(() -> {
            CarPicCacheHelper.createTable();
            CarPicCacheHelper.clearCache();
        });
    }

    /**
     * Only an intent whose data has host "car" and path "/findcar" sets mTypeId, taken from the
     * "typeid" query parameter; any other URI leaves it unchanged.
     */
    private void handleSchemeJump(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            if ((uri.getHost() != null) && (uri.getHost().equals(KEY_CAR_HOST))) {
                if (uri.getPath().equals(KEY_CAR_HOME_PATH)) {//findcar
                    mTypeId = uri.getQueryParameter("typeid");
                }
            }
        }
    }

    /**
     * onResume registers for EventBus and restores the float only while mCurTab equals 6, its
     * initial value.
     */
    public void setCurTab(int cur) {
        mCurTab = cur;
    }

    private void initView() {
        vViewPager = getView().findViewById(R.id.car_main_pager);
        vMagicIndicator = getView().findViewById(R.id.magic_indicator);
        vCommonNavBar = getView().findViewById(R.id.layout_title_part);
        // mutate() gives this view its own drawable state, so setting alpha 0 does not also change
        // other views that share the same background drawable.
        vCommonNavBar.getBackground().mutate();
        vCommonNavBar.getBackground().setAlpha(0);
        vFloatRootLayout = getView().findViewById(R.id.float_root_layout);
        // Returning false leaves the touch unconsumed, so children still receive it. compareAndSet
        // starts the count-down only on the very first touch.
        vFloatRootLayout.setOnTouchListener((v, event) -> {
            if (isFloatActivityOnTouch.compareAndSet(false, true)) {
                startCountDown();
            }
            return false;
        });
    }

    /**
     * With no mTypeId, this returns the first fragment whose arguments set isNewCar, or 0 if none
     * does. With mTypeId, it returns that typeid's position among the built tabs, or 0 if it is
     * not found.
     */
    private int getCurrentIndex(List<Fragment> mListFragments) {
        int index = 0;

        if (TextUtils.isEmpty(mTypeId)) {
            // Only buildSchemeFragment sets isNewCar, and only for the /selectcar scheme, so this
            // loop picks the first select-car tab.
            for (int i = 0; i < mListFragments.size(); i++) {
                Fragment fragment = mListFragments.get(i);
                if (fragment != null && fragment.getArguments() != null) {
                    Bundle bundle = fragment.getArguments();
                    boolean isNewCar = bundle.getBoolean("isNewCar", false);
                    if (isNewCar) {
                        return i;
                    }
                }
            }
            return index;
        }
        // Example: with mTabTypeIds ["39", "28"] and mTypeId "28", the loop stops at i = 1 and
        // returns 1.
        for (int i = 0; i < mTabTypeIds.size(); i++) {
            if (mTypeId.equals(mTabTypeIds.get(i))) {
                index = i;
                break;
            }
        }

        return index;
    }

    private void loadHomeChannelData() {
        // The empty-string prefix turns the chosen city and province ids into strings for the
        // request.
        String cityId = "" + LocationHelperWrapper.getChoseCityId();
        String provId = "" + LocationHelperWrapper.getChoseProvinceId();
        mHomeChannelServant.getHomeChannelData(cityId, provId, new NetResponseListener<List<TabinfoEntity>>() {
            @Override
            public void onResponse(int reqType, List<TabinfoEntity> data, EDataFrom from, Object tag) {
                String cachedMd5 = CarSpHelper.getCarHomeTabChannelDataMd5();
                mChannelResultMd5 = mHomeChannelServant.getResultMd5();
                LogUtil.e("tqq", "cachedMd5-->" + cachedMd5 + "///resultMd5--->" + mChannelResultMd5);
                // The tabs are rebuilt only when no MD5 is stored yet or when the stored one
                // differs from this response's. Example: stored "a1", response "a1" leaves the
                // tabs as they are; response "b2" rebuilds them.
                if (TextUtils.isEmpty(cachedMd5) || !cachedMd5.equals(mChannelResultMd5)) {
                    // When the menu is not visible, the data is stored instead and applied by
                    // onResume. A newer stored result replaces an older one.
                    if(isMenuVisible()){
                        refreshNav(data);
                    }else{
                        mChannelData = data;
                    }
                }
            }

            // Failures are ignored, so tabs already built from the cache or the default list stay
            // as they are.
            @Override
            public void onFailed(int reqType, AHError error, Object tag) {
            }

            @Override
            public void onStart(Object tag) {
            }
        });
    }

    /**
     * tag更新
     *
     * @param data
     */
    private void refreshNav(List<TabinfoEntity> data) {
        // The destroy-item flag is raised before the fragments are replaced; initTabView lowers it
        // again after updateData when the menu is visible.
        if (fragmentPagerAdapter != null) {
            fragmentPagerAdapter.setIsDestroyItem(true);
        }
        // The current tab's typeid is captured before initList clears mTabTypeIds, so initTabView
        // can select the same channel in the new list.
        if (mListFragments != null && mCurrentFragment != null) {
            int index = mListFragments.indexOf(mCurrentFragment);
            if (index >= 0 && index < mTabTypeIds.size()) {
                oldTabTypeId = mTabTypeIds.get(index);
            }
        }
        mHomeList.clear();
        mHomeList.addAll(data);
        // An empty response is replaced by the embedded default JSON. Its single channel has host
        // "car" and path "/newenergy", so it becomes one MainPageNewStyleFragment with channelid
        // 2.
        if (mHomeList.size() == 0) {
            try {
                String str = "{\"result\":[{\"name\":\"新能源\",\"logo\":\"\",\"scheme\":\"autosvideo://car/newenergy\",\"rnscheme\":\"\",\"ishide\":0,\"typeid\":39,\"hottype\":0}],\"resultmd5\":\"5413dd0164531e32b01681b55cd41675\",\"returncode\":0,\"message\":\"\"}";
                // mHomeList is reassigned here to the parsed list, not refilled in place.
                mHomeList = mHomeChannelServant.parseJsonData(str);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
        if (mHomeList.size() == 0) {
            return;
        }
        // requireActivity throws if the fragment is detached; a finishing activity skips the
        // rebuild.
        if (requireActivity().isFinishing()) {
            return;
        }

        initTabView();
        // The MD5 is stored only after the tabs are built, so a skipped rebuild is compared again
        // on the next response.
        CarSpHelper.setCarHomeTabChannelDataMd5(mChannelResultMd5);
    }

    /**
     * 获取缓存中的Tab数据
     */
    private void handleSoftCacheData() {
        // The servant is created before both loaders because the cache task reads its cache key
        // and the network request runs through it.
        if (mHomeList.size() == 0) {
            mHomeChannelServant = new HomeChannelServant(AHBaseServant.ReadCachePolicy.ReadNetOnly, true);
            // Runs on the shared AsyncTask thread pool, not the default serial AsyncTask queue.
            new DataAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            loadHomeChannelData();
        }
    }

    /**
     * 初始化切换List
     */
    private void initTabView() {
        // Every existing child fragment is removed first. commitAllowingStateLoss lets this run
        // even after the state has been saved, when a plain commit would throw.
        FragmentManager manager = getChildFragmentManager();
        //先全部删了
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fragment : fragments) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }

        initList();
        for (TabinfoEntity item : mHomeList) {
            // Used-car tabs are dropped only while the app is in audit state and the AB test asks
            // to block them.
            if (AuditStateManager.get().isInAuditState() && ABTestManager.getInstance().shouldBlockUsedCar() && isUsedCarTab(item)) {
                continue;
            }
            Fragment fragment = buildSchemeFragment(item);
            // Items whose scheme maps to no fragment are skipped entirely, so the three parallel
            // lists stay aligned but can be shorter than mHomeList.
            if (fragment != null) {
                // New pages start hidden; the selected one is marked visible in onResume.
                fragment.setUserVisibleHint(false);

                mListFragments.add(fragment);
                mTitles.add(item.getKey());
                mTabTypeIds.add(item.getTypeid());
            }
        }
        // On foldables every page is kept alive offscreen, so switching tabs does not recreate
        // their views.
        if (AHPadAdaptUtil.isFoldable(getActivity())) {
            vViewPager.setOffscreenPageLimit(mListFragments.size());
        }

        // The first build creates the adapter. Later builds update it in place, and only when the
        // menu is visible.
        if (vViewPager.getAdapter() == null) {
            fragmentPagerAdapter = new CarHomeFragmentPagerAdapter(manager, mListFragments, mTitles);
            vViewPager.setAdapter(fragmentPagerAdapter);
        } else {
            if (isMenuVisible()) {
                if (fragmentPagerAdapter != null) {
                    fragmentPagerAdapter.updateData(mListFragments, mTitles);
                    fragmentPagerAdapter.setIsDestroyItem(false);
                    isViewPagerRefresh = true;
                }
            }
        }
        if (isViewPagerRefresh) {
            int index = 0;
            // The reselect index is the old typeid's position among the built tabs. It defaults to 0 when
            // the old typeid is empty or not found.
            if (!TextUtils.isEmpty(oldTabTypeId)) {
                for (int i = 0; i < mTabTypeIds.size(); i++) {
                    if (oldTabTypeId.equals(mTabTypeIds.get(i))) {
                        index = i;
                        break;
                    }
                }
            }
            // Example: old typeid "28" with new ids ["39", "28"] selects index 1; an old typeid
            // that is missing falls back to 0.
            vViewPager.setCurrentItem(index, true);
            // The bound check avoids an out-of-range get when the rebuilt list is shorter than the
            // index.
            if (index < mListFragments.size()) {
                mCurrentFragment = mListFragments.get(index);
            }
        } else {
            int currentIndex = getCurrentIndex(mListFragments);
            vViewPager.setCurrentItem(currentIndex, true);
            // mCurrentFragment is set here for the first build. After that, rebuilds and
            // onPageSelected change it.
            mCurrentFragment = mListFragments.get(currentIndex);
            // Index 0 is recorded directly when the first build lands on the first tab.
            if (currentIndex == 0) {
                recordTabPv(0);
            }
        }
        setMagicIndicator();
    }

    private void setMagicIndicator() {
        // A new navigator is built on every tab build. Its adapter reads mTitles at call time, so
        // the count follows the current titles.
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return EmptyUtil.isEmpty(mTitles) ? 0 : mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView clipPagerTitleView = new ScaleTransitionPagerTitleView(context);
                final String title = mTitles.get(index);
                clipPagerTitleView.mTextView.setText(title);
                // Tapping a title moves the pager there; the page listener below then updates the
                // indicator and the current fragment.
                clipPagerTitleView.setOnClickListener(v -> {
                    vViewPager.setCurrentItem(index);
                });
                //设置不显示指示器
                clipPagerTitleView.setStyle(false);
                clipPagerTitleView.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                clipPagerTitleView.setScale(1.6f);
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means the strip draws no indicator line under the titles.
                return null;
            }
        });
        //设置让指示器跟随底部fragment的切换
        vMagicIndicator.setNavigator(commonNavigator);
        vMagicIndicator.onPageSelected(mCurrentIndex);
        //设置让显示的fragment随指示器高亮tab切换
        vViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                vMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                vMagicIndicator.onPageSelected(position);
                mCurrentIndex = position;
                // mCurrentFragment follows the selected page, so a later rebuild or onResume acts
                // on the tab the user is viewing.
                mCurrentFragment = mListFragments.get(position);
                //统计
                CarStatisticUtils.carTopNavigationClick(mCurrentIndex == 0 ? "1" : "2");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                vMagicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The indicator is configured and then hidden, so only the pages themselves are visible.
        vMagicIndicator.setVisibility(View.GONE);
        int statusBarHeight = getStatusNotchProperty().getNotchStatusHeight();
        // Example: a 72 px status area and 10 dp at density 3 (30 px) give a top margin of 102 px
        // for the navigation bar.
        int statusBarTopMargin = statusBarHeight + ScreenUtils.dpToPxInt(getActivity(), 10);
        MarginLayoutParams rlp = (MarginLayoutParams) vCommonNavBar.getLayoutParams();
        rlp.setMargins(0, statusBarTopMargin, 0, 0);
        vCommonNavBar.setLayoutParams(rlp);
        //FloatingView的topMargin
        MarginLayoutParams magnetFloatingViewParams = (MarginLayoutParams) vFloatRootLayout.getLayoutParams();
        // The float root starts just below the status or notch area, without the extra 10 dp used
        // for the bar.
        magnetFloatingViewParams.setMargins(0, statusBarHeight, 0, 0);
        vFloatRootLayout.setLayoutParams(magnetFloatingViewParams);
    }


    public void toggle_bar(final boolean show) {
    }

    private boolean isUsedCarTab(TabinfoEntity item) {
        // A null item or any other typeid returns false.
        return item != null && TAB_TYPE_USED_CAR.equals(item.getTypeid());
    }

    /**
     * The null checks matter because onDestroy sets mListFragments and mTitles to null; this
     * method recreates them.
     */
    private void initList() {
        if (mTitles == null) {
            mTitles = new ArrayList<String>();
        } else {
            mTitles.clear();
        }
        if (mListFragments == null) {
            mListFragments = new ArrayList<Fragment>();
        } else {
            mListFragments.clear();
        }
        mTabTypeIds.clear();
    }

    private Fragment buildSchemeFragment(TabinfoEntity item) {
        Uri uri = Uri.parse(item.getScheme());
        Fragment fragment = null;
        if (uri != null) {
            if (uri.getHost() != null) {
                if (uri.getHost().equals(KEY_CAR_HOST)) {//car
                    String path = uri.getPath();
                    switch (path) {
                        case KEY_NEWENERGY_PATH:
                            Bundle bundleNew = new Bundle();
                            bundleNew.putInt(CHANNELID, 2);
                            fragment = new MainPageNewStyleFragment();
                            fragment.setArguments(bundleNew);
                            break;
                        case KEY_SELECTCAR_PATH:
                            Bundle bundle = new Bundle();
                            bundle.putInt(CHANNELID, 1);
                            bundle.putBoolean("isNewCar", true);
                            fragment = new MainPageNewStyleFragment();
                            fragment.setArguments(bundle);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return fragment;
    }

    /**
     * Reads the saved channel JSON in the background, using the servant's cache key. It falls back
     * to the embedded default when the cache is empty, then builds the tabs on the main thread.
     */
    class DataAsyncTask extends AsyncTask<Void, Integer, List<TabinfoEntity>> {
        @Override
        protected List<TabinfoEntity> doInBackground(Void... params) {
            List<TabinfoEntity> list = new ArrayList<TabinfoEntity>();
            try {
                String str = AHCache.readCache(mHomeChannelServant.getCacheKey());
                if (TextUtils.isEmpty(str)) {
                    str = "{\"result\":[{\"name\":\"新能源\",\"logo\":\"\",\"scheme\":\"autosvideo://car/newenergy\",\"rnscheme\":\"\",\"ishide\":0,\"typeid\":39,\"hottype\":0}],\"resultmd5\":\"5413dd0164531e32b01681b55cd41675\",\"returncode\":0,\"message\":\"\"}";
                    list = mHomeChannelServant.parseJsonData(str);
                    mChannelResultMd5 = mHomeChannelServant.getResultMd5();
                } else {
                    list = mHomeChannelServant.parseJsonData(str);
                    mChannelResultMd5 = mHomeChannelServant.getResultMd5();
                }
            } catch (Exception ex) {
                LogUtil.i(TAG, ex.toString());
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<TabinfoEntity> result) {
            // If the network callback has already filled mHomeList, this cache result is
            // discarded.
            if (mHomeList.size() > 0) {
                return;
            }
            mHomeList.addAll(result);
            if (mHomeList.size() == 0) {
                try {
                    String str = "{\"result\":[{\"name\":\"新能源\",\"logo\":\"\",\"scheme\":\"autosvideo://car/newenergy\",\"rnscheme\":\"\",\"ishide\":0,\"typeid\":39,\"hottype\":0}],\"resultmd5\":\"5413dd0164531e32b01681b55cd41675\",\"returncode\":0,\"message\":\"\"}";
                    mHomeList = mHomeChannelServant.parseJsonData(str);
                    mChannelResultMd5 = mHomeChannelServant.getResultMd5();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
            if (mHomeList.size() == 0) {
                return;
            }
            // Stops when the fragment has been detached while the task was running, because
            // initTabView needs the view and the child fragment manager.
            if ((getActivity() == null) || (!CarProductFragment.this.isAdded())) {
                return;
            }

            initTabView();
            CarSpHelper.setCarHomeTabChannelDataMd5(mChannelResultMd5);
        }
    }

    /**
     * Static, so the registered callback does not keep a fragment instance alive.
     */
    public static class MyCacheManager implements ComponentCallbacks2 {
        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
            // Clears the image pipeline's memory caches and asks for a garbage collection. Any
            // exception is caught and dropped.
            try {
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                System.gc();
                System.runFinalization();
            } catch (Exception e) {

            }
        }

        @Override
        public void onTrimMemory(int level) {
            // Only TRIM_MEMORY_MODERATE and higher levels clear caches. Example:
            // TRIM_MEMORY_RUNNING_LOW (10) is ignored, and TRIM_MEMORY_COMPLETE (80) clears them.
            if (level >= TRIM_MEMORY_MODERATE) {
                try {
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                    System.gc();
                    System.runFinalization();
                } catch (Exception e) {

                }
            }
        }
    }


    private void recordTabPv(int index) {
    }


    public static final String AUTOHOME_CAR_FLOAT_VIEW_HIDE_ACTION = "autohome_car_float_view_hide_action";

    private void initFloat() {
        // When the manager reports that no float should be shown, any float in the root layout is
        // dismissed and nothing is created.
        if (!FloatingCarLibActivityManager.get().isShowFloat()) {
            FloatWindow.INSTANCE.dismissCarLibActivityFloat(getView().findViewById(R.id.float_root_layout));
            return;
        }
        floatingCountDownManager = FloatWindow.INSTANCE.showCarLibActivityFloat(getView().findViewById(R.id.float_root_layout), new MagnetViewListener() {
            @Override
            public void onRemove(MagnetFloatingView floatingView) {
                FloatWindow.INSTANCE.dismissCoutDownFloat(CarProductFragment.this.getView().findViewById(R.id.float_root_layout));
            }

            @Override
            public void onClick(MagnetFloatingView floatingView) {
                // Rapid repeated clicks are ignored. A logged-out user is sent to login instead of
                // the activity.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (floatingView != null && floatingView instanceof CarLibActivityFloatingView) {


                    if (!UserHelper.getInstance().isLogin()) {
                        SchemeUtils.Companion.openSchemeActivity(CarProductFragment.this.getActivity(), "autosvideo://login");
                        return;
                    }

                    //悬浮窗统计点击要发23735

                    if (floatingCountDownManager.isCountDownFinish()) {

                        FloatingCarLibActivityManager.get().statisticalClick("23735");

                        FloatingCarLibActivityManager.get().remove();

                        FloatWindow.INSTANCE.dismissCarLibActivityFloat(CarProductFragment.this.getView().findViewById(R.id.float_root_layout));

                        SchemeUtils.Companion.openSchemeActivity(CarProductFragment.this.getActivity(), "autosvideo://main/home?tabtype=game&pvareaid=6853647");
                    }


                }


            }
        }, false, false);
        // The manager returned by showCarLibActivityFloat is kept so stopCountDown and
        // startCountDown can reach it later.
        floatingCountDownManager.show(getView().findViewById(R.id.float_root_layout));
    }

    private void stopCountDown() {
        // Does nothing when no float was created or its view is gone.
        if (floatingCountDownManager != null && floatingCountDownManager.getView() != null) {
            floatingCountDownManager.stopCountDown();
        }
    }

    private void startCountDown() {
        // The count-down resumes only while the manager still wants the float shown and a float
        // view exists.
        if (!FloatingCarLibActivityManager.get().isShowFloat()) {
            return;
        }

        if (floatingCountDownManager != null && floatingCountDownManager.getView() != null) {
            floatingCountDownManager.startCountDown();
        }
    }

    /**
     * Kept so onPause can cancel a task initialization that is still pending.
     */
    VideoPlayTimingManager.TaskInitCallBack taskInitCallBack;

    private void restarFloatingCarLibActivity() {

        // If the activity data is not ready yet, the float is shown from taskInit's callback.
        // Otherwise it is shown right away. Either path restarts the count-down only if the user
        // has already touched the float area.
        if (!VideoPlayTimingManager.INSTANCE.isDownloadedViewCarActivity()) {
            taskInitCallBack = new VideoPlayTimingManager.TaskInitCallBack() {
                @Override
                public void callback() {

                    // A callback cancelled by onPause returns before touching the view.
                    if (isCancel()) return;
                    initFloat();
                    if (isFloatActivityOnTouch.get()) {
                        startCountDown();
                    }
                }
            };
            VideoPlayTimingManager.INSTANCE.taskInit(taskInitCallBack);
        } else {
            initFloat();
            if (isFloatActivityOnTouch.get()) {
                startCountDown();
            }
        }
    }

    /**
     * Delivered on the main thread. The timing state is cleared with the event's login flag, and
     * the float is rebuilt only while the manager holds a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusCarLibActivityBean event) {

        VideoPlayTimingManager.INSTANCE.activityClear(event.isLogin());

        if (FloatingCarLibActivityManager.get().getView() != null) {
            restarFloatingCarLibActivity();
        }
    }

    private int mCurTab = 6;

    @Override
    public void onResume() {
        try {
            // The field is cleared before the rebuild, so held data is applied once even if
            // refreshNav throws; such exceptions are dropped.
            if (mChannelData != null) {
                List<TabinfoEntity> data = mChannelData;
                mChannelData = null;
                refreshNav(data);
            }
        } catch (Exception e) {

        }
        super.onResume();
        if (mCurTab == 6) {
            // The isRegistered check avoids registering twice, which EventBus rejects with an
            // exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            restarFloatingCarLibActivity();
        }

        if (mCurrentFragment != null) {
            // Marks the selected tab visible, balancing the false hint given to each new fragment
            // in initTabView.
            mCurrentFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancelling lets a late taskInit callback see isCancel and skip showing the float while
        // paused.
        if (taskInitCallBack != null) {
            taskInitCallBack.cancel();
            taskInitCallBack = null;
        }

        // Undoes the onResume registration, so events are received only while resumed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopCountDown();
    }

    @Override
    public void onDestroy() {
        // The lists are cleared and nulled here; initList recreates them if another build runs.
        if (mListFragments != null) {
            mListFragments.clear();
            mListFragments = null;
        }
        if (mTitles != null) {
            mTitles.clear();
            mTitles = null;
        }
        super.onDestroy();
        // Pairs with the registration in onCreate. getActivity is still set at this point in the
        // lifecycle.
        getActivity().unregisterComponentCallbacks(cacheManeger);
        cacheManeger = null;
    }


    /**
     * Returns null before onViewCreated has run initView.
     */
    public AHCommonNavigationBar getNavBar() {
        return vCommonNavBar;
    }


}
