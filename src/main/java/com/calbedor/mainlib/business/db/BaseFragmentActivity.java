/*
 * Base activity for the app's fragment pages. On create it adds itself to ActivityStack, sets up
 * skin and night mask, and 500 ms later records an ActivityWithPopFlag entry. Each setContentView
 * overload can wrap the content in a swipe-back container and applies the window background.
 * finish and onDestroy remove both stack entries and cancel the delayed task. Pad adaptation
 * follows the lifecycle while mEnablePadAdapt is true, and activityAnimationStyle selects the
 * enter and exit transitions.
 */
package com.calbedor.mainlib.business.db;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commontools.android.IPadScreenAdapter;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.framework.ui.PBaseFragmentActivity;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.helper.NightMaskViewHelper;
import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.core.ActivityStack;
import com.calbedor.mainlib.core.ActivityWithPopFlag;
import com.calbedor.mainlib.core.IActivityAutoRecycle;
import com.calbedor.mainlib.core.OnBackPressedListener;
import com.calbedor.mainlib.core.SwipeBackLayout;
import com.calbedor.mainlib.utils.CheckUtil;
import com.calbedor.mainlib.utils.MemoryTestUtils;
import com.calbedor.mainlib.utils.SysUtil;
import com.calbedor.mainlib.utils.TransitionAnimUtils;

