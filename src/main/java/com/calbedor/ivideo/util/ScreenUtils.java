/*
 * Reads the screen's pixel size and orientation from the context's resources and turns dp into
 * pixels.
 */
package com.calbedor.ivideo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Screen size, orientation and dp conversion for the swipe feed. */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels of the current orientation, so width and height swap when the screen turns.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 and truncates: 16 dp at density 2.75 is 44.0 + 0.5 = 44.5, which becomes 44; a
        // negative dp such as -1 at density 2 gives -1.5, which truncates to -1.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
