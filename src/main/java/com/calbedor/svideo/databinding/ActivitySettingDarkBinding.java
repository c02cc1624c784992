/*
 * Gives typed access to the activity_setting_dark layout: five views as final fields, plus two
 * bindable variables, a SettingModel and a SettingActivity.Click. ActivitySettingDarkBindingImpl
 * fills the variables through setVm and setClick. Every inflate and bind method ends in
 * ViewDataBinding with R.layout.activity_setting_dark. Where the caller gives no component, the
 * default one is used.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.state.SettingModel;
import com.calbedor.svideo.ui.mine.activity.SettingActivity;

public abstract class ActivitySettingDarkBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addFriend;

  @NonNull
  public final AppCompatImageView personIcon;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView personNum;

  @NonNull
  public final Toolbar toolbar;

  /**
   * getVm reads this back. ActivitySettingDarkBindingImpl writes it in setVm, then marks dirty
   * flags so the name and the rubbish row are redrawn.
   */
  @Bindable
  protected SettingModel mVm;

  /**
   * This is only held for lookup. The click callbacks in ActivitySettingDarkBindingImpl read it on
   * every tap, so a new handler works without reattaching any listener.
   */
  @Bindable
  protected SettingActivity.Click mClick;

  /**
   * _localFieldCount is the number of observable slots the subclass uses.
   * ActivitySettingDarkBindingImpl passes 2: slot 0 for vm.username and slot 1 for vm.rubbish.
   */
  protected ActivitySettingDarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addFriend, AppCompatImageView personIcon, TextView personName,
      TextView personNum, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFriend = addFriend;
    this.personIcon = personIcon;
    this.personName = personName;
    this.personNum = personNum;
    this.toolbar = toolbar;
  }

  public abstract void setVm(@Nullable SettingModel vm);

  @Nullable
  public SettingModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable SettingActivity.Click click);

  @Nullable
  public SettingActivity.Click getClick() {
    return mClick;
  }

  @NonNull
  public static ActivitySettingDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingDarkBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // No parent is given and nothing is attached, so the caller must place the binding root
    // itself.
    return ViewDataBinding.<ActivitySettingDarkBinding>inflateInternal(inflater, R.layout.activity_setting_dark, null, false, component);
  }

  @NonNull
  public static ActivitySettingDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<ActivitySettingDarkBinding>inflateInternal(inflater, R.layout.activity_setting_dark, parent, attachToParent, component);
  }

  @NonNull
  public static ActivitySettingDarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingDarkBinding bind(@NonNull View view, Object component) {
    // The cast assumes view is the root of an activity_setting_dark layout.
    return (ActivitySettingDarkBinding)bind(component, view, R.layout.activity_setting_dark);
  }
}
