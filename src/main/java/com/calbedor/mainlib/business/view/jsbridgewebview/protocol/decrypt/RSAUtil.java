/*
 * Wraps RSA with PKCS#1 v1.5 padding for two key pairings. encode and decode carry text as a hex
 * ciphertext: encode encrypts with a Base64 X.509 public key, and decode decrypts with a Base64
 * PKCS#8 private key. encryptByPrivateKey and decryptByPublicKey work on raw bytes in the opposite
 * key direction and read their keys through decryptBase64. genKeys produces a key pair in the
 * Base64 forms that encode and decode read. Each method builds its own KeyFactory and Cipher per
 * call, so no state is shared, and every method except decryptBase64 prints failures and returns
 * null instead of throwing.
 */
package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.decrypt;

import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.decrypt.decoder.BASE64Decoder;
import com.miravex.autohome.logsystem.utils.HEXUtil;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 *     DESC: RSA加密解密工具类
 */
public class RSAUtil {

    /**
     * 编码
     */
    private static final String CHARSET = "UTF-8";
    /**
     * ECB here means one RSA block per call. PKCS#1 padding takes 11 bytes, so with a 2048-bit key
     * (a 256-byte block) at most 245 plaintext bytes fit, and every ciphertext is 256 bytes.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String ALGORITHM = "RSA";
    private static final int KEY_SIZE = 2048;

    /**
     * 生成秘钥
     *
     * @return 公私钥的数组 [公钥、私钥]
     */
    public static String[] genKeys() {
        // If key generation throws, both slots stay null, so callers must check each element
        // rather than only the array.
        String[] res = new String[2];
        try {
            // 获取密钥公钥生成器
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(ALGORITHM);
            keyPairGenerator.initialize(KEY_SIZE);
            // 密钥默认2048位
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            // 获取公钥
            String pubKey = Base64Util.encode(keyPair.getPublic().getEncoded());
            res[0] = pubKey;
            // 获取私钥
            String priKey = Base64Util.encode(keyPair.getPrivate().getEncoded());
            res[1] = priKey;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * @param pubKey 公钥键
     * @param source 加密的数据
     * @return 加密后的十六进制字符串，失败返回null
     */
    public static String encode(String pubKey, String source) {
        // Null input on either side returns null without touching the crypto providers.
        if (source == null) {
            return null;
        }
        if (pubKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] temp = Base64Util.decode(pubKey);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(temp);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            Key key = keyFactory.generatePublic(keySpec);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Text is encrypted as UTF-8, so the 245-byte limit counts encoded bytes; a longer
            // string makes doFinal throw, and the method then returns null.
            byte[] out = cipher.doFinal(source.getBytes(CHARSET));
            // A 256-byte ciphertext becomes 512 hex characters, which is the form decode expects
            // back.
            return HEXUtil.bytes2HexString(out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * BASE64解密
     *
     * @param key 需要解密的字符串
     */
    public static byte[] decryptBase64(String key) throws Exception {
        return (new BASE64Decoder()).decodeBuffer(key);
    }

    /**
     * 用私钥加密数据
     *
     * @param data       要加密的数据
     * @param privateKey 私钥key
     */
    public static byte[] encryptByPrivateKey(String privateKey, String data) {
        byte[] returnValue = null;
        try {
            // Unlike encode and decode, the keys here go through decryptBase64 rather than
            // Base64Util.
            byte[] keyBytes = decryptBase64(privateKey);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyFactory.generatePrivate(keySpec);
            // TRANSFORMATION is passed here, so the padding matches decryptByPublicKey.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, priKey);
            // A null data string throws inside the try and yields null, like any other failure.
            returnValue = cipher.doFinal(data.getBytes(CHARSET));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * @param priKey 私钥
     * @param source 解密的数据
     * @return 解密后的字符串，失败返回null
     */
    public static String decode(String priKey, String source) {
        if (source == null) {
            return null;
        }
        if (priKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] temp = Base64Util.decode(priKey);
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(temp);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            Key key = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The hex string must decode to exactly one 256-byte block for a 2048-bit key, or
            // doFinal throws and null is returned.
            byte[] out = cipher.doFinal(HEXUtil.hexString2Bytes(source));
            return new String(out, CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用公钥对字符串进行解密
     *
     * @param data 密文字节
     * @param key  公钥，BASE64编码
     * @return 如果解密失败则返回值为null
     */
    public static byte[] decryptByPublicKey(byte[] data, String key) {
        byte[] decrypted = null;
        try {
            byte[] keyBytes = decryptBase64(key);
            // 取公钥
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            // This recovers the bytes given to encryptByPrivateKey when key is the matching public
            // key; a mismatched key makes doFinal throw, which leaves null.
            decrypted = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }


}
