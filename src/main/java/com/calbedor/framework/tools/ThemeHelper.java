/*
 * Looks up the manifest ActivityInfo, with meta-data, for the activity behind a context; any other
 * context gives null.
 */
package com.calbedor.framework.tools;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/** The manifest entry (theme and flags) of the current activity. */
public class ThemeHelper {

    public static ActivityInfo getCurrentActivityInfo(Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        try {
            // The component is built from the runtime class, so an activity not declared in the
            // manifest fails here and gives null.
            return context.getPackageManager().getActivityInfo(
                    new ComponentName(context, context.getClass()), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            return null;
        }
    }
}
