/*
 * Keeps the waiting-list RecyclerView of a ten-view layout in step with a FragmentReComViewModel
 * by pushing the view model's adapter and its list-changed flag into it. Replacing the view model,
 * or a change in either observed value, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and re-reads only the values
 * whose bits were set. The adapter is watched as local field 0 and the LiveData flag as local
 * field 1, and onFieldChange routes by that index.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.svideo.R;

public class FragmentPairCommendBindingImpl extends FragmentPairCommendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only slots 2 to 9 are looked up by id; the constructor reads slot 0 as the root
        // ConstraintLayout and slot 1 as the RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_root_view, 2);
        sViewsWithIds.put(R.id.rl_top_view, 3);
        sViewsWithIds.put(R.id.tv_home_open_status, 4);
        sViewsWithIds.put(R.id.iv_home_top_close, 5);
        sViewsWithIds.put(R.id.refresh_layout, 6);
        sViewsWithIds.put(R.id.refresh_head, 7);
        sViewsWithIds.put(R.id.more_layout, 8);
        sViewsWithIds.put(R.id.error_layout, 9);
    }

    public FragmentPairCommendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, slots 0 to 9, which the private constructor casts
        // into the view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentPairCommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observables this binding tracks; the indexes 0 and 1 match
        // updateRegistration, updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (com.calbedor.lib.view.GYErrorLayout) bindings[9]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (com.calbedor.lib.view.RefreshFooterView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.calbedor.lib.view.RefreshHeadWithJson) bindings[7]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.TextView) bindings[4]
        );
        this.recomPairLayout.setTag(null);
        this.rvWaitList.setTag(null);
        setRootTag(root);
        // Sets flag 3, which both masks 0xd and 0xe include, so the first pass applies both the
        // adapter and the list-changed value even before any vm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough here, because flag 3 alone already selects
            // every branch in executeBindings.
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
        // 6 is the id of the vm variable; any other id is ignored and reported as not set.
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.FragmentReComViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.calbedor.svideo.state.FragmentReComViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Flag 2 is in both masks, so a new vm re-reads both values and moves the observers
            // onto the new vm's fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmAdapter((androidx.databinding.ObservableField) object, fieldId);
            case 1:
                return onChangeVmNotifyCurrentListChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmAdapter(androidx.databinding.ObservableField VmAdapter, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the adapter dirty; any other id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmNotifyCurrentListChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmNotifyCurrentListChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbedor.svideo.state.FragmentReComViewModel vm = mVm;
        boolean vmNotifyCurrentListChangedGetValue = false;
        java.lang.Boolean vmNotifyCurrentListChangedValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmNotifyCurrentListChanged = null;
        androidx.databinding.ObservableField vmAdapter = null;
        RecyclerView.Adapter vmAdapterGet = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is flags 0, 2 and 3. If only the list-changed flag fired, dirtyFlags is 0x2 and
            // 0x2 & 0xd is 0, so vmAdapterGet stays null; the matching check below also skips, so
            // that null is never applied.
            if ((dirtyFlags & 0xdL) != 0) {

                // read vm.adapter
                vmAdapter = null;
                if (vm != null) {
                    // read vm.getAdapter()
                    vmAdapter = vm.getAdapter();
                }
                // Swaps the observer on local field 0 to the current ObservableField, or drops it
                // when vm or its adapter field is null.
                updateRegistration(0, vmAdapter);


                if (vmAdapter != null) {
                    // read vm.adapter.get()
                    vmAdapterGet = (RecyclerView.Adapter) vmAdapter.get();
                }
            }
            // 0xe is flags 1, 2 and 3: the flag changed, vm was replaced, or everything was
            // invalidated.
            if ((dirtyFlags & 0xeL) != 0) {


                // read vm.notifyCurrentListChanged
                vmNotifyCurrentListChanged = null;
                if (vm != null) {
                    // read vm.getNotifyCurrentListChanged()
                    vmNotifyCurrentListChanged = vm.getNotifyCurrentListChanged();
                }
                updateLiveDataRegistration(1, vmNotifyCurrentListChanged);


                // read vm.notifyCurrentListChanged.getValue()
                vmNotifyCurrentListChangedValue = null;
                // A missing LiveData or a null value ends as false after safeUnbox.
                if (vmNotifyCurrentListChanged != null) {
                    // read vm.notifyCurrentListChanged.getValue()
                    vmNotifyCurrentListChangedValue = vmNotifyCurrentListChanged.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.notifyCurrentListChanged.getValue())
                vmNotifyCurrentListChangedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmNotifyCurrentListChangedValue);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs before the adapter call in the same pass, so on a full rebind the list-changed
            // notice reaches rvWaitList before its adapter and layout are set.
            com.calbedor.svideo.ui.binding_adapter.RecyclerViewBindingAdapter.notifyCurrentListChanged(this.rvWaitList, vmNotifyCurrentListChangedGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Receives null when vm, its adapter field or the field's value is null.
            com.calbedor.svideo.ui.binding_adapter.RecyclerViewBindingAdapter.initRecyclerViewWithTwoStaggeredLayoutManager(this.rvWaitList, vmAdapterGet);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.adapter
        flag 1 (0x2L): vm.notifyCurrentListChanged
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
