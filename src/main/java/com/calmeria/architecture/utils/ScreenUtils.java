/*
 * Reports whether the current configuration is portrait.
 */
package com.calmeria.architecture.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Screen facts of the architecture module's pages. */
public class ScreenUtils {

    public static boolean isPortrait() {
        Resources res = Utils.getApp() != null ? Utils.getApp().getResources() : Resources.getSystem();
        // This falls back to the system resources when no app is set. Any orientation other than
        // landscape, undefined included, counts as portrait.
        return res.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
