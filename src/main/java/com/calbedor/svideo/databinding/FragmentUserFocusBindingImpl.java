/*
 * Concrete binding for fragment_user_focus that pushes values from a HomeUserFocusViewModel into
 * rvWaitList. setVm and the two observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and re-reads just the
 * model properties whose bits are set. It registers observers on the model's adapter field in slot
 * 0 and its notifyCurrentListChanged LiveData in slot 1, so later changes to either flow back
 * through onFieldChange into the same flags.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

public class FragmentUserFocusBindingImpl extends FragmentUserFocusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array that mapBindings fills. Slots 0 and 1, the
        // root and rvWaitList, are not listed here and are found by their tags, which is why the
        // array needs seven entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.focus_root_layout, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.refresh_head_with_json, 4);
        sViewsWithIds.put(R.id.more_layout, 5);
        sViewsWithIds.put(R.id.error_layout, 6);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public FragmentUserFocusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentUserFocusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots used by updateRegistration and
        // updateLiveDataRegistration. Each array index must match the slot given for that view in
        // sViewsWithIds.
        super(bindingComponent, root, 2
            , (com.calbedor.lib.view.GYErrorLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.calbedor.lib.view.RefreshFooterView) bindings[5]
            , (com.calbedor.lib.view.RefreshHeadWithJson) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.rvWaitList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only flag 3 (0x8) still satisfies both the 0xd and 0xe masks, so a full
                // pass re-reads the adapter and the list-change value.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted, the same id setVm reports through notifyPropertyChanged.
        // Any other id returns false, telling the caller the layout has no such variable.
        if (6 == variableId) {
            setVm((com.calbedor.svideo.state.HomeUserFocusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.calbedor.svideo.state.HomeUserFocusViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 2 (0x4) is in both 0xd and 0xe, so a new model re-reads both properties and
            // moves both observer registrations to the new model's objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmAdapter((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeVmNotifyCurrentListChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAdapter(androidx.databinding.ObservableField VmAdapter, int fieldId) {
        // A fieldId of 0 means the whole observable changed. Other ids are ignored and return
        // false, so they request no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNotifyCurrentListChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmNotifyCurrentListChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing the flags inside the lock means changes arriving during
            // this pass set fresh bits and cause another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmNotifyCurrentListChangedGetValue = null;
        com.chad.library.adapter.base.BaseQuickAdapter vmAdapterGet = null;
        boolean vmNotifyCurrentListChanged = false;
        com.calbedor.svideo.state.HomeUserFocusViewModel vm = mVm;
        androidx.databinding.ObservableField vmAdapter = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmNotifyCurrentListChanged_ = null;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.adapter
                    vmAdapter = vm.getAdapter();
                }
                // Registering a null adapter field drops any observer left on the previous model's
                // field.
                updateRegistration(0, vmAdapter);


                if (vmAdapter != null) {
                    // read vm.adapter.get()
                    vmAdapterGet = (com.chad.library.adapter.base.BaseQuickAdapter) vmAdapter.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (vm != null) {
                    // read vm.notifyCurrentListChanged
                    vmNotifyCurrentListChanged_ = vm.getNotifyCurrentListChanged();
                }
                // LiveData is only observed while a lifecycle owner is set on the binding. Without
                // one, the value is read here once, but later posts do not set flag 1.
                updateLiveDataRegistration(1, vmNotifyCurrentListChanged_);


                if (vmNotifyCurrentListChanged_ != null) {
                    // read vm.notifyCurrentListChanged.getValue()
                    vmNotifyCurrentListChangedGetValue = vmNotifyCurrentListChanged_.getValue();
                }


                // unbox vm.notifyCurrentListChanged.getValue(), null becomes false
                vmNotifyCurrentListChanged = androidx.databinding.ViewDataBinding.safeUnbox(vmNotifyCurrentListChangedGetValue);
            }
        }
        // Example: when only vm.adapter changes, dirtyFlags is 0x1. Then 0x1 & 0xd is non-zero, so
        // the adapter is set, while 0x1 & 0xe is zero, so no list-change notification is sent.
        if ((dirtyFlags & 0xdL) != 0) {

            com.calbedor.svideo.ui.binding_adapter.RecyclerViewBindingAdapter.setAdapter(this.rvWaitList, vmAdapterGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.calbedor.svideo.ui.binding_adapter.RecyclerViewBindingAdapter.notifyCurrentListChanged(this.rvWaitList, vmNotifyCurrentListChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.adapter
        flag 1 (0x2L): vm.notifyCurrentListChanged
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
