package com.calbedor.business.permission.runtime;

import com.calbedor.business.permission.Action;
import com.calbedor.business.permission.PermissionInfo;
import com.calbedor.business.permission.Rationale;

import java.util.List;

/** One runtime permission request, built step by step and then started. */
public interface PermissionRequest {
    PermissionRequest permission(String... permissions);

    /** The permissions with the reason shown for each. */
    PermissionRequest permissionInfo(PermissionInfo... permissions);

    PermissionRequest rationale(Rationale<List<String>> rationale);

    PermissionRequest onGranted(Action<List<String>> granted);

    PermissionRequest onDenied(Action<List<String>> denied);

    void start();
}
