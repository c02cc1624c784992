package com.calbedor.main.carspeed.webview.handler;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.lib.util.UserAgentUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Settings of the web views on the car screens (H5 tabs, VR views, complaints page): pages are
 * laid out at their own width and zoomed to fit, with DOM storage and the database on. The
 * new-UA variant also appends the app's user agent to the web view's own.
 */
public class WebViewConfigHandler {

    public static void initConfigWebView(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    public static void initConfigWebViewNewUa(Context context, WebView webView) {
        initConfigWebView(context, webView);
        if (webView == null || context == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        String appUa = UserAgentUtil.getUserAgent(context);
        String ua = settings.getUserAgentString();
        if (!TextUtils.isEmpty(appUa) && (ua == null || !ua.contains(appUa.trim()))) {
            settings.setUserAgentString((ua == null ? "" : ua) + appUa);
        }
    }
}
