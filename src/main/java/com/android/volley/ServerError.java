/*
 * A VolleyError subtype that forwards an optional response, cause or message to the base
 * constructors.
 */
package com.android.volley;

/** A request error: ServerError. */
public class ServerError extends VolleyError {
    public ServerError() {
    }

    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError(Throwable reason) {
        super(reason);
    }

    public ServerError(String message) {
        super(message);
    }
}
