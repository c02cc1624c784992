package com.calbedor.webview.listener;

/** Told a link the page wants opened in the app's inside browser. */
public interface WebViewInsidebrowserListener {
    void transOperal(String url);
}
