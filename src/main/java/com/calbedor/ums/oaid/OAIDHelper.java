package com.calbedor.ums.oaid;

import android.content.Context;

/** Reads the OAID from one vendor's ID service. */
public interface OAIDHelper {
    void getOAID(Context context, OAIDCallback listener);
}
