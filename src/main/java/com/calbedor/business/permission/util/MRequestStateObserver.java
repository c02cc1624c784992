/*
 * A single shared instance that forwards request outcomes to whatever callback AHPermission holds
 * at call time; with none set, outcomes go nowhere.
 */
package com.calbedor.business.permission.util;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.listener.IPermissionCallback;

import java.util.List;

/** Passes the outcome of each permission request to the app's global callback (AHPermission.addPermissionCallback). */
public class MRequestStateObserver {
    private static final MRequestStateObserver sInstance = new MRequestStateObserver();

    public static MRequestStateObserver getInstance() {
        return sInstance;
    }

    public void callbackSucceed(List<String> granted) {
        IPermissionCallback callback = AHPermission.getPermissionCallback();
        if (callback != null) callback.onGranted(granted);
    }

    public void callbackFailed(List<String> requested, List<String> denied) {
        IPermissionCallback callback = AHPermission.getPermissionCallback();
        // The global callback sees only the denied subset: a request for CAMERA and SMS with only
        // SMS refused passes [SMS].
        if (callback != null) callback.onDenied(denied);
    }
}
