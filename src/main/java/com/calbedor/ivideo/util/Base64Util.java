package com.calbedor.ivideo.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 of a video URL, used as its cache and preload id (URL-safe, one line, so it can name a file). */
public class Base64Util {

    public static String encode(String message) {
        if (message == null) {
            return null;
        }
        return Base64.encodeToString(message.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** The bytes of Base64 text in either alphabet (URL-safe or standard); null for null. */
    public static byte[] decode(String message) {
        if (message == null) {
            return null;
        }
        return Base64.decode(message.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
    }
}
