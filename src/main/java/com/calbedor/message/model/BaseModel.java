/*
 * Shared base for the network-backed models. Its static helpers put login fields, an owner id and
 * a timestamp into a parameter map, join an endpoint path onto the fixed service host, and send
 * GET or POST requests through HttpRequest. The typed get and post overloads wrap the caller's
 * OnModelRequestCallback in an HttpRequest listener that parses the response body as JSON into the
 * TypeToken's type. Extra headers are merged into the request's default headers by overriding
 * getHeaders. The callback interfaces declared here are also used by subclasses such as ChatModel.
 */
package com.calbedor.message.model;

import android.text.TextUtils;

import com.calbedor.lib.servertimestamp.TimeStampHelper;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ConfigUtils;
import com.calbedor.message.bean.NetError;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.utils.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class BaseModel {

    public interface OnCompleteCallback<T> {
        void complete(T obj);
    }

    /**
     * Success/failure pair whose failure type is picked by the caller; ChatModel uses it with
     * ErrorCode for IMClient results.
     */
    public interface OnModelCallback<T, F> {
        void onSuccess(T obj);

        void onFailure(F obj);
    }

    public interface OnTotalUnReadLocalStatistics {
        void onUnReadCount(int chatUnReadCount, boolean isTopMessageReaded);
    }

    /**
     * Callback for HTTP calls made through get/post: onSuccess gets the parsed bean, or null when
     * the body was empty.
     */
    public interface OnModelRequestCallback<T> {
        void onSuccess(T obj);

        void onFailure(NetError netError);
    }

    private static final String tag = "BaseModel";

    /**
     * Plain string concatenation, so the path must start with "/"; for example "/api/follow/add"
     * is appended directly after the host.
     */
    protected static String getUrl(String url) {
        return "https://service.example" + url;
    }

    /**
     * The ticket is added only when non-empty and uid only when non-zero, so a logged-out user
     * sends neither. channelid is always put, whatever ConfigUtils returns.
     */
    protected static void addUidAndUticket(Map<String, String> params) {
        if (params == null) {
            return;
        }
        String uticket = UserHelper.getInstance().getPcpopclub();
        long uid = UserHelper.getInstance().getUserId();
        String channelid = ConfigUtils.getInstance().getChannelId();
        if (!TextUtils.isEmpty(uticket)) {
            params.put("uticket", uticket);
        }
        if (uid != 0) {
            params.put("uid", String.valueOf(uid));
        }
        params.put("channelid", channelid);
    }

    /**
     * Adds nothing when either argument is null, so the request simply goes out without ownerid.
     */
    protected static void addOwnerid(Map<String, String> params, TargetInfo targetInfo) {
        if (params == null || targetInfo == null) {
            return;
        }

        params.put("ownerid", targetInfo.getId());
    }

    protected static void addTimestamp(Map<String, String> params) {
        if (params == null) {
            return;
        }
        String timeStamp = TimeStampHelper.getTimeStamp();
        params.put("_timestamp", timeStamp);
    }


    /**
     * Same as the header-taking overload with no extra headers.
     */
    protected static <T> void get(final String url, Map<String, String> params, final TypeToken type, final OnModelRequestCallback<T> listener) {
        get(url, null, params, type, listener);
    }

    protected static <T> void get(final String url, final Map<String, String> headerParams, Map<String, String> params, final TypeToken type, final OnModelRequestCallback<T> listener) {
        request(url, "GET", headerParams, params, type, listener);
    }

    /**
     * Raw variant: the listener gets the unparsed response string and no JSON conversion is done.
     */
    protected static <T> void get(final String url, final Map<String, String> headerParams, Map<String, String> params, final HttpRequest.HttpRequestListener listener) {
        request(url, "GET", headerParams, params, listener);
    }

    /**
     * POST requests built here never carry extra headers.
     */
    protected static <T> void post(final String url, Map<String, String> params, final TypeToken type, final OnModelRequestCallback<T> listener) {
        request(url, "POST", null, params, type, listener);
    }

    private static <T> void request(final String url, String method, final Map<String, String> headerParams, final Map<String, String> params, final TypeToken type, final OnModelRequestCallback<T> listener) {
        request(url, method, headerParams, params, new HttpRequest.HttpRequestListener() {
            @Override
            public void onSuccess(HttpRequest request, String result) {
                if (listener == null) return;

                // An empty or null body is reported as success with null and is not handed to the
                // JSON parser.
                if (TextUtils.isEmpty(result)) {
                    listener.onSuccess(null);
                    return;
                }
                // The cast to T is unchecked, so the caller's T must match the TypeToken's type or
                // the mismatch shows up later where the caller uses the object.
                Object object = JsonUtil.fromJson(result, type.getType());
                OnModelRequestCallback<T> listener1 = listener;
                if (listener1 != null) {
                    listener1.onSuccess((T) object);
                }
            }

            @Override
            public void onError(HttpRequest request, NetError error) {
                if (listener != null) {
                    listener.onFailure(error);
                }

            }
        });
    }

    private static <T> void request(final String url, String method, final Map<String, String> headerParams, final Map<String, String> params, final HttpRequest.HttpRequestListener listener) {

        // An anonymous subclass overrides getHeaders so caller headers are merged over the
        // defaults; putAll lets a caller key replace a default with the same name, and a null
        // default map stays null.
        HttpRequest request = new HttpRequest(method, url, params) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = super.getHeaders();
                if (map != null && headerParams != null && !headerParams.isEmpty()) {
                    map.putAll(headerParams);
                }
                return map;
            }
        };
        request.setHttpRequestListener(listener);
        request.start();
    }

}
