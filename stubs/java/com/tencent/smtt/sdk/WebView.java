// Stand-in for the Tencent X5 (TBS) web view SDK, which no registry serves: only the members the
// app calls, written from its callers. It wraps the system android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import java.util.Map;

/**
 * The X5 web view: a frame holding a system WebView, with the X5 client types adapted onto the
 * system ones.
 */
public class WebView extends FrameLayout {
    /** What is under a long-press (type and extra, e.g. an image url). */
    public static class HitTestResult {
        public static final int UNKNOWN_TYPE = 0;
        public static final int ANCHOR_TYPE = 1;
        public static final int PHONE_TYPE = 2;
        public static final int GEO_TYPE = 3;
        public static final int EMAIL_TYPE = 4;
        public static final int IMAGE_TYPE = 5;
        public static final int IMAGE_ANCHOR_TYPE = 6;
        public static final int SRC_ANCHOR_TYPE = 7;
        public static final int SRC_IMAGE_ANCHOR_TYPE = 8;
        public static final int EDIT_TEXT_TYPE = 9;

        private final int mType;
        private final String mExtra;

        HitTestResult(int type, String extra) {
            mType = type;
            mExtra = extra;
        }

        public int getType() {
            return mType;
        }

        public String getExtra() {
            return mExtra;
        }
    }

    private final android.webkit.WebView mSystemWebView;
    private WebViewClient mClient = new WebViewClient();
    private WebChromeClient mChromeClient = new WebChromeClient();
    private WebSettings mSettings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSystemWebView = new android.webkit.WebView(context);
        addView(mSystemWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSystemWebView.setWebViewClient(new ClientAdapter());
        mSystemWebView.setWebChromeClient(new ChromeAdapter());
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult r = mSystemWebView.getHitTestResult();
        return r == null ? null : new HitTestResult(r.getType(), r.getExtra());
    }

    /** Null: there is no X5 core, so no X5 extension. */
    public com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public android.webkit.WebView getSystemWebView() {
        return mSystemWebView;
    }

    public WebSettings getSettings() {
        if (mSettings == null) {
            mSettings = new WebSettings(mSystemWebView.getSettings());
        }
        return mSettings;
    }

    public void setWebViewClient(WebViewClient client) {
        mClient = client == null ? new WebViewClient() : client;
    }

    public WebViewClient getWebViewClient() {
        return mClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        mChromeClient = client == null ? new WebChromeClient() : client;
    }

    public WebChromeClient getWebChromeClient() {
        return mChromeClient;
    }

    public void loadUrl(String url) {
        mSystemWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        mSystemWebView.loadUrl(url, headers);
    }

    public void loadData(String data, String mimeType, String encoding) {
        mSystemWebView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mSystemWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
        mSystemWebView.evaluateJavascript(script, callback);
    }

    public String getUrl() {
        return mSystemWebView.getUrl();
    }

    public String getOriginalUrl() {
        return mSystemWebView.getOriginalUrl();
    }

    public String getTitle() {
        return mSystemWebView.getTitle();
    }

    public void reload() {
        mSystemWebView.reload();
    }

    public void stopLoading() {
        mSystemWebView.stopLoading();
    }

    public boolean canGoBack() {
        return mSystemWebView.canGoBack();
    }

    public void goBack() {
        mSystemWebView.goBack();
    }

    public boolean canGoForward() {
        return mSystemWebView.canGoForward();
    }

    public void goForward() {
        mSystemWebView.goForward();
    }

    public void goBackOrForward(int steps) {
        mSystemWebView.goBackOrForward(steps);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        mSystemWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        mSystemWebView.removeJavascriptInterface(name);
    }

    public void clearHistory() {
        mSystemWebView.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        mSystemWebView.clearCache(includeDiskFiles);
    }

    public void onResume() {
        mSystemWebView.onResume();
    }

    public void onPause() {
        mSystemWebView.onPause();
    }

    public void destroy() {
        mSystemWebView.destroy();
    }

    public int getContentHeight() {
        return mSystemWebView.getContentHeight();
    }

    /**
     * This stub always returns 1, whereas the X5 SDK returns the view's current zoom scale.
     */
    public float getScale() {
        return 1f;
    }

    public View getView() {
        return mSystemWebView;
    }

    /** Passes the system web view's callbacks to the X5 client. */
    private class ClientAdapter extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return mClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
            // Only the URL string reaches the client, through its String overload, so a client
            // that overrides the request overload of shouldOverrideUrlLoading is never called
            // here, unlike the X5 SDK, which calls that overload.
            return mClient.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            mClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            mClient.onPageFinished(WebView.this, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            mClient.onLoadResource(WebView.this, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
            com.tencent.smtt.export.external.interfaces.WebResourceResponse r =
                    mClient.shouldInterceptRequest(WebView.this, url);
            // Only this String overload is overridden, so the client's request overload of
            // shouldInterceptRequest is never called in this stub, unlike the X5 SDK. Only the
            // MIME type, encoding and data are copied across, so the status code and reason phrase
            // the client set are dropped.
            return r == null ? null : new WebResourceResponse(r.getMimeType(), r.getEncoding(), r.getData());
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            // Only this deprecated error callback is forwarded, so the client's request-based
            // onReceivedError and its onReceivedHttpError never run in this stub, whereas the X5
            // SDK reports those too.
            mClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
                                       final SslError error) {
            mClient.onReceivedSslError(WebView.this, new SslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, new com.tencent.smtt.export.external.interfaces.SslError() {
                @Override
                public int getPrimaryError() {
                    return error.getPrimaryError();
                }

                @Override
                public String getUrl() {
                    return error.getUrl();
                }

                @Override
                public android.net.http.SslCertificate getCertificate() {
                    return error.getCertificate();
                }
            });
        }
    }

    /** Passes the system chrome callbacks to the X5 chrome client. */
    private class ChromeAdapter extends android.webkit.WebChromeClient {
        /**
         * This adapter forwards neither onGeolocationPermissionsShowPrompt nor the orientation
         * overload of onShowCustomView, so a chrome client's versions of them never run in this
         * stub, unlike the X5 SDK.
         */
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            mChromeClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            mChromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, final JsResult result) {
            return mChromeClient.onJsAlert(WebView.this, url, message, wrap(result));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView view, String url, String message, final JsResult result) {
            return mChromeClient.onJsConfirm(WebView.this, url, message, wrap(result));
        }

        @Override
        public boolean onConsoleMessage(final ConsoleMessage m) {
            return mChromeClient.onConsoleMessage(new com.tencent.smtt.export.external.interfaces.ConsoleMessage() {
                @Override
                public String message() {
                    return m.message();
                }

                @Override
                public String sourceId() {
                    return m.sourceId();
                }

                @Override
                public int lineNumber() {
                    return m.lineNumber();
                }
            });
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            mChromeClient.onShowCustomView(view, new IX5WebChromeClient.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    callback.onCustomViewHidden();
                }
            });
        }

        @Override
        public void onHideCustomView() {
            mChromeClient.onHideCustomView();
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return mChromeClient.getDefaultVideoPoster();
        }

        private com.tencent.smtt.export.external.interfaces.JsResult wrap(final JsResult result) {
            return new com.tencent.smtt.export.external.interfaces.JsResult() {
                @Override
                public void confirm() {
                    result.confirm();
                }

                @Override
                public void cancel() {
                    result.cancel();
                }
            };
        }
    }
}
