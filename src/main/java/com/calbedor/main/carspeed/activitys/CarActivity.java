/*
 * Builds the car home screen as a ViewPager of channel tabs whose list comes from two sources. One
 * is a cached copy parsed in DataAsyncTask; the other is a network request through
 * HomeChannelServant; a built-in JSON literal is used when a source yields nothing. onCreate reads
 * an optional typeid from the launch URI, then after the pager is set up starts both loads. The
 * cached copy builds the tabs only while none exist, and a network list rebuilds them only when
 * its md5 differs from the one saved in CarSpHelper; network results that arrive before the view
 * is marked created are held in mChannelData until onResume. A registered ComponentCallbacks2
 * clears the Fresco image pipeline's memory caches under memory pressure.
 */
package com.calbedor.main.carspeed.activitys;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commontools.android.concurrent.AHThreadPoolExecutor;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.abtest.ABTestManager;
import com.calbedor.main.carspeed.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.carspeed.adapter.comm.CarHomeFragmentPagerAdapter;
import com.calbedor.main.carspeed.bean.TabinfoEntity;
import com.calbedor.main.carspeed.fragment.mainpagenew.view.MainPageNewStyleFragment;
import com.calbedor.main.carspeed.servant.HomeChannelServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.storage.CarPicCacheHelper;
import com.calbedor.main.carspeed.storage.utils.CarSpHelper;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.TimeStatisUtils;
import com.calbedor.main.carspeed.util.pv.PVFindCarHomeUtils;
import com.calbedor.mainlib.business.audit.AuditStateManager;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.net.cache.AHCache;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.uikit.tabbar.AHViewPagerTabBar;
import com.calbedor.uikit.utils.LogUtil;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.util.ArrayList;
import java.util.List;

public class CarActivity extends CarBaseFragmentActivity {
    /**
     * Host and path values matched against the launch intent's URI in handleSchemeJump and against
     * each tab's scheme in buildSchemeFragment.
     */
    public static final String KEY_CAR_HOST = "car";
    public static final String KEY_CAR_HOME_PATH = "/findcar";
    public static final String KEY_NEWENERGY_PATH = "/newenergy";
    public static final String KEY_SELECTCAR_PATH = "/selectcar";
    /**
     * Argument key for the channel number that buildSchemeFragment puts into each fragment's
     * Bundle: 1 for the select-car tab, 2 for the new-energy tab.
     */
    public static final String CHANNELID = "channelid";
    public static final String AUTOHOME_CAR_FLOAT_VIEW_HIDE_ACTION = "autohome_car_float_view_hide_action";

    private static final String KEY_USERDCAR_HOST = "usedcar";

    private static final String KEY_INSIDE_BROWSER_WK_HOST = "insidebrowserwk";

    public static final String KEY_CUSTOMBROWSER_PATH = "/custombrowser";

    private MyCacheManager cacheManeger;

    private static final long SEARCH_ANIMATION_DURATION = 200;
    public static final String TAG = "CarActivity";
    /**
     * Compared with TabinfoEntity.getTypeid() values; isUsedCarTab uses TAB_TYPE_USED_CAR to find
     * the tab that the audit and AB-test check may hide.
     */
    public static final String TAB_TYPE_SELECT_CAR = "28";
    public static final String TAB_TYPE_USED_CAR = "38";
    public static final String TAB_TYPE_SPECIAL_CAR = "40";
    private CarHomeFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * mListFragments, mTitles and mTabTypeIds are parallel lists filled together in initTabView,
     * so one index names the same tab in all three.
     */
    private List<Fragment> mListFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    /**
     * Raw channel list behind the current tabs; while it is empty, no tab set has been built yet,
     * which is what handleSoftCacheData and DataAsyncTask test.
     */
    private List<TabinfoEntity> mHomeList = new ArrayList<>();
    private List<String> mTabTypeIds = new ArrayList<>();
    private ViewPager vViewPager;
    private AHViewPagerTabBar vTabs;

    /**
     * Typeid of the tab on screen just before a rebuild, so initTabView can select the same
     * channel again afterwards.
     */
    private String oldTabTypeId = "";
    /**
     * Typeid from the launch URI; when set, getCurrentIndex opens on the tab with that typeid.
     */
    private String mTypeId;
    private String mChannelResultMd5;
    /**
     * Network result held back because the view was not yet created; onResume applies it and
     * clears it.
     */
    private List<TabinfoEntity> mChannelData;

