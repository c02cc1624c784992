package com.calbedor.business.permission.listener;

import java.util.List;

/** The app's global observer of permission results. */
public interface IPermissionCallback {
    void onGranted(List<String> permissions);

    void onDenied(List<String> permissions);
}
