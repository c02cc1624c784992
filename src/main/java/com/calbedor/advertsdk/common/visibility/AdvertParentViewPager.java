package com.calbedor.advertsdk.common.visibility;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calbedor.advertsdk.common.util.L;

/**
 * A ViewPager above an ad, with the page of it that holds the ad: the page is visible while more
 * than half of it lies in the pager's view (checked when a page is selected and when scrolling
 * settles).
 */
public class AdvertParentViewPager extends ViewPager.SimpleOnPageChangeListener {
    private final View mPage;
    private final ViewPager mViewPager;
    private final String mStatisticsTag;
    private IVisibilityListener mListener;
    private boolean mVisible = true;

    public AdvertParentViewPager(View page, ViewPager viewPager, String statisticsTag) {
        mPage = page;
        mViewPager = viewPager;
        mStatisticsTag = statisticsTag;
        viewPager.addOnPageChangeListener(this);
    }

    void setListener(IVisibilityListener listener) {
        mListener = listener;
    }

    boolean isVisible() {
        return mVisible;
    }

    @Override
    public void onPageSelected(int position) {
        check();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            check();
        }
    }

    private void check() {
        int viewLeft = mViewPager.getScrollX() + mViewPager.getPaddingLeft();
        int viewRight = mViewPager.getScrollX() + mViewPager.getWidth() - mViewPager.getPaddingRight();
        int shown = Math.min(viewRight, mPage.getRight()) - Math.max(viewLeft, mPage.getLeft());
        boolean visible = mPage.getWidth() > 0 && shown * 2 > mPage.getWidth();
        if (visible != mVisible) {
            mVisible = visible;
            L.i("ad_pv", mStatisticsTag + " parent page visible = " + visible);
            if (mListener != null) {
                mListener.onVisible(visible);
            }
        }
    }

    void onDestroy() {
        mViewPager.removeOnPageChangeListener(this);
        mListener = null;
    }
}
