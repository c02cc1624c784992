/*
 * Runs the ad SDK's HTTP requests on a shared pool of two threads and hands each result to a
 * ResponseCallback on that worker thread. doGet and doPost each return an HttpProxy at once, then
 * go through request, which fills a Result with either the body bytes or a status code and
 * message. A canceled proxy suppresses the callback, and doGet may ask its RetryCallBack for a
 * second address after a failure.
 */
package com.calbedor.advertsdk.common.net.http;

import android.text.TextUtils;

import com.calbedor.advertsdk.common.net.schedule.HttpProxy;
import com.calbedor.advertsdk.common.net.schedule.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The ad SDK's HTTP client: GET (with one retry) and form POST, in the background, answering on that thread. */
public class HttpManager {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final int TIMEOUT_MS = 15 * 1000;

    public static HttpProxy doGet(final String url, final String userAgent,
                                  final HttpRetryManager.RetryCallBack retryCallBack, final ResponseCallback callback) {
        final HttpProxy proxy = new HttpProxy();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String current = url;
                // With MAX_RETRY at 1, at most two requests run: attempt 0 may retry, and a failed
                // attempt 1 always ends in onFailure with its own result.
                for (int attempt = 0; ; attempt++) {
                    Result result = request(proxy, current, userAgent, null);
                    // Cancel is checked only after request returns; a cancel that disconnects
                    // mid-request makes request fail with -1, and this return keeps that failure
                    // from reaching the callback.
                    if (proxy.isCanceled()) {
                        return;
                    }
                    if (result.data != null) {
                        callback.onReceive(result.data);
                        return;
                    }
                    // A null RetryCallBack, or one that returns null or an empty string, ends the
                    // loop with a failure.
                    String retryUrl = attempt < HttpRetryManager.MAX_RETRY && retryCallBack != null
                            ? retryCallBack.retry(current) : null;
                    if (TextUtils.isEmpty(retryUrl)) {
                        callback.onFailure(result.code, result.message);
                        return;
                    }
                    current = retryUrl;
                }
            }
        });
        return proxy;
    }

    public static HttpProxy doPost(final String url, final String userAgent, final Map<String, String> formData,
                                   final ResponseCallback callback) {
        final HttpProxy proxy = new HttpProxy();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A null form becomes an empty map, so request still sends a POST, with an empty
                // body.
                Result result = request(proxy, url, userAgent, formData == null ? new HashMap<String, String>() : formData);
                if (proxy.isCanceled()) {
                    return;
                }
                if (result.data != null) {
                    callback.onReceive(result.data);
                } else {
                    callback.onFailure(result.code, result.message);
                }
            }
        });
        return proxy;
    }

    private static Result request(HttpProxy proxy, String url, String userAgent, Map<String, String> form) {
        Result result = new Result();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            proxy.setConnection(conn);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            // A non-null form is what makes the request a POST; doGet passes null and gets the
            // default GET.
            if (form != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> entry : form.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // Keys and values are form-encoded in UTF-8, e.g. key "a b" and value "x&y"
                    // give a+b=x%26y; the pair order follows the map's iteration.
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            result.code = conn.getResponseCode();
            // Any status outside 200-299 is a failure carrying the server's message, e.g. 404 /
            // 100 = 4; a 204 passes and yields an empty, non-null body, which counts as success.
            if (result.code / 100 != 2) {
                result.message = conn.getResponseMessage();
                return result;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            result.data = bytes.toByteArray();
        } catch (Exception e) {
            result.code = -1;
            result.message = e.getMessage();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    private static class Result {
        byte[] data;
        int code;
        String message;
    }
}
