/*
 * Requests runtime permissions through AHPermission with a custom rationale dialog.
 * requestPermission takes the permissions from the listener's getPermissionInfo and uses
 * CarRuntimeRationale's agree/cancel dialog as the rationale. It then forwards the granted or
 * denied list to the listener. On denial, if AHPermission reports an always-denied permission,
 * showSettingDialog lists the readable names. Its settings button calls setPermission, which opens
 * the permission settings screen.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.Action;
import com.calbedor.business.permission.Permission;
import com.calbedor.business.permission.PermissionInfo;
import com.calbedor.business.permission.Rationale;
import com.calbedor.business.permission.RequestExecutor;
import com.calbedor.business.permission.Setting;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.plugin.carscontrastspeed.R;

import java.util.List;

/**
 * 申请手机基本权限的工具类
 */

public class PermissionUtil {

    public static void requestPermission(final Context context, String rationalTip, final IPermissionResultListener listener) {
        // With a null context or listener the call does nothing, and neither callback fires.
        if (context == null || listener == null)
            return;
        AHPermission.with(context).runtime()
                .permissionInfo(listener.getPermissionInfo())
                .rationale(new CarRuntimeRationale(rationalTip))
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        listener.onGranted(data);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The listener is told first; the settings dialog may then follow for the
                        // same denied list.
                        listener.onDenied(data);
                        // An ordinary denial ends after the listener call; only an always-denied
                        // result offers the settings dialog.
                        if (AHPermission.hasAlwaysDeniedPermission(context, data)) {
                            showSettingDialog(context, data);
                        }
                    }
                })
                .start();
    }

    private static void showSettingDialog(final Context context, final List<String> permissions) {
        // transformText turns permission strings into display names, which are joined with "、"
        // into the permission_always_failed text, so two names read "A、B".
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.permission_always_failed, TextUtils.join("、", permissionNames));

        AHCustomDialog.showOKAndCancelDialog(context, context.getString(R.string.title_dialog), message,
                context.getString(R.string.setting),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPermission(context);
                    }
                },
                context.getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    /*
     *  无权限时，引导用户到设置页面手动授权。
     */
    private static void setPermission(final Context context) {
        AHPermission.with(context)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                    }
                })
                .start();
    }

    /**
     * 权限申请监听器
     */
    public static abstract class IPermissionResultListener {
        /**
         * Subclasses must supply the permissions to request. onGranted and onDenied default to
         * no-ops, so a subclass overrides only what it needs.
         */
        public abstract PermissionInfo[] getPermissionInfo();
        public void onGranted(List<String> permissions) {}
        public void onDenied(List<String> permissions) {}
    }

    /*
     * Rationale支持，这里自定义提示语。
     */
    private static class CarRuntimeRationale implements Rationale<List<String>> {
        /**
         * Holds the caller's tip; a null rationalTip replaces the "" default with null.
         */
        String message = "";

        public CarRuntimeRationale(String rationalTip) {
            this.message = rationalTip;
        }

        @Override
        public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
            AHCustomDialog alertDialog =
                    AHCustomDialog.showOKAndCancelDialog(context, "提示", message,
                            "同意",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // execute continues the pending request, and cancel below
                                    // abandons it.
                                    executor.execute();
                                }
                            },
                            "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    executor.cancel();
                                }
                            });
            if (alertDialog != null) {
                // Not cancelable, so back or an outside touch cannot close the dialog without one
                // of the two buttons resuming or cancelling the request.
                alertDialog.setCancelable(false);
            }
        }
    }
}
