package com.calbedor.lib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Digest helpers for request signing. */
public class EncryptionHelper {

    /** Lower-case hex MD5 of the UTF-8 bytes; "" for null. */
    public static String md5s(String plain) {
        if (plain == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
