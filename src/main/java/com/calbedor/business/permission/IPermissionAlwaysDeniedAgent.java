package com.calbedor.business.permission;

import com.calbedor.business.permission.source.Source;

import java.util.List;

/** Lets the app decide which denied permissions count as denied for good. */
public interface IPermissionAlwaysDeniedAgent {
    boolean hasAlwaysDeniedPermission(Source source, List<String> deniedPermissions);
}
