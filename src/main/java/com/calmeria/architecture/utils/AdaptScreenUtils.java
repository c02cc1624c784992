/*
 * Both entry points divide the screen's pixel extent by the design size to get pixels per dp. They
 * write that value into the DisplayMetrics of the given Resources, changing it in place and
 * returning the same object.
 */
package com.calmeria.architecture.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: rescales the resources' density so that the screen is designWidth (or designHeight)
 * dp across, whatever the device.
 */
public class AdaptScreenUtils {

    public static Resources adaptWidth(Resources resources, int designWidth) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Example: a 1080 px wide screen with designWidth 360 gives density 3.0, and densityDpi
        // becomes 480.
        applyDensity(resources, dm.widthPixels / (float) designWidth);
        return resources;
    }

    public static Resources adaptHeight(Resources resources, int designHeight) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        applyDensity(resources, dm.heightPixels / (float) designHeight);
        return resources;
    }

    private static void applyDensity(Resources resources, float density) {
        // A zero or negative density would make every dp value collapse or flip, so the metrics
        // are left unchanged.
        if (density <= 0) return;
        DisplayMetrics dm = resources.getDisplayMetrics();
        // This keeps the user's font scale ratio. Old density 2.75 with scaledDensity 3.025 gives
        // 1.1, so new density 3.0 yields scaledDensity 3.3. A zero density falls back to 1.
        float fontScale = dm.density == 0 ? 1f : dm.scaledDensity / dm.density;
        dm.density = density;
        dm.densityDpi = (int) (density * 160);
        dm.scaledDensity = density * fontScale;
    }
}
