/*
 * Reads the app's version name from the package manager and returns "" instead of null or an
 * exception.
 */
package com.calbedor.net.dns.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The app's version name. */
public class AppUtil {
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            // Any failure, including a null context or a missing package, gives "".
            return "";
        }
    }
}
