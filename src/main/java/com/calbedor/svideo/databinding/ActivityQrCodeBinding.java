/*
 * Declares the typed view holder for the QR code screen, R.layout.activity_qr_code. Six final
 * fields give direct access to its views, and one bindable variable holds a QRCodeActivity.Click
 * handler. A generated subclass supplies the views and implements setClick, and callers get
 * instances from the static inflate and bind factories.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.lib.navbar.CommonNavBar;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.mine.activity.QRCodeActivity;

public abstract class ActivityQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final CommonNavBar minlibNavBar;

  @NonNull
  public final RelativeLayout previewView;

  @NonNull
  public final ConstraintLayout rlFirstView;

  @NonNull
  public final ConstraintLayout rlRootView;

  @NonNull
  public final AppCompatTextView tvScanCode;

  @NonNull
  public final RelativeLayout viewfinderView;

  /**
   * The layout's only bindable variable, read back by getClick and written by the subclass's
   * setClick.
   */
  @Bindable
  protected QRCodeActivity.Click mClick;

  /**
   * The subclass resolves the views and passes them in field-name order; they stay fixed for the
   * binding's lifetime.
   */
  protected ActivityQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonNavBar minlibNavBar, RelativeLayout previewView, ConstraintLayout rlFirstView,
      ConstraintLayout rlRootView, AppCompatTextView tvScanCode, RelativeLayout viewfinderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.minlibNavBar = minlibNavBar;
    this.previewView = previewView;
    this.rlFirstView = rlFirstView;
    this.rlRootView = rlRootView;
    this.tvScanCode = tvScanCode;
    this.viewfinderView = viewfinderView;
  }

  public abstract void setClick(@Nullable QRCodeActivity.Click click);

  @Nullable
  public QRCodeActivity.Click getClick() {
    return mClick;
  }

  /**
   * Uses the default binding component; root supplies layout parameters and receives the view only
   * when attachToRoot is true.
   */
  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQrCodeBinding>inflateInternal(inflater, R.layout.activity_qr_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent, so the returned root is unattached.
    return ViewDataBinding.<ActivityQrCodeBinding>inflateInternal(inflater, R.layout.activity_qr_code, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_qr_code instead of inflating a new one.
   */
  public static ActivityQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityQrCodeBinding)bind(component, view, R.layout.activity_qr_code);
  }
}
