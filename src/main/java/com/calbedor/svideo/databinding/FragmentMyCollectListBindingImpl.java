/*
 * Binds the my-collect list layout by locating its three views, and does nothing more. No binding
 * reads the view model, so the bits in the dirty long only record that a pass is due.
 * invalidateAll sets 0x2 and requests a rebind. executeBindings just clears the bits under the
 * lock, which makes hasPendingBindings return false afterward.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

public class FragmentMyCollectListBindingImpl extends FragmentMyCollectListBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		// Slot 0 is the root content view; its tag is cleared in the constructor. Slots 1 and 2
		// hold the refresh layout and the list.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.refresh_layout, 1);
		sViewsWithIds.put(R.id.recycle_view, 2);
	}

	@NonNull
	private final com.calbedor.svideo.ui.home.view.RecycleViewContentView mboundView0;
	/**
	 * Starts at -1, so hasPendingBindings reports true until the first pass clears it.
	 */
	private long mDirtyFlags = -1L;

	public FragmentMyCollectListBindingImpl(
			@Nullable
			androidx.databinding.DataBindingComponent bindingComponent,
			@NonNull
			View root) {
		this(bindingComponent, root,
				mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private FragmentMyCollectListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
	                                         View root, Object[] bindings) {
		// 0 local fields: nothing is observed, so onFieldChange always returns false.
		super(bindingComponent, root, 0
				, (androidx.recyclerview.widget.RecyclerView) bindings[2]
				, (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
		);
		this.mboundView0 = (com.calbedor.svideo.ui.home.view.RecycleViewContentView) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Id 6 is the vm variable; any other id returns false, meaning the variable was not set.
		if (6 == variableId) {
			setVm((com.calbedor.svideo.ui.mine.model.MyCollectListViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setVm(@Nullable com.calbedor.svideo.ui.mine.model.MyCollectListViewModel Vm) {
		this.mVm = Vm;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// Clearing the bits is the whole pass; this binding updates no views.
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
}
