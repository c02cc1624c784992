/*
 * Classifies the device's current connection, reading ConnectivityManager through the context held
 * by GlobalConfig. getNetworkType checks Ethernet first, then the active network's type and mobile
 * subtype. getNormalNetName maps that result to a short label. isNetworkAvailable only reports
 * whether an active, available network exists, and it uses the context it is given. No state is
 * kept, so every call queries the system again.
 */
package com.calbedor.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 类描述：网络状态类
 */
public final class NetworkUtils {

    /**
     * 网络状态
     */
    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    private NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 返回通用的网络状态
     *
     * @return 2g、3g、4g、no、unknow、wifi、nowifi
     */
    public static String getNormalNetName() {
        // Each branch calls getNetworkType again, so the network is queried up to six times and
        // can change between checks. Any type with no branch, such as NETWORK_ETHERNET, keeps the
        // default "nowifi".
        String netType = "nowifi";
        if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_2G) {
            netType = "2g";
        } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_3G) {
            netType = "3g";
        } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_4G) {
            netType = "4g";
        } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) {
            netType = "no";
        } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_UNKNOWN) {
            netType = "unknow";
        } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
            netType = "wifi";
        }
        return netType;
    }

    /**
     * 返回 NetworkType
     *
     * @return
     */
    public static NetworkType getNetworkType() {

        // Ethernet wins when it is connected or connecting, even if another network is the active
        // one.
        if (isEthernet()) {
            return NetworkType.NETWORK_ETHERNET;
        }
        // Stays UNKNOWN when there is no active network, when it is not available, or when its
        // type is neither Wi-Fi nor mobile.
        NetworkType netType = NetworkType.NETWORK_UNKNOWN;
        NetworkInfo info = getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {

            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = NetworkType.NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()) {

                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        netType = NetworkType.NETWORK_2G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        netType = NetworkType.NETWORK_3G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                    // IWLAN is counted together with LTE as 4G.
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        netType = NetworkType.NETWORK_4G;
                        break;

                    // Subtypes not listed above fall back to the reported subtype name, and a name
                    // matching none of the three stays UNKNOWN. Example: a subtype name of "wcdma"
                    // matches case-insensitively and gives NETWORK_3G.
                    default:
                        String subtypeName = info.getSubtypeName();
                        if ("TD-SCDMA".equalsIgnoreCase(subtypeName)
                                || "WCDMA".equalsIgnoreCase(subtypeName)
                                || "CDMA2000".equalsIgnoreCase(subtypeName)) netType = NetworkType.NETWORK_3G;
                }
            }
        }
        return netType;
    }


    /**
     * 判断是否包含以太网
     *
     * @return <ul>
     * <li>true: 是</li>
     * <li>false: 否</li>
     * </ul>
     */
    private static boolean isEthernet() {
        final ConnectivityManager cm = (ConnectivityManager) GlobalConfig.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each null along the chain (no service, no Ethernet info, no state) means no Ethernet
        // rather than an error.
        if (cm == null) return false;
        final NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (info == null) return false;
        final NetworkInfo.State state = info.getState();
        if (null == state) return false;
        return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
    }
    /**
     * 返回网络信息
     *
     * @return
     */
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) GlobalConfig.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * 判断是否有网络连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Stays false when the connectivity service is missing, when there is no active network,
        // or when it is not available.
        boolean netWorkAvailable = false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isAvailable()) {
                netWorkAvailable = true;
            }
        }
        return netWorkAvailable;
    }
}
