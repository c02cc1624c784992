package com.calbedor.mainlib.utils.permission;

/**
 * 告知调用者权限申请的结果
 */
public interface AHPermissionListener {
    /**
     * 权限允许时，会回调该方法
     *
     * @param permission granted permissions
     */
    void permissionGranted(String[] permission);

    /**
     * 权限被拒绝时，会回调该方法
     *
     * @param permission denied permissions
     */
    void permissionDenied(String[] permission);
}
