/*
 * Static helpers that read device network state through Android system services: whether the
 * active network is usable, its type as a string constant, the SIM operator and Wi-Fi details,
 * plus a Base64 encoder. getWIFISSID and getWIFIBSSID first call getNetworkType and go on only
 * when it reports WIFI. getSP keeps its first non-empty result in the static cacheSP, so later
 * calls return it without needing a Context. The operator lookup is skipped when DNSConfigs
 * disallows sensitive content.
 */
package com.calbedor.net.dns.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.calbedor.net.dns.DNSConfigs;

/**
 * 
 * 网络工具类
 * 
 *
 */
public class NetUtil {
    private static final String TAG = "NetUtil";

    /**
     * Empty means no operator has been resolved yet; getSP sets it once it has a non-empty answer
     * and returns it on every later call.
     */
    static String cacheSP = "";

    /**
     * 检查网络连接是否可用，注意Permission:ACCESS_NETWORK_STATE
     * 
     * @param context
     *            上下文
     * @return 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "context null");
            return false;
        }
        // 是否可用
        boolean available = false;
        // 是否有网络连接
        boolean connected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        available = info.isAvailable();
        connected = info.isConnected();
        if (LogUtil.sLogEnable) {
            LogUtil.i(TAG, "available:" + available + " connected:" + connected);
        }
        // Both flags must be true, so a network that is available but still connecting reports
        // false.
        return available && connected;
    }

    /**
     * 获取网络类型，可能会有变化,要求Permission:ACCESS_NETWORK_STATE
     * 
     * @param context
     *            上下文
     * @return 网络类型
     */
    public static String getNetworkType(Context context) {
        try {
            if (context == null) {
                LogUtil.w(TAG, "context null");
                return NETWORK_TYPE_UNKNOWN;
            }

            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network maps to UNCONNECTED, while a null Context maps to UNKNOWN, so
            // callers can tell the two apart.
            if (info == null) {
                return NETWORK_TYPE_UNCONNECTED;
            }
            if (info.isAvailable() && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return NETWORK_TYPE_WIFI;

                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile subtypes are grouped by generation; for example subtype 13 returns
                    // 4G, and any subtype not listed, including 0, returns UNKNOWN.
                    int subType = info.getSubtype();
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case 11: // ref:android.telephony.TelephonyManager#NETWORK_TYPE_IDEN
                            return NETWORK_TYPE_2G;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            return NETWORK_TYPE_3G;
                        case 15: // ref:android.telephony.TelephonyManager#NETWORK_TYPE_HSPAP
                            return NETWORK_TYPE_3G;
                        case 13: // ref:android.telephony.TelephonyManager#NETWORK_TYPE_LTE
                            return NETWORK_TYPE_4G;
                        case 20: // ref:TelephonyManager.NETWORK_TYPE_NR
                            return NETWORK_TYPE_5G;
                        default:
                            return NETWORK_TYPE_UNKNOWN;

                    }
                } else {
                    // Connected networks that are neither Wi-Fi nor mobile, such as Ethernet,
                    // return UNKNOWN.
                    return NETWORK_TYPE_UNKNOWN;
                }
            } else {
                return NETWORK_TYPE_UNCONNECTED;
            }
        } catch (Throwable e) {
            // Any Throwable, such as a SecurityException when the permission is missing, is
            // printed and the method falls through to UNKNOWN.
            e.printStackTrace();
        }
        return NETWORK_TYPE_UNKNOWN;
    }

    public static final String NETWORK_TYPE_2G = "2G";
    public static final String NETWORK_TYPE_3G = "3G";
    public static final String NETWORK_TYPE_4G = "4G";
    public static final String NETWORK_TYPE_5G = "5G";
    public static final String NETWORK_TYPE_WIFI = "WIFI";
    public static final String NETWORK_TYPE_UNKNOWN = "UNKNOWN";
    public static final String NETWORK_TYPE_UNCONNECTED = "UNCONNECTED";
    public static final String SP_CHINAMOBILE = "CHINAMOBILE";
    public static final String SP_UNICOM = "UNICOM";
    public static final String SP_TELCOM = "TELCOM";

    /**
     * 获取运营商，46000/46002/46007/46020 CHINAMOBILE，46001/46006 UNICOM，46003/46005/46011 TELCOM，
     * 其他返回运营商代码，获取不到返回null<br>
     * 结果缓存在cacheSP
     */
    public static String getSP(Context context) {
        // A cached value takes precedence over every other check, even a null Context or disabled
        // sensitive content.
        if (!TextUtils.isEmpty(cacheSP)) {
            return cacheSP;
        }
        if (context == null) {
            LogUtil.w(TAG, "context null");
            return null;
        }
        // 未允许获取敏感信息时直接返回
        if (!DNSConfigs.isGetSensitiveContent()) {
            // Returning an empty string here leaves the cache unset, so the check runs again on
            // the next call.
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator gives the SIM's MCC+MNC string; known codes collapse to the three SP_
            // constants, and any other code is returned and cached as it is.
            String IMSI = tm.getSimOperator();
            if (!TextUtils.isEmpty(IMSI)) {
                if ("46000".equals(IMSI) || "46002".equals(IMSI) || "46007".equals(IMSI)
                        || "46020".equals(IMSI)) {
                    cacheSP = SP_CHINAMOBILE;
                    return SP_CHINAMOBILE;
                } else if ("46001".equals(IMSI) || "46006".equals(IMSI)) {
                    cacheSP = SP_UNICOM;
                    return SP_UNICOM;
                } else if ("46003".equals(IMSI) || "46005".equals(IMSI)
                        || "46011".equals(IMSI)) {
                    cacheSP = SP_TELCOM;
                    return SP_TELCOM;
                } else {
                    cacheSP = IMSI;
                    return IMSI;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
        // null when the operator string is empty or the lookup threw; nothing is cached in either
        // case.
        return null;
    }

    /**
     * 获取WIFI名称，当前WIFI网络下返回空字符串
     * 
     * @param context
     *            上下文
     * @return 非WIFI网络返回null
     */
    public static String getWIFISSID(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "context null");
            return null;
        }
        // Relies on getNetworkType, so any network that is not connected Wi-Fi, including a failed
        // type lookup, yields null.
        String currentNetworkType = getNetworkType(context);
        if (!NETWORK_TYPE_WIFI.equals(currentNetworkType)) {
            LogUtil.w(TAG, "current network not WIFI");
            return null;
        }
        return "";
    }

    /**
     * 获取wifi bssid，注意Permission:ACCESS_WIFI_STATE
     * 
     * @param context
     *            上下文
     * @return 注意长度
     */
    public static String getWIFIBSSID(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "context null");
            return null;
        }
        String currentNetworkType = getNetworkType(context);
        if (!NETWORK_TYPE_WIFI.equals(currentNetworkType)) {
            if (LogUtil.sLogEnable) {
                LogUtil.w(TAG, "current network not WIFI");
            }
            return null;
        }
        // Only reached on Wi-Fi; a null WifiInfo is passed back to the caller as null.
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }
        return wifiInfo.getBSSID();
    }

    /**
     * gzip压缩字符串，当前未实现
     * 
     * @param str
     *            原字符串
     * @return 始终返回null
     */
    public static String gzip(String str) {
        if (str == null) {
            LogUtil.w(TAG, "string null");
        }
        return null;
    }

    /**
     * 解压缩，当前未实现
     * 
     * @param str
     *            原字符串
     * @return 始终返回null
     */
    public static String unGzip(String str) {
        if (str == null) {
            LogUtil.w(TAG, "string null");
        }
        return null;
    }

    /**
     * base64编码字符串
     * 
     * @param str
     *            原字符串
     * @return 编码以后的字符串
     */
    public static String base64Encode(String str) {
        if (str == null) {
            LogUtil.w(TAG, "string null");
            return null;
        }
        String result = null;
        try {
            // Encodes the UTF-8 bytes with NO_WRAP so the output has no line breaks; for example
            // "abc" becomes "YWJj". Base64 output is ASCII, so converting it to bytes and back
            // with the platform charset leaves it unchanged.
            byte[] temp = Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP)
                    .getBytes();
            if (temp != null) {
                result = new String(temp);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
        // result stays null only if encoding throws.
        return result;
    }
}
