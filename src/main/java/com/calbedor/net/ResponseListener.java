/*
 * Callback for a status code and the value parsed from the response.
 */
package com.calbedor.net;

public interface ResponseListener<T> {

    void onResponse(int statusCode, T data);

}
