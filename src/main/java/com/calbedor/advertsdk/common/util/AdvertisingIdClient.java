/*
 * Fetches the advertising id by binding to the identifier service in the services package, reading
 * one string over a raw Binder transaction, and then unbinding. getAdvertisingId checks its
 * arguments and then runs the blocking read on a new thread when it is called from the main
 * looper, or inline otherwise. The listener is therefore called on that worker thread or on the
 * caller's thread, never posted back. Any exception inside read reaches onError as its message.
 */
package com.calbedor.advertsdk.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id from Google Play services' identifier service, off the main
 * thread. Where that service is missing or does not answer, the listener gets onError.
 */
public class AdvertisingIdClient {
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public interface AIDListener {
        void onSuccess(String id);

        void onError(String error);
    }

    public static void getAdvertisingId(final Context context, final AIDListener listener) {
        // With a null listener there is nobody to tell, so no work is started.
        if (listener == null) {
            return;
        }
        if (context == null) {
            listener.onError("no context");
            return;
        }
        Runnable work = new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onSuccess(read(context.getApplicationContext()));
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null".
                    listener.onError(String.valueOf(e.getMessage()));
                }
            }
        };
        // read can block for up to 10 seconds, and ServiceConnection callbacks are delivered on
        // the main thread, so waiting there could not see the connection before the timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(work, "advertising-id").start();
        } else {
            work.run();
        }
    }

    private static String read(Context context) throws Exception {
        // getPackageInfo throws when the package is absent, which ends the read before any bind is
        // attempted.
        context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
        // With capacity one only the first binder is kept; a later offer returns false.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(ACTION).setPackage(GMS_PACKAGE);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("advertising id service not available");
        }
        try {
            // poll returns null when no connection arrives within the timeout.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("advertising id service did not connect");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                binder.transact(1, data, reply, 0);
                // Rethrows any exception the service wrote to the reply before the string is read.
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            // Runs after success, timeout or a failed transaction, but not when bindService
            // returned false.
            context.unbindService(connection);
        }
    }
}
