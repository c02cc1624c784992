/*
 * Holds typed, non-null references to the views of the view_controller_layout resource and three
 * bindable variables: a VideoInfoBean, a ControllerView.ClickProxy and an Integer position.
 * Callers get an instance from one of the static inflate or bind factories, which hand the layout
 * id to ViewDataBinding so that it creates the concrete subclass and passes every view into the
 * protected constructor. The subclass implements the three abstract setters, while the getters
 * here just read back the protected fields those setters are meant to fill. The public fields are
 * set once, in the constructor, and never change afterwards.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calbedor.lib.bean.VideoInfoBean;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.widgets.CircleHeadImageView;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.expandview.ExpandableTextView;
import com.calbedor.svideo.ui.home.view.CarSeriesNewView;
import com.calbedor.svideo.ui.home.view.CommentRaiseView;
import com.calbedor.svideo.ui.home.view.ControllerView;
import com.calbedor.svideo.ui.home.view.DoubleClickHeartView;
import com.calbedor.svideo.ui.home.view.TemplateCommentView;
import com.calbedor.svideo.ui.home.view.VideoLoadingProgressbar;
import com.calbedor.svideo.widgets.topic.VideoLinkCollapseTextView;

/**
 * The class is abstract because only the three setters are left open. Anything that takes this
 * type, such as an adapter or ControllerView, can use any subclass without knowing which one it
 * is.
 */
