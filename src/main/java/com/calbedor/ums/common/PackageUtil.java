/*
 * Reads the running app's version name from the package manager, giving "" when it is unset or the
 * lookup throws.
 */
package com.calbedor.ums.common;

import android.content.Context;

/** The app's version name. */
public class PackageUtil {
    public static String getAppVersion(Context context) {
        try {
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }
}
