/*
 * Warms a connection to a url's host ahead of real use. buildConnection parses the url, then sends
 * a HEAD request on the shared thread pool through a client bound to the host's cached connection
 * pool, so the opened connection stays pooled for later requests. The result goes to the optional
 * Callback.
 */
package com.calbedor.net.preconnection;

import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.dns.util.ThreadPool;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Opens a connection to a url ahead of use (a HEAD request) so that the domain's pooled
 * connection is warm when the first real request comes.
 */
public class PreConnectionProcessor {
    private static final String TAG = "PreConnection";

    public static void buildConnection(final String url, final Callback callback) {
        // A null or unparseable url returns here without calling the callback.
        final HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        // Runs off the caller's thread because call.execute blocks until the response arrives.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Uses the connection pool configured for this host so the warmed connection ends
                // up where later requests look for it. With no such pool the client keeps its own
                // default pool.
                ConnectionPool pool = AHNetConfigs.getInstance().getCacheConnectionPool(httpUrl.host());
                if (pool != null) {
                    builder.connectionPool(pool);
                }
                // HEAD returns no body, so only the connection setup and headers cost anything.
                Call call = builder.build().newCall(new Request.Builder().url(httpUrl).head().build());
                boolean delivered = false;
                try {
                    Response response = call.execute();
                    // Closed before the callback sees it, which frees the connection back to the
                    // pool. The callback must not read the body.
                    response.close();
                    if (callback != null) {
                        // Set before onResponse because onResponse may throw IOException. The
                        // catch then sees delivered and does not also call onFailure for the same
                        // call.
                        delivered = true;
                        callback.onResponse(call, response);
                    }
                } catch (java.io.IOException e) {
                    // Failures are only logged here. The caller learns of them through onFailure.
                    LogUtil.w(TAG, "pre-connection failed " + url + " " + e.getMessage());
                    if (callback != null && !delivered) {
                        callback.onFailure(call, e);
                    }
                }
            }
        });
    }
}