    /**
     * Updated in onPageSelected and after each build; refreshNav uses its index to find the typeid
     * to restore.
     */
    private Fragment mCurrentFragment;

    /**
     * Set once the adapter has been updated in place; while true, initTabView restores the
     * previous tab instead of choosing the launch tab.
     */
    private boolean isViewPagerRefresh = false;

    private HomeChannelServant mHomeChannelServant;

    /**
     * The cache manager is created here so that it exists when onCreate registers it.
     */
    public CarActivity() {
        super();
        cacheManeger = new MyCacheManager();
    }

    /**
     * A static nested class keeps no reference to the activity, so the registered callback does
     * not hold the activity itself.
     */
    public static class MyCacheManager implements ComponentCallbacks2 {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
            try {
                // Drops in-memory image caches, then asks for a GC and finalization; any exception
                // is swallowed so the memory callback never throws.
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                System.gc();
                System.runFinalization();
            } catch (Exception e) {
            }
        }

        @Override
        public void onTrimMemory(int level) {
            // TRIM_MEMORY_MODERATE is 60, so MODERATE (60) and COMPLETE (80) clear the caches,
            // while RUNNING_LOW (10) or UI_HIDDEN (20) leave them.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null means no saved fragment state is restored, so the tabs are always rebuilt
        // from the channel list.
        super.onCreate(null);
        // Starts the timing that onWindowFocusChanged later records.
        TimeStatisUtils.init();
        // Paired with unregisterComponentCallbacks in onDestroy.
        registerComponentCallbacks(cacheManeger);
        setContentView(R.layout.car_main);

        // Runs before any tabs exist, so mTypeId is ready when getCurrentIndex first picks the
        // starting tab.
        if (getIntent() != null)
            handleSchemeJump(getIntent());

        initView();

        // Posting to the pager defers both loads until after onCreate returns, once initView has
        // found the views that initTabView needs.
        vViewPager.post(() -> {
            handleSoftCacheData();
            handleCarPicHttpCache();
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AHPadAdaptUtil.isPhone(this)) {
        }
    }




    /**
     * The table is created before clearing, so the clear runs against an existing table; both
     * steps run off the main thread.
     */
    private void handleCarPicHttpCache() {
        AHThreadPoolExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CarPicCacheHelper.createTable();
                CarPicCacheHelper.clearCache();
            }
        });
    }

    /**
     * Example: a URI with host "car", path "/findcar" and query typeid=28 sets mTypeId to "28";
     * any other host or path leaves mTypeId unset.
     */
    private void handleSchemeJump(Intent intent) {
        Uri data = intent.getData();

        if (data != null) {
            if (data.getHost() != null && data.getHost().equals(KEY_CAR_HOST)) {
                if (data.getPath().equals(KEY_CAR_HOME_PATH)) {
                    mTypeId = data.getQueryParameter("typeid");
                }
            }
        }
    }

    private void initView() {
        vViewPager = (ViewPager) findViewById(R.id.car_main_pager);
        vTabs = (AHViewPagerTabBar) findViewById(R.id.magic_indicator);
        vTabs.setStyle(1);
        vTabs.setBackground(null);

    }

    /**
     * Without a typeid, returns the first fragment flagged isNewCar (the select-car tab); with
     * one, returns the index of the matching entry in mTabTypeIds. With no match it returns 0,
     * e.g. ids ["39","28"] and mTypeId "28" give 1, while "40" gives 0.
     */
    private int getCurrentIndex(List<Fragment> listFragments) {
        int index = 0;
        if (TextUtils.isEmpty(mTypeId)) {
            for (int i = 0; i < listFragments.size(); i++) {
                Fragment fragment = listFragments.get(i);
                if (fragment != null && fragment.getArguments() != null) {
                    if (fragment.getArguments().getBoolean("isNewCar", false)) {
                        index = i;
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < mTabTypeIds.size(); i++) {
                if (mTypeId.equals(mTabTypeIds.get(i))) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private void loadHomeChannelData() {
        // The chosen city and province ids are sent as strings.
        String cityId = String.valueOf(LocationHelperWrapper.getChoseCityId());
        String provinceId = String.valueOf(LocationHelperWrapper.getChoseProvinceId());
        mHomeChannelServant.getHomeChannelData(cityId, provinceId, new NetResponseListener<List<TabinfoEntity>>() {
            @Override
            public void onStart(Object tag) {

            }

            @Override
            public void onResponse(int MojorKey, List<TabinfoEntity> responseEntity, EDataFrom dataFrom, Object Tag) {
                // Example: stored md5 "abc" and response md5 "abc" leave the tabs untouched; an
                // empty stored value or a different md5 applies the response.
                String cachedMd5 = CarSpHelper.getCarHomeTabChannelDataMd5();
                mChannelResultMd5 = mHomeChannelServant.getResultMd5();
                LogUtil.e("tqq", "cachedMd5-->" + cachedMd5 + "///" + "resultMd5--->" + mChannelResultMd5);
                if (TextUtils.isEmpty(cachedMd5) || !cachedMd5.equals(mChannelResultMd5)) {
                    // isViewCreated comes from the base class; until it is true the list waits in
                    // mChannelData for onResume.
                    if (isViewCreated) {
                        refreshNav(responseEntity);
                    } else {
                        mChannelData = responseEntity;
                    }
                }
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object tag) {

            }
        });
    }

    private void refreshNav(List<TabinfoEntity> list) {
        if (fragmentPagerAdapter != null) {
            // Paired with setIsDestroyItem(false) after the adapter is updated in initTabView.
            fragmentPagerAdapter.setIsDestroyItem(true);
        }
        // Reads the current tab's typeid before initList clears mTabTypeIds, so initTabView can
        // reselect it.
        if (mListFragments != null && mCurrentFragment != null) {
            int currentPosition = mListFragments.indexOf(mCurrentFragment);
            if (currentPosition >= 0 && currentPosition < mTabTypeIds.size()) {
                oldTabTypeId = mTabTypeIds.get(currentPosition);
            }
        }

        mHomeList.clear();
        mHomeList.addAll(list);

        // An empty response is replaced by the built-in JSON literal, a single entry with scheme
        // path /newenergy and typeid 39; if parsing fails the list stays empty and the method
        // returns.
        if (mHomeList.size() == 0) {
            try {
                mHomeList = mHomeChannelServant.parseJsonData("{\"result\":[{\"name\":\"\u65b0\u80fd\u6e90\",\"logo\":\"\",\"scheme\":\"autosvideo://car/newenergy\",\"rnscheme\":\"\",\"ishide\":0,\"typeid\":39,\"hottype\":0}],\"resultmd5\":\"5413dd0164531e32b01681b55cd41675\",\"returncode\":0,\"message\":\"\"}");
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
        if (mHomeList.size() == 0) {
            return;
        }
        // Skips fragment transactions on an activity that is closing.
        if (isFinishing()) {
            return;
        }
        initTabView();
        // The md5 is saved only after the tabs are built, so a response that returns early will
        // still be applied next time.
        CarSpHelper.setCarHomeTabChannelDataMd5(mChannelResultMd5);
    }

    /**
     * Runs only while no tabs are loaded. The servant reads only from the network; the cached copy
     * is parsed separately on the AsyncTask thread pool, so both sources can arrive; the cached
     * copy rebuilds the tabs only if the network list has not already done so.
     */
    private void handleSoftCacheData() {
        // The servant is created here before DataAsyncTask and loadHomeChannelData use it, so it
        // must run before either.
        if (mHomeList.size() == 0) {
            mHomeChannelServant = new HomeChannelServant(AHBaseServant.ReadCachePolicy.ReadNetOnly, true);
            new DataAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            loadHomeChannelData();
        }
    }

    private void initTabView() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Every fragment left in the manager is removed; commitAllowingStateLoss lets this run
        // from async callbacks even after state has been saved.
        List<Fragment> fragmentList = fragmentManager.getFragments();

        for (Fragment fragment : fragmentList) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        initList();

        for (TabinfoEntity item : mHomeList) {
            // The used-car tab is left out only when the audit state and the AB test both ask for
            // it.
            if (AuditStateManager.get().isInAuditState() && ABTestManager.getInstance().shouldBlockUsedCar() && isUsedCarTab(item)) {
                continue;
            }
            // Entries whose scheme is not host "car" with path /newenergy or /selectcar give null
            // and are dropped, keeping titles and typeids aligned with the fragments.
            Fragment fragment = buildSchemeFragment(item);
            if (fragment != null) {
                fragment.setUserVisibleHint(false);
                mListFragments.add(fragment);
                mTitles.add(item.getKey());
                mTabTypeIds.add(item.getTypeid());
            }
        }
        // On foldable devices every page stays alive off screen.
        if (AHPadAdaptUtil.isFoldable(getBaseContext()))
            vViewPager.setOffscreenPageLimit(mListFragments.size());

        // The first build creates the adapter; later builds swap the data into the existing
        // adapter, but only once the view is created.
        if (vViewPager.getAdapter() == null) {
            fragmentPagerAdapter = new CarHomeFragmentPagerAdapter(fragmentManager, mListFragments, mTitles);
            vViewPager.setAdapter(fragmentPagerAdapter);
        } else {
            if (isViewCreated && fragmentPagerAdapter != null) {
                fragmentPagerAdapter.updateData(mListFragments, mTitles);
                fragmentPagerAdapter.setIsDestroyItem(false);
                isViewPagerRefresh = true;
            }
        }

        vTabs.setViewPager(vViewPager);
        vTabs.setIsCenterMode(false);
        // Each page change updates mCurrentFragment and logs a page view for that position.
        vTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentFragment = mListFragments.get(position);
                String title = mTitles.get(position);
                recordTabPv(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Example: oldTabTypeId "28" with new ids ["39","28"] selects 1; an empty or missing id
        // selects 0.
        if (isViewPagerRefresh) {
            int targetPosition = 0;
            if (!TextUtils.isEmpty(oldTabTypeId)) {
                for (int i = 0; i < mTabTypeIds.size(); i++) {
                    if (oldTabTypeId.equals(mTabTypeIds.get(i))) {
                        targetPosition = i;
                        break;
                    }
                }
            }
            vViewPager.setCurrentItem(targetPosition, true);
            if (targetPosition < mListFragments.size()) {
                mCurrentFragment = mListFragments.get(targetPosition);
            }
        } else {
            // On the first build the pager already sits at 0, so selecting 0 raises no
            // onPageSelected; the page view is then logged here directly.
            int currentIndex = getCurrentIndex(mListFragments);
            vViewPager.setCurrentItem(currentIndex, true);
            mCurrentFragment = mListFragments.get(currentIndex);

            if (currentIndex == 0) {
                recordTabPv(0);
            }
        }
    }

    private boolean isUsedCarTab(TabinfoEntity item) {
        return item != null && TAB_TYPE_USED_CAR.equals(item.getTypeid());
    }

    /**
     * Maps a position to a fixed type: 0 to "28", 1 to "39", 2 to "38", 3 to "40"; any other
     * position keeps the default "28".
     */
    private void recordTabPv(int position) {
        String type = "28";
        switch (position) {
            case 0:
                type = "28";
                break;
            case 1:
                type = "39";
                break;
            case 2:
                type = "38";
                break;
            case 3:
                type = "40";
                break;
        }
        PVFindCarHomeUtils.pvHomeNavClick(type);
    }

    /**
     * Recreates the lists if onDestroy set them to null, otherwise empties them; mTabTypeIds is
     * always cleared.
     */
    private void initList() {
        if (mTitles == null) {
            mTitles = new ArrayList<>();
        } else {
            mTitles.clear();
        }
        if (mListFragments == null) {
            mListFragments = new ArrayList<>();
        } else {
            mListFragments.clear();
        }
        mTabTypeIds.clear();
    }

    private Fragment buildSchemeFragment(TabinfoEntity value) {
        Fragment fragment = null;
        Uri uri = Uri.parse(value.getScheme());
        if (uri != null) {
            if (uri.getHost() != null && uri.getHost().equals(KEY_CAR_HOST)) {
                switch (uri.getPath()) {
                    case KEY_NEWENERGY_PATH: {
                        Bundle bundle = new Bundle();
                        bundle.putInt(CHANNELID, 2);
                        fragment = new MainPageNewStyleFragment();
                        fragment.setArguments(bundle);
                    }
                    break;
                    case KEY_SELECTCAR_PATH: {
                        Bundle bundle = new Bundle();
                        bundle.putInt(CHANNELID, 1);
                        bundle.putBoolean("isNewCar", true);
                        fragment = new MainPageNewStyleFragment();
                        fragment.setArguments(bundle);
                    }
                    break;
                    default:
                        break;
                }
            }
        }
        return fragment;
    }

    @Override
    public void onResume() {
        try {
            // The held list is cleared before refreshNav runs, so if the refresh throws, it is not
            // retried on the next resume; exceptions are swallowed.
            if (mChannelData != null) {
                List<TabinfoEntity> channelData = mChannelData;
                mChannelData = null;
                refreshNav(channelData);
            }
        } catch (Exception e) {
        }
        super.onResume();
        setUIVisiable(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setUIVisiable(false);
        sendBroadcastHideFloatView();
    }

    @Override
    public void onSkinChangedFragmentActivity() {
    }

    private void tab_ll_right(final boolean showErrorData) {
    }

    private void sendBroadcastHideFloatView() {
    }

    private void setUIVisiable(boolean t) {
        if (mCurrentFragment == null)
            return;
    }


    @Override
    public void onBackPressed() {
        // The base class's listener consumes Back when it returns true; otherwise the default
        // handling runs.
        if (mOnBackPressedListener != null && mOnBackPressedListener.onBackPressed()) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The lists are released here; initList would recreate them if initTabView ran again.
        if (mListFragments != null) {
            mListFragments.clear();
            mListFragments = null;
        }

        if (mTitles != null) {
            mTitles.clear();
            mTitles = null;
        }
        super.onDestroy();
        // Unregisters the callback that onCreate registered, then drops the reference.
        unregisterComponentCallbacks(cacheManeger);
        cacheManeger = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int currentItem = vViewPager.getCurrentItem();
        // The index is checked against the list size before the fragment is read.
        if (currentItem < mListFragments.size()) {
            Fragment fragment = mListFragments.get(currentItem);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Records the time when the window first gains focus, measured from
            // TimeStatisUtils.init in onCreate.
            TimeStatisUtils.recordTimes(this.getClass());
        }
    }


    /**
     * An inner class, so it reads and writes the activity's fields; onPostExecute runs on the main
     * thread where the tabs are built.
     */
    class DataAsyncTask extends AsyncTask<Void, Integer, List<TabinfoEntity>> {

        @Override
        protected List<TabinfoEntity> doInBackground(Void... voids) {
            List<TabinfoEntity> listTabinfoEntities = new ArrayList<>();
            try {
                // An empty cache under the servant's key falls back to the built-in JSON literal;
                // the md5 is read from the servant after each parse.
                if (TextUtils.isEmpty(AHCache.readCache(mHomeChannelServant.getCacheKey()))) {
                    listTabinfoEntities = mHomeChannelServant.parseJsonData("{\"result\":[{\"name\":\"\u65b0\u80fd\u6e90\",\"logo\":\"\",\"scheme\":\"autosvideo://car/newenergy\",\"rnscheme\":\"\",\"ishide\":0,\"typeid\":39,\"hottype\":0}],\"resultmd5\":\"5413dd0164531e32b01681b55cd41675\",\"returncode\":0,\"message\":\"\"}");
                    mChannelResultMd5 = mHomeChannelServant.getResultMd5();
                } else {
                    listTabinfoEntities = mHomeChannelServant.parseJsonData(AHCache.readCache(mHomeChannelServant.getCacheKey()));
                    mChannelResultMd5 = mHomeChannelServant.getResultMd5();
                }

            } catch (Exception e) {
                // Any failure is logged and the empty list is returned, which onPostExecute then
                // replaces with the built-in literal.
                LogUtil.i(TAG, e.toString());
            }

            return listTabinfoEntities;
        }

        @Override
        protected void onPostExecute(List<TabinfoEntity> list) {
            // If the network list has already built tabs, the cached copy is discarded.
            if (mHomeList.size() != 0) {
                return;
            }
            mHomeList.addAll(list);
            // A cached list that parsed to nothing is replaced by the built-in literal, with its
            // md5 taken from the servant.
            if (mHomeList.size() == 0) {
                try {
                    mHomeList = mHomeChannelServant.parseJsonData("{\"result\":[{\"name\":\"\u65b0\u80fd\u6e90\",\"logo\":\"\",\"scheme\":\"autosvideo://car/newenergy\",\"rnscheme\":\"\",\"ishide\":0,\"typeid\":39,\"hottype\":0}],\"resultmd5\":\"5413dd0164531e32b01681b55cd41675\",\"returncode\":0,\"message\":\"\"}");
                    mChannelResultMd5 = mHomeChannelServant.getResultMd5();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
            if (mHomeList.size() == 0) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            initTabView();
            // As in refreshNav, the md5 is saved only after initTabView has run.
            CarSpHelper.setCarHomeTabChannelDataMd5(mChannelResultMd5);
        }
    }


    @Override
    protected List<String> onAddPlugins() {
        return new ArrayList<String>();
    }

    public void toggle_bar(final boolean bOpen) {
    }


    @Override
    protected boolean enableHookApplicationAssetManagerBeforeAndroidN() {
        return true;
    }
}
