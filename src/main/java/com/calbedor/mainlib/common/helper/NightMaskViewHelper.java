/*
 * Draws a partly transparent black overlay over an activity's window to dim it in night mode, and
 * removes it again. initNightMaskView and updateNightMaskView decide from ResUtil's night-mode
 * state whether to call showMaskNightView or hiddenMaskNightView. These share mWindowManager and
 * mNightMaskView, whose being non-null means an overlay is attached. distoryMaskNightView ends the
 * helper's use, because later show calls find no activity.
 */
package com.calbedor.mainlib.common.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.utils.SysUtil;

import java.lang.ref.WeakReference;

public class NightMaskViewHelper {
	private final String TAG = getClass().getSimpleName(); 
	/**
	 * Held weakly so the helper does not keep a finished activity alive; once cleared,
	 * showMaskNightView adds nothing.
	 */
	private WeakReference<Activity> mActRef;
	private WindowManager mWindowManager = null;
	private View mNightMaskView = null;
	/**
	 * Fixed at construction; a child activity never gets its own overlay.
	 */
	private boolean isChildActivity;
	
	private String mActivityName;
	private WindowManager.LayoutParams mNightViewParam; 

	public NightMaskViewHelper(Activity act, String activityName) {
		mActRef = new WeakReference(act);
		mActivityName = activityName;
		isChildActivity = act != null ? act.isChild() : false;
	}

	public void initNightMaskView(Activity act, String activityName) { 
		// 兼容夜间模式
		boolean isNightMode = ResUtil.isNightMode();
		boolean isAutoNightMode = ResUtil.isAutoNightMode();
		// Auto mode only dims when SysUtil.isTimeBelong reports the current time outside the
		// 06:00:00 to 21:00:00 window.
		boolean isTwilight = isAutoNightMode && !SysUtil.isTimeBelong("06:00:00", "21:00:00");
		if (isNightMode || isTwilight) {
			// Both fields are set only after a successful addView, so this guard keeps a second
			// overlay from being stacked on the first.
			if (mWindowManager == null || mNightMaskView == null) {
				showMaskNightView();
			}
		} else {
			hiddenMaskNightView();
		}
	}
	
	public void updateNightMaskView(boolean checkNightMode) {
		// 仅在夜间模式下显示或隐藏遮罩
		boolean isNightMode = ResUtil.isNightMode();
		// Outside manual night mode this does nothing, so auto twilight dimming is not shown or
		// hidden from here.
		if (isNightMode) {
			if (checkNightMode) {
				if (mWindowManager == null || mNightMaskView == null) {
					showMaskNightView();
				}
			} else {
				hiddenMaskNightView();
			}
		}
	}
	
	/**
	 * 夜间模式
	 */
	private void showMaskNightView() {
		if (!isChildActivity) {
			LogUtil.e(TAG, "initNightView:" + mActivityName);
			mNightViewParam = new WindowManager.LayoutParams();
			// Not focusable and not touchable, so key and touch input pass through the overlay to
			// the activity beneath.
			mNightViewParam.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR|WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
			mNightViewParam.format = PixelFormat.TRANSPARENT;
			Activity mActivity = mActRef.get();
			// If the activity is gone, both fields stay null and a later call tries again.
			if (mActivity != null) {
				mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
				mNightMaskView = new View(mActivity);
				// The #AARRGGBB form gives black at alpha 0x99, dimming the screen rather than
				// hiding it.
				mNightMaskView.setBackgroundColor(Color.parseColor("#99000000"));
				mWindowManager.addView(mNightMaskView, mNightViewParam);
			}
		}
	}
	
	public void fullScreen(boolean enable) {
		if (mNightMaskView != null) {
			try {
				if (enable) {
					// Only versions strictly between Honeycomb and KitKat take this branch; KitKat
					// and later add immersive sticky so bars hidden by a swipe hide again.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
						mNightMaskView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
					}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						int flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |  
						        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |  
						        View.SYSTEM_UI_FLAG_FULLSCREEN;  
						mNightMaskView.setSystemUiVisibility(flag);
					}
				}else{ 
					// View.VISIBLE is 0, the same value as SYSTEM_UI_FLAG_VISIBLE, so every system
					// UI flag is cleared.
					mNightMaskView.setSystemUiVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 隐藏夜间模式层
	 */
	public void hiddenMaskNightView() {
		if (mWindowManager != null && mNightMaskView != null) {
			mWindowManager.removeViewImmediate(mNightMaskView);
		}
		// Reset even when nothing was attached, so the next show always builds a fresh view.
		mWindowManager = null;
		mNightMaskView = null;
	}

	/** 
	 * 销毁时
	 */  
	public void distoryMaskNightView() {
		if (mWindowManager != null && mNightMaskView != null) {
			mWindowManager.removeViewImmediate(mNightMaskView);
		}
		mWindowManager = null;
		mNightMaskView = null;
		// After clearing, mActRef.get() returns null, so this helper cannot attach an overlay
		// again.
		mActRef.clear();
	}
	
	public View getNightMaskView(){
		return mNightMaskView;
	}
}
