// Stand-in for the Tencent X5 (TBS) web view SDK, which no registry serves: only the members the
// app calls, written from its callers. It wraps the system android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/** A response the app supplies for an intercepted request. */
public class WebResourceResponse {
    private String mMimeType;
    private String mEncoding;
    private InputStream mData;
    private int mStatusCode = 200;
    private String mReasonPhrase;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        mMimeType = mimeType;
        mEncoding = encoding;
        mData = data;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public String getEncoding() {
        return mEncoding;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    /** The status text (e.g. "Not Found"); null when the response has none. */
    public String getReasonPhrase() {
        return mReasonPhrase;
    }

    public InputStream getData() {
        return mData;
    }
}
