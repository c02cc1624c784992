/*
 * Gives a typed handle on the activity_scan_qr_code layout, which exposes no views by id and no
 * variables, only the root through the base class. The inflate and bind methods go through
 * ViewDataBinding with the default component.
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
 * Binding of R.layout.activity_scan_qr_code: the views with ids its screen uses.
 */
public abstract class ActivityScanQrCodeBinding extends ViewDataBinding {
  /**
   * Only the base state is set up, and _localFieldCount is passed straight through.
   */
  protected ActivityScanQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityScanQrCodeBinding>inflateInternal(inflater, R.layout.activity_scan_qr_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, because no parent is passed and attachToRoot is false.
    return ViewDataBinding.<ActivityScanQrCodeBinding>inflateInternal(inflater, R.layout.activity_scan_qr_code, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityScanQrCodeBinding bind(@NonNull View view) {
    return (ActivityScanQrCodeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_scan_qr_code);
  }
}
