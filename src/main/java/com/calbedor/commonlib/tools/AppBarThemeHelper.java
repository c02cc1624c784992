package com.calbedor.commonlib.tools;

import android.app.Activity;
import android.view.WindowManager;

/** Questions about the app bar / status bar look of a screen. */
public class AppBarThemeHelper {

    /** Whether the activity's window hides the status bar (FLAG_FULLSCREEN); false without an activity or window. */
    public static boolean isFullScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
