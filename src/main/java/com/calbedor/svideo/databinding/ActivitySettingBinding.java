/*
 * Holds typed references to the id-bearing views of activity_setting, among them the toolbar,
 * personName, personNum and personIcon, plus the two layout variables vm and click. The subclass
 * behind an instance supplies the views and implements both setters, which store into the
 * protected fields the getters read. The static inflate and bind methods all reach ViewDataBinding
 * with R.layout.activity_setting, using either an explicit component or the default one.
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

import com.calbedor.svideo.R;

/**
 * Binding of R.layout.activity_setting: its views with ids and its layout variables (vm, click).
 * Written from ActivitySettingBindingImpl, which the data-binding compiler made from the layout.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView addFriend;

  @NonNull
  public final android.view.View baseLine1;

  @NonNull
  public final android.view.View baseLine2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView personIcon;

  @NonNull
  public final android.widget.TextView personName;

  @NonNull
  public final android.widget.TextView personNum;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Protected so the subclass setter can write it. getVm returns null until a vm is set.
   */
  @Bindable
  protected com.calbedor.svideo.state.SettingModel mVm;

  /**
   * Follows the same pattern as mVm: written by setClick, read by getClick, and null before the
   * first set.
   */
  @Bindable
  protected com.calbedor.svideo.ui.mine.activity.SettingActivity.Click mClick;

  /**
   * Parameters of the same type, such as baseLine1 and baseLine2 or addFriend and personIcon, must
   * be passed in the subclass's slot order. A swap compiles but points a field at the other view.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView addFriend,
      android.view.View baseLine1,
      android.view.View baseLine2,
      androidx.appcompat.widget.AppCompatImageView personIcon,
      android.widget.TextView personName,
      android.widget.TextView personNum,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFriend = addFriend;
    this.baseLine1 = baseLine1;
    this.baseLine2 = baseLine2;
    this.personIcon = personIcon;
    this.personName = personName;
    this.personNum = personNum;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the subclass, which also decides which views change when vm does.
   */
  public abstract void setVm(@Nullable com.calbedor.svideo.state.SettingModel vm);

  @Nullable
  public com.calbedor.svideo.state.SettingModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable com.calbedor.svideo.ui.mine.activity.SettingActivity.Click click);

  @Nullable
  public com.calbedor.svideo.ui.mine.activity.SettingActivity.Click getClick() {
    return mClick;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component, while the four-argument form takes an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, because the overload it reaches passes no parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    // The view must be the root of an activity_setting layout for the cast in the component
    // overload to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
