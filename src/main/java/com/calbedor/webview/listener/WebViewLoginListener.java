package com.calbedor.webview.listener;

import java.util.Map;

/** Told the page asks the user to log in (with the link's parameters). */
public interface WebViewLoginListener {
    void loginOperal(Map<String, String> params);
}
