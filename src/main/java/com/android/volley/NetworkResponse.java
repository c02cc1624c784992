/*
 * Holds one network call's status, body, headers, not-modified flag and elapsed time. The shorter
 * constructors set the time to 0, and the two-argument one also sets status 200 and notModified
 * false.
 */
package com.android.volley;

import java.util.Collections;
import java.util.Map;

/** Data and headers returned from a network call. */
public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;
    public final long networkTimeMs;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified,
                           long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        // A null header map becomes an empty map, so readers of headers never have to check for
        // null.
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this(statusCode, data, headers, notModified, 0);
    }

    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this(200, data, headers, false, 0);
    }
}
