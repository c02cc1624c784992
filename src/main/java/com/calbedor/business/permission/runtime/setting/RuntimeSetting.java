/*
 * Opens the permission settings screen through PermissionActivity. When that screen reports back,
 * it clears the chosen permissions' denied state and then runs the comeback action. Callers chain
 * onComeback and clearTimeDenied before start, because both only store values that
 * onRequestCallback reads later. The clearing itself goes to one process-wide static
 * ClearTimeDeniedCallback, which must be set separately for clearing to happen.
 */
package com.calbedor.business.permission.runtime.setting;

import com.calbedor.business.permission.PermissionActivity;
import com.calbedor.business.permission.Setting;
import com.calbedor.business.permission.source.Source;
import com.calbedor.business.permission.util.MainExecutor;

public class RuntimeSetting implements Setting, PermissionActivity.RequestListener {

    private Source mSource;

    /**
     * Called when the user returns from the setting screen.
     */
    private Action mComeback;

    /**
     * Shared by every instance; a later call replaces the earlier callback.
     */
    public static void setClearTimeDeniedCallback(
            ClearTimeDeniedCallback ClearTimeDeniedCallback) {
        RuntimeSetting.mClearTimeDeniedCallback = ClearTimeDeniedCallback;
    }

    private static ClearTimeDeniedCallback mClearTimeDeniedCallback;


    public RuntimeSetting(Source source) {
        this.mSource = source;
    }

    @Override
    public Setting onComeback(Action action) {
        this.mComeback = action;
        return this;
    }

    @Override
    public void start() {
        // Passes this object as the listener, so onRequestCallback fires when the settings screen
        // returns.
        PermissionActivity.permissionSetting(mSource.getContext(), this);
    }

    /**
     * Remembers the permissions whose denied state is cleared after returning from the setting screen.
     */
    @Override
    public Setting clearTimeDenied(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public void onRequestCallback() {
        // Posts the work through MainExecutor with a 100 ms delay. If clearTimeDenied was never
        // called, the callback receives null.
        MainExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mClearTimeDeniedCallback != null) {
                    mClearTimeDeniedCallback.clearTimeDenied(permissions);
                }
                // Runs only after the permissions have been handed to the clearing callback.
                if (mComeback != null) mComeback.onAction();
            }
        }, 100);
    }

    public interface ClearTimeDeniedCallback {
        void clearTimeDenied(String[] permissions);
    }

    private String[] permissions;

}
