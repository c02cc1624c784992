/*
 * Declares the bound views of activity_follow_and_fans (two AppCompatImageViews, a MagicIndicator,
 * a Toolbar and a ViewPager2) plus two bindable slots, a FollowAndFansModel and a
 * FollowAndFansActivity.Click, whose setters the subclass provides. The static inflate and bind
 * methods load or bind R.layout.activity_follow_and_fans. They fall back to DataBindingUtil's
 * default component and cast the result to this type.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calbedor.svideo.R;
import com.calbedor.svideo.state.FollowAndFansModel;
import com.calbedor.svideo.ui.magicindicator.MagicIndicator;
import com.calbedor.svideo.ui.mine.activity.FollowAndFansActivity;

public abstract class ActivityFollowAndFansBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addFriend;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final AppCompatImageView seting;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * getVm and getClick return these as last stored; only the subclass setters write them.
   */
  @Bindable
  protected FollowAndFansModel mVm;

  @Bindable
  protected FollowAndFansActivity.Click mClick;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the view arguments come
   * from the subclass after it reads them out of the layout.
   */
  protected ActivityFollowAndFansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addFriend, MagicIndicator magicIndicator, AppCompatImageView seting,
      Toolbar toolbar, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFriend = addFriend;
    this.magicIndicator = magicIndicator;
    this.seting = seting;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  public abstract void setVm(@Nullable FollowAndFansModel vm);

  @Nullable
  public FollowAndFansModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable FollowAndFansActivity.Click click);

  @Nullable
  public FollowAndFansActivity.Click getClick() {
    return mClick;
  }

  /**
   * Uses the default component; when attachToRoot is false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityFollowAndFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFollowAndFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFollowAndFansBinding>inflateInternal(inflater, R.layout.activity_follow_and_fans, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view stays detached and gets no parent layout parameters.
   */
  @NonNull
  public static ActivityFollowAndFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFollowAndFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFollowAndFansBinding>inflateInternal(inflater, R.layout.activity_follow_and_fans, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_follow_and_fans; the cast assumes the view holds
   * that layout.
   */
  public static ActivityFollowAndFansBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFollowAndFansBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFollowAndFansBinding)bind(component, view, R.layout.activity_follow_and_fans);
  }
}
