package com.calbedor.ivideo.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Tablet and foldable checks of the swipe feed (the same checks as commonlib's AHPadAdaptUtil),
 * plus the blank width beside a centred content area.
 */
public class AHPadAdaptUtil {

    public static boolean isPad(Context context) {
        return com.calbedor.commonlib.tools.AHPadAdaptUtil.isPad(context);
    }

    public static boolean isFoldable(Context context) {
        return com.calbedor.commonlib.tools.AHPadAdaptUtil.isFoldable(context);
    }

    /** Half of what the Activity's window is wider than the screen width the content takes, never below 0. */
    public static int getWhiteSpaceWidth(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        int windowWidth = decor.getWidth();
        int contentWidth = ScreenUtils.getScreenWidth(activity);
        return Math.max(0, (windowWidth - contentWidth) / 2);
    }
}
