/*
 * Binds the hot topic layout and keeps its list in step with the view model. It observes the view
 * model's notifyCurrentListChanged LiveData and passes the Boolean value to
 * RecyclerViewBindingAdapter.notifyCurrentListChanged for videoRvList. Three bits share one long
 * guarded by this instance's lock: 0x1 comes from a LiveData emission, 0x2 from setVm and 0x8 from
 * invalidateAll. executeBindings masks with 0xb, which is 0x8, 0x2 and 0x1 together. Any of these
 * changes therefore rereads the LiveData, re-registers the observer and pushes the value again.
 */
package com.calbedor.svideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.svideo.R;

public class FragmentHotTopicLayoutBindingImpl extends FragmentHotTopicLayoutBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		// Slots index the seven-slot bindings array. Slot 0 (the root) and slot 1 (the
		// RecyclerView) are not listed; the constructor clears their tags instead.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.refresh_layout, 2);
		sViewsWithIds.put(R.id.refresh_head, 3);
		sViewsWithIds.put(R.id.more_layout, 4);
		sViewsWithIds.put(R.id.error_layout, 5);
		sViewsWithIds.put(R.id.tv_bottom_black, 6);
	}

	/**
	 * The root ConstraintLayout, kept only so its tag can be cleared; no binding writes to it.
	 */
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
	private long mDirtyFlags = -1L;

	public FragmentHotTopicLayoutBindingImpl(
			@Nullable
			androidx.databinding.DataBindingComponent bindingComponent,
			@NonNull
			View root) {
		this(bindingComponent, root,
				mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private FragmentHotTopicLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
	                                          View root, Object[] bindings) {
		// The 1 reserves one observed slot, slot 0, which holds the notifyCurrentListChanged
		// LiveData.
		super(bindingComponent, root, 1
				, (com.calbedor.lib.view.GYErrorLayout) bindings[5]
				, (com.calbedor.lib.view.RefreshFooterView) bindings[4]
				, (com.calbedor.lib.view.RefreshHeadWithJsonModifyText) bindings[3]
				, (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
				, (android.widget.TextView) bindings[6]
				, (androidx.recyclerview.widget.RecyclerView) bindings[1]
		);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.videoRvList.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x8 falls inside the 0xb mask, so the first pass runs even if setVm was never
			// called. In that case vm is null, so the LiveData and its value are null, safeUnbox
			// gives false, and the adapter receives false.
			mDirtyFlags = 0x8L;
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
		// Id 6 is the vm variable, the same id setVm passes to notifyPropertyChanged. Id 1 is the
		// click proxy. Any other id returns false.
		if(6 == variableId) {
			setVm((com.calbedor.svideo.state.HotRecomViewModel) variable);
		}
		else if(1 == variableId) {
			setClick((com.calbedor.svideo.ui.home.fragment.HotReComFragment.ClickProxy) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setVm(@Nullable com.calbedor.svideo.state.HotRecomViewModel Vm) {
		this.mVm = Vm;
		synchronized (this) {
			// 0x2 makes the next pass read the new view model's LiveData and move the slot 0
			// observer to it.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	public void setClick(
			@Nullable
			com.calbedor.svideo.ui.home.fragment.HotReComFragment.ClickProxy Click) {
		// Only stored: executeBindings never reads the click proxy, so no rebind is requested.
		this.mClick = Click;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only local field 0, the LiveData, is observed; any other slot reports no change.
		switch (localFieldId) {
			case 0 :
				return onChangeVmNotifyCurrentListChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
		}
		return false;
	}
	private boolean onChangeVmNotifyCurrentListChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmNotifyCurrentListChanged, int fieldId) {
		switch (fieldId) {
			// fieldId 0 is what the LiveData observer reports on each emission. Setting 0x1 and
			// returning true tells the base class to schedule a rebind.
			case 0: {
				synchronized(this) {
					mDirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Copy, then clear, under the lock, so a change made during the pass sets new bits and
			// schedules another pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		boolean notifyCurrentListChangedGetValue = false;
		java.lang.Boolean notifyCurrentListChangedGetValueJavaLangBooleanNotifyCurrentListChanged = null;
		com.calbedor.svideo.state.HotRecomViewModel vm = mVm;
		androidx.lifecycle.MutableLiveData<java.lang.Boolean> notifyCurrentListChanged = null;

		if ((dirtyFlags & 0xbL) != 0) {



				// read vm.notifyCurrentListChanged
				notifyCurrentListChanged = (vm != null) ? vm.getNotifyCurrentListChanged() : null;
			// Runs even when the LiveData is null: a null view model drops the observer on slot 0.
			// Emissions reach onFieldChange only if the binding has a lifecycle owner.
			updateLiveDataRegistration(0, notifyCurrentListChanged);


				// read vm.notifyCurrentListChanged.getValue()
				notifyCurrentListChangedGetValueJavaLangBooleanNotifyCurrentListChanged = (notifyCurrentListChanged != null) ? notifyCurrentListChanged.getValue() : null;
				// read safeUnbox(vm.notifyCurrentListChanged.getValue())
				notifyCurrentListChangedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(notifyCurrentListChangedGetValueJavaLangBooleanNotifyCurrentListChanged);
		}
		// Example: the LiveData emits TRUE and setVm is not called again. The emission sets 0x1,
		// 0x1 & 0xb is nonzero, and the adapter gets true. A null value unboxes to false.
		if ((dirtyFlags & 0xbL) != 0) {

			com.calbedor.svideo.ui.binding_adapter.RecyclerViewBindingAdapter.notifyCurrentListChanged(this.videoRvList, notifyCurrentListChangedGetValue);
		}
	}
}
