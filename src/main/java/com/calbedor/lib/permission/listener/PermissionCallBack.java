/*
 * Receives the result of a permission request, granted or denied, with no details.
 */
package com.calbedor.lib.permission.listener;

public interface PermissionCallBack {
    void onGranted();

    void onDenied();
}
