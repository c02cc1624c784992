/*
 * Fetches the device ID from the vendor device-ID service, binding to it by explicit class name.
 * Two values are read through the LenovoIDInterface.len_up.len_down wrapper around the binder.
 * There is no check that the service package is installed, so an absent service shows up only as a
 * false bindService result.
 */
package com.calbedor.ums.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calbedor.ums.oaid.OAIDCallback;
import com.calbedor.ums.oaid.OAIDHelper;
import com.calbedor.ums.oaid.interfaces.LenovoIDInterface;

public class LenovoDeviceIDHelper implements OAIDHelper {

    ServiceConnection connection;

    @Override
    public void getOAID(final Context context, final OAIDCallback listener) {
        Intent intent = new Intent();
        //厂商定制sdk提供这个service
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        // The connection field holds the latest connection. onServiceConnected unbinds its own
        // instance.
        boolean bindResult = context.bindService(intent, connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // The values from a() and c() are passed unchanged as the ID and the support
                    // flag.
                    LenovoIDInterface tmpService = new LenovoIDInterface.len_up.len_down(service);
                    if (listener != null) {
                        listener.onReceiveOAID(tmpService.a(), tmpService.c());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        // Any exception while reading, including one from the wrapper constructor,
                        // reports (null, false).
                        listener.onReceiveOAID(null, false);
                    }
                } finally {
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);

        // A failed bind reports (null, false), as on the ASUS path.
        if (!bindResult && listener != null) {
            listener.onReceiveOAID(null, false);
        }
    }

}
