/*
 * A VolleyError subtype that forwards an optional response, cause or message to the base
 * constructors.
 */
package com.android.volley;

/** A request error: NetworkError. */
public class NetworkError extends VolleyError {
    public NetworkError() {
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }

    public NetworkError(Throwable reason) {
        super(reason);
    }

    public NetworkError(String message) {
        super(message);
    }
}
