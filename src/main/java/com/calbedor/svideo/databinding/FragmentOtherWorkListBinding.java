/*
 * Exposes the views of the fragment_other_work_list layout as typed fields and holds an
 * OtherWorkListViewModel reference. Each inflate or bind overload hands that layout id to a
 * ViewDataBinding base method. That method builds the concrete subclass, and its constructor
 * passes the views up to be stored here. Callers then use the fields directly and assign the model
 * through the abstract setVm.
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
import com.calbedor.svideo.ui.mine.model.OtherWorkListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentOtherWorkListBinding extends ViewDataBinding {
  @Bindable
  protected OtherWorkListViewModel mVm;

  /**
   * Final and set once by the constructor; in the subclass, refreshLayout below is the layout
   * root.
   */
  public final RecyclerView recycleView;

  public final SmartRefreshLayout refreshLayout;

  protected FragmentOtherWorkListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setVm(OtherWorkListViewModel vm);

  public OtherWorkListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentOtherWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component so both overloads produce the same
    // binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOtherWorkListBinding>inflateInternal(inflater, R.layout.fragment_other_work_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOtherWorkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root with no parent layout params
    // applied.
    return ViewDataBinding.<FragmentOtherWorkListBinding>inflateInternal(inflater, R.layout.fragment_other_work_list, null, false, component);
  }

  public static FragmentOtherWorkListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOtherWorkListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_other_work_list; the cast narrows the base result.
    return (FragmentOtherWorkListBinding)bind(component, view, R.layout.fragment_other_work_list);
  }
}
