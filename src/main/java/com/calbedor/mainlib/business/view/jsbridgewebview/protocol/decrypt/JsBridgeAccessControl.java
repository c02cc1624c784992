/*
 * Decides whether the page in the bridge web view may call a bridge protocol. decryptAccessToken
 * splits a token with SegmentProtocol. The first segment is RSA-decrypted with the embedded public
 * key into key=value pairs: appid, expiry in minutes, host and AES key. The second segment is
 * AES-decrypted with that key into lists of private method names. A token is cached only if its
 * host matches the current page host, its appid matches and it has not expired; otherwise
 * failureCode records the first check that failed. checkPermission then allows calls from the
 * global switch, from a fixed host rule for two labels, or from the cached method list, and
 * checkHost drops the cache when the page host changes.
 */
package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.decrypt;

import android.text.TextUtils;

import com.calbedor.mainlib.business.view.jsbridgewebview.BaseJSBridgeWebView;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JsBridgeAccessControl {
    /**
     * Public key passed to RSAUtil.decryptByPublicKey for the token's first segment.
     */
    public static final String RSA_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAptl1maS5MhSEpGpyNI7JcbdZXxQo/9I1r/v1vktyZ/1EPuJWj0c5Gr/NaWisEbLlhd8WEC/WuBfL1o6ROOt2ciioGoLO5u5ZlLMXYLdHfAGRMgGF3jadDbxaYyw4pS/10je81stevzY7T/Erl5/M3r7gxvTfylunJ2Ed9zM1BTvpiG3oNJuYAsk/J05LeSQvkreHvpZ1nTZwy70pqOrCtU5ws6puj8SA0cKJ1R754nzfeavpFlOf9br+eiW8939X75RaiofcG3RWXs1a7M/O53Y6F2fD1H56JBFrrxGEmMj6riQ4V2Gkfk2iIW0nWU4Zy1c5EXNJ2W3oU6FY0hiJ7QIDAQAB";
    public static final String JS_FUN = "c";
    public static final String JS_PRIVATE_FUN = "p";
    /**
     * Keys read from the decrypted first segment, which has the form key=value;key=value.
     */
    public static final String APP_ID = "a";
    public static final String TIME_STAMP = "t";
    public static final String HOST = "h";
    public static final String KEY = "k";
    BaseJSBridgeWebView mBaseJSBridgeWebView;
    /**
     * Static, so it applies to all instances; when false, checkPermission allows every call.
     */
    public static boolean IsCheckJsBridgeAccessControl = true;

    public JsBridgeAccessControl(BaseJSBridgeWebView baseJSBridgeWebView) {
        mBaseJSBridgeWebView = baseJSBridgeWebView;
    }

    /**
     * Set only after a fully successful decryptAccessToken; checkHost clears it when the page host
     * no longer matches.
     */
    TokenInfo cacheTokenInfo;
    boolean isAuthenticationPassed = false;
    boolean isPermissionPassed = false;


    private class TokenInfo {
        String token;

        private List<Segment> segmentList;
        private ArrayList<String> privateMethods;
        private String appid;
        private String host;
        private String aesKey;
        private Long timeStamp;

        public String getAppid() {
            return appid;
        }

        public String getHost() {
            return host;
        }

        public Long getTimeStamp() {
            return timeStamp;
        }

        public ArrayList<String> getPrivateMethods() {
            return privateMethods;
        }

        public TokenInfo(String token) {
            this.token = token;
        }

        public TokenInfo decrypt(String token) {
            try {
                privateMethods = new ArrayList<>();
                segmentList = SegmentProtocol.parse(token);
                // A token with fewer than two segments decodes to null.
                if (segmentList != null && segmentList.size() > 1) {
                    if (!TextUtils.isEmpty(segmentList.get(0).value)) {
                        // Decoding uses com.calbedor.ivideo.util.Base64Util, not the Base64Util in
                        // this package. A pair without "=" throws on index 1, and the outer catch
                        // returns null.
                        byte[] vals = RSAUtil.decryptByPublicKey(com.calbedor.ivideo.util.Base64Util.decode(segmentList.get(0).value), RSA_PUBLIC_KEY);
                        String[] valArray = new String(vals).split(";");
                        for (String item : valArray) {
                            String[] valItemArray = item.split("=");
                            if (APP_ID.equals(valItemArray[0])) {
                                appid = valItemArray[1];
                            }
                            if (TIME_STAMP.equals(valItemArray[0])) {
                                // The t value counts minutes and is converted to milliseconds,
                                // e.g. 2 becomes 120000, so it can later be compared with
                                // currentTimeMillis.
                                timeStamp = Long.valueOf(valItemArray[1]) * 1000 * 60;//timeStamp为分钟
                            }
                            if (HOST.equals(valItemArray[0])) {
                                host = valItemArray[1];
                            }

                            if (KEY.equals(valItemArray[0])) {
                                aesKey = valItemArray[1];
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(segmentList.get(1).value)) {
                        // Uses the AES key read from the first segment. The result must contain at
                        // least two ";"-separated parts of the form name=a,b,c. The names before
                        // "=" are ignored, and both comma lists are merged into privateMethods.
                        String s = AESUtil.decode(aesKey, segmentList.get(1).value);
                        String[] sArray = s.split(";");
                        if (sArray[0].split("=").length > 1) {
                            Collections.addAll(privateMethods, sArray[0].split("=")[1].split(","));
                        }
                        if (sArray[1].split("=").length > 1) {
                            Collections.addAll(privateMethods, sArray[1].split("=")[1].split(","));
                        }
                    }
                    // A missing t leaves timeStamp null, so the unboxing in this comparison throws
                    // and the catch returns null as well.
                    if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(host) || TextUtils.isEmpty(aesKey) || timeStamp == 0) {
                        return null;
                    }
                    return this;
                }
            } catch (Exception ex) {
            }
            return null;
        }
    }

    public static final String APPID_DOES_NOT_MATCH = "APPID不匹配";
    public static final String METHOD_NOT_AUTHORIZED = "方法未授权";
    public static final String TOKEN_EXPIRED = "TOKEN过期";
    public static final String HOST_MISMATCH = "域名不匹配";

    public static final int APPID_DOES_NOT_MATCH_CODE = 302;
    public static final int METHOD_NOT_AUTHORIZED_CODE = 300;
    public static final int TOKEN_EXPIRED_CODE = 301;
    public static final int HOST_MISMATCH_CODE = 303;

    /**
     * 0 means no failure recorded. Only checkHost resets it, so a later successful token leaves an
     * earlier code in place.
     */
    private int failureCode = 0;

    public void decryptAccessToken(String token, String appId) {
        // Empty token or appId returns without touching any state.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(appId)) {
            return;
        }

        // While a cached token still matches the page host, a new token is ignored.
        if (checkHost()) return;

        try {
            // cacheTokenInfo is null at this point, because checkHost either returned early or
            // cleared it. If decrypt returns null, no failure code is set.
            isAuthenticationPassed = false;
            TokenInfo tokenInfo = new TokenInfo(token).decrypt(token);
            if (tokenInfo != null) {

                String hostUrl = mBaseJSBridgeWebView.getUrl();
                // Checks run in the order host, appid, expiry, and only the first failing one is
                // recorded.
                if (TextUtils.isEmpty(hostUrl) || !tokenInfo.getHost().equals(getHost(hostUrl))) {
                    failureCode = 303;
                } else {
                    if (!tokenInfo.getAppid().equals(appId)) {
                        //appid不匹配
                        failureCode = 302;
                    } else if (System.currentTimeMillis() > tokenInfo.getTimeStamp()) {
                        //过期
                        failureCode = 301;
                    } else {
                        this.cacheTokenInfo = tokenInfo;
                        isAuthenticationPassed = true;
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns true only while the cached token's host equals the current page host; on a mismatch
     * it clears the token, the authentication flag and failureCode.
     */
    public boolean checkHost() {
        if (cacheTokenInfo != null) {
            String hostUrl = mBaseJSBridgeWebView.getUrl();
            if (!TextUtils.isEmpty(hostUrl) && cacheTokenInfo.getHost().equals(getHost(hostUrl))) {
                return true;
            } else {
                cacheTokenInfo = null;
                isAuthenticationPassed = false;
                failureCode = 0;
            }
            return false;
        }
        return false;
    }


    public boolean checkPermission(String url, String protocolLable) {
        if (!IsCheckJsBridgeAccessControl) {
            return true;
        }

        try {
            String h = getHost(url);
            if (!TextUtils.isEmpty(protocolLable) && !TextUtils.isEmpty(h)) {
                // These two labels are allowed for the two listed domains and their subdomains
                // without any token.
                if (("getdeviceinfo".equals(protocolLable) || "getuserinfo".equals(protocolLable))
                        && (isDomainOrSubdomain(h, "calbedor.com.cn") || isDomainOrSubdomain(h, "che168.com"))) {
                    return true;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!isAuthenticationPassed) {
            return false;
        }

        // Labels must equal a private method name exactly, including case.
        ArrayList<String> list = cacheTokenInfo.getPrivateMethods();
        for (String p : list) {
            if (p.equals(protocolLable)) {
                return true;
            }
        }
        return false;
    }

    // matches the domain itself or any of its subdomains, not hosts that merely end with the same text
    private static boolean isDomainOrSubdomain(String host, String domain) {
        // For example, "m.che168.com" passes and "xche168.com" fails.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private static String getHost(String url) {
        String host = "";
        // Adds a scheme when it is missing, so "m.che168.com/page" still parses to host
        // "m.che168.com"; a URI syntax error leaves the host empty.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        try {
            URI uri = new URI(url);
            host = uri.getHost() == null ? "" : uri.getHost();
        } catch (Exception e) {
        }

        // Hosts ending in .html or .htm are treated as empty.
        if (host.endsWith(".html") || host.endsWith(".htm")) {
            host = "";
        }
        return host;
    }

    public int getFailureCode() {
        return failureCode;
    }


}
