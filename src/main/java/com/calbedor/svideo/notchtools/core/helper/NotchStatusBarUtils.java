package com.calbedor.svideo.notchtools.core.helper;

import android.view.View;
import android.view.Window;

/**
 * Status-bar appearance of a window.
 */
public class NotchStatusBarUtils {
    private NotchStatusBarUtils() {
    }

    /** Light mode: dark status-bar icons on a light page; else light icons. */
    public static void setStatusBarLightMode(Window window, boolean lightMode) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
