/*
 * Builds an "apisign" header for an intercepted request and attaches it. The value is a plain
 * string of version, device id, a fixed literal and a timestamp in seconds, followed by "|" and a
 * signature that SignHelper computes over that string. Any previous header value is replaced and
 * is only used for debug logging.
 */
package com.calbedor.mainlib.common.util;

import android.text.TextUtils;

import com.calbedor.lib.util.SystemHelper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.net.antihijack.interceptor.InterceptRequest;

import java.util.HashMap;
import java.util.Map;

public class ApisignUtils {
    private static final String TAG = "ApisignUtils";
    private static final String TAG_APISIGN = "apisign";

    public static void addHeader(String type, InterceptRequest request) {
        if (null != request) {
            Map<String, String> headers = request.getHeaders();
            // A request without a header map gets a new one, so the signed header always has
            // somewhere to go.
            if (null == headers) {
                LogUtil.w(TAG, "type = " + type + " init map");
                headers = new HashMap<String, String>();
                request.setHeaders(headers);
            }
            String oldValue = null;
            if (headers.containsKey(TAG_APISIGN)) {
                oldValue = headers.get(TAG_APISIGN);
            }
            // The signature covers a one-entry map whose key is the header name and whose value is
            // the unsigned string.
            Map<String, String> parMap = new HashMap<String, String>();
            String originalStr = getOriginalStr(type);
            parMap.put(TAG_APISIGN, originalStr);
            String newValue = originalStr + "|" + SignHelper.getInterfaceSign(parMap);
            headers.put(TAG_APISIGN, newValue);
            if (AHClientConfig.getInstance().isDebug()) {
                if (TextUtils.isEmpty(oldValue)) {
                    LogUtil.i(TAG, "type = " + type + " url = " + request.getUrl()
                            + "\n" + "encrypt = " + newValue
                            + " original = " + originalStr);
                } else {
                    LogUtil.w(TAG, "type = " + type + " url = " + request.getUrl()
                            + "\n" + "encrypt = " + newValue
                            + " original = " + originalStr + " oldencrypt = " + oldValue);
                }
            }
        } else {
            LogUtil.e(TAG, "type = " + type + " InterceptRequest null");
        }
    }

    /**
     * Fields are joined with "|" in a fixed order; the leading "2" and the literal segment are
     * constants.
     */
    private static String getOriginalStr(String type) {
        return "2|" + getDeviceId()
                + "|"
                + "autohomebrush" + "|"
                + getServerTimeStamp(type);
    }

    private static String getServerTimeStamp(String type) {
        long lst = SpHelper.getServerTimeStamp(0L);
        // When either stored value is 0, the result falls back to local time in seconds, so
        // 12345678 ms gives 12345; otherwise SpHelper's derived server time is used.
        long bts = SpHelper.getBootTimeStamp(0L);
        //有服务器时间记录时使用推算的服务器时间，否则使用本地时间（秒）
        long result = (0 == lst || 0 == bts) ? (System.currentTimeMillis() / 1000) : SpHelper.getCurrentServerTimeStamp(0L);
        if (0 == lst || 0 == bts) {
            LogUtil.w(TAG, "type = " + type + " getServerTimeStamp local lst = " + lst
                    + " bts = " + bts);
        } else {
            LogUtil.i(TAG, "type = " + type + " getServerTimeStamp lst = " + lst
                    + " bts = " + bts);
        }
        return String.valueOf(result);
    }

    private static String getDeviceId() {
        return SystemHelper.getDeviceId();
    }

}
