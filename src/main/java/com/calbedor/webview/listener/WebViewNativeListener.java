package com.calbedor.webview.listener;

import java.util.Map;

/** Told the page asks for a native page (with the link's parameters). */
public interface WebViewNativeListener {
    void nativeOperal(Map<String, String> params);
}
