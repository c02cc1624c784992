/*
 * Fills the base class view fields from the inflated layout and tracks whether a binding pass is
 * pending. The public constructor asks mapBindings for three slots: the root in slot 0 and the
 * views with ids in slots 1 and 2. The private constructor casts each slot into place.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock,
 * and executeBindings only clears it.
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
public class FragmentMyPrivateListBindingImpl extends FragmentMyPrivateListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 belongs to the root, so ids start at 1, and the count of 3 passed to mapBindings must
    // exceed the highest index here.
    sViewsWithIds.put(R.id.refresh_layout, 1);
    sViewsWithIds.put(R.id.recycle_view, 2);
  }
  // views
  @NonNull
  private final com.calbedor.svideo.ui.home.view.RecycleViewContentView mboundView0;

  public FragmentMyPrivateListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentMyPrivateListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
        );
    this.mboundView0 = (com.calbedor.svideo.ui.home.view.RecycleViewContentView) bindings[0];
    // Clears the root's tag once it has been mapped; setRootTag then stores this binding on the
    // root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Field initializers run right after super returns, so mDirtyFlags is all ones here;
    // invalidateAll lowers it to 0x2 and requests the first pass.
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
    // Only id 6 reaches setVm; any other id returns false, telling the caller this layout has no
    // such variable.
    if (6 == variableId) {
      setVm((com.calbedor.svideo.ui.mine.model.MyPrivateListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.calbedor.svideo.ui.mine.model.MyPrivateListViewModel Vm) {
    // Only stores the reference for getVm; no flag is set and no rebind is requested.
    this.mVm = Vm;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting to 0 ends the pending state: after construction 0x2 makes hasPendingBindings
      // true, and after this runs 0 makes it false.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are registered, so no observed change ever triggers a rebind.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
