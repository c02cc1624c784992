/*
 * Builds and drives the tab pager of the series page. initFunTabViewPager reads the tab list from
 * the series summary and turns each tab URL path into a price, comment or spec-list fragment. It
 * fills three parallel lists of titles, fragments and type ids, which the pager adapter and the
 * MagicIndicator title strip both read. Page changes flow from the ViewPager listener into
 * setPageSelected, which updates the selected type, the compare entry and the fragment that the
 * shared ScrollableLayout scrolls with. Scroll, refresh and layout calls from the host are passed
 * on to the current fragment or to every added one, and the lists stay empty until
 * initFunTabViewPager has run.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.abtest.ABTestManager;
import com.calbedor.main.carspeed.activitys.SeriesMainActivity;
import com.calbedor.main.carspeed.bean.SpecTabinfoEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.carspeed.fragment.CarCommentFragment;
import com.calbedor.main.carspeed.fragment.CarPriceFragment;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.main.carspeed.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.lazyviewpager.CustomLazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.audit.AuditStateManager;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.svideo.ui.magicindicator.MagicIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.indicators.CustomerCommonPagerIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.calbedor.uikit.scroll.ScrollableHelper;
import com.calbedor.uikit.scroll.ScrollableLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description: 在售车型页，Tab页管理
 */
public class SellingSeriesTabPagerViewModule extends AbsSeriesFunctionModule {

    //滚动容器
    private ScrollableLayout mScrollableContainer;
    //头部view
    private final AHCommonNavigationBar vAHNavigationBar;
    //对比
    private View vframlayoutPK;
    //Tab类别
    private MagicIndicator vMagicIndicator;
    //ViewPager
    private AHViewPager vViewPager;
    //CommonNavigator
    private CommonNavigator mCommonNavigator;

    //Tab 列表
    private List<Fragment> mListFragments = new ArrayList<>();
    //Tab 标题列表
    private List<String> mTitles = new LinkedList<>();
    //Tab 对应的类别ID,用于埋点等
    private List<Integer> mReadTypeIds = new LinkedList<>();

    //当前选中的Tab的type
    private int mTypeId = 1;
    /**
     * Index of the selected page in the three tab lists. It is set by onPageSelected or by the
     * mTypeId match in initFunTabViewPager. getCurrentFragment reads it without a bounds check, so
     * it must stay below mListFragments.size().
     */
    private int mCurrentIndex;
    private Fragment mCurrentFragment;
    /**
     * Entities of the tabs that buildSchemeFragment actually turned into fragments, in tab order.
     * Skipped used-car tabs and tabs with an unrecognised path are not in it. It is cleared on
     * each rebuild, but only after the null and empty checks pass.
     */
    private List<SpecTabinfoEntity> currentShowSpecTabIndoEntity = new ArrayList<>();
    /**
     * 构造函数
     *
     * @param context 上下文
     * @param rootView 界面
     */
    public SellingSeriesTabPagerViewModule(Context context, View rootView, IOnGetParamsListener listenter) {
        // Every callback below reads series data and the host's added state through
        // mParamsListener.
        super(context, listenter);

        mScrollableContainer = rootView.findViewById(R.id.scrollView_content);
        vAHNavigationBar = rootView.findViewById(R.id.layout_title_part);
        vframlayoutPK = rootView.findViewById(R.id.fl_pk);
        vMagicIndicator = rootView.findViewById(R.id.car_magic_indicator);
        vViewPager = rootView.findViewById(R.id.car_main_pager);
        mCommonNavigator = new CommonNavigator(context);
        // The navigator gets its adapter later, in setMagicIndicator, once the titles exist.
        mCommonNavigator.setAdjustMode(false);

        // Each callback mirrors the pager into the MagicIndicator, so the title strip's highlight
        // and indicator follow a swipe. All of them return early while the host fragment is not
        // added, so late callbacks touch neither views nor lists.
        vViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (!mParamsListener.isAddedFragment())return;
                vMagicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int position) {
                if (!mParamsListener.isAddedFragment())return;
                vMagicIndicator.onPageSelected(position);
                // mCurrentIndex must be updated before setPageSelected, which reads the type id
                // and the current fragment through it.
                mCurrentIndex = position;
                setPageSelected(position);
                // Selecting any tab other than the spec list refreshes that tab's fragment through
                // onClickCurrentFragment; the spec list tab is left as it is.
                if (mCurrentIndex == position) {
                    if (!(mListFragments.get(position) instanceof SellingSpecsListFragment)) {
                        onClickCurrentFragment();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (!mParamsListener.isAddedFragment())return;
                vMagicIndicator.onPageScrollStateChanged(i);
            }
        });

