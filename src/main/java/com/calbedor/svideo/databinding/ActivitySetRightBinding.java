/*
 * Abstract data binding for the activity_set_right layout. It exposes the addFriend image, the
 * locationLayout row and the toolbar as final fields, and it holds a bindable SetRightModel and a
 * SetRightActivity.Click whose setters are left to a subclass. The static inflate and bind
 * factories pass R.layout.activity_set_right to ViewDataBinding and use the default binding
 * component unless a caller gives one.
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

import com.calbedor.svideo.R;
import com.calbedor.svideo.state.SetRightModel;
import com.calbedor.svideo.ui.mine.activity.SetRightActivity;
import com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon;

public abstract class ActivitySetRightBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addFriend;

  @NonNull
  public final ArrowLayoutWithIcon locationLayout;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected SetRightModel mVm;

  @Bindable
  protected SetRightActivity.Click mClick;

  /**
   * The views are supplied by the subclass after it has mapped the inflated layout.
   * _localFieldCount tells ViewDataBinding how many observable fields it needs to track.
   */
  protected ActivitySetRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addFriend, ArrowLayoutWithIcon locationLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFriend = addFriend;
    this.locationLayout = locationLayout;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so that the implementation can store the model, mark it dirty and request a rebind.
   */
  public abstract void setVm(@Nullable SetRightModel vm);

  @Nullable
  public SetRightModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable SetRightActivity.Click click);

  @Nullable
  public SetRightActivity.Click getClick() {
    return mClick;
  }

  @NonNull
  public static ActivitySetRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so that callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged. With a null root, the layout is inflated without
    // parent layout params.
    return ViewDataBinding.<ActivitySetRightBinding>inflateInternal(inflater, R.layout.activity_set_right, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivitySetRightBinding>inflateInternal(inflater, R.layout.activity_set_right, null, false, component);
  }

  public static ActivitySetRightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetRightBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of this layout. The cast holds because the layout id determines which
    // binding type is created.
    return (ActivitySetRightBinding)bind(component, view, R.layout.activity_set_right);
  }
}
