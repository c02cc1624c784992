package com.calbedor.message.model;

import android.text.TextUtils;

import com.calbedor.lib.net.BaseRequest;
import com.calbedor.lib.util.ConfigUtils;
import com.calbedor.lib.util.StringHashMap;
import com.calbedor.lib.util.SystemHelper;
import com.calbedor.message.bean.NetError;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest extends AHBaseServant<String> {

    private String mUrl;
    private Map<String, String> mParams;

    public final static String GET = "GET";
    public final static String POST = "POST";

    private boolean mIsHttpDNSEnable = true;
    private boolean mIsReverseProxyEnable = true;
    private boolean mIsAntiHijackEnable = false;

    private HttpRequestListener mHttpRequestListener;

    public void setHttpRequestListener(HttpRequestListener httpRequestListener) {
        mHttpRequestListener = httpRequestListener;
    }

    // method codes: 1 = POST, 0 = GET
    public HttpRequest(String method,String url, Map params) {
        setMethod(POST.equals(method) ? 1 : 0);
        mUrl = url;
        mParams = addCommonParams(params);
        if (getMethod() == 0) {
            mUrl = handleUrl(mUrl, mParams);
        }
    }

    public void start() {
        run();
    }

    public void run() {
        if (getMethod() == 1) {
            setPostParamsMimeType("application/x-www-form-urlencoded");
        }
        getData(mUrl, new ResponseListener<String>() {

            @Override
            public void onReceiveData(final String data, final EDataFrom from, final Object object) {
                onCallBackResponse(data, from, object);
            }

            @Override
            public void onFailure(final AHError error, final Object object) {
                onCallBackFailure(error, object);
            }
        });
    }

    private void onCallBackFailure(final AHError error, final Object object) {
        if (mHttpRequestListener != null) {
            NetError netError = NetError.unknown();
            if (error != null) {
                netError.code = error.errorcode;
                netError.message = error.errorMsg;
            }
            mHttpRequestListener.onError(this, netError);
        }
    }

    private void onCallBackResponse(String response, EDataFrom from, final Object object) {
        if (mHttpRequestListener != null) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int returnCode = jsonObject.optInt("returncode");
                    String message = jsonObject.optString("message");
                    if (returnCode == 0) {
                        String result = "";
                        if (!jsonObject.isNull("result")) {
                            result = jsonObject.optString("result");
                        }
                        mHttpRequestListener.onSuccess(this, result);
                    } else {
                        mHttpRequestListener.onError(this, new NetError(returnCode, message));
                    }
                } catch (JSONException e) {
                    mHttpRequestListener.onError(this, NetError.jsonErr());
                }
            } else {
                mHttpRequestListener.onError(this, NetError.noData());
            }
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if(mHttpRequestListener != null) {
            mHttpRequestListener.onError(this, NetError.cancel());
        }
    }

    @Override
    public Map<String, String> getPostParams() {
        return mParams;
    }


    @Override
    public String parseData(final String response) throws Exception {
        return response;
    }

    @Override
    public boolean isHttpDNSEnable() {
        return mIsHttpDNSEnable;
    }

    @Override
    public boolean isReverseProxyEnable() {
        return mIsReverseProxyEnable;
    }

    @Override
    public boolean isAntiHijackEnable() {
        return mIsAntiHijackEnable;
    }

    private Map<String, String> addCommonParams(Map<String, String> params) {
        StringHashMap commonParams = new StringHashMap();
        commonParams.put("_appid", "ydsp.androidv2");
        commonParams.put("pm", "2");
        commonParams.put("version", ConfigUtils.getInstance().getAppVersion());
        commonParams.put("deviceid", SystemHelper.getDeviceId());
        if (params != null) {
            commonParams.putAll(params);
        }
        commonParams.put("_sign", BaseRequest.getRequestSignWithMap(commonParams));
        return commonParams;
    }

    private String handleUrl(String baseUrl, Map<String, String> params) {
        String paramString = getParam(params);
        if (TextUtils.isEmpty(paramString)) {
            return baseUrl;
        } else {
            return String.format("%s?%s", baseUrl, paramString);
        }
    }

    private String getParam(Map<String, String> params) {
        String param = null;

        if (params != null) {
            StringBuilder sBuilder = new StringBuilder();
            final Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                final String key = keys.next();
                final String value = params.get(key);
                String encondedKey, encondedValue;
                try {
                    encondedKey = URLEncoder.encode(key, "utf-8");
                    encondedValue = URLEncoder.encode(value, "utf-8");
                } catch (final Exception ex) {
                    encondedKey = key;
                    encondedValue = value;
                }
                sBuilder.append(encondedKey + "=");
                sBuilder.append(encondedValue);
                sBuilder.append("&");
            }

            if (sBuilder.toString().length() > 2) {
                param = sBuilder.toString().substring(0, sBuilder.toString().length() - 1);
            }
        }

        return param;
    }

    public interface HttpRequestListener {

        void onSuccess(HttpRequest request, String result);

        void onError(HttpRequest request, NetError error);
    }

}
