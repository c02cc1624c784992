/*
 * Binds fragment_other_work_list, where the root view is the SmartRefreshLayout. mapBindings
 * therefore fills two slots, the root at 0 and the list at 1, and the private constructor casts
 * them into the base fields. The flag methods share mDirtyFlags under the instance lock, and
 * executeBindings just resets it to 0.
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
public class FragmentOtherWorkListBindingImpl extends FragmentOtherWorkListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is reserved for the root, so the list's id maps to 1 and mapBindings is sized at 2.
    sViewsWithIds.put(R.id.recycle_view, 1);
  }

  public FragmentOtherWorkListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FragmentOtherWorkListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[0] is the root cast to SmartRefreshLayout, so refreshLayout and the root are one
    // view.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
        );
    // Removes the mapping tag from the root, and setRootTag then records this binding on it.
    this.refreshLayout.setTag(null);
    setRootTag(root);
    // Field initializers have already set all ones; this sets 0x2 and requests the first pass.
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
    // Id 6 is routed to setVm; every other id returns false.
    if (6 == variableId) {
      setVm((com.calbedor.svideo.ui.mine.model.OtherWorkListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.calbedor.svideo.ui.mine.model.OtherWorkListViewModel Vm) {
    this.mVm = Vm;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Sets the flag to 0 so hasPendingBindings turns false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
