/*
 * Reacts only to connectivity-change broadcasts and shows a short toast when there is no connected
 * active network.
 */
package com.calmeria.architecture.data.response.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/** Registered by NetworkStateManager for connectivity changes: tells the user when the network is gone. */
public class NetworkStateReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated like no network.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Both no active network and a network that is not connected count as unavailable;
            // nothing is shown while connected.
            if (info == null || !info.isConnected()) {
                Toast.makeText(context.getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
