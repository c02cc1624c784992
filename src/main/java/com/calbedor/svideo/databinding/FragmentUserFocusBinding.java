/*
 * Binds the fragment_user_focus layout, exposing its error layout, refresh header and footer,
 * refresh container and list as typed fields, plus a HomeUserFocusViewModel variable. Callers
 * inflate or bind through the static factories and then pass a view model to setVm. The concrete
 * subclass stores the model in mVm and schedules a rebind that wires the model's adapter and
 * list-change value into rvWaitList. Every factory passes R.layout.fragment_user_focus to the
 * library, which uses it to build the matching subclass.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.RefreshFooterView;
import com.calbedor.lib.view.RefreshHeadWithJson;
import com.calbedor.svideo.R;
import com.calbedor.svideo.state.HomeUserFocusViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentUserFocusBinding extends ViewDataBinding {
  @NonNull
  public final GYErrorLayout errorLayout;

  @NonNull
  public final ConstraintLayout focusRootLayout;

  @NonNull
  public final RefreshFooterView moreLayout;

  @NonNull
  public final RefreshHeadWithJson refreshHeadWithJson;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvWaitList;

  /**
   * Holds the current view model. In the code here only the subclass's setVm writes it, and getVm
   * returns null until a model has been set.
   */
  @Bindable
  protected HomeUserFocusViewModel mVm;

  protected FragmentUserFocusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GYErrorLayout errorLayout, ConstraintLayout focusRootLayout, RefreshFooterView moreLayout,
      RefreshHeadWithJson refreshHeadWithJson, SmartRefreshLayout refreshLayout,
      RecyclerView rvWaitList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.focusRootLayout = focusRootLayout;
    this.moreLayout = moreLayout;
    this.refreshHeadWithJson = refreshHeadWithJson;
    this.refreshLayout = refreshLayout;
    this.rvWaitList = rvWaitList;
  }

  /**
   * Implementations must store the model and mark it dirty so that the next binding pass re-reads
   * its adapter and list-change value. Passing null makes that pass hand a null adapter and false
   * to the RecyclerView binding adapters.
   */
  public abstract void setVm(@Nullable HomeUserFocusViewModel vm);

  @Nullable
  public HomeUserFocusViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentUserFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserFocusBinding>inflateInternal(inflater, R.layout.fragment_user_focus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no layout parameters from a container until
    // the caller adds it.
    return ViewDataBinding.<FragmentUserFocusBinding>inflateInternal(inflater, R.layout.fragment_user_focus, null, false, component);
  }

  public static FragmentUserFocusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserFocusBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserFocusBinding)bind(component, view, R.layout.fragment_user_focus);
  }
}
