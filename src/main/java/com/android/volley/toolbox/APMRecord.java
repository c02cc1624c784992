/*
 * Mutable bean holding one request's timing and routing data. OkHttpStack creates one per HTTP
 * call, and its event listener writes wall-clock milliseconds into matching start and end pairs,
 * so a phase lasts end minus start. Fields for events that never fire stay 0, false or null.
 * BasicNetwork passes the record to the anti-hijack engine and stores it on the request. When an
 * attempt produced no response, it uses a fresh empty record instead.
 */
package com.android.volley.toolbox;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Timing and routing record of one request: the phases of the HTTP call (filled by OkHttpStack's
 * event listener, times in ms since the epoch) and what the anti-hijack engine adds.
 */
public class APMRecord {
    private long timeEnQueue;
    /**
     * Set first thing in OkHttpStack.performRequest, before the client is built. TTFBCost is
     * measured from here, so it includes client building, DNS, connect and the request write.
     */
    private long timeRequestStart;
    /**
     * Stamped only after the whole response body has been read into memory. It stays 0 when
     * execute() or the body read throws.
     */
    private long timeRequestEnd;
    private long timeEnQueueCos;
    /**
     * The DNS pair stays 0 when the call gets no dnsStart/dnsEnd events, as when an already pooled
     * connection is reused.
     */
    private long timeDNSLookupStart;
    private long timeDNSLookupEnd;
    /**
     * The TCP pair comes from connectStart/connectEnd. connectStart also marks the call as having
     * opened its own connection, which makes pooledConnection false.
     */
    private long timeTCPConnectStart;
    private long timeTCPConnectEnd;
    /**
     * The SSL pair is set only for secure connections. Its end also stores the handshake's peer
     * certificates.
     */
    private long timeSSLConnectStart;
    private long timeSSLConnectEnd;
    /**
     * requestHeadersEnd sets both the header end and timeResponseWaitStart. When a body is
     * written, requestBodyEnd overwrites the wait start, so waiting is counted from the last byte
     * sent.
     */
    private long timeRequestHeaderStart;
    private long timeRequestHeaderEnd;
    private long timeRequestBodyStart;
    private long timeRequestBodyEnd;
    /**
     * The wait ends at responseHeadersStart, when the first response header arrives.
     */
    private long timeResponseWaitStart;
    private long timeResponseWaitEnd;
    private long timeResponseBodyStart;
    private long timeResponseBodyEnd;
    /**
     * Response-header arrival minus timeRequestStart. Example: start 1000 and headers at 1250 give
     * 250.
     */
    private long TTFBCost;
    private long requeststrategyStart;
    private long requeststrategyEnd;
    private long responsestrategyStart;
    /**
     * Port and IP come from connectStart's address and are then overwritten by
     * connectionAcquired's route. On a reused connection only the route values apply.
     */
    private int directHostPort;
    private int aheadReqSize;
    private int errorSubType;
    private int reqType;
    /**
     * Filled from response.code() after the body has been read.
     */
    private int responseCode;
    private int retryType;
    private String directHostIP;
    /**
     * Holds OkHttp Protocol.toString(), such as "http/1.1" or "h2". It is written by connectEnd
     * and then again by connectionAcquired.
     */
    private String protocol;
    /**
     * The proxy fields are set only when connectStart's proxy has an InetSocketAddress. For a
     * direct connection the proxy address is null, so both stay null. The port is kept as a
     * decimal string.
     */
    private String proxyName;
    private String proxyPort;
    private String reqId;
    /**
     * True when connectionAcquired fires with no earlier connectStart in the same call, meaning an
     * existing connection was reused.
     */
    private boolean pooledConnection;
    /**
     * Starts as an empty list and is replaced by the handshake's list on a secure connect. The
     * getter returns the stored list itself.
     */
    private List<Certificate> peerCertificates = new ArrayList<>();