        // The scroll direction is passed on only when the current page is a BaseScrollFragment.
        // getCurrentFragment returns null for pages that are not scroll containers.
        mScrollableContainer.setOnScrollDirectionListener(new ScrollableLayout.OnScrollDirectionListener() {

            @Override
            public void OnScrollDirection(boolean upDirection) {
                if (!mParamsListener.isAddedFragment())return;
                BaseFragment currentFragment = getCurrentFragment();
                if(currentFragment != null && currentFragment instanceof BaseScrollFragment){
                    ((BaseScrollFragment)currentFragment).OnScrollDirection(upDirection);
                }
            }
        });
    }


    /**
     * 获取当前选中的Tab的tabtype
     * @return
     */
    @Override
    public int getViewPagerCurrentType(){
        return mTypeId;
    }


    @Override
    public Fragment getCurrentSelectFragment(){
        // Unlike getCurrentFragment, this checks the index against the list size and returns any
        // Fragment type. It returns null when the list is shorter than mCurrentIndex + 1.
        Fragment correntFrgment = null;
        if(mListFragments != null && mListFragments.size() > mCurrentIndex){
            correntFrgment = mListFragments.get(mCurrentIndex);
        }
        return correntFrgment;
    }
    /**
     * 设置当前Tab的tabtype
     * @param typeid
     */
    public void setmCurrentType(int typeid){
        // Only stores the type. initFunTabViewPager uses it on its next run to pick the starting
        // tab.
        mTypeId = typeid;
    }

    /**
     * 切换Tab时
     *
     * @param position 位置
     */
    private void setPageSelected(int position) {
        // The compare entry shows only on the spec-list tab, and only when at least one car is in
        // the compare list. INVISIBLE, not GONE, keeps its layout space. Example: with a count of
        // 2 it is VISIBLE on the spec tab; on the price tab it is INVISIBLE whatever the count.
        if (mListFragments.get(position) instanceof SellingSpecsListFragment) {

            if(ContrastCarDataSourceUtil.getContrastCarCounts() > 0){
                vframlayoutPK.setVisibility(View.VISIBLE);
            }else {
                vframlayoutPK.setVisibility(View.INVISIBLE);
            }
        } else {
            vframlayoutPK.setVisibility(View.INVISIBLE);
        }
        // mTypeId follows the selected tab, so getViewPagerCurrentType and a later rebuild keep
        // this tab.
        mTypeId = mReadTypeIds.get(mCurrentIndex);
        // 设置可滚动的容器为当前的 Fragment
        resetScrollableContainer();
        recordTabClickPv(position);
        if (mTypeId != 17) {
            clearDynamicRedDot();
        }
    }

    /**
     * 点击Tab时
     *
     * @param position 位置
     */
    private void recordTabClickPv(int position) {
        // The bounds check turns an out-of-range position into a no-op. Brand and series ids are
        // sent as strings and the type as an int, e.g. brand 33, series 692, type 3 gives ("33",
        // "692", 3).
        if (mReadTypeIds != null && position < mReadTypeIds.size()) {
            int typeid = mReadTypeIds.get(position);
            CarStatisticUtils.seriesDetailMiddleTabClick("" + mParamsListener.getBrandId(), "" + mParamsListener.getSeriesId(), typeid);
        }
    }

    /**
     * 初始化TAB切换界面
     *
     * @param mFragmentManage FragmentManager
     */
    @Override
    public void initFunTabViewPager(FragmentManager mFragmentManage) {
        LogUtil.d("hyp", "--initFunTabViewPager--begi->"+System.currentTimeMillis());
        // All three lists are cleared together so they stay parallel. If one of the early returns
        // below is taken, they are left empty.
        mTitles.clear();
        mListFragments.clear();
        mReadTypeIds.clear();
        SeriesSummaryEntity mSeriesSummaryEntity = mParamsListener.getSeriesSummaryEntity();

        if (mSeriesSummaryEntity == null) {
            return;
        }
        List<SpecTabinfoEntity> specTabInfos = mSeriesSummaryEntity.getSeriesTabInfos();
        if(CollectionUtils.isEmpty(specTabInfos)){
            return;
        }

        currentShowSpecTabIndoEntity.clear();

        // Used-car tabs (type 7 or 26) are dropped only when both the audit state and the A/B
        // switch say so. buildSchemeFragment appends to the lists itself, so a null result adds no
        // tab. Each built fragment starts with its visible hint off.
        for (SpecTabinfoEntity entity : specTabInfos) {
            // 屏蔽二手车tab
            if (AuditStateManager.get().isInAuditState()
                    && ABTestManager.getInstance().shouldBlockUsedCar()
                    && isUsedCarTab(entity)){
                continue;
            }
            Fragment fragment = buildSchemeFragment(entity);
            if(fragment != null) {
                fragment.setUserVisibleHint(false); //先关闭display
            }
        }
        boolean isFindTabPosition = false;
        // Picks the tab whose type matches mTypeId; e.g. types [3, 1, 5] with mTypeId 1 give index
        // 1. With no match the first tab is used and mTypeId becomes -1. In that case
        // updateSpecListView only clears the activity's auto-scroll flag and does not scroll.
        for (int position = 0; position < mReadTypeIds.size(); position++) {
            if (mReadTypeIds.get(position)== mTypeId) {
                mCurrentIndex = position;
                isFindTabPosition = true;
                break;
            }
        }
        if(!isFindTabPosition) {
            mCurrentIndex = 0;
            mTypeId = -1;
        }
        // The adapter gets an empty list of fragment tags.
        List<String> fracmentTags = new ArrayList<>();

        CustomLazyFragmentPagerAdapter adapter = new CustomLazyFragmentPagerAdapter(mFragmentManage, mListFragments, mTitles, fracmentTags);
        vViewPager.setAdapter(adapter);
        // The offscreen limit equals the tab count, so no tab's fragment is torn down when it is
        // swiped out of view.
        vViewPager.setOffscreenPageLimit(mListFragments.size());
        vViewPager.setCurrentItem(mCurrentIndex);
        resetScrollableContainer();
        // ViewPager reports onPageSelected only when the item changes, so a start on index 0
        // records its page view here. For other starting indices the listener reaches
        // setPageSelected, which records them.
        if (mCurrentIndex == 0) {
            recordTabClickPv(0);
        }

        if(mTypeId == 17 && mParamsListener.getFromType() == 101) {
            if(!TextUtils.isEmpty(mParamsListener.getActiveNum()) && "0".equals(mParamsListener.getActiveNum())) {
            }
        }
        // The title strip is built last, after mTitles is final.
        setMagicIndicator();
    }

    public void clearDynamicRedDot() {
        if(mParamsListener.getFromType() == 101) {
            if(!TextUtils.isEmpty(mParamsListener.getActiveNum()) && "0".equals(mParamsListener.getActiveNum())) {
            }
        }
    }
    /**
     * A null entity counts as not being a used-car tab.
     */
    private boolean isUsedCarTab(SpecTabinfoEntity specTabInfo){
        return specTabInfo != null && (specTabInfo.getTabtype() == 7 || specTabInfo.getTabtype() == 26);
    }

    /**
     * 请求布局状态
     */
    @Override
    public void onRequestLayout() {
        // Acts only while the header is stuck. The scroll to top is posted so it runs after the
        // requested layout pass. Because it runs later, it checks again that the host is still
        // added.
        if (mScrollableContainer.isSticked()) {
            mScrollableContainer.requestLayout();
            mScrollableContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (!mParamsListener.isAddedFragment())return;
                    mScrollableContainer.smoothScroll2Top(100);
                }
            });
        }
    }

    @Override
    public void resetFloatTop() {
        // Scrolls back only when the header is not already stuck, using the same 100 value as
        // onRequestLayout.
        if (!mScrollableContainer.isSticked()) {
            mScrollableContainer.smoothScroll2Top(100);
        }
    }

    @Override
    public void onRefresh(int position) {
        // Scrolls to top only for position 0 and only within 120dp of maxY. Example at density 3
        // (120dp = 360px): maxY 900 with curY 700 gives 200 < 360, so it scrolls; curY 300 gives
        // 600, so it does not. All added fragments are refreshed either way.
        if (position == 0 && isResetScrollTop()) {
            mScrollableContainer.smoothScroll2Top(100);
        }
        refreshListData();
    }


    private boolean isResetScrollTop() {
        return mScrollableContainer.getMaxY() - mScrollableContainer.getCurY() < ScreenUtils.dpToPxInt(mContext, 120.0F);
    }

    /**
     * 创建某个Tabfragment
     *
     * @param item
     * @return
     */
    private Fragment buildSchemeFragment(SpecTabinfoEntity item) {
        // A URL without a host yields no fragment and no tab. Each fragment receives the combined
        // height of the status bar and the navigation bar as its scroll offset.
        Uri uri = Uri.parse(item.getTaburl());
        if (uri == null || uri.getHost() == null) {
            return null;
        }
        Fragment fragment = null;
        int scrollOffsetY = mParamsListener.getStatusHeight() + vAHNavigationBar.getHeight();
        String path =  uri.getPath();
        // The URL path picks the fragment type; any other path returns null and the tab is not
        // shown. Price and comment tabs get fixed titles in place of the server title, while the
        // spec list keeps its own.
        switch (path){
            // Passes the type id as a string and the series and spec ids as ints. The title is set
            // before buildFragmentData reads it.
            case "/price"://价格
                fragment = new CarPriceFragment();
                Bundle bundle = new Bundle();
                bundle.putString("typeid", "" + item.getTabtype());
                bundle.putInt("seriesid", mParamsListener.getSeriesId());
                bundle.putInt("specid", mParamsListener.getSpecId());
                fragment.setArguments(bundle);
                item.setTabtitle("价格");
                ((CarPriceFragment) fragment).setScrollOffsetY(scrollOffsetY);
                buildFragmentData(item, fragment);
                currentShowSpecTabIndoEntity.add(item);
                break;
            // Also passes the brand id and the series name, which the price tab does not get.
            case "/comment"://评论
                fragment = new CarCommentFragment();
                bundle = new Bundle();
                bundle.putString("typeid", "" + item.getTabtype());
                bundle.putInt("seriesid", mParamsListener.getSeriesId());
                bundle.putInt("brandid", mParamsListener.getBrandId());
                bundle.putString("seriesname", mParamsListener.getSeriesName());
                fragment.setArguments(bundle);
                item.setTabtitle("评车");
                ((CarCommentFragment)fragment).setScrollOffsetY(scrollOffsetY);
                buildFragmentData(item, fragment);
                currentShowSpecTabIndoEntity.add(item);
                break;
            // Here seriesid is passed as a string, not as an int as in the other tabs. The pager,
            // the summary entity and the compare view are handed over directly instead of through
            // arguments.
            case "/speclist"://在售车型
                fragment = new SellingSpecsListFragment();
                ((SellingSpecsListFragment)fragment).setmHostViewPager(vViewPager);
                bundle = new Bundle();
                bundle.putString("typeid", "" + item.getTabtype());
                bundle.putString("seriesid", "" + mParamsListener.getSeriesId());
                fragment.setArguments(bundle);
                ((SellingSpecsListFragment)fragment).setmSeriesSummaryEntity(mParamsListener.getSeriesSummaryEntity());
                ((SellingSpecsListFragment)fragment).setFrameLayoutPK(vframlayoutPK);
                ((SellingSpecsListFragment)fragment).setScrollOffsetY(scrollOffsetY);
                buildFragmentData(item, fragment);
                currentShowSpecTabIndoEntity.add(item);
                break;
        }
        return fragment;
    }

    /**
     * 更新可对比状态
     */
    @Override
    public void updateVSCount() {
        // Only added spec-list fragments reload their compare list; other pages and fragments not
        // yet attached are skipped.
        for (Fragment fragment : mListFragments) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (fragment instanceof SellingSpecsListFragment) {
                ((SellingSpecsListFragment) fragment).loadCompareList();
            }
        }
    }

    private void scrollAndChangeToUsedCarTab(){
        if(mScrollableContainer != null){
            mScrollableContainer.scrollTo(0, mScrollableContainer.getHeadHeight());
        }
        if(vViewPager != null && vViewPager.getAdapter().getCount() > 0){
            int usedCarTabIndex = 0;
            for(int i = 0;i < mReadTypeIds.size();i++){
                if(mReadTypeIds.get(i) == 7 || mReadTypeIds.get(i) == 26){
                    usedCarTabIndex = i;
                    break;
                }
            }
            vViewPager.setCurrentItem(usedCarTabIndex);
        }
    }




    /**
     * ---------------------------------------------- 数据填充 ----------------------------------------------
     */

    /**
     * 构建Fragment数据
     *
     * @param entity
     * @param fragment
     */
    private void buildFragmentData(SpecTabinfoEntity entity, Fragment fragment) {
        // The three appends keep title, fragment and type id at the same index. This is the only
        // place the lists grow.
        mTitles.add(entity.getTabtitle());
        mListFragments.add(fragment);
        mReadTypeIds.add(entity.getTabtype());
    }

    /**
     * 刷新列表数据
     */
    private void refreshListData() {
        // Refreshes each added BaseScrollFragment; other page types are skipped. The spec list
        // gets the current summary entity with false, and the others get plain onRefresh.
        for (Fragment fragment : mListFragments) {
            if (!(fragment instanceof BaseScrollFragment)) {
                continue;
            }
            BaseScrollFragment baseFragment = (BaseScrollFragment) fragment;
            if (baseFragment == null || !baseFragment.isAdded()) {
                continue;
            }
            if (baseFragment instanceof SellingSpecsListFragment) {
                ((SellingSpecsListFragment) baseFragment).onRefreshData(mParamsListener.getSeriesSummaryEntity(), false);
            } else {
                baseFragment.onRefresh();
            }
        }
    }

    /**
     * 更新车型列表HeaderView
     *
     */
    @Override
    public void updateSpecListView(boolean isFailOperate) {
        // Returns early for a null current page, which includes pages that are not scroll
        // containers. The auto-scroll handling below is then skipped as well.
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            return;
        }
        if (currentFragment instanceof SellingSpecsListFragment) {

            ((SellingSpecsListFragment) currentFragment).updateSpecListView(isFailOperate);
        }
        // The activity's auto-scroll flag is consumed once. With a matched tab it is cleared and a
        // smooth scroll to top with 300 is posted; with mTypeId -1 it is cleared without
        // scrolling.
        if (mContext instanceof SeriesMainActivity) {
            if (mTypeId != -1) {
                if (((SeriesMainActivity) mContext).isAutoScroll()) {
                    ((SeriesMainActivity) mContext).setAutoScroll(false);
                    mScrollableContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            if(mScrollableContainer != null) {
                                mScrollableContainer.smoothScroll2Top(300);
                            }
                        }
                    });
                }
            } else {
                ((SeriesMainActivity) mContext).setAutoScroll(false);
            }
        }
    }

    /**
     * 更新线索按钮显隐状态
     */
    @Override
    public void updateSpecListViewClueLabel(boolean hasVisible) {

    }

    /**
     * 关闭上拉弹窗
     */
    @Override
    public void closeDrawer() {

    }

    /**
     * 是否隐藏或显示上滑弹窗
     * true：显示 false：隐藏
     */
    @Override
    public boolean getBottomDialogShowOrHide() {
        return false;
    }

    /**
     * 是否显示上滑弹窗
     *  true：打开,显示  false：关闭，隐藏
     */
    @Override
    public boolean isOpenDrawer() {
        return false;
    }

    /**
     * ---------------------------------------------- Other ----------------------------------------------
     */

    /**
     * 点击当前的fragment
     */
    private void onClickCurrentFragment() {
        // Called from onPageSelected, so each switch to a non-spec-list tab reloads that tab.
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof BaseScrollFragment) {
            ((BaseScrollFragment) currentFragment).onRefresh();
        }
    }

    /**
     * 获取当前的Fragment
     *
     * @return
     */
    private BaseFragment getCurrentFragment() {
        // Returns the page at mCurrentIndex only if it is both a scrollable container and a
        // BaseFragment, and null otherwise, so callers skip other page types.
        if (mListFragments.size() == 0) {
            return null;
        }
        Fragment fragment = mListFragments.get(mCurrentIndex);
        if (fragment instanceof ScrollableHelper.ScrollableContainer && fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        }
        return null;
    }

    /**
     * 重置滚动容器
     */
    private void resetScrollableContainer() {
        // Points the shared ScrollableLayout at the current page. The fragment gets the layout,
        // and the helper's current container becomes this fragment. Without this on every page
        // change, the layout would keep working with the previous tab's content.
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof BaseScrollFragment) {
            ((BaseScrollFragment) currentFragment).setScrollableLayout(mScrollableContainer);
        }
        if (currentFragment instanceof ScrollableHelper.ScrollableContainer) {
            mScrollableContainer.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) currentFragment);
        }
    }



    /**
     * On pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        clearDynamicRedDot();
    }

    @Override
    public void onDestroy() {
        // The fragment list is cleared before super.onDestroy, so getCurrentFragment and the
        // refresh loops find nothing afterwards.
        mListFragments.clear();
        super.onDestroy();
    }


    /**
     * 滚动监听
     *
     * @param currentY 当前的Y方向
     * @param maxY     最大的Y方向
     */
    @Override
    public void onScrolling(int currentY, int maxY) {
        super.onScrolling(currentY, maxY);
        LogUtils.e("hql", "currentY:" + currentY + "==maxY:" + maxY);
        // Only BaseScrollFragment pages receive the scroll position.
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof BaseScrollFragment) {
            ((BaseScrollFragment) currentFragment).onScroll(currentY, maxY);
        }
    }

    /**
     * 设置顶部的导航栏
     */
    private void setMagicIndicator() {
        if(mCommonNavigator != null) {
            // The adapter reads mTitles and mListFragments by the same index, which
            // buildFragmentData keeps aligned. Clicking a title moves the pager, so it goes
            // through onPageSelected just as a swipe does.
            mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return EmptyUtil.isEmpty(mTitles) ? 0 : mTitles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                    String title = mTitles.get(index);
                    mCurrentFragment = mListFragments.get(index);
                    colorTransitionPagerTitleView.mTextView.setText(title);
                    colorTransitionPagerTitleView.setOnClickListener(view -> vViewPager.setCurrentItem(index));
                    //导航栏判断处理
                    colorTransitionPagerTitleView.setStyle(false);
                    return colorTransitionPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return new CustomerCommonPagerIndicator(context);
                }
            });

            vMagicIndicator.setNavigator(mCommonNavigator);
            // The pager's item was set before the navigator existed, so the highlight is synced to
            // mCurrentIndex here.
            vMagicIndicator.onPageSelected(mCurrentIndex);
        }
    }

}
