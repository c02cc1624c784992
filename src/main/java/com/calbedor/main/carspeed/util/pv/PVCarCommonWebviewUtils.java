/*
 * Begin and end hooks for a web view page keyed by activity name; each first returns when the name
 * is null or empty, as TextUtils.isEmpty reports.
 */
package com.calbedor.main.carspeed.util.pv;

import android.text.TextUtils;

public class PVCarCommonWebviewUtils {

    public static void pvCommWebviewBegin(final String activityName) {

        if (TextUtils.isEmpty(activityName)) {
            return;
        }

    }

    public static void pvCommWebviewEnd(final String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
    }

}
