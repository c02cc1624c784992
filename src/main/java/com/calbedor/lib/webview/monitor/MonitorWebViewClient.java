/*
 * Reports WebView page-load events and load errors to LogUploadIntentService as JSON entries. Each
 * callback builds a fresh JSONObject, fills it through the setRequestUrlInfo and setErrorInfo
 * helpers, and ends in one of the two sendLog2Service overloads. Navigation events go through the
 * two-argument overload as non-exception logs. Error callbacks call the three-argument overload
 * with the exception flag set. Before any upload, isIgnoreErrorTypes drops entries whose errCode
 * is listed in ERROR_IGNORE_CODE, and the class keeps no state between callbacks.
 */
package com.calbedor.lib.webview.monitor;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.calbedor.lib.service.LogUploadIntentService;
import com.calbedor.lib.util.ABUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MonitorWebViewClient extends WebViewClient {

    private static final String TAG = "MonitorWebViewClient";

    private final String TAG_REQUEST_URL = "requestUrl";
    private final String TAG_METHOD = "method";
    /**
     * 需要忽略的错误类型，不需要上报
     */
    private final int[] ERROR_IGNORE_CODE = new int[]{-1};

    /**
     * Logs first, then returns the superclass decision unchanged, so logging never alters which
     * URLs the WebView loads itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        JSONObject json = new JSONObject();
        json.put(TAG_REQUEST_URL, request.getUrl().toString());
        json.put(TAG_METHOD, "shouldOverrideUrlLoading");
        sendLog2Service(json, "shouldOverrideUrlLoading");
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap favicon) {
        super.onPageStarted(webview, url, favicon);
        JSONObject json = new JSONObject();
        json.put(TAG_REQUEST_URL, url);
        json.put(TAG_METHOD, "onPageStarted");
        sendLog2Service(json, "onPageStarted");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        JSONObject json = new JSONObject();
        json.put(TAG_REQUEST_URL, url);
        json.put(TAG_METHOD, "onPageFinished");
        sendLog2Service(json, "onPageFinished");
    }

    /**
     * The method field written here is onReceivedError, the same value the network-error callback
     * uses, so HTTP errors are told apart by the mStatusCode key. When errorResponse is null, the
     * message stays the fallback text and no error code is recorded.
     */
    @Override
    public void onReceivedHttpError(WebView webview, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(webview, request, errorResponse);
        JSONObject json = new JSONObject();
        String message = "onReceivedError";
        json.put(TAG_METHOD, "onReceivedError");
        setRequestUrlInfo(json, webview, request);
        if (errorResponse != null) {
            setErrorInfo(json, errorResponse);
            setAbTestLoadingStatus(json);
            // The reason phrase replaces the fallback message, so the uploaded message is the
            // server's status text, for example Not Found.
            message = errorResponse.getReasonPhrase();
            json.put("mStatusCode", errorResponse.getStatusCode());
        }
        sendLog2Service(json, message, true);
    }

    @Override
    public void onReceivedError(WebView webview, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webview, request, error);
        JSONObject json = new JSONObject();
        String message = "onReceivedError";
        json.put(TAG_METHOD, "onReceivedError");
        setRequestUrlInfo(json, webview, request);
        if (error != null) {
            setErrorInfo(json, error);
            setAbTestLoadingStatus(json);
            // Network errors use their description text as the message; without an error object
            // the entry holds only the URLs and the method name.
            message = error.getDescription().toString();
        }
        sendLog2Service(json, message, true);
    }

    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(webview, handler, error);
        JSONObject json = new JSONObject();
        String message = "onReceivedSslError";
        json.put(TAG_METHOD, "onReceivedSslError");
        // No WebResourceRequest is passed here, so the page URL is read from the WebView and
        // requestUrl comes from the SSL error itself.
        json.put("webviewUrl", webview.getUrl());
        if (error != null) {
            json.put(TAG_REQUEST_URL, error.getUrl());
            // The SSL primary error is stored as errCode, so it is checked against
            // ERROR_IGNORE_CODE before upload like any other error code.
            setErrorInfoData(json, error.getPrimaryError(), error.toString());
            if (error.getCertificate() != null) {
                // The message is the certificate's string form when a certificate is present,
                // otherwise the method name.
                message = error.getCertificate().toString();
            }
        }
        sendLog2Service(json, message, true);
    }

    /**
     * Records both the URL the WebView is showing and the URL of the failing request, which can
     * differ when a subresource fails.
     */
    private void setRequestUrlInfo(JSONObject json, WebView webview, WebResourceRequest request) {
        String webviewUrl = webview.getUrl();
        String requestUrl = request.getUrl().toString();
        json.put("webviewUrl", webviewUrl);
        json.put(TAG_REQUEST_URL, requestUrl);
    }

    private void setErrorInfo(JSONObject json, WebResourceResponse errorResponse) {
        setErrorInfoData(json, errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
    }

    private void setErrorInfo(JSONObject json, WebResourceError errorResponse) {
        setErrorInfoData(json, errorResponse.getErrorCode(), errorResponse.getDescription().toString());
    }

    /**
     * Shared sink for HTTP, network and SSL errors; isIgnoreErrorTypes reads back the errCode key
     * written here.
     */
    private void setErrorInfoData(JSONObject json, int errorCode, String description) {
        json.put("errCode", errorCode);
        json.put("description", description);

    }

    /**
     * Only non-error events get the TAG field, and they are always sent with the exception flag
     * off.
     */
    private void sendLog2Service(JSONObject json, String errorMessage) {
        json.put("TAG", TAG);
        sendLog2Service(json, errorMessage, false);
    }

    /**
     * Every upload passes through the ignore check here, so a listed error code suppresses the
     * entry whichever callback produced it.
     */
    private void sendLog2Service(JSONObject json, String errorMessage, boolean isExceptionLog) {
        if (!isIgnoreErrorTypes(json)) {
            LogUploadIntentService.sendLog2Service(json, errorMessage, isExceptionLog);
        }
    }

    private void setAbTestLoadingStatus(JSONObject json) {
        // Adds the current AB-test switch value to each error entry that has an error object.
        json.put("h5ShowErrorLoadingStatus", ABUtils.INSTANCE.isEnableH5GameErrorShowLoading());
    }


    /**
     * fastjson's getIntValue yields 0 when errCode is absent, so entries with no error code, such
     * as page start and finish, read as 0 and pass this check.
     */
    private boolean isIgnoreErrorTypes(JSONObject json) {
        if (json != null) {
            int errorCode = json.getIntValue("errCode");
            for (int ingoreType : ERROR_IGNORE_CODE) {
                if (ingoreType == errorCode) {
                    return true;
                }
            }
        }
        return false;
    }

}
