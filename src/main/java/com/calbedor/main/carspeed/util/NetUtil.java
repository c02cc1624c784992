package com.calbedor.main.carspeed.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbedor.framework.core.PluginContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Network helpers of the car screens: whether a network is up, and a guard that holds back a
 * request of a servant whose last successful response is still fresh.
 */
public class NetUtil {

    /** How long a successful response keeps the same servant's next request back. */
    private static final long INTERCEPT_INTERVAL_MS = 60 * 1000L;

    private static final Map<String, Long> sLastSuccess = new HashMap<>();

    /** True when a network connection is available. */
    public static boolean CheckNetState() {
        try {
            Context context = PluginContext.getInstance().getContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** True when the servant's last successful response is younger than the interval. */
    public static synchronized boolean intercept(Object servant) {
        if (servant == null) {
            return false;
        }
        Long last = sLastSuccess.get(key(servant));
        return last != null && System.currentTimeMillis() - last < INTERCEPT_INTERVAL_MS;
    }

    /** Records a successful response of the servant. */
    public static synchronized void insertTimestamp(Object servant) {
        if (servant != null) {
            sLastSuccess.put(key(servant), System.currentTimeMillis());
        }
    }

    private static String key(Object servant) {
        return servant.getClass().getName();
    }
}
