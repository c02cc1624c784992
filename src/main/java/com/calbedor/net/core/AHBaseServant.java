/*
 * Describes one request and carries its results back. A subclass sets or overrides the url,
 * method, headers, params, file parts, timeouts and cache policy. getData then wraps the servant
 * in an AHRequest, which copies these settings, and hands it to a request queue. Results return
 * through handleData, handleFailure and handleCancel, which follow a fixed path of hooks, data
 * check, parse, optional cache write and ResponseListener call. One listener and one AHRequest are
 * kept per servant, so a second getData replaces both.
 */
package com.calbedor.net.core;

import android.text.TextUtils;

import com.calbedor.net.AHRequestQueue;
import com.calbedor.net.antihijack.interceptor.RetryInterceptor;
import com.calbedor.net.antihijack.interceptor.StartInterceptor;
import com.calbedor.net.cache.AHCache;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorFrom;
import com.calbedor.net.error.EErrorType;

import java.util.Map;

/**
 * Base of every request of the app: a subclass says what to fetch (url, method, params, headers,
 * cache policy) and how to parse it; getData queues it and the result reaches the
 * ResponseListener on the main thread.
 */
public abstract class AHBaseServant<T> {

    /** Where a request reads its data from. */
    public enum ReadCachePolicy {
        ReadNetOnly,
        /**
         * When no cached text is found, AHRequest fails the request with NET_CACHE_ERROR.
         */
        ReadCacheOnly,
        /**
         * On a cache miss, AHRequest passes the request on to the queue's network dispatcher.
         */
        ReadCacheIfFailThenNet,
        ReadCacheAndNet,
        /**
         * After a network failure, AHRequest delivers the cached text instead when one exists, and
         * reports the failure only when none does.
         */
        NetIfFailThenReadCache
    }

    /** Whether a parsed net result is written to the cache. */
    public enum WriteCachePolicy {
        WriteCache,
        NotWriteCache
    }

    /** Queue priority; a higher ordinal runs first. */
    public enum AHPriority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    /** A parsed result and whether it may be written to the cache (inner: the car servants name it AHBaseServant<X>.ParseResult<X>). */
    public class ParseResult<T> {
        public T data;
        public boolean makeCache;

        public ParseResult(T data, boolean makeCache) {
            this.data = data;
            this.makeCache = makeCache;
        }
    }

    /**
     * Total timeout given to the request's AHCustomRetryPolicy unless setTimeOut changes it.
     */
    private static final int DEFAULT_TIMEOUT_MS = 15000;

    private String mUrl;
    private int mMethod = 0;
    // Read by name (reflection) in the app's BaseServant: keep the field name.
    private ResponseListener mResponseListener;
    protected ReadCachePolicy mReadCachePolicy = ReadCachePolicy.ReadNetOnly;
    private WriteCachePolicy mWriteCachePolicy = WriteCachePolicy.WriteCache;
    private AHPriority mPriority = AHPriority.NORMAL;
    /**
     * A null or empty key turns off both the cache read in AHRequest and the cache write in
     * handleData.
     */
    private String mCacheKey;
    private Object mTag;
    private StartInterceptor mStartInterceptor;
    private RetryInterceptor mRetryInterceptor;
    private APMRecordReceiver mAPMRecordReceiver;
    /**
     * The latest request built by getData, kept so that cancel can reach it.
     */
    private AHRequest mRequest;
    private int mTimeoutMs = DEFAULT_TIMEOUT_MS;
    private boolean mCanCombineReq = true;
    /**
     * The connect, read and write timeouts start at 0; the connect and read values are copied onto
     * the Volley request when it is built.
     */
    private int mConnectTimeoutMs;
    private int mReadTimeoutMs;
    private int mWriteTimeoutMs;
    private boolean mRetryPolicyEnable = true;
    private String mPostParamsMimeType;
    private boolean mAntiHijackEnable = true;

    public AHBaseServant() {
    }

