/*
 * Base class of every queued request: it keeps the method, URL, headers, form parameters, retry
 * policy, tag and delivery state, plus per-request settings and records that other layers read and
 * write. RequestQueue.add sets the owning queue and a sequence number. compareTo orders the
 * priority queue by priority, then by sequence, and finish hands the request back to the queue for
 * removal. Subclasses must parse the network response and deliver the result. They may override
 * the empty life-cycle hooks and the header-aware deliverResponse.
 */
package com.android.volley;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.toolbox.APMRecord;
import com.calbedor.net.antihijack.interceptor.RetryInterceptor;
import com.calbedor.net.antihijack.interceptor.StartInterceptor;
import com.calbedor.net.antihijack.strategy.common.AntiHijackStrategy;
import com.calbedor.net.core.SignalStrengthControl;
import com.calbedor.net.error.EErrorType;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Base of every request of the queue. Besides the plain request data it carries what the
 * anti-hijack engine reads and changes (strategy, interceptors, request id, timing, signal
 * strength) and the life-cycle hooks the dispatcher calls (onProcessStart ... onProcessEnd,
 * onFailure).
 */
public abstract class Request<T> implements Comparable<Request<T>>, Cloneable {

    /**
     * Charset used both to form-encode the parameters and in the Content-Type header; overriding
     * getParamsEncoding changes both together.
     */
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    public interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    /**
     * Declaration order matters because compareTo compares ordinals, so IMMEDIATE ranks above
     * HIGH, NORMAL and LOW.
     */
    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private final int mMethod;
    private String mUrl;
    private Map<String, String> mHeaders;
    private Map<String, String> mParams;
    private final Response.ErrorListener mErrorListener;
    /**
     * Boxed so getSequence can tell an unset sequence from zero; the queue assigns it in add.
     */
    private Integer mSequence;
    private RequestQueue mRequestQueue;
    private boolean mShouldCache = true;
    /**
     * Volatile because cancel can run on a different thread from the delivery thread that reads
     * it.
     */
    private volatile boolean mCanceled = false;
    private volatile boolean mResponseDelivered = false;
    private RetryPolicy mRetryPolicy;
    private Object mTag;
    /**
     * Synchronized because markers are added from the adding thread, worker threads and the
     * delivery thread.
     */
    private final List<String> mMarkers = Collections.synchronizedList(new ArrayList<String>());

    private boolean mAsync;
    /**
     * Each new instance gets a random id; clone copies the field, so a clone keeps the same id
     * until setRequestUUID replaces it.
     */
    private String mRequestUUID = UUID.randomUUID().toString();
    private long mRequestStartTime;
    /**
     * Zero means unset; the connect and read getters then fall back to the retry policy's current
     * timeout.
     */
    private int mConnectTimeoutMills = 0;
    private int mReadTimeoutMills = 0;
    private APMRecord mApmRecord;
    private AntiHijackStrategy mAntiHijackStrategy;
    private StartInterceptor mStartInterceptor;
    private RetryInterceptor mRetryInterceptor;
    private boolean mAntiHijackEnable = true;
    private boolean mHttpDNSEnable = true;
    private boolean mReverseProxyEnable = false;
    private boolean mReportBusinessError = true;
    private boolean mReportRequestParams = false;
    private String mModule;
    private int mRequestIndex;
    private int mNetRequestIndex;
    private SignalStrengthControl.Item mReqSignalStrength;
    private SignalStrengthControl.Item mResSignalStrength;
    private String mRequestEngineType = "okhttp";
    private long mRetryRequestCallTimeout;
    /**
     * Final, and the same list object is shared with every clone, because clone copies only the
     * headers and params maps.
     */
    private final List<JSONObject> mRequestErrorLogJsons = new ArrayList<>();

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
        // Each request starts with a 2500 ms, one-retry policy until a caller sets another.
        setRetryPolicy(new DefaultRetryPolicy());
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getCacheKey() {
        // Method code, a colon and the URL, so a GET of /a gives 0:/a; any later URL change, such
        // as addRequestReqID, changes the key.
        return mMethod + ":" + mUrl;
    }

    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public Response.ErrorListener getErrorListener() {
        return mErrorListener;
    }

    public int getTrafficStatsTag() {
        // A null or empty URL, or one without a host, gives tag 0; otherwise the host's hashCode,
        // so all requests to one host share a tag.
        if (TextUtils.isEmpty(mUrl)) {
            return 0;
        }
        Uri uri = Uri.parse(mUrl);
        String host = uri.getHost();
        return host == null ? 0 : host.hashCode();
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public void addMarker(String tag) {
        mMarkers.add(tag);
    }

    /** Tells the queue this request is done; the queue drops it from its set. */
    public void finish(final String tag) {
        addMarker(tag);
        // A request that was never added to a queue only records the marker.
        if (mRequestQueue != null) {
            mRequestQueue.finish(this);
        }
    }

    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
        return this;
    }

