/*
 * Hashes a string's default-charset bytes with MD5 and returns the 16-byte digest as hex, or null
 * if the platform has no MD5.
 */
package com.calbedor.mediaplayer.net.dns.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */
public class MD5 {

    /**
     * 加密
     * @param src 源文
     * @return 密文（Hex 形式）
     */
    public static String encrypt(String src) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(src.getBytes());
            return Hex.encodeHexString(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

}
