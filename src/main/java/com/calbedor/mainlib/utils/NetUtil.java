/*
 * Every check goes through active. It falls back to GlobalConfig's application context when given
 * null and reads the active network from ConnectivityManager. The checks answer false when there
 * is no context, no service or no active network.
 */
package com.calbedor.mainlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbedor.lib.util.GlobalConfig;

/** Network state for the base libraries; without a context the application context is used. */
public class NetUtil {

    private static NetworkInfo active(Context context) {
        // If GlobalConfig's context is also null, active returns null and every check reports no
        // network.
        if (context == null) context = GlobalConfig.getInstance().getContext();
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Whether a network is connected. */
    public static boolean CheckNetState() {
        return CheckNetState(null);
    }

    public static boolean CheckNetState(Context context) {
        NetworkInfo info = active(context);
        // An active network that is not yet connected counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        return isWifi(null);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = active(context);
        // Wi-Fi and mobile both also require a connection, so a network still connecting answers
        // false to each. Other types, such as Ethernet, count as neither.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile() {
        return isMobile(null);
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
