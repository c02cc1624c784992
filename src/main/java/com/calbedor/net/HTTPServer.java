/*
 * Sends each HttpBasicRequest through one shared OkHttp client on a cached thread pool and hands
 * the result to the request's response handler on the main looper. doRequest stamps the request
 * time on the caller's thread and builds a Cookie header from the request's cookie map. It sends a
 * form POST when data is non-null and a GET otherwise, and reads the whole body before closing the
 * response.
 */
package com.calbedor.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the simple HttpBasicRequests (push and similar small calls): GET, or POST of the request's
 * data bytes, with its cookies; the status and body go to its response handler on the main thread.
 * A failed call reports status 0 and a null body.
 */
public class HTTPServer {
    private static final HTTPServer INSTANCE = new HTTPServer();
    /**
     * Content type of every POST body; the data bytes are sent as given.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * A cached pool creates threads as needed, so concurrent requests do not wait behind one
     * another.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static HTTPServer getInstance() {
        return INSTANCE;
    }

    public void doRequest(final HttpBasicRequest<?> request) {
        // Stamped before the task is queued, so the time includes any wait for a thread.
        request.setRequestTime(System.currentTimeMillis());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body = null;
                try {
                    Request.Builder builder = new Request.Builder().url(request.getUrl());
                    StringBuilder cookie = new StringBuilder();
                    // Joins entries as key=value separated by "; ", so {a=1, b=2} gives "a=1;
                    // b=2", in the map's iteration order.
                    for (Map.Entry<String, String> e : request.cookieInfo.entrySet()) {
                        if (cookie.length() > 0) cookie.append("; ");
                        cookie.append(e.getKey()).append('=').append(e.getValue());
                    }
                    // An empty cookie map sends no Cookie header at all.
                    if (cookie.length() > 0) {
                        builder.header("Cookie", cookie.toString());
                    }
                    if (request.data != null) {
                        builder.post(RequestBody.create(FORM, request.data));
                    }
                    Response response = mClient.newCall(builder.build()).execute();
                    try {
                        status = response.code();
                        body = response.body() == null ? null : response.body().string();
                    } finally {
                        // Closing in finally releases the connection even if reading the body
                        // throws.
                        response.close();
                    }
                } catch (IOException | IllegalArgumentException e) {
                    status = 0;
                    body = null;
                }
                final int fStatus = status;
                final String fBody = body;
                // Posting to the main looper lets handlers touch views; the handler is looked up
                // at delivery time, and a null handler drops the result.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseHandler handler = request.getResponseHandler();
                        if (handler != null) {
                            handler.onResponse(fStatus, fBody);
                        }
                    }
                });
            }
        });
    }
}
