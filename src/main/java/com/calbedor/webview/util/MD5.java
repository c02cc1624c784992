/*
 * Static helpers that hash a string with MD5, either as 32 lowercase hex characters or as the raw
 * 16-byte digest, and that decrypt bytes with AES in ECB mode with PKCS5 padding. The hash methods
 * read the string through the platform default charset. The three methods are independent of each
 * other.
 */
package com.calbedor.webview.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * md5 加密签名工具
 */
public class MD5 {

    /**
     * md5 签名，返回32位十六进制字符串
     * @param strSrc 原始字符串
     * @return md5 签名
     */
    public static String md5(String strSrc) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(strSrc.getBytes());
            byte[] digest = instance.digest();//16字节摘要
            StringBuilder buffer = new StringBuilder();
            for (byte aDigest : digest) {
                // Masking with 0xff turns a negative byte into 0..255, so toHexString never yields
                // a sign-extended value such as ffffff80 for -128.
                int i = aDigest & 0xff;
                String hexStr = Integer.toHexString(i);
                // Values below 16 give a single hex digit, and the added leading zero keeps every
                // byte at two characters, e.g. 0x0a becomes "0a", so a successful result is 32
                // characters long.
                if (hexStr.length() == 1) {
                    buffer.append("0").append(hexStr);
                } else {
                    buffer.append(hexStr);
                }
            }

            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * md5 签名，返回16字节摘要
     * @param strSrc 原始字符串
     * @return md5 签名
     */
    public static byte[] md5byte(String strSrc) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(strSrc.getBytes());
            byte[] digest = instance.digest();//16字节摘要
            return digest;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * AES/ECB 解密
     * @param raw key
     * @param encrypted 密文
     * @return 解密后的字节
     * @throws Exception
     */
    public static byte[] aesDecode(byte[] raw, byte[] encrypted) throws Exception {
        SecretKeySpec key = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(encrypted);
    }
}
