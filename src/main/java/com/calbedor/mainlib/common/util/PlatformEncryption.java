/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a built-in Base64
 * key and a fixed 16-byte IV. encode turns UTF-8 bytes into ciphertext and then into a hex string
 * through HEXUtil. decode reverses this, from hex to bytes, decryption and UTF-8 text. Both return
 * null instead of throwing when the input is null or any step fails.
 */
package com.calbedor.mainlib.common.util;

import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.decrypt.Base64Util;
import com.miravex.autohome.logsystem.utils.HEXUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 跟平台交流数据的时候，加密所使用的类
 */
public class PlatformEncryption {

    /**
     * 字符集
     */
    private static final String CHARSET = "UTF-8";

    /**
     * 加密算法AES
     */
    private static final String ALGORITHM = "AES";

    /**
     * 加密算法：AES/CBC/PKCS5Padding
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 秘钥（Base64）
     */
    private static final String KEY = "BASE64_AES_KEY_PLACEHOLDER";

    private static final int KEY_SIZE = 256;

    /**
     * 空白初始化向量
     */
    private static final byte[] BLANK_IV = {97, 117, 116, 111, 104, 111, 109, 101, 65, 85, 84, 79, 72, 79, 77, 69};

    public static String encode(String text) {
        return encode(KEY, text, null);
    }

    /**
     * decode always uses BLANK_IV, so only output made with a null iv, or with bytes equal to
     * BLANK_IV, decrypts back through decode; the iv must be 16 bytes or init throws and null is
     * returned.
     */
    public static String encode(String text, byte[] iv) {
        return encode(KEY, text, iv);
    }

    /**
     * Null text or key gives null; the key is Base64-decoded on every call, and its length must be
     * 16, 24 or 32 bytes for AES or init fails and null is returned.
     */
    private static String encode(String key, String text, byte[] iv) {
        String result = null;

        if (null == text) {
            return result;
        }
        if (null == key) {
            return result;
        }

        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] keyBytes = Base64Util.decode(key);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(null == iv ? BLANK_IV : iv));
            byte[] textBytes = cipher.doFinal(text.getBytes(CHARSET));
            // PKCS5 padding always adds 1 to 16 bytes and hex doubles the length: 5 bytes of text
            // become one 16-byte block, or 32 hex characters, while 16 bytes become 32 bytes, or
            // 64 characters.
            result = HEXUtil.bytes2HexString(textBytes);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    public static String decode(String text) {
        return decode(KEY, text);
    }

    /**
     * Malformed hex, a wrong key or bad padding throws inside the try and returns null, so null is
     * the only failure signal.
     */
    public static String decode(String key, String text) {
        String result = null;

        if (null == text) {
            return result;
        }
        if (null == key) {
            return result;
        }

        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] keyBytes = Base64Util.decode(key);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(BLANK_IV));
            byte[] textBytes = HEXUtil.hexString2Bytes(text);
            byte[] stringBytes = cipher.doFinal(textBytes);
            result = new String(stringBytes, CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

}
