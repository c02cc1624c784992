/*
 * A VolleyError subtype that forwards an optional response, cause or message to the base
 * constructors.
 */
package com.android.volley;

/** A request error: TimeoutError. */
public class TimeoutError extends VolleyError {
    public TimeoutError() {
    }

    public TimeoutError(NetworkResponse response) {
        super(response);
    }

    public TimeoutError(Throwable reason) {
        super(reason);
    }

    public TimeoutError(String message) {
        super(message);
    }
}
