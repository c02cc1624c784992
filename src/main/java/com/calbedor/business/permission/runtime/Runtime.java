package com.calbedor.business.permission.runtime;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.PermissionInfo;
import com.calbedor.business.permission.Setting;
import com.calbedor.business.permission.runtime.setting.RuntimeSetting;
import com.calbedor.business.permission.source.Source;

/**
 * Runtime permissions of a source: a request made by the app's request factory when one is set
 * (AHPermission.setExtPermissionRequestFactory), else the library's own MRequest; or the settings screen.
 */
public class Runtime {

    /** Makes the app's own kind of request. */
    public interface PermissionRequestFactory {
        PermissionRequest create(Source source);
    }

    private final Source mSource;

    public Runtime(Source source) {
        mSource = source;
    }

    private PermissionRequest newRequest() {
        PermissionRequest request = AHPermission.makePermissionRequest(mSource);
        return request != null ? request : new MRequest(mSource);
    }

    public PermissionRequest permission(String... permissions) {
        return newRequest().permission(permissions);
    }

    public PermissionRequest permission(String[]... groups) {
        java.util.List<String> all = new java.util.ArrayList<>();
        for (String[] group : groups) all.addAll(java.util.Arrays.asList(group));
        return newRequest().permission(all.toArray(new String[0]));
    }

    public PermissionRequest permissionInfo(PermissionInfo... permissions) {
        return newRequest().permissionInfo(permissions);
    }

    public Setting setting() {
        return new RuntimeSetting(mSource);
    }
}
