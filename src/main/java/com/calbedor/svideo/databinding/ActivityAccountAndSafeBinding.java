/*
 * Declares the binding for the activity_account_and_safe layout. It exposes public references to
 * the addFriend image, two separator views and the toolbar, and holds two bindable variables: a
 * state model and a click handler. The static inflate and bind overloads create or attach an
 * instance for that layout through ViewDataBinding. The variable setters are abstract;
 * ActivityAccountAndSafeBindingImpl implements them to store the value and schedule a rebind.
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
import com.calbedor.svideo.state.AccountAndSafeModel;
import com.calbedor.svideo.ui.mine.activity.AccountAndSafeActivity;

public abstract class ActivityAccountAndSafeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addFriend;

  @NonNull
  public final View baseLine1;

  @NonNull
  public final View baseLine2;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Model bound to the layout; ActivityAccountAndSafeBindingImpl reads its phoneNum field to set
   * the phone row's text.
   */
  @Bindable
  protected AccountAndSafeModel mVm;

  /**
   * Handler whose methods the four click listeners call. It is read at tap time, so replacing it
   * needs no listener rebinding.
   */
  @Bindable
  protected AccountAndSafeActivity.Click mClick;

  protected ActivityAccountAndSafeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addFriend, View baseLine1, View baseLine2, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFriend = addFriend;
    this.baseLine1 = baseLine1;
    this.baseLine2 = baseLine2;
    this.toolbar = toolbar;
  }

  @Nullable
  public AccountAndSafeModel getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable AccountAndSafeModel Vm);

  @Nullable
  public AccountAndSafeActivity.Click getClick() {
    return mClick;
  }

  public abstract void setClick(@Nullable AccountAndSafeActivity.Click Click);

  /**
   * Uses the default binding component. With attachToRoot false, the caller must add the returned
   * root view to root itself.
   */
  @NonNull
  public static ActivityAccountAndSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountAndSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountAndSafeBinding>inflateInternal(inflater, R.layout.activity_account_and_safe, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller has to place the returned root
   * view itself.
   */
  @NonNull
  public static ActivityAccountAndSafeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountAndSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountAndSafeBinding>inflateInternal(inflater, R.layout.activity_account_and_safe, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_account_and_safe instead of inflating a new
   * one.
   */
  public static ActivityAccountAndSafeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountAndSafeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAccountAndSafeBinding)bind(component, view, R.layout.activity_account_and_safe);
  }
}
