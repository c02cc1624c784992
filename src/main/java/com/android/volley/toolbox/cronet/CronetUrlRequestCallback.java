/*
 * Bridges a Cronet UrlRequest to OkHttp types. Cronet's callbacks stream the body into an
 * in-memory buffer, and on success a Response is built from the status, negotiated protocol,
 * headers and buffered bytes. Every terminal path (success, failure, cancel, or an outside
 * timedOut call) ends in finish. finish stores the result once, releases the latch that
 * waitForDone blocks on, and notifies the optional event listener and OkHttp callback. The first
 * outcome wins; later ones are ignored.
 */
package com.android.volley.toolbox.cronet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

/**
 * Collects a Cronet response into an OkHttp Response: synchronously (waitForDone) or through
 * the OkHttp callback of an enqueued call.
 */
public class CronetUrlRequestCallback extends UrlRequest.Callback {
    /**
     * Each read uses a 32 × 1024 = 32768-byte direct buffer. The buffer allocated in
     * onResponseStarted is reused for every later read.
     */
    private static final int BUFFER_SIZE = 32 * 1024;

    private final Request mOriginalRequest;
    private final Call mCall;
    private final EventListener mEventListener;
    private final Callback mResponseCallback;
    private final long mCallTimeoutMillis;
    /**
     * Its count drops from 1 to 0 only in finish. A zero count means the outcome is fixed.
     */
    private final CountDownLatch mDone = new CountDownLatch(1);
    private final ByteArrayOutputStream mBody = new ByteArrayOutputStream();
    private final WritableByteChannel mChannel = Channels.newChannel(mBody);
    /**
     * Written in finish before the latch is released and read by waitForDone after it.
     */
    private volatile Response mResponse;
    private volatile IOException mError;

    public CronetUrlRequestCallback(Request originalRequest, Call call, EventListener eventListener,
                                    Callback responseCallback, long callTimeoutMillis) {
        mOriginalRequest = originalRequest;
        mCall = call;
        mEventListener = eventListener;
        mResponseCallback = responseCallback;
        mCallTimeoutMillis = callTimeoutMillis;
    }

    /** Blocks until the response is complete (or the call timeout passes). */
    public Response waitForDone() throws IOException {
        try {
            if (mCallTimeoutMillis > 0) {
                // When the timeout expires, only the waiter gives up. The latch stays at 1, so a
                // later Cronet outcome still reaches finish and the callbacks.
                if (!mDone.await(mCallTimeoutMillis, TimeUnit.MILLISECONDS)) {
                    throw new CronetTimedOutException("call timed out");
                }
            } else {
                // A timeout of zero or less means waiting without limit.
                mDone.await();
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        // The error is checked first, so a normal return carries the Response built in
        // onSucceeded.
        if (mError != null) {
            throw mError;
        }
        return mResponse;
    }

    public void timedOut() {
        // Fixes the outcome as a timeout unless one is already set. Cronet's later callbacks then
        // find the latch at zero and are ignored.
        finish(null, new CronetTimedOutException("call timed out"));
    }

    @Override
    public void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
        // Every redirect is followed, so the body and status are those of the last hop, while the
        // built Response still names the original request.
        request.followRedirect();
    }

    @Override
    public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
        request.read(ByteBuffer.allocateDirect(BUFFER_SIZE));
    }

    @Override
    public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) throws Exception {
        // flip limits reading to the bytes Cronet wrote. Example: 1000 bytes received set limit
        // 1000 and position 0. clear then readies the same buffer for the next read.
        byteBuffer.flip();
        mChannel.write(byteBuffer);
        byteBuffer.clear();
        request.read(byteBuffer);
    }

    @Override
    public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
        // A null status text becomes "" because OkHttp's Response builder rejects a null message.
        Response.Builder builder = new Response.Builder()
                .request(mOriginalRequest)
                .code(info.getHttpStatusCode())
                .message(info.getHttpStatusText() == null ? "" : info.getHttpStatusText())
                .protocol(protocol(info.getNegotiatedProtocol()));
        String contentType = null;
        // All headers, repeated names included, are added. If Content-Type appears more than once,
        // the last value sets the body's media type.
        for (Map.Entry<String, String> header : info.getAllHeadersAsList()) {
            builder.addHeader(header.getKey(), header.getValue());
            if ("content-type".equalsIgnoreCase(header.getKey())) {
                contentType = header.getValue();
            }
        }
        // The buffered bytes are copied out once, at success. The media type is null when no
        // Content-Type arrived.
        builder.body(ResponseBody.create(contentType == null ? null : MediaType.parse(contentType), mBody.toByteArray()));
        finish(builder.build(), null);
    }

    @Override
    public void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
        finish(null, error);
    }

    @Override
    public void onCanceled(UrlRequest request, UrlResponseInfo info) {
        finish(null, new IOException("canceled"));
    }

    /**
     * Examples: "h3" or any string containing "quic" give QUIC, "h2" gives HTTP_2, and null,
     * "http/1.1" or anything unknown gives HTTP_1_1.
     */
    private static Protocol protocol(String negotiated) {
        if (negotiated == null) {
            return Protocol.HTTP_1_1;
        }
        if (negotiated.contains("quic") || negotiated.startsWith("h3")) {
            return Protocol.QUIC;
        }
        if (negotiated.startsWith("h2")) {
            return Protocol.HTTP_2;
        }
        return Protocol.HTTP_1_1;
    }

    private synchronized void finish(Response response, IOException error) {
        // The synchronized count check makes the first terminal event win; success, failure,
        // cancel and timedOut cannot overwrite each other.
        if (mDone.getCount() == 0) {
            return;
        }
        mResponse = response;
        mError = error;
        mDone.countDown();
        // The event listener is told before the response callback: callFailed on error, callEnd on
        // success.
        if (mEventListener != null) {
            if (error != null) {
                mEventListener.callFailed(mCall, error);
            } else {
                mEventListener.callEnd(mCall);
            }
        }
        if (mResponseCallback != null) {
            // An IOException thrown by the response callback is caught and discarded.
            try {
                if (error != null) {
                    mResponseCallback.onFailure(mCall, error);
                } else {
                    mResponseCallback.onResponse(mCall, response);
                }
            } catch (IOException ignored) {
            }
        }
    }
}
