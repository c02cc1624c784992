package com.calbedor.advertsdk.common.net.schedule;

import java.net.HttpURLConnection;

/** A running ad HTTP request; cancel() drops it, and its callback is not called afterwards. */
public class HttpProxy {
    private volatile boolean mCanceled;
    private volatile HttpURLConnection mConnection;

    public void cancel() {
        mCanceled = true;
        HttpURLConnection connection = mConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public void setConnection(HttpURLConnection connection) {
        mConnection = connection;
    }
}
