/*
 * Static helpers that read sizes from the context's resources and write the brightness of one
 * activity's window; nothing is cached.
 */
package com.calbedor.common.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Screen sizes, dp conversion and the window brightness of the player pages. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, float dp) {
        // Rounds half up for positive values: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to
        // 28.
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status-bar dimension by name; 0 when the platform has none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** brightness 0..255 for the activity's window; a negative value returns to the system one. */
    public static void setActivityScreenBrightness(Activity activity, int brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps to the window's 0..1 scale: 128 gives about 0.50, and anything above 255 is capped
        // at 1.0.
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.min(brightness, 255) / 255f;
        // The changed attributes take effect only once set back on the window.
        activity.getWindow().setAttributes(lp);
    }
}
