/*
 * Extends the SDK WebView with a JavaScript bridge that works only through an
 * AHJsBridgeWebViewClient. Setting such a client stores it and routes its framework-ready signal
 * to onJsBridgeFrameworkReady. Binding, unbinding and invoking protocol methods are forwarded to
 * that client and do nothing until one is set, so the client must be installed first.
 */
package com.calbedor.webview.jsbridge.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class AHJsBridgeWebView extends WebView {

    private static final String TAG = "AHJsBridgeWebView";

    private AHJsBridgeWebViewClient mJsBridgeWebViewClient;

    public AHJsBridgeWebView(Context context) {
        super(context);
    }

    public AHJsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHJsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Every client is passed to the superclass, but only bridge clients are remembered. A later
     * non-bridge client leaves the stored bridge client in place.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        if(client instanceof AHJsBridgeWebViewClient) {
            mJsBridgeWebViewClient = (AHJsBridgeWebViewClient) client;
            //set JSBridge to ready for Callback
            mJsBridgeWebViewClient.setOnJsBridgeFrameworkReady(
                    new AHJsBridgeWebViewClient.OnJsBridgeFrameworkReady() {
                        @Override
                        public void onJsBridgeFrameworkReady(Object args, AHJsBridgeWebViewClient.Callback callback) {
                            // Forwards to this view's own method, so subclasses can react by
                            // overriding onJsBridgeFrameworkReady, which is empty here.
                            AHJsBridgeWebView.this.onJsBridgeFrameworkReady(args, callback);
                        }
                    }
            );
        }
    }

    public void bindProtocolMethod(String protocolMethod, AHJsBridgeWebViewClient.Method method) {
        // Ignored when no bridge client has been set.
        if(mJsBridgeWebViewClient != null) {
            mJsBridgeWebViewClient.bindMethod(protocolMethod, method);
        }
    }

    public void unBindProtocolMethod(String protocolMethod) {
        if(mJsBridgeWebViewClient != null) {
            mJsBridgeWebViewClient.unbindMethod(protocolMethod);
        }
    }

    /**
     * Call Js method from Native
     * @param protocolMethod Js method
     * @param param params for Js method
     * @param callback Js method complete callback
     */
    public void invokeMethod(String protocolMethod, JSONObject param, AHJsBridgeWebViewClient.Callback callback) {
        // When no bridge client is set, the call is dropped and the callback is never invoked.
        if(mJsBridgeWebViewClient != null) {
            mJsBridgeWebViewClient.invokeMethod(protocolMethod, param, callback);
        }
    }

    /**
     * JSBridge Framework load complete callback
     * @param data parameters from html page
     * @param callback Native callback
     */
    public void onJsBridgeFrameworkReady(Object data, AHJsBridgeWebViewClient.Callback callback) {

    }

}
