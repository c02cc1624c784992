package com.calbedor.ums.oaid.interfaces;

import android.os.IBinder;

/*
 * Binder client of a phone vendor's ID service. The vendor's service protocol is not part of this
 * tree, so every call fails with an IllegalStateException, which the helper reports as "no OAID".
 */
public interface OppoIDInterface {
    String getSerID(String packageName, String signature, String type);

    abstract class up implements OppoIDInterface {
        public static OppoIDInterface genInterface(IBinder binder) {
            return binder == null ? null : new down(binder);
        }

        public static class down implements OppoIDInterface {
            private final IBinder mRemote;

            public down(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public String getSerID(String packageName, String signature, String type) {
                throw new IllegalStateException("vendor ID service protocol not available");
            }
        }
    }
}
