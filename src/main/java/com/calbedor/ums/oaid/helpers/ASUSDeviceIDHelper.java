/*
 * Requests the OAID from the ASUS supplementary device-ID service by binding to it. The ID and a
 * support flag are read through the ASUSIDInterface.ASUSID wrapper. The result is delivered
 * asynchronously from onServiceConnected.
 */
package com.calbedor.ums.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calbedor.ums.oaid.OAIDCallback;
import com.calbedor.ums.oaid.OAIDHelper;
import com.calbedor.ums.oaid.interfaces.ASUSIDInterface;

public class ASUSDeviceIDHelper implements OAIDHelper {
    private ServiceConnection connection;


    @Override
    public void getOAID(final Context context, final OAIDCallback listener) {
        Intent intent = new Intent();
        // Both an action and an explicit component are set, so only that one service can answer
        // the bind.
        intent.setAction("com.asus.msa.action.ACCESS_DID");
        ComponentName cm = new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
        intent.setComponent(cm);
        // The connection field holds the latest connection. onServiceConnected unbinds its own
        // instance. A failed bind reports (null, false).
        if (!context.bindService(intent, connection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    ASUSIDInterface.ASUSID asusid = new ASUSIDInterface.ASUSID(service);
                    if (listener != null) {
                        // The callback runs before the finally block unbinds, so both binder reads
                        // finish while the connection is still open.
                        listener.onReceiveOAID(asusid.getID(), asusid.isSupport());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        // An exception while reading the ID reports a null ID with support true.
                        listener.onReceiveOAID(null, true);
                    }
                } finally {
                    context.unbindService(this);
                }
            }

        }, Context.BIND_AUTO_CREATE)) {
            if (listener != null) {
                listener.onReceiveOAID(null, false);
            }
        }
    }
}
