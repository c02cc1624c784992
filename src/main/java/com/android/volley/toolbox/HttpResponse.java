/*
 * Carries one call's status, headers, body and APMRecord from an HttpStack to BasicNetwork. The
 * map and array are stored as given, so anyone holding those references sees later changes.
 */
package com.android.volley.toolbox;

import java.util.Map;

/** Status, headers, body and timing record of one HTTP call made by an HttpStack. */
public class HttpResponse {
    private final int mStatusCode;
    private final Map<String, String> mHeaders;
    private final byte[] mContent;
    private final APMRecord mApmRecord;

    public HttpResponse(int statusCode, Map<String, String> headers, byte[] content, APMRecord apmRecord) {
        mStatusCode = statusCode;
        mHeaders = headers;
        mContent = content;
        mApmRecord = apmRecord;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public byte[] getContent() {
        return mContent;
    }

    public APMRecord getApmRecord() {
        return mApmRecord;
    }
}
