package com.android.volley.toolbox;

import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import com.calbedor.net.antihijack.engine.AntiHijackEngine;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * Network over an HttpStack. Before each call the anti-hijack engine may rewrite the request (its
 * strategy); after each call it judges the response and may ask for a retry with another strategy.
 */
public class BasicNetwork implements Network {

    private static final int MAX_ENGINE_RETRIES = 5;

    private final HttpStack mHttpStack;

    public BasicNetwork(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        AntiHijackEngine engine = AntiHijackEngine.current();
        request.setRequestStartTime(System.currentTimeMillis());
        engine.handleNetRequestStart(request);
        int attempts = 0;
        while (true) {
            long start = SystemClock.elapsedRealtime();
            HttpResponse httpResponse = null;
            Exception failure = null;
            try {
                httpResponse = mHttpStack.performRequest(request, null);
            } catch (AuthFailureError e) {
                failure = e;
            } catch (IOException e) {
                failure = e;
            } catch (RuntimeException e) {
                failure = e;
            }
            int status = httpResponse == null ? 0 : httpResponse.getStatusCode();
            Map<String, String> headers = httpResponse == null ? null : httpResponse.getHeaders();
            byte[] data = httpResponse == null ? null : httpResponse.getContent();
            APMRecord apm = httpResponse == null ? new APMRecord() : httpResponse.getApmRecord();
            request.setApmRecord(apm);
            AntiHijackEngine.Action action = engine.handleNetResponse(request, status, headers, data, failure, apm);
            if (action == AntiHijackEngine.Action.RETRY && attempts++ < MAX_ENGINE_RETRIES && !request.isCanceled()) {
                request.addMarker("anti-hijack-retry");
                engine.handleNetRequestRetry(request);
                continue;
            }
            long elapsed = SystemClock.elapsedRealtime() - start;
            if (failure != null) {
                throw toVolleyError(failure);
            }
            NetworkResponse networkResponse = new NetworkResponse(status, data, headers, status == 304, elapsed);
            if (status < 200 || status > 299) {
                if (status == 304) {
                    return networkResponse;
                }
                throw new ServerError(networkResponse);
            }
            return networkResponse;
        }
    }

    private static VolleyError toVolleyError(Exception e) {
        if (e instanceof VolleyError) {
            return (VolleyError) e;
        }
        if (e instanceof SocketTimeoutException) {
            return new TimeoutError(e);
        }
        if (e instanceof UnknownHostException) {
            return new NoConnectionError(e);
        }
        if (e instanceof MalformedURLException) {
            throw new RuntimeException("Bad URL", e);
        }
        if (e instanceof IOException) {
            return new NetworkError(e);
        }
        return new VolleyError(e);
    }
}
