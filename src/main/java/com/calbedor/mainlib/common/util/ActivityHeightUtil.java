/*
 * Lets an activity run as a bottom-anchored, partial-height window instead of full screen, driven
 * by a percentage passed in its launching intent. getConfigHeight turns that percentage into
 * pixels; initActivityHeight resizes the window, the animation helpers pick slide-from-bottom
 * transitions when a height is configured, and changeToLandscape restores full size while
 * returning the old height. A separate overlay view can be laid over the decor view; one static
 * reference tracks it across all activities, and a lifecycle callback removes it when the activity
 * that showed it resumes again or is destroyed.
 */
package com.calbedor.mainlib.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;

import com.calbedor.ahcommonlib.R;
import com.calbedor.lib.util.ScreenUtils;

/**
 * 设置页面显示的高度
 */
public class ActivityHeightUtil {

    public static final String KEY_ACTIVITY_HEIGHT = "key_activity_height";
    public static final String KEY_ACTIVITY_THEME = "key_activity_theme";

    /**
     * 初始化Activity的高
     *
     * @param activity
     */
    public static void initActivityHeight(Activity activity) {
        if (activity == null) {
            return;
        }
        // Window attributes are edited in place and only take effect once passed back through
        // setAttributes.
        LayoutParams lp = activity.getWindow().getAttributes();
        lp.dimAmount = 0f;
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        int configHeight = getConfigHeight(activity);
        // Zero, or a height equal to or larger than the screen, falls through to the full-window
        // branch; for example a configured 100 percent gives exactly screenHeight and so fills the
        // screen.
        if (configHeight > 0 && configHeight < screenHeight) {
            lp.gravity = Gravity.BOTTOM;
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = configHeight;
            activity.getWindow().setAttributes(lp);
            showStatusBar(activity, false);//配置的高度不全屏
        } else {
            lp.gravity = Gravity.FILL;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 初始化Activity的高
     *
     * @param activity
     * @param height
     */
    public static void initActivityHeight(Activity activity, int height) {
        // Unlike the one-argument overload, height here is in pixels rather than a percentage and
        // is not compared with the screen height.
        if (activity == null || height <= 0) {
            return;
        }
        LayoutParams lp = activity.getWindow().getAttributes();
        lp.dimAmount = 0f;
        lp.gravity = Gravity.BOTTOM;
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = height;
        activity.getWindow().setAttributes(lp);
        showStatusBar(activity, false);
    }

    /**
     * 配置了高度时使用从底部弹出的进入动画
     *
     * @param activity
     */
    public static boolean showCreateAnimation(Activity activity) {
        boolean isFullScreen = true;
        try {
            // The transition is overridden only when a height is configured; a full-screen
            // activity keeps the default animation and the method returns true.
            if (ActivityHeightUtil.getConfigHeight(activity) > 0) {
                //根据配置高度 确定是否使用BottomDialogAnimation
                isFullScreen = false;
                activity.overridePendingTransition(R.anim.ahlib_in_from_bottom, R.anim.ahlib_stack_push);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFullScreen;
    }

    /**
     * 配置了高度时使用向底部退出的关闭动画
     *
     * @param activity
     */
    public static boolean showFinishAnimation(Activity activity) {
        boolean isFullScreen = true;
        if (ActivityHeightUtil.getConfigHeight(activity) > 0) {
            //根据配置高度 确定是否使用BottomDialogAnimation
            activity.overridePendingTransition(R.anim.ahlib_stack_pop, R.anim.ahlib_out_from_bottom);
            isFullScreen = false;
        }
        return isFullScreen;
    }

    /**
     * Reads KEY_ACTIVITY_HEIGHT as a percentage of screen height, first from the intent extras and
     * then from the data URI query; a parsable query value overrides the extra, and an unparsable
     * one leaves the extra in place.
     */
    public static int getConfigHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int activityHeight = 0;
        Intent intent = activity.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(KEY_ACTIVITY_HEIGHT)) {
                activityHeight = bundle.getInt(KEY_ACTIVITY_HEIGHT);
            }
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    String activityHeightStr = uri.getQueryParameter(KEY_ACTIVITY_HEIGHT);
                    if (!TextUtils.isEmpty(activityHeightStr)) {
                        activityHeight = Integer.parseInt(activityHeightStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Multiplication happens before the integer division: a 2000-pixel screen and a value of
        // 45 give 2000 * 45 / 100 = 900 pixels, and no value at all gives 0.
        activityHeight = ScreenUtils.getScreenHeight(activity) * activityHeight / 100;
        return activityHeight;
    }


    /**
     * Only one overlay exists at a time in the process; showing a new one removes the previous one
     * first.
     */
    private static View sLayerView;

    /**
     * 在页面上覆盖一层蒙层View
     *
     * @param activity
     */
    public static void showLayerView(final Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This runnable already runs on the UI thread, so clearLayerView's own
                    // runOnUiThread executes at once and the old overlay is removed before the new
                    // one is assigned to sLayerView.
                    clearLayerView(activity);
                    FrameLayout mDecor = (FrameLayout) activity.getWindow().getDecorView();
                    if (mDecor != null) {
                        sLayerView = new View(activity);
                        sLayerView.setBackgroundResource(R.color.ahlib_layer_background);
                        mDecor.addView(sLayerView, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // Each call registers a new callback, which unregisters itself once its
                        // activity resumes or is destroyed.
                        registerActivityLifecycleCallbacks(activity);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除图层View
     *
     * @param activity
     */
    public static void clearLayerView(final Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout mDecor = (FrameLayout) activity.getWindow().getDecorView();
                    // With no overlay present, the call does nothing, so clearing twice is
                    // harmless.
                    if (mDecor != null && sLayerView != null) {
                        sLayerView.setVisibility(View.INVISIBLE);
                        mDecor.removeView(sLayerView);
                        sLayerView = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置了高度时将窗口恢复为全屏，返回原来的窗口高度
     *
     * @param activity
     */
    public static int changeToLandscape(Activity activity) {
        // Acts only when a height is configured; it returns the window's current pixel height,
        // which can later be passed to initActivityHeight(activity, height) to restore the partial
        // window, and returns 0 otherwise.
        if (activity == null) {
            return 0;
        }
        int answerHeight = 0;
        int activityHeight = getConfigHeight(activity);
        if (activityHeight > 0) {
            LayoutParams lp = activity.getWindow().getAttributes();
            lp.dimAmount = 0f;
            lp.gravity = Gravity.FILL;
            lp.width = LayoutParams.MATCH_PARENT;
            answerHeight = lp.height;
            lp.height = LayoutParams.MATCH_PARENT;
            activity.getWindow().setAttributes(lp);
        }
        return answerHeight;
    }


    /**
     * 注册的Activity重新回到前台时清除蒙层
     *
     * @param registerActivity
     */
    private static void registerActivityLifecycleCallbacks(final Activity registerActivity) {
        // The callback captures the activity that showed the overlay and reacts only to that
        // activity's events; other activities resuming or being destroyed are ignored.
        if (registerActivity == null) {
            return;
        }
        final Application app = registerActivity.getApplication();
        Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The overlay lasts until this activity is next resumed; the callback is removed
                // at that point, so it acts only once.
                if (registerActivity == activity) {
                    ActivityHeightUtil.clearLayerView(activity);
                    if (app != null) {
                        app.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The activity that showed the overlay is gone, so its overlay is dropped and the
                // callback unregisters itself.
                if (registerActivity == activity) {
                    // The overlay is cleared only if it still belongs to this activity, so a newer
                    // overlay shown by another activity is left in place.
                    if (sLayerView != null && sLayerView.getContext() == activity) {
                        ActivityHeightUtil.clearLayerView(activity);
                    }
                    if (app != null) {
                        app.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            }
        };
        if (app != null) {
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * 显示或隐藏状态栏
     *
     * @param activity
     * @param isShowStatusbar
     */
    public static void showStatusBar(Activity activity, boolean isShowStatusbar) {
        if (activity == null) {
            return;
        }
        // Showing clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; hiding sets both, which also
        // lets the window extend outside the screen bounds.
        if (isShowStatusbar) {
            LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public static boolean isFormTown(Activity activity) {
        return false;
    }

}
