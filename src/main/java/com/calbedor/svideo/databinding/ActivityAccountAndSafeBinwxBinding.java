/*
 * Declares the binding for the activity_account_and_safe_binwx layout. It exposes public
 * references to the addFriend image, the bindWx arrow row and the toolbar, and holds one bindable
 * variable, an UnBindWXActivity.Click handler. The static inflate and bind overloads create or
 * attach an instance for that layout id through ViewDataBinding.
 * ActivityAccountAndSafeBinwxBindingImpl implements setClick, which stores the handler and
 * schedules a rebind.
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
import com.calbedor.svideo.ui.mine.activity.UnBindWXActivity;
import com.calbedor.svideo.ui.mine.components.ArrowLayoutWithIcon;

public abstract class ActivityAccountAndSafeBinwxBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addFriend;

  @NonNull
  public final ArrowLayoutWithIcon bindWx;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Handler the two click listeners call at tap time; while it is null, taps have no effect.
   */
  @Bindable
  protected UnBindWXActivity.Click mClick;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
   */
  protected ActivityAccountAndSafeBinwxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView addFriend, ArrowLayoutWithIcon bindWx,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFriend = addFriend;
    this.bindWx = bindWx;
    this.toolbar = toolbar;
  }

  @Nullable
  public UnBindWXActivity.Click getClick() {
    return mClick;
  }

  public abstract void setClick(@Nullable UnBindWXActivity.Click Click);

  /**
   * Default-component form of inflate. With attachToRoot false, the caller must add the returned
   * root view to root.
   */
  @NonNull
  public static ActivityAccountAndSafeBinwxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountAndSafeBinwxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountAndSafeBinwxBinding>inflateInternal(inflater, R.layout.activity_account_and_safe_binwx, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches the returned root view itself.
   */
  @NonNull
  public static ActivityAccountAndSafeBinwxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountAndSafeBinwxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountAndSafeBinwxBinding>inflateInternal(inflater, R.layout.activity_account_and_safe_binwx, null, false, component);
  }

  /**
   * Attaches to a view tree already inflated from activity_account_and_safe_binwx rather than
   * inflating a new one.
   */
  public static ActivityAccountAndSafeBinwxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountAndSafeBinwxBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAccountAndSafeBinwxBinding)bind(component, view, R.layout.activity_account_and_safe_binwx);
  }
}
