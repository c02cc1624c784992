/*
 * Encrypts and decrypts strings with single DES in ECB mode and PKCS5 padding, carrying the
 * ciphertext as hex text. Both directions build the key from the key string's default-charset
 * bytes, so decryption only succeeds with the same key string and charset that were used to
 * encrypt.
 */
package com.calbedor.mediaplayer.net.dns.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密
 */
public class DES {

    /**
     * 加密
     * @param src 源文
     * @param key 密匙
     * @return 密文（Hex 形式）
     */
    public static String encrypt(String src, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec reads the first 8 key bytes and throws for shorter keys; that exception,
            // like any other here, is caught and becomes a null result.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())));
            return Hex.encodeHexString(cipher.doFinal(src.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     * @param dest 密文（Hex 形式）
     * @param key 密匙
     * @return 源文
     */
    public static String decrypt(String dest, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())));
            return new String(cipher.doFinal(Hex.decodeHex(dest.toCharArray())), Charset.defaultCharset());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
