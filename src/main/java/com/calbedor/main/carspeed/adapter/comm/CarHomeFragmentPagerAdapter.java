/*
 * Serves a list of fragments and tab titles to a view pager, and updateData replaces both lists
 * together. Whether pages are torn down is gated in two places. destroyItem and getItemPosition
 * follow the isDestroyItem flag set from outside. The intercept registered in the constructor asks
 * an A/B experiment each time the base adapter is about to destroy a page.
 */
package com.calbedor.main.carspeed.adapter.comm;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calbedor.main.carspeed.abtest.ABTestManager;
import com.calbedor.mainlib.core.AHBaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarHomeFragmentPagerAdapter extends AHBaseFragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private boolean isDestroyItem = false;
    private int mChildCount = 0;
    private FragmentManager fragmentManager;

    public CarHomeFragmentPagerAdapter(FragmentManager fm,List<Fragment> fragments,List<String> titleList) {
        super(fm);
        mFragments.addAll(fragments);
        mTitleList.addAll(titleList);
        mChildCount = mFragments != null?mFragments.size():0;
        setDestroyInterceptListener();
    }



    @Override
    public CharSequence getPageTitle(int position) {
        if(mTitleList == null || mTitleList.size() == 0){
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
        return mFragments == null?0:mFragments.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (isDestroyItem) {
            // When the flag is off, the base adapter is never asked to remove the page, so the
            // fragment for that position is kept.
            super.destroyItem(container, position, object);
        }
    }

    public void setIsDestroyItem(boolean isDestroyItem) {
        this.isDestroyItem = isDestroyItem;
    }

    @Override
    public int getItemPosition(Object object) {
        // 返回 -2 跳过复用，可以 getItem(position) 重新创建
        return isDestroyItem ? POSITION_NONE : POSITION_UNCHANGED;
    }

    /**
     * 自主拦截销毁时机
     */
    private void setDestroyInterceptListener() {
        setDestroyIntercept(new IDestroyIntercept() {

            @Override
            public boolean onDestroyItem(int position) {
                // 由 AB 实验决定是否允许销毁
                return canDestroyFragment();
            }
        });
    }

    /**
     * 是否可以回收Fragment
     *
     * @return true=移除，false=不移除
     */
    private boolean canDestroyFragment() {
        // Only version "B" of this experiment allows destruction. Any other value, including null,
        // keeps the page.
        String version = ABTestManager.getInstance().obtainVersion("Car_Fragment_Adapter_Low_Memory_Recovery");
        if ("B".equals(version)) {
            return true;
        }
        return false;
    }


    public void updateData(List<Fragment> oneList,List<String> titleList ) {
        // A null fragment list leaves the adapter unchanged. Titles are copied as given, so
        // getPageTitle finds a title at a position only if that list is at least as long as the
        // fragment list.
        if (oneList == null) {
            return;
        }
        mFragments.clear();
        mFragments.addAll(oneList);

        mTitleList.clear();
        mTitleList.addAll(titleList);

        mChildCount = mFragments == null ? 0 : mFragments.size();
        // Exceptions from the refresh are caught and dropped, so the new lists stay in place even
        // if the pager fails to update.
        try {
            notifyDataSetChanged();
        }catch (Exception e){

        }
    }
}
