/*
 * Progress flows through a request tag. downloadFile tags the request with the listener, the
 * network interceptor reads that tag and wraps the response body in ProgressResponseBody, and the
 * counting source inside reports each read as the caller's Callback consumes the body.
 * sDownloading maps each url to its call: a failure removes the entry on its own, while a response
 * leaves it in place. One OkHttpClient is built lazily and shared by all downloads.
 */
package com.calbedor.lib.download;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * File downloads over OkHttp. The caller's Callback reads the body (and writes the file); while it
 * reads, the ProgressListener hears the bytes read so far, the total, and when the body is done.
 * A url being downloaded is remembered until downloadFinish or cancelDownload.
 */
public class DownLoadUtils {

    /**
     * A concurrent map, because OkHttp's failure callback removes entries on its own thread while
     * other threads may query or cancel.
     */
    private static final Map<String, Call> sDownloading = new ConcurrentHashMap<>();
    private static OkHttpClient sClient;

    /**
     * Synchronized so that two first calls cannot build two clients.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(chain -> {
                        Response original = chain.proceed(chain.request());
                        ProgressListener listener = chain.request().tag(ProgressListener.class);
                        // Requests without a listener, and responses without a body, pass through
                        // unwrapped.
                        if (listener == null || original.body() == null) {
                            return original;
                        }
                        return original.newBuilder().body(new ProgressResponseBody(original.body(), listener)).build();
                    })
                    .build();
        }
        return sClient;
    }

    public static void downloadFile(String url, ProgressListener progressListener, Callback callback) {
        Request request = new Request.Builder().url(url).tag(ProgressListener.class, progressListener).build();
        Call call = client().newCall(request);
        // A second download of the same url replaces the stored call, so cancelDownload then
        // cancels only the newer one.
        sDownloading.put(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sDownloading.remove(url);
                if (callback != null) {
                    callback.onFailure(c, e);
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // On a response the entry stays in the map, so getDownloadUrl keeps answering true
                // until downloadFinish or cancelDownload is called.
                if (callback != null) {
                    callback.onResponse(c, response);
                }
            }
        });
    }

    /** Whether this url is being downloaded now. */
    public static boolean getDownloadUrl(String url) {
        return url != null && sDownloading.containsKey(url);
    }

    public static void cancelDownload(String url) {
        if (url == null) {
            return;
        }
        Call call = sDownloading.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    public static void downloadFinish(String url) {
        if (url != null) {
            sDownloading.remove(url);
        }
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Nullable
        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is wrapped once and cached, so repeated source() calls share one byte
            // count.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // At the end of the stream, read returns -1, which adds nothing to the total
                    // but is reported as done. For example, reads of 8192 bytes, then 1808 bytes,
                    // then -1 report 8192, 10000, and then 10000 with done set.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // contentLength is -1 when the length is unknown, so the listener can receive
                    // a total of -1.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
