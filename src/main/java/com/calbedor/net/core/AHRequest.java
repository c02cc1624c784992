/*
 * Runs one servant call. The constructor copies the servant's settings into an inner Volley
 * request, and the cache dispatcher or the queue's network path then drives it. Cached text
 * arrives through loadFromCache and onCacheMiss on the dispatcher thread, network text through
 * deliverResponse, and errors through fail, which can fall back to the cache. Each result goes to
 * this servant and to the requests added with addCombineRequest. The queue's AHRequestListener
 * gets life-cycle calls on the thread where they happen, while servant calls other than network
 * data are posted to the handler, which is the main looper unless setHandler replaces it.
 */
package com.calbedor.net.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.AHCustomRetryPolicy;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.calbedor.net.AHRequestQueue;
import com.calbedor.net.cache.AHCache;
import com.calbedor.net.error.EErrorFrom;
import com.calbedor.net.error.EErrorType;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * One servant call in an AHRequestQueue: it owns the Volley request that goes on the network,
 * follows the servant's read-cache policy and hands data or failures to the servant.
 */
public class AHRequest {

    /** Life-cycle callbacks the queue listens to. */
    public interface AHRequestListener<T> {
        void onStart();

        void onProcessStart();

        void onCancel();

        void onProcessEnd();

        void onProgress(double progress, double total);

        void onFinish();

        void onloadCache();

        void onFailure(EErrorFrom from, EErrorType nErrorType, int eVolleyErrorCode, String errMsg);

        void onQueueTimeout();

        void onRetry();

        void onAsyncData(T result, EDataFrom eDataFrom, ParseDataCallBack parseDataCallBack);

        void onAsyncData(T result, EDataFrom eDataFrom, Map<String, String> responseHeaders, ParseDataCallBack parseDataCallBack);

        boolean onCustomWriteCache(T result);
    }

    private final AHBaseServant<?> mServant;
    private final VolleyRequest mVolleyReq;
    private AHRequestQueue mReqQueue;
    /**
     * With a null handler, post runs each task at once on the calling thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private AHRequestListener<String> mRequestListener;
    /**
     * Written on the cache-dispatcher, failure and delivery paths, so it is volatile for readers
     * on other threads.
     */
    private volatile boolean mRequestFinish;
    private AHRequest mParentRequest;
    /**
     * Requests merged into this one; guarded by the list's own monitor and iterated only through
     * snapshots from combined().
     */
    private final List<AHRequest> mCombineRequests = new ArrayList<>();
    private int mAheadReqSize;
    private long mEnQueueTime;
    private volatile boolean mDelivered;

    public AHRequest(AHBaseServant<?> servant, String url) {
        mServant = servant;
        mVolleyReq = new VolleyRequest(servant.getMethod(), url);
        // The total timeout comes from the servant and is 15000 ms unless it was changed.
        mVolleyReq.setRetryPolicy(new AHCustomRetryPolicy(servant.getTimeoutMs()));
        mVolleyReq.setAntiHijackEnable(servant.isAntiHijackEnable());
        mVolleyReq.setHttpDNSEnable(servant.isHttpDNSEnable());
        mVolleyReq.setReverseProxyEnable(servant.isReverseProxyEnable());
        mVolleyReq.setStartInterceptor(servant.getStartInterceptor());
        mVolleyReq.setRetryInterceptor(servant.getRetryInterceptor());
        // Volley's own response cache is off; caching goes through AHCache under the servant's
        // cache key.
        mVolleyReq.setShouldCache(false);
        Map<String, String> headers = servant.getHeaders();
        // A copy is stored and a null map becomes an empty one, so the Volley request always gets
        // its own mutable header map.
        mVolleyReq.setHeaders(headers == null ? new HashMap<String, String>() : new HashMap<>(headers));
        mVolleyReq.setConnectTimeoutMills(servant.getConnectTimeoutMs());
        mVolleyReq.setReadTimeoutMills(servant.getReadTimeoutMs());
        mVolleyReq.setModule(servant.parseModule());
    }

    public Request<String> getVolleyReq() {
        return mVolleyReq;
    }

    public AHBaseServant<?> getServant() {
        return mServant;
    }

    public String getUrl() {
        return mVolleyReq.getUrl();
    }

    public int getMethod() {
        return mVolleyReq.getMethod();
    }

