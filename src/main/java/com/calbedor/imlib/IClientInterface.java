package com.calbedor.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The IM service's interface: the socket connection and its listeners. In-process binder only (the service runs in the app's process). */
public interface IClientInterface extends IInterface {

    void connect(String url, java.util.Map headers, IConnectionListener connectionCallback) throws RemoteException;

    void disconnect() throws RemoteException;

    void setConnectionStatusListener(IConnectionStatusListener listener) throws RemoteException;

    void setReceiveMessageListener(IReceiveMessageListener listener) throws RemoteException;

    void sendString(String msg) throws RemoteException;

    void sendReceiveMessage(String messageUId) throws RemoteException;

    /** Local binder of IClientInterface: asInterface returns the object itself (same process). */
    abstract class Stub extends Binder implements IClientInterface {
        private static final String DESCRIPTOR = "com.calbedor.imlib.IClientInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClientInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IClientInterface ? (IClientInterface) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
