package com.calbedor.ums.oaid.interfaces;

import android.os.IBinder;
import android.os.RemoteException;

/*
 * Binder client of a phone vendor's ID service. The vendor's service protocol is not part of this
 * tree, so every call fails with a RemoteException, which the helper reports as "no OAID".
 */
public interface SamsungIDInterface {
    String getID() throws RemoteException;

    class Proxy implements SamsungIDInterface {
        private final IBinder mRemote;

        public Proxy(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public String getID() throws RemoteException {
            throw new RemoteException("vendor ID service protocol not available");
        }
    }
}
