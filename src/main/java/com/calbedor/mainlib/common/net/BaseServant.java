/*
 * Base class for request servants that adds shared behaviour on top of AHBaseServant. For GET
 * requests, the two-argument getData appends common query parameters and an MD5 signature, then
 * maps the URL through HttpHttpsManager. The queue-based getData wraps the start and retry
 * interceptors so that ApisignUtils can add a header to each request. While a response is handled,
 * the servant hands itself to the response listener and keeps the pv contentid from the JSON body.
 * It also times the onReceive hooks and samples slow ones for a delayed report.
 */
package com.calbedor.mainlib.common.net;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.lib.servertimestamp.TimeStampHelper;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.AppSecretHelper;
import com.calbedor.lib.util.ConfigUtils;
import com.calbedor.lib.util.EncryptionHelper;
import com.calbedor.lib.util.NetConstant;
import com.calbedor.lib.util.StringHashMap;
import com.calbedor.lib.util.SystemHelper;
import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.common.net.mock.manager.MockDataManager;
import com.calbedor.mainlib.common.util.HttpHttpsManager;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.utils.ColdStartupUtil;
import com.calbedor.net.AHRequestQueue;
import com.calbedor.net.antihijack.interceptor.RetryInterceptor;
import com.calbedor.net.antihijack.interceptor.StartInterceptor;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.miravex.autohome.ahlogreportsystem.template.TemplateReport;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseServant<T> extends AHBaseServant<T> {
    private static final String TAG = "BaseServant";
    // 当前请求Servant的Api，方便业务侧区分是哪一个请求返回的数据
    private Object mCurrentInterface;
    //页面显示参照模型的一些展位码做的统计
    private String mCurrentContentId;
    /**
     * Wall-clock start time in ms, set in beforeOnReceiveData; afterOnReceiveData subtracts it
     * from the current time to get the elapsed cost.
     */
    private long onReceiveCostTime;

    public BaseServant() {
        super();
    }

    public BaseServant(Object currentInterface) {
        super();
        mCurrentInterface = currentInterface;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call and holds only the User-Agent header; the superclass
        // headers are not merged in.
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", NetConstant.USER_AGENT);
        return headers;
    }

    public Object getCurrentInterface() {
        return mCurrentInterface;
    }

    public void setCurrentInterface(Object currentInterface) {
        mCurrentInterface = currentInterface;
    }

    public String getCurrentContentId() {
        return mCurrentContentId;
    }

    /**
     * Before parsing, the listener is told which servant produced the response. Then the pv
     * contentid is pulled out, and each missing step (non-JSON body, no pv, no contentid) returns
     * early and leaves mCurrentContentId as it was.
     */
    @Override
    public void beforParseData(String originalData) throws Exception {
        super.beforParseData(originalData);
        try {
            // mResponseListener is private in AHBaseServant and is read by reflection. If the
            // field is missing or the cast fails, the error is only logged and pv parsing still
            // runs.
            Field field = AHBaseServant.class.getDeclaredField("mResponseListener");
            field.setAccessible(true);
            ResponseListener listener = (ResponseListener) field.get(this);
            if (listener != null)
                listener.setCurrentServant(this);
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(originalData);
        } catch (JSONException e) {
            // 非 JSON 数据不做 pv 解析
            return;
        }
        if (!jsonObject.has("pv")) {
            LogUtil.i(TAG, "no pv");
            return;
        }
        // If pv is present but is not an object, getJSONObject throws a JSONException, and that
        // exception propagates out of beforParseData.
        JSONObject jObject = jsonObject.getJSONObject("pv");
        if (!jObject.has("contentid")) {
            LogUtil.w(TAG, "no contentid");
            return;
        }
        // Example: the body {"pv":{"contentid":"42"}} sets the field to "42", and getString also
        // turns a numeric contentid into its text form.
        mCurrentContentId = jObject.getString("contentid");
        LogUtil.d(TAG, "contentid:" + mCurrentContentId);
    }

    /**
     * Returns the same field as getCurrentContentId.
     */
    public String getPvCurrentContentId() {
        return mCurrentContentId;
    }

    public Object getPvCurrentInterface() {
        return mCurrentInterface;
    }


    @Override
    public void beforeOnReceiveData() {
        super.beforeOnReceiveData();
        onReceiveCostTime = System.currentTimeMillis();
    }

    @Override
    public void afterOnReceiveData() {
        super.afterOnReceiveData();
        umsOnReceiveMonitor(System.currentTimeMillis() - onReceiveCostTime);
    }

    /**
     * Samples slow receives. (int)(Math.random()*30) is uniform over 0..29, so matching 15 happens
     * about once in 30 calls. A 25 ms receive is therefore reported roughly one time in thirty,
     * while one of 10 ms or less is never reported.
     */
    private void umsOnReceiveMonitor(long costTime) {
        if (ColdStartupUtil.flag_debug)
            Log.d("servant_pv", "OnReceiveData cost time:" + costTime + ",class name:" + getClass().getName());

        // 抽样上报耗时超过10ms的servant，收集一下大致的接口，监控是否有问题接口
        if (costTime > 10 && 15 == (int) (Math.random() * 30)) {
            // The sampled report also needs the SDK switch servant_on_receive to read exactly
            // "open"; any other value, or null, ends the method.
            if (!"open".equals(SdkUtil.getSdkABVersion("servant_on_receive"))) {
                return;
            }
            // The cost and class name are held in finals that the delayed Runnable captures, so
            // the report uses values taken at receive time.
            final long finalCostTime = costTime;
            final String servantClass = getClass().getName();
            // 延期8s进行上报
            ColdStartupUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The payload is a string such as {"servantClass":"...","costTime":25}. A
                    // JSONException from put is only printed, and the report is still sent with
                    // whatever fields were set.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("servantClass", servantClass);
                        json.put("costTime", finalCostTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TemplateReport.generalTempReportLog(150000, 150004, "", json.toString());
                }
            }, 8 * 1000);
        }
    }

    @Override
    public boolean isReverseProxyEnable() {
        return true;
    }

    /**
     * For GET (method 0), setDefaultParams stores the signed URL in the servant through setUrl.
     * The URL that is then mapped and sent comes from getUrl(), not from the url argument
     * directly.
     */
    @Override
    public void getData(String url, ResponseListener listener) {
        setDefaultParams(getMethod(), url, this, null);
        url = HttpHttpsManager.getInstance().getCurAPIUrl(getUrl());
        super.getData(url, listener);
    }


    /**
     * Unlike the two-argument overload, this path adds no common parameters or signature. The URL
     * is mapped first by HttpHttpsManager and then by MockDataManager, and only the second result
     * is sent to the queue.
     */
    @Override
    public void getData(String url, ResponseListener listener, AHRequestQueue queue) {
        //增加了拦截器
        interceptorWrapper();
        url = HttpHttpsManager.getInstance().getCurAPIUrl(url);
        String urla=MockDataManager.getInstance().getCurAPIUrl(url);
        super.getData(urla, listener, queue);
    }

    private void interceptorWrapper() {
        //增加了拦截器，做业务增强
        StartInterceptor ori = getStartInterceptor();
        //防止多次被包装
        if (ori == null || (ori != null && !(ori instanceof StartInterceptorWrapper))) {
            // The condition comes down to "not already a StartInterceptorWrapper", so repeated
            // getData calls never nest wrappers. A null original is still wrapped, and the wrapper
            // then only adds its header.
            setStartInterceptor(new StartInterceptorWrapper(ori));
        }


        //增加了拦截器，做业务增强
        RetryInterceptor oriRetryInterceptor = getRetryInterceptor();
        //防止多次被包装
        if (oriRetryInterceptor == null || (oriRetryInterceptor != null && !(oriRetryInterceptor instanceof RetryInterceptorWrapper))) {
            // Same rule as for the start interceptor: a null retry interceptor is wrapped too, and
            // an existing RetryInterceptorWrapper is left alone.
            setRetryInterceptor(new RetryInterceptorWrapper(oriRetryInterceptor));
        }
    }

    //GET 请求追加公共参数及签名
    private static void setDefaultParams(int method, String templateUrl, BaseServant servant, StringHashMap extraParams) {
        Map<String, String> params = getCommonParams();
        // 0 即 GET
        if (method == 0) {
            templateUrl = appendParams(templateUrl, params);
            String sign = getRequestSignWithUrl(templateUrl);
            templateUrl += "&_sign=" + sign;
            servant.setUrl(templateUrl);
        }
    }

    /**
     * Each query name contributes only its first, decoded value through getQueryParameter, so a
     * repeated key is signed as one entry.
     */
    private static String getRequestSignWithUrl(String url) {
        StringHashMap params = new StringHashMap();
        Uri uri = Uri.parse(url);
        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            params.put(name, uri.getQueryParameter(name));
        }
        return getRequestSignWithMap(params);
    }

    /**
     * The MD5 input is the value from AppSecretHelper.getAppKey(), then each key followed by its
     * value in TreeMap natural order, then the same value again. The hex digest is upper-cased
     * with the default locale. Example: {b=2, a=1} with value S hashes "Sa1b2S". A null key or a
     * non-String entry makes this throw, and a null value is appended as the text null.
     */
    public static String getRequestSignWithMap(Map params) {
        String key;
        String value;
        SortedMap<String, String> map = new TreeMap<String, String>();
        // 按 key 排序后拼接
        map.putAll(params);
        StringBuilder builder = new StringBuilder();

        String appSecret = AppSecretHelper.getInstance().getAppKey();
        builder.append(appSecret);

        for (Map.Entry<String, String> entry : map.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();
            builder.append(key).append(value);
        }

        String md5 = EncryptionHelper.md5s(builder.append(appSecret).toString());
        return md5.toUpperCase(Locale.getDefault());
    }

    /**
     * A fresh HashMap is built on each call, so the order of these parameters in the URL is
     * unspecified; the signature does not depend on it because it sorts keys. uticket is added
     * only when getPcpopclub is non-empty, and uid only when the user id is non-zero. A null
     * channel id, version or device id is dropped later by appendParams.
     */
    private static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("_appid", "YOUR_APP_ID");
        params.put("channelid", ConfigUtils.getInstance().getChannelId());
        params.put("_timestamp", TimeStampHelper.getTimeStamp());

        params.put("pm", "2");
        params.put("version", ConfigUtils.getInstance().getAppVersion());
        params.put("deviceid", SystemHelper.getDeviceId());
        if (!TextUtils.isEmpty(UserHelper.getInstance().getPcpopclub())) {
            params.put("uticket", UserHelper.getInstance().getPcpopclub());
        }
        if (UserHelper.getInstance().getUserId() != 0) {
            params.put("uid", String.valueOf(UserHelper.getInstance().getUserId()));
        }
        return params;
    }

    /**
     * Uri.Builder percent-encodes each key and value and adds them after any existing query. Null
     * values are skipped, and a null map returns the parsed URL unchanged.
     */
    public static String appendParams(String urlString, Map<String, String> param) {
        Uri.Builder builder = Uri.parse(urlString).buildUpon();
        if (param != null) {
            Set<String> keySet = param.keySet();
            for (String key : keySet) {
                String value = param.get(key);
                if (value != null) {
                    builder.appendQueryParameter(key, value);
                }
            }
        }
        return builder.toString();
    }
}
