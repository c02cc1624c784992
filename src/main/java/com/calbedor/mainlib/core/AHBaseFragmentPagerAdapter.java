/*
 * Provides a pager adapter that keeps one fragment per page position in mFragments and saved
 * states in mSavedState. instantiateItem reuses or creates and adds a fragment, and destroyItem
 * saves its state and removes it. Both queue onto one transaction that finishUpdate commits. When
 * the app reports memory use at or above 70 percent, destroyOther removes every fragment except
 * the primary one and its neighbours, unless an IDestroyIntercept refuses. The memory listener
 * holds the adapter weakly and unregisters itself once the adapter is gone.
 */
package com.calbedor.mainlib.core;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.calbedor.abtest.AHABTesting;
import com.calbedor.mainlib.common.memory.AHMemoryStatusListener;
import com.calbedor.mainlib.common.memory.AHMemoryStatusMananger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 此类与FragmentPagerAdapter功能相同，无需全部都加载内存
 */
public abstract class AHBaseFragmentPagerAdapter extends PagerAdapter {
	private static final String TAG = AHBaseFragmentPagerAdapter.class.getName();
	private static final boolean DEBUG = false;
	/**
	 * The percent at or above which onAppLowMemory calls destroyOther.
	 */
	public static final int AUTOMATIC_RELEASE_PERCENT = 70;

	private final FragmentManager mFragmentManager;
	private FragmentTransaction mCurTransaction = null;
	/**
	 * Indexed by page position; a null slot means no saved state is held for that page.
	 */
	private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

	/**
	 * Set by setPrimaryItem; destroyOther keeps this fragment and the fragments on either side of
	 * it.
	 */
	protected Fragment mCurrentPrimaryItem = null;

	private IDestroyIntercept mIDestroyIntercept;

	public AHBaseFragmentPagerAdapter(FragmentManager fm) {
		mFragmentManager = fm;
		// Any value other than "B", including null, registers the memory listener.
		String variable = AHABTesting.get().getTestVersionWithVariable("automatic_release_tabbar");
		if (!"B".equals(variable)) {
			AHMemoryStatusMananger.getInstance().registerMemoryStatusListener(new AdapterAHMemoryStatusListener(this));
		}
	}
	
	/**
	 * 如果需要销毁其他界面的fragment，返回true，否则返回false
	 */
	public interface IDestroyIntercept {
		/**
		 * 如果需要销毁，返回true，否则返回false
		 * @param position
		 * @return
		 */
		public boolean onDestroyItem(int position);
	}

