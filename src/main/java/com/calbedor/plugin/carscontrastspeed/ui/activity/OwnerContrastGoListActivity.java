/*
 * Hosts a tabbed page for one car series. It reads the series id and options from the launch
 * intent or from a carcompare/paramcontrast link, requests the series' channel list, and turns
 * each channel into a fragment in a ViewPager with a MagicIndicator tab bar. Channels of type 5
 * become the parameter-config page, type 4 a browser fragment, and car/custombrowser schemes a
 * webview fragment; channels that yield no fragment are dropped. The field index tracks the shown
 * tab and drives the top bar, screen orientation, statistics and the floating-ball click. A
 * floating countdown ball is set up on each resume and stopped on pause, while a GYErrorLayout
 * covers the page during loading or after a failure and retries on request.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.lib.integral.VideoPlayTimingManager;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.lib.util.RouterUtil;
import com.calbedor.lib.util.SchemeUtils;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.floatwindow.FloatWindow;
import com.calbedor.lib.view.floatwindow.floatingview.CarLibActivityFloatingView;
import com.calbedor.lib.view.floatwindow.floatingview.FloatingCarLibActivityManager;
import com.calbedor.lib.view.floatwindow.floatingview.MagnetFloatingView;
import com.calbedor.lib.view.floatwindow.floatingview.MagnetViewListener;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.webview.CarBrowserFragment;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.ConfigChannelEntity;
import com.calbedor.plugin.carscontrastspeed.rn.adapter.CommMemoryFragmentPagerAdapter;
import com.calbedor.plugin.carscontrastspeed.servant.ConfigChannelServant;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.OwnerContrastPageFragment;
import com.calbedor.plugin.carscontrastspeed.utils.FragmentFactoryUtil;
import com.calbedor.plugin.carscontrastspeed.utils.RequestUtil;
import com.calbedor.plugin.carscontrastspeed.utils.StringUtil;
import com.calbedor.svideo.ui.magicindicator.MagicIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.indicators.CustomerCommonPagerIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.calbedor.uikit.view.AHBadgeView;
import com.calmeria.architecture.ui.page.BaseActivity;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class OwnerContrastGoListActivity extends BaseActivity implements View.OnClickListener, CancelAdapt {
    private static String TAG = "OwnerContrastGoListActivity";
    private GYErrorLayout vErrorLayout; //加载页

    private View vNavLayout, vSearch, vMask;//导航条
    private MagicIndicator vMainTabBar;
    private View vBack;
    private AHViewPager vViewPager;//主页面滑动页
    private CommonNavigator mCommonNavigator;
    /**
     * Position of the tab being shown. It is set when the tabs are built and on each page change,
     * and is read by the tab bar and by the floating ball's click statistics. It stays 0 until a
     * matching tab is found.
     */
    int index;
    private ImageView tvNavPK;//点击增加对比车
    private AHBadgeView mBadgeView;    //对比的车辆
    private CommMemoryFragmentPagerAdapter mAdapter;//adapter

    public static final String KEY_CAR_HOST = "car";
    public static final String KEY_CAR_RN_HOST = "rninsidebrowser";
    public static final String KEY_CONTRAST_HOST = "carcompare";
    public static final String KEY_CUSTOMBROWSER_PATH = "/custombrowser";//  原生webview
    public static final String KEY_CONTRAST_DETAIL_PATH = "/paramcontrast";//  车对比详情

    /**
     * Set by buildSchemeFragment for a type-5 channel. If several type-5 channels arrive, it holds
     * the last one built. The top buttons, back key and configuration changes all call into it,
     * and they check for null first.
     */
    public OwnerContrastPageFragment mOwnerContrastPageFragment;

    private ConfigChannelServant configChannelServant;

    private String mSeriesId;
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * After initTabView this list holds only channels that produced a fragment, so a pager
     * position can be used directly as an index into it.
     */
    private List<ConfigChannelEntity.ChannelItem> mChannelList = new ArrayList<>();

    private boolean isShowSummary; //是否显示车型概述

    /**
     * Channel type codes. Only CONFIG is used by name; elsewhere the code compares against the
     * literals 4 and 5 for the same kinds.
     */
    public static final int COMPREHENSIVE = 4;
    public static final int CONFIG = 5;
    /**
     * Pending callback from VideoPlayTimingManager.taskInit. onPause cancels it and clears it, so
     * a late callback cannot start the floating ball on a paused page.
     */
    VideoPlayTimingManager.TaskInitCallBack taskInitCallBack;
    /**
     * Returned by showCarLibActivityFloat in initFloat. It stays null until the ball is first
     * shown.
     */
    FloatingCarLibActivityManager floatingCountDownManager = null;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent (a new link while this page runs) replaces the launch intent, which
        // handleSchemeJump and the page read, and the page is built again for it. onCreate passes
        // the launch intent itself.
        if (intent != null && intent != getIntent()) {
            setIntent(intent);
            recreate();
        }
        if (intent != null && intent.getData() != null) {
            // handleSchemeJump reads getIntent(), which is the intent passed in here.
            handleSchemeJump();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mStatusStyle = 3;
        super.onCreate(null);
        setContentView(R.layout.owner_contrast_config_activity);
        updateStateBar(getResources().getConfiguration());
        // This must run before the extras below are read, because a carcompare link fills specids,
        // seriesid and typeid into the intent.
        onNewIntent(getIntent());
        // The router passes the link's specids as one String extra; the page reads a list.
        String specids = getIntent().getStringExtra("specids");
        // If handleSchemeJump already stored specids as a list, getStringExtra finds no String,
        // returns null and leaves the list alone. A plain String such as "101,102" becomes
        // ["101","102"].
        if (specids != null) {
            getIntent().putStringArrayListExtra("specids", new ArrayList<>(Arrays.asList(specids.split(","))));
        }
        if (TextUtils.isEmpty(getIntent().getStringExtra("fromtype"))) {
            getIntent().putExtra("fromtype", "-1");
        }

        // Only the exact String "1" turns the summary on. A missing extra, "0" or "true" all leave
        // it off.
        isShowSummary = "1".equals(getIntent().getStringExtra("hassummaryconfig"));
        // Views must be found before listeners are attached, and loadChannelData uses vErrorLayout
        // right away.
        initView();
        setListener();
        loadChannelData();
    }

    @Override
    public void initData() {

    }

    @Override
    public StatusBarStyleBean initStatusBarStyle() {
        return new StatusBarStyleBean(Color.WHITE, true);
    }

    @Override
    public void initView() {

        vErrorLayout = findViewById(R.id.error_layout);
        vErrorLayout.setStyle(false);
        vNavLayout = findViewById(R.id.rl_main_nav);
        vMainTabBar = (MagicIndicator) findViewById(R.id.main_nav_layout);
        vBack = findViewById(R.id.iv_back);
        vSearch = findViewById(R.id.iv_search);
        vMask = findViewById(R.id.view_mask);
        mBadgeView = findViewById(R.id.layout_badge_view);
        mBadgeView.setVisibility(View.VISIBLE);
        tvNavPK = (ImageView) findViewById(R.id.tv_nav_addpk);
        vViewPager = (AHViewPager) findViewById(R.id.view_pager);

    }

    private void setListener() {
        vBack.setOnClickListener(this);
        vSearch.setOnClickListener(this);
        tvNavPK.setOnClickListener(this);
        // When the error layout is in its failure state, its action retries the whole channel
        // request.
        vErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View actionView) {

            }

            @Override
            public void onFailStatusAction(View actionView) {
                loadChannelData();
            }
        });
    }

    /**
     * 处理scheme跳转相关参数
     */
    private void handleSchemeJump() {
        Intent intent = getIntent();
        Uri uri = intent.getData();

        if (uri != null && uri.getHost() != null) {
            // These literals are the same values as KEY_CONTRAST_HOST and
            // KEY_CONTRAST_DETAIL_PATH.
            if (uri.getHost().equals("carcompare") && uri.getPath().equals("/paramcontrast")) {
                buildSchemeNewData(uri, intent);    //   新版参配建档
            }
            // Any link that has a host gets fromtype "-1", whatever its path.
            intent.putExtra("fromtype", "-1");  // 外部跳转时将fromtype置为-1
        }
    }


    /**
     * 构建新版参配数据
     */
    private void buildSchemeNewData(Uri uri, Intent intent) {
        // specids "101,102" gives ["101","102"]. With String.split, "101,,102" keeps an empty
        // middle entry, while a trailing comma in "101," is dropped. A missing or empty parameter
        // stores an empty list, so the extra is always a list after a contrast link.
        if (uri.getQueryParameter("specids") != null && !TextUtils.isEmpty(uri.getQueryParameter("specids"))) {
            String specidsStr = uri.getQueryParameter("specids");
            String[] strings = specidsStr.split(",");
            ArrayList<String> cartypeList = new ArrayList<>(Arrays.asList(strings));
            intent.putStringArrayListExtra("specids", cartypeList);//车的id
        } else {
            intent.putStringArrayListExtra("specids", new ArrayList<String>());//车的id
        }
        intent.putExtra("seriesid", uri.getQueryParameter("seriesid"));//车系id
        intent.putExtra("seriesname", uri.getQueryParameter("seriesname"));//车系名字
        intent.putExtra("typeid", uri.getQueryParameter("typeid"));
        // String.valueOf turns a missing parameter into "null". That is not "1", so showsummary
        // becomes 0.
        String hassummaryconfigstr = String.valueOf(uri.getQueryParameter("hassummaryconfig"));
        if (!TextUtils.isEmpty(hassummaryconfigstr) && "1".equals(hassummaryconfigstr)) {
            intent.putExtra("showsummary", 1);  //车型概述是否开启
        } else {
            intent.putExtra("showsummary", 0);  //车型概述是否开启
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_nav_addpk) {   //点击添加对比车款
            // Only the add-to-compare button is guarded against fast double taps; search and back
            // are not.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            CarStatisticUtils.svideo_parameter_config_top_pk_click(mSeriesId, "");
            if (mOwnerContrastPageFragment != null) {
                mOwnerContrastPageFragment.onClickNavPK();//点击添加对比车款
            }
        } else if (view.getId() == R.id.iv_search) {//点击搜索车款
            CarStatisticUtils.svideo_parameter_config_search_click(mSeriesId, "");
            if (mOwnerContrastPageFragment != null) {
                mOwnerContrastPageFragment.onClickConfigSearch();
            }
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 获取车系下频道
     */
    private void loadChannelData() {
        mSeriesId = getIntent().getStringExtra("seriesid");
        // An id that parses to 0, or falls back to the default 0, cannot be requested. The error
        // layout then shows type 3 and no servant is created.
        if (StringUtil.getInt(mSeriesId, 0) == 0) {
            vErrorLayout.setLoadingType(3);
            vErrorLayout.setVisibility(View.VISIBLE);
            return;
        }

        // The servant is created once and reused by retries, and onDestroy releases its request.
        if (configChannelServant == null) {
            configChannelServant = new ConfigChannelServant();
        }
        configChannelServant.getChannel(mSeriesId, isShowSummary, new ResponseListener<ConfigChannelEntity>() {

            @Override
            public void onFailure(AHError error, Object attached) {
                super.onFailure(error, attached);
                vErrorLayout.setLoadingType(1);
                vErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart(Object attached) {
                // The loading state (type 4) is only shown while the activity is not finishing.
                if (!isFinishing()) {
                    vErrorLayout.setLoadingType(4);
                    vErrorLayout.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onReceiveData(ConfigChannelEntity result, EDataFrom eDataFrom, Object attached) {
                // Results that arrive after finish() are ignored, so no fragments are added to a
                // closing activity.
                if (isFinishing()) {
                    return;
                }
                if (result != null) {
                    // The layout is hidden before the tabs are built, because initTabView shows it
                    // again (type 1) when the channel list is empty.
                    vErrorLayout.setVisibility(View.GONE);
                    initTabView(result);
                    setMagicIndicator();
                } else {
                    vErrorLayout.setLoadingType(3);
                }
            }
        });
    }

    private void initTabView(ConfigChannelEntity mChannelEntity) {
        // An empty or missing channel list is handled like a failure. mCommonNavigator is then
        // left as it was, so setMagicIndicator does nothing on a first load.
        if (mChannelEntity == null || mChannelEntity.getSeriesconfigchannel() == null
                || mChannelEntity.getSeriesconfigchannel().size() == 0) {
            vErrorLayout.setLoadingType(1);
            vErrorLayout.setVisibility(View.VISIBLE);
            return;
        }
        int mIntentType;
        // typeid selects the tab to open on. A non-numeric value falls back to 5 through
        // StringUtil.getInt.
        if (TextUtils.isEmpty(getIntent().getStringExtra("typeid"))) {
            mIntentType = 5;  //未传入类型，默认为参配
        } else {
            mIntentType = StringUtil.getInt(getIntent().getStringExtra("typeid"), 5);   //传入类型
        }
        mChannelList = mChannelEntity.getSeriesconfigchannel();
        // This defaults to the second tab. With channels [4, 5] and type 5 wanted, the type-5
        // fragment lands at size 2 - 1 = 1. With a single channel and no match, 1 is out of range,
        // so index keeps its earlier value.
        int lastIndex = 1;
        // Without a summary the requested type is ignored and the config tab is always targeted.
        if (!isShowSummary) {   //没有概述字段，默认是参配页面
            mIntentType = 5;
        }
        // A reload from the retry action builds the fragments again, so the old ones are removed
        // first.
        mFragments.clear();//每次均需要清空;
        for (Iterator<ConfigChannelEntity.ChannelItem> itChannel = mChannelList.iterator(); itChannel.hasNext(); ) {
            ConfigChannelEntity.ChannelItem itemEntity = itChannel.next();
            Fragment fragment = buildSchemeFragment(itemEntity);
            if (fragment != null) {
                mFragments.add(fragment);
                mTitles.add(itemEntity.name);
                if (itemEntity.type == mIntentType) {
                    lastIndex = mFragments.size() - 1;//是否和当前类型吻合
                }
            } else {
                // Channels that give no fragment are removed through the iterator. This keeps
                // mChannelList aligned position for position with mFragments.
                itChannel.remove();
            }
        }
        // This guard stops an out-of-range default, such as 1 with a single fragment, from
        // reaching setCurrentItem.
        if (lastIndex >= 0 && lastIndex < mFragments.size()) {
            index = lastIndex;//吻合的类型
        }
        mCommonNavigator = new CommonNavigator(this);   //TAB使用MagicIndicator
        mCommonNavigator.setAdjustMode(false);
        // Swiping between tabs is turned off in landscape; handleViewPager keeps this in step when
        // the orientation changes later.
        vViewPager.setScanScroll(!ScreenUtils.isLandscape(OwnerContrastGoListActivity.this));
        // Sets the top bar and orientation for the chosen tab, which the pager opens on, before
        // any page-change callback fires.
        if (index >= 0 && index < mChannelList.size()) {
            setTitleBarOrientation(mChannelList.get(index).type == CONFIG);
        }
        mAdapter = new CommMemoryFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        vViewPager.setAdapter(mAdapter);
        // The item is set before the listener is attached. The opening tab therefore never
        // triggers onPageSelected and records no tab statistic, which is why the top bar is set
        // explicitly above.
        vViewPager.setCurrentItem(index, false);
        vViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                vMainTabBar.onPageScrolled(i, v, i1);   //左右滑动的监听
            }

            @Override
            public void onPageSelected(final int i) {
                vMainTabBar.onPageSelected(i);  //选中类目，监听
                // index follows the pager, so the floating ball's click statistics use the tab
                // actually on screen.
                index = i;
                if (i >= 0 && i < mChannelList.size()) {
                    setTitleBarOrientation(mChannelList.get(i).type == CONFIG);   //状态栏
                }
                // Statistics are only recorded for tabs reached by swiping or tapping after the
                // page is built, not for the opening tab.
                tryRecordTabClickPv(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                vMainTabBar.onPageScrollStateChanged(i);
            }
        });
    }


    /**
     * 指定tab需要进行pv曝光
     */
    private void tryRecordTabClickPv(int position) {
        // Type 5 reports the value 1 and type 4 reports 2. Any other channel type records nothing.
        if (mChannelList.get(position).type == 5) {
            CarStatisticUtils.svideo_parameter_config_top_navigation_click(mSeriesId, "", 1);
        }
        if (mChannelList.get(position).type == 4) {
            CarStatisticUtils.svideo_parameter_config_top_navigation_click(mSeriesId, "", 2);
        }
    }


    private Fragment buildSchemeFragment(ConfigChannelEntity.ChannelItem itemEntity) {
        if (itemEntity.type == 5) {//参配页
            // A new instance is created on each build and the field is overwritten, so the
            // activity's calls always go to the latest config page.
            mOwnerContrastPageFragment = new OwnerContrastPageFragment();
            return mOwnerContrastPageFragment;
        }
        if (itemEntity.type == 4) {//网页大全
            Bundle bundle = new Bundle();
            bundle.putString("isdark", "0");
            bundle.putString("isfullscreen", "1");
            bundle.putString("isnav", "0");

            Uri uri = Uri.parse(itemEntity.scheme);
            // The target address is the url query parameter of the channel's scheme.
            // Uri.getQueryParameter already decodes it once, and RouterUtil.strDecode is applied
            // on top of that.
            String url = uri.buildUpon().build().getQueryParameter("url");
            url = RouterUtil.strDecode(url);
            bundle.putString("url", url);
            bundle.putString("typeid", itemEntity.type + "");
            bundle.putBoolean("isInitLoad", false);

            CarBrowserFragment carBrowserFragment = new CarBrowserFragment();
            carBrowserFragment.setArguments(bundle);
            return carBrowserFragment;
        }

        // Any other channel needs a car/custombrowser scheme. Its url parameter goes to the
        // factory without the extra strDecode step used for type 4.
        Uri uri = Uri.parse(itemEntity.scheme);
        Fragment fragment = null;

        if (uri != null && uri.getHost() != null) {
            if (uri.getHost().equals(KEY_CAR_HOST)) {
                if (KEY_CUSTOMBROWSER_PATH.equals(uri.getPath())) {     // 原生webview
                    Bundle bundle = new Bundle();
                    bundle.putString("url", uri.getQueryParameter("url"));
                    bundle.putBoolean("isInitLoad", false);
                    fragment = FragmentFactoryUtil.createFragment(this, "autosvideofragment://car/customwebview", bundle);
                }
            }
        }

        // A null return makes initTabView drop the channel.
        return fragment;
    }

    /**
     * 根据屏幕横竖屏状态改变当前屏幕状态栏状态
     */
    private void updateStateBar(Configuration newConfig) {
        // Only phones switch fullscreen: landscape hides the status bar and portrait shows it
        // again. Tablets, and orientations other than these two, are left unchanged.
        if (AHPadAdaptUtil.isPhone(this)) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * 横竖屏顶部导航条的隐藏与显示
     */
    public void updateTopNavBar(boolean isShow) {
        if (vNavLayout == null) {
            return;
        }
        // On tablets and foldables the nav bar always stays, and this call has no effect.
        if (!AHPadAdaptUtil.isPad(this) && !AHPadAdaptUtil.isFoldable(this)) {
            vNavLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);//手机横竖屏隐藏顶部VS角标
        }
    }

    private void setTitleBarOrientation(boolean isConfig) {
        // Non-config tabs hide the badge, search and mask. Phones are then locked to portrait,
        // while tablets and foldables follow the user's rotation.
        if (!isConfig) {
            mBadgeView.setVisibility(View.GONE);
            vSearch.setVisibility(View.GONE);
            vMask.setVisibility(View.GONE);
            if (!AHPadAdaptUtil.isPad(this) && !AHPadAdaptUtil.isFoldable(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//车辆信息的tab页面：屏幕强制竖屏
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        } else {
            vSearch.setVisibility(View.VISIBLE);
            vMask.setVisibility(View.VISIBLE);
            mBadgeView.setVisibility(View.VISIBLE);
            // Once the config fragment is attached, it decides the orientation itself. During the
            // first build it is not attached yet, because the adapter is set afterwards, so the
            // user's rotation applies.
            if (mOwnerContrastPageFragment != null && mOwnerContrastPageFragment.isAdded()) {
                mOwnerContrastPageFragment.setScreenOrientationByOwner(false);//配置信息的tab页面：屏幕可以横竖屏
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
    }

    public void displayVsBadgeView(int num) {
        // A count of 0 or below hides the badge; for example, 3 shows "3".
        if (num > 0) {
            mBadgeView.showTextBadge(String.valueOf(num));
        } else {
            mBadgeView.hideBadge();
        }
    }

    private void initFloat() {
        // When the manager reports that no ball should show, any ball still in the layout is
        // dismissed and no countdown starts.
        if (!FloatingCarLibActivityManager.get().isShowFloat()) {
            FloatWindow.INSTANCE.dismissCarLibActivityFloat((FrameLayout) findViewById(com.calbedor.main.carspeed.R.id.float_root_layout));
            return;
        }
        // The listener reads floatingCountDownManager when tapped, so it always uses the manager
        // assigned here on the latest call.
        floatingCountDownManager = FloatWindow.INSTANCE.showCarLibActivityFloat((FrameLayout) findViewById(com.calbedor.main.carspeed.R.id.float_root_layout),
                new MagnetViewListener() {
                    @Override
                    public void onRemove(MagnetFloatingView magnetView) {
                        FloatWindow.INSTANCE.dismissCoutDownFloat((FrameLayout) findViewById(com.calbedor.main.carspeed.R.id.float_root_layout));
                    }

                    @Override
                    public void onClick(MagnetFloatingView magnetView) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        // Only the car-library floating view reacts to taps. A user who is not
                        // logged in is sent to the login scheme instead.
                        if (magnetView != null && magnetView instanceof CarLibActivityFloatingView) {
                            if (!UserHelper.getInstance().isLogin()) {
                                //悬浮球点击登录
                                SchemeUtils.Companion.openSchemeActivity(OwnerContrastGoListActivity.this, "autosvideo://login");
                                return;
                            }
                            // Taps before the countdown finishes do nothing. Before the channels load
                            // (or when their load failed) there is no tab, so no tab click is counted.
                            if (floatingCountDownManager.isCountDownFinish()) {
                                if (index < mChannelList.size() && mChannelList.get(index).type == 5) {
                                    FloatingCarLibActivityManager.get().statisticalClick("23736");   //悬浮球点击参配
                                }
                                if (index < mChannelList.size() && mChannelList.get(index).type == 4) {
                                    FloatingCarLibActivityManager.get().statisticalClick("23822");   //悬浮球点击网页大全
                                }
                                // The ball is removed from the manager and the layout before
                                // leaving for the home game tab, so it does not stay on this page.
                                FloatingCarLibActivityManager.get().remove();
                                FloatWindow.INSTANCE.dismissCarLibActivityFloat((FrameLayout) findViewById(com.calbedor.main.carspeed.R.id.float_root_layout));
                                SchemeUtils.Companion.openSchemeActivity(OwnerContrastGoListActivity.this, "autosvideo://main/home?tabtype=game&pvareaid=6853647");
                            }
                        }
                    }
                }, false, false);

        // The ball is shown first and the countdown started after it. Taps only take effect once
        // isCountDownFinish reports true.
        floatingCountDownManager.show((FrameLayout) findViewById(com.calbedor.main.carspeed.R.id.float_root_layout));
        floatingCountDownManager.startCountDown();
    }

    /**
     * The check on getView makes this a no-op before the ball has been shown.
     */
    private void stopCountDown() {
        //停止倒计时
        if (floatingCountDownManager != null && floatingCountDownManager.getView() != null) {
            floatingCountDownManager.stopCountDown();
        }
    }

    /**
     * 重新开始倒计时
     */
    private void restarFloatingCarLibActivity() {
        // If the task is not ready yet, initFloat waits for taskInit's callback; otherwise the
        // ball is set up at once.
        if (!VideoPlayTimingManager.INSTANCE.isDownloadedViewCarActivity()) {
            taskInitCallBack = new VideoPlayTimingManager.TaskInitCallBack() {
                @Override
                public void callback() {
                    // The callback is cancelled in onPause, so a late result does not show the
                    // ball on a page in the background.
                    if (isCancel()) {
                        return;
                    }
                    initFloat();
                }
            };
            VideoPlayTimingManager.INSTANCE.taskInit(taskInitCallBack);
        } else {
            initFloat();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ball is set up on each resume and paired with the cleanup in onPause.
        restarFloatingCarLibActivity();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // A pending task callback is cancelled and cleared before the countdown is stopped.
        if (taskInitCallBack != null) {
            taskInitCallBack.cancel();
            taskInitCallBack = null;
        }
        stopCountDown();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "onConfigurationChanged");
        // When the activity receives a configuration change here instead of being recreated, the
        // config page rebuilds its header, the status bar flags are updated and tab swiping is
        // switched for the new orientation.
        if (mOwnerContrastPageFragment != null) {
            mOwnerContrastPageFragment.buildHeaderItems();
        }
        updateStateBar(newConfig);
        handleViewPager(newConfig);
    }

    private void handleViewPager(Configuration newConfig) {
        // Portrait allows swiping between tabs. Landscape, and any other value, turns it off.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            vViewPager.setScanScroll(true);
        } else {
            vViewPager.setScanScroll(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed while the config page shows its guide, and is handled
            // normally otherwise.
            if (mOwnerContrastPageFragment != null && mOwnerContrastPageFragment.isShowedGuest()) {
                //新手引导显示时拦截返回键
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止请求
        if (configChannelServant != null) {
            // The servant exists only if a request got past the series-id check. Its request is
            // then released through RequestUtil when the activity is destroyed.
            RequestUtil.releaseRequest(configChannelServant);
        }
    }

    /**
     * 生成MagicIndicator导航样式
     */
    private void setMagicIndicator() {
        if (mCommonNavigator != null) {
            mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The number of tabs comes from mTitles, which initTabView fills alongside
                    // mFragments.
                    return EmptyUtil.isEmpty(mTitles) ? 0 : mTitles.size();//TAB名称
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    String name = mTitles.get(index);
                    simplePagerTitleView.mTextView.setText(name);
                    // Here index is the title's position parameter, which shadows the field. A tap
                    // moves the pager, and the pager listener then updates the field, the top bar
                    // and the statistics.
                    simplePagerTitleView.setOnClickListener(v -> vViewPager.setCurrentItem(index));
                    simplePagerTitleView.setStyle(false);
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return new CustomerCommonPagerIndicator(context);
                }
            });
            vMainTabBar.setNavigator(mCommonNavigator);
            // The indicator is moved to the opening tab by hand, because the pager selected that
            // tab before its listener was attached.
            vMainTabBar.onPageSelected(index); //选中TAB
        }
    }
}
