/*
 * Gives typed access to the views of the minlib_dialog_integral_boost layout: one RelativeLayout
 * and two TextViews, held as final fields that the constructor sets once. The static inflate
 * overloads create the layout and its binding together. The bind overloads attach a binding to a
 * view that already holds this layout. Overloads without a component argument fall back to
 * DataBindingUtil's default component. The class is abstract, so a subclass supplies the
 * constructor's view arguments.
 */
package com.calbedor.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.lib.R;

/**
 * Binding for the minlib_dialog_integral_boost layout.
 */
public abstract class MinlibDialogIntegralBoostBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDes;

  /**
   * Subclasses pass in the views already found in the inflated layout, and _localFieldCount goes
   * straight to ViewDataBinding.
   */
  protected MinlibDialogIntegralBoostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlContent, TextView tvContent, TextView tvDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlContent = rlContent;
    this.tvContent = tvContent;
    this.tvDes = tvDes;
  }

  @NonNull
  public static MinlibDialogIntegralBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component, so callers need not pick one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.minlib_dialog_integral_boost, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static MinlibDialogIntegralBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MinlibDialogIntegralBoostBinding>inflateInternal(inflater, R.layout.minlib_dialog_integral_boost, root, attachToRoot, component);
  }

  @NonNull
  public static MinlibDialogIntegralBoostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.minlib_dialog_integral_boost, null, false, component)
   */
  @NonNull
  @Deprecated
  public static MinlibDialogIntegralBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the root view unattached, and LayoutInflater
    // then applies none of the root's layout_ attributes.
    return ViewDataBinding.<MinlibDialogIntegralBoostBinding>inflateInternal(inflater, R.layout.minlib_dialog_integral_boost, null, false, component);
  }

  public static MinlibDialogIntegralBoostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static MinlibDialogIntegralBoostBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind building a binding for this layout id from the given
    // view.
    return (MinlibDialogIntegralBoostBinding)bind(component, view, R.layout.minlib_dialog_integral_boost);
  }
}