    public final Request<?> setSequence(int sequence) {
        mSequence = sequence;
        return this;
    }

    public final int getSequence() {
        // Throws until RequestQueue.add has assigned the sequence.
        if (mSequence == null) {
            throw new IllegalStateException("getSequence called before setSequence");
        }
        return mSequence;
    }

    public void cancel() {
        // Only sets the flag; ExecutorDelivery checks it and then finishes the request instead of
        // delivering.
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /** The request's own header map (created on first use); strategies add to it. */
    public Map<String, String> getHeaders() {
        // Returned by reference, so callers edit the request's own map; clone later copies that
        // map.
        if (mHeaders == null) {
            mHeaders = new HashMap<String, String>();
        }
        return mHeaders;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public void setParams(Map<String, String> params) {
        mParams = params;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        // Null means no body, returned when the parameters are null or empty.
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Pairs with a null key or value are dropped, so a map holding only such pairs
                // yields an empty byte array, not null.
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                // Adds an ampersand only between pairs, so {a=1, b=x y} encodes as a=1&b=x+y, in
                // the map's iteration order.
                if (encodedParams.length() > 0) {
                    encodedParams.append('&');
                }
                encodedParams.append(java.net.URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(java.net.URLEncoder.encode(entry.getValue(), paramsEncoding));
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // Rethrown as an unchecked exception, so it reaches getBody's callers as a
            // RuntimeException rather than an AuthFailureError.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return mShouldCache;
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    public final int getTimeoutMs() {
        // Reads the policy on each call, so a policy whose timeout changes after a retry changes
        // this value too.
        return mRetryPolicy.getCurrentTimeout();
    }

    public void markDelivered() {
        mResponseDelivered = true;
    }

    public boolean hasHadResponseDelivered() {
        return mResponseDelivered;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }

    protected abstract void deliverResponse(T response);

    /** The fork passes the response headers along with the parsed result. */
    protected void deliverResponse(T response, Map<String, String> headers) {
        // By default the headers are dropped; a subclass overrides this overload to receive them.
        deliverResponse(response);
    }

    public void deliverError(VolleyError error) {
        // With no error listener, the error is dropped silently.
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    // Life-cycle hooks called by the dispatcher; AHRequest's request overrides them.
    public void onProcessStart() {
    }

    public void onNetStart() {
    }

    public void onCancel() {
    }

    public void onNetFinish() {
    }

    public void onProcessEnd() {
    }

    /**
     * The default ignores the failure; an override receives the error type, code and message.
     */
    public void onFailure(EErrorType errorType, int errorCode, String errorMsg) {
    }

    public boolean isAsync() {
        return mAsync;
    }

    public void setAsync(boolean async) {
        mAsync = async;
    }

    public String getRequestUUID() {
        return mRequestUUID;
    }

    public void setRequestUUID(String requestUUID) {
        mRequestUUID = requestUUID;
    }

    public long getRequestStartTime() {
        return mRequestStartTime;
    }

    public void setRequestStartTime(long requestStartTime) {
        mRequestStartTime = requestStartTime;
    }

    public int getConnectTimeoutMillis() {
        // A positive explicit value wins; otherwise the policy timeout is used, which is 2500 ms
        // with the default policy.
        return mConnectTimeoutMills > 0 ? mConnectTimeoutMills : getTimeoutMs();
    }

    public void setConnectTimeoutMills(int connectTimeoutMills) {
        mConnectTimeoutMills = connectTimeoutMills;
    }

    public int getReadTimeoutMillis() {
        return mReadTimeoutMills > 0 ? mReadTimeoutMills : getTimeoutMs();
    }

    public void setReadTimeoutMills(int readTimeoutMills) {
        mReadTimeoutMills = readTimeoutMills;
    }

    public APMRecord getAPMRecord() {
        return mApmRecord;
    }

    public void setApmRecord(APMRecord apmRecord) {
        mApmRecord = apmRecord;
    }

    public AntiHijackStrategy getAntiHijackStrategy() {
        return mAntiHijackStrategy;
    }

    public void setAntiHijackStrategy(AntiHijackStrategy antiHijackStrategy) {
        mAntiHijackStrategy = antiHijackStrategy;
    }

    public StartInterceptor getStartInterceptor() {
        return mStartInterceptor;
    }

    public void setStartInterceptor(StartInterceptor startInterceptor) {
        mStartInterceptor = startInterceptor;
    }

    public RetryInterceptor getRetryInterceptor() {
        return mRetryInterceptor;
    }

    public void setRetryInterceptor(RetryInterceptor retryInterceptor) {
        mRetryInterceptor = retryInterceptor;
    }

    public boolean isAntiHijackEnable() {
        return mAntiHijackEnable;
    }

    public void setAntiHijackEnable(boolean antiHijackEnable) {
        mAntiHijackEnable = antiHijackEnable;
    }

    public boolean isHttpDNSEnable() {
        return mHttpDNSEnable;
    }

    public void setHttpDNSEnable(boolean httpDNSEnable) {
        mHttpDNSEnable = httpDNSEnable;
    }

    public boolean isReverseProxyEnable() {
        return mReverseProxyEnable;
    }

    public void setReverseProxyEnable(boolean reverseProxyEnable) {
        mReverseProxyEnable = reverseProxyEnable;
    }

    public boolean isReportBusinessError() {
        return mReportBusinessError;
    }

    public void setReportBusinessError(boolean reportBusinessError) {
        mReportBusinessError = reportBusinessError;
    }

    public boolean isReportRequestParams() {
        return mReportRequestParams;
    }

    public void setReportRequestParams(boolean reportRequestParams) {
        mReportRequestParams = reportRequestParams;
    }

    public String getModule() {
        return mModule;
    }

    public void setModule(String module) {
        mModule = module;
    }

    public int getRequestIndex() {
        return mRequestIndex;
    }

    public void setRequestIndex(int requestIndex) {
        mRequestIndex = requestIndex;
    }

    public int getNetRequestIndex() {
        return mNetRequestIndex;
    }

    public void setNetRequestIndex(int netRequestIndex) {
        mNetRequestIndex = netRequestIndex;
    }

    public SignalStrengthControl.Item getReqSignalStrength() {
        return mReqSignalStrength;
    }

    public void setReqSignalStrength(SignalStrengthControl.Item reqSignalStrength) {
        mReqSignalStrength = reqSignalStrength;
    }

    public SignalStrengthControl.Item getResSignalStrength() {
        return mResSignalStrength;
    }

    public void setResSignalStrength(SignalStrengthControl.Item resSignalStrength) {
        mResSignalStrength = resSignalStrength;
    }

    /** Whole-call timeout in seconds (connect plus read). */
    public int getRequestCallTimeout() {
        // Integer division truncates: 2500 + 2500 ms gives 5, and 1500 + 900 ms gives 2.
        return (getConnectTimeoutMillis() + getReadTimeoutMillis()) / 1000;
    }

    /** Whole-call timeout in ms of a strategy's retry; 0 for none. */
    public long getRetryRequestCallTimeout() {
        return mRetryRequestCallTimeout;
    }

    public void setRetryRequestCallTimeout(long retryRequestCallTimeout) {
        mRetryRequestCallTimeout = retryRequestCallTimeout;
    }

    /** Receiver of the request's timing record; the servant's request supplies it. */
    public com.calbedor.net.core.APMRecordReceiver getAPMRecordReceiver() {
        // Returns null by default; a subclass that records timing returns its own receiver.
        return null;
    }

    public String getRequestEngineType() {
        return mRequestEngineType;
    }

    public void setRequestEngineType(String requestEngineType) {
        mRequestEngineType = requestEngineType;
    }

    public List<JSONObject> getRequestErrorLogJsons() {
        // Returns the live list, not a copy, and clones share it, so entries appended anywhere are
        // seen by all of them.
        return mRequestErrorLogJsons;
    }

    /** Appends the request id as the _reqid query parameter. */
    public void addRequestReqID(String reqId) {
        // Leaves the URL unchanged when either the URL or the id is empty; each call appends
        // another _reqid parameter.
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(reqId)) {
            return;
        }
        // Rebuilding through Uri percent-encodes the value and joins it with ? or & as the
        // existing query requires.
        mUrl = Uri.parse(mUrl).buildUpon().appendQueryParameter("_reqid", reqId).build().toString();
    }

    @Override
    public Request<?> clone() {
        Request<?> r;
        try {
            // The copy is shallow: the queue, listener, policy, strategy, interceptors, markers,
            // flags and id are the same references or values as in the source.
            r = (Request<?>) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen here, because the class implements Cloneable.
            throw new AssertionError(e);
        }
        // The headers and params get fresh maps, so adding to the clone's maps does not touch the
        // source; the strings inside them stay shared.
        r.mHeaders = mHeaders == null ? null : new HashMap<>(mHeaders);
        r.mParams = mParams == null ? null : new HashMap<>(mParams);
        return r;
    }

    @Override
    public int compareTo(Request<T> other) {
        Priority left = this.getPriority();
        Priority right = other.getPriority();
        // Higher priority sorts first: HIGH (2) against NORMAL (1) gives 1 - 2 = -1, so this
        // request comes first. With equal priorities, sequence 3 against 5 gives -2, so the
        // earlier-added request comes first.
        return left == right ? this.mSequence - other.mSequence : right.ordinal() - left.ordinal();
    }

    @Override
    public String toString() {
        // Prints [X] for a canceled request and [ ] otherwise, followed by the URL, priority and
        // sequence.
        return (mCanceled ? "[X] " : "[ ] ") + getUrl() + " " + getPriority() + " " + mSequence;
    }
}
