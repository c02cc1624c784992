/*
 * Returns the device model and the OS release string from android.os.Build.
 */
package com.calbedor.net.dns.util;

import android.os.Build;

/** Device model and OS version. */
public class DeviceUtil {
    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
