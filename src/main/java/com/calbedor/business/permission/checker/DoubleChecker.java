/*
 * Combines StandardChecker and StrictChecker: permissions count as held only when both agree. The
 * two checkers are stateless and shared by all instances.
 */
package com.calbedor.business.permission.checker;

import android.content.Context;

import java.util.List;

/** Granted only when both the standard check and the strict check say so. */
public class DoubleChecker implements PermissionChecker {
    private static final PermissionChecker STANDARD_CHECKER = new StandardChecker();
    private static final PermissionChecker STRICT_CHECKER = new StrictChecker();

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        // && short-circuits, so the package manager is not queried once the standard check has
        // already failed.
        return STANDARD_CHECKER.hasPermission(context, permissions) && STRICT_CHECKER.hasPermission(context, permissions);
    }

    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        return STANDARD_CHECKER.hasPermission(context, permissions) && STRICT_CHECKER.hasPermission(context, permissions);
    }
}