	/**
	 * 创建指定位置的Fragment
	 * 
	 * @param position
	 * @return
	 */
	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// A cached fragment is returned without any transaction; a missing or null slot leads to a
		// new fragment.
		if (mFragments.size() > position) {
			Fragment f = mFragments.get(position);
			if (f != null) {
				return f;
			}
		}

		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}

		Fragment fragment = getItem(position);
		// A new fragment stays hidden until setPrimaryItem marks it as the current page.
		fragment.setMenuVisibility(false);
		fragment.setUserVisibleHint(false);

		// 存储data对应的fragment
		addFragment(position, fragment);
		mCurTransaction.add(container.getId(), fragment);

		return fragment;
	}

	public void addFragment(int position, Fragment fragment) {

		// Saved state is applied before the fragment is added, because setInitialSavedState only
		// works on a fragment that has not been added yet.
		if (mSavedState.size() > position) {
			Fragment.SavedState fss = mSavedState.get(position);
			if (fss != null) {
				fragment.setInitialSavedState(fss);
			}
		}

		// Pads with nulls up to the position: with size 1 and position 3, nulls go in at indexes
		// 1, 2 and 3, then index 3 is replaced.
		while (mFragments.size() <= position) {
			mFragments.add(null);
		}
		mFragments.set(position, fragment);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;

		distroyItem(position, fragment);

	}

	public void distroyItem(int position, Fragment fragment) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}

		removeFragment(position, fragment);
		mCurTransaction.remove(fragment);
	}

	public void removeFragment(int position, Fragment fragment) {
		while (mSavedState.size() <= position) {
			mSavedState.add(null);
		}
		// State is saved only for an added fragment. Clearing the slot makes instantiateItem build
		// a fresh fragment next time, which then gets this state.
		mSavedState.set(position, fragment.isAdded() ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
		mFragments.set(position, null);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		// Passing the same fragment again changes nothing.
		if (fragment != mCurrentPrimaryItem) {
			if (mCurrentPrimaryItem != null) {
				mCurrentPrimaryItem.setMenuVisibility(false);
				mCurrentPrimaryItem.setUserVisibleHint(false);
			}

			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}

			mCurrentPrimaryItem = fragment;
		}
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mCurTransaction != null) {
			// The commit is allowed after state saving. executePendingTransactions then applies it
			// at once, so the fragments' views exist when the pager calls isViewFromObject.
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object fragment) {
		// A page matches when the view is the fragment's root view.
		return ((Fragment) fragment).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		Bundle state = null;

		// The Bundle holds the "states" array plus one "f<i>" entry per added fragment; the result
		// is null when there is nothing to save.
		if (mSavedState.size() > 0) {
			state = new Bundle();
			Fragment.SavedState[] fss = new Fragment.SavedState[mSavedState.size()];
			mSavedState.toArray(fss);
			state.putParcelableArray("states", fss);
		}

		for (int i = 0; i < mFragments.size(); i++) {
			Fragment f = mFragments.get(i);
			if (f != null && f.isAdded()) {
				if (state == null) {
					state = new Bundle();
				}
				String key = "f" + i;
				mFragmentManager.putFragment(state, key, f);
			}
		}

		return state;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public void destroyOther() {

		if (mCurrentPrimaryItem == null) return;
		
		// If the primary fragment is not in the list, position is -1 and nothing is destroyed.
		int position = mFragments.indexOf(mCurrentPrimaryItem);
		boolean isNeedCommit = false;
		if (position >= 0) {
			for (int i = 0; i < getCount(); i++) {

				// Example: with the primary at 3 and a count of 6, only existing fragments at 0, 1
				// and 5 are candidates.
				if (i != position && i != position - 1 && i != position + 1 && mFragments.size() > i && mFragments.get(i) != null) {
					
					boolean isNeedDestroy;
					if(mIDestroyIntercept != null) {
						isNeedDestroy = mIDestroyIntercept.onDestroyItem(i);
					} else {
						isNeedDestroy = true;
					}
					
					if (isNeedDestroy) {
						distroyItem(i, mFragments.get(i));
						isNeedCommit = true;
					}
				}

			}
		}
		// This runs from the memory listener rather than inside a pager update, so it commits its
		// own transaction.
		if (isNeedCommit && mCurTransaction != null) {
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
		}

	}

	private static class AdapterAHMemoryStatusListener implements AHMemoryStatusListener {
		public WeakReference<AHBaseFragmentPagerAdapter> reference;

		public AdapterAHMemoryStatusListener(AHBaseFragmentPagerAdapter adapter) {
			this.reference = new WeakReference<AHBaseFragmentPagerAdapter>(adapter);
		}

		@Override
		public void onTrimMemory(int level) {

		}

		@Override
		public void onLowMemory() {

		}

		@Override
		public void onAppLowMemory(int percent) {
			if (percent >= AHBaseFragmentPagerAdapter.AUTOMATIC_RELEASE_PERCENT) {
				try {
					// Once the adapter has been collected, the listener unregisters itself rather
					// than firing again.
					AHBaseFragmentPagerAdapter adapter = reference.get();
					if (adapter != null) {
						adapter.destroyOther();
					} else {
						AHMemoryStatusMananger.getInstance().unregisterMemoryStatusListener(this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	public IDestroyIntercept getDestroyIntercept() {
		return mIDestroyIntercept;
	}

	/**
	 * Passing null makes destroyOther remove every candidate page.
	 */
	public void setDestroyIntercept(IDestroyIntercept destroyIntercept) {
		this.mIDestroyIntercept = destroyIntercept;
	}
}
