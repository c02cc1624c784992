/*
 * Abstract binding for the login layout. It holds typed, final references to the layout's views
 * and the two layout variables, which concrete subclasses set through setVm and setClick. Its
 * static factories inflate or bind R.layout.activity_login through ViewDataBinding and return this
 * type.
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
 * Binding of R.layout.activity_login: its views with ids and its layout variables (vm, click).
 * Written from ActivityLoginBindingImpl, which the data-binding compiler made from the layout.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once from the matching constructor argument; the subclass
   * decides which view object fills it.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatCheckBox minlibCheckBox;

  /**
   * The three line views (code, password, phone) are typed as plain View, so only View methods are
   * available on them.
   */
  @NonNull
  public final android.view.View minlibCodeLine;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText minlibEtCode;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText minlibEtPassword;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText minlibEtPhone;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView minlibIvCode;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout minlibLlCheckbox;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout minlibLlCode;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout minlibLlPhone;

  @NonNull
  public final com.calbedor.lib.navbar.CommonNavBar minlibNavBar;

  @NonNull
  public final android.view.View minlibPasswordLine;

  @NonNull
  public final android.view.View minlibPhoneLine;

  @NonNull
  public final com.calbedor.lib.view.textview.MediumBoldTextView minlibTvLogin;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView minlibTvPrivacyAgreement;

  @NonNull
  public final android.widget.TextView minlibTvTitle;

  /**
   * Protected and unset until the subclass's setVm stores a model; getVm returns null before that.
   */
  @Bindable
  protected com.calbedor.svideo.state.LoginViewModel mVm;

  /**
   * Same pattern for the click handler: null until setClick runs.
   */
  @Bindable
  protected com.calbedor.svideo.ui.login.LoginActivity.ClickProxy mClick;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatCheckBox minlibCheckBox,
      android.view.View minlibCodeLine,
      androidx.appcompat.widget.AppCompatEditText minlibEtCode,
      androidx.appcompat.widget.AppCompatEditText minlibEtPassword,
      androidx.appcompat.widget.AppCompatEditText minlibEtPhone,
      androidx.appcompat.widget.AppCompatImageView minlibIvCode,
      androidx.constraintlayout.widget.ConstraintLayout minlibLlCheckbox,
      androidx.constraintlayout.widget.ConstraintLayout minlibLlCode,
      androidx.constraintlayout.widget.ConstraintLayout minlibLlPhone,
      com.calbedor.lib.navbar.CommonNavBar minlibNavBar,
      android.view.View minlibPasswordLine,
      android.view.View minlibPhoneLine,
      com.calbedor.lib.view.textview.MediumBoldTextView minlibTvLogin,
      androidx.appcompat.widget.AppCompatTextView minlibTvPrivacyAgreement,
      android.widget.TextView minlibTvTitle) {
    // The local field count goes to ViewDataBinding, which uses it to size its table of watched
    // observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.minlibCheckBox = minlibCheckBox;
    this.minlibCodeLine = minlibCodeLine;
    this.minlibEtCode = minlibEtCode;
    this.minlibEtPassword = minlibEtPassword;
    this.minlibEtPhone = minlibEtPhone;
    this.minlibIvCode = minlibIvCode;
    this.minlibLlCheckbox = minlibLlCheckbox;
    this.minlibLlCode = minlibLlCode;
    this.minlibLlPhone = minlibLlPhone;
    this.minlibNavBar = minlibNavBar;
    this.minlibPasswordLine = minlibPasswordLine;
    this.minlibPhoneLine = minlibPhoneLine;
    this.minlibTvLogin = minlibTvLogin;
    this.minlibTvPrivacyAgreement = minlibTvPrivacyAgreement;
    this.minlibTvTitle = minlibTvTitle;
  }

  /**
   * Abstract: the concrete class decides how a new model is stored and applied.
   */
  public abstract void setVm(@Nullable com.calbedor.svideo.state.LoginViewModel vm);

  @Nullable
  public com.calbedor.svideo.state.LoginViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable com.calbedor.svideo.ui.login.LoginActivity.ClickProxy click);

  @Nullable
  public com.calbedor.svideo.ui.login.LoginActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil, which is null unless the app has
    // set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; with attachToRoot false, root
    // only supplies layout parameters.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no parent-based layout parameters; attach it to a
    // container yourself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The view must be the root of activity_login, and the
   * cast assumes the binding found for it is this type.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Deprecated like the other overloads that take a component; the non-deprecated forms pass the
    // default component.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
