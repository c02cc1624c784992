/*
 * Callback contract the IM socket client uses to report whether the connection opened, when it
 * closed (with a code and reason) and each heartbeat reply. The nested Stub lets an implementation
 * travel as a binder and be recovered by its descriptor in the same process.
 */
package com.calbedor.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Socket connection events from the IM service. */
public interface IConnectionListener extends IInterface {

    void onOpen(com.calbedor.imlib.system.ConnectResponseMessage message) throws RemoteException;

    void onClose(int code, String reason) throws RemoteException;

    void onPong() throws RemoteException;

    /** Local binder of IConnectionListener: asInterface returns the object itself (same process). */
    abstract class Stub extends Binder implements IConnectionListener {
        private static final String DESCRIPTOR = "com.calbedor.imlib.IConnectionListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IConnectionListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds only an object that attached this descriptor, so a binder
            // from another process yields null here.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IConnectionListener ? (IConnectionListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
