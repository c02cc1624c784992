/*
 * Gathers device, network and app facts for the base info by asking Android system services, and
 * turns each failure or missing service into "", "0" or false instead of throwing. Battery charge
 * and status are not read here: they are stored by the setters and read back by the getters, which
 * may be called from different threads. The lat/long array is a shared static that other code
 * fills in.
 */
package com.calbedor.ums.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Device facts for the base info. Hardware ids (IMEI, IMSI) are not readable by apps on current
 * Android, so they are reported empty.
 */
public class PhoneUtil {
    /** Latitude and longitude reported with the base info. */
    public static double[] sLatAndLong = new double[2];
    /**
     * Volatile so a value written by setChargeElecity on one thread is seen by getChargeElecity on
     * another; "" until the first call.
     */
    private static volatile String sChargeElecity = "";
    /**
     * -1 until setBatteryStatus is first called.
     */
    private static volatile int sBatteryStatus = -1;

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel size in the current orientation, so width and height swap when the screen rotates,
        // e.g. "1080x2340" becomes "2340x1080".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getIMEI(Context context) {
        return "";
    }

    public static String getIMSI(Context context) {
        return "";
    }

    public static String getOperatorCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getNetworkOperator gives the MCC+MNC digits of the network, and a missing telephony
            // service yields "".
            String op = tm == null ? null : tm.getNetworkOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // String.valueOf converts the CharSequence label to a String.
            return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    /** "1" when a su binary is present in the usual places (checked by file, no command run). */
    public static boolean hasRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};
        for (String p : paths) {
            // Only the file's existence is checked, so an su file that cannot be run still counts.
            if (new File(p).exists()) {
                return true;
            }
        }
        return false;
    }

    public static void setChargeElecity(int level, int scale) {
        // Percentage with integer division, e.g. level 45 and scale 200 give 45*100/200 = 22 and
        // so "22"; a scale of zero or less gives "" rather than dividing by zero.
        sChargeElecity = scale > 0 ? String.valueOf(level * 100 / scale) : "";
    }

    public static String getChargeElecity() {
        return sChargeElecity;
    }

    public static void setBatteryStatus(int status) {
        sBatteryStatus = status;
    }

    public static int getBatteryStatus() {
        return sBatteryStatus;
    }

    /** "1" landscape, "0" portrait. */
    public static String getOrient(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "1" : "0";
    }

    /** "1" when a wired headset is plugged in. */
    @SuppressWarnings("deprecation")
    public static String getHeadsetStatus(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager reports "0".
        return am != null && am.isWiredHeadsetOn() ? "1" : "0";
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // An active network that is not connected yet still counts as unavailable.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isWiFiActive(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // True only when the active network is connected and is of the Wi-Fi type; mobile data
            // gives false.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the app holds the phone-state permission. */
    public static boolean checkPhoneState(Context context) {
        // A null context counts as not granted.
        return context != null && context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
