/*
 * Wraps BlackBox.getInstance() signing for single strings and for request parameter sets, and
 * converts between NameValuePair lists and string maps. Map overloads turn the map into a list
 * with convertNameValuePairToList and call the matching list overload. Each signing method returns
 * the BlackBox result unchanged. When that result is null or empty, it first reports the inputs
 * through AHBBLogReporter under code 135997, and every path logs the result at verbose level. The
 * interface-sign overloads write the shared static afterInterfaceSignRandom before signing and
 * call afterInterfaceSign after it. All of them except the List-plus-timestamp form are static
 * synchronized, so they lock on the class.
 */
package com.calbedor.mainlib.common.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BlackBoxSignHelper {

    public static final String TAG = "BlackBoxSignHelper";

    /**
     * Signs one string without an app key. An exception thrown by the failure report is only
     * printed, so the sign, even if null, is still returned.
     */
    public static String getStringSign(String originalStr) {
        String signStr = BlackBox.getInstance().getStringSign(originalStr);
        if (signStr == null || signStr.length() == 0) {
            try {
                AHBBLogReporter.reportPluginContainerLog(135997, "getStringSign: originalStr:" + originalStr + "; native result:" + signStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlackBoxLogUtil.v(TAG,"[Native] getStringSign --->" + signStr);
        return signStr;
    }

    /**
     * Same flow as the one-argument form, with privateAppKey handed to BlackBox. The key is not
     * written into the failure report, only the input string and the result.
     */
    public static String getStringSign(String originalStr, String privateAppKey) {
        String signStr = BlackBox.getInstance().getStringSign(originalStr, privateAppKey);
        if (signStr == null || signStr.length() == 0) {
            try {
                AHBBLogReporter.reportPluginContainerLog(135997, "getStringSign: originalStr:" + originalStr + "; native result:" + signStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        BlackBoxLogUtil.v(TAG,"[Native] getStringSign --->" + signStr);
        return signStr;
    }

    /**
     * Parameter name under which getInterfaceSign(List, long) appends the timestamp before
     * signing.
     */
    public static final String KEY_TIMESTAMP = "_timestamp";

    public static final String KEY_SIGN = "_sign";

    /**
     * Overwritten by beforeInterfaceSign on each interface-sign call with a value from 0 to 29. It
     * is static and package-private, so every thread and caller in the package sees the latest
     * write.
     */
    static int afterInterfaceSignRandom;

    /**
     * Signs a copy of params plus a timestamp pair, so the caller's list is not modified. A null
     * or empty params signs a list holding only the timestamp pair. This overload is not
     * synchronized, unlike the others that write afterInterfaceSignRandom.
     */
    public static String getInterfaceSign(List<NameValuePair> params, long timestamp) {
        beforeInterfaceSign();
        List<NameValuePair> tempParams = new ArrayList<>();
        if (!equalsNull(params)) tempParams.addAll(params);

        // Added after the caller's pairs, so it is always the last entry. For example, params
        // [a=1] with timestamp 1000 signs [a=1, _timestamp=1000]. A caller pair already named
        // _timestamp is kept, and both pairs are passed on.
        tempParams.add(new BasicNameValuePair(KEY_TIMESTAMP, String.valueOf(timestamp)));

        String signStr = BlackBox.getInstance().getInterfaceSign(tempParams);
        if (signStr == null || signStr.length() == 0) {
            try {
                AHBBLogReporter.reportPluginContainerLog(135997, "getInterfaceSign: params:" + params.toString() + ";timeStamp:" + timestamp + "; native result:" + signStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        afterInterfaceSign();
        BlackBoxLogUtil.v(TAG,"[Native] getInterfaceSign --->" + signStr);
        return signStr;
    }

    /**
     * Entries with a null or empty key are dropped during conversion. The pair order follows the
     * map's entrySet iteration.
     */
    public static synchronized String getInterfaceSign(Map<String, String> params, long timeStamp) {
        List<NameValuePair> signParam = convertNameValuePairToList(params);
        return getInterfaceSign(signParam, timeStamp);
    }

    /**
     * Signs params exactly as passed, together with privateAppKey. Unlike the timestamp overload,
     * no _timestamp pair is added and no copy is made.
     */
    public static synchronized String getInterfaceSign(List<NameValuePair> params, String privateAppKey) {
        beforeInterfaceSign();
        String signStr = BlackBox.getInstance().getInterfaceSign(params, privateAppKey);
        if (signStr == null || signStr.length() == 0) {
            try {
                AHBBLogReporter.reportPluginContainerLog(135997, "getInterfaceSign: params:" + params.toString() + "; native result:" + signStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        afterInterfaceSign();
        BlackBoxLogUtil.v(TAG,"[Native] getInterfaceSign --->" + signStr);
        return signStr;
    }

    /**
     * Signs params exactly as passed, with no copy, no key and no added pair.
     */
    public static synchronized String getInterfaceSign(List<NameValuePair> params) {
        beforeInterfaceSign();
        String signStr = BlackBox.getInstance().getInterfaceSign(params);
        if (signStr == null || signStr.length() == 0) {
            try {
                AHBBLogReporter.reportPluginContainerLog(135997, "getInterfaceSign: params:" + params.toString() + "; native result:" + signStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        afterInterfaceSign();
        BlackBoxLogUtil.v(TAG,"[Native] getInterfaceSign --->" + signStr);
        return signStr;
    }

    /**
     * The result is always in 0..29 because currentTimeMillis is positive. For example, 1234567 ms
     * gives 1234567 % 30 = 7.
     */
    private static void beforeInterfaceSign() {
        afterInterfaceSignRandom = (int) (System.currentTimeMillis() % 30);
    }

    private static void afterInterfaceSign() {
    }

    public static synchronized String getInterfaceSign(Map<String, String> params) {
        List<NameValuePair> signParam = convertNameValuePairToList(params);
        return getInterfaceSign(signParam);
    }

    /**
     * A null map, or one whose keys are all null or empty, becomes an empty list before signing.
     */
    public static synchronized String getInterfaceSign(Map<String, String> params, String privateAppKey) {
        List<NameValuePair> signParam = convertNameValuePairToList(params);
        return getInterfaceSign(signParam, privateAppKey);
    }

    /**
     * The type value goes straight to BlackBox. Here the verbose log comes before the empty check,
     * and the report is not wrapped in try/catch, so an exception from the report reaches the
     * caller instead of the sign.
     */
    public static synchronized String getInterfaceSign(List<NameValuePair> params, int type) {
        beforeInterfaceSign();
        String signStr = BlackBox.getInstance().getInterfaceSign(params, type);
        BlackBoxLogUtil.v(TAG,"[Native] getInterfaceSign,type: " + type + "  --->" + signStr);
        if (signStr == null || signStr.length() == 0) {
            AHBBLogReporter.reportPluginContainerLog(135997, "getInterfaceSign: params:" + params.toString() + "; native result:" + signStr);
        }
        afterInterfaceSign();
        return signStr;
    }

    public static synchronized String getInterfaceSign(Map<String, String> params, int type) {
        List<NameValuePair> signParam = convertNameValuePairToList(params);
        return getInterfaceSign(signParam, type);
    }

    /**
     * A null or empty list gives a new empty HashMap. Null pairs and pairs with a null or empty
     * name are skipped. For duplicate names the later value wins, so [a=1, a=2] gives {a=2}.
     */
    public static Map<String, String> convertNameValuePairToMap(List<NameValuePair> params) {
        Map<String, String> resultMap = new HashMap<>();
        if (equalsNull(params)) {
            return resultMap;
        }

        for (NameValuePair pair : params) {
            if (pair == null) continue;
            if (!TextUtils.isEmpty(pair.getName())) {
                resultMap.put(pair.getName(), pair.getValue());
            }
        }
        return resultMap;
    }

    /**
     * A null map is treated as empty. Entries with a null or empty key are dropped, and values,
     * including null, are copied into BasicNameValuePair as they are. For example, {a=1, b=null}
     * gives [a=1, b=null].
     */
    public static List<NameValuePair> convertNameValuePairToList(Map<String, String> map) {
        Map<String, String> signParam = map == null ? new HashMap<String, String>() : map;

        List<NameValuePair> resultList = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : signParam.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                resultList.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }

        return resultList;
    }

    /**
     * True for null or size 0. A List size is never negative, so <= 0 behaves as == 0.
     */
    public static boolean equalsNull(List<?> obj) {
        return obj == null || obj.size() <= 0;
    }
}
