package com.calbedor.ums.oaid.interfaces;

import android.os.IBinder;
import android.os.RemoteException;

/*
 * Binder client of a phone vendor's ID service. The vendor's service protocol is not part of this
 * tree, so every call fails with a RemoteException, which the helper reports as "no OAID".
 */
public interface LenovoIDInterface {
    /** The OAID. */
    String a() throws RemoteException;

    /** Whether the service supports it. */
    boolean c() throws RemoteException;

    abstract class len_up implements LenovoIDInterface {
        public static class len_down implements LenovoIDInterface {
            private final IBinder mRemote;

            public len_down(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public String a() throws RemoteException {
                throw new RemoteException("vendor ID service protocol not available");
            }

            @Override
            public boolean c() throws RemoteException {
                throw new RemoteException("vendor ID service protocol not available");
            }
        }
    }
}
