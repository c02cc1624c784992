/*
 * Picks an anti-hijack strategy for each POST request, then sorts the response into an error type
 * and an action and reports it. At request start, a random sample chooses a request-id strategy or
 * a direct one. The HTTP-DNS variant is tried first and the plain variant is used if building it
 * throws, and the chosen strategy is stored on the request. On response, that stored strategy is
 * read back, or a direct one is created. The body is decoded with the header charset, and ordered
 * checks classify the error and mark the strategy failed. Results go to the APM receiver, the
 * overall request monitor and the engine's log report.
 */
package com.calbedor.net.antihijack.engine;

import com.android.volley.Request;
import com.android.volley.toolbox.APMRecord;
import com.android.volley.toolbox.HttpHeaderParser;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.OverallRequestMonitor;
import com.calbedor.net.antihijack.AHLogSystemGetter;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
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
import com.calbedor.net.core.APMRecordReceiver;
import com.calbedor.net.dns.util.LogUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.Random;

import org.chromium.net.CronetException;

class AntiHijackPostHandle extends AbsAntiHijackHandle {
    private static final String TAG = "ahanti";
    /**
     * Engine that supplies method names, POST parameter text, return-code checking and log
     * reporting to both handlers.
     */
    AntiHijackEngineImpl mAntiHijackEngine;

    public AntiHijackPostHandle(AntiHijackEngineImpl mAntiHijackEngine){
        this.mAntiHijackEngine = mAntiHijackEngine;
    }

    // 请求开始，判断是否需要采样并设置防劫持策略
    @Override
    protected void handleRequestStart(Request<?> request) {
        // The sample is drawn before any strategy exists, because it decides which strategy family
        // gets built.
        boolean hit = postSample();
        LogUtil.i(TAG, "POST sample:"+(hit?"HIT":"MISS")+" request:"+request.getUrl());
        // Must run before the strategy is read on the next lines, because this call is what stores
        // the strategy on the request.
        handleOnNormalPOSSample(request, hit);
        //监控：请求（监控埋点）
        AntiHijackStrategy ahsStrategy = request.getAntiHijackStrategy();
        // The monitor logs the strategy's own request, whose URL and headers can differ from the
        // caller's. It falls back to the original request when there is no strategy or the
        // strategy has no request.
        Request requestStrategy = (ahsStrategy != null) ? ahsStrategy.getStrategyRequest() : null;
        if(requestStrategy == null){
            requestStrategy = request;
        }
        OverallRequestMonitor overallRequestMonitor = AHNetConfigs.getInstance().getOverallRequestMonitor();
        if(overallRequestMonitor != null){
            try{
                //请求
                OverallRequestMonitor.ReqInfo reqInfo = new OverallRequestMonitor.ReqInfo();
                reqInfo.setRequestUUID(requestStrategy.getRequestUUID()); //请求标记
                reqInfo.setRequestTime(requestStrategy.getRequestStartTime());//请求时间
                reqInfo.setRequestMethod(mAntiHijackEngine.getRequestMethodName(requestStrategy.getMethod()));//请求方式
                // The original URL comes from the caller's request, while every other field comes
                // from the strategy request, so the monitor can compare the two.
                reqInfo.setOriginalUrl(request.getUrl());//原始链接（安卓请求源头）
                reqInfo.setRequestUrl(requestStrategy.getUrl());//请求链接
                reqInfo.setRequestHeaders(requestStrategy.getHeaders());//请求头
                reqInfo.setRequestData(mAntiHijackEngine.getPOSTParams(requestStrategy.getParams()));//请求内容
                reqInfo.setRequestStrategy(ahsStrategy != null ? ahsStrategy.getType():null);//防劫持策略类型

                // 全网监控
                overallRequestMonitor.onReq(reqInfo);

                LogUtil.i("ahnet-debug", "请求信息 请求标记："+reqInfo.getRequestUUID()
                    +" 请求方法："+reqInfo.getRequestMethod()
                    +" 原始链接："+reqInfo.getOriginalUrl()
                    +" 请求策略："+reqInfo.getRequestStrategy()
                    +" 请求链接："+reqInfo.getRequestUrl()
                    +" 请求头部："+reqInfo.getRequestHeaders()
                    +" 请求内容："+reqInfo.getRequestData());

            }catch (Exception ex){}
        }
    }

