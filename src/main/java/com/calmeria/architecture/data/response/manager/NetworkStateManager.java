/*
 * Keeps one shared instance that registers a connectivity-change broadcast receiver on the
 * application context in onResume and unregisters it in onPause. Calls must alternate, starting
 * with onResume.
 */
package com.calmeria.architecture.data.response.manager;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.calmeria.architecture.utils.Utils;

public class NetworkStateManager {

    // 饿汉，单例
    private static final NetworkStateManager S_MANAGER = new NetworkStateManager();
    private NetworkStateReceive mNetworkStateReceive;

    private NetworkStateManager() {

    }

    public static NetworkStateManager getInstance() {
        return S_MANAGER;
    }

    /**
     * Each call builds a new receiver and replaces the field, so onPause can only unregister the
     * most recent one.
     */
    public void onResume() {
        //注册监听网络状态广播
        mNetworkStateReceive = new NetworkStateReceive();
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        Utils.getApp().getApplicationContext().registerReceiver(
                mNetworkStateReceive, intentFilter);
    }

    public void onPause() {
        // onResume must have run first, so that the field holds a receiver that is currently
        // registered.
        Utils.getApp().getApplicationContext().unregisterReceiver(mNetworkStateReceive);
    }
}
