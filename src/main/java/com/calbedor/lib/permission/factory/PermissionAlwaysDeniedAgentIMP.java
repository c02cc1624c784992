/*
 * Reports whether any denied permission should be treated as permanently denied.
 */
package com.calbedor.lib.permission.factory;

import android.os.Build;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.IPermissionAlwaysDeniedAgent;
import com.calbedor.business.permission.source.Source;
import com.calbedor.business.permission.util.AHPermissionPrefs;

import java.util.List;

/**
 * 权限始终拒绝检验实现类
 */
public class PermissionAlwaysDeniedAgentIMP implements IPermissionAlwaysDeniedAgent {

    @Override
    public boolean hasAlwaysDeniedPermission(Source source, List<String> deniedPermissions) {
        // Before API 23 permissions have no runtime prompt, so a denial is always treated as
        // permanent.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : deniedPermissions) {
            // A permission counts only if it is still not granted, no rationale is due, and the
            // prefs record an earlier denial; the first match returns true.
            if (!AHPermission.hasPermissions(source.getContext(), permission) && !source.isShowRationalePermission(permission)){
                if (AHPermissionPrefs.isPermissionDeniedV2(source.getContext(), permission)) {
                    return true ;
                }
            }
        }
        return false ;
    }
}
