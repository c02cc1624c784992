/*
 * Builds and drives the tabbed lower half of a spec summary screen. initFunTabViewPager reads the
 * tab list from the spec summary entity supplied by the params listener, turns each tab URL into a
 * fragment, and feeds the fragments and titles to a lazy pager adapter. A scrollable layout hosts
 * a sticky header above the pager. Its scroll events go to an outer listener and the current page,
 * and they pull the title bar up as the header runs out. Refresh, location, operation and
 * price-area calls fan out to the built fragments, chiefly the dealer list, while EventBus
 * registration follows onResume, onPause and onDestroy.
 */
package com.calbedor.main.carspeed.fragment.specsummary;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.location.model.AHLocation;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.abtest.ABTestManager;
import com.calbedor.main.carspeed.bean.DataChangeEvent;
import com.calbedor.main.carspeed.bean.SpecTabinfoEntity;
import com.calbedor.main.carspeed.bean.seriessummary.CarPriceArea;
import com.calbedor.main.carspeed.bean.specsummary.SpecDealerInfo;
import com.calbedor.main.carspeed.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.carspeed.fragment.FragmentFactoryUtil;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.SecondCarFragment;
import com.calbedor.main.carspeed.fragment.seriessummary.base.AbsOutTransportListener;
import com.calbedor.main.carspeed.fragment.specsummary.base.AbsSpecFunctionModule;
import com.calbedor.main.carspeed.fragment.specsummary.wrapper.PriceAreaWrapper;
import com.calbedor.main.carspeed.fragment.support.ICarSummarySupportListener;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.pv.PVCommonUtil;
import com.calbedor.main.carspeed.util.pv.PVSpecSummaryUtils;
import com.calbedor.main.carspeed.view.lazyviewpager.CustomLazyFragmentPagerAdapter;
import com.calbedor.main.carspeed.webview.CarCommWebviewFragment;
import com.calbedor.mainlib.business.audit.AuditStateManager;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uikit.scroll.ScrollableHelper;
import com.calbedor.uikit.scroll.ScrollableLayout;
import com.calbedor.uikit.tabbar.AHViewPagerTabBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * TabPager管理模块
 * 管理多个TabPager
 * <p>
 * 1.视图顶部View的管理
 * 2.多Fragment选项卡管理
 * 3.ViewPager管理
 * 4.Fragment管理
 * 5.滑动管理
 */

public class SpecTabPagerViewModule extends AbsSpecFunctionModule implements PriceAreaWrapper.IOnClickPriceAreaItemListener {
    /**
     * tab数据源
     */
    private List<SpecTabinfoEntity> mLoadedTabList = new ArrayList<>();
    /**
     * mLoadedTabList, mListFragments and mTitles are filled together during a build, so index i in
     * each normally refers to the same tab; mCurrentIndex and pager positions are used to index
     * all three.
     */
    private List<Fragment> mListFragments = new ArrayList<>();
    private List<String> mTitles = new LinkedList<>();
    /**
     * 滑动容器
     */
    private ScrollableLayout mScrollableContainer;
    /**
     * 滑动管理
     */
    private AbsOutTransportListener mOutTransportListener;

    /**
     * ViewPagerTab
     */
    private AHViewPagerTabBar vViewPagerTabBar;
    private ViewPager vViewPager;
    private final AHCommonNavigationBar vAHNavigationBar; // 顶部标题头

    /**
     * Position of the shown page, set from the default tab type during a build and from
     * onPageSelected afterwards; getCurrentFragment reads it without a range check, so it must
     * stay below mListFragments.size() whenever that list is non-empty.
     */
    private int mCurrentIndex;
    //距离顶部的默认高度
    private int mTopbarHeight ;
    /**
     * Layout params of the title bar, fetched lazily on the first scroll event and then changed in
     * place to shift the bar vertically.
     */
    private RelativeLayout.LayoutParams mNavParams;
    /**
     * True when a dealer entry has canaskprice 15; it is set before the tab fragments are built so
     * the dealer list fragment can receive it as its "newpowercpl" argument.
     */
    private boolean mIsNewPowerCPL;

    private Fragment mCurrentFragment;

