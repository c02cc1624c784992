/*
 * Edit state of the comparison page: it shows one SpecNormalListFragment in edit mode inside
 * container_layout and forwards delete requests to it. The fragment is built on the first showPage
 * and reused until onDetached removes it and drops the reference.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity.home.statemode;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.SpecNormalListFragment;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.IPageOptionListener;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.ISelectedSpecListener;

public class EditPageImpl extends AbsPageState {
    private SpecNormalListFragment mEditPageFragment;

    public EditPageImpl(Context mContext, View vRootView, String seriesId, IPageOptionListener mIPageOptionListener, ISelectedSpecListener mISelectedSpecListener) {
        super(mContext, vRootView, seriesId, mIPageOptionListener, mISelectedSpecListener);
    }

    @Override
    public void preOperation() {
        // Same settings as the empty state, container rearranged for the header and outer
        // scrolling off, the reverse of the pager state.
        mIPageOptionListener.updateContainer(true);
        mIPageOptionListener.updateScrollableLayout(false);
    }

    @Override
    public void showPage(final FragmentManager mFragmentManager) {
        preOperation();
        if (mEditPageFragment == null) {
            //编辑模式
            mEditPageFragment = new SpecNormalListFragment();
            mEditPageFragment.setEditMode(true);
            mEditPageFragment.setSelectedSizeListner(mSpecListener);
            mEditPageFragment.setIOnAttachListener(new SpecNormalListFragment.IOnAttachListener() {
                @Override
                public void onAttach() {
                    // Once attached, if updateEditMode returns true, the host's delete button is
                    // updated with whether any item is selected.
                    if (mEditPageFragment.updateEditMode()) {
                        mSpecListener.updateBottomDeleteBtn(mEditPageFragment.isSelected());
                    }
                }
            });
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.container_layout, mEditPageFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Uses commit rather than commitAllowingStateLoss, so this must run before the host's
        // state is saved.
        transaction.commit();
        super.showPage(mFragmentManager);
    }


    @Override
    public void onDetached(FragmentManager mFragmentManager) {
        removeFragment(mFragmentManager,mEditPageFragment);
        // Clearing the field makes the next showPage build a new edit fragment.
        mEditPageFragment = null;
    }

    /**
     * Empty override, so the root view is not cleared here.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public boolean deleteCheckedSpec() {
        // Both delete methods report false when no edit fragment exists.
        if (mEditPageFragment == null) {
            return false;
        }
        return mEditPageFragment.deleteCheckedSpec();
    }

    @Override
    public boolean deleteAllSpec() {
        if (mEditPageFragment == null) {
            return false;
        }
        return mEditPageFragment.deleteAllSpec();
    }
}
