/*
 * Typed holder for the item_recommend_recy_h5_single layout. It stores a FrameLayout, the root
 * LinearLayoutCompat and a TextView as final fields, plus one bindable VideoInfoBean. Each inflate
 * and bind overload passes the layout id and a binding component to ViewDataBinding. The subclass
 * implements setVm, and getVm returns whatever that setter last stored.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.lib.bean.VideoInfoBean;
import com.calbedor.svideo.R;

public abstract class ItemRecommendRecyH5SingleBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContentLayout;

  @NonNull
  public final LinearLayoutCompat rlRootView;

  @NonNull
  public final TextView tvBottomBlack;

  /**
   * Stays null until setVm is called. getVm returns this field unchanged.
   */
  @Bindable
  protected VideoInfoBean mVm;

  /**
   * The subclass passes views from its bindings array in this parameter order, and each is
   * assigned to its field once.
   */
  protected ItemRecommendRecyH5SingleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContentLayout, LinearLayoutCompat rlRootView,
      TextView tvBottomBlack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContentLayout = flContentLayout;
    this.rlRootView = rlRootView;
    this.tvBottomBlack = tvBottomBlack;
  }

  public abstract void setVm(@Nullable VideoInfoBean Vm);

  public VideoInfoBean getVm() {
    return mVm;
  }

  @NonNull
  public static ItemRecommendRecyH5SingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this overload and the deprecated one share one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendRecyH5SingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_recommend_recy_h5_single and returns the binding for
    // its root.
    return ViewDataBinding.<ItemRecommendRecyH5SingleBinding>inflateInternal(inflater, R.layout.item_recommend_recy_h5_single, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecommendRecyH5SingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendRecyH5SingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached, and the caller must attach it.
    return ViewDataBinding.<ItemRecommendRecyH5SingleBinding>inflateInternal(inflater, R.layout.item_recommend_recy_h5_single, null, false, component);
  }

  public static ItemRecommendRecyH5SingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecommendRecyH5SingleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from item_recommend_recy_h5_single.
    return (ItemRecommendRecyH5SingleBinding)bind(component, view, R.layout.item_recommend_recy_h5_single);
  }
}
