package com.calbedor.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Connection status changes from the IM service (status is IMClient.ConnectionStatus's value). */
public interface IConnectionStatusListener extends IInterface {

    void onChanged(int status) throws RemoteException;

    /** Local binder of IConnectionStatusListener: asInterface returns the object itself (same process). */
    abstract class Stub extends Binder implements IConnectionStatusListener {
        private static final String DESCRIPTOR = "com.calbedor.imlib.IConnectionStatusListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IConnectionStatusListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IConnectionStatusListener ? (IConnectionStatusListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
