/*
 * Typed base binding for the fragment_details_recommend layout. It gives direct final references
 * to the video-details views: the recommend list, the refresh and error layouts, the previous and
 * next video frames, the comment bar, and the back and topic controls. It also holds the
 * VideoDetailsViewModel and click proxy that the concrete subclass binds. The list reacts to the
 * view model, while taps are routed to the proxy. Instances come from the inflate or bind
 * factories, and setVm and setClick then schedule a rebind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.svideo.R;
import com.calbedor.svideo.state.VideoDetailsViewModel;
import com.calbedor.svideo.ui.video.VideoDetailsFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentDetailsRecommendBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clComment;

  @NonNull
  public final GYErrorLayout errorLayout;

  @NonNull
  public final FrameLayout flLastVideoContent;

  @NonNull
  public final FrameLayout flPreVideoContent;

  @NonNull
  public final FrameLayout floatRootLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCommentEmoj;

  @NonNull
  public final ImageView ivHotRecom;

  /**
   * The subclass attaches the topic click callback to this view.
   */
  @NonNull
  public final RelativeLayout llHotReCom;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvDetailsDesc2;

  @NonNull
  public final TextView tvStatusBar;

  @NonNull
  public final ConstraintLayout videoDetailRootview;

  /**
   * The subclass refreshes this list through the binding adapter whenever the view model's
   * notifyCurrentListChanged value changes.
   */
  @NonNull
  public final RecyclerView videoRvList;

  /**
   * The subclass reads this while rebinding. When it is null, the list refresh receives false.
   */
  @Bindable
  protected VideoDetailsViewModel mVm;

  /**
   * No view is updated from this value. The subclass reads it only when one of its four click
   * callbacks fires.
   */
  @Bindable
  protected VideoDetailsFragment.ClickProxy mClick;

  /**
   * The views arrive already resolved from the inflated tree. _localFieldCount tells the base
   * class how many observable values the subclass tracks.
   */
  protected FragmentDetailsRecommendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clComment, GYErrorLayout errorLayout,
      FrameLayout flLastVideoContent, FrameLayout flPreVideoContent, FrameLayout floatRootLayout,
      ImageView ivBack, AppCompatImageView ivCommentEmoj, ImageView ivHotRecom,
      RelativeLayout llHotReCom, SmartRefreshLayout refreshLayout, TextView tvDetailsDesc2,
      TextView tvStatusBar, ConstraintLayout videoDetailRootview, RecyclerView videoRvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clComment = clComment;
    this.errorLayout = errorLayout;
    this.flLastVideoContent = flLastVideoContent;
    this.flPreVideoContent = flPreVideoContent;
    this.floatRootLayout = floatRootLayout;
    this.ivBack = ivBack;
    this.ivCommentEmoj = ivCommentEmoj;
    this.ivHotRecom = ivHotRecom;
    this.llHotReCom = llHotReCom;
    this.refreshLayout = refreshLayout;
    this.tvDetailsDesc2 = tvDetailsDesc2;
    this.tvStatusBar = tvStatusBar;
    this.videoDetailRootview = videoDetailRootview;
    this.videoRvList = videoRvList;
  }

  /**
   * Implementations record the change and request a rebind, so the list reacts on the next binding
   * pass rather than inside this call.
   */
  public abstract void setVm(@Nullable VideoDetailsViewModel vm);

  @Nullable
  public VideoDetailsViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable VideoDetailsFragment.ClickProxy click);

  @Nullable
  public VideoDetailsFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentDetailsRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailsRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id. With attachToRoot false, the parent only provides layout parameters.
    return ViewDataBinding.<FragmentDetailsRecommendBinding>inflateInternal(inflater, R.layout.fragment_details_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailsRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailsRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent layout parameters.
    return ViewDataBinding.<FragmentDetailsRecommendBinding>inflateInternal(inflater, R.layout.fragment_details_recommend, null, false, component);
  }

  public static FragmentDetailsRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailsRecommendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to an existing view tree using the binding registered for fragment_details_recommend,
    // instead of inflating a new one.
    return (FragmentDetailsRecommendBinding)bind(component, view, R.layout.fragment_details_recommend);
  }
}
