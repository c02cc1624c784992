/*
 * Checks each permission in two steps: the runtime grant through ContextCompat, then, for
 * permissions tied to an app-op, the op mode for this app's uid and package. The first permission
 * that fails ends the check with false.
 */
package com.calbedor.business.permission.checker;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.core.content.ContextCompat;

import java.util.List;

/** The system's answer: the permission is granted and, where it has an app-op, the op is allowed. */
public class StandardChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        // Before API 23 every permission is taken as held, even with a null context or array.
        if (Build.VERSION.SDK_INT < 23) return true;
        // On API 23 and later a null context or array gives false, while an empty array passes.
        if (context == null || permissions == null) return false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            String op = AppOpsManager.permissionToOp(permission);
            // Permissions without an app-op rely on the grant check alone.
            if (op == null) continue;
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps == null) continue;
            int mode = appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName());
            // MODE_DEFAULT passes as well as MODE_ALLOWED; any other mode means the op is blocked
            // even though the permission is granted.
            if (mode != AppOpsManager.MODE_ALLOWED && mode != AppOpsManager.MODE_DEFAULT) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        // A null list becomes a null array, giving false, or true below API 23.
        return hasPermission(context, permissions == null ? null : permissions.toArray(new String[0]));
    }
}
