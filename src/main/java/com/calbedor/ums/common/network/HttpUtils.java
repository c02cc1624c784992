/*
 * Runs blocking HTTP calls through one shared OkHttp client and wraps each answer in a Result
 * holding the status and the body text. postForm, postJson and get only build the request, and
 * call runs it on the caller's thread. An I/O failure becomes status 0 with a null body instead of
 * an exception. is2String reads a stream fully into a UTF-8 string and always closes it.
 */
package com.calbedor.ums.common.network;

import com.calbedor.ums.common.CloseUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The SDK's HTTP calls (form POST, JSON POST, GET) and stream reading. */
public class HttpUtils {
    /**
     * One client shared by all calls, so connections are pooled; a connect taking more than 10 s
     * or a read gap over 15 s counts as a failure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Status (0 when the call failed) and body. */
    public static class Result {
        /**
         * 0 means no HTTP answer at all, and in that case body is null.
         */
        public final int status;
        public final String body;

        Result(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public boolean ok() {
            // Only 2xx counts as success, e.g. 204 passes while 304 and 0 fail.
            return status >= 200 && status < 300;
        }
    }

    public static Result postForm(String url, Map<String, String> params) {
        FormBody.Builder fb = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null key or a null value are skipped instead of being sent.
                if (e.getKey() != null && e.getValue() != null) fb.add(e.getKey(), e.getValue());
            }
        }
        return call(new Request.Builder().url(url).post(fb.build()).build());
    }

    public static Result postJson(String url, String json) {
        return call(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build());
    }

    public static Result get(String url) {
        return call(new Request.Builder().url(url).get().build());
    }

    private static Result call(Request request) {
        // try-with-resources closes the response and frees its connection, even when reading the
        // body throws.
        try (Response response = CLIENT.newCall(request).execute()) {
            // The body can be read only once, so it is turned into a String here; a response with
            // no body gives "".
            return new Result(response.code(), response.body() == null ? "" : response.body().string());
        } catch (IOException | IllegalArgumentException e) {
            // Callers must check ok() or body != null before using the body.
            return new Result(0, null);
        }
    }

    /**
     * Blocks until the stream ends; decodes the bytes as UTF-8 and closes the input stream even
     * when a read fails.
     */
    public static String is2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            CloseUtils.closeIO(in);
        }
    }
}
