package com.calbedor.ums.oaid;

/** Receives the device's OAID (null when none) and whether the vendor supports it. */
public interface OAIDCallback {
    void onReceiveOAID(String oaid, boolean supported);
}
