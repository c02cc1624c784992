/*
 * Callback that receives a status code and the raw response string.
 */
package com.calbedor.net;

public interface HttpResponseHandler {
    void onResponse(int statusCode, String data);
}
