/*
 * Base for request classes that send results through one inner ResponseListener, which forwards
 * start, data and failure to an optional NetResponseListener. Data and failure are tagged with a
 * "mojor key", an int taken from the MD5 hash of either the request URL or the URL plus the params
 * added through addRequestParam, depending on the mode. The key is computed lazily on first use
 * and then cached. The mode and params must therefore be set before the first getMojorKey call,
 * which at the latest is the first response or failure. cancel also drops the outer listener.
 */
package com.calbedor.main.carspeed.servant.iterface;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.commontools.java.MD5Utils;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbsBaseServant<T> extends BaseServant<T> {

    /**
     * The two mode values are 1 and 16; any other mode leaves the key string empty, so
     * initMojorKey returns -1.
     */
    public static final int MOJOR_URL = 1;
    public static final int MOJOR_PARAM = 1<<4;
    private Map<String, String> mParamMap;
    /**
     * -1 means "not computed yet". Because initMojorKey also returns -1 for an empty key string,
     * that case is recomputed on every call.
     */
    private int mMojorKey = -1;
    private int mMojorMode = MOJOR_URL;
    private NetResponseListener mNetResponseListener;
    /**
     * Each callback checks for a null outer listener, so requests started without
     * setNetResponseListener, or after cancel, are silently dropped.
     */
    private ResponseListener<T> mResponseListener = new ResponseListener<T>() {
        @Override
        public void onReceiveData(T response, EDataFrom from, Object tag) {
            if (mNetResponseListener != null) {
                mNetResponseListener.onResponse(getMojorKey(), response, from, tag);
            }
        }

        @Override
        public void onFailure(AHError error, Object tag) {
            if (mNetResponseListener != null) {
                mNetResponseListener.onFailed(getMojorKey(), error, tag);
            }
        }

        @Override
        public void onStart(Object tag) {
            if (mNetResponseListener != null) {
                mNetResponseListener.onStart(tag);
            }
        }
    };

    /**
     * LinkedHashMap keeps insertion order, so the same sequence of calls yields the same key
     * string. A repeated key overwrites the earlier value in place.
     */
    public void addRequestParam(String key, String value) {
        if (mParamMap == null) {
            mParamMap = new LinkedHashMap<>();
        }
        mParamMap.put(key, value);
    }

    /**
     * Returns the live map, or null if addRequestParam was never called.
     */
    public Map<String, String> getParamsList() {
        return mParamMap;
    }

    public String getParamsValueByKey(String key) {
        return mParamMap != null ? mParamMap.get(key) : null;
    }


    public int getMojorKey() {
        if(mMojorKey == -1) {
            mMojorKey = initMojorKey();
        }
        return mMojorKey;
    }

    /**
     * Has no effect on a key that has already been cached.
     */
    public void setInitMojorKeyMode(int mode) {
        mMojorMode = mode;
    }

    public int initMojorKey() {
        String mojorKey = "";
        if(mMojorMode == MOJOR_URL) {
            mojorKey = getUrl();
        } else if(mMojorMode == MOJOR_PARAM) {
            Uri.Builder uri = Uri.parse(getUrl()).buildUpon();
            Map<String, String> paramsList = getParamsList();
            if(paramsList != null) {
                Set<String> keySet = paramsList.keySet();
                for (String key : keySet) {
                    uri.appendQueryParameter(key, paramsList.get(key));
                }
            }
            mojorKey = uri.toString();
        }

        if (TextUtils.isEmpty(mojorKey)) {
            return -1;
        } else {
            // The MD5 string is reduced to an int by String.hashCode, so distinct URLs can share a
            // key.
            return MD5Utils.md5(mojorKey).hashCode();
        }
    }

    /**
     * Uses the URL stored earlier with setUrl; subclasses set it before calling this.
     */
    public void requestData() {
        getData(getUrl(), mResponseListener);
    }

    public void requestData(String url) {
        getData(url, mResponseListener);
    }

    public void setNetResponseListener(NetResponseListener listener) {
        this.mNetResponseListener = listener;
    }

    @Override
    public void cancel() {
        super.cancel();
        // After the base cancel, the listener is cleared so no later callback is forwarded.
        if(!isNetListenerRelease()) {
            mNetResponseListener = null;
        }
    }

    public boolean isNetListenerRelease() {
        return mNetResponseListener == null;
    }


}
