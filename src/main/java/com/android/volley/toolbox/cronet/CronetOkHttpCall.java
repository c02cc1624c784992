/*
 * Implements OkHttp's Call on top of Cronet. execute blocks until the callback object returns a
 * Response, while enqueue starts the request and leaves delivery to the OkHttp Callback passed to
 * it. Both paths build the Cronet request through the engine wrapper, optionally pin the host to
 * an IP taken from the extra map, and then start it. During execute, an okio AsyncTimeout set to
 * the client's call timeout marks the callback as timed out and cancels the request.
 */
package com.android.volley.toolbox.cronet;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.AsyncTimeout;
import okio.Timeout;

import org.chromium.net.UrlRequest;

/**
 * listener超时和请求超时（eventListener）
 */
public final class CronetOkHttpCall implements Call{
    private UrlRequest mRequest;
    private  AHCronetEngine engine;
    /**
     * Key in the extra map whose value is an IP the request's host should resolve to.
     */
    public static final  String HTTP_IP_KEY="http_ip_key";
    private final OkHttpClient client;
    private final EventListener eventListener;
    /**
     * Set once by execute or enqueue; a second start throws, so use clone for another attempt.
     */
    private boolean executed;
    private boolean canceled;
    CronetUrlRequestCallback callback;
    Map<String,String> extendMap;
    public CronetOkHttpCall(OkHttpClient client,AHCronetEngine engine, Request originalRequest,Map<String,String> map){
        this.client = client;
        this.engine=engine;
        this.originalRequest=originalRequest;
        eventListener = client.eventListenerFactory().create(this);
        // A zero client call timeout means none, and AsyncTimeout also treats zero as no deadline.
        timeout.timeout(client.callTimeoutMillis(),TimeUnit.MILLISECONDS);
        extendMap=map;
    }

    private Request originalRequest;
    @Override
    public Request request() {
        return originalRequest;
    }

    @Override
    public Response execute() throws IOException {
        synchronized (this) {
            if(executed) throw new IllegalStateException("Already Executed");
            executed = true;
        }

        // Only this blocking path arms the timeout. exit in finally disarms it whether waitForDone
        // returns or throws.
        timeout.enter();
        try {
        eventListener.callStart(this);
        callback= new CronetUrlRequestCallback(originalRequest,this,eventListener, null,
                client.callTimeoutMillis());
        mRequest = engine.buildRequest(originalRequest, callback);
        // Runs before start. It changes rules on the shared engine, so it also affects other
        // requests to the same host.
        setHttpDNSIP();
        mRequest.start();
        return callback.waitForDone();
        } finally {
            timeout.exit();
        }
    }
    private void setHttpDNSIP(){
        // Does nothing without a map or with an empty IP; the host is taken from the request URL.
        if(extendMap!=null&&!TextUtils.isEmpty(extendMap.get(CronetOkHttpCall.HTTP_IP_KEY))){
            String ip=extendMap.get(CronetOkHttpCall.HTTP_IP_KEY);
            String host= Uri.parse(originalRequest.url().toString()).getHost();
            engine.setHttpDNSIp(host,ip);
        }
    }
    @Override
    public void enqueue(Callback responseCallback) {
        synchronized (this) {
            if(executed){
                throw new IllegalStateException("Already Executed");
            }
            else executed = true;

        }
        this.eventListener.callStart(this);
        try{
            // The client timeout is passed to the callback here, but the AsyncTimeout is not
            // entered on this path.
            CronetUrlRequestCallback cronetUrlRequestCallback = new CronetUrlRequestCallback(originalRequest,this,this.eventListener, responseCallback,client.callTimeoutMillis());
            mRequest = engine.buildRequest(originalRequest, cronetUrlRequestCallback);
            setHttpDNSIP();
            mRequest.start();
        } catch(IOException e){
            responseCallback.onFailure(this,e);
        }
    }
    @Override
    public void cancel() {
        // Only a started, unfinished request is cancelled. Before start or after completion this
        // does nothing, and isCanceled stays false.
        if(mRequest!=null&&!mRequest.isDone()){
            canceled = true;
            timeout.exit();
            mRequest.cancel();
        }
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public boolean isCanceled() {
        return  canceled;
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public Call clone() {
        // The copy shares the client, engine, request and extra map but starts unexecuted.
        return new CronetOkHttpCall(this.client,this.engine,this.originalRequest,extendMap);
    }

    /**
     * Fires on okio's watchdog thread when the deadline passes during execute. The callback is
     * marked timed out before cancel stops the request.
     */
    private AsyncTimeout timeout=new AsyncTimeout(){
        @Override
        protected void timedOut() {
            if(callback != null){
                callback.timedOut();
            }
            cancel();
        }
    };
}
