/*
 * Sends one request. getData saves the url and the listener, then passes this object to the
 * HTTPServer singleton. onResponse receives the reply, converts the body with parseData and gives
 * the result to the listener.
 */
package com.calbedor.net;

import android.text.TextUtils;
import android.util.Log;

public abstract class BaseServant<T> extends HttpRequest {
    private static final String TAG = "push net";

    private String url;

    private ResponseListener responseListener;

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * A null or empty url is only logged, and nothing is sent.
     */
    public void getData(String url, ResponseListener responseListener) {
        if (TextUtils.isEmpty(url)) {
            Log.i(TAG, "getData() >> url is null or an empty string");
            return;
        }

        this.url = url;
        this.responseListener = responseListener;

        HTTPServer.getInstance().doRequest(this);
    }

    @Override
    protected void onResponse(int statusCode, String responseData) {
        // If parseData or the listener throws, the stack trace is printed and nothing else
        // happens.
        try {
            Object data = parseData(responseData);
            if (responseListener != null) {
                responseListener.onResponse(statusCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
