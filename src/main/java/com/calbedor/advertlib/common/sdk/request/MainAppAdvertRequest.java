/*
 * Issues advert requests, adding page-view and visit info to the parameters and wrapping the
 * listener in AdvertResponseMonitor. perGetAdvertData starts a request under a tag; a later
 * getAdvertData with the same tag takes the preloaded result or its error, or waits for it,
 * instead of requesting again. The preload state is static, so all instances share it and a new
 * preload replaces the old one. Responses are parsed with monitoring when the request's areaid is
 * monitored, and cached only when asked.
 */
package com.calbedor.advertlib.common.sdk.request;

import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.request.AdvertRequestUtil;
import com.calbedor.advertsdk.common.service.AdvertReportMonitor;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;
import com.calbedor.net.error.AHError;
import com.calbedor.ums.UmsAgent;

import java.util.HashMap;

public class MainAppAdvertRequest extends BaseServant<AdvertResultBean> {

    private String mCacheKey;
    private boolean mIsAddCache;

    /**
     * Set only after the preload request has been issued, and cleared once a matching
     * getAdvertData claims it.
     */
    private static boolean isPreLoading;//是否开始预加载
    private static volatile AdvertResultBean preLoadData;//预加载数据
    /**
     * Listener that claimed a preload before it finished; cleared after its one delivery.
     */
    private static volatile ResponseListener<AdvertResultBean> innerResponseListener;//真正的响应回调
    private static volatile String preLoadTag;//预加载的标识符
    private static AHError sPerLoadAHError;//预加载的AHError
    private ReadCachePolicy mReadCachePolicy = ReadCachePolicy.ReadNetOnly;
    private HashMap<String, String> mRequestParams;

    // 需要监控的广告位
    static {
        // Runs once when the class loads and replaces the monitored position list with this single
        // id.
        AdvertReportMonitor.monitorAdvertIDs.clear();
        AdvertReportMonitor.monitorAdvertIDs.add("3660");
    }

    public MainAppAdvertRequest() {
        this(ReadCachePolicy.ReadNetOnly, false, null);
    }

    public MainAppAdvertRequest(ReadCachePolicy readCachePolicy, boolean isAddCache, String cacheKey) {
        mReadCachePolicy = readCachePolicy;
        this.mIsAddCache = isAddCache;
        this.mCacheKey = cacheKey;
    }

    public void perGetAdvertData(final HashMap<String, String> parameters, String tag) {
        preLoadTag = tag;
        ResponseListener preLoadResponseListener = new ResponseListener<AdvertResultBean>() {

            @Override
            public void onReceiveData(AdvertResultBean advertResultBean, EDataFrom eDataFrom, Object tag) {
                // Data is kept even with no waiter, so a later claim can receive it at once; with
                // a waiter it is handed over and both are cleared.
                preLoadData = advertResultBean;
                if (innerResponseListener != null) {
                    innerResponseListener.onReceiveData(advertResultBean, eDataFrom, tag);
                    preLoadData = null;
                    innerResponseListener = null;
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                if (innerResponseListener != null) {
                    innerResponseListener.onFailure(error, tag);
                    innerResponseListener = null;
                }
                sPerLoadAHError = error;
                super.onFailure(error, tag);
            }
        };
        isPreLoading = false;
        sPerLoadAHError = null;
        preLoadData = null;
        getAdvertData(parameters, preLoadResponseListener);
        isPreLoading = true;
    }

    public void getAdvertData(HashMap<String, String> parameters,
                              ResponseListener<AdvertResultBean> responseListener, String tag) {
        // The tag works once: a match clears it even if no preload is running, and in that case a
        // normal request follows.
        if (preLoadTag != null && preLoadTag.equals(tag)) {
            preLoadTag = null;
            if (isPreLoading) {
                if (preLoadData != null) {
                    // Preloaded data is delivered as cache data with a null tag, while a preload
                    // error keeps the caller's tag.
                    responseListener.onReceiveData(preLoadData, EDataFrom.FromCache, null);
                    preLoadData = null;
                } else if (sPerLoadAHError != null) {
                    responseListener.onFailure(sPerLoadAHError, tag);
                } else {
                    innerResponseListener = responseListener;
                }
                isPreLoading = false;
                return;
            }
        }

        getAdvertData(parameters, responseListener);

    }

    public void getAdvertData(HashMap<String, String> parameters, ResponseListener<AdvertResultBean> responseListener) {
        // Writes into the caller's map and keeps it, so isNeedMonitor and parseDataMakeCache read
        // its areaid.
        parameters.put("loadid", UmsAgent.getCurPVId(AHBaseApplication.getContext()));
        parameters.put("visitinfo", UmsAgent.getVisitInfo());
        mRequestParams = parameters;
        boolean isNeedMonitor = isNeedMonitor();
        getData(AdvertRequestUtil.getUrl(parameters), new AdvertResponseMonitor(isNeedMonitor, responseListener));
    }

    public static HashMap<String, String> packAdvertParams(HashMap<String, String> parameters) {
        parameters.put("loadid", UmsAgent.getCurPVId(AHBaseApplication.getContext()));
        parameters.put("visitinfo", UmsAgent.getVisitInfo());
        return AdvertRequestUtil.getParams(parameters);
    }


    @Override
    public ParseResult<AdvertResultBean> parseDataMakeCache(String content)
            throws Exception {
        boolean isNeedMonitor = isNeedMonitor();
        AdvertResultBean responseEntity = AdvertRequestUtil.parseData(content, isNeedMonitor);
        // Only a successful parse on a request built with isAddCache is cached.
        boolean isMakeCache = responseEntity != null && mIsAddCache;
        return new ParseResult<>(responseEntity, isMakeCache);
    }


    private boolean isNeedMonitor() {
        // Before any request the params are null, and the lookup uses a null id.
        final String aread = mRequestParams == null ? null : mRequestParams.get("areaid");
        return AdvertReportMonitor.contains(aread);
    }

    @Override
    public IDataChecker getDataChecker() {
        return new IDataChecker() {
            @Override
            public CheckerResult checkData(String s) {
                // Every response is accepted as valid.
                return new CheckerResult(true, 0, "");
            }
        };
    }

    @Override
    public boolean isRetryPolicyEnable() {
        return false;
    }

    @Override
    public String getCacheKey() {
        return mCacheKey;
    }

    @Override
    public ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }
}