    /**
     * The 44dp top bar height is converted to pixels once, so the scroll handler can compare it
     * directly with the pixel offsets reported by the scrollable layout. The tab bar starts hidden
     * and without a background.
     */
    public SpecTabPagerViewModule(Context context, View root, IOnGetParamsListener listener) {
        super(context, listener);
        mTopbarHeight = ScreenUtils.dpToPxInt(context,44f);
        mScrollableContainer = root.findViewById(R.id.scrollView_content);
        vViewPagerTabBar = (AHViewPagerTabBar) root.findViewById(R.id.car_main_tabbar);
        vViewPagerTabBar.setBackground(null);
        vViewPagerTabBar.setVisibility(View.GONE);
        vViewPager = (ViewPager) root.findViewById(R.id.car_main_pager);
        vAHNavigationBar = root.findViewById(R.id.layout_title_part);

        vViewPagerTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Switching pages must rebind the scrollable layout to the new page's inner scroller;
            // otherwise the sticky header would keep tracking the previous page's list.
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                mCurrentFragment = mListFragments.get(position);
                //点击tab切换加载custom fragment
                resetScrollableContainer();
                recordTabClickPv(position);
            }
        });

        // Each scroll event goes to the outer transport listener and to the current page if it is
        // a BaseScrollFragment, and is then used to slide the title bar.
        mScrollableContainer.setOnScrollListener((currentY, maxY) -> {
            if (mOutTransportListener != null) {
                mOutTransportListener.onScrolling(currentY, maxY);
            }
            BaseFragment fragment = getCurrentFragment();
            if (fragment instanceof BaseScrollFragment) {
                ((BaseScrollFragment) fragment).onScroll(currentY, maxY);
            }
            if (mNavParams == null) {
                mNavParams = (RelativeLayout.LayoutParams) vAHNavigationBar.getLayoutParams();
            }

            if (mNavParams != null) {
                //距离顶部间距
                int distace = maxY - (currentY + mTopbarHeight);
                if (distace < 0) {
                    mNavParams.topMargin = distace;
                    vAHNavigationBar.getParent().requestLayout();
                } else {
                    // Resetting only when the margin is nonzero avoids a layout request on every
                    // scroll frame while the header is far from sticking.
                    if(mNavParams.topMargin != 0) {
                        mNavParams.topMargin = 0;
                        vAHNavigationBar.getParent().requestLayout();
                    }
                }
            }

        });
        // Direction changes are passed to the current page only while the params listener reports
        // its fragment as added.
        mScrollableContainer.setOnScrollDirectionListener((boolean isDirectionUp) -> {
            //上拉和下拉设置tab滚动事件
            if (mParamsListener.isAddedFragment()) {
                BaseFragment fragment = getCurrentFragment();
                if (fragment instanceof BaseScrollFragment) {
                    ((BaseScrollFragment) fragment).OnScrollDirection(isDirectionUp);
                }
            }
        });
    }


    public void setOutTransportListener(AbsOutTransportListener listener) {
        mOutTransportListener = listener;
    }

    /**
     * Records a tab click statistic using the series and spec ids from the listener. It returns
     * quietly when no spec summary is loaded or when the position lies beyond the loaded tab list.
     */
    private void recordTabClickPv(int position) {
        if (mParamsListener.getSpecSummaryEntity() == null) {
            return;
        }
        if (mLoadedTabList == null || mLoadedTabList.size() <= position) {
            return;
        }
        SpecTabinfoEntity tabinfoEntity = mLoadedTabList.get(position);
        if(tabinfoEntity == null)
            return;
        PVSpecSummaryUtils.pvSpecTabClick(mParamsListener.getSeriesId(), mParamsListener.getSpecId(), tabinfoEntity.getTabtype());
    }

    @Override
    public void initFunTabViewPager(FragmentManager fragmentManager) {
        // Rebuilds every tab from the current spec summary. Titles and fragments are cleared
        // first, so an early return on a missing entity or an empty tab list leaves both lists
        // empty and skips pager setup.
        LogUtil.d("hyp", "--initFunTabViewPager--begi->" + System.currentTimeMillis());
        mTitles.clear();
        mListFragments.clear();
        SpecSummaryEntity specSummaryEntity = mParamsListener.getSpecSummaryEntity();
        if (specSummaryEntity == null) {
            return;
        }
        List<SpecTabinfoEntity> tabinfos = specSummaryEntity.getSpecTabInfos();
        if (CollectionUtils.isEmpty(tabinfos)) {
            return;
        }
        //经销商tab是否需要缩成新能源
        if (specSummaryEntity.getSpecDealerInfoList() != null) {
            List<SpecDealerInfo> dealerInfoList = specSummaryEntity.getSpecDealerInfoList();
            for (int i = 0; i < dealerInfoList.size(); i++) {
                if (dealerInfoList.get(i) != null && dealerInfoList.get(i).getCanaskprice() == 15) {
                    mIsNewPowerCPL = true;
                    break;
                }
            }
        }
        // currentItem holds a tab type, not a position. It is matched against each tab's type
        // below, and if no tab matches, mCurrentIndex keeps the value it had before.
        int currentItem = -1;
        if (specSummaryEntity.getSpecBaseInfo() != null) {
            currentItem = specSummaryEntity.getSpecBaseInfo().getTabdefaluttypeid();
        }
        // 用于审核期间，过滤掉二手车tab
        mLoadedTabList.clear();
        // A used-car tab (type 4) is dropped only when the app is in audit state and the AB test
        // also blocks used cars. Tabs whose URL yields no fragment are skipped and get no index.
        for (SpecTabinfoEntity item : tabinfos) {
            if (AuditStateManager.get().isInAuditState()
                    && ABTestManager.getInstance().shouldBlockUsedCar()
                    && isUsedCarTab(item)) {
                continue;
            }
            Fragment f = buildSchemeFragment(item);
            if (f != null) {
                if (item.getTabtype() == currentItem) {
                    // buildSchemeFragment has already appended f to mListFragments, so size - 1 is
                    // f's position. Example: with two tabs built before, a matching third tab
                    // makes size 3 and mCurrentIndex 2.
                    mCurrentIndex = mListFragments.size() - 1;
                }
                mLoadedTabList.add(item);
                f.setUserVisibleHint(false);
            }
        }


        //ViewPager配置
        vViewPagerTabBar.setShouldExpand(false);
        List<String> fragmentTags = new ArrayList<>();
        fragmentTags.add("com.calbedor.main.club");
        fragmentTags.add("com.calbedor.plugin.koubei");
        fragmentTags.add("com.calbedor.main.discovery");
        CustomLazyFragmentPagerAdapter adapter = new CustomLazyFragmentPagerAdapter(fragmentManager, mListFragments, mTitles, fragmentTags);
        vViewPager.setAdapter(adapter);
        // An offscreen limit equal to the tab count keeps every created page alive while paging,
        // so the refresh loops that check isAdded can still reach pages away from the current one.
        vViewPager.setOffscreenPageLimit(mListFragments.size());
        vViewPagerTabBar.setViewPager(vViewPager);
        vViewPagerTabBar.setIsCenterMode(false);
        vViewPager.setCurrentItem(mCurrentIndex); //设置默认
        // A pager not yet laid out adds its pages (the dealer list among them) at its first layout,
        // which the posted refresh follows, so the refresh finds the dealer list added.
        vViewPager.post(() -> onRefreshDealerData(false));

        // Binding here covers the default page without relying on a page-selected callback;
        // position 0 also gets its click statistic recorded directly.
        resetScrollableContainer();
        if (mCurrentIndex == 0) {
            recordTabClickPv(0);
        }
        LogUtil.d("hyp", "--initFunTabViewPager--ends->" + System.currentTimeMillis());
    }

    /**
     * Tab type 4 marks the used-car tab that is filtered during audit.
     */
    private boolean isUsedCarTab(SpecTabinfoEntity item) {
        return item != null && item.getTabtype() == 4;
    }

    /**
     * 吸顶时重新布局并平滑滚动到顶部
     */
    @Override
    public void onRequestLayout() {
        // Only a stuck header needs this. The layout pass is requested first, and the smooth
        // scroll is posted so it runs after layout; it is skipped if the host fragment is no
        // longer added by then.
        if (mScrollableContainer.isSticked()) {
            mScrollableContainer.requestLayout();
            mScrollableContainer.post(new Runnable() {
                @Override
                public void run() {
                    //fragment已添加时才平滑滚动
                    if (mParamsListener.isAddedFragment()) {
                        mScrollableContainer.smoothScroll2Top(100);
                    }

                }
            });
        }
    }

    /**
     * 下拉反馈
     */
    @Override
    public void onRefresh(int size) {
        //判断距离顶部高度,小于一定距离则需要重置
        if (isResetScrollTop()) {
            //需要重置scrollview的高度
            mScrollableContainer.smoothScroll2Top(100);
        }
        // Pages are refreshed whether or not the layout scrolled back to the top.
        refreshListData();
    }


    /**
     * 更新经销商列表的定位
     */
    @Override
    public void onRefreshLocation(AHLocation location) {
        // Only the first dealer list fragment receives the location, and the loop stops there.
        for (Fragment fragment : mListFragments) {
            if (fragment instanceof SpecsDealerListFragment) {
                SpecsDealerListFragment dealerListFragment = (SpecsDealerListFragment) fragment;
                if (dealerListFragment != null) {
                    dealerListFragment.onRefreshLocation(location);
                }
                break;
            }
        }
    }

    /**
     * 下拉刷新更新经销商数据
     */
    private void onRefreshDealerData(boolean isOperate) {
        // With isOperate true, the dealer list reloads its operation view from the listener's
        // operate entity; otherwise it reloads base data with the current city and province. Only
        // the first added dealer list is touched, and pages not yet added are skipped.
        for (Fragment fragment : mListFragments) {
            if (fragment instanceof BaseScrollFragment) {
                BaseScrollFragment custom = (BaseScrollFragment) fragment;
                if (custom != null && custom.isAdded()) {
                    if (custom instanceof SpecsDealerListFragment) {
                        SpecsDealerListFragment dealerListFragment = (SpecsDealerListFragment) custom;
                        if (isOperate) {
                            dealerListFragment.onRefreshOperateView(mParamsListener.getSeriesOperateEntity());
                        } else {
                            dealerListFragment.onRefreshBaseData(mParamsListener.getSpecSummaryEntity(), mParamsListener.getCityId(),
                                    mParamsListener.getProId(), true);
                        }
                        break;
                    }

                }
            }
        }
    }

    /**
     * 刷新所有子fragment中的数据信息
     */
    private void refreshListData() {
        // Pages whose arguments carry "opt_provinceid" get the current province and city written
        // in, even when not added, so a page created later reads the new location. Added pages
        // then refresh by kind: dealer lists reload base data, web pages reload their URL, and
        // other scroll pages call onRefresh. Non-scroll pages that implement the support listener
        // get a city change with the current city id.
        for (Fragment fragment : mListFragments) {
            if (fragment instanceof BaseScrollFragment) {
                BaseScrollFragment custom = (BaseScrollFragment) fragment;
                if (custom != null && custom.getArguments() != null && custom.getArguments().containsKey("opt_provinceid")) {
                    custom.getArguments().putInt("opt_provinceid", mParamsListener.getProId());
                    custom.getArguments().putInt("opt_cityid", mParamsListener.getCityId());
                }
                if (custom != null && custom.isAdded()) {
                    if (custom instanceof SpecsDealerListFragment) {
                        SpecsDealerListFragment dealerListFragment = (SpecsDealerListFragment) custom;
                        dealerListFragment.onRefreshBaseData(mParamsListener.getSpecSummaryEntity(), mParamsListener.getCityId(),
                                mParamsListener.getProId(), true);
                    } else if (custom instanceof CarCommWebviewFragment) {
                        refreshWebView((CarCommWebviewFragment) custom);
                    } else {
                        custom.onRefresh();
                    }
                }
            } else if (fragment instanceof ICarSummarySupportListener) {
                ((ICarSummarySupportListener) fragment).onChangeCity(mParamsListener.getCityId(), mParamsListener.getCityId());
            }
        }
    }

    /**
     * webview单独刷新
     */
    private void refreshWebView(CarCommWebviewFragment f) {
        // The web page is matched to its tab by comparing the tab type as a string with the
        // "typeid" argument set in buildSchemeFragment; tab type 7 compares as "7". A matching tab
        // reloads the page with the "url" query parameter re-read from its tab URL.
        if (mParamsListener.getSpecSummaryEntity() == null) {
            return;
        }
        if (CollectionUtils.isEmpty(mLoadedTabList)) {
            return;
        }
        for (SpecTabinfoEntity item : mLoadedTabList) {
            if (("" + item.getTabtype()).equals(f.getArguments().getString("typeid"))) {
                Uri uri = Uri.parse(item.getTaburl());
                //重新从url获取参数
                String content = uri.getQueryParameter("url");
                f.onRefreshWebView(content);
            }
        }
    }

    /**
     * 更新运营位
     */
    @Override
    public void updateOperationInfo() {
        //更新运营位
        onRefreshDealerData(true);
    }

    @Override
    public void updateLocationName(String cityName) {
        for (Fragment fragment : mListFragments) {
        }
    }


    /**
     * 横竖屏切换时调用
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 判断是否需要滚动到顶部
     */
    private boolean isResetScrollTop() {
        // Example: at density 2, resetTop is 240px; with maxY 1000 and curY 800, the remaining 200
        // is below it, so the layout scrolls back to the top.
        int resetTop = ScreenUtils.dpToPxInt(mContext, 120);

        return (mScrollableContainer.getMaxY() - mScrollableContainer.getCurY()) < resetTop;
    }


    /**
     * 用于创建fragment
     *
     * @param item tab数据对象
     * @return 返回创建成功的fragment 用于生成请求和解析数据
     */
    private Fragment buildSchemeFragment(SpecTabinfoEntity item) {
        // Tab URLs are routed by host, then by path: "reputation"; "car" with /specdealer,
        // /usedcar or /custombrowser; and "discovery" with /usecarpage. Any other host or path, or
        // a URL without a host, yields null, and the tab is dropped by the caller.
        Fragment fragment = null;

        Uri uri = Uri.parse(item.getTaburl());
        if (uri == null || uri.getHost() == null) {
            return fragment;
        }
        String host = uri.getHost();
        switch (host) {
            case "reputation":
                // Fragments from FragmentFactoryUtil may come back null, so each is checked before
                // arguments are set. This page takes its ids as strings, while the dealer list
                // takes them as ints.
                fragment = FragmentFactoryUtil.createFragment("autosvideofragment://reputation/insidereputationlist", null);
                if (fragment != null && fragment instanceof BaseFragment) {
                    Bundle arg = new Bundle();
                    arg.putString("seriesid", "" + mParamsListener.getSeriesId());
                    arg.putString("specid", uri.getQueryParameter("specid"));
                    arg.putString("koubeifromkey", uri.getQueryParameter("koubeifromkey"));
                    fragment.setArguments(arg);
                    buildFragmentData(item, fragment);
                }
                break;
            case "car":
                switch (uri.getPath()) {
                    case "/specdealer":
                        fragment = new SpecsDealerListFragment();
                        ((SpecsDealerListFragment) fragment).setPageParamsListener(mParamsListener);
                        if (fragment instanceof BaseFragment) {
                            Bundle arg = new Bundle();
                            arg.putString("typeid", "" + item.getTabtype());
                            arg.putInt("seriesid", mParamsListener.getSeriesId());
                            arg.putInt("specid", mParamsListener.getSpecId());
                            arg.putInt("cityid", mParamsListener.getCityId());
                            arg.putInt("proid", mParamsListener.getProId());
                            // Passed as 1 or 0 from the dealer scan that runs before the tab loop.
                            arg.putInt("newpowercpl", mIsNewPowerCPL ? 1 : 0);
                            fragment.setArguments(arg);
                            buildFragmentData(item, fragment);
                        }
                        break;
                    case "/usedcar":
                        fragment = new SecondCarFragment();
                        if (fragment instanceof BaseFragment) {
                            Bundle arg = new Bundle();
                            arg.putString("typeid", "" + item.getTabtype());
                            arg.putString("seriesid", "" + mParamsListener.getSeriesId());
                            arg.putString("specid", "" + mParamsListener.getSpecId());
                            fragment.setArguments(arg);
                            buildFragmentData(item, fragment);
                        }
                        break;
                    case "/custombrowser":
                        // webview
                        fragment = new CarCommWebviewFragment();
                        if (fragment instanceof BaseFragment) {
                            Bundle arg = new Bundle();
                            arg.putString("url", uri.getQueryParameter("url"));
                            arg.putString("typeid", "" + item.getTabtype());
                            arg.putInt("fromtype", 2);
                            fragment.setArguments(arg);
                            buildFragmentData(item, fragment);
                        }
                        break;
                }
                break;
            case "discovery":
                switch (uri.getPath()) {
                    case "/usecarpage":
                        fragment = FragmentFactoryUtil.createFragment("autosvideofragment://discovery/seriesusecarpage", null);
                        if (fragment != null && fragment instanceof BaseFragment) {
                            Bundle arg = new Bundle();
                            arg.putInt("seriesid", mParamsListener.getSeriesId());
                            arg.putInt("brandid", mParamsListener.getBrandId());
                            arg.putInt("specid", mParamsListener.getSpecId());
                            arg.putInt("pagetype", 2);
                            // These "opt_" city and province keys are what refreshListData looks
                            // for when it rewrites location arguments.
                            arg.putInt("opt_cityid", mParamsListener.getCityId());
                            arg.putInt("opt_provinceid", mParamsListener.getProId());
                            fragment.setArguments(arg);
                            buildFragmentData(item, fragment);
                        }
                        break;
                }
        }

        return fragment;
    }

    /**
     * Replaces any existing arguments with the city, location name, sale state, series and spec
     * names, and brand, series and spec ids from the listener.
     */
    private void setChartBundle(Fragment fragment) {
        Bundle arg = new Bundle();
        arg.putInt("cityid", mParamsListener.getCityId());
        arg.putString("locationname", mParamsListener.getLocationName());
        arg.putInt("salestate", mParamsListener.getSalestate());

        arg.putString("seriesname", mParamsListener.getSeriesName());
        arg.putString("specname", mParamsListener.getSpecName());
        arg.putInt("brandid", mParamsListener.getBrandId());
        arg.putInt("seriesid", mParamsListener.getSeriesId());
        arg.putInt("specid", mParamsListener.getSpecId());
        fragment.setArguments(arg);
    }


    /**
     * Adds the title and the fragment in one call, keeping both lists the same length and order.
     */
    private void buildFragmentData(SpecTabinfoEntity item, Fragment f) {
        mTitles.add(item.getTabtitle());
        mListFragments.add(f);
    }

    /**
     * Returns the page at mCurrentIndex only if it is both a scrollable container and a
     * BaseFragment, caching it in mCurrentFragment. It returns null for an empty list or any other
     * page type, and callers treat null as nothing to bind or notify.
     */
    private BaseFragment getCurrentFragment() {
        if(mListFragments.size() == 0)
            return  null;
        Fragment fragment = mListFragments.get(mCurrentIndex);
        if (fragment instanceof ScrollableHelper.ScrollableContainer && fragment instanceof BaseFragment) {
            mCurrentFragment = fragment;
            return (BaseFragment) fragment;
        }
        return null;
    }

    @Override
    public boolean getBottomDialogShowOrHide() {
        return false;
    }

    @Override
    public boolean isOpenDrawer() {
        return false;
    }

    @Override
    public void closeDrawer() {

    }

    /**
     * 重置ScrollableContainer
     */
    private void resetScrollableContainer() {
        // A BaseScrollFragment is given the layout so it can drive it. A scrollable container
        // becomes the helper's current inner scroller, so the sticky header hands scrolling to
        // that page.
        BaseFragment fragment = getCurrentFragment();
        if (fragment == null) return;
        if (fragment instanceof BaseScrollFragment) {
            ((BaseScrollFragment) fragment).setScrollableLayout(mScrollableContainer);
        }
        if (fragment instanceof ScrollableHelper.ScrollableContainer) {
            mScrollableContainer.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
        }
    }

    @Override
    public void onResume() {
        PVCommonUtil.recordPvABUserStatus(11);
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters again in case onPause did not run first, then clears the fragment list so
        // later refresh loops find nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mListFragments != null) {
            mListFragments.clear();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(DataChangeEvent eventBusWrapper) {
    }

    @Override
    public boolean onClickPriceAreaItem(CarPriceArea area) {
        // Type 1001 is consumed here: the header scrolls to its stuck position, the pager moves to
        // the first page, and a price click is recorded. Other types return false so the caller
        // can handle them.
        if (area.getTypeid() == 1001) {
            scrollAndChangeToDealerTab();
            PVSpecSummaryUtils.recordSpecPriceClickPV(mParamsListener.getSpecId(), area.getTypeid());
            return true;
        }
        return false;
    }


    private void scrollAndChangeToDealerTab(){
        if(mScrollableContainer != null){
            // Scrolling by the head height puts the layout at its stuck position. The page switch
            // is skipped when the pager is already on the first page or the adapter is empty.
            mScrollableContainer.scrollTo(0,mScrollableContainer.getHeadHeight());
        }
        if(vViewPager != null && vViewPager.getCurrentItem() != 0){
            if(vViewPager.getAdapter().getCount() > 0){
                vViewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * TabView type
     */
    @Override
    public int getViewPagerCurrentType() {
        // Returns -1 when no tab is loaded at the current index; otherwise it returns that tab's
        // type, the same kind of value matched against the default type during a build.
        if (mLoadedTabList == null || mCurrentIndex >= mLoadedTabList.size()) {
            return -1;
        }
        SpecTabinfoEntity tabinfoEntity = mLoadedTabList.get(mCurrentIndex);
        return tabinfoEntity.getTabtype();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityResult() {

    }
}
