/*
 * Defines the two holders a global request monitor receives and the two hooks that take them.
 * ReqInfo carries what is known when a request starts, and ResInfo what is known when it ends or
 * fails. Both have a requestUUID field, which lets a subclass match each onRes call to its onReq.
 * The fields are plain mutable values with no checks, and anything never set stays null or 0.
 */
package com.calbedor.net;

/**
 * Global monitor of the app's requests: set one with AHNetConfigs.setOverallRequestMonitor and it
 * sees every request as it starts (onReq) and its response or error (onRes). Both hooks are empty.
 */
public abstract class OverallRequestMonitor {

    /** A request as it starts. */
    public static class ReqInfo {
        /**
         * The same identifier appears in the matching ResInfo.
         */
        private String requestUUID;
        private long requestTime;
        private String requestMethod;
        /**
         * Two urls are kept: the one first given and the one actually sent, which can differ.
         */
        private String originalUrl;
        private String requestUrl;
        /**
         * The setter stores the map reference it is given, so later changes to that map show here.
         */
        private java.util.Map<String, String> requestHeaders;
        /**
         * Body kept as a String; null when never set.
         */
        private String requestData;
        /**
         * Name of the strategy used for this request, as text.
         */
        private String requestStrategy;

        public String getRequestUUID() {
            return requestUUID;
        }

        public void setRequestUUID(String requestUUID) {
            this.requestUUID = requestUUID;
        }

        public long getRequestTime() {
            return requestTime;
        }

        public void setRequestTime(long requestTime) {
            this.requestTime = requestTime;
        }

        public String getRequestMethod() {
            return requestMethod;
        }

        public void setRequestMethod(String requestMethod) {
            this.requestMethod = requestMethod;
        }

        public String getOriginalUrl() {
            return originalUrl;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        public void setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
        }

        public java.util.Map<String, String> getRequestHeaders() {
            return requestHeaders;
        }

        public void setRequestHeaders(java.util.Map<String, String> requestHeaders) {
            this.requestHeaders = requestHeaders;
        }

        public String getRequestData() {
            return requestData;
        }

        public void setRequestData(String requestData) {
            this.requestData = requestData;
        }

        public String getRequestStrategy() {
            return requestStrategy;
        }

        public void setRequestStrategy(String requestStrategy) {
            this.requestStrategy = requestStrategy;
        }
    }

    /** A response (or the error that replaced it). */
    public static class ResInfo {
        /**
         * Matches the requestUUID of the ReqInfo for the same request.
         */
        private String requestUUID;
        private String requestHost;
        private String requestProtocol;
        /**
         * Proxy host and port are both kept as Strings.
         */
        private String proxyName;
        private String proxyPort;
        /**
         * Held as a plain long with no unit conversion.
         */
        private long responseTime;
        /**
         * requestError and errorDetail describe a failure; on success they stay null unless set.
         */
        private String requestError;
        /**
         * The status code is kept as a String, not an int.
         */
        private String responseCode;
        /**
         * The setter stores the map reference it is given.
         */
        private java.util.Map<String, String> responseHeaders;
        /**
         * Response body as a String; null when never set.
         */
        private String responseData;
        private String errorDetail;

        public String getRequestUUID() {
            return requestUUID;
        }

        public void setRequestUUID(String requestUUID) {
            this.requestUUID = requestUUID;
        }

        public String getRequestHost() {
            return requestHost;
        }

        public void setRequestHost(String requestHost) {
            this.requestHost = requestHost;
        }

        public String getRequestProtocol() {
            return requestProtocol;
        }

        public void setRequestProtocol(String requestProtocol) {
            this.requestProtocol = requestProtocol;
        }

        public String getProxyName() {
            return proxyName;
        }

        public void setProxyName(String proxyName) {
            this.proxyName = proxyName;
        }

        public String getProxyPort() {
            return proxyPort;
        }

        public void setProxyPort(String proxyPort) {
            this.proxyPort = proxyPort;
        }

        public long getResponseTime() {
            return responseTime;
        }

        public void setResponseTime(long responseTime) {
            this.responseTime = responseTime;
        }

        public String getRequestError() {
            return requestError;
        }

        public void setRequestError(String requestError) {
            this.requestError = requestError;
        }

        public String getResponseCode() {
            return responseCode;
        }

        public void setResponseCode(String responseCode) {
            this.responseCode = responseCode;
        }

        public java.util.Map<String, String> getResponseHeaders() {
            return responseHeaders;
        }

        public void setResponseHeaders(java.util.Map<String, String> responseHeaders) {
            this.responseHeaders = responseHeaders;
        }

        public String getResponseData() {
            return responseData;
        }

        public void setResponseData(String responseData) {
            this.responseData = responseData;
        }

        public String getErrorDetail() {
            return errorDetail;
        }

        public void setErrorDetail(String errorDetail) {
            this.errorDetail = errorDetail;
        }
    }

    /**
     * Called as a request starts; empty here, so a subclass overrides only the hooks it needs.
     */
    public void onReq(ReqInfo req) {
    }

    /**
     * Called with the response, or with the error that replaced it; empty by default.
     */
    public void onRes(ResInfo res) {
    }
}
