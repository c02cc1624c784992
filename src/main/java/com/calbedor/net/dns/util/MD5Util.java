/*
 * Hashes UTF-8 text with MD5 into a 32-character lower-case hex string, and returns "" for null
 * input or any failure.
 */
package com.calbedor.net.dns.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Lower-case hex MD5 of a text (UTF-8); "" on failure. */
public class MD5Util {
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // The & 0xff turns the signed byte into 0 to 255, so -1 prints as "ff". %02x pads
                // with a zero, so 10 prints as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
