/*
 * A NetworkError subtype, so code catching NetworkError also catches it; its constructors only
 * forward their arguments.
 */
package com.android.volley;

/** A request error: NoConnectionError. */
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
    }

    public NoConnectionError(NetworkResponse response) {
        super(response);
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }

    public NoConnectionError(String message) {
        super(message);
    }
}
