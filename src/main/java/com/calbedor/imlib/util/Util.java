package com.calbedor.imlib.util;

import java.net.URI;
import java.util.regex.Pattern;

/** Small helpers of the IM library. */
public class Util {

    private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}$");

    /** True when the URL's host is an IPv4 address (the socket then sends the named Host header). */
    public static boolean isContainIp(String url) {
        if (url == null) {
            return false;
        }
        try {
            String host = URI.create(url).getHost();
            return host != null && IPV4.matcher(host).matches();
        } catch (Exception e) {
            return false;
        }
    }
}
