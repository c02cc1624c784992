/*
 * Callback contract through which the IM socket client hands each decoded incoming frame to the
 * app, one method per frame kind. Command frames come as a raw type and content pair instead of a
 * message object. The nested Stub registers the implementation under its descriptor, so
 * asInterface given that same binder in-process returns the very object; for a binder without that
 * local interface it returns null.
 */
package com.calbedor.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Frames received on the IM socket, one method per frame type. */
public interface IReceiveMessageListener extends IInterface {

    void offlineMessage(com.calbedor.imlib.system.OfflineMessage message) throws RemoteException;

    void userMessage(com.calbedor.imlib.system.UserMessage message) throws RemoteException;

    void userUpdate(com.calbedor.imlib.system.UserUpdateMessage message) throws RemoteException;

    void groupMessage(com.calbedor.imlib.system.GroupMessage message) throws RemoteException;

    void groupJoin(com.calbedor.imlib.system.GroupJoinMessage message) throws RemoteException;

    void groupQuit(com.calbedor.imlib.system.GroupQuitMessage message) throws RemoteException;

    void groupUpdate(com.calbedor.imlib.system.GroupUpdateMessage message) throws RemoteException;

    void periodicalMessage(com.calbedor.imlib.system.PeriodicalMessage message) throws RemoteException;

    void periodicalJoin(com.calbedor.imlib.system.PeriodicalJoinMessage message) throws RemoteException;

    void periodicalQuit(com.calbedor.imlib.system.PeriodicalQuitMessage message) throws RemoteException;

    void periodicalUpdate(com.calbedor.imlib.system.PeriodicalUpdateMessage message) throws RemoteException;

    /**
     * Command frames carry no message object; the receiver gets the command type and its content
     * only as strings.
     */
    void commandMessage(String cmdType, String cmdContent) throws RemoteException;

    void chatRoomMessage(com.calbedor.imlib.system.ChatRoomMessage message) throws RemoteException;

    /** Local binder of IReceiveMessageListener: asInterface returns the object itself (same process). */
    abstract class Stub extends Binder implements IReceiveMessageListener {
        private static final String DESCRIPTOR = "com.calbedor.imlib.IReceiveMessageListener";

        public Stub() {
            // Attaching under the descriptor is what lets asInterface find this object again
            // through queryLocalInterface.
            attachInterface(this, DESCRIPTOR);
        }

        public static IReceiveMessageListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IReceiveMessageListener ? (IReceiveMessageListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
