package com.calbedor.business.permission.listener;

import android.app.Activity;

import com.calbedor.business.permission.runtime.MRequest;

import java.util.List;

/** The app's global observer of permission results. */
public interface IPermissionCallback {
    void onGranted(List<String> permissions);

    void onDenied(List<String> permissions);

    /** Asked before the first location request: the app may explain it, then continue or stop. */
    void onLocation(Activity activity, MRequest.LocationPermissionListener listener);
}
