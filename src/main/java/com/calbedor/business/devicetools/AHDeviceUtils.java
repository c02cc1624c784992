/*
 * Resolves a device id according to which process the caller runs in. The main process, or a
 * caller that passes isSwitchProcess = false, reads the id directly through CommonUtil. Any other
 * process asks a content provider under AUTHORITY and reads the answer from the returned Bundle.
 * It falls back to the direct read when the context is null or no process name can be found.
 */
package com.calbedor.business.devicetools;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.ums.common.CommonUtil;

/**
 * The device id is obtained from the main process;
 * non main processes query it through a content provider.
 */
public class AHDeviceUtils {
    public static String AUTHORITY = "com.calbedor.business.devicetools";

    public static String getDeviceId(Context context) {
        return getDeviceId(context, true);
    }

    protected static String getDeviceId(Context context, boolean isSwitchProcess) {
        String processName = getProcessName(context);

        // The direct read is used in any of four cases: no switching is wanted, the context is
        // null, the process name is unknown, or the process name equals the package name, which is
        // the main process's name.
        if (!isSwitchProcess || context == null || TextUtils.isEmpty(processName)
            || context.getPackageName().equals(processName)) {
            return CommonUtil.getDeviceID(context);
        }
        return sentProvider(context);
    }

    private static String sentProvider(Context context) {
        try {
            Uri uri = Uri.parse("content://" + AUTHORITY);
            // Calls the provider method "getDeviceID" with an empty argument and reads the id from
            // the "DEVICE_KEY" entry of the result.
            Bundle bundle = context.getContentResolver().call(uri, "getDeviceID", "",
                (Bundle)null);
            return bundle.getString("DEVICE_KEY");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * get process name
     */
    private static String getProcessName(Context context) {
        String processName = null;
        if (context == null) {
            return null;
        } else {
            processName = ProcessUtil.getCurrentProcessName(context);
            return processName;
        }
    }
}
