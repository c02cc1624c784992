/*
 * Gives MVP fragments page-view (PV) tracking plus shared toast, progress-dialog and loading-view
 * helpers. Lifecycle callbacks and setMenuVisibility decide when to end or start a PV. They only
 * flip the isStartPv flag and store the last UmsParams, which later restarts reuse. Standalone
 * fragments (isExistViewPage false) restart a PV on every start. Fragments in a pager restart only
 * while menu-visible. onDestroy unregisters the fragment from the application's skin observable.
 */
package com.calbedor.mainlib.common.mvp;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.dialog.LoadingProgressDialog;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mvp.base.AbsBasePresenter;
import com.calbedor.mvp.base.AbsMVPFragment;
import com.calbedor.uikit.toast.AHUIToast;

public abstract class AHBaseMVPFragment<PRESENTER extends AbsBasePresenter> extends AbsMVPFragment<PRESENTER> implements ISkinUIObserver, AHIBaseUI {

  /**
   * Created by showProgressDialog and reused while it is showing; hideProgressDialog dismisses it
   * and drops the reference.
   */
  private LoadingProgressDialog mProgressDialog;

  private GYErrorLayout mUILoadingView;

  /**
   * When true, onStart does not restart the PV, and onPause ends it only while the fragment is
   * menu-visible.
   */
  private boolean isExistViewPage = false;

  private boolean isPvEnabled = true;

  private String pvLabel = null;

  /**
   * While true, endCurrentPvAndNextStartPv and pvSwitchFragment do nothing.
   */
  private boolean isAutoRefreshPv = false;

  /**
   * Starts true, so PV calls work before onActivityCreated; onDestroyView sets it false, which
   * turns endPv and startPv into no-ops.
   */
  private boolean isViewCreated = true;

  private boolean isMenuVisable = false;

  /**
   * True from a successful startPv until the next endPv that sees a non-null pvLabel.
   */
  private boolean isStartPv = false;

  /**
   * Set in onActivityCreated and cleared in onDestroyView; toasts and dialogs use it, so they get
   * a null context outside that window.
   */
  private Context mContext;

