/*
 * Resolves a domain to at most two IP addresses through an HTTP DNS endpoint at a fixed address.
 * queryIP DES-encrypts the domain into hex with encode and sends it in the parameters from
 * getQueryMap via HttpManager.doHttpGet. It decrypts the hex reply with decode, reports the result
 * or an error string to the QueryResultListener from DNSConfigs, and parses the ';'-separated
 * reply into DNSIP entries. Every failure returns null, and reported results carry type 1.
 */
package com.calbedor.net.dns.query;

import android.text.TextUtils;

import com.calbedor.net.dns.DNSConfigs;
import com.calbedor.net.dns.bean.DNSDomain;
import com.calbedor.net.dns.bean.DNSIP;
import com.calbedor.net.dns.net.ESException;
import com.calbedor.net.dns.net.HttpManager;
import com.calbedor.net.dns.util.IpUtil;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.dns.util.MD5Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * httpDNS 查询客户端实现
 *
 */
public class NewQueryEngineImpl implements QueryEngine {

    private static final String TAG = "NewQueryEngineImpl";

    @Override
    public DNSDomain queryIP(String domain) {
        // Encryption failure stops the query before any request is sent and without notifying the
        // listener.
        String edomain = encode(domain);
        if (TextUtils.isEmpty(edomain)) {
            LogUtil.w(TAG, "encode domain fail domain:" + domain);
            return null;
        }
        // Timing starts after encryption, so the reported time covers the request and decryption.
        long beginQueryTime = System.currentTimeMillis();
        Map<String, String> queryparams = getQueryMap(edomain);

        String responseContent = null;
        DNSConfigs.QueryResultListener queryResultListener = DNSConfigs.getQueryResultListener();
        try {
            String url = "http://119.29.29.98/d";
            responseContent = HttpManager.doHttpGet(url, queryparams);
        } catch (ESException e) {
            if (queryResultListener != null) {
                queryResultListener.onReceiveError(domain, "ECODE#" + e.getErrorStatus());
            }
            return null;
        } catch (IOException e) {
            if (queryResultListener != null) {
                queryResultListener.onReceiveError(domain, e.getMessage());
            }
            return null;
        } catch (Exception e) {
            if (queryResultListener != null) {
                queryResultListener.onReceiveError(domain, e.getMessage());
            }
            return null;
        }
        // doHttpGet returns null on a Content-Hash mismatch, which is reported here as EMPTY
        // RESPONSE.
        if (TextUtils.isEmpty(responseContent)) {
            LogUtil.w(TAG, "response content empty domain:" + domain);
            if (queryResultListener != null) {
                queryResultListener.onReceiveError(domain, "EMPTY RESPONSE");
            }
            return null;
        }
        responseContent = decode(responseContent);
        if (TextUtils.isEmpty(responseContent)) {
            LogUtil.w(TAG, "decode response content fail domain:" + domain);
            if (queryResultListener != null) {
                queryResultListener.onReceiveError(domain, "DECRYPT ERROR");
            }
            return null;
        }
        JSONObject resultJSON = new JSONObject();
        try {
            resultJSON.put("time", System.currentTimeMillis() - beginQueryTime);
            resultJSON.put("type", 1);
            resultJSON.put("content", responseContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (queryResultListener != null) {
            // Reported before the addresses are validated, so the listener also sees replies
            // rejected below.
            queryResultListener.onReceiveQueryResult(domain, resultJSON.toString());
        }
        List<DNSIP> ips = new ArrayList<DNSIP>();
        String[] ipStrings = responseContent.split(";");
        for (String ipString : ipStrings) {
            // One malformed entry rejects the whole reply rather than being skipped.
            if (!IpUtil.isIPAddress(ipString)) {
                LogUtil.w(TAG, "illegal ip string:" + ipString);
                return null;
            }
            ips.add(new DNSIP(ipString, domain));
        }
        while (ips.size() > 2) {//只取前2个ip
            ips.remove(ips.size() - 1);
        }
        return new DNSDomain(domain, ips);
    }


    /**
     * 组建查询参数集合
     *
     * @param domain
     * @return
     */
    protected Map<String, String> getQueryMap(String domain) {
        Map<String, String> queryparams = new HashMap<String, String>();
        // dn carries the encrypted hex form of the domain, not the plain name.
        queryparams.put("dn", domain);
        queryparams.put("id", DNSConfigs.getDnspodId());
        // When enabled, apprand is the MD5 of a random UUID, the current time and a number from
        // 100 to 999 (nextInt(900) gives 0 to 899). Each request therefore sends a different
        // value.
        if (DNSConfigs.isIgnoreCacheEnable()) {
            String appRand = UUID.randomUUID() + "_" + String.valueOf(System.currentTimeMillis())
                    + "_" + String.valueOf((new Random().nextInt(900) + 100));
            queryparams.put("apprand", MD5Util.md5(appRand));
        }
        return queryparams;
    }

    /**
     * DES加密,获得加密后的16进制字符串,字符串通过utf-8编码
     *
     * @param dataStr 加密数据
     */
    public static String encode(String dataStr) {
        // DES in ECB mode with PKCS5 padding, keyed by the UTF-8 bytes of
        // DNSConfigs.getDnspodKey(). Padding rounds up to whole 8-byte blocks, so the 11-byte
        // example.com becomes 16 bytes and 32 hex characters. Any exception, including a null
        // input, returns null.
        SecretKeySpec key = null;
        Cipher encryptCipher = null;
        try {
            key = new SecretKeySpec(DNSConfigs.getDnspodKey().getBytes("UTF-8"), "DES");
            encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encryptedData = encryptCipher.doFinal(dataStr.getBytes("UTF-8"));
            return bytes2HexString(encryptedData);
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
            return null;
        }
    }

    /**
     * 字节数组转化为16进制字符串
     *
     * @param bytes
     * @return
     */
    public static String bytes2HexString(byte[] bytes) {
        // A null or empty array gives null rather than an empty string.
        if (bytes != null && bytes.length > 0) {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF gives 0 to 255, so -1 prints as ff. A single digit gets a
                // leading zero, so 10 prints as 0a.
                int unsignB = bytes[i] & 0xFF;
                String hex = Integer.toHexString(unsignB);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * DES解密,字符串通过utf-8解码
     *
     * @param dateStr 密文(16进制字符串)
     * @return
     */
    public static String decode(String dateStr) {
        // Reverses encode with the same key and mode. A wrong key, bad padding, or empty input
        // (hexString2Bytes gives null, which doFinal rejects) all end in the catch and return
        // null.
        Cipher decryptCipher = null;
        try {
            SecretKeySpec key = new SecretKeySpec(DNSConfigs.getDnspodKey().getBytes("UTF-8"), "DES");
            decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedData = decryptCipher.doFinal(hexString2Bytes(dateStr));
            return new String(decryptedData, "UTF-8");
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
            return null;
        }
    }

    /**
     * 16进制字符串转换为字节数组
     *
     * @param src
     * @return
     */
    public static byte[] hexString2Bytes(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        // Uppercasing lets the lowercase output of bytes2HexString match hexDigital. Halving the
        // length drops the last character of an odd-length string.
        src = src.toUpperCase();
        int byteslength = src.length() / 2;
        /*
         * 16进制数字
         */
        String hexDigital = "0123456789ABCDEF";
        char[] hex2char = src.toCharArray();
        byte[] bytes = new byte[byteslength];
        byte temp;
        for (int i = 0; i < byteslength; i++) {
            // For "FF", 15<<4 is 240, which casts to byte -16. OR with 15 then gives -1, the byte
            // 0xFF.
            temp = (byte) (hexDigital.indexOf(hex2char[2 * i]) << 4);
            temp |= (byte) hexDigital.indexOf(hex2char[2 * i + 1]);
            bytes[i] = temp;
        }
        return bytes;
    }

}
