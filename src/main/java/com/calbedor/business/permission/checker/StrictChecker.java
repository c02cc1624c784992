/*
 * Asks the package manager about each permission for this app's package, with no API-level
 * shortcut, and fails on the first one not granted.
 */
package com.calbedor.business.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/** The package manager's own record of the grant, checked for each permission. */
public class StrictChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        // A null context or array gives false; an empty array gives true.
        if (context == null || permissions == null) return false;
        for (String permission : permissions) {
            if (context.getPackageManager().checkPermission(permission, context.getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        // A null list is passed on as null, giving false.
        return hasPermission(context, permissions == null ? null : permissions.toArray(new String[0]));
    }
}
