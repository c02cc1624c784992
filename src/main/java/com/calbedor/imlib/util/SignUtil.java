/*
 * Builds a request signature by sorting the parameters by name, joining them as key=value pairs
 * with ampersands, and hashing that text with MD5 into lowercase hex.
 */
package com.calbedor.imlib.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/** The _sign of the IM requests: MD5 (hex) of the parameters sorted by name, joined as k=v&k=v. */
public class SignUtil {

    public static String getSignValue(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in case-sensitive String order, so uppercase names come before
        // lowercase; for example, {b=2, a=1} joins as a=1&b=2. A null key makes TreeMap throw.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value signs as an empty one, so k=null and k="" give the same text; values
            // are not URL-encoded.
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return md5(sb.toString());
    }

    static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte unsigned and %02x pads it to two digits,
                // giving 32 hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Returns an empty string when MD5 or UTF-8 is unavailable, so callers get no
            // exception.
            return "";
        }
    }
}
