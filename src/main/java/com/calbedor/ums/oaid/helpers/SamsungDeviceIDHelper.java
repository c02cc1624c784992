/*
 * Asks Samsung's device-ID service for the OAID after confirming its package is installed. It
 * binds by explicit class name and reads the ID through SamsungIDInterface.Proxy. Not being
 * installed is reported synchronously as (null, false). Once the package exists, every outcome
 * reports support as true, with a null ID on exception or failed bind.
 */
package com.calbedor.ums.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.calbedor.ums.oaid.OAIDCallback;
import com.calbedor.ums.oaid.OAIDHelper;
import com.calbedor.ums.oaid.interfaces.SamsungIDInterface;

public class SamsungDeviceIDHelper implements OAIDHelper {

    private ServiceConnection connection;

    @Override
    public void getOAID(final Context context, final OAIDCallback listener) {
        // Checking the package first avoids a bind attempt when the service cannot exist.
        if (!isSupport(context)) {
            if (listener != null) {
                listener.onReceiveOAID(null, false);
            }
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        boolean bindResult = context.bindService(intent, connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    SamsungIDInterface.Proxy proxy = new SamsungIDInterface.Proxy(service);
                    if (listener != null) {
                        listener.onReceiveOAID(proxy.getID(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onReceiveOAID(null, true);
                    }
                } finally {
                    // Unbinding right after the single read means onServiceDisconnected has
                    // nothing to clean up.
                    context.unbindService(this);
                }
            }

        }, Context.BIND_AUTO_CREATE);
        if (!bindResult && listener != null) {
            listener.onReceiveOAID(null, true);
        }
    }

    private boolean isSupport(Context context) {
        PackageInfo packageInfo;
        try {
            // Any installed version is accepted, and the missing-package exception is swallowed
            // silently and turns into false.
            packageInfo = context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