public abstract class BaseFragmentActivity extends PBaseFragmentActivity
		implements ISkinUIObserver, SwipeBackLayout.SwipeBackListener, IActivityAutoRecycle, IPadScreenAdapter {
	private static final String TAG = "BaseFragmentActivity";
	/**
	 * The sign is copied into entity only when entity is first built. A value set after that does
	 * not reach the stack entry.
	 */
	private String mPoptargetpagesign;
	ActivityWithPopFlag entity;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (mEnablePadAdapt) {
			// Pad adaptation is given the activity and the custom view ID before super.onCreate
			// runs, so it is in place before the base class sets anything up.
			mAHPadAdaptUtil.onCreateBeforeSuper(this, getCustomPadAdaptViewID());
		}
		
		super.onCreate(savedInstanceState);
		ResUtil.initSkin();
		ActivityStack.add(this);

		if (mHandler == null) {
			mHandler = new Handler();
		}
		// The entry is built 500 ms later, not right away. A pop target sign set during a
		// subclass's onCreate, or just after it, is therefore still copied into the entry.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				popUpwithTag();
				if (LogUtils.isDebug) {
					LogUtils.d(TAG, "---->onCreate #mPoptargetpagesign:" + mPoptargetpagesign + "，，，act:" + getClass().getSimpleName());
				}
				ActivityStack.addWithPopFlag(entity);
			}
		}, 500);
		mNightMaskViewHelper = new NightMaskViewHelper(this, getClass().getSimpleName());
		// The same helper is initialised again in onSkinChanged, so the mask follows later skin
		// switches.
		mNightMaskViewHelper.initNightMaskView(this, getClass().getSimpleName());
	}


	@Override
	public void setContentView(View view) {
		aBTest();
		// When swipe back is on, a new container becomes the window content and the caller's view
		// goes inside swipeBackLayout, which getContainer has just created.
		super.setContentView(isEnableSwipeBack?getContainer():view);
		initActivityBackground();
		setStatusBar();
		if (isEnableSwipeBack) {
			swipeBackLayout.addView(view);
			setEnableSwipe(isEnableSwipeBack);
		}

		if (mEnablePadAdapt) {
			mAHPadAdaptUtil.afterSetContentView();
		}
	}

	public void setPoptargetpagesign(String poptargetpagesign) {
		this.mPoptargetpagesign = poptargetpagesign;
		LogUtils.d(TAG, "---->setPoptargetpagesign:" + poptargetpagesign);
	}

	private void aBTest() {
		//右滑手势关掉AB
		if ("close".equals(SdkUtil.getSdkABVersion("enableSwipeBack"))) {
			isEnableSwipeBack = false;
		}
	}

	protected void setEnableSwipe(boolean enable) {
		swipeBackLayout.setEnablePullToBack(enable);
		// The drag edge is always reset to LEFT here. A different edge set with setDragEdge before
		// setContentView is overwritten, so it has to be set afterwards.
		setDragEdge(SwipeBackLayout.DragEdge.LEFT);
	}

	public void setDragEdge(SwipeBackLayout.DragEdge dragEdge) {
		swipeBackLayout.setDragEdge(dragEdge);
	}

	public void setDragDirectMode(SwipeBackLayout.DragDirectMode dragDirectMode) {
		swipeBackLayout.setDragDirectMode(dragDirectMode);
	}

	/**
	 * Returns null until getContainer has run, which happens only when swipe back is on at
	 * setContentView.
	 */
	protected SwipeBackLayout getSwipeBackLayout() {
		return swipeBackLayout;
	}

	private SwipeBackLayout swipeBackLayout;
	private static final SwipeBackLayout.DragEdge DEFAULT_DRAG_EDGE = SwipeBackLayout.DragEdge.LEFT;
	private ImageView ivShadow;
	private boolean isEnableSwipeBack = false;

	@Override
	public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
		if (ivShadow != null) {
			if(isEnableSwipeBack){
				// The shadow fades as the page slides away: fractionScreen 0 gives alpha 1, 0.5
				// gives 0.5 and 1 gives 0.
				ivShadow.setAlpha(1 - fractionScreen);
			}
		}
        // Scales the activity beneath this one in the stack while the swipe runs.
        if(ActivityStack.getSecondTop() != null  && ActivityStack.getSecondTop().getWindow()!= null){
            View contentView = ActivityStack.getSecondTop().getWindow().getDecorView().findViewById(android.R.id.content);
            LogUtils.d(TAG, "--->fractionAnchor:"+fractionAnchor+",,----->:"+fractionScreen);
            if(contentView != null){
                // A fraction of exactly 0 restores full size. Otherwise the scale is 0.97 + 0.03 ×
                // fraction, so 0.5 gives 0.985.
                if(fractionScreen == 0.0f){
                    contentView.setScaleY(1.0f);
                }else{
                    contentView.setScaleY(fractionScreen*0.03f+0.97f);
                }
            }
        }
	}

	private View getContainer() {
		// Each call builds a new container with the shadow image underneath and swipeBackLayout on
		// top, and replaces both fields.
		RelativeLayout container = new RelativeLayout(this);
		swipeBackLayout = new SwipeBackLayout(this);
		swipeBackLayout.setDragEdge(DEFAULT_DRAG_EDGE);
		swipeBackLayout.setOnSwipeBackListener(this);
		ivShadow = new ImageView(this);
		ivShadow.setBackgroundColor(getResources().getColor(R.color.share_text));
		RelativeLayout.LayoutParams shadowParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		container.addView(ivShadow, shadowParam);
		container.addView(swipeBackLayout);
		return container;
	}


	@Override
	public void setContentView(int layoutResID) {
		aBTest();
		View contentView = null;
		// In debug builds an inflation error is thrown. In other builds it is caught and the
		// activity finishes without setting a background or status bar.
		if (AHClientConfig.getInstance().isDebug()) {
			if (isEnableSwipeBack) {
				super.setContentView(getContainer());
			} else {
				super.setContentView(layoutResID);
			}

		} else {
			try {
				if (isEnableSwipeBack) {
					// The layout is inflated before the container is set, so an inflation error
					// surfaces before the window content is replaced.
					contentView = LayoutInflater.from(this).inflate(layoutResID, null);
					super.setContentView(getContainer());
				} else {
					super.setContentView(layoutResID);
				}
			} catch (Exception e) {
				e.printStackTrace();
				finish();
				return;
			}
		}
		initActivityBackground();
		setStatusBar();
		if (isEnableSwipeBack) {
			// On the debug path the layout has not been inflated yet, so it is inflated here.
			if (contentView == null) {
				contentView = LayoutInflater.from(this).inflate(layoutResID, null);
			}
			swipeBackLayout.addView(contentView);
			setEnableSwipe(isEnableSwipeBack);
		}
		if (mEnablePadAdapt) {
			mAHPadAdaptUtil.afterSetContentView();
		}
	}
	
	public boolean isEnableSwipeBack() {
		return isEnableSwipeBack;
	}
	
	public void setEnableSwipeBack(boolean enableSwipeBack) {
		isEnableSwipeBack = enableSwipeBack;
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		aBTest();
		// With swipe back on, the same params are passed for both the container and the caller's
		// view inside swipeBackLayout.
		super.setContentView(isEnableSwipeBack?getContainer():view, params);
		initActivityBackground();
		setStatusBar();
		if (isEnableSwipeBack) {
			setEnableSwipe(isEnableSwipeBack);
			swipeBackLayout.addView(view, params);
		}

		if (mEnablePadAdapt) {
			mAHPadAdaptUtil.afterSetContentView();
		}
	}

	protected void setStatusBar() {
	}

	private void initActivityBackground() {
		// Skipped when swipe back is on or the background color has been disabled.
		if (isBgColorEnabled && !isEnableSwipeBack) {
			TypedArray translucent = getTheme().obtainStyledAttributes(
					new int[] { android.R.attr.windowIsTranslucent });
			boolean isTrans = translucent.getBoolean(0, false);
			translucent.recycle();
			// A translucent window gets the color on its content view, which leaves the window
			// itself translucent. An opaque window gets it as the window background.
			if (isTrans) {
				View v = getWindow().getDecorView().findViewById(android.R.id.content);
				v.setBackgroundColor(getRootViewBackgroundColor());
			} else {
				getWindow().setBackgroundDrawable(new ColorDrawable(getRootViewBackgroundColor()));
			}
		}
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public abstract void onSkinChangedFragmentActivity();

	@Override
	public void onSkinChanged() {
		// The night mask is reapplied before the subclass hook runs.
		mNightMaskViewHelper.initNightMaskView(this, getClass().getSimpleName());
		onSkinChangedFragmentActivity();
	}

	protected int getRootViewBackgroundColor() {
		return ResUtil.getColor(this, "ahlib_color09");
	}

	@Override
	protected void onDestroy() {
		if (mEnablePadAdapt) {
			// finish and onDestroy both run pad-adapt teardown and remove this activity from
			// ActivityStack, so these steps can run twice for one activity.
			mAHPadAdaptUtil.onFinishAndDestroy();
		}

		ActivityStack.pop(this);
		// This builds entity if the delayed task has not run yet, for example when the page closes
		// within 500 ms, so popWithPopFlag receives an entry.
		popUpwithTag();
		ActivityStack.popWithPopFlag(entity);
		AHBaseApplication.getInstance().getAtSkinObserable().unregistered(this);
		mNightMaskViewHelper.distoryMaskNightView();
		if (mHandler != null) {
			// Removes the pending 500 ms task so it cannot add a stack entry after the activity is
			// destroyed.
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();

	}

	@Override
	public void finish() {
		ActivityStack.pop(this);
		popUpwithTag();
		ActivityStack.popWithPopFlag(entity);

		if (mEnablePadAdapt) {
			mAHPadAdaptUtil.onFinishAndDestroy();
		}

		// The exit animation is applied after super.finish, as overridePendingTransition requires,
		// so it replaces the default transition for this finish.
		super.finish();
		if (isPvEnabled) {
			endPv();
		}
		if (defaultAnimationEnable) {
			finishAnim();
		}

	}

	private void popUpwithTag() {
		if (CheckUtil.isEmpty(entity)) {
			entity = new ActivityWithPopFlag();
			entity.setActivity(this);
			entity.setPoptargetpagesign(mPoptargetpagesign);
		}
	}

	/**
	 * The default 17 selects the slide-in and slide-out pair. Call setActivityAnimationStyle to
	 * change it.
	 */
	protected int activityAnimationStyle = 17;

	protected void onCreateAnim() {
		// Only styles 1, 17 and 21 set an enter transition. Any other value, such as 18 or 0,
		// leaves the default.
		switch (activityAnimationStyle) {
		case 1:
			// Style 1 uses a separate bottom-in animation when a navigation bar is showing.
			if (SysUtil.checkNavigationBarShow(this))
				overridePendingTransition(R.anim.ahlib_in_from_bottom_fix, R.anim.ahlib_stack_push); // 底部弹出动画
			else
				overridePendingTransition(R.anim.ahlib_in_from_bottom, R.anim.ahlib_stack_push); // 底部弹出动画
			break;
		case 17:
			overridePendingTransition(R.anim.ahlib_slide_in, R.anim.ahlib_stack_push); // 右侧弹出动画
			break;
		case 21: // 透明度渐变
			overridePendingTransition(R.anim.popup_alpha_in, R.anim.popup_alpha_out);
			break;

		default:
			break;
		}
	}

	protected void finishAnim() {
		switch (activityAnimationStyle) {
		case 1: // 底部弹出动画
			overridePendingTransition(R.anim.ahlib_stack_pop, R.anim.ahlib_out_from_bottom);

			break;
		case 17:
			overridePendingTransition(R.anim.ahlib_stack_pop, R.anim.ahlib_slide_out); // 右侧弹出动画

			break;
		// Style 0 keeps the default exit.
		case 0:
			break;
		case 21: // 透明度渐变
			overridePendingTransition(R.anim.popup_alpha_in, R.anim.popup_alpha_out);
			break;
		case 18: // 透明度渐变
			overridePendingTransition(R.anim.popup_alpha_in, R.anim.popup_alpha_out);
			break;

		// An unlisted style, for example 5, falls back to the bottom-out pair, not the slide-out
		// pair.
		default:
			overridePendingTransition(R.anim.ahlib_stack_pop, R.anim.ahlib_out_from_bottom); // 底部弹出动画
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		UserHelper.setCurrentActivity(this);
		permanentNotificationPv();
		View contentView = findViewById(android.R.id.content);
		if(contentView != null){
			// Restores full size in case this page was shrunk while a page above it was being
			// swiped away.
			contentView.setScaleY(1.0f);
            if (mEnablePadAdapt) {
                mAHPadAdaptUtil.onResume();
            }
		}
	}

    /**
     * 常驻通知推荐PV
     */
	private void permanentNotificationPv(){
        // Each extra defaults when absent: the type and position to -1 and the ID to an empty
        // string.
        Intent intent = getIntent();
        if (intent != null) {
            int click_type = -1;
            if (intent.hasExtra("push_notification_type_click_pv"))
                click_type = intent.getIntExtra("push_notification_type_click_pv", -1);
            if (LogUtils.isDebug)
                LogUtils.d(TAG, ",,,,click_type:" + click_type);

            String click_id = "";
            if (intent.hasExtra("push_notification_id_click_pv"))
                click_id = intent.getStringExtra("push_notification_id_click_pv");
            if (LogUtils.isDebug)
                LogUtils.d(TAG, ",,,,click_id:" + click_id);

            int click_position = -1;
            if (intent.hasExtra("push_notification_pos_click_pv"))
                click_position = intent.getIntExtra("push_notification_pos_click_pv", -1);
            if (LogUtils.isDebug)
                LogUtils.d(TAG, ",,,,click_position:" + click_position);

            // Parameters are built only when both type and position are present. A type of 2 with
            // no position does nothing.
            if (click_type != -1 && click_position != -1) {
                try {
                    UmsParams params = new UmsParams();
                    params.put("type", String.valueOf(click_type), 1);
                    params.put("biz_id", click_id, 2);
                    params.put("position", String.valueOf(click_position), 3);
                } catch (Exception e) {
                    LogUtils.e(TAG, ",,,push_notice_tool(PV)#E:" + e.getMessage());
                }
            }
        }
    }

    @Override
	protected void onPause() {
		super.onPause();
		MemoryTestUtils.test(this.getClass().getCanonicalName());
		if (isPvEnabled) {
			endPv();
        }
		if(mEnablePadAdapt){
		    mAHPadAdaptUtil.onPause();
        }
	}

	@Override
	protected void onStart() {
		super.onStart();
		isViewCreated = true;
		// Saved data handed over by markActivityRecycled is restored once, on the next onStart,
		// and the flag is then cleared.
		if (mIsActivityRecycled) {
			onRestoreData(mSavedData);
			mIsActivityRecycled = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		isViewCreated = false;
	}

	protected void endPv() {

		// The flag is cleared only while the view counts as created (between onStart and onStop)
		// and a label is set.
		if (isViewCreated && isStartPv && pvLabel != null) {
			isStartPv = false;
		}
	}

	protected void beginPv(UmsParams baseParams) {
		// Starts only with a non-empty label, so setPvLabel must be called first, and only while
		// the view counts as created.
		if (isViewCreated && baseParams != null && !TextUtils.isEmpty(pvLabel)) {
			mBaseParams = baseParams;
			isStartPv = true;
		}
	}

	protected void setPvLabel(String label) {
		pvLabel = label;
	}

	public boolean isPvEnabled() {
		return isPvEnabled;
	}

	public void setPvEnabled(boolean enabled) {
		isPvEnabled = enabled;
	}

	protected OnBackPressedListener mOnBackPressedListener;

	public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
		mOnBackPressedListener = onBackPressedListener;
	}

	public boolean isInterceptOnBackEvent() {
		// Returns the listener's result, or false when no listener is set.
		return mOnBackPressedListener != null ? mOnBackPressedListener.onBackPressed() : false;
	}

	public void setBgColorEnabled(boolean enabled) {
		isBgColorEnabled = enabled;
	}

	public void setActivityAnimationStyle(int anim_style) {
		activityAnimationStyle = anim_style;
	}

	/**
	 * 支持白天 黑夜切换页面
	 */
	public NightMaskViewHelper mNightMaskViewHelper;
	/**
	 * When true, initActivityBackground applies the root background color unless swipe back is on.
	 */
	private boolean isBgColorEnabled = true;
	/**
	 * ums
	 */
	public UmsParams mBaseParams = null;

	/**
	 * 是否开始pv统计
	 */
	protected boolean isStartPv = false;
	/**
	 * pv统计标签
	 */
	protected String pvLabel = null;
	/**
	 * 是否可以统计pv
	 */
	protected boolean isPvEnabled = true;
	/**
	 * 视图是否创建
	 */
	protected boolean isViewCreated = true;
	/**
	 * 是否显示浮球。默认不显示
	 */
	protected boolean isFloatBallShow = false;

	/**
	 * 浮球是否为黑色页面，默认否
	 */
	public boolean isFloatBallBlackPage() {
		return false;
	}

	/**
	 * 是否是默认动画
	 */
	protected boolean defaultAnimationEnable = true;

	@Override
	public boolean onRestoreData(Bundle savedInstanceState) {
		return false;
	}

	@Override
	public void onSaveData(Bundle outState) {
	}

	/**
	 * Set by markActivityRecycled and consumed by the next onStart.
	 */
	private Bundle mSavedData = null;

	private boolean mIsActivityRecycled = false;

	@Override
	public boolean enableActivityAutoRecycle() {
		return false;
	}

	@Override
	public void markActivityRecycled(Bundle savedInstanceState) {
		mSavedData = savedInstanceState;
		mIsActivityRecycled = true;
	}

    /**
	 * 兼容适配部分
	 */
	protected boolean mEnablePadAdapt = true;
	/**
	 * Created with the activity, so it is ready for onCreate before super runs.
	 */
	private AHPadAdaptUtil mAHPadAdaptUtil = new AHPadAdaptUtil();
    @Override
    public int getPageAdaptScreenWidth() {
        // These adaptation queries give 0 or false whenever mEnablePadAdapt is false.
        return mEnablePadAdapt ? mAHPadAdaptUtil.getPageAdaptScreenWidth() : 0;
    }

    @Override
    public int getPageAdaptScreenHeight() {
        return mEnablePadAdapt ? mAHPadAdaptUtil.getPageAdaptScreenHeight() : 0;
    }

    @Override
    public boolean usePageAdaptSize() {
        return mEnablePadAdapt ? mAHPadAdaptUtil.usePageAdaptSize() : false;
    }

    @Override
    public int getCustomPageWidth() {
        return mEnablePadAdapt ? mAHPadAdaptUtil.getCustomPageWidth() : 0;
    }

    @Override
    public int getCustomPageHeight() {
        return mEnablePadAdapt ? mAHPadAdaptUtil.getCustomPageHeight() : 0;
    }

    protected void setNotAdaptLayout(boolean notAdaptLayout){
        if (mEnablePadAdapt) {
            mAHPadAdaptUtil.setNotAdaptLayout(notAdaptLayout);
        }
    }

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		super.setRequestedOrientation(requestedOrientation);
    }

	/**
	 * 窗口附加后按当前动画样式处理转场绘制
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs for each attach with the style current at that point.
		new TransitionAnimUtils().DrawDuringWindows(this, activityAnimationStyle);
	}

	@Override
	public SharedPreferences getSharedPreferences(String name, int mode) {
		// Always returns preferences from the application context, whatever this activity is.
		return getApplicationContext().getSharedPreferences(name,mode);
	}

	protected int getCustomPadAdaptViewID() {
		// 0 is passed to the pad helper in onCreate unless a subclass overrides this.
		return 0;
	}
}
