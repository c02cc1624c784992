/*
 * Maps the inflated fragment_my_work_list tree into the base class fields and keeps a pending-pass
 * flag. mapBindings returns a three-slot array with the root in slot 0, the refresh layout in slot
 * 1 and the list in slot 2. The private constructor casts those slots into the fields. The flag
 * methods all lock on this instance, and executeBindings resets the flag without touching any
 * view.
 */
package com.calbedor.svideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

@SuppressWarnings("unchecked")
public class FragmentMyWorkListBindingImpl extends FragmentMyWorkListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Indices here must line up with the casts below: refresh_layout goes to bindings[1] and
    // recycle_view to bindings[2].
    sViewsWithIds.put(R.id.refresh_layout, 1);
    sViewsWithIds.put(R.id.recycle_view, 2);
  }
  // views
  @NonNull
  private final com.calbedor.svideo.ui.home.view.RecycleViewContentView mboundView0;

  public FragmentMyWorkListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentMyWorkListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
        );
    // Slot 0 is the root, kept privately because the base class has no field for it.
    this.mboundView0 = (com.calbedor.svideo.ui.home.view.RecycleViewContentView) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so a later bind on the same root can find it.
    setRootTag(root);
    // Replaces the all-ones initial flag with 0x2, so hasPendingBindings reports true until the
    // first pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // Id 6 is the only variable this layout accepts; any other id yields false and leaves the
    // model unchanged.
    if (6 == variableId) {
      setVm((com.calbedor.svideo.ui.mine.model.MyWorkListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.calbedor.svideo.ui.mine.model.MyWorkListViewModel Vm) {
    this.mVm = Vm;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // After this, hasPendingBindings returns false until invalidateAll sets the flag again.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: with a local field count of 0 there is nothing to observe.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
