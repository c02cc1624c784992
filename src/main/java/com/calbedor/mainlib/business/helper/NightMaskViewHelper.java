/*
 * Draws a full-screen dark overlay window above an activity to simulate night mode.
 * initNightMaskView decides from the manual or automatic night setting, while updateNightMaskView
 * toggles the overlay only when manual night mode is on. The show and hide paths share the window
 * manager and view fields, and both being null means no overlay is attached. The activity is held
 * weakly, and distoryMaskNightView also clears that reference, after which no overlay can be shown
 * again.
 */
package com.calbedor.mainlib.business.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.utils.SysUtil;

import java.lang.ref.WeakReference;

public class NightMaskViewHelper {
    private final String TAG = this.getClass().getSimpleName();

    private WeakReference<Activity> mActRef = null;
    private WindowManager.LayoutParams mNightViewParam = null;
    private WindowManager mWindowManager = null;
    private View mNightMaskView = null;
    private boolean isChildActivity;
    private String mActivityName;

    public NightMaskViewHelper(Activity activity, String activityName) {
        mActRef = new WeakReference<>(activity);
        this.mActivityName = activityName;
        // A child activity never gets its own overlay, because showMaskNightView returns at once
        // for it.
        this.isChildActivity = activity != null ? activity.isChild() : false;
    }

    public void initNightMaskView(Activity activity, String activityName) {
        boolean isNightMode = ResUtil.isNightMode();
        // Automatic night applies only when SysUtil.isTimeBelong reports that the current time is
        // outside 06:00:00 to 21:00:00.
        boolean isAutoNight = ResUtil.isAutoNightMode()
                && !SysUtil.isTimeBelong("06:00:00", "21:00:00");
        if (isNightMode || isAutoNight) {
            // Checking both fields keeps a second overlay from being added while one is already
            // attached.
            if (mWindowManager == null || mNightMaskView == null) {
                showMaskNightView();
            }
        } else {
            hiddenMaskNightView();
        }
    }

    public void updateNightMaskView(boolean show) {
        // Automatic night mode is ignored here; when manual night mode is off, this call does
        // nothing.
        if (ResUtil.isNightMode()) {
            if (show) {
                if (mWindowManager == null || mNightMaskView == null) {
                    showMaskNightView();
                }
            } else {
                hiddenMaskNightView();
            }
        }
    }

    private void showMaskNightView() {
        if (isChildActivity) {
            return;
        }
        mNightViewParam = new WindowManager.LayoutParams();
        // The overlay takes neither focus nor touches, so input passes through to the activity
        // below, and it lays out across the whole screen, including the decor insets.
        mNightViewParam.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                |WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | 0x01000000
                | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        mNightViewParam.format = PixelFormat.TRANSPARENT;
        Activity activity = mActRef.get();

        // If the activity has been collected, nothing is added and the fields stay null, so a
        // later call can try again.
        if (activity != null) {
            mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            mNightMaskView = new View(activity);
            mNightMaskView.setBackgroundColor(Color.parseColor("#99000000"));
            mWindowManager.addView(mNightMaskView, mNightViewParam);
        }
    }

    public void fullScreen(boolean enable) {
        if (mNightMaskView == null) return;
        try {
            // With enable true on SDK 11 or lower, no flags are set; on 19 and up the overlay
            // requests sticky immersive full screen with hidden navigation.
            if (enable) {
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                    mNightMaskView.setSystemUiVisibility(View.GONE);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    mNightMaskView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            } else {
                mNightMaskView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hiddenMaskNightView() {
        if (mWindowManager != null && mNightMaskView != null) {
            mWindowManager.removeViewImmediate(mNightMaskView);
        }
        // Fields are reset even when nothing was attached, so a later showMaskNightView call can
        // add a fresh overlay.
        mWindowManager = null;
        mNightMaskView = null;
    }

    public void distoryMaskNightView() {
        if (mWindowManager != null && mNightMaskView != null) {
            mWindowManager.removeViewImmediate(mNightMaskView);
        }
        mWindowManager = null;
        mNightMaskView = null;
        // After clear, mActRef.get returns null, so any later show call adds no view.
        mActRef.clear();
    }

    public View getNightMaskView() {
        return mNightMaskView;
    }
}
