package com.calbedor.webview.listener;

import org.json.JSONObject;

/** Receives the messages the page sends through the JavaScript object. */
public interface WebViewJSListener {
    void jsListener(JSONObject message);
}
