/*
 * Callback the host app implements to receive the network library's reports. Error reports carry
 * the request and response details, and performance reports carry a timing.
 */
package com.calbedor.net.tools;

import java.util.Map;

/** Receives the network library's error logs (anti-hijack, timeouts) for upload. */
public interface LogReportCallback {
    /**
     * Delivers one error with its request and response details, an error type and subtype, a
     * message and extra info.
     */
    void reportErrorLog(String reservedUrl, String requestUrl, Map<String, String> requestHeaders, int responseCode,
                        Map<String, String> responseHeaders, String responseBody, int errorType, int errorSubType,
                        String errorMessage, String extInfo);

    /**
     * Delivers a timing in time for one request, identified by reqId.
     */
    void reportPerformanceLog(String reqId, String requestUrl, long time, int responseCode, String data);
}
