/*
 * Forwards connectivity-change broadcasts to one static listener. A single shared receiver
 * instance is registered on the application context. register replaces the listener and
 * re-registers that receiver; unRegister clears the listener and unregisters it.
 */
package com.calbedor.ums.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

//网络情况广播接收
public class NetworkMonitor extends BroadcastReceiver {
	private static final String TAG = "UMS_Agent_NetworkMonitor";
	/**
	 * Always the same instance, so unregisterReceiver finds whatever was registered before.
	 */
	private static NetworkMonitor sMonitor = new NetworkMonitor();
	private static NetworkChangedListener sListener = null;

	private NetworkMonitor() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}

		LogUtil.printLog(TAG, "network changed");

		// A broadcast that arrives after unRegister has cleared the listener is only logged.
		if (sListener == null) {
			return;
		}

		LogUtil.printLog(TAG, "notify");
		sListener.onNetworkChanged();
	}

	public static void register(Context context, NetworkChangedListener listener) {
		LogUtil.printLog(TAG, "register");
		if (context == null) {
			LogUtil.printError(TAG, "context null");
			return;
		}
		// Set before registering, so a later register call simply swaps in the new listener.
		sListener = listener;

		try {
			// 避免重复注册
			context.getApplicationContext().unregisterReceiver(sMonitor);
		} catch (Exception e) {
		}

		try {
			context.getApplicationContext()
					.registerReceiver(
							sMonitor,
							new IntentFilter(
									ConnectivityManager.CONNECTIVITY_ACTION));
		} catch (Exception e) {
			LogUtil.printError(TAG, null, e);
		}
	}

	public static void unRegister(Context context) {
		LogUtil.printLog(TAG, "unregister");
		if (context == null) {
			LogUtil.printError(TAG, "context null");
			return;
		}

		sListener = null;

		try {
			context.getApplicationContext().unregisterReceiver(sMonitor);
		} catch (Exception e) {
			LogUtil.printError(TAG, null, e);
		}
	}

	public interface NetworkChangedListener {
		void onNetworkChanged();
	}
}
