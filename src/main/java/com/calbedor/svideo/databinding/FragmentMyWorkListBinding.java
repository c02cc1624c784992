/*
 * Exposes the views of the fragment_my_work_list layout as typed fields and holds a
 * MyWorkListViewModel reference. Every static inflate or bind overload passes the layout id to a
 * ViewDataBinding base method. That method returns the concrete subclass, which supplies the views
 * through the protected constructor. The model goes in only through the abstract setVm and comes
 * back out through getVm.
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
import com.calbedor.svideo.ui.mine.model.MyWorkListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentMyWorkListBinding extends ViewDataBinding {
  @Bindable
  protected MyWorkListViewModel mVm;

  /**
   * Final and assigned once in the constructor, like refreshLayout below, so callers may cache
   * these references.
   */
  public final RecyclerView recycleView;

  public final SmartRefreshLayout refreshLayout;

  protected FragmentMyWorkListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setVm(MyWorkListViewModel vm);

  public MyWorkListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentMyWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so it behaves like the four-argument overload
    // given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyWorkListBinding>inflateInternal(inflater, R.layout.fragment_my_work_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyWorkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached and without parent
    // layout params, ready for the caller to add.
    return ViewDataBinding.<FragmentMyWorkListBinding>inflateInternal(inflater, R.layout.fragment_my_work_list, null, false, component);
  }

  public static FragmentMyWorkListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyWorkListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_my_work_list; the cast narrows the base's
    // ViewDataBinding result to this type.
    return (FragmentMyWorkListBinding)bind(component, view, R.layout.fragment_my_work_list);
  }
}
