/*
 * UI contract shared by the base fragment and activity: toasts, a cancellable progress dialog, and
 * a GYErrorLayout loading view that can be shown by type or hidden.
 */
package com.calbedor.mainlib.common.mvp;

import android.content.DialogInterface;

import com.calbedor.lib.view.GYErrorLayout;

public interface AHIBaseUI {

  void showToast(String message);

  /**
   * In the fragment's implementation, 0 is a plain toast and other values pick an icon toast.
   */
  void showToast(String message, int type);

  void showProgressDialog(String dialogMsg, boolean keyBackCancelFlag, boolean touchOutsideCancel);

  void showProgressDialog(String dialogMsg, boolean keyBackCancelFlag, boolean touchOutsideCancel, DialogInterface.OnCancelListener onCancelListener);

  void hideProgressDialog();

  void setLoadingView(GYErrorLayout loadingView);

  void setLoadingView(GYErrorLayout loadingView, GYErrorLayout.LoadActionListener actionListener);

  GYErrorLayout getLoadingView();

  void showLoadingView(int type);

  void hideLoadingView();

}
