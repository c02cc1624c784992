/*
 * Serves pages from a prepared fragment list. FragmentPagerAdapter calls getItem only when a
 * page's fragment isn't yet in the manager, and reads the count and titles from the same two
 * lists.
 */
package com.calbedor.mainlib.common.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of fixed fragments, one title each (the tab bar reads the titles through getPageTitle). */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<String> mTitles;
    private final List<? extends Fragment> mFragments;

    /**
     * Both lists are kept by reference, so changes to them show after notifyDataSetChanged.
     */
    public BaseFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the fragments only. A shorter titles list gives null titles past its
        // end rather than an error.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position >= 0 && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
