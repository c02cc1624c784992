/*
 * Finds the active connection through ConnectivityManager, and getNetworkType sorts it into one of
 * the type strings. It checks in order: not connected, then Wi-Fi, then any other non-mobile type
 * as unknown. For mobile it groups the telephony subtype into 2G, 3G or 4G. getNetworkType and
 * isMobileNet share the same lookup helper.
 */
package com.calbedor.uikit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network type names for the UI kit and the H5 bridge: NETWORK_TYPE_WIFI, _4G, _3G, _2G, _UNCONNECTED, _UNKNOWN. */
public class NetUtil {

    public static String getNetworkType(Context context) {
        NetworkInfo info = active(context);
        // A null context, a missing service, no active network, or a network that is not yet
        // connected all give the same unconnected answer.
        if (info == null || !info.isConnected()) return "NETWORK_TYPE_UNCONNECTED";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "NETWORK_TYPE_WIFI";
        // Any other type, such as Ethernet, is reported as unknown rather than mapped by subtype.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return "NETWORK_TYPE_UNKNOWN";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "NETWORK_TYPE_2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "NETWORK_TYPE_3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // NR is grouped with LTE, so a 5G connection reports "NETWORK_TYPE_4G".
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NETWORK_TYPE_4G";
            // Mobile subtypes not listed above, including NETWORK_TYPE_UNKNOWN, give the unknown
            // string.
            default:
                return "NETWORK_TYPE_UNKNOWN";
        }
    }

    public static boolean isMobileNet(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Returns null instead of throwing when there is no context or no connectivity service. Both
     * public methods rely on this to answer "not connected".
     */
    private static NetworkInfo active(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
