/*
 * Routes each Volley request's lifecycle events through anti-hijack handling: request start,
 * response, and retry. GET and POST requests go to their own handle objects, which also receive
 * this engine. Any other method is skipped at start and gets a simple exception-based decision at
 * response time. Signal strength is stamped on the strategy request at start and again at
 * response. Business start and retry interceptors may rewrite the URL and headers of the request
 * actually sent, but only within fixed limits. A retry first clones the request onto the previous
 * strategy when the current strategy is one of the two async-retry kinds.
 */
package com.calbedor.net.antihijack.engine;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.APMRecord;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.OkHttpStack;
import com.calbedor.net.antihijack.interceptor.InterceptRequest;
import com.calbedor.net.antihijack.interceptor.RetryInterceptor;
import com.calbedor.net.antihijack.interceptor.StartInterceptor;
import com.calbedor.net.antihijack.strategy.common.AntiHijackStrategy;
import com.calbedor.net.antihijack.strategy.httpdns.AsyncRetryHttpDNSStrategy;
import com.calbedor.net.antihijack.strategy.reverseproxy.AsyncRetryReverseProxyStrategy;
import com.calbedor.net.core.SignalStrengthControl;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.tools.L;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class AntiHijackEngineImpl extends AntiHijackEngine {

    private static final String TAG = "ahanti";

    private HttpStack mHttpStack = new OkHttpStack();
    /**
     * Each handle and the logger is built with this engine, so all of them share one engine
     * instance.
     */
    private AntiHijackPostHandle mAntiHijackPostHandle = new AntiHijackPostHandle(this);
    private AntiHijackGetHandle mAntiHijackGetHandle = new AntiHijackGetHandle(this);
    private AntiHijackLog mAntiHijackLog = new AntiHijackLog(this);

    /**
     * Stamps the start time, lets the GET or POST handle prepare the request, records signal
     * strength, and then runs the start interceptor, whose action becomes the result. Methods
     * other than GET and POST return NULL before any of this happens, so they are never stamped or
     * intercepted.
     */
    @Override
    public Action handleNetRequestStart(Request<?> request) {

        LogUtil.i(TAG, "handle request start request:" + request.getUrl());
        LogUtil.d("okhttpd", "###handleNetRequestStart#1### " + request.getUrl());

        //此处增加逻辑，只处理get和post请求忽略其他请求
        if (request.getMethod() != Request.Method.GET && request.getMethod() != Request.Method.POST) {
            LogUtil.i(TAG, "request method not GET or POST request:" + request.getUrl());
            return Action.NULL;
        }

        //如果对像中不为空，认为是跟随返回中的重试策略
        if (request.getAntiHijackStrategy() != null) {
            LogUtil.w(TAG, "current strategy not null request:" + request.getUrl());
        }

        // The start time is set before the handle runs, so the handle can already read it.
        request.setRequestStartTime(System.currentTimeMillis());
        if (request.getMethod() == Request.Method.GET) {
            mAntiHijackGetHandle.handleRequestStart(request);
        } else {
            mAntiHijackPostHandle.handleRequestStart(request);
        }

        //设置信号强度 请求开始时设置
        SignalStrengthControl.Item item = SignalStrengthControl.get().getCurrentValue();
        // The current value is read after the handle has run, and it is stored only when a
        // strategy request exists at that point; otherwise nothing is recorded.
        if (item != null) {
            if (request.getAntiHijackStrategy() != null
                    && request.getAntiHijackStrategy().getStrategyRequest() != null) {
                request.getAntiHijackStrategy().getStrategyRequest().setReqSignalStrength(item);
                L.i("SignalStrengthControl", "request ss = " + item.signalstrength + " sl = " + item.signallevel + " url =" + request.getUrl());
            }
        }

        //拦截检查
        LogUtil.d("okhttpd", "###handleStartIntercept#1### " + request.getUrl());
        // Interception runs last, so the interceptor sees the URL and headers as the handle left
        // them.
        Action interceptAction = handleStartIntercept(request);
        LogUtil.d("okhttpd", "###handleStartIntercept#2### " + request.getUrl());

        LogUtil.d("okhttpd", "###handleNetRequestStart#2### " + request.getUrl());
        // The start interceptor's action is returned, so a cancel from it comes back as GIVENUP.
        return interceptAction;
    }

    /**
     * Builds a form-encoded body by URL-encoding each pair and joining the pairs with "&", in map
     * iteration order. Pairs with an empty or null key or value are dropped, for example {a:"x y",
     * b:""} gives "a=x+y". A null or empty map, or a map where every pair is dropped, gives "".
     */
    protected String getPOSTParams(Map<String, String> postParams) {
        if (postParams == null || postParams.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : postParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            stringBuilder.append(URLEncoder.encode(key));
            stringBuilder.append("=");
            stringBuilder.append(URLEncoder.encode(value));
            stringBuilder.append("&");
        }
        //删除最后一个&
        if (stringBuilder.length() > 0) {
            // Only runs when at least one pair was appended, so it always removes the trailing "&"
            // and never a real character.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Offers the business start interceptor a copy of the outgoing URL and headers, and writes its
     * changes back only if every guard below passes. One failed guard discards both the URL change
     * and the header change. A cancel returns GIVENUP, and every other path returns NULL.
     */
    private Action handleStartIntercept(Request<?> request) {
        StartInterceptor startInterceptor = request.getStartInterceptor();
        if (startInterceptor == null) return Action.NULL;

        AntiHijackStrategy antiHijackStrategy = request.getAntiHijackStrategy();
        // When a strategy has built its own request, that is the request that goes on the wire, so
        // it is the one inspected and modified; otherwise the original request is used.
        com.android.volley.Request realRequest = antiHijackStrategy == null ? null : antiHijackStrategy.getStrategyRequest();
        if (realRequest == null) {
            realRequest = request;
        }
        String url = realRequest.getUrl();
        Map<String, String> headers;
        // A failure reading the headers is treated as having no headers, which later changes which
        // guards apply.
        try {
            headers = realRequest.getHeaders();
        } catch (Exception e) {
            headers = null;
            LogUtil.e(TAG, null, e);
        }

        InterceptRequest interceptRequest = new InterceptRequest();
        interceptRequest.setUrl(url);
        // The interceptor gets a fresh map, so edits it makes cannot reach the real request unless
        // they pass the guards and are written back below.
        interceptRequest.setHeaders(headers == null ? new HashMap<String, String>() : new HashMap<>(headers));
        // Marks this call as synchronous, and handleRetryIntercept sets the same flag from its
        // caller.
        interceptRequest.setAsync(false);

        InterceptRequest interceptRequest2 = startInterceptor.intercept(interceptRequest);

        if (interceptRequest2 != null && interceptRequest2.isCancled()) {
            LogUtil.w(TAG, "business cancle request request:" + request.getUrl());
            return Action.GIVENUP;
        }

        //检查不允许修改scheme、host、Host，reqid这几个字段。确保兜底请求正确，这几个字段在下一级重试会再次修改。
        String modifyUrl = null;
        Map<String, String> modifyHeaders = null;
        // A null result from the interceptor leaves modifyUrl null, so it falls into the empty-URL
        // branch and nothing is applied.
        if (interceptRequest2 != null) {
            modifyUrl = interceptRequest2.getUrl();
            modifyHeaders = interceptRequest2.getHeaders();
        }
        boolean canModifyStrategy = true;

        //检查不能修改scheme、host
        if (TextUtils.isEmpty(modifyUrl)) {
            canModifyStrategy = false;
            LogUtil.w(TAG, "business modified scheme or host url:" + url + " modified url:" + modifyUrl + " request:" + request.getUrl());
        } else {
            try {
                URI originalURI = new URI(url);
                URI modifyURI = new URI(modifyUrl);
                if (!originalURI.getScheme().equals(modifyURI.getScheme()) || !originalURI.getHost().equals(modifyURI.getHost())) {
                    canModifyStrategy = false;
                    LogUtil.w(TAG, "business modified scheme or host url:" + url + " modified url:" + modifyUrl + " request:" + request.getUrl());
                }
            } catch (Exception e) {
                // This also catches a URI with no scheme or host, because the equals call on a
                // null value throws and is caught here, which blocks the change.
                canModifyStrategy = false;
                LogUtil.e(TAG, null, e);
            }

        }

        //检查不能修改Host、reqid
        if (canModifyStrategy && headers != null && modifyHeaders != null) {
            // A Host or reqid header present in the original must come back non-empty and
            // unchanged; removing it or altering it blocks the change.
            if (headers.containsKey("Host")) {
                String newHost = modifyHeaders.get("Host");
                if (TextUtils.isEmpty(newHost) || !headers.get("Host").equals(newHost)) {
                    canModifyStrategy = false;
                    LogUtil.w(TAG, "business modified host or reqid headers:" + headers + " modified headers:" + modifyHeaders + " request:" + request.getUrl());
                }
            }
            if (headers.containsKey("reqid")) {
                String newReqid = modifyHeaders.get("reqid");
                if (TextUtils.isEmpty(newReqid) || !headers.get("reqid").equals(newReqid)) {
                    canModifyStrategy = false;
                    LogUtil.w(TAG, "business modified host or reqid headers:" + headers + " modified headers:" + modifyHeaders + " request:" + request.getUrl());
                }
            }
        }
        // The check above needs a non-null modified map, so this catches a null or empty map
        // coming back when the original carried Host or reqid.
        if (canModifyStrategy && headers != null && (headers.containsKey("Host") || headers.containsKey("reqid"))) {
            if (modifyHeaders == null || modifyHeaders.size() == 0) {
                canModifyStrategy = false;
                LogUtil.w(TAG, "business modified host or reqid headers:" + headers + " modified headers:" + modifyHeaders + " request:" + request.getUrl());
            }
        }
        // When the original headers could not be read, the interceptor may not add Host or reqid
        // either.
        if (canModifyStrategy && headers == null && modifyHeaders != null) {
            if (modifyHeaders.containsKey("Host") || modifyHeaders.containsKey("reqid")) {
                //给出警告，且不应用修改
                canModifyStrategy = false;
                LogUtil.w(TAG, "business modified host or reqid headers:" + headers + " modified headers:" + modifyHeaders + " request:" + request.getUrl());
            }
        }

        // The URL and headers are written together, so the request never carries a new URL with
        // old headers or the reverse.
        if (canModifyStrategy) {
            realRequest.setUrl(modifyUrl);
            realRequest.setHeaders(modifyHeaders);
        }

        // Accepted or rejected changes both give NULL, so a rejection only logs a warning and the
        // request proceeds.
        return Action.NULL;
    }

    /**
     * Records when response handling began, sends non-GET/POST requests to the simple exception
     * mapping, stores response signal strength, and lets the GET or POST handle choose the action.
     */
    @Override
    public Action handleNetResponse(Request<?> request, int responseCode, Map<String, String> responseHeaders, byte[] rawData, Exception exception, APMRecord apmRecord) {
        LogUtil.i(TAG, "handle response request:" + request.getUrl());
        LogUtil.d("okhttpd", "###handleNetResponse### " + (request.getAntiHijackStrategy() != null
                && request.getAntiHijackStrategy().getStrategyRequest() != null
                ? request.getAntiHijackStrategy().getStrategyRequest().getUrl() : request.getUrl()));

        long starttime = System.currentTimeMillis();
        if (apmRecord != null) {
            // The timestamp is taken before the method check, so non-GET/POST responses are also
            // stamped when a record is given.
            apmRecord.setResponsestrategyStart(starttime);
        }

        LogUtil.i(TAG, "request:" + request.getUrl() + " responseCode:" + responseCode + " responseHeaders:" + responseHeaders + " exception:" + exception + "apmRecord:" + apmRecord);

        Action result = Action.NULL;
        //此处增加逻辑，只处理get和post请求忽略其他请求
        if (request.getMethod() != Request.Method.GET && request.getMethod() != Request.Method.POST) {
            LogUtil.i(TAG, "request method not GET or POST request:" + request.getUrl());
            // Signal strength is not recorded for these methods, because the method returns before
            // that step.
            result = handleResponseWithOriginalAction(request, responseCode, exception);
            return result;
        }

        //设置信号强度 返回内容结束时设置
        SignalStrengthControl.Item item = SignalStrengthControl.get().getCurrentValue();
        if (item != null) {
            if (request.getAntiHijackStrategy() != null
                    && request.getAntiHijackStrategy().getStrategyRequest() != null) {
                request.getAntiHijackStrategy().getStrategyRequest().setResSignalStrength(item);
                L.i("SignalStrengthControl", "response ss = " + item.signalstrength + " sl = " + item.signallevel + " url =" + request.getUrl());
            }
        }

        if (request.getMethod() == Request.Method.GET) {
            // Both handles receive the raw bytes and APM record unchanged and return the action
            // this method passes on.
            result = mAntiHijackGetHandle.handleResponseWithAntiHijackAction(request, responseCode, responseHeaders, rawData, exception, apmRecord);
        } else {
            result = mAntiHijackPostHandle.handleResponseWithAntiHijackAction(request, responseCode, responseHeaders, rawData, exception, apmRecord);
        }
        LogUtil.i(TAG, "handle response cost time:" + (System.currentTimeMillis() - starttime) + " request:" + request.getUrl());
        // A request cancelled at any point, even while the handle was running, yields GIVENUP
        // regardless of what the handle returned.
        return request.isCanceled() ? Action.GIVENUP : result;

    }

    /**
     * 此方法处理，POST、GET之外的请求接口，让他们遵循原有逻辑
     */
    private Action handleResponseWithOriginalAction(Request<?> request, int responseCode, Exception exception) {
        // The order of the checks matters. A malformed URL gives up even with a 401 or 403 code,
        // and a timeout retries before the auth check is reached. For example, an IOException with
        // code 403 gives RETRY, while code 403 with no exception gives NULL.
        LogUtil.i(TAG, "handle response with original action request:" + request.getUrl());
        //这里直接原样返回
        if (exception != null && exception instanceof MalformedURLException) {
            LogUtil.i(TAG, "error url           request:" + request.getUrl());
            return Action.GIVENUP;
        } else if (exception != null && (exception instanceof SocketTimeoutException || exception instanceof ConnectTimeoutException)) {
            LogUtil.i(TAG, "timeout action retry request:" + request.getUrl());
            return Action.RETRY;
        } else if (exception != null && exception instanceof IOException && (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED || responseCode == HttpURLConnection.HTTP_FORBIDDEN)) {
            LogUtil.i(TAG, "auth    action retry request:" + request.getUrl());
            return Action.RETRY;
        } else {
            LogUtil.i(TAG, "action null request:" + request.getUrl());
            return Action.NULL;
        }
    }

    /**
     * Returns 1 when the JSON has a non-zero "returncode", and 0 when it is zero, missing or not
     * numeric, because optInt falls back to 0 in those cases. Text that does not parse as a JSON
     * object returns 2. For example, {"returncode":3} gives 1, {"data":1} gives 0, and "[1]" gives
     * 2.
     */
    protected int verifyReturnCode(String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            int returnCode = jsonObject.optInt("returncode", 0);
            if (returnCode != 0) {
                return 1;
            } else {
                return 0;
            }
        } catch (JSONException e) {
            LogUtil.w(TAG, null, e);
            return 2;
        }
    }

    /**
     * Any method code other than POST is named "GET", including methods this engine never handles.
     */
    protected String getRequestMethodName(int requestMethod) {
        switch (requestMethod) {
            case Request.Method.GET:
                return "GET";
            case Request.Method.POST:
                return "POST";
        }
        return "GET";
    }

    /**
     * Passes straight through to the shared logger, with no filtering here.
     */
    protected void reportLogs(Request<?> request, int responseCode, Map<String, String> responseHeaders, String responseString, APMRecord apmRecord, Action action, boolean isLastRetry) {
        mAntiHijackLog.reportLogs(request, responseCode, responseHeaders, responseString, apmRecord, action, isLastRetry);
    }

    /**
     * The async clone step runs before interception, so it sees the strategy that failed, before
     * any interceptor edits. Interception then runs as a non-async call.
     */
    @Override
    public Action handleNetRequestRetry(Request<?> request) {
        LogUtil.i(TAG, "handle request retry request:" + request.getUrl());
        //先做异步重试业务
        handleNetRequestAsyncRetry(request);

        //拦截检查
        return handleRetryIntercept(request, false);
    }

    /**
     * Applies the same guards as handleStartIntercept, using the retry interceptor and a
     * caller-supplied async flag. A cancel gives GIVENUP, and every other path gives NULL whether
     * or not the edits were applied.
     */
    private Action handleRetryIntercept(Request<?> request, boolean isAsync) {
        RetryInterceptor retryInterceptor = request.getRetryInterceptor();
        if (retryInterceptor == null) return Action.NULL;

        AntiHijackStrategy antiHijackStrategy = request.getAntiHijackStrategy();
        com.android.volley.Request realRequest = antiHijackStrategy == null ? null : antiHijackStrategy.getStrategyRequest();
        if (realRequest == null) {
            realRequest = request;
        }
        String url = realRequest.getUrl();
        Map<String, String> headers;
        try {
            headers = realRequest.getHeaders();
        } catch (Exception e) {
            headers = null;
            LogUtil.e(TAG, null, e);
        }

        InterceptRequest interceptRequest = new InterceptRequest();
        interceptRequest.setUrl(url);
        interceptRequest.setHeaders(headers == null ? new HashMap<String, String>() : new HashMap<>(headers));
        // The flag only tells the interceptor how it is being called; the guards below treat both
        // cases the same way.
        interceptRequest.setAsync(isAsync);

        InterceptRequest interceptRequest2 = retryInterceptor.intercept(interceptRequest);

        // Cancelling here gives up the retry through the GIVENUP returned to
        // handleNetRequestRetry.
        if (interceptRequest2 != null && interceptRequest2.isCancled()) {
            LogUtil.w(TAG, "business cancle retry request request:" + request.getUrl());
            return Action.GIVENUP;
        }

        //检查不允许修改scheme、host、Host，reqid这几个字段。确保兜底请求正确，这几个字段在下一级重试会再次修改。
        String modifyUrl = null;
        Map<String, String> modifyHeaders = null;
        if (interceptRequest2 != null) {
            modifyUrl = interceptRequest2.getUrl();
            modifyHeaders = interceptRequest2.getHeaders();
        }
        boolean canModifyStrategy = true;

        //检查不能修改scheme、host
        if (TextUtils.isEmpty(modifyUrl)) {
            canModifyStrategy = false;
            LogUtil.w(TAG, "business modified scheme or host url:" + url + " modified url:" + modifyUrl + " request:" + request.getUrl());
        } else {
            try {
                URI originalURI = new URI(url);
                URI modifyURI = new URI(modifyUrl);
                if (!originalURI.getScheme().equals(modifyURI.getScheme()) || !originalURI.getHost().equals(modifyURI.getHost())) {
                    canModifyStrategy = false;
                    LogUtil.w(TAG, "business modified scheme or host url:" + url + " modified url:" + modifyUrl + " request:" + request.getUrl());
                }
            } catch (Exception e) {
                canModifyStrategy = false;
                LogUtil.e(TAG, null, e);
            }

        }
        //检查不能修改Host、reqid
        if (canModifyStrategy && headers != null && modifyHeaders != null) {
            if (headers.containsKey("Host")) {
                String newHost = modifyHeaders.get("Host");
                if (TextUtils.isEmpty(newHost) || !headers.get("Host").equals(newHost)) {
                    canModifyStrategy = false;
                    LogUtil.w(TAG, "business modified host or reqid headers:" + headers + " modified headers:" + modifyHeaders + " request:" + request.getUrl());
                }
            }
            if (headers.containsKey("reqid")) {
                String newReqid = modifyHeaders.get("reqid");
                if (TextUtils.isEmpty(newReqid) || !headers.get("reqid").equals(newReqid)) {
                    canModifyStrategy = false;
                    LogUtil.w(TAG, "business modified host or reqid headers:" + headers + " modified headers:" + modifyHeaders + " request:" + request.getUrl());
                }
            }
        }
        if (canModifyStrategy && headers != null && (headers.containsKey("Host") || headers.containsKey("reqid"))) {
            if (modifyHeaders == null || modifyHeaders.size() == 0) {
                canModifyStrategy = false;
                LogUtil.w(TAG, "business modified host or reqid headers:" + headers + " modified headers:" + modifyHeaders + " request:" + request.getUrl());
            }
        }
        if (canModifyStrategy && headers == null && modifyHeaders != null) {
            if (modifyHeaders.containsKey("Host") || modifyHeaders.containsKey("reqid")) {
                //给出警告，且不应用修改
                canModifyStrategy = false;
                LogUtil.w(TAG, "business modified host or reqid headers:" + headers + " modified headers:" + modifyHeaders + " request:" + request.getUrl());
            }
        }

        // As with the start path, the URL and headers are written together or not at all.
        if (canModifyStrategy) {
            realRequest.setUrl(modifyUrl);
            realRequest.setHeaders(modifyHeaders);
        }
        return Action.NULL;
    }

    /**
     * Does something only for the two async-retry strategy types, and only when a previous
     * strategy exists and has its own request. In that case the previous strategy is set on the
     * object returned by request.clone(), not on this request, so this request keeps its current
     * strategy.
     */
    private void handleNetRequestAsyncRetry(Request<?> request) {
        AntiHijackStrategy antiHijackStrategy = request.getAntiHijackStrategy();
        if (antiHijackStrategy == null) return;

        if (!(antiHijackStrategy instanceof AsyncRetryHttpDNSStrategy)
                && !(antiHijackStrategy instanceof AsyncRetryReverseProxyStrategy)) {
            return;
        }

        //该策略在异步增强状态，可以发起多级重试
        LogUtil.i(TAG, "async retry request:" + request.getUrl());

        // Without a previous strategy there is nothing to fall back to, so the method returns
        // without cloning.
        AntiHijackStrategy previousStrategy = antiHijackStrategy.getPreviousStrategy();

        if (previousStrategy == null) {
            LogUtil.w(TAG, "no previous strategy request:" + request.getUrl());
            return;
        }

        // A previous strategy that never built a request is skipped, because its own strategy
        // request is required before cloning.
        if (previousStrategy.getStrategyRequest() == null) {
            LogUtil.w(TAG, "no previous strategy request request:" + request.getUrl());
            return;
        }

        //复制请求并使用上一级策略
        request.clone().setAntiHijackStrategy(previousStrategy);
    }

}