    public long getTimeEnQueue() { return timeEnQueue; }
    public void setTimeEnQueue(long timeEnQueue) { this.timeEnQueue = timeEnQueue; }
    public long getTimeRequestStart() { return timeRequestStart; }
    public void setTimeRequestStart(long timeRequestStart) { this.timeRequestStart = timeRequestStart; }
    public long getTimeRequestEnd() { return timeRequestEnd; }
    public void setTimeRequestEnd(long timeRequestEnd) { this.timeRequestEnd = timeRequestEnd; }
    public long getTimeEnQueueCos() { return timeEnQueueCos; }
    public void setTimeEnQueueCos(long timeEnQueueCos) { this.timeEnQueueCos = timeEnQueueCos; }
    public long getTimeDNSLookupStart() { return timeDNSLookupStart; }
    public void setTimeDNSLookupStart(long timeDNSLookupStart) { this.timeDNSLookupStart = timeDNSLookupStart; }
    public long getTimeDNSLookupEnd() { return timeDNSLookupEnd; }
    public void setTimeDNSLookupEnd(long timeDNSLookupEnd) { this.timeDNSLookupEnd = timeDNSLookupEnd; }
    public long getTimeTCPConnectStart() { return timeTCPConnectStart; }
    public void setTimeTCPConnectStart(long timeTCPConnectStart) { this.timeTCPConnectStart = timeTCPConnectStart; }
    public long getTimeTCPConnectEnd() { return timeTCPConnectEnd; }
    public void setTimeTCPConnectEnd(long timeTCPConnectEnd) { this.timeTCPConnectEnd = timeTCPConnectEnd; }
    public long getTimeSSLConnectStart() { return timeSSLConnectStart; }
    public void setTimeSSLConnectStart(long timeSSLConnectStart) { this.timeSSLConnectStart = timeSSLConnectStart; }
    public long getTimeSSLConnectEnd() { return timeSSLConnectEnd; }
    public void setTimeSSLConnectEnd(long timeSSLConnectEnd) { this.timeSSLConnectEnd = timeSSLConnectEnd; }
    public long getTimeRequestHeaderStart() { return timeRequestHeaderStart; }
    public void setTimeRequestHeaderStart(long timeRequestHeaderStart) { this.timeRequestHeaderStart = timeRequestHeaderStart; }
    public long getTimeRequestHeaderEnd() { return timeRequestHeaderEnd; }
    public void setTimeRequestHeaderEnd(long timeRequestHeaderEnd) { this.timeRequestHeaderEnd = timeRequestHeaderEnd; }
    public long getTimeRequestBodyStart() { return timeRequestBodyStart; }
    public void setTimeRequestBodyStart(long timeRequestBodyStart) { this.timeRequestBodyStart = timeRequestBodyStart; }
    public long getTimeRequestBodyEnd() { return timeRequestBodyEnd; }
    public void setTimeRequestBodyEnd(long timeRequestBodyEnd) { this.timeRequestBodyEnd = timeRequestBodyEnd; }
    public long getTimeResponseWaitStart() { return timeResponseWaitStart; }
    public void setTimeResponseWaitStart(long timeResponseWaitStart) { this.timeResponseWaitStart = timeResponseWaitStart; }
    public long getTimeResponseWaitEnd() { return timeResponseWaitEnd; }
    public void setTimeResponseWaitEnd(long timeResponseWaitEnd) { this.timeResponseWaitEnd = timeResponseWaitEnd; }
    public long getTimeResponseBodyStart() { return timeResponseBodyStart; }
    public void setTimeResponseBodyStart(long timeResponseBodyStart) { this.timeResponseBodyStart = timeResponseBodyStart; }
    public long getTimeResponseBodyEnd() { return timeResponseBodyEnd; }
    public void setTimeResponseBodyEnd(long timeResponseBodyEnd) { this.timeResponseBodyEnd = timeResponseBodyEnd; }
    public long getTTFBCost() { return TTFBCost; }
    public void setTTFBCost(long TTFBCost) { this.TTFBCost = TTFBCost; }
    public long getRequeststrategyStart() { return requeststrategyStart; }
    public void setRequeststrategyStart(long requeststrategyStart) { this.requeststrategyStart = requeststrategyStart; }
    public long getRequeststrategyEnd() { return requeststrategyEnd; }
    public void setRequeststrategyEnd(long requeststrategyEnd) { this.requeststrategyEnd = requeststrategyEnd; }
    public long getResponsestrategyStart() { return responsestrategyStart; }
    public void setResponsestrategyStart(long responsestrategyStart) { this.responsestrategyStart = responsestrategyStart; }
    public int getDirectHostPort() { return directHostPort; }
    public void setDirectHostPort(int directHostPort) { this.directHostPort = directHostPort; }
    public int getAheadReqSize() { return aheadReqSize; }
    public void setAheadReqSize(int aheadReqSize) { this.aheadReqSize = aheadReqSize; }
    public int getErrorSubType() { return errorSubType; }
    public void setErrorSubType(int errorSubType) { this.errorSubType = errorSubType; }
    public int getReqType() { return reqType; }
    public void setReqType(int reqType) { this.reqType = reqType; }
    public int getResponseCode() { return responseCode; }
    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }
    public int getRetryType() { return retryType; }
    public void setRetryType(int retryType) { this.retryType = retryType; }
    public String getDirectHostIP() { return directHostIP; }
    public void setDirectHostIP(String directHostIP) { this.directHostIP = directHostIP; }
    public String getProtocol() { return protocol; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    public String getProxyName() { return proxyName; }
    public void setProxyName(String proxyName) { this.proxyName = proxyName; }
    public String getProxyPort() { return proxyPort; }
    public void setProxyPort(String proxyPort) { this.proxyPort = proxyPort; }
    public String getReqId() { return reqId; }
    public void setReqId(String reqId) { this.reqId = reqId; }
    public boolean isPooledConnection() { return pooledConnection; }
    public void setPooledConnection(boolean pooledConnection) { this.pooledConnection = pooledConnection; }
    public List<Certificate> getPeerCertificates() { return peerCertificates; }
    public void setPeerCertificates(List<Certificate> peerCertificates) { this.peerCertificates = peerCertificates; }
}
