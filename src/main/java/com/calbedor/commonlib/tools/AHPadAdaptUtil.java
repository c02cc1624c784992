package com.calbedor.commonlib.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Device form for layout choices: a tablet has a smallest width of 600dp or more; a foldable is taken to be
 * a device whose screen is nearly square when unfolded (aspect ratio below 1.4) without being a tablet.
 */
public class AHPadAdaptUtil {
    private static final int PAD_SMALLEST_WIDTH_DP = 600;

    public static boolean isPad(Context context) {
        if (context == null) return false;
        Configuration config = context.getResources().getConfiguration();
        return config.smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    public static boolean isFoldable(Context context) {
        if (context == null || isPad(context)) return false;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        return longSide / (float) shortSide < 1.4f;
    }

    public static boolean isPhone(Context context) {
        return !isPad(context) && !isFoldable(context);
    }

    // ---- per page: the size a page lays itself out for on a tablet or foldable ----

    private android.app.Activity mActivity;
    private int mCustomViewId;
    private boolean mNotAdaptLayout;

    public void onCreateBeforeSuper(android.app.Activity activity, int customViewId) {
        mActivity = activity;
        mCustomViewId = customViewId;
    }

    public void afterSetContentView() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onFinishAndDestroy() {
        mActivity = null;
    }

    public void setNotAdaptLayout(boolean notAdaptLayout) {
        mNotAdaptLayout = notAdaptLayout;
    }

    /** Whether the page lays out for an adapted size: on a tablet or foldable, unless turned off. */
    public boolean usePageAdaptSize() {
        return mActivity != null && !mNotAdaptLayout && !isPhone(mActivity);
    }

    public int getPageAdaptScreenWidth() {
        return mActivity == null ? 0 : mActivity.getResources().getDisplayMetrics().widthPixels;
    }

    public int getPageAdaptScreenHeight() {
        return mActivity == null ? 0 : mActivity.getResources().getDisplayMetrics().heightPixels;
    }

    public int getCustomPageWidth() {
        android.view.View v = customView();
        return v == null ? 0 : v.getWidth();
    }

    public int getCustomPageHeight() {
        android.view.View v = customView();
        return v == null ? 0 : v.getHeight();
    }

    private android.view.View customView() {
        if (mActivity == null || mCustomViewId == 0) {
            return null;
        }
        return mActivity.findViewById(mCustomViewId);
    }
}