    public boolean isCanceled() {
        return mVolleyReq.isCanceled();
    }

    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mServant.getReadPolicy();
    }

    public AHBaseServant.WriteCachePolicy getWritePolicy() {
        return mServant.getWritePolicy();
    }

    public AHBaseServant.AHPriority getPriority() {
        return mServant.getPriority();
    }

    public boolean isCanCombineReq() {
        return mServant.isCanCombineReq();
    }

    public String getCacheKey() {
        return mServant.getCacheKey();
    }

    public void setReqQueue(AHRequestQueue reqQueue) {
        mReqQueue = reqQueue;
    }

    public AHRequestQueue getReqQueue() {
        return mReqQueue;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setRequestListener(AHRequestListener<String> requestListener) {
        mRequestListener = requestListener;
    }

    public boolean isRequestFinish() {
        return mRequestFinish;
    }

    public void setRequestFinish(boolean requestFinish) {
        mRequestFinish = requestFinish;
    }

    public AHRequest getParentRequest() {
        return mParentRequest;
    }

    public void setParentRequest(AHRequest parentRequest) {
        mParentRequest = parentRequest;
    }

    public void addCombineRequest(AHRequest request) {
        synchronized (mCombineRequests) {
            mCombineRequests.add(request);
        }
    }

    public int getAheadReqSize() {
        return mAheadReqSize;
    }

    public void setAheadReqSize(int aheadReqSize) {
        mAheadReqSize = aheadReqSize;
    }

    public long getEnQueueTime() {
        return mEnQueueTime;
    }

    public void setEnQueueTime(long enQueueTime) {
        mEnQueueTime = enQueueTime;
    }

    public void cancel() {
        mVolleyReq.cancel();
        // Besides marking the Volley request canceled, this asks the queue to drop it; without a
        // queue only the flag is set.
        if (mReqQueue != null) {
            mReqQueue.cancel(this);
        }
    }

    private List<AHRequest> combined() {
        synchronized (mCombineRequests) {
            // Returns a copy, so callers iterate without holding the lock and a request added
            // meanwhile cannot disturb the loop.
            return new ArrayList<>(mCombineRequests);
        }
    }

    private void post(Runnable r) {
        if (mHandler != null) {
            mHandler.post(r);
        } else {
            r.run();
        }
    }

    /**
     * Called by the cache dispatcher. Returns true when cached data was delivered.
     */
    public boolean loadFromCache() {
        String key = getCacheKey();
        // An empty key skips the cache read entirely and counts as a miss.
        final String cached = TextUtils.isEmpty(key) ? null : AHCache.readCache(key, mServant.getTableName());
        // The listener hears onloadCache on a hit and on a miss alike.
        if (mRequestListener != null) {
            mRequestListener.onloadCache();
        }
        if (TextUtils.isEmpty(cached)) {
            return false;
        }
        // Parsing happens later on the handler thread, so true means only that text was found,
        // even if that text then fails to parse.
        post(new Runnable() {
            @Override
            public void run() {
                // Only this request's servant is given the cached text here; combined requests are
                // not passed it.
                mServant.handleData(cached, EDataFrom.FromCache, null);
            }
        });
        return true;
    }

    /** A cache miss of a cache-first read: go to the network, or fail for cache-only reads. */
    public void onCacheMiss() {
        AHBaseServant.ReadCachePolicy policy = getReadPolicy();
        // ReadCacheIfFailThenNet with no queue set, and every other policy, leave the request as
        // it is.
        if (policy == AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet && mReqQueue != null) {
            mReqQueue.addToNetDispatcher(this);
        } else if (policy == AHBaseServant.ReadCachePolicy.ReadCacheOnly) {
            fail(EErrorFrom.FromCache, EErrorType.NET_CACHE_ERROR, 0, "no cache");
        }
    }

    private void fail(final EErrorFrom from, final EErrorType type, final int code, final String msg) {
        // The finish flag and the queue listener are updated at once on the calling thread; the
        // servants hear later, on the handler.
        mRequestFinish = true;
        if (mRequestListener != null) {
            mRequestListener.onFailure(from, type, code, msg);
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Only network failures fall back to the cache, so the no-cache failure from
                // onCacheMiss cannot loop back here.
                if (from == EErrorFrom.FromNet
                        && getReadPolicy() == AHBaseServant.ReadCachePolicy.NetIfFailThenReadCache) {
                    String key = getCacheKey();
                    String cached = TextUtils.isEmpty(key) ? null : AHCache.readCache(key, mServant.getTableName());
                    if (!TextUtils.isEmpty(cached)) {
                        mServant.handleData(cached, EDataFrom.FromCache, null);
                        // When cached text is found, every servant gets that text and none of them
                        // gets the failure; for example, a timed-out request with a cached entry
                        // reports FromCache data.
                        for (AHRequest child : combined()) {
                            child.mServant.handleData(cached, EDataFrom.FromCache, null);
                        }
                        return;
                    }
                }
                mServant.handleFailure(from, type, code, msg);
                for (AHRequest child : combined()) {
                    child.mServant.handleFailure(from, type, code, msg);
                }
            }
        });
    }

    /** The Volley request that carries this AHRequest over the network. */
    private class VolleyRequest extends Request<String> {

        VolleyRequest(int method, String url) {
            // The error listener is null because failures arrive through the onFailure override
            // below.
            super(method, url, null);
        }

        @Override
        public APMRecordReceiver getAPMRecordReceiver() {
            return mServant.getAPMRecordReceiver();
        }

        @Override
        public Map<String, String> getParams() {
            // Params supplied by the parent class take precedence; the servant's post params are
            // used only when it returns null.
            Map<String, String> p = super.getParams();
            return p != null ? p : mServant.getPostParams();
        }

        @Override
        public String getBodyContentType() {
            Map<String, FilePart> parts = mServant.getPostParts();
            if (parts != null && !parts.isEmpty()) {
                // The boundary is fixed, so the content type built here and the body built in
                // getBody from a second multipart() call agree.
                return multipart().contentType().toString();
            }
            // Without file parts, a mime type set on the servant replaces Volley's default content
            // type.
            if (!TextUtils.isEmpty(mServant.getPostParamsMimeType())) {
                return mServant.getPostParamsMimeType();
            }
            return super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            Map<String, FilePart> parts = mServant.getPostParts();
            if (parts != null && !parts.isEmpty()) {
                try {
                    Buffer buffer = new Buffer();
                    multipart().writeTo(buffer);
                    return buffer.readByteArray();
                } catch (IOException e) {
                    // getBody may only throw AuthFailureError, so an IOException, such as one from
                    // an unreadable file, is wrapped in one.
                    throw new AuthFailureError(e);
                }
            }
            return super.getBody();
        }

        private MultipartBody multipart() {
            MultipartBody.Builder builder = new MultipartBody.Builder("AHBoundary").setType(MultipartBody.FORM);
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Entries with a null name or a null value are left out of the form.
                    if (e.getKey() != null && e.getValue() != null) {
                        builder.addFormDataPart(e.getKey(), e.getValue());
                    }
                }
            }
            for (Map.Entry<String, FilePart> e : mServant.getPostParts().entrySet()) {
                FilePart part = e.getValue();
                // Each part's file is read from its path when the body is written, not when the
                // part is added.
                builder.addFormDataPart(e.getKey(), part.getFileName(),
                        RequestBody.create(MediaType.parse(part.getContentType()), new File(part.getFilePath())));
            }
            return builder.build();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String parsed;
            try {
                // The charset comes from the Content-Type header, with UTF-8 when the header names
                // none; an unsupported charset falls back to the platform default.
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                parsed = new String(response.data);
            }
            // The null cache entry matches setShouldCache(false), so nothing goes into Volley's
            // cache.
            return Response.success(parsed, null);
        }

        @Override
        protected void deliverResponse(String response) {
            deliverResponse(response, null);
        }

        @Override
        protected void deliverResponse(String response, Map<String, String> headers) {
            // Already on the main thread (ExecutorDelivery): hand over directly.
            mDelivered = true;
            // The main servant is handled before the combined ones, and the finish flag and
            // onFinish come only after all of them.
            mServant.handleData(response, EDataFrom.FromNet, headers);
            for (AHRequest child : combined()) {
                child.mServant.handleData(response, EDataFrom.FromNet, headers);
            }
            mRequestFinish = true;
            if (mRequestListener != null) {
                mRequestListener.onFinish();
            }
        }

        @Override
        public void onProcessStart() {
            if (mRequestListener != null) {
                mRequestListener.onProcessStart();
            }
        }

        @Override
        public void onCancel() {
            // The queue listener hears the cancel at once; the servant's cancel callback is posted
            // to the handler.
            mRequestFinish = true;
            if (mRequestListener != null) {
                mRequestListener.onCancel();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    mServant.handleCancel();
                }
            });
        }

        @Override
        public void onProcessEnd() {
            if (mRequestListener != null) {
                mRequestListener.onProcessEnd();
            }
        }

        @Override
        public void onFailure(EErrorType errorType, int errorCode, String errorMsg) {
            // Every network error is tagged FromNet, which is what lets fail fall back to the
            // cache under NetIfFailThenReadCache.
            fail(EErrorFrom.FromNet, errorType, errorCode, errorMsg);
        }
    }
}
