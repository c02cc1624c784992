/*
 * Serves a fixed list of fragments and their titles to a ViewPager through
 * AHBaseFragmentPagerAdapter. The constructor sets a destroy intercept, which allows a fragment to
 * be destroyed only when the A/B test named in canDestroyFragment returns version "B". destroyItem
 * is overridden with an empty body.
 */
package com.calbedor.main.carspeed.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calbedor.main.carspeed.abtest.ABTestManager;
import com.calbedor.mainlib.core.AHBaseFragmentPagerAdapter;

import java.util.List;

public class CommMemoryFragmentPagerAdapter extends AHBaseFragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitleList;



    public CommMemoryFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitleList = titles;
        // The intercept is set during construction, so it is in place before the pager asks for
        // any page.
        setDestroyInterceptListener();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles every page title is null; otherwise titles are matched by position and
        // need at least as many entries as there are fragments.
        if (mTitleList == null || mTitleList.size() == 0) {
            return null;
        }

        return mTitleList.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    private void setDestroyInterceptListener(){
        setDestroyIntercept(new IDestroyIntercept() {
            @Override
            public boolean onDestroyItem(int position) {
                return canDestroyFragment();
            }
        });
    }

    /**
     * True only when the A/B test returns exactly "B"; any other value, null included, keeps the
     * fragment.
     */
    private boolean canDestroyFragment(){
        String versionDestroy = ABTestManager.getInstance().obtainVersion("Car_Fragment_Adapter_Low_Memory_Recovery");
        return "B".equals(versionDestroy);
    }


    /**
     * The body is empty and does not call super, so pages leaving the offscreen range are not
     * removed through this method.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }



}
