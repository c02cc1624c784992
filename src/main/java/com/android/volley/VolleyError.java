/*
 * Only the constructor that takes a NetworkResponse stores one; every other constructor leaves
 * networkResponse null. The network time starts at 0 and can be set only from this package.
 */
package com.android.volley;

/** Base of the request errors; carries the network response when there was one. */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;
    private long networkTimeMs;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    /** Name as the dispatcher calls it. */
    public NetworkResponse getResonse() {
        // Returns the same object as the networkResponse field, or null when the error has no
        // response.
        return networkResponse;
    }

    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }
}