    // ---- what to fetch ----

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** 0 GET, 1 POST (Volley's Request.Method). */
    public int getMethod() {
        return mMethod;
    }

    public void setMethod(int method) {
        mMethod = method;
    }

    public Map<String, String> getHeaders() {
        return null;
    }

    public Map<String, String> getPostParams() {
        return null;
    }

    public Map<String, FilePart> getPostParts() {
        return null;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public AHPriority getPriority() {
        return mPriority;
    }

    public void setPriority(AHPriority priority) {
        mPriority = priority;
    }

    public int getTimeoutMs() {
        return mTimeoutMs;
    }

    public void setTimeOut(int timeoutMs) {
        mTimeoutMs = timeoutMs;
    }

    public void setSocketTimeOut(int timeoutMs) {
        mReadTimeoutMs = timeoutMs;
    }

    public void setConnectionTimeOut(int timeoutMs) {
        mConnectTimeoutMs = timeoutMs;
    }

    /**
     * Shares mReadTimeoutMs with setSocketTimeOut, so whichever is called last wins; the cast
     * keeps only the low 32 bits, so a value above Integer.MAX_VALUE does not come through intact.
     */
    public void setReadTimeoutMillis(long timeoutMs) {
        mReadTimeoutMs = (int) timeoutMs;
    }

    public void setWriteTimeoutMillis(long timeoutMs) {
        mWriteTimeoutMs = (int) timeoutMs;
    }

    public int getConnectTimeoutMs() {
        return mConnectTimeoutMs;
    }

    public int getReadTimeoutMs() {
        return mReadTimeoutMs;
    }

    public int getWriteTimeoutMs() {
        return mWriteTimeoutMs;
    }

    public boolean isRetryPolicyEnable() {
        return mRetryPolicyEnable;
    }

    public void setRetryPolicyEnable(boolean retryPolicyEnable) {
        mRetryPolicyEnable = retryPolicyEnable;
    }

    public String getPostParamsMimeType() {
        return mPostParamsMimeType;
    }

    public void setPostParamsMimeType(String mimeType) {
        mPostParamsMimeType = mimeType;
    }

    /** The module name reported with the request's logs; the servant's class name by default. */
    protected String parseModule() {
        return getClass().getName();
    }

    public boolean isCanCombineReq() {
        return mCanCombineReq;
    }

    public void setCanCombineReq(boolean canCombineReq) {
        mCanCombineReq = canCombineReq;
    }

    public boolean isAntiHijackEnable() {
        return mAntiHijackEnable;
    }

    public void setAntiHijackEnable(boolean antiHijackEnable) {
        mAntiHijackEnable = antiHijackEnable;
    }

    /**
     * These defaults are read by AHRequest when it builds the Volley request; a subclass overrides
     * them, and a change made after getData does not reach a request already built.
     */
    public boolean isHttpDNSEnable() {
        return true;
    }

    public boolean isReverseProxyEnable() {
        return false;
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

    public APMRecordReceiver getAPMRecordReceiver() {
        return mAPMRecordReceiver;
    }

    public void setAPMRecordReceiver(APMRecordReceiver apmRecordReceiver) {
        mAPMRecordReceiver = apmRecordReceiver;
    }

    // ---- cache ----

    public ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

    public void setReadPolicy(ReadCachePolicy readPolicy) {
        mReadCachePolicy = readPolicy;
    }

    public WriteCachePolicy getWritePolicy() {
        return mWriteCachePolicy;
    }

    public void setWritePolicy(WriteCachePolicy writePolicy) {
        mWriteCachePolicy = writePolicy;
    }

    public String getCacheKey() {
        return mCacheKey;
    }

    public void setCacheKey(String cacheKey) {
        mCacheKey = cacheKey;
    }

    /** Seconds a written cache entry stays valid; 0 keeps it forever. */
    public int getCacheTimeSecond() {
        return 0;
    }

    /** The cache table (keyword) of this servant; null is the default table. */
    public String getTableName() {
        return null;
    }

    // ---- parsing ----

    public IDataChecker getDataChecker() {
        return null;
    }

    public void beforParseData(String originalData) throws Exception {
    }

    public T parseData(String data) throws Exception {
        return null;
    }

    /** Parses and says whether the result may be cached; by default any parsed result may. */
    public ParseResult<T> parseDataMakeCache(String data) throws Exception {
        // A null parse result is never cached, and parsed.makeCache is only one of the conditions
        // handleData checks before it writes.
        T t = parseData(data);
        return new ParseResult<T>(t, t != null);
    }

    public void beforeOnReceiveData() {
    }

    public void afterOnReceiveData() {
    }

    // ---- requests ----

    public void getData(String url, ResponseListener listener) {
        // Uses the default queue from AHReqQueueFactory.
        getData(url, listener, AHReqQueueFactory.getDefaultReqQueue());
    }

    public void getData(String url, ResponseListener listener, AHRequestQueue queue) {
        // An empty url argument keeps the url set earlier by setUrl or by a previous call.
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
        }
        mResponseListener = listener;
        // onStart fires before the url check, so an empty url gives onStart followed by onFailure
        // with NET_UNKNOWN_ERROR, and nothing is queued.
        if (listener != null) {
            listener.onStart(mTag);
        }
        if (TextUtils.isEmpty(mUrl)) {
            handleFailure(EErrorFrom.FromNet, EErrorType.NET_UNKNOWN_ERROR, 0, "url is empty");
            return;
        }
        // A new AHRequest is built on each call and reads the servant's settings now, so later
        // setter calls do not change this request.
        mRequest = new AHRequest(this, mUrl);
        queue.addSort(mRequest);
    }

    public void cancel() {
        // Reads the field once into a local; calling cancel before getData does nothing.
        AHRequest request = mRequest;
        if (request != null) {
            request.cancel();
        }
    }

    protected ResponseListener getResponseListener() {
        return mResponseListener;
    }

    // ---- results, on the main thread ----

    @SuppressWarnings("unchecked")
    void handleData(String raw, EDataFrom from, Map<String, String> headers) {
        // AHRequest calls this for both network data and cached text, on its handler's thread.
        ResponseListener listener = mResponseListener;
        try {
            beforParseData(raw);
            IDataChecker checker = getDataChecker();
            if (checker != null) {
                CheckerResult result = checker.checkData(raw);
                // A null CheckerResult counts as a pass; a failed check stops before parsing and
                // reports the checker's code and message.
                if (result != null && !result.isSuccess) {
                    handleFailure(EErrorFrom.FromParse, EErrorType.NET_DATA_CHECK_ERROR, result.returnCode,
                            result.message);
                    return;
                }
            }
            ParseResult<T> parsed = parseDataMakeCache(raw);
            T data = parsed == null ? null : parsed.data;
            // The raw text is written, not the parsed object, and only for network data, so a
            // cached read never rewrites the cache; for example, with getCacheTimeSecond() at 60
            // the entry expires 60 000 ms after the write.
            if (from == EDataFrom.FromNet && parsed != null && parsed.makeCache
                    && mWriteCachePolicy == WriteCachePolicy.WriteCache
                    && !TextUtils.isEmpty(getCacheKey())) {
                AHCache.writeCache(getCacheKey(), raw, getCacheTimeSecond(), getTableName());
            }
            beforeOnReceiveData();
            if (listener != null) {
                // The data is null here when parseDataMakeCache returned null or its parse
                // produced nothing.
                listener.onReceiveData(data, from, mTag);
            }
            afterOnReceiveData();
        } catch (Exception e) {
            // Any exception from the hooks, the checker, parsing, the cache write or the listener
            // itself is reported as NET_PARSE_ERROR; a null message is sent as the text "null".
            handleFailure(EErrorFrom.FromParse, EErrorType.NET_PARSE_ERROR, 0, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Wraps the error in an AHError with the servant's tag; with no listener the failure is
     * dropped.
     */
    void handleFailure(EErrorFrom from, EErrorType type, int code, String msg) {
        ResponseListener listener = mResponseListener;
        if (listener != null) {
            listener.onFailure(new AHError(from, type, code, msg), mTag);
        }
    }

    void handleCancel() {
        ResponseListener listener = mResponseListener;
        if (listener != null) {
            listener.onCancel(mTag);
        }
    }
}
