/*
 * Runs a runtime permission request and throttles the "open settings" dialog shown after a
 * permanent denial. The public overloads funnel into request, which builds an AHPermission chain
 * from the listener's PermissionInfo and forwards granted and denied lists to the listener. On
 * denial, if a permission is always denied and getForeverShowAble allows it, showSettingDialog
 * offers to open the system settings. Throttling state lives in CarSpHelper under keys formed by
 * prefixing pagekey to the constants below, so each pagekey keeps its own counters. Lists without
 * a location permission are never throttled.
 */
package com.calbedor.main.carspeed.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.Action;
import com.calbedor.business.permission.Permission;
import com.calbedor.business.permission.PermissionInfo;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.main.carspeed.storage.utils.CarSpHelper;
import com.calbedor.mainlib.utils.permission.AHPermissionsUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PermissionUtil {
    /**
     * Key suffixes; each is appended to a pagekey, so the same suffix yields separate counters per
     * page.
     */
    public static final String TEMP_COUNT = "temp_permission_count";
    public static final String TEMP_TIME = "temp_permission_time";
    public static final String FOREVER_COUNT = "forever_permission_count";
    public static final String FOREVER_TIME = "forever_permission_time";

    public static void requestPermission(Context context, String message, IPermissionResultListener listener, String... permissions) {
        // An empty pagekey makes every caller of this overload share one set of unprefixed
        // counters.
        requestPermission("", context, message, listener, permissions);
    }

    public static void requestPermission(String pagekey, Context context, String message, IPermissionResultListener listener, String... permissions) {
        request(pagekey, context, message, listener, Arrays.asList(permissions));
    }


    private static void request(final String pagekey, final Context context, final String message, final IPermissionResultListener listener, final List<String> permissions) {
        // With no context or listener nothing runs and no callback fires.
        if (null == context || null == listener) {
            return;
        }
        String[] premString = new String[permissions.size()];
        premString = permissions.toArray(premString);
        AHPermission.with(context)
                .runtime()
                .permissionInfo(listener.getPermissionInfo())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        listener.onGranted(data);
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                listener.onDenied(data);
                // The listener is told first; because of short-circuiting, getForeverShowAble runs
                // and updates its counters only when some permission is always denied.
                if (AHPermission.hasAlwaysDeniedPermission(context,
                        data) && getForeverShowAble(data, pagekey) ) {
                    showSettingDialog(context, data);
                }
            }
        }).start();
    }


    private static void showTipDialog(final String pagekey, final Context context, final String message, final IPermissionResultListener listener, final List<String> permissions) {
        AHCustomDialog dailog = AHCustomDialog.showOKAndCancelDialog(context, "提示", message,
                "同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Counts how often the user agreed for this pagekey, then repeats the
                        // actual request.
                        int count = CarSpHelper.getInt(pagekey + "ok", 0);
                        count++;
                        CarSpHelper.commitInt(pagekey + "ok", count);
                        request(pagekey, context, message, listener, permissions);
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On cancel, the listener's onGranted receives the list only if it
                        // contains a location permission; otherwise no callback is made.
                        if (hasLoaction(permissions)) {
                            listener.onGranted(permissions);
                        }
                    }
                });
        if (dailog != null) {
            // Not cancelable, so only the two buttons close it.
            dailog.setCancelable(false);
        }

    }

    //是否继续申请(临时拒绝的权限)
    private static boolean getShowAble(List<String> permissions, String pagekey) {
        // First call stores count 1 and the time; later calls need 7 days since the stored time,
        // raising the count each time; once the count passes 2 the gap becomes 30 days and only
        // the time is reset, so the count stays at 3.
        if (hasLoaction(permissions)) {
            long time = CarSpHelper.getLong(pagekey + TEMP_TIME, 0);
            int count = CarSpHelper.getInt(pagekey + TEMP_COUNT, 0);
            Date curData = new Date();
            if (time == 0) {
                CarSpHelper.commitInt(pagekey + TEMP_COUNT, count + 1);
                CarSpHelper.commitLong(pagekey + TEMP_TIME, curData.getTime());
                return true;
            } else {
                if (count > 2) {
                    // A day is 86,400,000 ms; integer division truncates, so 6.9 days counts as 6
                    // and is still refused.
                    int dayCount = (int) ((new Date().getTime() - time) / (1000 * 3600 * 24));
                    if (dayCount < 30) {
                        return false;
                    } else {
                        CarSpHelper.commitLong(pagekey + TEMP_TIME, curData.getTime());
                        return true;
                    }
                }
                int dayCount = (int) ((new Date().getTime() - time) / (1000 * 3600 * 24));
                if (dayCount < 7) {
                    return false;
                } else {
                    CarSpHelper.commitInt(pagekey + TEMP_COUNT, count + 1);
                    CarSpHelper.commitLong(pagekey + TEMP_TIME, curData.getTime());
                    return true;
                }

            }

        }
        return true;
    }


    //是否显示跳设置页面(永久拒绝的权限)
    private static boolean getForeverShowAble(List<String> permissions, String pagekey) {
        // Allows at most three dialogs per pagekey, at least 7 days apart: first call gives count
        // 1, a call 7 days later count 2, another 7 days later count 3, and after that it returns
        // false for good.
        if (hasLoaction(permissions)) {
            long time = CarSpHelper.getLong(pagekey + FOREVER_TIME, 0);
            int count = CarSpHelper.getInt(pagekey + FOREVER_COUNT, 0);
            if (count > 2) {
                return false;
            }
            if (time == 0) {
                CarSpHelper.commitInt(pagekey + FOREVER_COUNT, count + 1);
                CarSpHelper.commitLong(pagekey + FOREVER_TIME, System.currentTimeMillis());
                return true;
            } else {
                int dayCount = (int) ((new Date().getTime() - time) / (1000 * 3600 * 24));
                if (dayCount < 7) {
                    return false;
                } else {
                    CarSpHelper.commitInt(pagekey + FOREVER_COUNT, count + 1);
                    CarSpHelper.commitLong(pagekey + FOREVER_TIME, System.currentTimeMillis());
                    return true;
                }

            }

        }
        return true;
    }

    static private boolean hasLoaction(List<String> data) {
        // True as soon as any member of Permission.Group.LOCATION appears in data; an empty list
        // gives false.
        for (int i = 0; i < Permission.Group.LOCATION.length; i++) {
            if (data.contains(Permission.Group.LOCATION[i])) {
                return true;
            }
        }
        return false;
    }

    private static void showSettingDialog(final Context context, final List<String> permissions) {
        // Permission names are joined with "、" and put in front of the prompt text.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = TextUtils.join("、", permissionNames);
        ViewUtils.showDialogPrompt(context, "提示", message + "功能无法正常使用，为了保证您的更好体验，请授权开启", "取消", "设置", new ViewUtils.PromptListener() {
            @Override
            public void onClick(ViewUtils.CLICK_LISTENER whick) {
                switch (whick) {
                    // Only the RITHT click opens the settings; any other click just closes the
                    // prompt.
                    case RITHT:
                        setPermission(context);
                        break;
                    default:
                        break;
                }

            }
        });
    }


    public static void setPermission(final Context context) {
        // Opens the settings screen through AHPermissionsUtil.
        AHPermissionsUtil.gotoSetting(context);
    }

    /**
     * Callbacks default to doing nothing; only getPermissionInfo must be supplied, and its result
     * is passed to every request.
     */
    public static abstract class IPermissionResultListener {
        public void onGranted(List<String> permissions) {

        }

        public void onDenied(List<String> permissions) {

        }

        public abstract PermissionInfo[] getPermissionInfo();
    }

}
