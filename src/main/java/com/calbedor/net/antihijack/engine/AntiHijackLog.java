/*
 * Builds per-request log reports for the anti-hijack network engine and passes them to the log
 * report callback held by AHNetConfigs. reportLogs is the entry point. It runs the slow-request,
 * performance and error reports in that order, each behind its own config flag, and for qualifying
 * GET requests it also records the elapsed time. Each report builds a JSONObject from several
 * sources: the request's current strategy (or the strategy before it when the current one is
 * DirectRetryStrategy or RandomStringStrategy), APMRecord timings, signal strength and local
 * network details. It then sends that object as a string. reportErrorLog also appends a snapshot
 * of each error to the request's own error-log list, so later reports for the same request echo up
 * to four earlier errors. A static counter, shared by all instances, gives every report's data
 * block a distinct increasing id.
 */
package com.calbedor.net.antihijack.engine;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.APMRecord;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.antihijack.AHLogSystemGetter;
import com.calbedor.net.antihijack.AntiHijackConfigs;
import com.calbedor.net.antihijack.strategy.DirectRetryStrategy;
import com.calbedor.net.antihijack.strategy.DirectStrategy;
import com.calbedor.net.antihijack.strategy.RandomStringStrategy;
import com.calbedor.net.antihijack.strategy.ReqIdStrategy;
import com.calbedor.net.antihijack.strategy.common.AHttpDNSStrategy;
import com.calbedor.net.antihijack.strategy.common.AReqIdStrategy;
import com.calbedor.net.antihijack.strategy.common.AReverseProxyStrategy;
import com.calbedor.net.antihijack.strategy.common.AntiHijackStrategy;
import com.calbedor.net.antihijack.strategy.httpdns.DirectHttpDNSStrategy;
import com.calbedor.net.antihijack.strategy.httpdns.ReqIdHttpDNSStrategy;
import com.calbedor.net.antihijack.strategy.reverseproxy.DirectReverseProxyStrategy;
import com.calbedor.net.antihijack.strategy.reverseproxy.ReqIdReverseProxyStrategy;
import com.calbedor.net.antihijack.timeoutLog.AHNetTimeoutErrorLog;
import com.calbedor.net.core.AHNetSignalStrength;
import com.calbedor.net.core.SignalStrengthControl;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.tools.NetUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * log report
 */
public class AntiHijackLog {

    /**
     * Log tag for info and error output from this class; the debug traces below use the separate
     * "okhttpd" tag.
     */
    private static final String TAG = "ahanti";

    /**
     * Engine used for request method names, POST parameter serialization and the DNS server
     * detector. It is set once by the constructor, and the report methods call it without a null
     * check, so it must be non-null before any report runs.
     */
    AntiHijackEngineImpl mAntiHijackEngine = null;

    /**
     * Process-wide report sequence number, starting at 1 and shared by every instance.
     * getComDataJson sends it as clientreportid, so each data block built consumes exactly one
     * value.
     */
    private static volatile int netLogReportIndex = 1;

    /**
     * Monitor taken inside getNetLogReportIndex around the read-and-increment of
     * netLogReportIndex.
     */
    private static Object lock = new Object();

    public AntiHijackLog(AntiHijackEngineImpl engine) {
        mAntiHijackEngine = engine;
    }

    /**
     * Returns the current index and then increments it under the class monitor and the lock
     * object, so concurrent callers never receive the same number. For example, the first call
     * returns 1 and leaves 2 for the next caller.
     */
    public static synchronized int getNetLogReportIndex() {
        synchronized (lock) {
            return netLogReportIndex++;
        }
    }

    /**
     * Entry point for one round of reporting on a request. isFinalReport is passed through and
     * sent as the "finalreport" field of the performance and error reports. action only decides
     * whether the elapsed-time log is also collected.
     */
    protected void reportLogs(Request<?> request,
                              int status,
                              Map<String, String> headers,
                              String responseBody,
                              APMRecord apmLog,
                              AntiHijackEngine.Action action,
                              boolean isFinalReport) {
        // This trace dereferences the request's strategy and that strategy's request, so both must
        // be non-null whenever reportLogs is called.
        LogUtil.d("okhttpd", "###reportLogs### " + request.getAntiHijackStrategy().getStrategyRequest().getUrl());
        // 上报错误、性能
        reportPerformanceAndErrorLogs(request, status, headers, responseBody, apmLog, isFinalReport);
        // 上报耗时
        if (request.getMethod() == Request.Method.GET
                && (action == AntiHijackEngine.Action.NULL
                    || action == AntiHijackEngine.Action.GIVENUP) ){
            // Elapsed time is collected only for GET requests whose action is NULL or GIVENUP; any
            // other action, or any other method, skips it.
            reportCollectRequestTimeLog(request, headers);
        }
    }

    /**
     * Runs the three reports in a fixed order and always passes isRetry as false, so retrytype 1
     * never arises from this path. Performance runs before error, and only reportErrorLog appends
     * to the request's error-log list. As a result, the performance report's data block echoes
     * only errors recorded by earlier rounds, not the one being reported now.
     */
    private void reportPerformanceAndErrorLogs(Request<?> request,
                                               int status,
                                               Map<String, String> headers,
                                               String responseBody,
                                               APMRecord apmLog,
                                               boolean isFinalReport) {
        LogUtil.d("okhttpd", "###reportPerformanceAndErrorLogs### " + request.getAntiHijackStrategy().getStrategyRequest().getUrl());
        reportSlowLog(request, status, headers, responseBody, apmLog, false);
        reportPerformanceLog(request, status, headers, responseBody, apmLog, false, isFinalReport);
        reportErrorLog(request, status, headers, responseBody, apmLog, false, isFinalReport);
    }

