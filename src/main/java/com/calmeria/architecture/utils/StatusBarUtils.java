/*
 * Measures the status bar and notch of an activity's window through NotchTools and packs the
 * results into a NotchProperty.
 */
package com.calmeria.architecture.utils;

import android.app.Activity;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.svideo.notchtools.core.NotchProperty;
import com.calbedor.svideo.notchtools.core.NotchTools;

/**
 * DESC 状态栏工具类
 */
public class StatusBarUtils {

    public static NotchProperty getStatusNotchProperty(Activity activity) {
        // Without an activity or a window, an unfilled NotchProperty comes back instead of an
        // exception.
        if (activity ==null || activity.getWindow()==null) {
            return  new NotchProperty();
        }

        NotchProperty notchProperty = new NotchProperty();
        int statusBarHeight = NotchTools.getFullScreenTools().getStatusHeight(activity.getWindow());

        int notchHeight = NotchTools.getFullScreenTools().getNotchHeight(activity.getWindow());

        notchProperty.setStatusBarHeight(statusBarHeight);
        boolean isNotch = NotchTools.getFullScreenTools().isNotchScreen(activity.getWindow());
        // A notch height of 0 falls back to 25dp in pixels; the notch-status height takes the raw
        // notch height on notch screens and the status bar height otherwise.
        notchProperty.setNotchHeight(notchHeight != 0 ? notchHeight: ScreenUtils.dpToPxInt(activity,25.0F));
        notchProperty.setNotchStatusHeight(isNotch?notchHeight:statusBarHeight);
        notchProperty.setNotch(isNotch);
        return notchProperty;
    }
}