  /**
   * Last accepted PV params, which onStart and onResume pass back in to restart the PV.
   */
  private UmsParams mPvParams = null;


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    isViewCreated = true;
    mContext = getContext();
  }

  @Override
  public void onStart() {
    super.onStart();
    // With defaults (enabled, not in a pager) every onStart ends and restarts the PV with the
    // stored params.
    if (isPvEnabled && !isExistViewPage) {
      endCurrentPvAndNextStartPv(mPvParams);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only the visible fragment of a pager restarts its PV here; hidden siblings stay ended.
    if (isPvEnabled && isMenuVisable()) {
      endCurrentPvAndNextStartPv(mPvParams);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Either branch may end the PV; a hidden pager fragment skips it, having already ended it in
    // setMenuVisibility(false).
    if (isPvEnabled) {
      if (isMenuVisable()) {
        endPv();
      } else {
        if (!isExistViewPage)
          endPv();
      }
    }
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    isViewCreated = false;
    // Dismisses the dialog while mContext is still set, before the context reference is dropped.
    hideProgressDialog();
    mContext = null;
  }

  @Override
  public void onDestroy() {
    AHBaseApplication.getInstance().getAtSkinObserable().unregistered(this);
    mPvParams = null;
    super.onDestroy();
  }

  /**
   * fragment 切换的时候pv参数传递
   *
   * @param mPvParams
   */
  public void pvSwitchFragment(UmsParams mPvParams) {
    // Null params are ignored, so a switch never wipes the stored params.
    if (isViewCreated && isMenuVisable() && mPvParams != null && !isAutoRefreshPv)
      endCurrentPvAndNextStartPv(mPvParams);
  }

  /**
   * 结束当前页面的PV埋点
   */
  public void endPv() {
    // With a null pvLabel the flag stays set, so the PV is not considered ended.
    if (isViewCreated && isStartPv && pvLabel != null) {
      isStartPv = false;
    }
  }

  /**
   * 开始新页面的PV埋点
   *
   * @param mPvKvParams
   */
  public void startPv(UmsParams mPvKvParams) {

    // An empty or null label or null params leaves both the flag and the previously stored params
    // unchanged.
    if (isViewCreated && mPvKvParams != null && !TextUtils.isEmpty(pvLabel)) {
      mPvParams = mPvKvParams;
      isStartPv = true;
    }
  }

  public void setUmsParams(UmsParams umsParams) {
    mPvParams = umsParams;
  }

  public UmsParams getUmsParams() {
    return mPvParams;
  }

  /**
   * 结束和开始PV页面
   *
   * @param mPvKvParams
   */
  public void endCurrentPvAndNextStartPv(UmsParams mPvKvParams) {
    if (isViewCreated && !isAutoRefreshPv) {
      // Ending first resets isStartPv, so startPv can set it again for the new params.
      endPv();
      startPv(mPvKvParams);
    }
  }

  /**
   * 设置页面当前是否可见状态 可见状态的话，需要pv数据，不可见则不需要，这样
   * RadioGroup管理的Fragment在Resume时不会将所有Fragment都进行pv统计 这个方法是在OnResume之后调用的，
   * 所以不能再onResume中做任何控件的操作
   *
   * @param menuVisible
   */
  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    // Only hiding acts here; becoming visible starts nothing until onResume or pvSwitchFragment
    // runs.
    isMenuVisable = menuVisible;
    if (!menuVisible) {
      endPv();
    }
  }

  public boolean isMenuVisable() {
    return isMenuVisable;
  }

  /**
   * 在只有一个fragment时候，用作激活pv使用
   *
   * @param isExistViewPage
   */
  public void setExistViewPage(boolean isExistViewPage) {
    this.isExistViewPage = isExistViewPage;
  }

  /**
   * pv是否自动上报,默认true
   *
   * @param isPvEnable
   */
  public void setPvEnabled(boolean isPvEnable) {
    this.isPvEnabled = isPvEnable;
  }

  public boolean isPvEnabled() {
    return this.isPvEnabled;
  }

  public String getPvLabel() {
    return pvLabel;
  }

  public void setPvLabel(String pvLabel) {
    this.pvLabel = pvLabel;
  }

  public boolean isAutoRefreshPv() {
    return isAutoRefreshPv;
  }

  public void setAutoRefreshPv(boolean autoRefreshPv) {
    isAutoRefreshPv = autoRefreshPv;
  }

  @Override
  public void showToast(String message) {
    showToast(message, 0);
  }

  @Override
  public void showToast(String message, int type) {
    // Type 0 gives a plain toast, 1 and 2 map to icon types 1 and 2, and any other value,
    // negatives included, falls through to icon type 3.
    if (type == 0) {
      // 默认类型
      AHUIToast.makeNormalText(mContext, message, 0);

    } else if (type == 1) {

      AHUIToast.makeTopIconText(mContext, 1, message, "", 0);

    } else if (type == 2) {

      AHUIToast.makeTopIconText(mContext, 2, message, "", 0);

    } else {

      AHUIToast.makeTopIconText(mContext, 3, message, "", 0);

    }
  }


  @Override
  public void showProgressDialog(String dialogMsg, boolean keyBackCancelFlag, boolean touchOutsideCancel) {
    // The dialog is reused while it is showing; later calls then only update the cancel flags, not
    // the message.
    if ((mProgressDialog == null || !mProgressDialog.isShowing()) && mContext != null) {
      mProgressDialog = LoadingProgressDialog.Companion.show(mContext, dialogMsg);
    }
    // no context to show a dialog with
    if (mProgressDialog == null) {
      return;
    }
    mProgressDialog.setCancelable(keyBackCancelFlag);
    mProgressDialog.setCanceledOnTouchOutside(touchOutsideCancel);
  }

  @Override
  public void showProgressDialog(String dialogMsg, boolean keyBackCancelFlag, boolean touchOutsideCancel, DialogInterface.OnCancelListener onCancelListener) {
    // Same reuse rule as the three-argument overload; a null listener leaves any listener already
    // on a reused dialog in place.
    if ((mProgressDialog == null || !mProgressDialog.isShowing()) && mContext != null) {
      mProgressDialog = LoadingProgressDialog.Companion.show(mContext, dialogMsg);
    }
    // no context to show a dialog with
    if (mProgressDialog == null) {
      return;
    }
    mProgressDialog.setCancelable(keyBackCancelFlag);
    mProgressDialog.setCanceledOnTouchOutside(touchOutsideCancel);
    if (onCancelListener != null) {
      mProgressDialog.setOnCancelListener(onCancelListener);
    }
  }

  @Override
  public void hideProgressDialog() {
    // The dialog is dismissed if it is showing, and the reference is always cleared.
    if (mProgressDialog != null) {
      if (mProgressDialog.isShowing()) {
        mProgressDialog.dismiss();
      }
      mProgressDialog = null;
    }
  }

  @Override
  public void setLoadingView(GYErrorLayout loadingView) {
    mUILoadingView = loadingView;
    // Besides storing the view, this overload calls setStyle(false) and sets no action listener.
    loadingView.setStyle(false);
  }

  @Override
  public void setLoadingView(GYErrorLayout loadingView, GYErrorLayout.LoadActionListener loadActionListener) {
    mUILoadingView = loadingView;
    if (loadingView != null) {
      loadingView.setActionListener(loadActionListener);
    }
  }

  @Override
  public void showLoadingView(int type) {
    if (mUILoadingView != null) {
      // The type is applied before the view is made visible, so it appears already in that state.
      mUILoadingView.setLoadingType(type);
      mUILoadingView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public GYErrorLayout getLoadingView() {
    return mUILoadingView;
  }

  @Override
  public void hideLoadingView() {
    if (mUILoadingView != null) {
      mUILoadingView.setVisibility(View.GONE);
    }
  }

  @Override
  public abstract void onSkinChanged();
}
