/*
 * Base for the page states, holding the context, root view, series id and the two host listeners,
 * with defaults that do nothing, report no deletion or return index 0. Subclasses override
 * showPage and call super.showPage last, so the host hears of the state change only after their
 * own setup has run.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity.home.statemode;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.IPageOptionListener;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.IPageState;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.ISelectedSpecListener;

public abstract class AbsPageState implements IPageState {
    public Context mContext;
    public IPageOptionListener mIPageOptionListener;
    public ISelectedSpecListener mSpecListener;
    public View vRootView;
    public String mSeriesId;

    public AbsPageState(Context mContext, View vRootView, String seriesId, IPageOptionListener mRefreshUIListener, ISelectedSpecListener mISelectedSpecListener) {
        this.mContext = mContext;
        this.mSeriesId = seriesId;
        this.mIPageOptionListener = mRefreshUIListener;
        this.mSpecListener = mISelectedSpecListener;
        this.vRootView = vRootView;
    }

    /**
     * Commits the removal even after state is saved, then runs pending transactions so the
     * fragment is gone when this returns; a null fragment is skipped, and any exception is printed
     * and swallowed.
     */
    public void removeFragment(FragmentManager mFragmentManager,Fragment mFragment) {
        try {
            if (mFragment != null) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.remove(mFragment);
                ft.commitAllowingStateLoss();
                mFragmentManager.executePendingTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void showPage(FragmentManager mFragmentManager) {
        mIPageOptionListener.onStateChangeListener();
    }

    @Override
    public boolean deleteAllSpec() {
        return false;
    }

    @Override
    public boolean deleteCheckedSpec() {
        return false;
    }

    @Override
    public void onDetached(FragmentManager mFragmentManager) {
    }

    @Override
    public void onDestroy() {
       // Subclasses that override onDestroy without calling super keep their root view.
       vRootView=null;
    }

    @Override
    public void preOperation() {

    }

    @Override
    public void refreshPageFragment() {

    }

    @Override
    public int getCurrenntIndex() {
        return 0;
    }

}
