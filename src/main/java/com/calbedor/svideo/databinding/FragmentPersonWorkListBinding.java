/*
 * Gives typed access to the recycler view and refresh layout of R.layout.fragment_person_work_list
 * and holds a PersonWorkListViewModel, leaving setVm to a subclass. The inflate overloads without
 * a component pass DataBindingUtil.getDefaultComponent() to the overloads that take one, which
 * inflate the layout through inflateInternal. bind wraps a view already inflated from that layout.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.mine.PersonWorkListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentPersonWorkListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * getVm returns whatever setVm last stored here, and null before the first call.
   */
  @Bindable
  protected PersonWorkListViewModel mVm;

  /**
   * _localFieldCount is the number of observables the subclass tracks; the subclass locates both
   * views and passes them in already cast.
   */
  protected FragmentPersonWorkListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setVm(@Nullable PersonWorkListViewModel vm);

  @Nullable
  public PersonWorkListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentPersonWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through, so with attachToRoot false the new view uses root only
    // for its layout parameters and is not added to it.
    return ViewDataBinding.<FragmentPersonWorkListBinding>inflateInternal(inflater, R.layout.fragment_person_work_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPersonWorkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container.
    return ViewDataBinding.<FragmentPersonWorkListBinding>inflateInternal(inflater, R.layout.fragment_person_work_list, null, false, component);
  }

  public static FragmentPersonWorkListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonWorkListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from fragment_person_work_list.
    return (FragmentPersonWorkListBinding)bind(component, view, R.layout.fragment_person_work_list);
  }
}
