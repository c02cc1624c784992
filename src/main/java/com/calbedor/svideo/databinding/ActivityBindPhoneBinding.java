/*
 * Gives typed access to the views of the activity_bind_phone layout (two AppCompatEditText fields,
 * a SendCodeButton, a checkbox, a nav bar, line views and several text views) plus one bindable
 * OneKeyLoginViewModel. Callers obtain the binding through the static inflate or bind factories,
 * then hand over a model through setVm. In ActivityBindPhoneBindingImpl, setVm stores the model,
 * marks the binding dirty and requests a rebind so minlibTvLogin can be refreshed from it. getVm
 * returns whatever was last set, or null before the first call.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.lib.navbar.CommonNavBar;
import com.calbedor.lib.view.textview.MediumBoldTextView;
import com.calbedor.svideo.R;
import com.calbedor.svideo.state.OneKeyLoginViewModel;
import com.calbedor.svideo.widgets.SendCodeButton;

@SuppressWarnings("unchecked")
public abstract class ActivityBindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final SendCodeButton minlibBtSendcode;

  @NonNull
  public final AppCompatCheckBox minlibCheckBox;

  @NonNull
  public final ConstraintLayout minlibClCode;

  @NonNull
  public final ConstraintLayout minlibClPhone;

  @NonNull
  public final View minlibCodeLine;

  @NonNull
  public final CommonNavBar minlibNavBar;

  @NonNull
  public final View minlibPhoneLine;

  @NonNull
  public final AppCompatEditText minlibTvCode;

  @NonNull
  public final MediumBoldTextView minlibTvLogin;

  @NonNull
  public final AppCompatEditText minlibTvPhone;

  @NonNull
  public final AppCompatTextView minlibTvPhoneCode;

  @NonNull
  public final TextView minlibTvPhonetip;

  @NonNull
  public final AppCompatTextView minlibTvPrivacyAgreement;

  @NonNull
  public final TextView minlibTvTitle;

  @NonNull
  public final ImageView wxBtn;

  /**
   * Holds the model last passed to setVm; ActivityBindPhoneBindingImpl reads it in executeBindings
   * to derive the background, enabled state and text color of minlibTvLogin.
   */
  @Bindable
  protected OneKeyLoginViewModel mVm;

  /**
   * Fifteen views arrive in the field order and are stored unchanged; ActivityBindPhoneBindingImpl
   * casts each entry of its bindings array to the declared type, so a layout edit that changes a
   * widget type fails there with a ClassCastException.
   */
  protected ActivityBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SendCodeButton minlibBtSendcode, AppCompatCheckBox minlibCheckBox, ConstraintLayout minlibClCode,
      ConstraintLayout minlibClPhone, View minlibCodeLine, CommonNavBar minlibNavBar,
      View minlibPhoneLine, AppCompatEditText minlibTvCode, MediumBoldTextView minlibTvLogin,
      AppCompatEditText minlibTvPhone, AppCompatTextView minlibTvPhoneCode, TextView minlibTvPhonetip,
      AppCompatTextView minlibTvPrivacyAgreement, TextView minlibTvTitle, ImageView wxBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.minlibBtSendcode = minlibBtSendcode;
    this.minlibCheckBox = minlibCheckBox;
    this.minlibClCode = minlibClCode;
    this.minlibClPhone = minlibClPhone;
    this.minlibCodeLine = minlibCodeLine;
    this.minlibNavBar = minlibNavBar;
    this.minlibPhoneLine = minlibPhoneLine;
    this.minlibTvCode = minlibTvCode;
    this.minlibTvLogin = minlibTvLogin;
    this.minlibTvPhone = minlibTvPhone;
    this.minlibTvPhoneCode = minlibTvPhoneCode;
    this.minlibTvPhonetip = minlibTvPhonetip;
    this.minlibTvPrivacyAgreement = minlibTvPrivacyAgreement;
    this.minlibTvTitle = minlibTvTitle;
    this.wxBtn = wxBtn;
  }

  /**
   * Passing null clears the model; ActivityBindPhoneBindingImpl then unboxes the missing
   * isClickLogin value to false, leaving minlibTvLogin disabled with the unselected background.
   */
  public abstract void setVm(@Nullable OneKeyLoginViewModel vm);

  @Nullable
  public OneKeyLoginViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; the result is attached to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBindPhoneBinding>inflateInternal(inflater, R.layout.activity_bind_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, so the caller must add getRoot() to a
    // container, for example through setContentView.
    return ViewDataBinding.<ActivityBindPhoneBinding>inflateInternal(inflater, R.layout.activity_bind_phone, null, false, component);
  }

  public static ActivityBindPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_bind_phone instead of inflating a new one; the
    // cast assumes the binding found for it belongs to that layout.
    return (ActivityBindPhoneBinding)bind(component, view, R.layout.activity_bind_phone);
  }
}
