/*
 * A VolleyError subtype that forwards an optional response, cause or message to the base
 * constructors.
 */
package com.android.volley;

/** A request error: ParseError. */
public class ParseError extends VolleyError {
    public ParseError() {
    }

    public ParseError(NetworkResponse response) {
        super(response);
    }

    public ParseError(Throwable reason) {
        super(reason);
    }

    public ParseError(String message) {
        super(message);
    }
}
