/*
 * Installs the permission library's request factory and always-denied agent into AHPermission, and
 * hands RuntimeSetting a hook for clearing stored denial times, so init must run before those
 * hooks are used.
 */
package com.calbedor.lib.permission.utils;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.runtime.setting.RuntimeSetting;
import com.calbedor.lib.permission.factory.ExtPermissionRequestFactory;
import com.calbedor.lib.permission.factory.PermissionAlwaysDeniedAgentIMP;

public class AHPermissionInitializer {

    /**
     * 初始化权限设置
     */
    public static void init() {
        AHPermission.setExtPermissionRequestFactory(new ExtPermissionRequestFactory());
        AHPermission.setAlwaysDeniedAgent(new PermissionAlwaysDeniedAgentIMP());
        // The method reference makes the settings layer reset the same stored stamps that
        // isTimeDenied reads.
        RuntimeSetting.setClearTimeDeniedCallback(AHPermissionsUtil::clearTimeDenied);
    }
}
