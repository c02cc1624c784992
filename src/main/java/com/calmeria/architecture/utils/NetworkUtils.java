package com.calmeria.architecture.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the pages: availability and the network name come from the library's
 * com.calbedor.lib.util.NetworkUtils; isConnected/isWifiConnected look at the active network of the app.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) context = Utils.getApp();
        return context != null && com.calbedor.lib.util.NetworkUtils.isNetworkAvailable(context);
    }

    /** "wifi", "4g", "3g", "2g", "no" or "unknow", as the library names them. */
    public static String getNormalNetName() {
        return com.calbedor.lib.util.NetworkUtils.getNormalNetName();
    }

    private static NetworkInfo activeNetwork() {
        Context context = Utils.getApp();
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
