/*
 * Listens for connectivity broadcasts once registered and calls the given switch each time a
 * change arrives while the device is not connected over Wi-Fi, as judged by NetUtil.isWifi.
 * Register and unregister go through the application context and are guarded by a flag, so
 * repeated calls of either are no-ops.
 */
package com.calbedor.common.player.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** Watches connectivity while registered and reports when the network is no longer Wi-Fi. */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /** Called when a connectivity change leaves the device off Wi-Fi. */
    public interface NetworkStateSwitch {
        void changeToNoWifi();
    }

    private final NetworkStateSwitch mSwitch;
    /**
     * Set after registering and cleared on unregister; it keeps the receiver from being registered
     * twice.
     */
    private boolean mRegistered;

    public NetBroadcastReceiver(NetworkStateSwitch networkStateSwitch) {
        mSwitch = networkStateSwitch;
    }

    public void registerNetBroadcastReceiver(Context context) {
        if (context == null || mRegistered) {
            return;
        }
        context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mRegistered = true;
    }

    public void unregisterNetBroadcastReceiver(Context context) {
        if (context == null || !mRegistered) {
            return;
        }
        try {
            context.getApplicationContext().unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
        }
        mRegistered = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any non-Wi-Fi state counts, so a move to mobile data and a later loss of all networks
        // each call changeToNoWifi.
        if (mSwitch != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && !NetUtil.isWifi(context)) {
            mSwitch.changeToNoWifi();
        }
    }
}
