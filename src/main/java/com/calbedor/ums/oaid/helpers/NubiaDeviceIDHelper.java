package com.calbedor.ums.oaid.helpers;

import android.content.Context;

import com.calbedor.ums.oaid.OAIDCallback;
import com.calbedor.ums.oaid.OAIDHelper;

/**
 * OAID of Nubia phones. That vendor's ID service is not reachable from this tree, so the answer is
 * always "no OAID, not supported".
 */
public class NubiaDeviceIDHelper implements OAIDHelper {
    @Override
    public void getOAID(Context context, OAIDCallback listener) {
        if (listener != null) {
            listener.onReceiveOAID(null, false);
        }
    }
}
