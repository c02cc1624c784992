package com.calbedor.business.permission.checker;

import android.content.Context;

import java.util.List;

/** Tells whether the app holds permissions. */
public interface PermissionChecker {
    boolean hasPermission(Context context, String... permissions);

    boolean hasPermission(Context context, List<String> permissions);
}
