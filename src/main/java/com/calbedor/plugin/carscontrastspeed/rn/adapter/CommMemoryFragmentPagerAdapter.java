/*
 * Supplies a pager with a fixed list of fragments and optional titles, and reports zero pages when
 * the fragment list is null. The constructor registers a destroy intercept whose answer comes from
 * an A/B experiment value. destroyItem is overridden with an empty body, so this class does
 * nothing when the pager asks it to remove a page.
 */
package com.calbedor.plugin.carscontrastspeed.rn.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calbedor.mainlib.core.AHBaseFragmentPagerAdapter;
import com.calbedor.plugin.carscontrastspeed.abtest.ABTestManager;

import java.util.List;

public class CommMemoryFragmentPagerAdapter extends AHBaseFragmentPagerAdapter {

    private List<Fragment> mFragments;

    private List<String> mTitleList;

    public CommMemoryFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitleList = titles;

        setDestroyInterceptListener();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list yields no titles; otherwise position must lie inside the
        // title list, which is never checked against the fragment count.
        if (mTitleList == null || mTitleList.size() == 0) {
            return null;
        }
        return mTitleList.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // A null fragment list makes getCount return 0, so a pager that asks only for positions
        // below getCount never reaches this line with a null list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        if (mFragments == null) {
            return 0;
        }

        return mFragments.size();
    }

    private void setDestroyInterceptListener(){
        setDestroyIntercept(new IDestroyIntercept() {
            @Override
            public boolean onDestroyItem(int pos) {
                // The page position is ignored; the answer is true only when the experiment
                // version is exactly "B", and false for any other value including null.
                return canDestroyFragment();
            }
        });
    }

    private boolean canDestroyFragment() {
        return "B".equals(ABTestManager.getInstance().obtainVersion("Car_Fragment_Adapter_Low_Memory_Recovery"));
    }

    /**
     * Intentionally empty: pages are never destroyed by the adapter.
     * @param container
     * @param position
     * @param object
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
