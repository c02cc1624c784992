/*
 * Runs one request through the network stage on the calling thread. It records markers and
 * lifecycle hooks, drops a request that is already cancelled, tags the thread's traffic and calls
 * the supplied Network. It then skips a 304 when a response was already delivered, and otherwise
 * parses the body and posts it through the supplied ResponseDelivery. A VolleyError is first
 * turned into an EErrorType, a status code and a message for the request's onFailure, then parsed
 * and posted as an error. An IllegalArgumentException only reaches onFailure, and any other
 * Throwable is also wrapped and posted.
 */
package com.android.volley;

import android.net.TrafficStats;
import android.os.Build;

import com.android.volley.toolbox.HttpHeaderParser;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.error.EErrorType;

import java.io.UnsupportedEncodingException;
import java.util.Map;

class NetworkDispatcherRunnable {

    private static final String TAG = "NetworkDispatcher";

    protected void networkRequest(Request<?> request, Network mNetwork, ResponseDelivery mDelivery) {
        try {
            request.addMarker("network-queue-take");
            // onProcessStart and onNetStart run before the cancel check, so a cancelled request
            // gets both and then onCancel, but never onNetFinish or onProcessEnd.
            request.onProcessStart();

            request.onNetStart();

            // If the request was cancelled already, do not perform the
            // network request.
            if (request.isCanceled()) {
                request.onCancel();
                request.finish("network-discard-cancelled");
                return;
            }

            // The tag is set on the current thread before the request runs, so traffic that
            // performRequest makes on this thread is counted under the request's tag.
            addTrafficStatsTag(request);

            // Perform the network request.
            NetworkResponse networkResponse = mNetwork.performRequest(request);

            // Reached only when performRequest returns normally; if it throws, the catch blocks
            // run without onNetFinish.
            request.onNetFinish();

            request.addMarker("network-http-complete");

            // If the server returned 304 AND we delivered a response already,
            // we're done -- don't deliver a second identical response.
            if (networkResponse.notModified
                    && request.hasHadResponseDelivered()) {
                // On this path nothing is posted and onProcessEnd is not called; the request only
                // finishes with this marker.
                request.finish("not-modified");
                return;
            }

            // Parse the response.
            Response<?> response = request.parseNetworkResponse(
                    networkResponse);
            request.addMarker("network-parse-complete");

            // Post the response back.
            request.markDelivered();

            mDelivery.postResponse(request, response, networkResponse.headers);
            request.onProcessEnd();
        } catch (VolleyError volleyError) {
            // The first matching instanceof wins, so a narrower error type has to stay above any
            // of its supertypes in this chain.
            if (volleyError instanceof TimeoutError) {
                LogUtil.i(TAG, "timeout error response null:" + (volleyError.getResonse() == null) + " request:" + request.getUrl());
                request.onFailure(EErrorType.NET_NATIVE_TIMEOUT_ERROR, 0, "请求超时!");
            } else if (volleyError instanceof NoConnectionError) {
                LogUtil.i(TAG, "no connection error response null:" + (volleyError.getResonse() == null) + " request:" + request.getUrl());
                request.onFailure(EErrorType.NET_NATIVE_NETWORK_ERROR, 0, "无网络连接!");
            } else if (volleyError instanceof NetworkError) {
                LogUtil.i(TAG, "network error response null:" + (volleyError.getResonse() == null) + " request:" + request.getUrl());
                NetworkResponse networkResponse = volleyError.getResonse();
                if (networkResponse != null) {
                    int statusCode = networkResponse.statusCode;
                    // When a response exists, its HTTP status is forwarded, for example 502;
                    // without one the code passes 0.
                    request.onFailure(EErrorType.NET_NATIVE_NETWORK_ERROR, statusCode, "网络错误!");
                } else {
                    request.onFailure(EErrorType.NET_NATIVE_NETWORK_ERROR, 0, "网络错误!");
                }
            } else if (volleyError instanceof ServerError) {
                NetworkResponse response = volleyError.getResonse();
                if (response != null) {
                    LogUtil.i(TAG, "server error response code:" + response.statusCode + " response headers:" + response.headers + " request:" + request.getUrl());
                } else {
                    LogUtil.i(TAG, "server error response null request:" + request.getUrl());
                }
                NetworkResponse networkResponse = volleyError.getResonse();
                if (networkResponse != null) {
                    byte[] data = networkResponse.data;
                    if (data != null) {
                        Map<String, String> headers = networkResponse.headers;
                        String result;
                        try {
                            // The body is decoded with the charset named in the headers, so
                            // Content-Type: text/plain; charset=GBK decodes as GBK. A charset the
                            // runtime does not support falls to the platform default charset
                            // below.
                            result = new String(data, HttpHeaderParser.parseCharset(headers));
                        } catch (UnsupportedEncodingException e) {
                            result = new String(data);
                        }
                        request.onFailure(EErrorType.NET_SERVER_ERROR, networkResponse.statusCode, result);
                    } else {
                        // A server response with no body still reports its status code, with an
                        // empty message.
                        request.onFailure(EErrorType.NET_SERVER_ERROR, networkResponse.statusCode, "");
                    }
                } else {
                    // A ServerError that carries no response is reported as an unknown error
                    // rather than a server error.
                    request.onFailure(EErrorType.NET_UNKNOWN_ERROR, 0, "未知错误!");
                }
            } else {
                request.onFailure(EErrorType.NET_UNKNOWN_ERROR, 0, "未知错误!");
            }
            // Runs after every VolleyError branch, so the request gets both its onFailure call
            // and, through mDelivery, the error returned by parseNetworkError.
            parseAndDeliverNetworkError(request, volleyError, mDelivery);
        } catch (IllegalArgumentException e) {
            LogUtil.w(TAG, "request:" + request.getUrl(), e);
            e.printStackTrace();
            // Only onFailure runs here, with the exception's own message, which can be null.
            // Nothing is posted through mDelivery.
            request.onFailure(EErrorType.NET_NATIVE_NETWORK_ERROR, 0, e.getMessage());
        } catch (Throwable e) {
            LogUtil.w(TAG, "request:" + request.getUrl(), e);
            request.onFailure(EErrorType.NET_UNKNOWN_ERROR, 0, "未知错误!");
            VolleyLog.e(e, "Unhandled exception %s", e.toString());
            VolleyError volleyError = new VolleyError(e);
            mDelivery.postError(request, volleyError);
        }
    }

    private void parseAndDeliverNetworkError(Request<?> request, VolleyError error, ResponseDelivery mDelivery) {
        // parseNetworkError may return a different error than the one it was given, and the
        // returned error is what gets posted.
        error = request.parseNetworkError(error);
        mDelivery.postError(request, error);
    }

    private void addTrafficStatsTag(Request<?> request) {
        // Tag the request (if API >= 14)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TrafficStats.setThreadStatsTag(request.getTrafficStatsTag());
        }
    }
}
