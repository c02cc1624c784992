// Stand-in for the Tencent X5 (TBS) web view SDK, which no registry serves: only the members the
// app calls, written from its callers. It wraps the system android.webkit.WebView.
package com.tencent.smtt.sdk;

/** The web view's settings, passed to the system web view's settings. */
public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;

    public enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS
    }

    public enum TextSize {
        SMALLEST(50), SMALLER(75), NORMAL(100), LARGER(150), LARGEST(200);

        final int value;

        TextSize(int size) {
            value = size;
        }
    }

    public enum PluginState {
        ON, ON_DEMAND, OFF
    }

    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) { mSettings.setJavaScriptEnabled(flag); }
    public boolean getJavaScriptEnabled() { return mSettings.getJavaScriptEnabled(); }
    public void setDomStorageEnabled(boolean flag) { mSettings.setDomStorageEnabled(flag); }
    public void setDatabaseEnabled(boolean flag) { mSettings.setDatabaseEnabled(flag); }
    public void setAllowFileAccess(boolean allow) { mSettings.setAllowFileAccess(allow); }
    public void setUseWideViewPort(boolean use) { mSettings.setUseWideViewPort(use); }
    public void setLoadWithOverviewMode(boolean overview) { mSettings.setLoadWithOverviewMode(overview); }
    public void setSupportZoom(boolean support) { mSettings.setSupportZoom(support); }
    public void setBuiltInZoomControls(boolean enabled) { mSettings.setBuiltInZoomControls(enabled); }
    public void setDisplayZoomControls(boolean enabled) { mSettings.setDisplayZoomControls(enabled); }
    public void setCacheMode(int mode) { mSettings.setCacheMode(mode); }
    public void setTextZoom(int textZoom) { mSettings.setTextZoom(textZoom); }
    public void setDefaultTextEncodingName(String encoding) { mSettings.setDefaultTextEncodingName(encoding); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { mSettings.setJavaScriptCanOpenWindowsAutomatically(flag); }
    public void setMediaPlaybackRequiresUserGesture(boolean require) { mSettings.setMediaPlaybackRequiresUserGesture(require); }
    public void setSupportMultipleWindows(boolean support) { mSettings.setSupportMultipleWindows(support); }
    public void setGeolocationEnabled(boolean flag) { mSettings.setGeolocationEnabled(flag); }
    public void setLoadsImagesAutomatically(boolean flag) { mSettings.setLoadsImagesAutomatically(flag); }
    public void setBlockNetworkImage(boolean flag) { mSettings.setBlockNetworkImage(flag); }
    public void setMixedContentMode(int mode) { mSettings.setMixedContentMode(mode); }
    public String getUserAgentString() { return mSettings.getUserAgentString(); }
    public void setUserAgentString(String ua) { mSettings.setUserAgentString(ua); }
    public void setUserAgent(String ua) { mSettings.setUserAgentString(ua); }
    public void setSafeBrowsingEnabled(boolean enabled) { mSettings.setSafeBrowsingEnabled(enabled); }
    public void setTextSize(TextSize t) { mSettings.setTextZoom(t.value); }
    /**
     * Each setter from here through setSaveFormData has an empty body in this stub, so the option
     * is silently dropped, whereas the X5 SDK applies it to the web view's settings.
     */
    public void setLayoutAlgorithm(LayoutAlgorithm l) { }
    public void setPluginState(PluginState state) { }
    public void setAppCacheEnabled(boolean flag) { }
    public void setAppCachePath(String path) { }
    public void setAppCacheMaxSize(long size) { }
    public void setDatabasePath(String path) { }
    public void setGeolocationDatabasePath(String path) { }
    public void setSavePassword(boolean save) { }
    public void setSaveFormData(boolean save) { }
    public void setAllowFileAccessFromFileURLs(boolean flag) { mSettings.setAllowFileAccessFromFileURLs(flag); }
    public void setAllowUniversalAccessFromFileURLs(boolean flag) { mSettings.setAllowUniversalAccessFromFileURLs(flag); }
}
