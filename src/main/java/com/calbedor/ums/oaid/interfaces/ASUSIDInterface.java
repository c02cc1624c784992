package com.calbedor.ums.oaid.interfaces;

import android.os.IBinder;
import android.os.RemoteException;

/*
 * Binder client of a phone vendor's ID service. The vendor's service protocol is not part of this
 * tree, so every call fails with a RemoteException, which the helper reports as "no OAID".
 */
public interface ASUSIDInterface {
    String getID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    class ASUSID implements ASUSIDInterface {
        private final IBinder mRemote;

        public ASUSID(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public String getID() throws RemoteException {
            throw new RemoteException("vendor ID service protocol not available");
        }

        @Override
        public boolean isSupport() throws RemoteException {
            throw new RemoteException("vendor ID service protocol not available");
        }
    }
}
