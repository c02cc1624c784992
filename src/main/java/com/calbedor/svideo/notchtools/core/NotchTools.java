package com.calbedor.svideo.notchtools.core;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

/**
 * Notch (display cutout) and status-bar measures of a window, for pages that draw under the status bar.
 */
public class NotchTools {
    private static final NotchTools sFullScreenTools = new NotchTools();

    private NotchTools() {
    }

    /** The tools for full-screen (edge-to-edge) pages. */
    public static NotchTools getFullScreenTools() {
        return sFullScreenTools;
    }

    private static DisplayCutout getCutout(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    /** True when the window's screen has a cutout at its edge. */
    public boolean isNotchScreen(Window window) {
        return getCutout(window) != null;
    }

    /** The height of the cutout at the top in pixels, 0 without one. */
    public int getNotchHeight(Window window) {
        DisplayCutout cutout = getCutout(window);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    /** The status bar's height in pixels. */
    public int getStatusHeight(Window window) {
        if (window == null) {
            return 0;
        }
        int id = window.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? window.getContext().getResources().getDimensionPixelSize(id) : 0;
    }
}
