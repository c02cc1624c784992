/*
 * Empty-data state: it shows a SpecEmptyDataFragment in container_layout, passing it the series
 * id, and starts page-view tracking with type 0.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity.home.statemode;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.SpecEmptyDataFragment;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.IPageOptionListener;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.ISelectedSpecListener;

public class EmptyPageImpl extends AbsPageState {
    private SpecEmptyDataFragment mEmptyDataFragment;
    public EmptyPageImpl(Context mContext, View vRootView, String seriesId, IPageOptionListener mIPageOptionListener, ISelectedSpecListener mISelectedSpecListener) {
        super(mContext,vRootView,seriesId, mIPageOptionListener, mISelectedSpecListener);
    }

    @Override
    public void preOperation() {
        // Rearranges the container for the header and turns off outer scrolling.
        mIPageOptionListener.updateContainer(true);
        mIPageOptionListener.updateScrollableLayout(false);
    }

    @Override
    public void showPage(final FragmentManager mFragmentManager) {
        preOperation();
        if (mEmptyDataFragment == null) {
            //空数据的fragment
            mEmptyDataFragment = new SpecEmptyDataFragment();
            Bundle mBundle=new Bundle();
            // The series id travels under the key "seriesid" in the fragment arguments.
            mBundle.putString("seriesid",mSeriesId);
            mEmptyDataFragment.setArguments(mBundle);
            // Lets the empty fragment ask the host to refresh the whole page.
            mEmptyDataFragment.setIOnRefreshTabListener(new SpecEmptyDataFragment.IOnRefreshTabListener() {
                @Override
                public void onRefreshTab() {
                    if(mIPageOptionListener!=null){
                        mIPageOptionListener.onRefreshPage();
                    }
                }
            });
        }
        FragmentTransaction transaction =mFragmentManager.beginTransaction();
        transaction.replace(R.id.container_layout, mEmptyDataFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
        // Tracking begins after the transaction is queued and before the host is told the state
        // changed.
        mIPageOptionListener.beginPV(0);
        super.showPage(mFragmentManager);
    }

    @Override
    public void onDetached(FragmentManager mFragmentManager) {
        // Unlike the edit state, the reference is kept, so the next showPage reuses the same
        // fragment instance and its arguments.
        removeFragment(mFragmentManager,mEmptyDataFragment);
    }

    @Override
    public void onDestroy() {
    }
}
