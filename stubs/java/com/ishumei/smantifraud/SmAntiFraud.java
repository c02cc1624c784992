// Stand-in for the Shumei anti-fraud SDK (device fingerprint), which no registry serves. Written from its callers
// (request/FenKongRequest): nothing in the tree initialises the SDK, so no device id is known and it reports "".
package com.ishumei.smantifraud;

public final class SmAntiFraud {
    private SmAntiFraud() {
    }

    /** The SDK's device id; empty here, since no fingerprint is taken. */
    public static String getDeviceId() {
        return "";
    }
}
