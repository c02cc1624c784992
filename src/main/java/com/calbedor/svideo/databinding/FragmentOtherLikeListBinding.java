/*
 * Exposes the views of the fragment_other_like_list layout as typed fields and holds an
 * OtherLikeListViewModel reference. All inflate and bind overloads route to ViewDataBinding base
 * calls with that layout id. The base creates the concrete subclass, whose constructor passes the
 * located views up here. Reading views needs no lookup after that, and the model is set only
 * through the subclass's setVm.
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
import com.calbedor.svideo.ui.mine.model.OtherLikeListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentOtherLikeListBinding extends ViewDataBinding {
  @Bindable
  protected OtherLikeListViewModel mVm;

  /**
   * Final fields set once in the constructor; the subclass may pass the layout root itself as
   * refreshLayout.
   */
  public final RecyclerView recycleView;

  public final SmartRefreshLayout refreshLayout;

  protected FragmentOtherLikeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setVm(OtherLikeListViewModel vm);

  public OtherLikeListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentOtherLikeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which keeps the overloads in step.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherLikeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOtherLikeListBinding>inflateInternal(inflater, R.layout.fragment_other_like_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOtherLikeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherLikeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the root is returned on its own and LayoutInflater applies no
    // parent layout params to it.
    return ViewDataBinding.<FragmentOtherLikeListBinding>inflateInternal(inflater, R.layout.fragment_other_like_list, null, false, component);
  }

  public static FragmentOtherLikeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOtherLikeListBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of fragment_other_like_list; the base returns a ViewDataBinding, so
    // the result is cast.
    return (FragmentOtherLikeListBinding)bind(component, view, R.layout.fragment_other_like_list);
  }
}
