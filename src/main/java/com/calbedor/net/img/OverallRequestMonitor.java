/*
 * Defines the hook points for observing every image request and response. A subclass overrides
 * onReq and onRes, which do nothing by default, so it only needs to implement the events it cares
 * about. ReqInfo and ResInfo are plain data holders passed to those hooks. Most of their setters
 * are package-private and chain, so only code in this package fills them, while monitors outside
 * it read them through public getters. ResInfo keeps a reference to its ReqInfo, so a response
 * handler can reach the request details without keeping its own map.
 */
package com.calbedor.net.img;

import com.calbedor.net.core.SignalStrengthControl;

import java.util.List;

import okhttp3.APMRecord;

public abstract class OverallRequestMonitor {

    /**
     * A snapshot of one attempt: the original URL and tracking strings, plus the URL actually
     * sent, headers, request type and strategy, which can differ from the original when a strategy
     * rewrites the request. Unset fields stay null, or 0 for the times.
     */
    public static class ReqInfo {
        /**
         * URL before any strategy rewrite; compare it with reqUrl to see whether the request was
         * changed.
         */
        private String orgUrl;  // org request information
        private String module;
        private String component;
        private String extrainfo;
        private String sdkname;
        private String sourceurl;

        private String uuid;
        /**
         * Exposed through time(), not through a getter named after the field.
         */
        private long reqStartTime;
        private String reqUrl;
        /**
         * Stores the reference it is given, not a copy.
         */
        private List<AHImgHeader> headers;
        private AHImgRequest.Type type;
        private AHImgRequestStrategy strategy;

        private long connectTimeoutMills;
        private long readTimeoutMills;
        public ReqInfo setConnectTimeoutMills(long connectTimeoutMills) {
            this.connectTimeoutMills = connectTimeoutMills;
            return this;
        }

        public long getConnectTimeoutMills() {
            return connectTimeoutMills;
        }

        public ReqInfo setReadTimeoutMills(long readTimeoutMills) {
            this.readTimeoutMills = readTimeoutMills;
            return this;
        }

        public long getReadTimeoutMills() {
            return readTimeoutMills;
        }

        public String uuid() {
            return uuid;
        }

        ReqInfo uuid(String id) {
            uuid = id;
            return this;
        }

        public String orgUrl() {
            return orgUrl;
        }

        ReqInfo orgUrl(String url) {
            orgUrl = url;
            return this;
        }

        public AHImgRequestStrategy strategy() {
            return strategy;
        }

        ReqInfo strategy(AHImgRequestStrategy s) {
            strategy = s;
            return this;
        }

        public List<AHImgHeader> headers() {
            return headers;
        }

        ReqInfo headers(List<AHImgHeader> h) {
            headers = h;
            return this;
        }

        public String reqUrl() {
            return reqUrl;
        }

        ReqInfo reqUrl(String url) {
            reqUrl = url;
            return this;
        }

        public AHImgRequest.Type type() {
            return type;
        }

        ReqInfo type(AHImgRequest.Type t) {
            type = t;
            return this;
        }

        public long time() {
            return reqStartTime;
        }

        ReqInfo time(long t) {
            reqStartTime = t;
            return this;
        }

        public String module() {
            return module;
        }

        ReqInfo module(String module) {
            this.module = module;
            return this;
        }

        public String component() {
            return component;
        }

        ReqInfo component(String component) {
            this.component = component;
            return this;
        }

        public String extrainfo() {
            return extrainfo;
        }

        ReqInfo extrainfo(String extrainfo) {
            this.extrainfo = extrainfo;
            return this;
        }

        public String sdkname() {
            return sdkname;
        }

        ReqInfo sdkname(String sdkname) {
            this.sdkname = sdkname;
            return this;
        }

        public String sourceurl() {
            return sourceurl;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained.
         */
        public void sourceurl(String sourceurl) {
            this.sourceurl = sourceurl;
        }
    }

    /**
     * Outcome of one attempt: status code, headers, the error enum and optional exception, image
     * size, connection details, APM record and signal strength. It carries its own uuid field and
     * links back to the request through reqInfo.
     */
    public static class ResInfo {
        private APMRecord apmRecord;
        private String uuid;
        private long time;
        private String host;
        private String protocol;
        private String proxyName;
        private String proxyPort;

        /**
         * Stays 0 unless code() is called, so 0 means no status was recorded.
         */
        private int code;
        private List<AHImgHeader> headers;
        private AHImgNetworkStack.Error error;
        private Exception exception;

        /**
         * Stays 0 unless imgSize is set.
         */
        private int imgSize;

        private ReqInfo reqInfo;

        private SignalStrengthControl.Item signalStrength;

        public String uuid() {
            return uuid;
        }

        ResInfo uuid(String id) {
            uuid = id;
            return this;
        }

        public long time() {
            return time;
        }

        ResInfo time(long t) {
            time = t;
            return this;
        }

        public String host() {
            return host;
        }

        ResInfo host(String host) {
            this.host = host;
            return this;
        }

        public String protocol() {
            return protocol;
        }

        ResInfo protocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public String proxyName() {
            return proxyName;
        }

        ResInfo proxyName(String hostname) {
            this.proxyName = hostname;
            return this;
        }

        public String proxyPort() {
            return proxyPort;
        }

        ResInfo proxyPort(String port) {
            this.proxyPort = port;
            return this;
        }

        public int code() {
            return code;
        }

        ResInfo code(int c) {
            code = c;
            return this;
        }

        public List<AHImgHeader> headers() {
            return headers;
        }

        ResInfo headers(List<AHImgHeader> h) {
            headers = h;
            return this;
        }

        public AHImgNetworkStack.Error error() {
            return error;
        }

        /**
         * Public, unlike most ResInfo setters, so code outside this package can set the error.
         */
        public ResInfo error(AHImgNetworkStack.Error e) {
            error = e;
            return this;
        }

        public Exception exception() {
            return exception;
        }

        /**
         * Returns void, so it cannot be chained like the other setters.
         */
        public void exception(Exception e) {
            exception = e;
        }

        public ReqInfo reqInfo() {
            return reqInfo;
        }

        ResInfo reqInfo(ReqInfo info) {
            reqInfo = info;
            return this;
        }

        ResInfo imgSize(int sz) {
            imgSize = sz;
            return this;
        }

        public int imgSize() {
            return imgSize;
        }

        public ResInfo setApmRecord(APMRecord apmRecord) {
            this.apmRecord = apmRecord;
            return this;
        }

        public APMRecord getApmRecord() {
            return apmRecord;
        }

        public ResInfo setSignalStrength(SignalStrengthControl.Item signalStrength) {
            this.signalStrength = signalStrength;
            return this;
        }

        public SignalStrengthControl.Item getSignalStrength() {
            return signalStrength;
        }
    }

    /**
     * Empty by default; subclasses override it to observe requests.
     */
    public void onReq(ReqInfo req) {
    }

    /**
     * Empty by default; subclasses override it to observe responses.
     */
    public void onRes(ResInfo res) {
    }

}
