/*
 * Turns Android connectivity broadcasts into change notifications and filters out broadcasts that
 * do not reflect a real switch. register records a baseline network type and IPv4 address, plus
 * the SSID on WIFI. It then registers the single shared receiver on the application context.
 * onReceive compares each connected broadcast with the stored state. When it treats the broadcast
 * as a change, it updates that state and notifies the observers in sNetworkChangeObservable, then
 * the one listener given to register.
 */
package com.calbedor.net.dns.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.calbedor.net.dns.util.IpUtil;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.dns.util.NetUtil;

/**
 * 网络监听
 *
 */
public class NetworkMonitor extends BroadcastReceiver {

    private static final String TAG = "NetworkMonitor";

    /**
     * The one receiver instance that register and unRegister add and remove. The private
     * constructor keeps it the only instance, so its lastTime throttle is effectively shared as
     * well.
     */
    private static NetworkMonitor sMonitor = new NetworkMonitor();

    /**
     * Single direct listener. Each register call replaces it and unRegister clears it, unlike the
     * observers held by sNetworkChangeObservable.
     */
    private static NetworkChangedListener sListener;
    private static NetworkChangeObservable sNetworkChangeObservable = new NetworkChangeObservable();

    /**
     * Last seen network state, seeded by register and rewritten by onReceive.
     * sLastNetworkAvailableType changes only while a network is connected.
     */
    private static String sLastNetworkType;
    private static String sLastNetworkAvailableType;
    private static String sLastIPv4Address;
    private static String sLastWIFISSID;

    private NetworkMonitor() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (LogUtil.sLogEnable) {
                LogUtil.i(TAG, "network changed");
            }
            String currentNetworkType = NetUtil.getNetworkType(context);
            if (LogUtil.sLogEnable) {
                LogUtil.i(TAG, "network type:" + currentNetworkType);
            }
            // While disconnected, only the type is recorded and nobody is notified.
            // sLastNetworkAvailableType keeps the last connected type for the mobile check below.
            if (!NetUtil.isNetworkAvailable(context)) {//未连接网络
                sLastNetworkType = currentNetworkType;
                return;
            }
            if (currentNetworkType != sLastNetworkType) {
                //网络变化 刷新本地ip
                String currentIp = getNewLocalIp();
                // A mobile broadcast is ignored when its type matches the last connected type and
                // the fresh IP is non-empty and equal to the stored one. Inside getNewLocalIp's
                // five-minute window the fresh IP is "", so a second change two minutes after the
                // first skips this check, notifies, and stores an empty address.
                if (("2G".equals(currentNetworkType) || "3G".equals(currentNetworkType) || "4G".equals(currentNetworkType))
                        && currentNetworkType.equals(sLastNetworkAvailableType)
                        && !TextUtils.isEmpty(currentIp)
                        && !TextUtils.isEmpty(sLastIPv4Address)
                        && currentIp.equals(sLastIPv4Address)) {//比较ip地址
                    return;
                }
                sLastNetworkType = currentNetworkType;
                sLastIPv4Address = currentIp;
                // Only register fills the SSID, so after any notified change it stays empty until
                // register runs again.
                sLastWIFISSID = "";
                if (sNetworkChangeObservable != null) {
                    sNetworkChangeObservable.onNetworkChanged();
                }

                if (sListener != null) {
                    if (LogUtil.sLogEnable) {
                        LogUtil.i(TAG, "notify");
                    }
                    sListener.onNetworkChanged();
                }
            }
            // Reached for every connected broadcast not returned early above, whether or not a
            // change was notified.
            sLastNetworkAvailableType = currentNetworkType;
        }
    }

    /**
     * Time of the last real IP fetch in milliseconds. 0 means none yet, so the first call always
     * fetches.
     */
    long lastTime = 0;
    int count = 0;

    /**
     * Fetches the local address at most once per 5*60*1000 = 300000 ms and returns "" inside that
     * window. Calls at 0 s and 120 s return an address and then "". Only a fetch restarts the
     * window, so a call at 310 s fetches again.
     */
    private String getNewLocalIp() {
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        } else {
            //在五分钟内 不再重新获取
            long time = System.currentTimeMillis() - lastTime;
            if (time < 5 * 60 * 1000) {
                return "";
            } else {
                lastTime = System.currentTimeMillis();
            }
        }
        IpUtil.resetLocalIp();
        String ip = IpUtil.getLocalIPAddresses();
        if (LogUtil.sLogEnable) {
            LogUtil.i(TAG, "IPv4 address:" + ip);
        }
        return ip;
    }

    /**
     * 注册监听
     *
     * @param context
     * @param listener
     */
    public static void register(Context context, NetworkChangedListener listener) {
        // With a null context nothing is recorded or registered, and the previous listener stays
        // in place.
        if (context == null) {
            LogUtil.w(TAG, "context null");
            return;
        }
        sListener = listener;
        //添加网络连接状况广播监听
        sLastNetworkType = NetUtil.getNetworkType(context);
        if (LogUtil.sLogEnable) {
            LogUtil.i(TAG, "network type:" + sLastNetworkType);
        }
        // Read directly rather than through getNewLocalIp, so registering does not start the
        // five-minute throttle.
        sLastIPv4Address = IpUtil.getLocalIPAddresses();
        if (LogUtil.sLogEnable) {
            LogUtil.i(TAG, "IPv4 address:" + sLastIPv4Address);
        }
        if ("WIFI".equals(sLastNetworkType)) {//若是WIFI,记录当前网络名
            sLastWIFISSID = NetUtil.getWIFISSID(context);
            if (LogUtil.sLogEnable) {
                LogUtil.i(TAG, "WIFI SSID:" + sLastWIFISSID);
            }
        }
        // Unregistering first keeps repeated register calls from adding the singleton twice. The
        // exception thrown when it was not yet registered is only logged.
        try {
            context.getApplicationContext().unregisterReceiver(sMonitor);
        } catch (Exception e) {
            LogUtil.w(TAG, null, e);
        }
        try {
            // Uses the application context, the same one unRegister passes, so the pair matches
            // whichever Context the caller supplies.
            context.getApplicationContext().registerReceiver(sMonitor, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
        if (sNetworkChangeObservable == null) {
            sNetworkChangeObservable = new NetworkChangeObservable();
        }
    }

    /**
     * 解除监听
     *
     * @param context
     */
    public static void unRegister(Context context) {
        LogUtil.i(TAG, "unregister");
        if (context == null) {
            LogUtil.w(TAG, "context null");
            return;
        }
        sListener = null;
        try {
            context.getApplicationContext().unregisterReceiver(sMonitor);
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
    }

    /**
     * 注册监听
     *
     * @param listener
     */
    public static void registerNetworkChange(NetworkChangedListener listener) {
        // Adds an observer notified on every change alongside the register listener. A null
        // listener is ignored.
        if (sNetworkChangeObservable != null && listener != null) {
            sNetworkChangeObservable.registerObserver(listener);
        }
    }

    /**
     * 解除监听
     *
     * @param listener
     */
    public static void unRegisterNetworkChange(NetworkChangedListener listener) {
        if (sNetworkChangeObservable != null && listener != null) {
            sNetworkChangeObservable.unregisterObserver(listener);
        }
    }

    /**
     * @ClassName: NetworkChangedListener
     * @Description: 网络变化监听
     */
    public interface NetworkChangedListener {

        /**
         * 网络变化
         */
        void onNetworkChanged();
    }
}
