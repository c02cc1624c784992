/*
 * Receives a request's outcome: a parsed response or an IMNetError, each with a tag.
 */
package com.calbedor.imlib.net;

public interface ResponseListener<T> {
    public void onResponse(T response, Object tag);

    public void onFailure(IMNetError error, Object tag);
}
