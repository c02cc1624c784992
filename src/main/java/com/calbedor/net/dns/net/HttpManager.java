/*
 * Sends blocking GET and POST requests through HttpURLConnection and returns the body as a UTF-8
 * string. Both paths send form parameters and undo gzip or deflate compression named in
 * Content-Encoding. They read the body with inputStream2String and pass it through
 * verifyResponseContent, which rejects a body whose Content-Hash does not match its MD5. doHttpGet
 * throws ESException for any non-200 status and lets IOException through. doHttpPost logs every
 * failure and returns null, and both disconnect in finally.
 */
package com.calbedor.net.dns.net;

import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.dns.util.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * http请求管理
 *
 */
public class HttpManager {

    private static final String TAG = "HttpManager";

    /**
     * get请求
     *
     * @param url
     * @param params
     * @return
     * @throws Exception
     */
    public static String doHttpGet(String url, Map<String, String> params) throws Exception {
        LogUtil.i(TAG, "doHttpGet");
        HttpURLConnection conn = null;
        try {
            // Builds url?k1=v1&k2=v2 in map iteration order, sending a null value as an empty
            // string. For {dn=ab, id=7} this gives url?dn=ab&id=7 once the trailing '&' is removed
            // below.
            if (params != null && params.size() > 0) {
                StringBuilder sb = new StringBuilder(url);
                sb.append("?");
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (value == null) {
                        value = "";
                    }
                    sb.append(key).append('=').append(value).append('&');
                }
                sb.deleteCharAt(sb.length() - 1);
                url = sb.toString();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            // Connect and read each allow 15 seconds, three times the 5-second POST limits.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            // getResponseCode sends the request, so a network failure surfaces here as IOException
            // for the caller.
            int returnCode = conn.getResponseCode();
            if (returnCode == HttpURLConnection.HTTP_OK) {
                Map<String, List<String>> headers = conn.getHeaderFields();
                String responseContent;
                List<String> contentEncodings = headers.get("Content-Encoding");
                // gzip is checked before deflate, and any other encoding is read as plain bytes.
                if (contentEncodings != null && contentEncodings.contains("gzip")) {
                    responseContent = inputStream2String(new GZIPInputStream(conn.getInputStream()));
                } else if (contentEncodings != null && contentEncodings.contains("deflate")) {
                    responseContent = inputStream2String(new InflaterInputStream(conn.getInputStream()));
                } else {
                    responseContent = inputStream2String(conn.getInputStream());
                }
                // inputStream2String returns null when reading fails, which becomes a null result
                // rather than an exception.
                if (responseContent == null) {
                    LogUtil.w(TAG, "responseContent null");
                    return null;
                }
                // A hash mismatch also returns null, so callers must treat null as a failed
                // request.
                if (!verifyResponseContent(responseContent, headers)) {
                    return null;
                }
                return responseContent;
            } else {
                //返回错误码
                LogUtil.w(TAG, "returnCode:" + returnCode);
                // The status code travels inside the exception so the caller can report it.
                throw new ESException(returnCode);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * post请求
     *
     * @param url
     * @param params
     * @return
     */
    public static String doHttpPost(String url, Map<String, String> params) {
        LogUtil.i(TAG, "doHttpPost");
        HttpURLConnection conn = null;
        try {
            String paramsStr = null;
            if (params != null && params.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Keys and values are URL-encoded as UTF-8 before being joined with '=' and
                    // '&'.
                    String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                    String value = entry.getValue();
                    if (value != null) {
                        value = URLEncoder.encode(value, "UTF-8");
                    } else {
                        value = "";
                    }
                    sb.append(key).append('=').append(value).append('&');
                }
                sb.deleteCharAt(sb.length() - 1);
                paramsStr = sb.toString();
            }

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            if (paramsStr != null) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // URL-encoded text is ASCII, so its character count equals the number of bytes
                // written below.
                conn.setRequestProperty("Content-Length", String.valueOf(paramsStr.length()));
            }
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            if (paramsStr != null) {
                // Output is enabled and a body written only when parameters exist, so a POST
                // without them sends no body.
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(paramsStr.getBytes());
                os.close();
            }

            int returnCode = conn.getResponseCode();
            if (returnCode == HttpURLConnection.HTTP_OK) {
                Map<String, List<String>> headers = conn.getHeaderFields();
                String responseContent;
                List<String> contentEncodings = headers.get("Content-Encoding");
                if (contentEncodings != null && contentEncodings.contains("gzip")) {
                    responseContent = inputStream2String(new GZIPInputStream(conn.getInputStream()));
                } else if (contentEncodings != null && contentEncodings.contains("deflate")) {
                    responseContent = inputStream2String(new InflaterInputStream(conn.getInputStream()));
                } else {
                    responseContent = inputStream2String(conn.getInputStream());
                }
                if (responseContent == null) {
                    LogUtil.w(TAG, "responseContent null");
                    return null;
                }
                if (!verifyResponseContent(responseContent, headers)) {
                    return null;
                }
                return responseContent;
            } else {
                //返回错误码
                LogUtil.w(TAG, "returnCode:" + returnCode);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached after a non-200 status or any caught exception.
        return null;
    }

    /**
     * 输入流转换成字符串(utf-8)
     *
     * @param in
     * @return
     */
    public static String inputStream2String(InputStream in) {
        // Copies the stream in 8192-byte chunks and decodes the whole buffer as UTF-8 only at the
        // end. A multi-byte character split across two reads therefore stays intact. Any exception
        // yields null.
        String returnString = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buff = new byte[8192];
        int len;
        try {
            while ((len = in.read(buff)) != -1) {
                bos.write(buff, 0, len);
            }
            returnString = new String(bos.toByteArray(), "UTF-8");
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
        return returnString;
    }

    /**
     * Compares only the first Content-Hash value with the uppercased MD5 of the decoded body; a
     * missing header passes with a warning. LastUpdate never causes rejection: a value older than
     * 43,200,000 ms (12 hours), such as one 50,000,000 ms old, or a non-numeric value is only
     * logged.
     */
    private static boolean verifyResponseContent(String responseContent, Map<String, List<String>> headers) {
        List<String> contentHashList = headers.get("Content-Hash");
        String contentHash = contentHashList != null ? contentHashList.get(0) : null;
        if (contentHash == null) {
            LogUtil.w(TAG, "contentHash null");
        }
        if (contentHash != null && !contentHash.equals(MD5Util.md5(responseContent).toUpperCase())) {
            LogUtil.w(TAG, "contentHash dismatch " + "responseContent:" + responseContent);
            return false;
        }
        List<String> lastUpdateList = headers.get("LastUpdate");
        String lastUpdate = lastUpdateList != null ? lastUpdateList.get(0) : null;
        if (lastUpdate == null) {
            LogUtil.w(TAG, "lastUpdate null");
        }
        try {
            if (lastUpdate != null && System.currentTimeMillis() - Long.parseLong(lastUpdate) > 12 * 60 * 60 * 1000L) {
                LogUtil.w(TAG, "lastUpdate overdue");
            }
        } catch (NumberFormatException e) {
            LogUtil.w(TAG, "lastUpdate not a number:" + lastUpdate);
        }
        return true;
    }
}
