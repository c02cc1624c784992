/*
 * Pushes the list-changed flag of a FragmentReComViewModel into videoRvList through
 * RecyclerViewBindingAdapter.notifyCurrentListChanged. The LiveData is observed as local field 0.
 * A change in it, a new vm, or invalidateAll sets bit 0, 1 or 2 of mDirtyFlags and requests a
 * rebind. The single mask 0x7 covers all three bits, so any pass with pending work re-reads the
 * flag, re-registers the observer and calls the adapter. executeBindings takes and clears the bits
 * under the lock before reading anything.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.state.FragmentReComViewModel;

public class FragmentSingleRecommendBindingImpl extends FragmentSingleRecommendBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 5 are looked up by id; the constructor reads slot 0 as the root ConstraintLayout
    // and slot 1 as videoRvList.
    sViewsWithIds.put(R.id.fl_pre_video_content, 2);
    sViewsWithIds.put(R.id.fl_last_video_content, 3);
    sViewsWithIds.put(R.id.refresh_layout, 4);
    sViewsWithIds.put(R.id.error_layout, 5);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentSingleRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the size of the bindings array, slots 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentSingleRecommendBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 local field, the LiveData at index 0; the slots are passed in the superclass order:
    // errorLayout 5, flLastVideoContent 3, flPreVideoContent 2, refreshLayout 4, videoRvList 1.
    super(bindingComponent, root, 1
        , (com.calbedor.lib.view.GYErrorLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tags on the two views found without an id once they are held in fields.
    this.videoRvList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 2 sits inside the mask 0x7, so the first pass calls notifyCurrentListChanged even
        // with no vm set, passing false.
        mDirtyFlags = 0x4L;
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
    // 6 is the vm variable id; any other id is ignored and reported as not set.
    if (6 == variableId) {
      setVm((FragmentReComViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable FragmentReComViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // Flag 1 makes the next pass read the new vm's LiveData and move the observer onto it;
        // notifyPropertyChanged(6) then tells listeners on the binding that vm changed.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Index 0 is the LiveData registered by updateLiveDataRegistration(0, ...) in
        // executeBindings.
        return onChangeVmNotifyCurrentListChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeVmNotifyCurrentListChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmNotifyCurrentListChanged, int fieldId) {
    // Only fieldId 0 marks the binding dirty; any other id returns false and causes no rebind.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change arriving during this pass sets fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FragmentReComViewModel vm = mVm;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmNotifyCurrentListChanged = null;
    boolean vmNotifyCurrentListChangedGetValue = false;
    java.lang.Boolean vmNotifyCurrentListChangedValue = null;

    // Example: setVm(null) leaves dirtyFlags at 0x2, and 0x2 & 0x7 is not 0, so the LiveData
    // becomes null, its observer is dropped and false is passed on.
    if ((dirtyFlags & 0x7L) != 0) {


      // read vm.notifyCurrentListChanged
      vmNotifyCurrentListChanged = null;
      if (vm != null) {
        // read vm.getNotifyCurrentListChanged()
        vmNotifyCurrentListChanged = vm.getNotifyCurrentListChanged();
      }
      // Swaps the observer on local field 0 to the current LiveData, or drops it when vm is null.
      updateLiveDataRegistration(0, vmNotifyCurrentListChanged);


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
    // Uses the same mask as the read above, so the call always gets the freshly read value and
    // never the false default of a pass that skipped the read.
    if ((dirtyFlags & 0x7L) != 0) {

      com.calbedor.svideo.ui.binding_adapter.RecyclerViewBindingAdapter.notifyCurrentListChanged(this.videoRvList, vmNotifyCurrentListChangedGetValue);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.notifyCurrentListChanged
      flag 1 (0x2L): vm
      flag 2 (0x4L): null
  flag mapping end*/
}
