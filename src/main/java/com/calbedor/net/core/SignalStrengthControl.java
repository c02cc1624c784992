/*
 * Keeps one process-wide reading of the active network's type, raw signal strength and level, and
 * builds it from system services using the context given to init. Each refresh replaces the whole
 * reading at once, so readers never see a mix of old and new values. Nothing is read until init
 * gets a non-null context; before then getCurrentValue returns null.
 */
package com.calbedor.net.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Reads the current network type (1 mobile, 2 Wi-Fi, 0 other) and its signal strength and
 * level. Readings are refreshed on updateSignalStrength.
 */
public class SignalStrengthControl {

    /** One reading. */
    public static class Item {
        public int networkType;
        public int signalstrength;
        public int signallevel;

        public Item(int networkType, int signalstrength, int signallevel) {
            this.networkType = networkType;
            this.signalstrength = signalstrength;
            this.signallevel = signallevel;
        }
    }

    private static final SignalStrengthControl INSTANCE = new SignalStrengthControl();

    /**
     * Stays null until init gets a non-null context, and while it is null updateSignalStrength
     * does nothing.
     */
    private Context mContext;
    /**
     * Volatile so a reading made on one thread is seen by readers on any other.
     */
    private volatile Item mCurrent;

    public static SignalStrengthControl get() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            // Keeps the application context rather than the caller's, so the singleton does not
            // hold on to a short-lived component.
            mContext = context.getApplicationContext();
            updateSignalStrength();
        }
    }

    public Item getCurrentValue() {
        // Reads lazily on first use. If init was never called, the refresh does nothing and null
        // is returned.
        if (mCurrent == null) {
            updateSignalStrength();
        }
        return mCurrent;
    }

    public void updateSignalStrength() {
        // Read once into a local so the whole refresh works on a single context value.
        Context context = mContext;
        if (context == null) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                mCurrent = new Item(0, 0, 0);
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
                int rssi = wi == null ? 0 : wi.getRssi();
                // The level comes from the RSSI split into 5 buckets, so it is 0 to 4. When the
                // connection info is missing, an RSSI of 0 is used.
                mCurrent = new Item(2, rssi, WifiManager.calculateSignalLevel(rssi, 5));
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                SignalStrength ss = null;
                // Reading the mobile signal can throw SecurityException without the needed
                // permission. That case is treated like a missing reading, giving type 1 with
                // strength and level 0.
                try {
                    ss = tm == null ? null : tm.getSignalStrength();
                } catch (SecurityException ignored) {
                }
                mCurrent = ss == null ? new Item(1, 0, 0) : new Item(1, ss.getGsmSignalStrength(), ss.getLevel());
            } else {
                mCurrent = new Item(0, 0, 0);
            }
        } catch (Exception e) {
            // Any other failure while reading leaves a "no network" reading (0, 0, 0) rather than
            // an old value or an exception.
            mCurrent = new Item(0, 0, 0);
        }
    }
}
