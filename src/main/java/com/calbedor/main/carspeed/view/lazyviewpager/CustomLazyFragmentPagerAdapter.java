/*
 * Holds a fixed list of fragments, optional titles and package prefixes for a lazily loading
 * pager. A position indexes the fragment and title lists in step. A fragment is reported as
 * whitelisted when its class name starts with one of the prefixes.
 */
package com.calbedor.main.carspeed.view.lazyviewpager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class CustomLazyFragmentPagerAdapter extends LazyFragmentPagerAdapter {
  
    private List<Fragment> mFragments;
    private List<String> mTitleList;
    private List<String> mPkgWhiteList;
      
    public CustomLazyFragmentPagerAdapter(FragmentManager fm,
                                          List<Fragment> fragments,
                                          List<String> titles,
                                          List<String> wl) {
        super(fm);
        mFragments = fragments;
        mTitleList = titles;
        mPkgWhiteList = wl;
    }  
  
    @Override
	public CharSequence getPageTitle(int position) {
		// Returns null when there are no titles; otherwise the title list needs an entry for every
		// position, or get throws IndexOutOfBoundsException.
		return mTitleList == null || mTitleList.size() == 0 ? null : mTitleList.get(position);
	}
  
    //在懒加载模式中需要覆写该方法
	@Override
	protected Fragment getItem(ViewGroup container, int position) {
		return mFragments.get(position);
    }  
  
    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    /**
     * Compares the fully qualified class name, so prefix "com.calbedor.main" matches
     * "com.calbedor.main.carspeed.X". A null fragment, a null or empty list, or any exception
     * during the check gives false unless a match was already found.
     */
    @Override
    protected boolean isWhiteListFragment(Fragment f) {
        boolean isIn = false;
        if (f != null && mPkgWhiteList != null && mPkgWhiteList.size() != 0 ) {
            try {
                String cn = f.getClass().getName();
                for (String pkg : mPkgWhiteList) {
                    if (cn != null && cn.startsWith(pkg)) {
                        isIn = true;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        return isIn;
    }
}
