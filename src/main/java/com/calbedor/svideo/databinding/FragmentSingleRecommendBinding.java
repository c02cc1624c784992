/*
 * Gives typed access to five views of R.layout.fragment_single_recommend: the error layout, two
 * frame layouts, the refresh layout and the video RecyclerView. It also holds a
 * FragmentReComViewModel whose setter a subclass supplies. The inflate overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the overloads that take one, which
 * inflate the layout through inflateInternal. bind wraps a view already inflated from that layout.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.svideo.R;
import com.calbedor.svideo.state.FragmentReComViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentSingleRecommendBinding extends ViewDataBinding {
  @NonNull
  public final GYErrorLayout errorLayout;

  @NonNull
  public final FrameLayout flLastVideoContent;

  @NonNull
  public final FrameLayout flPreVideoContent;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView videoRvList;

  /**
   * getVm returns whatever setVm last stored here, and null before the first call.
   */
  @Bindable
  protected FragmentReComViewModel mVm;

  /**
   * The views arrive in this parameter order, already cast by the subclass, and _localFieldCount
   * is the number of observables the subclass tracks.
   */
  protected FragmentSingleRecommendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GYErrorLayout errorLayout, FrameLayout flLastVideoContent,
      FrameLayout flPreVideoContent, SmartRefreshLayout refreshLayout, RecyclerView videoRvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.flLastVideoContent = flLastVideoContent;
    this.flPreVideoContent = flPreVideoContent;
    this.refreshLayout = refreshLayout;
    this.videoRvList = videoRvList;
  }

  /**
   * A subclass decides whether storing the view model also marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setVm(@Nullable FragmentReComViewModel vm);

  @Nullable
  public FragmentReComViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentSingleRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSingleRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through, so with attachToRoot false root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentSingleRecommendBinding>inflateInternal(inflater, R.layout.fragment_single_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSingleRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSingleRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container.
    return ViewDataBinding.<FragmentSingleRecommendBinding>inflateInternal(inflater, R.layout.fragment_single_recommend, null, false, component);
  }

  public static FragmentSingleRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSingleRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from fragment_single_recommend.
    return (FragmentSingleRecommendBinding)bind(component, view, R.layout.fragment_single_recommend);
  }
}
