/*
 * Gathers network details of the device: the SSID and BSSID of the connected Wi-Fi, and one
 * non-loopback, non-link-local IPv6 address. The IPv6 result is cached in a static field until
 * resetLocalIpV6. The no-argument variants use the library's configured context.
 */
package com.calbedor.net.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Wi-Fi and local IPv6 details reported with the network logs. */
public class NetUtils {
    /**
     * Null means not yet looked up. An empty string means a lookup found nothing, and it is cached
     * too.
     */
    private static volatile String sLocalIpV6;

    public static String getConnectWifiSsid(Context context) {
        WifiInfo info = wifiInfo(context);
        // Returns "" without Wi-Fi info. A null SSID from the system becomes the text "null"
        // through String.valueOf.
        return info == null ? "" : String.valueOf(info.getSSID());
    }

    public static String getConnectWifiMacAddress(Context context) {
        WifiInfo info = wifiInfo(context);
        // Returns the access point's BSSID, with the same "" and "null" cases as the SSID.
        return info == null ? "" : String.valueOf(info.getBSSID());
    }

    public static String getConnectWifiSsid() {
        return getConnectWifiSsid(com.calbedor.net.AHNetConfigs.getInstance().getContext());
    }

    public static String getConnectWifiMacAddress() {
        return getConnectWifiMacAddress(com.calbedor.net.AHNetConfigs.getInstance().getContext());
    }

    private static WifiInfo wifiInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Uses the application context. Any exception becomes null, which the callers turn
            // into "".
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Forces the next getLocalIpV6String call to scan the interfaces again, for example after a
     * network change.
     */
    public static void resetLocalIpV6() {
        sLocalIpV6 = null;
    }

    /** The first global IPv6 address of the device, or "". */
    public static String getLocalIpV6String() {
        // Reads the volatile field once, so a concurrent reset cannot turn the value null between
        // the check and the return.
        String ip = sLocalIpV6;
        if (ip != null) {
            return ip;
        }
        ip = "";
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    // Skips ::1 and link-local fe80:: addresses. Every other IPv6 address
                    // qualifies, and the first one found in interface order wins.
                    if (addr instanceof Inet6Address && !addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                        ip = addr.getHostAddress();
                        // This break leaves only the address loop. The check below stops the
                        // interface loop.
                        break;
                    }
                }
                if (!ip.isEmpty()) break;
            }
        } catch (Exception ignored) {
        }
        // Cached even when empty or after an exception, so no rescan happens until resetLocalIpV6.
        sLocalIpV6 = ip;
        return ip;
    }
}
