package com.calbedor.imlib.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The IM service: hosts the socket client (ClientHandlerStub) and hands it to IMClient when bound.
 * It runs in the app's process, so the binder is used locally.
 */
public class IMService extends Service {

    private static ClientHandlerStub sStub;

    /** The one socket client of the process, created on first use. */
    static synchronized ClientHandlerStub getClientStub() {
        if (sStub == null) {
            sStub = new ClientHandlerStub();
        }
        return sStub;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return getClientStub();
    }
}
