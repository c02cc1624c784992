package com.calbedor.webview.listener;

import com.calbedor.webview.view.AHWebViewClient;

import java.util.Map;

/** Told the page starts a payment of the given kind (with the link's parameters). */
public interface WebViewPayListener {
    void payListener(Map<String, String> params, AHWebViewClient.PAY_TYPE type);
}