    /**
     * Reports a slow request through the error-log callback. It reports only when the slow-log
     * flag is on, the strategy's error type is exactly NULL, and at least 5000 ms have passed
     * since the current strategy's request started. It uses fixed codes 110000 and 110029, an
     * empty body and an empty error string.
     */
    private void reportSlowLog(Request<?> request,
                                               int status,
                                               Map<String, String> headers,
                                               String responseBody,
                                               APMRecord apmLog,
                                               boolean isRetry){
        if (!AHNetConfigs.getInstance().isReportSlowLog()) {
            return;
        }
        // error type check logic
        AntiHijackStrategy strategy = request.getAntiHijackStrategy();
        // A Java null error type is not equal to ErrorType.NULL, so it also makes this method
        // return early.
        AntiHijackEngine.ErrorType errorType = strategy.getErrorType();
        if (errorType != AntiHijackEngine.ErrorType.NULL) {
            return;
        }
        // 超过5s的请求才上报
        Request<?> strategyReq = strategy.getStrategyRequest();
        // The start time comes from the strategy's request, not from the outer request that
        // reportCollectRequestTimeLog measures. For example, with a start of 1000 the method
        // returns at 5999 (4999 ms elapsed) and reports at 6000.
        long startTime = strategyReq.getRequestStartTime();
        long current = System.currentTimeMillis();
        if ((current - startTime)<5*1000) {
            return;
        }

        // Any exception while filling this object is logged and leaves it partly filled. The
        // callback below is in a separate try block, so whatever was added is still sent.
        JSONObject reportData = new JSONObject();
        try {
            reportData.put("timestamp", String.valueOf(System.currentTimeMillis()));

            if (errorType == AntiHijackEngine.ErrorType.REDIRECT) {
                reportData.put("location", headers.get("Location"));
            }
            // reqid
            if (strategy instanceof AReqIdStrategy) {
                // Only AReqIdStrategy instances carry a request id; a null or empty id is left out
                // instead of being sent as an empty field.
                AReqIdStrategy reqIdStrategy = (AReqIdStrategy) strategy;
                String reqId = reqIdStrategy.getReqId();
                if (!TextUtils.isEmpty(reqId)) {
                    reportData.put("reqid", reqIdStrategy.getReqId());
                }
            }

            // lastreqid comes from the strategy linked before this one, and follows the same rule:
            // it is added only when that strategy is an AReqIdStrategy with a non-empty id.
            AntiHijackStrategy previousStrategy = strategy.getPreviousStrategy();
            if (previousStrategy != null) {
                if (previousStrategy instanceof AReqIdStrategy) {
                    AReqIdStrategy reqIdStrategy = (AReqIdStrategy) previousStrategy;
                    String previousReqid = reqIdStrategy.getReqId();
                    if (!TextUtils.isEmpty(previousReqid)) {
                        reportData.put("lastreqid", previousReqid);
                    }
                }
            }

            // retry type
            int retryType = -1;
            // retrytype is 1 when isRetry is set. Otherwise it is -1 for the three Direct strategy
            // classes, 0 for the three ReqId classes, and 2 for anything that is none of these six
            // classes or their subclasses. The checks run in that order, so the Direct classes are
            // tested first.
            if (!isRetry) {
                if ((strategy instanceof DirectStrategy)
                        || (strategy instanceof DirectHttpDNSStrategy)
                        || (strategy instanceof DirectReverseProxyStrategy)) {
                    retryType = -1;
                } else if ((strategy instanceof ReqIdStrategy)
                        || (strategy instanceof ReqIdHttpDNSStrategy)
                        || (strategy instanceof ReqIdReverseProxyStrategy)) {
                    retryType = 0;
                } else {
                    retryType = 2;
                }
            } else {
                retryType = 1;
            }
            reportData.put("retrytype", retryType);

            // 求部分字段专用策略对象
            AntiHijackStrategy retryStrategy = strategy;

            // req type
            if (strategy instanceof DirectRetryStrategy
                    || strategy instanceof RandomStringStrategy) {
                // For these two strategy types, the fields below (reqtype, start time, request
                // data, signal strength and timeouts) are read from the strategy linked before
                // them, while reqid and retrytype above still describe the current one.
                retryStrategy = retryStrategy.getPreviousStrategy();
            }
            // reqtype is 1 for the AHttpDNSStrategy family, 2 for the AReverseProxyStrategy
            // family, and 0 otherwise. For example, a retry strategy whose previous strategy is an
            // AReverseProxyStrategy reports 2.
            int reqType = 0;
            if (retryStrategy instanceof AHttpDNSStrategy) {
                reqType = 1;
            } else if (retryStrategy instanceof AReverseProxyStrategy) {
                reqType = 2;
            } else {
                reqType = 0;
            }
            reportData.put("reqtype", reqType);

            // The directly resolved host IP is added only for reqtype 0, and only when an APM
            // record exists.
            if (reqType == 0 && apmLog != null) {
                reportData.put("localdnsip", apmLog.getDirectHostIP());
            }

            // Proxy name and port are each added only when non-empty, so a request without a proxy
            // carries neither key.
            if (apmLog != null) {
                if (!TextUtils.isEmpty(apmLog.getProxyName())) {
                    reportData.put("proxyname", apmLog.getProxyName());
                }
                if (!TextUtils.isEmpty(apmLog.getProxyPort())) {
                    reportData.put("proxyport", apmLog.getProxyPort());
                }
            }

            // The engine converts the numeric Volley method constant into the name sent here.
            reportData.put("requestmethod", mAntiHijackEngine.getRequestMethodName(request.getMethod()));
            reportData.put("requeststarttime", retryStrategy.getStrategyRequest().getRequestStartTime());
            String requestData = "";
            // Request parameters are serialized from the chosen strategy's request, and only for a
            // POST whose error type is BUSINESS_ERROR.
            if (request.getMethod() == Request.Method.POST
                    && errorType == AntiHijackEngine.ErrorType.BUSINESS_ERROR) {
                requestData = mAntiHijackEngine.getPOSTParams(retryStrategy.getStrategyRequest().getParams());
                reportData.put("requestdata", requestData);
            }
            reportData.put("module", request.getModule());
            // Signal readings taken at request time and at response time form two independent
            // pairs; each pair is omitted when its item is null.
            SignalStrengthControl.Item reqItem = retryStrategy.getStrategyRequest().getReqSignalStrength();
            SignalStrengthControl.Item resItem = retryStrategy.getStrategyRequest().getResSignalStrength();
            if (reqItem != null) {
                reportData.put("reqsignalstrength", reqItem.signalstrength);
                reportData.put("reqsignallevel", reqItem.signallevel);
            }
            if (resItem != null) {
                reportData.put("ressignalstrength", resItem.signalstrength);
                reportData.put("ressignallevel", resItem.signallevel);
            }
            // Sends the engine-wide isXposedExist value from AHNetConfigs, not anything taken from
            // this request.
            reportData.put("isXposedExist", AHNetConfigs.getInstance().isXposedExist());
            // timing
            if (AHNetConfigs.getInstance().isReportTiming() == true) {
                JSONObject timings = new JSONObject();
                timings.put("fetchStart", apmLog.getTimeEnQueue());
                timings.put("fetchEnd", apmLog.getTimeRequestStart());
                timings.put("fetchCos", apmLog.getTimeEnQueueCos());
                timings.put("dnsStart", apmLog.getTimeDNSLookupStart());
                timings.put("dnsEnd", apmLog.getTimeDNSLookupEnd());
                timings.put("tcpStart", apmLog.getTimeTCPConnectStart());
                timings.put("tcpEnd", apmLog.getTimeTCPConnectEnd());
                timings.put("sslStart", apmLog.getTimeSSLConnectStart());
                timings.put("sslEnd", apmLog.getTimeSSLConnectEnd());
                timings.put("reqStart", apmLog.getTimeRequestHeaderStart());
                timings.put("reqEnd",
                        apmLog.getTimeRequestBodyStart() != 0 ? apmLog.getTimeRequestBodyEnd() : apmLog.getTimeRequestHeaderEnd());
                timings.put("reswaitStart", apmLog.getTimeResponseWaitStart());
                timings.put("reswaitEnd", apmLog.getTimeResponseWaitEnd());
                timings.put("resStart", apmLog.getTimeResponseBodyStart());
                timings.put("resEnd", apmLog.getTimeResponseBodyEnd());
                timings.put("connTimeout", retryStrategy.getStrategyRequest().getConnectTimeoutMillis());
                timings.put("sockTimeout", retryStrategy.getStrategyRequest().getReadTimeoutMillis());
                timings.put("netreqStart", apmLog.getTimeRequestStart());
                timings.put("netreqEnd", apmLog.getTimeRequestEnd());
                timings.put("aheadReqSize", apmLog.getAheadReqSize());
                timings.put("queueReqSize", AHNetConfigs.getInstance().getQueueSize());
                addCommonTiming(timings);
                reportData.put("timing", timings);
            }

            // Building the data block also consumes the next clientreportid from the shared
            // counter.
            JSONObject requestErrorLogJson = getComDataJson(request);
            reportData.put("data", requestErrorLogJson);
        }catch (Exception e){
            LogUtil.e(TAG, null, e);
        }

        // Passes, in order: the original URL, then the strategy request's URL and headers, the
        // status, the response headers, an empty body, the two fixed codes, an empty error and the
        // JSON. An object with no keys (length() counts keys) is sent as an empty string rather
        // than "{}".
        try {
            if (AHNetConfigs.getInstance().getLogReportCallback() != null) {
                AHNetConfigs.getInstance().getLogReportCallback().reportErrorLog(
                        request.getUrl(),
                        strategyReq.getUrl(),
                        strategyReq.getHeaders(),
                        status,
                        headers,
                        "",
                        110000,
                        110029,
                        "",
                        reportData.length() != 0 ? reportData.toString() : "");
            }

        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
    }

    /**
     * Adds the maximum and minimum mobile and Wi-Fi signal strengths from the AHNetSignalStrength
     * singleton. A JSONException propagates to the caller's catch block.
     */
    private void addCommonTiming(JSONObject timings) throws JSONException {
        timings.put("mobileStrengthMax", AHNetSignalStrength.getInstance().getMobileStrengthMax());
        timings.put("mobileStrengthMin", AHNetSignalStrength.getInstance().getMobileStrengthMin());
        timings.put("wifiStrengthMax", AHNetSignalStrength.getInstance().getWifiStrengthMax());
        timings.put("wifiStrengthMin", AHNetSignalStrength.getInstance().getWifiStrengthMin());
    }

    /**
     * Performance reports are made only when the performance flag is on and the strategy is an
     * AReqIdStrategy whose isReqIdStrategy() is true; any other strategy produces nothing. The
     * result goes to the performance callback together with the reqid, the strategy URL, the end
     * time and the status.
     */
    private void reportPerformanceLog(Request<?> request,
                                               int status,
                                               Map<String, String> headers,
                                               String responseBody,
                                               APMRecord apmLog,
                                               boolean isRetry,
                                               boolean isFinalReport) {
        LogUtil.d("okhttpd", "###reportPerformanceLog### " + request.getAntiHijackStrategy().getStrategyRequest().getUrl());
        if (!AntiHijackConfigs.getInstance().isReportPerformanceLogEnable()) {
            return;
        }
        AntiHijackStrategy strategy = request.getAntiHijackStrategy();
        if (strategy instanceof AReqIdStrategy) {
            AReqIdStrategy reqIdStrategy = (AReqIdStrategy) strategy;
            if (!reqIdStrategy.isReqIdStrategy()) {
                // 不是ReqId策略，不上报
                return;
            }
            LogUtil.i(TAG, "report performance log request:" + request.getUrl());
            String reqid = reqIdStrategy.getReqId();
            LogUtil.i(TAG, "reqid:" + reqid + " request:" + request.getUrl());
            JSONObject reportData = new JSONObject();
            try {
                // lastreqid is read here, before the local strategy variable may be replaced
                // below, so it always refers to the strategy before the current one.
                AntiHijackStrategy lastStrategy = strategy.getPreviousStrategy();
                if (lastStrategy != null) {
                    if (lastStrategy instanceof AReqIdStrategy) {
                        AReqIdStrategy lastReqIdStrategy = (AReqIdStrategy) lastStrategy;
                        String lastReqid = lastReqIdStrategy.getReqId();
                        if (!TextUtils.isEmpty(lastReqid)) {
                            reportData.put("lastreqid", lastReqid);
                        }
                    }
                }
                // Unlike the other two reports, this one reassigns the local strategy itself. For
                // DirectRetryStrategy and RandomStringStrategy, every later field, including
                // retrytype, errortype, the timeouts and the URL passed to the callback, therefore
                // comes from the previous strategy. reqid was already captured from the current
                // one.
                if (strategy instanceof DirectRetryStrategy
                        || strategy instanceof RandomStringStrategy) {
                    strategy = strategy.getPreviousStrategy();
                }

                int reqType = 0;
                if (strategy instanceof AHttpDNSStrategy) {
                    reqType = 1;
                } else if (strategy instanceof AReverseProxyStrategy) {
                    reqType = 2;
                } else {
                    reqType = 0;
                }
                reportData.put("reqtype", reqType);

                // Direct strategies are not separated out here: any non-ReqId strategy gives 2,
                // where reportSlowLog and reportErrorLog give -1 for the Direct classes.
                int retryType = 2;
                if (isRetry) {
                    retryType = 1;
                } else {
                    if ((strategy instanceof ReqIdStrategy)
                            || (strategy instanceof ReqIdHttpDNSStrategy)
                            || (strategy instanceof ReqIdReverseProxyStrategy)) {
                        retryType = 0;
                    } else {
                        retryType = 2;
                    }
                }
                reportData.put("retrytype", retryType);

                // A Java null error type is treated as ErrorType.NULL, so the two code lookups
                // below always have an enum to call.
                AntiHijackEngine.ErrorType errorType = strategy.getErrorType();
                if (errorType == null) {
                    errorType = AntiHijackEngine.ErrorType.NULL;
                }
                reportData.put("errortype", errorType.getSupTypeCode());
                reportData.put("suberrortype", errorType.getTypeCode());
                // The domain is the host of the outer request's URL. A syntax error is swallowed
                // and leaves the key out. A URI with no host returns null, and org.json's put
                // removes the key for a null value.
                try {
                    URI uri = new URI(request.getUrl());
                    String domain = uri.getHost();
                    reportData.put("domain", domain);
                } catch (URISyntaxException e) {
                }
                if (reqType == 0 && apmLog != null) {
                    reportData.put("localdnsip", apmLog.getDirectHostIP());
                }

                if (apmLog != null) {
                    if (!TextUtils.isEmpty(apmLog.getProxyName())) {
                        reportData.put("proxyname", apmLog.getProxyName());
                    }
                    if (!TextUtils.isEmpty(apmLog.getProxyPort())) {
                        reportData.put("proxyport", apmLog.getProxyPort());
                    }
                }
                reportData.put("requestmethod", mAntiHijackEngine.getRequestMethodName(request.getMethod()));
                reportData.put("requeststarttime", strategy.getStrategyRequest().getRequestStartTime());
                reportData.put("module", request.getModule());
                // The connected Wi-Fi MAC address and SSID and the local IPv6 address come from
                // NetUtils at reporting time, not at request time.
                reportData.put("wifiMacAddress", NetUtils.getConnectWifiMacAddress());
                reportData.put("wifiSsid", NetUtils.getConnectWifiSsid());
                reportData.put("ipv6_ip", NetUtils.getLocalIpV6String());
                SignalStrengthControl.Item reqItem = strategy.getStrategyRequest().getReqSignalStrength();
                SignalStrengthControl.Item resItem = strategy.getStrategyRequest().getResSignalStrength();
                if (reqItem != null) {
                    reportData.put("reqsignalstrength", reqItem.signalstrength);
                    reportData.put("reqsignallevel", reqItem.signallevel);
                }
                if (resItem != null) {
                    reportData.put("ressignalstrength", resItem.signalstrength);
                    reportData.put("ressignallevel", resItem.signallevel);
                }

                reportData.put("isXposedExist", AHNetConfigs.getInstance().isXposedExist());
                // Adds to the slow-log timings TTFB, connection pooling and the strategy-phase
                // timestamps. responsestrategyEnd is the time this report is built, not a value
                // taken from the APM record.
                if (AHNetConfigs.getInstance().isReportTiming() == true) {
                    JSONObject timings = new JSONObject();
                    timings.put("fetchStart", apmLog.getTimeEnQueue());
                    timings.put("fetchEnd", apmLog.getTimeRequestStart());
                    timings.put("fetchCos", apmLog.getTimeEnQueueCos());
                    timings.put("dnsStart", apmLog.getTimeDNSLookupStart());
                    timings.put("dnsEnd", apmLog.getTimeDNSLookupEnd());
                    timings.put("tcpStart", apmLog.getTimeTCPConnectStart());
                    timings.put("tcpEnd", apmLog.getTimeTCPConnectEnd());
                    timings.put("sslStart", apmLog.getTimeSSLConnectStart());
                    timings.put("sslEnd", apmLog.getTimeSSLConnectEnd());
                    timings.put("reqStart", apmLog.getTimeRequestHeaderStart());
                    timings.put("reqEnd",
                            apmLog.getTimeRequestBodyStart() != 0 ? apmLog.getTimeRequestBodyEnd() : apmLog.getTimeRequestHeaderEnd());
                    timings.put("reswaitStart", apmLog.getTimeResponseWaitStart());
                    timings.put("reswaitEnd", apmLog.getTimeResponseWaitEnd());
                    timings.put("resStart", apmLog.getTimeResponseBodyStart());
                    timings.put("resEnd", apmLog.getTimeResponseBodyEnd());
                    timings.put("connTimeout", strategy.getStrategyRequest().getConnectTimeoutMillis());
                    timings.put("sockTimeout", strategy.getStrategyRequest().getReadTimeoutMillis());
                    timings.put("netreqStart", apmLog.getTimeRequestStart());
                    timings.put("netreqEnd", apmLog.getTimeRequestEnd());
                    timings.put("aheadReqSize", apmLog.getAheadReqSize());
                    timings.put("queueReqSize", AHNetConfigs.getInstance().getQueueSize());
                    timings.put("TTFBCost", apmLog.getTTFBCost());
                    timings.put("pooledConnection", apmLog.isPooledConnection());
                    timings.put("requeststrategyStart", apmLog.getRequeststrategyStart());
                    timings.put("requeststrategyEnd", apmLog.getRequeststrategyEnd());
                    timings.put("responsestrategyStart", apmLog.getResponsestrategyStart());
                    timings.put("responsestrategyEnd", System.currentTimeMillis());
                    addCommonTiming(timings);
                    reportData.put("timing", timings);
                }

                // The protocol is read from apmLog outside any null check, and outside the timing
                // flag.
                String protocol = apmLog.getProtocol();
                reportData.put("subprotocol", protocol);

                // 标示是否是最后的上报
                reportData.put("finalreport", isFinalReport);

                // The response body is sent only when full response callbacks are enabled;
                // otherwise the field is still present but holds an empty string.
                String responseContent;
                if (AHNetConfigs.getInstance().isEnableCallbackFullResponseContent() == false) {
                    responseContent = "";
                } else {
                    // 是否回传返回包内容
                    responseContent = responseBody;
                }
                reportData.put("responseContent", responseContent);

                // When ping-on-timeout reporting is enabled, the current signal strength is nested
                // under signalinfo. The performance report never diverts to the timeout log.
                if (AHNetConfigs.getInstance().isReportPingForTimeout()) {
                    JSONObject signalObj = new JSONObject();
                    signalObj.put("signal", AHNetSignalStrength.getInstance().getSignalStrength());
                    reportData.put("signalinfo", signalObj);
                }

                // Copies the first four entries of the request's error-log list as requestIndex0
                // to requestIndex3. For example, a list of six entries still gives only keys 0 to
                // 3. These keys are separate from the plain "requestIndex" key set by
                // getComDataJson.
                JSONObject requestErrorLogJson = getComDataJson(request);
                for (int i = 0; i < request.getRequestErrorLogJsons().size() && i < 4; i++) {
                    requestErrorLogJson.put("requestIndex" + String.valueOf(i), request.getRequestErrorLogJsons().get(i));
                }
                reportData.put("data", requestErrorLogJson);
            } catch (Exception e) {
                LogUtil.e(TAG, null, e);
            }

            // end is used both for this trace's elapsed time and as the timestamp passed to the
            // callback, so the two always match.
            long start = strategy.getStrategyRequest().getRequestStartTime();
            long end = System.currentTimeMillis();
            LogUtil.d("okhttpd", "###response apm### "
                    + strategy.getStrategyRequest().getUrl()
                    + " "
                    + strategy.getStrategyRequest().getAPMRecord()
                    + " "
                    + (end - start));

            // A report object with no keys is sent as an empty string. Nothing is sent when no
            // callback is registered, and the built object is then discarded.
            if (AHNetConfigs.getInstance().getLogReportCallback() != null) {
                AHNetConfigs.getInstance().getLogReportCallback().reportPerformanceLog(
                        reqid,
                        strategy.getStrategyRequest().getUrl(),
                        end,
                        status,
                        reportData.length() != 0 ? reportData.toString() : "");
            }
        }
    }

    /**
     * Reports a failed attempt when the error-log flag is on and the strategy's error type is not
     * ErrorType.NULL. It also records a snapshot of the error on the request. Timeouts may be
     * handed to AHNetTimeoutErrorLog instead of the callback.
     */
    private void reportErrorLog(Request<?> request, int status,
                                Map<String, String> headers, String content, APMRecord apmLog, boolean isRetry, boolean isFinalReport) {

        if (!AntiHijackConfigs.getInstance().isReportErrorLogEnable()) {
            return;
        }
        AntiHijackStrategy strategy = request.getAntiHijackStrategy();
        AntiHijackEngine.ErrorType errorType = strategy.getErrorType();
        if (errorType == AntiHijackEngine.ErrorType.NULL) {
            return;
        }
        LogUtil.i(TAG, "report error log request:" + request.getUrl());
        JSONObject reportData = new JSONObject();
        // 重试类请求后续字段取上一个策略
        AntiHijackStrategy retryStrategy = strategy;
        try {
            // The timestamp is stored as a decimal string, whereas requeststarttime below is
            // stored as a number.
            reportData.put("timestamp", String.valueOf(System.currentTimeMillis()));
            reportData.put("finalreport", isFinalReport);
            // For redirects, the Location response header is copied, which requires headers to be
            // non-null in that case.
            if (errorType == AntiHijackEngine.ErrorType.REDIRECT) {
                reportData.put("location", headers.get("Location"));
            }
            // reqid
            if (strategy instanceof AReqIdStrategy) {
                AReqIdStrategy reqIdStrategy = (AReqIdStrategy) strategy;
                String reqId = reqIdStrategy.getReqId();
                if (!TextUtils.isEmpty(reqId)) {
                    reportData.put("reqid", reqIdStrategy.getReqId());
                }
            }

            AntiHijackStrategy previousStrategy = strategy.getPreviousStrategy();
            if (previousStrategy != null) {
                if (previousStrategy instanceof AReqIdStrategy) {
                    AReqIdStrategy reqIdStrategy = (AReqIdStrategy) previousStrategy;
                    String previousReqid = reqIdStrategy.getReqId();
                    if (!TextUtils.isEmpty(previousReqid)) {
                        reportData.put("lastreqid", previousReqid);
                    }
                }
            }

            // Uses the same retrytype mapping as reportSlowLog, applied to the current strategy
            // before any substitution below.
            int retryType = 0;
            if (isRetry) {
                retryType = 1;
            } else {
                if ((strategy instanceof DirectStrategy)
                        || (strategy instanceof DirectHttpDNSStrategy)
                        || (strategy instanceof DirectReverseProxyStrategy)) {
                    retryType = -1;
                } else if ((strategy instanceof ReqIdStrategy)
                        || (strategy instanceof ReqIdHttpDNSStrategy)
                        || (strategy instanceof ReqIdReverseProxyStrategy)) {
                    retryType = 0;
                } else {
                    retryType = 2;
                }
            }
            reportData.put("retrytype", retryType);

            // Only retryStrategy is replaced, so reqid, lastreqid and retrytype describe the
            // current strategy, while reqtype, timings, parameters and the snapshot URL describe
            // the strategy that came before it.
            if (strategy instanceof DirectRetryStrategy
                    || strategy instanceof RandomStringStrategy) {
                retryStrategy = strategy.getPreviousStrategy();
            }
            int reqType = 0;
            if (retryStrategy instanceof AHttpDNSStrategy) {
                reqType = 1;
            } else if (retryStrategy instanceof AReverseProxyStrategy) {
                reqType = 2;
            } else {
                reqType = 0;
            }
            reportData.put("reqtype", reqType);

            if (reqType == 0 && apmLog != null) {
                reportData.put("localdnsip", apmLog.getDirectHostIP());
            }

            if (apmLog != null) {
                if (!TextUtils.isEmpty(apmLog.getProxyName())) {
                    reportData.put("proxyname", apmLog.getProxyName());
                }
                if (!TextUtils.isEmpty(apmLog.getProxyPort())) {
                    reportData.put("proxyport", apmLog.getProxyPort());
                }
            }

            reportData.put("requestmethod", mAntiHijackEngine.getRequestMethodName(request.getMethod()));
            reportData.put("requeststarttime", retryStrategy.getStrategyRequest().getRequestStartTime());
            String requestData = "";
            // Because of isReportRequestParams, parameters can be sent for any method, not only
            // POST; they are still read from retryStrategy's request.
            if ((request.getMethod() == Request.Method.POST && errorType == AntiHijackEngine.ErrorType.BUSINESS_ERROR)
                    || request.isReportRequestParams()) {
                //仅以下情况上报参数
                //post的业务错误
                //请求要求上报参数
                requestData = mAntiHijackEngine.getPOSTParams(retryStrategy.getStrategyRequest().getParams());
                reportData.put("requestdata", requestData);
            }
            reportData.put("module", request.getModule());
            SignalStrengthControl.Item reqItem = retryStrategy.getStrategyRequest().getReqSignalStrength();
            SignalStrengthControl.Item resItem = retryStrategy.getStrategyRequest().getResSignalStrength();
            if (reqItem != null) {
                reportData.put("reqsignalstrength", reqItem.signalstrength);
                reportData.put("reqsignallevel", reqItem.signallevel);
            }
            if (resItem != null) {
                reportData.put("ressignalstrength", resItem.signalstrength);
                reportData.put("ressignallevel", resItem.signallevel);
            }

            // Network identity fields are read from NetUtils at report time, matching the
            // performance report.
            reportData.put("wifiMacAddress", NetUtils.getConnectWifiMacAddress());
            reportData.put("wifiSsid", NetUtils.getConnectWifiSsid());
            reportData.put("ipv6_ip", NetUtils.getLocalIpV6String());

            // timing
            if (AHNetConfigs.getInstance().isReportTiming() == true) {
                JSONObject timings = new JSONObject();
                timings.put("fetchStart", apmLog.getTimeEnQueue());
                timings.put("fetchEnd", apmLog.getTimeRequestStart());
                timings.put("fetchCos", apmLog.getTimeEnQueueCos());
                timings.put("dnsStart", apmLog.getTimeDNSLookupStart());
                timings.put("dnsEnd", apmLog.getTimeDNSLookupEnd());
                timings.put("tcpStart", apmLog.getTimeTCPConnectStart());
                timings.put("tcpEnd", apmLog.getTimeTCPConnectEnd());
                timings.put("sslStart", apmLog.getTimeSSLConnectStart());
                timings.put("sslEnd", apmLog.getTimeSSLConnectEnd());
                timings.put("reqStart", apmLog.getTimeRequestHeaderStart());
                timings.put("reqEnd",
                        apmLog.getTimeRequestBodyStart() != 0 ? apmLog.getTimeRequestBodyEnd() : apmLog.getTimeRequestHeaderEnd());
                timings.put("reswaitStart", apmLog.getTimeResponseWaitStart());
                timings.put("reswaitEnd", apmLog.getTimeResponseWaitEnd());
                timings.put("resStart", apmLog.getTimeResponseBodyStart());
                timings.put("resEnd", apmLog.getTimeResponseBodyEnd());
                timings.put("connTimeout", retryStrategy.getStrategyRequest().getConnectTimeoutMillis());
                timings.put("sockTimeout", retryStrategy.getStrategyRequest().getReadTimeoutMillis());
                timings.put("netreqStart", apmLog.getTimeRequestStart());
                timings.put("netreqEnd", apmLog.getTimeRequestEnd());
                timings.put("aheadReqSize", apmLog.getAheadReqSize());
                timings.put("queueReqSize", AHNetConfigs.getInstance().getQueueSize());
                timings.put("pooledConnection", apmLog.isPooledConnection());
                timings.put("requeststrategyStart", apmLog.getRequeststrategyStart());
                timings.put("requeststrategyEnd", apmLog.getRequeststrategyEnd());
                timings.put("responsestrategyStart", apmLog.getResponsestrategyStart());
                timings.put("responsestrategyEnd", System.currentTimeMillis());
                addCommonTiming(timings);
                reportData.put("timing", timings);
            }

            // Like the performance report, the protocol is read from apmLog outside the timing
            // flag.
            String protocol = apmLog.getProtocol();
            reportData.put("subprotocol", protocol);

            reportData.put("isXposedExist", AHNetConfigs.getInstance().isXposedExist());

            // 上报错误证书信息
            JSONArray certificatesArray = new JSONArray();

            // Certificate details are collected only when the peer list is non-empty and the error
            // is one of the five SSL certificate or hostname types. In every other case,
            // peercertificates is still sent as an empty array. Each certificate is cast to
            // X509Certificate, and the issuer, subject, alternative names and validity dates are
            // recorded for each.
            List<Certificate> peerCertificates = apmLog.getPeerCertificates();
            if (null != peerCertificates && peerCertificates.size() > 0
                    && (AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED == errorType
                    || AntiHijackEngine.ErrorType.SSL_HOSTNAME_DISMATCH == errorType
                    || AntiHijackEngine.ErrorType.SSL_CERT_DATE_INVALID == errorType
                    || AntiHijackEngine.ErrorType.SSL_CERT_DATE_EXPIRED == errorType
                    || AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR == errorType)) {

                for (Certificate certificate : peerCertificates) {
                    X509Certificate cert = (X509Certificate) certificate;
                    JSONObject certificateJson = new JSONObject();
                    certificateJson.put("issuerDN", cert.getIssuerDN());
                    certificateJson.put("subjectDN", cert.getSubjectDN());
                    certificateJson.put("subjectAlternativeNames", cert.getSubjectAlternativeNames());
                    certificateJson.put("notBefore", cert.getNotBefore());
                    certificateJson.put("notAfter", cert.getNotAfter());
                    certificatesArray.put(certificateJson);
                }
            }

            reportData.put("peercertificates", certificatesArray);

            // The data block is built before this error's snapshot is added to the list, so it
            // echoes at most four earlier errors, never the current one.
            JSONObject requestErrorLogJson = getComDataJson(request);


            for (int i = 0; i < request.getRequestErrorLogJsons().size() && i < 4; i++) {
                requestErrorLogJson.put("requestIndex" + i, request.getRequestErrorLogJsons().get(i));
            }
            // Copies reportData by serializing and re-parsing it, so the later additions of data
            // and signalinfo do not appear in the snapshot. The snapshot adds the status, both
            // error codes and the UTF-8 URL-encoded strategy URL. It is appended to the request's
            // list so that later reports on the same request can echo it.
            JSONObject requestErrorLog = new JSONObject(reportData.toString());
            requestErrorLog.put("status", status);
            requestErrorLog.put("errortype", errorType.getSupTypeCode());
            requestErrorLog.put("errorsubtype", errorType.getTypeCode());
            requestErrorLog.put("requestUrl", URLEncoder.encode(retryStrategy.getStrategyRequest().getUrl(), "UTF-8"));
            request.getRequestErrorLogJsons().add(requestErrorLog);

            // data is attached only after the snapshot copy, so snapshots never nest earlier data
            // blocks inside one another.
            reportData.put("data", requestErrorLogJson);

            // With ping-on-timeout enabled, the four timeout error types, and DNS_LOOKUP_FAILED
            // whose exception message contains "Timeout", are handed to AHNetTimeoutErrorLog and
            // return early, skipping the callback below. The contains check is case-sensitive, so
            // a message with only "timeout" stays on the normal path. With the flag off, timeouts
            // use the normal callback.
            if (AHNetConfigs.getInstance().isReportPingForTimeout()) {
                JSONObject signalObj = new JSONObject();
                signalObj.put("signal", AHNetSignalStrength.getInstance().getSignalStrength());
                reportData.put("signalinfo", signalObj);

                //超时交给超时日志上报
                if (errorType == AntiHijackEngine.ErrorType.CONNECT_TIMEOUT
                        || errorType == AntiHijackEngine.ErrorType.READ_WRITE_TIMEOUT
                        || errorType == AntiHijackEngine.ErrorType.TOTAL_CONNECT_TIMEOUT
                        || errorType == AntiHijackEngine.ErrorType.SSL_HANDSHAKE_TIMEOUT) {

                    AHNetTimeoutErrorLog.getInstance().report(request, status, headers, retryStrategy, reportData);
                    return;
                } else if (errorType == AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED && retryStrategy.getAntiHijackException() != null
                        && !TextUtils.isEmpty(retryStrategy.getAntiHijackException().getMessage())
                        && retryStrategy.getAntiHijackException().getMessage().contains("Timeout")) {

                    AHNetTimeoutErrorLog.getInstance().report(request, status, headers, retryStrategy, reportData);
                    return;
                }
            }

        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }

        // The strategy URL and headers passed to the callback come from retryStrategy, which is
        // the previous strategy for retry strategies.
        Request<?> strategyReq = retryStrategy.getStrategyRequest();
        String responseBody = null;
        // && binds tighter than ||, so the body is passed for a GET with HASH_DISMATCH or
        // PARSE_JSON_ERROR, for BUSINESS_ERROR with any method, or for any error when full
        // response callbacks are enabled. For example, a POST with PARSE_JSON_ERROR and the flag
        // off passes a null body.
        if (request.getMethod() == Request.Method.GET
                && (errorType == AntiHijackEngine.ErrorType.HASH_DISMATCH
                    || errorType == AntiHijackEngine.ErrorType.PARSE_JSON_ERROR)
                || errorType == AntiHijackEngine.ErrorType.BUSINESS_ERROR
                || AHNetConfigs.getInstance().isEnableCallbackFullResponseContent()) {
            // hash码校验错误、json解码失败、业务层数据错误时，是否回传返回包内容
            responseBody = content;
        }

        try {
            // The error string is the enum constant name, with "㊣" and the strategy's detail
            // appended when the detail is non-empty. For example, a name X with detail d gives
            // "X㊣d".
            String error = errorType.name();
            String detailError = retryStrategy.getErrorInfo();
            if (!TextUtils.isEmpty(detailError)) {
                error = errorType.name() + "㊣" + detailError;
            }
            // Unlike the slow report, this call carries the real error codes, the error string and
            // a body that may be null.
            if (AHNetConfigs.getInstance().getLogReportCallback() != null) {
                AHNetConfigs.getInstance().getLogReportCallback().reportErrorLog(
                        request.getUrl(),
                        strategyReq.getUrl(),
                        strategyReq.getHeaders(),
                        status,
                        headers,
                        responseBody,
                        errorType.getSupTypeCode(),
                        errorType.getTypeCode(),
                        error,
                        reportData.length() != 0 ? reportData.toString() : "");
            }

        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
    }

    /**
     * Builds the data block shared by all three reports. It holds the DNS servers, the request and
     * client indexes, a fresh clientreportid, the engine type and any Cronet error fields.
     * Exceptions inside are printed and swallowed, and the method returns whatever was added up to
     * that point.
     */
    private JSONObject getComDataJson(Request request) throws JSONException {
        JSONObject requestErrorLogJson = new JSONObject();
        try {
            // dns服务器列表
            if (mAntiHijackEngine.getDnsServersDetector() != null) {
                // Servers come from the detector's cached list; the key is left out when the
                // detector, the list or its contents are absent.
                String[] dnsServers = mAntiHijackEngine.getDnsServersDetector().getServersWithCache();
                if (dnsServers != null && dnsServers.length > 0) {
                    StringBuilder commaSeparatedDnsServers = new StringBuilder();
                    for (String dnsServer : dnsServers) {
                        commaSeparatedDnsServers.append(dnsServer).append(",");
                    }
                    String dns = commaSeparatedDnsServers.toString();
                    // A comma is appended after every server and the final character is then
                    // dropped. For example, servers a and b build "a,b," and send "a,b".
                    requestErrorLogJson.put("dnsServers", dns.length() > 0 ? dns.substring(0, dns.length() - 1) : dns);
                }
            }
            requestErrorLogJson.put("requestIndex", request.getRequestIndex());
            // requestEngineType falls back to "Unknown" when the strategy or its request is null,
            // unlike the callers, which dereference both without checking.
            requestErrorLogJson.put("requestEngineType", request.getAntiHijackStrategy()!= null&& request.getAntiHijackStrategy().getStrategyRequest()!=null?
                    request.getAntiHijackStrategy().getStrategyRequest().getRequestEngineType() : "Unknown");
            requestErrorLogJson.put("requestIndex", request.getRequestIndex());
            requestErrorLogJson.put("clientrequestid", request.getNetRequestIndex());
            // Each call draws a new value, so the slow, performance and error reports for one
            // request carry distinct, increasing clientreportid values.
            requestErrorLogJson.put("clientreportid", getNetLogReportIndex());
            if (request.getAntiHijackStrategy() != null) {
                Map<String, String> extendErrorInfoMap = request.getAntiHijackStrategy().getExtendErrorInfoMap();
                if (extendErrorInfoMap != null) {
                    // Cronet error type and subtype are copied from the strategy's extended error
                    // map, each only when its key is present.
                    if (extendErrorInfoMap.containsKey("cronetErrorType")) {
                        requestErrorLogJson.put("cronetErrorType", extendErrorInfoMap.get("cronetErrorType"));
                    }
                    if (extendErrorInfoMap.containsKey("cronetErrorSubType")) {
                        requestErrorLogJson.put("cronetErrorSubType", extendErrorInfoMap.get("cronetErrorSubType"));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return requestErrorLogJson;
    }

    private void reportCollectRequestTimeLog(Request<?> request, Map<String, String> headers) {
        // A null header map yields an empty array rather than null, so the collector always
        // receives an array.
        Header[] headers2 = new Header[0];
        if (headers != null) {
            headers2 = new Header[headers.size()];
            int index = 0;
            for (Map.Entry<String, String> item : headers.entrySet()) {
                // Header order follows the map's iteration order, and index stops at
                // headers.size(), so the array is filled exactly.
                headers2[index] = new BasicHeader(item.getKey(), item.getValue());
                index++;
            }
        }
        // Passes the strategy request's URL, then the original URL, the converted headers and the
        // elapsed time. The elapsed time is measured from the outer request's start, not from the
        // strategy request used by the slow log.
        AHLogSystemGetter.collectRequestInMills(request.getAntiHijackStrategy().getStrategyRequest().getUrl(),
                request.getUrl(), headers2, System.currentTimeMillis() - request.getRequestStartTime());
    }
}
