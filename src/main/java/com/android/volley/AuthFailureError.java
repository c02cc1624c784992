/*
 * A VolleyError subtype that only passes an optional response, cause or message on to the base
 * constructors.
 */
package com.android.volley;

/** A request error: AuthFailureError. */
public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }

    public AuthFailureError(Throwable reason) {
        super(reason);
    }

    public AuthFailureError(String message) {
        super(message);
    }
}