public abstract class ViewControllerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final SeekBar bottomSeekLongProgress;

  @NonNull
  public final SeekBar bottomSeekProgress;

  @NonNull
  public final CarSeriesNewView carNewView;

  @NonNull
  public final ConstraintLayout clComingSoon;

  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final CommentRaiseView commonRaiseView;

  @NonNull
  public final DoubleClickHeartView doubleClickView;

  @NonNull
  public final GYErrorLayout errorLayout;

  @NonNull
  public final RelativeLayout flAddCommonAnim;

  @NonNull
  public final ImageView ivCommon;

  @NonNull
  public final ImageView ivHeadFocus;

  @NonNull
  public final RelativeLayout ivHeadImage;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivModelIcon;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final ImageView ivRaise;

  @NonNull
  public final ImageView ivRaiseSelect;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final CircleHeadImageView ivUserAvatar;

  @NonNull
  public final LinearLayoutCompat llBottomContent;

  @NonNull
  public final ConstraintLayout llCommon;

  @NonNull
  public final LinearLayoutCompat llLocation;

  @NonNull
  public final LinearLayoutCompat llModelLayout;

  @NonNull
  public final LinearLayout llOperationLocation;

  @NonNull
  public final ConstraintLayout llRaiseLayout;

  @NonNull
  public final ConstraintLayout llRightContent;

  @NonNull
  public final LinearLayoutCompat llSecretVideo;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayoutCompat llTopNum;

  @NonNull
  public final LottieAnimationView lottieAnimationHeadFocus;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final VideoLoadingProgressbar pbLoading;

  @NonNull
  public final RelativeLayout rlFocus;

  @NonNull
  public final RelativeLayout rlSeekBarContent;

  @NonNull
  public final TextView rvPublishLocation;

  @NonNull
  public final TemplateCommentView templateCommentView;

  @NonNull
  public final TextView tvBottomBlack;

  @NonNull
  public final TextView tvCommon;

  @NonNull
  public final TextView tvCommonNum;

  @NonNull
  public final TextView tvFocusGuide;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final TextView tvModelDesc1;

  @NonNull
  public final TextView tvModelDesc2;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRaise;

  @NonNull
  public final TextView tvRaiseGuide;

  @NonNull
  public final TextView tvRightTime;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareGuide;

  @NonNull
  public final TextView tvTabBlack;

  @NonNull
  public final TextView tvTopicNum1;

  @NonNull
  public final TextView tvTopicNum2;

  @NonNull
  public final ExpandableTextView uilibExpandTextView;

  @NonNull
  public final VideoLinkCollapseTextView uilibExpandableText;

  @Bindable
  protected VideoInfoBean mVm;

  @Bindable
  protected ControllerView.ClickProxy mClick;

  /**
   * The position is a boxed Integer, so it can be null. A caller that unboxes getPosition() into
   * an int must check for null first, or the unboxing throws a NullPointerException.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * The parameters after _localFieldCount must arrive in the same order as the fields are assigned
   * below. Many of them share a type, so a swapped pair still compiles.
   */
  protected ViewControllerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView, SeekBar bottomSeekLongProgress, SeekBar bottomSeekProgress,
      CarSeriesNewView carNewView, ConstraintLayout clComingSoon, ConstraintLayout clRootView,
      CommentRaiseView commonRaiseView, DoubleClickHeartView doubleClickView,
      GYErrorLayout errorLayout, RelativeLayout flAddCommonAnim, ImageView ivCommon,
      ImageView ivHeadFocus, RelativeLayout ivHeadImage, ImageView ivLoading,
      ImageView ivModelIcon, ImageView ivMusic, ImageView ivRaise, ImageView ivRaiseSelect,
      ImageView ivShare, CircleHeadImageView ivUserAvatar, LinearLayoutCompat llBottomContent,
      ConstraintLayout llCommon, LinearLayoutCompat llLocation, LinearLayoutCompat llModelLayout,
      LinearLayout llOperationLocation, ConstraintLayout llRaiseLayout,
      ConstraintLayout llRightContent, LinearLayoutCompat llSecretVideo, LinearLayout llShare,
      LinearLayout llTime, LinearLayoutCompat llTopNum,
      LottieAnimationView lottieAnimationHeadFocus, LottieAnimationView lottieAnimationView,
      VideoLoadingProgressbar pbLoading, RelativeLayout rlFocus, RelativeLayout rlSeekBarContent,
      TextView rvPublishLocation, TemplateCommentView templateCommentView, TextView tvBottomBlack,
      TextView tvCommon, TextView tvCommonNum, TextView tvFocusGuide, TextView tvLeftTime,
      TextView tvModelDesc1, TextView tvModelDesc2, TextView tvNickname, TextView tvRaise,
      TextView tvRaiseGuide, TextView tvRightTime, TextView tvShare, TextView tvShareGuide,
      TextView tvTabBlack, TextView tvTopicNum1, TextView tvTopicNum2,
      ExpandableTextView uilibExpandTextView, VideoLinkCollapseTextView uilibExpandableText) {
    // _localFieldCount is handed to ViewDataBinding to size its tracking of observable local
    // fields. The base class must be set up before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    // Several arguments share a static type, such as tvCommon and tvCommonNum, which are both
    // TextView. If a caller swapped them, each field would quietly point at the other view and no
    // type error would appear.
    this.bgView = bgView;
    this.bottomSeekLongProgress = bottomSeekLongProgress;
    this.bottomSeekProgress = bottomSeekProgress;
    this.carNewView = carNewView;
    this.clComingSoon = clComingSoon;
    this.clRootView = clRootView;
    this.commonRaiseView = commonRaiseView;
    this.doubleClickView = doubleClickView;
    this.errorLayout = errorLayout;
    this.flAddCommonAnim = flAddCommonAnim;
    this.ivCommon = ivCommon;
    this.ivHeadFocus = ivHeadFocus;
    this.ivHeadImage = ivHeadImage;
    this.ivLoading = ivLoading;
    this.ivModelIcon = ivModelIcon;
    this.ivMusic = ivMusic;
    this.ivRaise = ivRaise;
    this.ivRaiseSelect = ivRaiseSelect;
    this.ivShare = ivShare;
    this.ivUserAvatar = ivUserAvatar;
    this.llBottomContent = llBottomContent;
    this.llCommon = llCommon;
    this.llLocation = llLocation;
    this.llModelLayout = llModelLayout;
    this.llOperationLocation = llOperationLocation;
    this.llRaiseLayout = llRaiseLayout;
    this.llRightContent = llRightContent;
    this.llSecretVideo = llSecretVideo;
    this.llShare = llShare;
    this.llTime = llTime;
    this.llTopNum = llTopNum;
    this.lottieAnimationHeadFocus = lottieAnimationHeadFocus;
    this.lottieAnimationView = lottieAnimationView;
    this.pbLoading = pbLoading;
    this.rlFocus = rlFocus;
    this.rlSeekBarContent = rlSeekBarContent;
    this.rvPublishLocation = rvPublishLocation;
    this.templateCommentView = templateCommentView;
    this.tvBottomBlack = tvBottomBlack;
    this.tvCommon = tvCommon;
    this.tvCommonNum = tvCommonNum;
    this.tvFocusGuide = tvFocusGuide;
    this.tvLeftTime = tvLeftTime;
    this.tvModelDesc1 = tvModelDesc1;
    this.tvModelDesc2 = tvModelDesc2;
    this.tvNickname = tvNickname;
    this.tvRaise = tvRaise;
    this.tvRaiseGuide = tvRaiseGuide;
    this.tvRightTime = tvRightTime;
    this.tvShare = tvShare;
    this.tvShareGuide = tvShareGuide;
    this.tvTabBlack = tvTabBlack;
    this.tvTopicNum1 = tvTopicNum1;
    this.tvTopicNum2 = tvTopicNum2;
    this.uilibExpandTextView = uilibExpandTextView;
    this.uilibExpandableText = uilibExpandableText;
  }

  /**
   * The subclass decides what storing a VideoInfoBean does. Passing null is allowed by the
   * annotation, so the layout's expressions must cope with a missing bean.
   */
  public abstract void setVm(@Nullable VideoInfoBean Vm);

  @Nullable
  public VideoInfoBean getVm() {
    // Returns whatever mVm holds right now, which is null before any assignment. Nothing here
    // copies or checks the value.
    return mVm;
  }

  /**
   * Accepts the click handler object that the layout can reference. Passing null is allowed by the
   * annotation, so expressions that use it must allow for a missing handler.
   */
  public abstract void setClick(@Nullable ControllerView.ClickProxy Click);

  @Nullable
  public ControllerView.ClickProxy getClick() {
    // Returns the stored handler as it stands, or null if none has been set.
    return mClick;
  }

  /**
   * Passing null is allowed here too, which is why getPosition returns a nullable Integer and not
   * an int.
   */
  public abstract void setPosition(@Nullable Integer Position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  /**
   * This is the usual entry point for inflating into a parent. It follows LayoutInflater's rules:
   * when root is non-null and attachToRoot is false, root only supplies layout parameters and the
   * new view is not added to it.
   */
  @NonNull
  public static ViewControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the process-wide default component from
    // DataBindingUtil, so every caller of this overload shares one component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload is marked deprecated. It differs from the one above only in taking an explicit
   * component object instead of the default one.
   */
  @NonNull
  @Deprecated
  public static ViewControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The resource id R.layout.view_controller_layout is fixed here. This is what ties the
    // returned binding to that one layout, whatever inflater is passed in.
    return ViewDataBinding.<ViewControllerLayoutBinding>inflateInternal(inflater, R.layout.view_controller_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching. The root view's layout parameters are therefore
   * not resolved against any container, and the caller must add the view somewhere itself.
   */
  @NonNull
  public static ViewControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag are hard-coded here. This gives the no-parent behaviour
    // for both single-inflater overloads.
    return ViewDataBinding.<ViewControllerLayoutBinding>inflateInternal(inflater, R.layout.view_controller_layout, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated, and the view must be the root of a
   * view_controller_layout hierarchy. It uses the default component, just as the inflate factories
   * do.
   */
  public static ViewControllerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewControllerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed together with the view so that the lookup resolves to a binding for
    // this layout. The cast assumes that lookup yields this type for the view_controller_layout
    // id.
    return (ViewControllerLayoutBinding)bind(component, view, R.layout.view_controller_layout);
  }
}
