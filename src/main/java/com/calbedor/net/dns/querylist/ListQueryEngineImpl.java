/*
 * Resolves a batch of domains in one HTTP GET. The names are joined with commas and encrypted with
 * DES in ECB mode under the configured key, then sent as hex in the dn parameter. The hex reply is
 * decrypted back to text lines. queryIP drives the round trip and reports each outcome to the
 * optional QueryResultListener. parseDNSDomain turns the reply into DNSDomain objects, and
 * getQueryMap and the static hex and cipher helpers build the request.
 */
package com.calbedor.net.dns.querylist;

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

public class ListQueryEngineImpl implements ListQueryListEngine {

    private static final String TAG = "QueryEngineImpl";

    /**
     * Returns null for a null or empty list and on every failure path; a successful round trip
     * returns a possibly empty list.
     */
    @Override
    public List<DNSDomain> queryIP(List<String> domainList) {
        if (domainList == null || domainList.size() == 0) {
            return null;
        }
        StringBuilder domainSb = new StringBuilder();
        for (String domain : domainList) {
            domainSb.append(domain);
            domainSb.append(",");
        }
        String domainQueyStr = domainSb.toString();
        // Drops the trailing comma left by the loop; for example, ["a.com", "b.com"] becomes
        // "a.com,b.com".
        domainQueyStr = domainQueyStr.substring(0, domainQueyStr.length() - 1);
        DNSConfigs.QueryResultListener queryResultListener = DNSConfigs.getQueryResultListener();
        String DNSDomainIPsStr = encode(domainQueyStr);
        // encode returns null when the cipher step fails, and also when encryption yields no
        // bytes.
        if (TextUtils.isEmpty(DNSDomainIPsStr)) {
            LogUtil.w(TAG, "encode domain fail domain:" + domainSb.toString());
            return null;
        }
        long start = System.currentTimeMillis();
        Map<String, String> params = getQueryMap(DNSDomainIPsStr);
        String response;
        try {

            response = HttpManager.doHttpGet("http://119.29.29.98/d", params);

        } catch (ESException e) {
            if (queryResultListener != null) {
                queryResultListener.onReceiveError(domainQueyStr, "ECODE#" + e.getErrorStatus());
            }
            return null;
        } catch (IOException e) {
            if (queryResultListener != null) {
                queryResultListener.onReceiveError(domainQueyStr, e.getMessage());
            }
            return null;
        } catch (Exception e) {
            if (queryResultListener != null) {
                queryResultListener.onReceiveError(domainQueyStr, e.getMessage());
            }
            return null;
        }
        if (TextUtils.isEmpty(response)) {
            LogUtil.w(TAG, "response content empty domain:" + domainSb.toString());
            if (queryResultListener != null) {
                queryResultListener.onReceiveError(domainQueyStr, "EMPTY RESPONSE");
            }
            return null;

        }
        // decode returns null if the reply is not valid hex cipher text for the key, which is
        // reported as a decryption error.
        String reponseData = decode(response);
        if (TextUtils.isEmpty(reponseData)) {
            LogUtil.w(TAG, "decode response content fail domain:" + domainQueyStr);
            if (queryResultListener != null) {
                queryResultListener.onReceiveError(domainQueyStr, "DECRYPT ERROR");
            }
            return null;
        }

        // Reports the elapsed milliseconds, the decrypted reply and the batch size to the listener
        // before parsing.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", (System.currentTimeMillis() - start));
            jsonObject.put("type", 2);
            jsonObject.put("content", reponseData);
            jsonObject.put("size", domainList.size());
        } catch (JSONException e) {
            // A JSON error only leaves fields out; the listener still receives the object.
            e.printStackTrace();
        }
        if (queryResultListener != null) {
            queryResultListener.onReceiveQueryResult(domainQueyStr, jsonObject.toString());
        }
        return parseDNSDomain(reponseData);
    }

    protected List<DNSDomain> parseDNSDomain(String reponseData) {
        List<DNSDomain> dnsDomains = new ArrayList<>();
        String[] domainsInfo = reponseData.split("\n");
        for (String domaninfo : domainsInfo) {
            if (TextUtils.isEmpty(domaninfo)) {
                continue;
            }
            String[] domainInfoVals = domaninfo.split(":");
            // Blank lines and lines that do not split into exactly two non-empty parts around ":"
            // are skipped.
            if (domainInfoVals.length != 2 || TextUtils.isEmpty(domainInfoVals[0]) || TextUtils.isEmpty(domainInfoVals[1])) {
                continue;
            }
            String domainName = domainInfoVals[0];

            // Strips one trailing dot, so "a.com." is stored as "a.com".
            if (domainName.lastIndexOf(".") == domainName.length() - 1) {
                domainName = domainName.substring(0, domainName.length() - 1);
            }
            List<DNSIP> DNSDomains = new ArrayList<>();

            String[] ipStrs = domainInfoVals[1].split(";");

            for (String ip : ipStrs) {
                // Entries that IpUtil rejects are dropped and logged; the rest keep their reply
                // order.
                if (!IpUtil.isIPAddress(ip)) {
                    LogUtil.w(TAG, "illegal ip string:" + ip);
                    continue;
                }

                DNSDomains.add(new DNSIP(ip, domainName));

            }
            // At most the first two valid addresses are kept per domain.
            while (DNSDomains.size() > 2) {
                DNSDomains.remove(DNSDomains.size() - 1);
            }
            // A domain with no valid address is left out, so the result can hold fewer domains
            // than were asked for.
            if (DNSDomains.size() <= 0) {
                continue;
            }
            dnsDomains.add(new DNSDomain(domainName, DNSDomains));
        }
        return dnsDomains;
    }


    /**
     * Builds the GET parameters: the encrypted domain list and the configured id.
     */
    protected Map<String, String> getQueryMap(String domainQueyStr) {
        Map<String, String> params = new HashMap<>();
        params.put("dn", domainQueyStr);
        params.put("id", DNSConfigs.getDnspodId());
        if (DNSConfigs.isIgnoreCacheEnable()) {
            // When ignoring caches is enabled, adds a per-request MD5 of a random UUID, the
            // current time and a random number from 100 to 999, so each request carries a
            // different apprand value.
            params.put("apprand", MD5Util.md5(UUID.randomUUID() + "_" + String.valueOf(System.currentTimeMillis()) + "_" + String.valueOf(new Random().nextInt(900) + 100)));
        }
        return params;
    }

    public static String encode(String txt) {
        try {
            // The configured key string's UTF-8 bytes form the DES key for both encode and decode,
            // so both sides must use the same key.
            SecretKeySpec key = new SecretKeySpec(DNSConfigs.getDnspodKey().getBytes("UTF-8"), "DES");
            Cipher e = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            e.init(1, key);
            byte[] txtbyte = txt.getBytes("UTF-8");
            return bytes2HexString(e.doFinal(txtbyte));
        } catch (Exception ex) {
            LogUtil.e(TAG, null, ex);
            return null;
        }
    }

    /**
     * Returns null for a null or empty array, otherwise two lower-case hex digits per byte.
     */
    public static String bytes2HexString(byte[] b) {
        if (b != null && b.length > 0) {
            StringBuilder ret = new StringBuilder("");

            for (int i = 0; i < b.length; ++i) {
                // Masking with 255 makes a negative byte positive, so (byte) -1 becomes "ff"
                // instead of a sign-extended value.
                String hex = Integer.toHexString(b[i] & 255);
                // Pads single digits, so byte 10 is written as "0a" and every byte takes exactly
                // two characters.
                if (hex.length() < 2) {
                    ret.append(0);
                }

                ret.append(hex);
            }

            return ret.toString();
        } else {
            return null;
        }
    }

    public static String decode(String txt) {
        try {
            SecretKeySpec key = new SecretKeySpec(DNSConfigs.getDnspodKey().getBytes("UTF-8"), "DES");
            Cipher e = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE; the input is the hex text produced by the server.
            e.init(2, key);
            byte[] bytes = hexString2Bytes(txt);
            byte[] b = e.doFinal(bytes);
            return new String(b, "UTF-8");
        } catch (Exception ex) {
            LogUtil.e(TAG, null, ex);
            return null;
        }
    }

    /**
     * Turns each pair of hex characters into one byte; for example, "0a" gives 10. A null or empty
     * string gives null.
     */
    public static byte[] hexString2Bytes(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return null;
        } else {
            // Upper-casing lets lower-case input match the upper-case digit table in charToByte.
            hexString = hexString.toUpperCase();
            int len = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] d = new byte[len];

            for (int i = 0; i < len; ++i) {
                int pos = i * 2;
                // The first character of each pair supplies the high four bits and the second the
                // low four bits.
                d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            }

            return d;
        }
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


}
