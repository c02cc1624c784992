/*
 * Reads the current display's width and height in pixels from the context's resources'
 * DisplayMetrics; nothing is cached, so each call reads the metrics anew.
 */
package com.calbedor.commonlib.tools;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size of the current display, in pixels. */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
