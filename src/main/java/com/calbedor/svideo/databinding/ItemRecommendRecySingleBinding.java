/*
 * Typed holder for the item_recommend_recy_single layout. It holds eleven views as final fields,
 * among them a ControllerView, flVideo, ivCover and llHotTopic, plus one bindable VideoInfoBean.
 * Callers get it from an inflate or bind overload, each of which passes
 * R.layout.item_recommend_recy_single and a binding component to ViewDataBinding. The subclass
 * resolves the views and implements setVm.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.lib.bean.VideoInfoBean;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.home.view.ControllerView;

public abstract class ItemRecommendRecySingleBinding extends ViewDataBinding {
  /**
   * The binding only stores this reference; any setup of the ControllerView is left to the calling
   * code.
   */
  @NonNull
  public final ControllerView controllerView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final ImageView ivHotSpecial;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final LinearLayoutCompat llHotTopic;

  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSingleDesc1;

  @NonNull
  public final TextView tvSingleDesc2;

  /**
   * Null until setVm is called. getVm returns this field as stored.
   */
  @Bindable
  protected VideoInfoBean mVm;

  /**
   * Takes eleven views in declaration order. The subclass supplies them from its bindings array,
   * so this argument order must match the casts there.
   */
  protected ItemRecommendRecySingleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ControllerView controllerView, FrameLayout flVideo,
      ImageView ivBackground, AppCompatImageView ivCover, ImageView ivHotSpecial,
      ImageView ivPlayIcon, LinearLayoutCompat llHotTopic, RelativeLayout rlRootView,
      TextView tvPosition, TextView tvSingleDesc1, TextView tvSingleDesc2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controllerView = controllerView;
    this.flVideo = flVideo;
    this.ivBackground = ivBackground;
    this.ivCover = ivCover;
    this.ivHotSpecial = ivHotSpecial;
    this.ivPlayIcon = ivPlayIcon;
    this.llHotTopic = llHotTopic;
    this.rlRootView = rlRootView;
    this.tvPosition = tvPosition;
    this.tvSingleDesc1 = tvSingleDesc1;
    this.tvSingleDesc2 = tvSingleDesc2;
  }

  public abstract void setVm(@Nullable VideoInfoBean Vm);

  public VideoInfoBean getVm() {
    return mVm;
  }

  @NonNull
  public static ItemRecommendRecySingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so every inflate path ends in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendRecySingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params for the inflated root.
    return ViewDataBinding.<ItemRecommendRecySingleBinding>inflateInternal(inflater, R.layout.item_recommend_recy_single, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecommendRecySingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendRecySingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned row view is detached until the caller adds it.
    return ViewDataBinding.<ItemRecommendRecySingleBinding>inflateInternal(inflater, R.layout.item_recommend_recy_single, null, false, component);
  }

  public static ItemRecommendRecySingleBinding bind(@NonNull View view) {
    // Uses the default component for the lookup on an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecommendRecySingleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_recommend_recy_single.
    return (ItemRecommendRecySingleBinding)bind(component, view, R.layout.item_recommend_recy_single);
  }
}