    // 对当前请求采样，并对命中采样请求设置ReqId请求
    private void handleOnNormalPOSSample(Request<?> request, boolean hit){
        LogUtil.i(TAG, "normal POST sample request:"+request.getUrl());
        AntiHijackStrategy strategy = null;

        //防劫持：动态更新的域名IP
        try {
            // A hit gets a request-id strategy and a miss gets a direct one, in both tiers below.
            if (hit) {
                //采样命中：ReqId+动态更新的域名IP
                strategy = new ReqIdHttpDNSStrategy(request);
            } else {
                //采样未命中：直连+动态更新的域名IP
                strategy = new DirectHttpDNSStrategy(request);
            }
        } catch (MakeStrategyRequestFailException re) {
            // A construction failure is only logged, and strategy stays null, which triggers the
            // second tier without HTTP-DNS.
            LogUtil.w(TAG, null, re);
        }
        // Null here means the HTTP-DNS strategy could not be built, so the plain variant with the
        // same hit/miss choice is tried.
        if(strategy == null){
            LogUtil.w(TAG, "dns not enabled or no cached ip request:"+request.getUrl());

            //防劫持：不使用动态域名IP
            try {
                if (hit) {
                    //采样命中：ReqId
                    strategy = new ReqIdStrategy(request);
                } else {
                    //采样未命中：http直连
                    strategy = new DirectStrategy(request);
                }
            } catch (MakeStrategyRequestFailException re) {
                LogUtil.w(TAG, null, re);
            }
        }

        // If both tiers threw, strategy is still null; the resulting exception from getType is
        // caught and logged here, and null is what gets stored below.
        try {
            LogUtil.i(TAG, "current strategy:"+strategy.getType()
                            +" current strategy request:"+strategy.getStrategyRequest().getUrl()
                            +" current strategy request headers:"+strategy.getStrategyRequest().getHeaders()
                            +" request:"+request.getUrl());
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
        // The response handler reads the strategy back from the request, so this assignment links
        // the two phases.
        request.setAntiHijackStrategy(strategy);
    }


    // 处理响应，上报监控并返回防劫持行为
    @Override
    protected AntiHijackEngine.Action handleResponseWithAntiHijackAction(Request<?> request, int statusCode, Map<String, String> headers, byte[] body, Exception exception, APMRecord apmRecord) {
        AntiHijackStrategy currentStrategy = request.getAntiHijackStrategy();//防劫持策略
        // Kept so the monitor block can fall back to the caller's request when the strategy has
        // none.
        Request currentRequest = request;
        // With no stored strategy, a direct one is built on the spot and given the original UUID,
        // so response records match the request-time monitor entry.
        if(currentStrategy == null){
            LogUtil.w(TAG, "current strategy null request:"+request.getUrl());
            try {
                currentStrategy = new DirectStrategy(request);
                currentStrategy.getStrategyRequest().setRequestUUID(request.getRequestUUID());
                request.setAntiHijackStrategy(currentStrategy);
            } catch (MakeStrategyRequestFailException e) {
                LogUtil.w(TAG, null, e);
            }
        }
        String decodedBody = null;//响应内容
        // Decoding needs both headers and body. The charset comes from the headers via
        // HttpHeaderParser, and an unsupported charset name falls back to the platform default.
        if(headers != null && body != null){
            try {
                decodedBody = new String(body, HttpHeaderParser.parseCharset(headers));
            } catch (UnsupportedEncodingException e) {
                decodedBody = new String(body);
            }
        }

        // The classifier may mark the strategy failed and attach the exception and stack, so the
        // strategy is read again afterwards.
        AntiHijackEngine.Action action = determinePOSErrorTypeAndAction(request, statusCode, headers, decodedBody, exception, apmRecord);//防劫持行为、错误类型
        currentStrategy = request.getAntiHijackStrategy();
        AntiHijackEngine.ErrorType errorType = currentStrategy.getErrorType();
        // A NULL enum value replaces a missing type so the getTypeCode and name calls below cannot
        // hit a null.
        if(errorType == null){
            errorType = AntiHijackEngine.ErrorType.NULL;
        }

        //监控：错误（监控埋点）
        try {
            //report to APM
            Request requestReport = request.getAntiHijackStrategy().getStrategyRequest();
            // APM reporting happens only when the strategy request carries a receiver, and any
            // exception in this block is swallowed.
            APMRecordReceiver reporter = requestReport.getAPMRecordReceiver();
            if(reporter != null){
                apmRecord.setResponseCode(statusCode);
                apmRecord.setErrorSubType(errorType.getTypeCode());
                if(currentStrategy instanceof AReqIdStrategy){
                    apmRecord.setReqId(((AReqIdStrategy)currentStrategy).getReqId());
                }
                //-1直连、0ReqId、2其他
                int retryType = 2;
                // Direct families map to -1, request-id families to 0, and any other strategy
                // keeps the default 2.
                if(currentStrategy instanceof DirectStrategy
                        || currentStrategy instanceof DirectHttpDNSStrategy
                        || currentStrategy instanceof DirectReverseProxyStrategy){
                    retryType = -1;
                }else if(currentStrategy instanceof ReqIdStrategy
                        || currentStrategy instanceof ReqIdHttpDNSStrategy
                        || currentStrategy instanceof ReqIdReverseProxyStrategy){
                    retryType = 0;
                }
                apmRecord.setRetryType(retryType);
                // Retry and random-string wrappers are unwrapped to the strategy they wrap, so the
                // request type reflects the underlying DNS or proxy kind. The monitor block below
                // then also uses the unwrapped strategy's request.
                if(currentStrategy instanceof DirectRetryStrategy || currentStrategy instanceof RandomStringStrategy){
                    currentStrategy = currentStrategy.getPreviousStrategy();
                }
                //请求类型
                // 0-默认，1-动态域名，2-反向代理
                int reqtype = 0;
                // Request type is 1 for HTTP-DNS strategies and 2 for reverse-proxy strategies.
                // For example, a DirectHttpDNSStrategy reports retry type -1 and request type 1.
                if(currentStrategy instanceof AHttpDNSStrategy){
                    reqtype = 1;
                }else if(currentStrategy instanceof AReverseProxyStrategy){
                    reqtype = 2;
                }
                apmRecord.setReqType(reqtype);
                // The record is reported under the strategy request's URL and headers, not the
                // caller's.
                reporter.onReceiveAPMRecord(requestReport.getUrl(), requestReport.getHeaders(), apmRecord);
            }
        }
        catch (Exception ex){}

        //监控：响应（监控埋点）
        OverallRequestMonitor overallRequestMonitor = AHNetConfigs.getInstance().getOverallRequestMonitor();
        if(overallRequestMonitor != null){
            // Same fallback as at request start: the strategy's request when there is one,
            // otherwise the caller's request.
            Request requestStrategy = (currentStrategy != null) ? currentStrategy.getStrategyRequest() : null;
            if(requestStrategy == null){
                requestStrategy = currentRequest;
            }
            //响应
            OverallRequestMonitor.ResInfo resInfo = new OverallRequestMonitor.ResInfo();
            resInfo.setRequestUUID(requestStrategy.getRequestUUID()); //请求标记
            // Without an APM record, host, protocol and proxy fields are set to null explicitly.
            if(apmRecord != null){
                resInfo.setRequestHost(apmRecord.getDirectHostIP());//通信主机
                resInfo.setRequestProtocol(apmRecord.getProtocol());//通信协议
                resInfo.setProxyName(apmRecord.getProxyName());//代理主机
                resInfo.setProxyPort(apmRecord.getProxyPort());//代理端口
            }else{
                resInfo.setRequestHost(null);//通信主机
                resInfo.setRequestProtocol(null);//通信协议
                resInfo.setProxyName(null);//代理主机
                resInfo.setProxyPort(null);//代理端口
            }
            // Response time is the handling time here, not a timestamp taken from the APM record.
            resInfo.setResponseTime(System.currentTimeMillis());//响应时间
            resInfo.setRequestError(errorType.name());//请求错误类型
            resInfo.setResponseCode(String.valueOf(statusCode));//响应状态
            resInfo.setResponseHeaders(headers);//响应头部
            // The raw body is decoded with the platform default charset, unlike decodedBody, which
            // uses the header charset.
            resInfo.setResponseData((body != null ? new String(body):null));//响应内容

            // 异常及其各级原因
            if(exception != null){
                // Each level of the cause chain is added on its own line. For example, a wrapper
                // around an IOException gives two lines, each "class:message".
                String exceptionCauses = exception.getClass().getName()+":"+exception.getMessage();
                Throwable tempEx = exception;
                while(tempEx.getCause() != null){
                    tempEx = tempEx.getCause();
                    exceptionCauses += "\n"+tempEx.getClass().getName()+":"+tempEx.getMessage();
                }
                resInfo.setErrorDetail(exceptionCauses);//错误信息
            }

            overallRequestMonitor.onRes(resInfo);

            LogUtil.i("ahnet-debug", "响应信息 请求标记："+resInfo.getRequestUUID()
                    +" 通信主机："+resInfo.getRequestHost()
                    +" 通信协议："+resInfo.getRequestProtocol()
                    +" 代理主机："+resInfo.getProxyName()
                    +" 代理端口："+resInfo.getProxyPort()
                    +" 错误类型："+resInfo.getRequestError()
                    +" 错误信息："+resInfo.getErrorDetail()
                    +" 响应状态："+resInfo.getResponseCode()
                    +" 响应头部："+resInfo.getResponseHeaders());
        }

        // The engine's log report receives the decoded body and the chosen action, which is then
        // returned to the caller.
        mAntiHijackEngine.reportLogs(request, statusCode, headers, decodedBody, apmRecord, action, true);
        return action;
    }

    // 通过异常及错误信息判断错误，返回防劫持行为
    private AntiHijackEngine.Action determinePOSErrorTypeAndAction(Request<?> request, int statusCode, Map<String, String> headers, String body, Exception exception, APMRecord apmRecord){
        // Both start at NULL, and every later check runs only while the error type is still NULL,
        // so the first match wins.
        AntiHijackEngine.Action action = AntiHijackEngine.Action.NULL;
        AntiHijackEngine.ErrorType errorType = AntiHijackEngine.ErrorType.NULL;

        AntiHijackStrategy currentStrategy = request.getAntiHijackStrategy();

        if(apmRecord != null){
            apmRecord.getDirectHostIP();
        }
        if(apmRecord != null){
            apmRecord.getDirectHostPort();
        }

        if(exception != null){
            //okhttp
            if(!(exception instanceof CronetException)) {
                errorType = ErrorTypeHelper.handleOkhttpErrorType(request, statusCode, headers, body, exception, apmRecord);
                switch (errorType) {
                    case NO_RESPONSE:
                    case DNS_LOOKUP_FAILED:
                    case CONNECT_TIMEOUT:
                    case CONNECT_REFUSED:
                    case SSL_CERT_PATH_UNTRUSTED:
                    case SSL_CERT_DATE_INVALID:
                    case SSL_CERT_DATE_EXPIRED:
                    case SSL_CERT_COMMON_ERROR:
                    case SSL_HANDSHAKE_COMMON_ERROR:
                    case SSL_HOSTNAME_DISMATCH:
                    case READ_WRITE_FAILED:
                    case READ_WRITE_TIMEOUT:
                    case URL_INCORRECT:
                    case ERROR_STATUS:
                    case NO_RESPONSE_CONTENT:
                    case OTHER_ERROR:
                        action = AntiHijackEngine.Action.GIVENUP;
                        break;
                    case NULL://1. 有抛异常，okhttp无错误类型
                    case REDIRECT:
                    case PARSE_JSON_ERROR:
                    case BUSINESS_ERROR:
                    default:
                        break;
                }
            }
            else{//cronet
                // Cronet exceptions use their own helper but map to the same actions as the okhttp
                // branch.
                errorType = ErrorTypeHelper.handleCronetErrorType(request, statusCode, headers, body, exception, apmRecord);
                switch (errorType) {

                    case SSL_CERT_PATH_UNTRUSTED:
                    case SSL_CERT_DATE_INVALID:
                    case SSL_CERT_DATE_EXPIRED:
                    case SSL_CERT_COMMON_ERROR:
                    case SSL_HANDSHAKE_COMMON_ERROR:
                    case SSL_HOSTNAME_DISMATCH:
                    case DNS_LOOKUP_FAILED:
                    case CONNECT_REFUSED:
                    case CONNECT_TIMEOUT:
                    case NO_RESPONSE:
                    case READ_WRITE_FAILED:
                    case READ_WRITE_TIMEOUT:
                    case NO_RESPONSE_CONTENT:
                    case ERROR_STATUS:
                    case URL_INCORRECT:
                    case OTHER_ERROR:
                        action = AntiHijackEngine.Action.GIVENUP;
                        break;
                    case NULL://1. 有抛异常，cronet无错误类型
                    case REDIRECT:
                    case PARSE_JSON_ERROR:
                    case BUSINESS_ERROR:
                    default:
                        break;
                }
            }
        }

        //2. 无异常，无错误类型
        if(errorType == AntiHijackEngine.ErrorType.NULL && statusCode == 0 && (headers == null || headers.size() == 0) && (body == null || body.length() == 0)){
            // A status of 0 with no headers and an empty or missing body counts as no response,
            // even when no exception was thrown.
            errorType = AntiHijackEngine.ErrorType.NO_RESPONSE;
            LogUtil.e(TAG, errorType.name()+" response code:"+statusCode+" response headers:"+headers+ " response content:"+body+" current strategy:"+currentStrategy.getType()+" current strategy request:"+currentStrategy.getStrategyRequest().getUrl()+" request:"+request.getUrl());
            action = AntiHijackEngine.Action.GIVENUP;
        }

        //3. 无异常，无错误类型且返回状态码 301、302、303、307
        if(errorType == AntiHijackEngine.ErrorType.NULL && (statusCode == 301 ||
                statusCode == 302||
                statusCode == 303||
                statusCode == 307)){
            // Only 301, 302, 303 and 307 count as redirects here; any other non-200 code falls
            // through to the status check below.
            errorType = AntiHijackEngine.ErrorType.REDIRECT;
            LogUtil.e(TAG, errorType.name()+" response code:"+statusCode+" response headers:"+headers+ " current strategy:"+currentStrategy.getType()+" current strategy request:"+currentStrategy.getStrategyRequest().getUrl()+" request:"+request.getUrl());
            action = AntiHijackEngine.Action.GIVENUP;
        }

        //4. 无错误类型且返回状态码不为200;
        if(errorType == AntiHijackEngine.ErrorType.NULL && statusCode != HttpURLConnection.HTTP_OK && AHNetConfigs.getInstance().isEnableVertifyStatus()){
            // Applies only when status verification is enabled in the config. For example, 500
            // with the flag on becomes ERROR_STATUS, and with the flag off the checks continue.
            // Any code other than 200, such as 204, also matches.
            errorType = AntiHijackEngine.ErrorType.ERROR_STATUS;
            LogUtil.e(TAG, errorType.name()+" response code:"+statusCode+" response headers:"+headers+ " current strategy:"+currentStrategy.getType()+" current strategy request:"+currentStrategy.getStrategyRequest().getUrl()+" request:"+request.getUrl());
            action = AntiHijackEngine.Action.GIVENUP;
        }

        //5. 无错误类型但有响应头但无响应内容
        if(errorType == AntiHijackEngine.ErrorType.NULL && headers != null && headers.size() > 0 && (body == null || body.length() == 0)){
            // Headers are present but the body is empty or missing.
            errorType = AntiHijackEngine.ErrorType.NO_RESPONSE_CONTENT;
            LogUtil.e(TAG, errorType.name()+" response code:"+statusCode+" response headers:"+headers+ " response content:"+body+" current strategy:"+currentStrategy.getType()+" current strategy request:"+currentStrategy.getStrategyRequest().getUrl()+" request:"+request.getUrl());
            action = AntiHijackEngine.Action.GIVENUP;
        }

        //6. 无错误类型且需上报业务错误
        if(errorType == AntiHijackEngine.ErrorType.NULL && request.isReportBusinessError()){
            // verifyReturnCode returns 0 for normal, 1 for a business error and 2 for unparsable
            // JSON. Each error is kept only if its config flag is on, and any other code is
            // treated as normal.
            int returnCodeCheck = mAntiHijackEngine.verifyReturnCode(body);
            switch (returnCodeCheck){
                case 0:
                    //正常
                    errorType = AntiHijackEngine.ErrorType.NULL;
                    break;
                case 1://业务错误
                    if(AHNetConfigs.getInstance().isEnableVertifyReturncode()){
                        errorType = AntiHijackEngine.ErrorType.BUSINESS_ERROR;
                    }
                    break;
                case 2://parse json error
                    if(AHNetConfigs.getInstance().isEnableVertifyJson()){
                        errorType = AntiHijackEngine.ErrorType.PARSE_JSON_ERROR;
                    }
                    break;
                default:
                    errorType = AntiHijackEngine.ErrorType.NULL;
                    break;
            }
            if(errorType != AntiHijackEngine.ErrorType.NULL){
                LogUtil.e(TAG, errorType.name()+" response code:"+statusCode+" response headers:"+headers+ " current strategy:"+currentStrategy.getType()+" current strategy request:"+currentStrategy.getStrategyRequest().getUrl()+" request:"+request.getUrl());

                // Business and JSON errors are recorded on the strategy, but the action stays NULL
                // rather than GIVENUP.
                action = AntiHijackEngine.Action.NULL;
            }
        }



        // 标记策略失败并记录异常
        if(errorType != AntiHijackEngine.ErrorType.NULL){
            // A strategy is marked failed only when some check set an error type. The exception,
            // which may be null, is attached alongside it.
            currentStrategy.markStrategyFailed(errorType);
            currentStrategy.setAntiHijackException(exception);
            //错误栈
            if(exception != null){
                // Collects the printed trace of the exception and then of each cause in turn into
                // one string.
                String stack = "";
                try {
                    Writer writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    exception.printStackTrace(printWriter);
                    Throwable cause = exception.getCause();
                    while(cause != null){
                        cause.printStackTrace(printWriter);
                        cause = cause.getCause();
                    }
                    stack = writer.toString();
                    printWriter.close();
                    writer.close();
                } catch (IOException e) {
                }
                // The stack stays an empty string if closing the writers throws.
                currentStrategy.setErrorInfo(stack);
            }
        }
        return action;
    }

    // 对POST请求采样
    private boolean postSample(){
        // The divisor comes from configuration. nextInt needs a positive bound and throws
        // IllegalArgumentException otherwise.
        int random = AHLogSystemGetter.getPOSRandomNum();
        LogUtil.i(TAG, "POST random:"+random);
        // nextInt(random) gives 0 to random-1, so adding 1 equals 1 only when it returns 0. With
        // random 10 about one request in ten hits, and with random 1 every request hits.
        return new Random().nextInt(random)+1 == 1; // 抽样采集日志：1/random
    }
}
