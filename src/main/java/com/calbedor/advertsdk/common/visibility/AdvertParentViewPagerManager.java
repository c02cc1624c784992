/*
 * Collects AdvertParentViewPager objects and registers itself as each one's listener. On any
 * change it recomputes visibility as the AND of every pager's isVisible and forwards only changes
 * to its own listener. onDestroy detaches each pager from its ViewPager and empties the list.
 */
package com.calbedor.advertsdk.common.visibility;

import java.util.ArrayList;
import java.util.List;

/** The ViewPagers above an ad: tells the listener the ad's pages are visible only while every one of them is. */
public class AdvertParentViewPagerManager implements IVisibilityListener {
    private final IVisibilityListener mListener;
    private final List<AdvertParentViewPager> mPagers = new ArrayList<>();
    /**
     * Starts as true, as the pagers do, so the first report goes out only when some pager turns
     * invisible.
     */
    private boolean mVisible = true;

    public AdvertParentViewPagerManager(IVisibilityListener listener) {
        mListener = listener;
    }

    public void addParentViewPager(AdvertParentViewPager parentViewPager) {
        parentViewPager.setListener(this);
        mPagers.add(parentViewPager);
    }

    @Override
    public void onVisible(boolean ignored) {
        boolean visible = true;
        for (AdvertParentViewPager pager : mPagers) {
            visible &= pager.isVisible();
        }
        if (visible != mVisible) {
            mVisible = visible;
            mListener.onVisible(visible);
        }
    }

    public void onDestroy() {
        for (AdvertParentViewPager pager : mPagers) {
            pager.onDestroy();
        }
        // After clearing, a later call to onVisible sees no pagers and computes true.
        mPagers.clear();
    }
}
