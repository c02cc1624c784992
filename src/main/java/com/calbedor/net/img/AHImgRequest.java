/*
 * Models one image download request as a mutable, chainable builder: callers set the URL, headers,
 * tracking strings and timeouts through setters that return the same instance. Package-level
 * members hold per-attempt state: a random uuid, a retry counter checked by canRetry and raised by
 * markRetried, a request type and an attached strategy. clone builds a fresh request that keeps
 * the URL, headers, tracking strings, APM record and timeouts but gets a new uuid and starts with
 * default retry count, type and strategy.
 */
package com.calbedor.net.img;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.APMRecord;

public class AHImgRequest {

    /**
     * With the counter starting at 0, canRetry is true at 0 and 1 and false after two markRetried
     * calls, so at most two retries are allowed.
     */
    public static final int MAX_RETRY_COUNT = 2;

    public enum Type {NORMAL, RETRY, NULL}

    private String url;
    private String module;
    private String component;
    private String extrainfo;
    private String sdkname;
    private String sourceurl;

    /**
     * Holds only headers whose key and value are both non-empty, because header is the only place
     * that adds to it; duplicate keys are kept.
     */
    private List<AHImgHeader> headers = new ArrayList<>();
    private int retryCount = 0;
    private Type type = Type.NORMAL;

    /**
     * Defaults in milliseconds: 5 seconds to connect and 20 seconds to read; the setters accept
     * any value without a range check.
     */
    private long connectTimeoutMills = 5000;
    private long readTimeoutMills = 20000;

    private APMRecord apmRecord;

    private AHImgRequestStrategy strategy;

    private String uuid;

    public AHImgRequest() {
        // Each instance, including each clone, gets its own random uuid.
        this.uuid = UUID.randomUUID().toString();
    }

    public AHImgRequest(String url) {
        this.url = url;
        this.uuid = UUID.randomUUID().toString();
    }

    public String url() {
        return url;
    }

    public AHImgRequest url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Returns the live list, so changes made by a caller change this request's headers.
     */
    public List<AHImgHeader> headers() {
        return headers;
    }

    /**
     * Silently ignores a null header or one with an empty key or value and still returns this for
     * chaining.
     */
    public AHImgRequest header(AHImgHeader header) {
        if (header == null) {
            return this;
        }

        String key = header.key();
        String val = header.val();
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        if (TextUtils.isEmpty(val)) {
            return this;
        }

        headers.add(header);
        return this;
    }

    String uuid() {
        return uuid;
    }

    AHImgRequestStrategy strategy() {
        return strategy;
    }

    void strategy(AHImgRequestStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    protected AHImgRequest clone() {
        // The no-arg constructor gives the copy a new uuid, and retryCount, type and strategy are
        // not copied, so a clone starts as a new NORMAL attempt with no retries used.
        AHImgRequest request = new AHImgRequest();
        request.url(url);
        // Header objects are shared with the original, but they go into the copy's own list, so
        // adding headers to one request does not affect the other.
        for (AHImgHeader header : headers) {
            request.header(header);
        }
        request.module(this.module());
        request.component(this.component());
        request.extrainfo(this.extrainfo());
        request.sdkname(this.sdkname());
        request.sourceurl(this.sourceurl());
        // Passes the same APM record reference, so both requests write to one record.
        request.setApmRecord(this.getApmRecord());

        request.setConnectTimeoutMills(getConnectTimeoutMills());
        request.setReadTimeoutMills(getReadTimeoutMills());

        return request;
    }


    public AHImgRequest setConnectTimeoutMills(long connectTimeoutMills) {
        this.connectTimeoutMills = connectTimeoutMills;
        return this;
    }

    public long getConnectTimeoutMills() {
        return connectTimeoutMills;
    }

    public AHImgRequest setReadTimeoutMills(long readTimeoutMills) {
        this.readTimeoutMills = readTimeoutMills;
        return this;
    }

    public long getReadTimeoutMills() {
        return readTimeoutMills;
    }

    boolean canRetry() {
        return retryCount < MAX_RETRY_COUNT;
    }

    void markRetried() {
        retryCount++;
    }

    Type type() {
        return type;
    }

    AHImgRequest type(Type type) {
        this.type = type;
        return this;
    }

    String module() {
        return module;
    }

    public AHImgRequest module(String module) {
        this.module = module;
        return this;
    }

    String component() {
        return component;
    }

    public AHImgRequest component(String component) {
        this.component = component;
        return this;
    }

    String extrainfo() {
        return extrainfo;
    }

    public AHImgRequest extrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
        return this;
    }

    public String sdkname() {
        return sdkname;
    }

    public AHImgRequest sdkname(String sdkname) {
        this.sdkname = sdkname;
        return this;
    }

    public String sourceurl() {
        return sourceurl;
    }

    public AHImgRequest sourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
        return this;
    }

    public AHImgRequest setApmRecord(APMRecord apmRecord) {
        this.apmRecord = apmRecord;
        return this;
    }

    public APMRecord getApmRecord() {
        return apmRecord;
    }
}
