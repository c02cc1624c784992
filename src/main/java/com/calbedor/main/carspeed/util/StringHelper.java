/*
 * Static helpers for string handling. They convert strings to numbers with a fallback, trim, turn
 * null into "", pick a nine-character query suffix after a matched name, and append parameters to
 * a URL's query string.
 */
package com.calbedor.main.carspeed.util;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

/**
 * 字符串数据格式转换工具类
 */
public class StringHelper {
    /**
     * Any failure, including null or non-numeric input, returns killer unchanged. "12" gives 12,
     * while "1.5" gives killer.
     */
    public static int getInt(String source, int killer) {
        int result = killer;
        try {
            result = Integer.parseInt(source);
        } catch (Exception e) {
        }
        return result;
    }
    public static long getLong(String source, long killer) {
        long result = killer;
        try {
            result = Long.parseLong(source);
        } catch (Exception e) {
        }
        return result;
    }
    /**
     * Float.valueOf accepts forms such as "1.5" or "1e3". Null input or unparsable text returns
     * killer.
     */
    public static float getFloat(String source, float killer) {
        float result = killer;
        try {
            result = Float.valueOf(source);
        } catch (Exception e) {
        }
        return result;
    }
    /**
     * The float fallback is widened to double, so a killer of 0.1f comes back as
     * 0.10000000149011612 rather than 0.1.
     */
    public static Double getDouble(String source, float killer) {
        Double result = (double) killer;
        try {
            result = Double.valueOf(source);
        } catch (Exception e) {
        }
        return result;
    }
    public static Double getDouble(String source) {
        Double result = 0d;
        try {
            result = Double.valueOf(source);
        } catch (Exception e) {
        }
        return result;
    }
    /**
     * A null str throws NullPointerException from trim.
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        str = str.trim();
        return str;
    }
    /**
     * Only the first match is checked, and it must start after position 0 with nine more
     * characters following it. For ".css" in "main.css?v=123456", index 4 yields "?v=123456". A
     * slice that does not start with "?" returns null.
     */
    public static String getTimestampForCssJs(String matcher, String content) {
        int index = content.indexOf(matcher, 0);
        if (index > 0 && index + matcher.length() + 9 <= content.length()) {
            String time = content.substring(index + matcher.length(), index + matcher.length() + 9);
            if (!TextUtils.isEmpty(time) && time.startsWith("?")) {
                return time;
            }
        }
        return null;
    }
    public static String appendUrlParams(String urlStr, Map params) throws MalformedURLException, URISyntaxException {
        if (params == null || params.size() == 0 ){
            return urlStr;
        }
        URL url = new URL(urlStr);
        URI u = url.toURI();

        String host = u.getHost();
        StringBuilder sb = new StringBuilder();
        sb.append(u.getScheme());
        sb.append(":");
        sb.append("//");
        String userInfo = u.getRawUserInfo();
        if (!TextUtils.isEmpty(userInfo)) {
            sb.append(userInfo);
            sb.append("@");
        }
        sb.append(host);
        int port = u.getPort();
        if (port != -1) {
            sb.append(":");
            sb.append(port);
        }
        sb.append(u.getRawPath());
        String query = u.getRawQuery();
        if (!TextUtils.isEmpty(query)) {
            sb.append("?");
            sb.append(query);
            sb.append("&");
        } else {
            sb.append("?");
        }
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
        }
        // Removes the "&" left after the last parameter before the fragment is added back.
        if (sb.toString().endsWith("&")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        String fragment = u.getRawFragment();
        if (!TextUtils.isEmpty(fragment)) {
            sb.append("#");
            sb.append(fragment);
        }
        return sb.toString();
    }

    public static String getString(String input){
        return input == null ? "" : input;
    }
}
