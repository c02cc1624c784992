/*
 * Reads the OAID synchronously by reflectively calling getOAID(Context) on a new instance of
 * com.android.id.impl.IdProviderImpl. Each helper instance remembers whether that call worked.
 */
package com.calbedor.ums.oaid.helpers;

import android.content.Context;

import com.calbedor.ums.oaid.OAIDCallback;
import com.calbedor.ums.oaid.OAIDHelper;

public class XiaomiDeviceIDHelper implements OAIDHelper {

    /**
     * Null until the first call. False if that call returned null, after which later calls answer
     * (null, false) without reflecting. True otherwise, after which they re-read and report
     * support true even if the read now returns null.
     */
    private Boolean isSupport;

    @Override
    public void getOAID(Context context, OAIDCallback callback) {
        if (isSupport == null) {
            String oaid = invokeOAID(context);
            isSupport = oaid == null ? false : true;
            if (callback != null) {
                callback.onReceiveOAID(oaid, isSupport);
            }
        } else {
            if (isSupport) {
                String oaid = invokeOAID(context);
                if (callback != null) {
                    callback.onReceiveOAID(oaid, true);
                }
            } else {
                if (callback != null) {
                    callback.onReceiveOAID(null, false);
                }
            }
        }
    }

    private String invokeOAID(Context context) {
        try {
            String CLASS = "com.android.id.impl.IdProviderImpl";
            String METHOD = "getOAID";
            Class<?> IdProviderImpl = Class.forName(CLASS);
            Object instance = IdProviderImpl.newInstance();
            return (String) IdProviderImpl.getMethod(METHOD, Context.class).invoke(instance, context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
