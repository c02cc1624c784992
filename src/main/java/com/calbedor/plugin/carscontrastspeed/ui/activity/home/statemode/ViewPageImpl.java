/*
 * Normal viewing state: it builds a tab bar and ViewPager over a ScrollableLayout found in the
 * root view, with one list tab, and keeps the outer scroll bound to the current tab's fragment.
 * The first showPage binds the views and builds the pager; later calls only ask the host to update
 * the top navigation buttons. mCurrentIndex is set on page selection and used to pick the
 * scrollable fragment, to restore the page when the pager is built, and as the page-view type.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity.home.statemode;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.AHBaseFragmentPagerAdapter;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.rn.adapter.CommMemoryFragmentPagerAdapter;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.SpecNormalListFragment;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.SpecRecommListFragment;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.IPageOptionListener;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.ISelectedSpecListener;
import com.calbedor.plugin.carscontrastspeed.utils.FragmentFactoryUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVHomeContrast;
import com.calbedor.uikit.scroll.ScrollableLayout;
import com.calbedor.uikit.tabbar.AHViewPagerTabBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewPageImpl extends AbsPageState {
    /**
     * Tab titles, kept in the same order as mListFragments.
     */
    private List<String> mTitles = new LinkedList<>();
    private AHViewPagerTabBar vViewPagerTabBar;
    private CommMemoryFragmentPagerAdapter mFragmentPagerAdapter;
    private List<Fragment> mListFragments = new ArrayList<>();
    private ViewPager vViewPager;
    private ScrollableLayout mScrollableContainer;
    /**
     * Index into mListFragments of the selected tab; starts at 0.
     */
    private int mCurrentIndex;
    private SpecRecommListFragment mHeadFragment;

    public ViewPageImpl(Context mContext, View vRootView, String seriesId, IPageOptionListener mIPageOptionListener, ISelectedSpecListener mISelectedSpecListener) {
        super(mContext, vRootView, seriesId, mIPageOptionListener, mISelectedSpecListener);
    }

    @Override
    public void preOperation() {
        // Opposite of the edit and empty states: the container is not rearranged and outer
        // scrolling is enabled.
        mIPageOptionListener.updateContainer(false);
        mIPageOptionListener.updateScrollableLayout(true);
    }

    @Override
    public void showPage(FragmentManager mFragmentManager) {
        preOperation();
        if (vViewPager == null) {
            initViewPager();
            initTabViewPager(mFragmentManager);
        } else {
            mSpecListener.updateTopNavBtn();
        }
        super.showPage(mFragmentManager);
    }

    @Override
    public void refreshPageFragment() {
        // Refreshes each list fragment among the tabs with onRefreshUI(false); other fragment
        // types are skipped.
        for (Fragment f : mListFragments) {
            if(f instanceof  SpecNormalListFragment){
                ((SpecNormalListFragment) f).onRefreshUI(false);
            }
        }
    }

    private void initViewPager() {
        vViewPagerTabBar = (AHViewPagerTabBar) vRootView.findViewById(R.id.car_main_tabbar);
        vViewPagerTabBar.setStyle(1);
        mScrollableContainer = (ScrollableLayout) vRootView.findViewById(R.id.scrollView_content);
        vViewPager = (ViewPager) vRootView.findViewById(R.id.car_main_pager);
        vViewPagerTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On a tab change the outer scroll is rebound, the previous page view ended and a
                // new one begun for the new index, and the click recorded with a one-based
                // position, so tab 0 records 1.
                mCurrentIndex = position;
                resetScrollableContainer();
                mIPageOptionListener.endPV();
                mIPageOptionListener.beginPV(mCurrentIndex);
                PVHomeContrast.pvPkHomeClick(0, position+1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mScrollableContainer.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                LogUtil.d("hyp", "currentY:" + currentY + "maxY:" + maxY);
                // Outer scroll offsets are passed on to the current tab's fragment when it is a
                // BaseScrollFragment.
                BaseScrollFragment mBaseScrollFragment = getCurrentFragment();
                if (mBaseScrollFragment != null) {
                    mBaseScrollFragment.onScroll(currentY, maxY);
                }
            }
        });
    }

    public void initTabViewPager(FragmentManager mFragmentManager) {
        // Clearing first keeps repeated calls from adding duplicate tabs.
        mTitles.clear();
        mListFragments.clear();
        mTitles.add("我的对比");
        // Reuses a fragment the manager already holds when FragmentFactoryUtil finds one,
        // otherwise creates a new list fragment; either way it receives the selection listener.
        Fragment mFragment = FragmentFactoryUtil.getRecoverFragmentByArguments(mFragmentManager, "SpecNormalListFragment", null);
        if (mFragment == null) {
            mFragment = new SpecNormalListFragment();
        }
        ((SpecNormalListFragment) mFragment).setSelectedSizeListner(mSpecListener);
        mListFragments.add(mFragment);
        for (Fragment fragment : mListFragments) {
            // Every tab fragment starts marked as not visible to the user.
            fragment.setUserVisibleHint(false);
        }
        mFragmentPagerAdapter = new CommMemoryFragmentPagerAdapter(mFragmentManager, mListFragments, mTitles);
        vViewPager.setAdapter(mFragmentPagerAdapter);
        vViewPagerTabBar.setViewPager(vViewPager);
        vViewPagerTabBar.setShouldExpand(false);
        mFragmentPagerAdapter.setDestroyIntercept(new AHBaseFragmentPagerAdapter.IDestroyIntercept() {
            @Override
            public boolean onDestroyItem(int position) {
                    return false;
            }
        });
        // Restores the stored index, then binds the outer scroll to that tab and starts page-view
        // tracking for it.
        vViewPager.setCurrentItem(mCurrentIndex);
        resetScrollableContainer();
        mIPageOptionListener.beginPV(mCurrentIndex);
    }

    private void resetScrollableContainer() {
        BaseScrollFragment mBaseScrollFragment = getCurrentFragment();
        // Nothing is bound when there are no tabs or the current tab is not a BaseScrollFragment.
        if (mBaseScrollFragment == null) {
            return;
        }
        // Links the fragment to the outer layout and makes it the layout's current scrollable
        // container.
        mBaseScrollFragment.setScrollableLayout(mScrollableContainer);
        mScrollableContainer.getHelper().setCurrentScrollableContainer(mBaseScrollFragment);
    }

    public void removeNormalListSpecEntity(SpecEntity mSpecEntity) {
        for (Fragment fragment : mListFragments) {
            // Only the first list fragment found is asked to remove the entity.
            if (fragment instanceof SpecNormalListFragment) {
                ((SpecNormalListFragment) fragment).removeDeleteSpecEntity(mSpecEntity);
                break;
            }
        }
    }

    private BaseScrollFragment getCurrentFragment() {
        // An empty list, as after onDestroy, yields null; otherwise mCurrentIndex must be a valid
        // index into the list.
        if (mListFragments.size() == 0) {
            return null;
        }
        Fragment tmpFragment = mListFragments.get(mCurrentIndex);
        if (tmpFragment instanceof BaseScrollFragment) {
            return (BaseScrollFragment) tmpFragment;
        } else {
            return null;
        }
    }

    @Override
    public int getCurrenntIndex() {
        return mCurrentIndex;
    }

    @Override
    public void onDetached(FragmentManager mFragmentManager) {
    }

    @Override
    public void onDestroy() {
        // Clearing the list makes getCurrentFragment return null for later scroll events; the base
        // onDestroy is not called, so the root view is kept.
        mListFragments.clear();
        if (mHeadFragment != null) {
            mHeadFragment.onDestroy();
        }
    }
}
