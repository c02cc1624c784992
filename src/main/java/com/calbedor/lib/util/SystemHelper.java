/*
 * Answers device and process queries through static methods. getDeviceId computes its value once
 * per process and then returns the static copy; its fallback id is persisted through SpUtils, so
 * it survives restarts. getIMEIDeviceId, getLocalIp and getMetaData catch exceptions and return an
 * empty string or null instead of throwing. isCurrentLiveProcess names the running process from
 * the platform API on Android 9 and later, and by matching its pid among running processes before
 * that.
 */
package com.calbedor.lib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/** Device and process facts: a stable device id, OS version, local IP, manifest meta-data. */
public class SystemHelper {
    private static final String KEY_DEVICE_ID = "system_helper_device_id";
    private static String sDeviceId;

    /** The device id: ANDROID_ID when there is one, else a UUID made once and kept. */
    public static synchronized String getDeviceId() {
        // After the first call the cached value wins, even if ANDROID_ID later becomes readable.
        if (!TextUtils.isEmpty(sDeviceId)) return sDeviceId;
        Context context = GlobalConfig.getInstance().getContext();
        // Without a context the ANDROID_ID lookup is skipped and the stored or new UUID is used.
        String id = context == null ? null : getIMEIDeviceId(context);
        if (TextUtils.isEmpty(id)) {
            id = SpUtils.decodeString(KEY_DEVICE_ID);
            if (TextUtils.isEmpty(id)) {
                // A 36-character UUID minus its four hyphens gives 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
                SpUtils.encode(KEY_DEVICE_ID, id);
            }
        }
        sDeviceId = id;
        return id;
    }

    public static String getIMEIDeviceId(Context context) {
        if (context == null) return "";
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsversion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte address is IPv4; the first non-loopback one in enumeration order is
                    // returned.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    /** True in the app's main process (the one named after the package). */
    public static boolean isCurrentLiveProcess() {
        Context context = GlobalConfig.getInstance().getContext();
        // With no context the process is treated as the main one.
        if (context == null) return true;
        String name = null;
        if (Build.VERSION.SDK_INT >= 28) {
            name = android.app.Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) name = info.processName;
                }
            }
        }
        // If no name was found, the process is also treated as the main one.
        return name == null || name.equals(context.getPackageName());
    }
}
