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
}
