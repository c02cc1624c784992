/*
 * Checks whether strings look like IPv4 or IPv6 addresses using regular expressions, and finds the
 * device's first non-loopback IPv4 address. The address lookup runs once and its result, even "",
 * stays in a volatile static until resetLocalIp clears it.
 */
package com.calbedor.net.dns.util;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.regex.Pattern;

/** IP address checks and the device's local IPv4 address (cached until reset). */
public class IpUtil {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /**
     * A loose check that allows only hex digits, colons and dots, with an optional %zone suffix.
     * It does not check the number or length of groups.
     */
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:.]+(%\\w+)?$");
    private static volatile String sLocalIp;

    public static boolean isIPv4Address(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    public static boolean isIPv6Address(String ip) {
        // Requiring a colon stops dotted IPv4 text, which fits the character set, from counting as
        // IPv6.
        return ip != null && ip.indexOf(':') >= 0 && IPV6.matcher(ip).matches();
    }

    public static boolean isIPAddress(String ip) {
        return isIPv4Address(ip) || isIPv6Address(ip);
    }

    public static void resetLocalIp() {
        sLocalIp = null;
    }

    /** The first non-loopback IPv4 address of the device, or "" when there is none. */
    public static String getLocalIPAddresses() {
        String ip = sLocalIp;
        if (ip != null) {
            return ip;
        }
        // "" is cached as well, so if no address is found, later calls return "" without searching
        // again until resetLocalIp.
        ip = "";
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        ip = addr.getHostAddress();
                        // Stops at the first IPv4 address of this interface. The outer check then
                        // ends the search over interfaces.
                        break;
                    }
                }
                if (!ip.isEmpty()) {
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        // Concurrent first calls may each run the search; the last one to finish sets the cached
        // value.
        sLocalIp = ip;
        return ip;
    }

    static boolean isV6(InetAddress addr) {
        return addr instanceof Inet6Address;
    }
}
