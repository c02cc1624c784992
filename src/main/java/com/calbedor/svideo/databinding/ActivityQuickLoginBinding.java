/*
 * Exposes the six id-bearing views of the activity_quick_login layout as typed final fields, among
 * them the two edit texts, the SendCodeButton and the check box. The static inflate and bind
 * methods all go through ViewDataBinding with the default component and
 * R.layout.activity_quick_login. A concrete subclass provides the view references. No layout
 * variables or setters are declared here.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

/**
 * Binding of R.layout.activity_quick_login: the views with ids its screen uses.
 */
public abstract class ActivityQuickLoginBinding extends ViewDataBinding {
  @NonNull
  public final com.calbedor.lib.navbar.CommonNavBar minlibNavBar;

  @NonNull
  public final com.calbedor.svideo.widgets.SendCodeButton minlibBtSendcode;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText minlibTvPhone;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText minlibTvCode;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView minlibTvPrivacyAgreement;

  @NonNull
  public final androidx.appcompat.widget.AppCompatCheckBox minlibCheckBox;

  /**
   * Arguments follow the slot order of the subclass's id map, from the nav bar at slot 1 to the
   * check box at slot 6. Swapping two parameters of the same type, such as minlibTvPhone and
   * minlibTvCode, would compile but bind the wrong views.
   */
  protected ActivityQuickLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.calbedor.lib.navbar.CommonNavBar minlibNavBar,
      com.calbedor.svideo.widgets.SendCodeButton minlibBtSendcode,
      androidx.appcompat.widget.AppCompatEditText minlibTvPhone,
      androidx.appcompat.widget.AppCompatEditText minlibTvCode,
      androidx.appcompat.widget.AppCompatTextView minlibTvPrivacyAgreement,
      androidx.appcompat.widget.AppCompatCheckBox minlibCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.minlibNavBar = minlibNavBar;
    this.minlibBtSendcode = minlibBtSendcode;
    this.minlibTvPhone = minlibTvPhone;
    this.minlibTvCode = minlibTvCode;
    this.minlibTvPrivacyAgreement = minlibTvPrivacyAgreement;
    this.minlibCheckBox = minlibCheckBox;
  }

  @NonNull
  public static ActivityQuickLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityQuickLoginBinding>inflateInternal(inflater, R.layout.activity_quick_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityQuickLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root is detached, and the caller must attach
    // it.
    return ViewDataBinding.<ActivityQuickLoginBinding>inflateInternal(inflater, R.layout.activity_quick_login, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityQuickLoginBinding bind(@NonNull View view) {
    // Casts whatever the base bind returns, so the view must be the root of this layout.
    return (ActivityQuickLoginBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_quick_login);
  }
}
