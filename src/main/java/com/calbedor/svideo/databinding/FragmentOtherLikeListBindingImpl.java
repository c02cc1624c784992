/*
 * Binds fragment_other_like_list, whose root is itself the SmartRefreshLayout, so mapBindings
 * needs only two slots: the root in slot 0 and the list in slot 1. The private constructor casts
 * both into the base fields. mDirtyFlags, shared under the instance lock, marks a pending pass
 * until executeBindings clears it.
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
public class FragmentOtherLikeListBindingImpl extends FragmentOtherLikeListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the list has an id entry; the root takes slot 0, which is why mapBindings is asked for
    // 2 slots.
    sViewsWithIds.put(R.id.recycle_view, 1);
  }

  public FragmentOtherLikeListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FragmentOtherLikeListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[0] is the root, so refreshLayout and the root view are the same object.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
        );
    // Clears the tag on refreshLayout, which is the root, and then setRootTag stores this binding
    // there.
    this.refreshLayout.setTag(null);
    setRootTag(root);
    // Overwrites the all-ones initial flag with 0x2 and schedules the first pass.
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
    // Only id 6 is accepted and routed to setVm; any other id returns false.
    if (6 == variableId) {
      setVm((com.calbedor.svideo.ui.mine.model.OtherLikeListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.calbedor.svideo.ui.mine.model.OtherLikeListViewModel Vm) {
    this.mVm = Vm;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing to 0 makes hasPendingBindings false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so this never requests a rebind.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
