package com.calbedor.svideo.notchtools.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.calbedor.svideo.notchtools.core.helper.NotchStatusBarUtils;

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

    /** Full screen without the status bar; the content does not reach into the notch. */
    public void fullScreenDontUseStatusForActivityOnCreate(Activity activity, OnNotchCallBack callBack) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        notify(activity.getWindow(), callBack);
    }

    /** Full screen without the status bar; the content reaches into the notch. */
    public void fullScreenUseStatusForActivityOnCreate(Activity activity, OnNotchCallBack callBack) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
        notify(window, callBack);
    }

    /** A see-through status bar of the given colour over the content, with dark icons in light mode. */
    public void translucentStatusBar(Activity activity, int color, boolean lightMode, OnNotchCallBack callBack) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color == 0 ? Color.TRANSPARENT : color);
        NotchStatusBarUtils.setStatusBarLightMode(window, lightMode);
        notify(window, callBack);
    }

    /** A status bar of the given colour above the content, with dark icons in light mode. */
    public void generateStatusColorBar(Activity activity, int color, boolean lightMode, OnNotchCallBack callBack) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        NotchStatusBarUtils.setStatusBarLightMode(window, lightMode);
        notify(window, callBack);
    }

    private void notify(Window window, OnNotchCallBack callBack) {
        if (callBack == null) {
            return;
        }
        NotchProperty property = new NotchProperty();
        property.setNotch(isNotchScreen(window));
        property.setNotchHeight(getNotchHeight(window));
        property.setStatusBarHeight(getStatusHeight(window));
        property.setNotchStatusHeight(Math.max(property.geNotchHeight(), property.getStatusBarHeight()));
        callBack.onNotchPropertyCallback(property);
    }
}
