/*
 * Gives MVP activities common setup and PV tracking. onCreate paints the root background, plays
 * the entry animation and initialises the skin. It then registers for skin changes, pushes the
 * activity onto ActivityStack and builds the night mask. onDestroy undoes these in reverse. PV
 * handling mirrors the fragment's flag logic without view or visibility checks: onResume restarts
 * it, and onPause and finish end it. Back presses can be intercepted through an
 * OnBackPressedListener.
 */
package com.calbedor.mainlib.common.mvp;

import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.ahcommonlib.R;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.helper.NightMaskViewHelper;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.core.ActivityStack;
import com.calbedor.mainlib.core.OnBackPressedListener;
import com.calbedor.mvp.base.AbsBasePresenter;

public abstract class AHBaseMVPFragmentActivity<PRESENTER extends AbsBasePresenter> extends AHAbsMVPFragmentActivity<PRESENTER> implements ISkinUIObserver, AHIBaseUI {

  private boolean isBgColorEnabled = true;

  /**
   * 结束和开始pv
   */
  private boolean isStartPv;

  /**
   * 是否允许进行pv统计
   */
  private boolean isPvEnabled;

  /**
   * 自定义pv的label
   */
  private String pvLabel;

  /**
   * 页面夜间模式的view
   */
  private NightMaskViewHelper mNightMaskViewHelper;

  private UmsParams mPvParams = null;

  public boolean isEnableActiviyAnimation = true;

  /**
   * 17 selects the regular slide animations and 1 the bottom-sheet ones; any other value leaves
   * the system transition in place.
   */
  public int mActivityAnimationStyle = 17;

  public OnBackPressedListener mOnBackPressedListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setBgColorEnabled only has an effect if it is called before this check runs.
    if (isBgColorEnabled) {
      getRootView().setBackgroundColor(getRootViewBackgroundColor());
    }

    if (isEnableActiviyAnimation) {
      inActivityAnimation();
    }

    ResUtil.initSkin();
    AHBaseApplication.getInstance().getAtSkinObserable().registered(this);

    // finish pops the activity from the stack as well, so ActivityStack.pop can run twice for one
    // activity.
    ActivityStack.add(this);
    mNightMaskViewHelper = new NightMaskViewHelper(this, this.getClass().getSimpleName());
    mNightMaskViewHelper.initNightMaskView(this, this.getClass().getSimpleName());
  }

  @Override
  public void onResume() {
    super.onResume();
    UserHelper.setCurrentActivity(this);
    // isPvEnabled starts false, so nothing is tracked unless setPvEnabled(true) is called.
    if (isPvEnabled) {
      endCurrentPvAndNextStartPv(mPvParams);
    }
  }


  @Override
  protected void onPause() {
    super.onPause();
    if (isPvEnabled) {
      endPv();
    }
  }

  @Override
  protected void onDestroy() {
    ActivityStack.pop(this);
    AHBaseApplication.getInstance().getAtSkinObserable().unregistered(this);
    mNightMaskViewHelper.distoryMaskNightView();
    super.onDestroy();
  }

  @Override
  public void finish() {
    ActivityStack.pop(this);
    super.finish();
    if (isPvEnabled) {
      endPv();
    }
    // Runs after super.finish so the override applies to the closing transition just requested.
    if (isEnableActiviyAnimation) {
      outActivityAnimation();
    }
  }

  public void inActivityAnimation() {
    // No default case: unknown styles leave the entry transition untouched.
    switch (mActivityAnimationStyle) {
      case 1: // 底部进入的动画
        overridePendingTransition(R.anim.ahlib_in_from_bottom, R.anim.ahlib_stack_push);
        break;
      case 17: // 常规进入动画
        overridePendingTransition(R.anim.ahlib_slide_in, R.anim.ahlib_stack_push);
        break;
    }
  }

  public void outActivityAnimation() {
    switch (mActivityAnimationStyle) {
      case 1: // 底部退出的动画
        overridePendingTransition(R.anim.ahlib_stack_pop, R.anim.ahlib_out_from_bottom);
        break;
      case 17: // 常规退出动画
        overridePendingTransition(R.anim.ahlib_stack_pop, R.anim.ahlib_slide_out);
        break;
    }
  }

  @Override
  public void onSkinChanged() {
    mNightMaskViewHelper.initNightMaskView(this, this.getClass().getSimpleName());
  }

  @Override
  public void setPvEnabled(boolean pvEnabled) {
    this.isPvEnabled = pvEnabled;
  }

  @Override
  public boolean isPvEnabled() {
    return this.isPvEnabled;
  }

  public String getPvLabel() {
    return this.pvLabel;
  }

  @Override
  public void setPvLabel(String pvLabel) {
    this.pvLabel = pvLabel;
  }


  /**
   * Setter for the stored PV params, despite its type-like name.
   */
  public void UmsParams(UmsParams mPvParams) {
    this.mPvParams = mPvParams;
  }

  public UmsParams getUmsParams() {
    return mPvParams;
  }

  /**
   * 结束当前页面的PV埋点
   */
  @Override
  public void endPv() {
    // A null pvLabel keeps isStartPv set, matching the fragment's endPv.
    if (isStartPv && pvLabel != null) {
      isStartPv = false;
    }
  }

  /**
   * 开始新页面的PV埋点
   *
   * @param mPvKvParams
   */
  @Override
  public void beginPv(UmsParams mPvKvParams) {
    // Params are stored only when there is a non-empty label; otherwise the previous ones are kept
    // for the next onResume.
    if (mPvKvParams != null && !TextUtils.isEmpty(pvLabel)) {
      mPvParams = mPvKvParams;
      isStartPv = true;
    }
  }

  /**
   * 结束和开始PV页面
   *
   * @param mPvKvParams
   */
  public void endCurrentPvAndNextStartPv(UmsParams mPvKvParams) {
    endPv();
    beginPv(mPvKvParams);
  }

  public NightMaskViewHelper getNightMaskViewHelper() {
    return mNightMaskViewHelper;
  }

  @Override
  public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
    mOnBackPressedListener = onBackPressedListener;
  }

  @Override
  public boolean isInterceptOnBackEvent() {
    if (mOnBackPressedListener != null) {
      // A true return from the listener means the back press was consumed.
      return mOnBackPressedListener.onBackPressed();
    }
    return false;
  }

  @Override
  public void setBgColorEnabled(boolean bgEnabled) {
    this.isBgColorEnabled = bgEnabled;
  }

}
