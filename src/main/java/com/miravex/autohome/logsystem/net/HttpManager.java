/*
 * Sends GET or form-encoded POST requests over HttpURLConnection and returns the response body as
 * a UTF-8 string, or null on any failure. Both request methods first ask the log system singleton
 * for its Context and, when one exists, give up early if no network is available. They advertise
 * gzip and deflate and wrap the response stream to match the Content-Encoding header. They read
 * the body fully through inputStream2String and close streams and the connection in finally via
 * closeQuietly. verifyResponseContent checks a body against the Content-Hash and LastUpdate
 * headers.
 */
package com.miravex.autohome.logsystem.net;

import android.content.Context;

import com.miravex.autohome.logsystem.AHLogSystem;
import com.miravex.autohome.logsystem.utils.LogUtil;
import com.miravex.autohome.logsystem.utils.MD5Util;
import com.miravex.autohome.logsystem.utils.NetUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpManager
{
    private static final String TAG = "HttpManager";

    /**
     * Returns the body only for HTTP 200; other status codes, an unavailable network and any
     * exception all yield null.
     */
    public static String doHttpGet(String url, Map<String, String> params)
    {
        LogUtil.i(TAG, "doHttpGet");
        Context context = AHLogSystem.getInstance().getContext();
        // With no Context the availability check is skipped and the request is attempted anyway.
        if (context != null)
        {
            if (!NetUtil.isNetworkAvailable(context))
            {
                LogUtil.w(TAG, "network is not available");
                return null;
            }
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try
        {
            // Appends params to the url as key=value pairs joined by '&', with keys and values
            // inserted as given; a null value becomes empty, so {a=1, b=null} yields url?a=1&b=.
            // Pair order follows the map's iteration order.
            if ((params != null) && (params.size() > 0))
            {
                StringBuilder sb = new StringBuilder(url);
                sb.append("?");
                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    String paramKey = entry.getKey();
                    String paramValue = entry.getValue();

                    sb.append(paramKey).append('=').append(paramValue == null ? "" : paramValue)
                            .append('&');
                }
                // Drops the trailing '&' left by the loop; the map is non-empty here, so there is
                // always one to remove.
                sb.deleteCharAt(sb.length() - 1);
                url = sb.toString();
            }
            LogUtil.i(TAG, "geturl:" + url);
            // A malformed URL or a connection error lands in the catch below, which logs it and
            // falls through to return null.
            URL urlObj = new URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();
            // 请求报文头
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            // 设置发送的字符集
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            // 连接超时15秒
            conn.setConnectTimeout(15000);
            // 读取超时15秒
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            int returnCode = conn.getResponseCode();
            // Only exactly 200 counts as success; other 2xx codes such as 204 return null.
            if (returnCode == HttpURLConnection.HTTP_OK)
            {
                is = null;
                List<String> ceh = conn.getHeaderFields().get("Content-Encoding");
                // Only gzip and deflate are unwrapped. Any other Content-Encoding is read as raw bytes.
                if (ceh != null && ceh.contains("gzip"))
                {
                    is = new GZIPInputStream(conn.getInputStream());
                }
                else if (ceh != null && ceh.contains("deflate"))
                {
                    is = new InflaterInputStream(conn.getInputStream());
                }
                else
                {
                    is = conn.getInputStream();
                }

                // The body is decoded as UTF-8 whatever charset the server declares.
                String responseContent = inputStream2String(is);
                if (responseContent != null)
                {
                    return responseContent;
                }
                else
                {
                    LogUtil.w(TAG, "responseContent null");
                    return null;
                }
            }
            else
            {
                LogUtil.w(TAG, "returnCode:" + returnCode);
                return null;
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, null, e);
        }
        finally
        {
            // Runs on every path, including the returns inside try, so the stream is closed and
            // the connection released.
            closeQuietly(is);
            if (conn != null)
            {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Builds a URL-encoded form body from params; with null or empty params, no body, Content-Type
     * or Content-Length is sent and output is not enabled.
     */
    public static String doHttpPost(String url, Map<String, String> params)
    {
        LogUtil.i(TAG, "doHttpPost");
        Context context = AHLogSystem.getInstance().getContext();
        if (context != null)
        {
            if (!NetUtil.isNetworkAvailable(context))
            {
                LogUtil.w(TAG, "network is not available");
                return null;
            }
        }
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        try
        {
            String postParam = null;
            if ((params != null) && (params.size() > 0))
            {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    String paramKey = URLEncoder.encode(entry.getKey(), "UTF-8");
                    // Null values are sent as an empty value, so {k=null} becomes k=.
                    String paramValue = entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "";

                    sb.append(paramKey).append('=').append(paramValue)
                            .append('&');
                }
                sb.deleteCharAt(sb.length() - 1);
                postParam = sb.toString();
            }
            URL urlObj = new URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();
            // POST方式
            conn.setRequestMethod("POST");
            // 请求报文头
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            // 设置发送的字符集
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            // The headers are set only when there is a body. Every key and value went through
            // URLEncoder, so the body is ASCII and the char count used for Content-Length equals
            // the number of bytes written below.
            if (postParam != null)
            {
                // 请求信息描述
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // 发送信息长度
                conn.setRequestProperty("Content-Length", String.valueOf(postParam.length()));
            }
            // 连接超时5秒
            conn.setConnectTimeout(5000);
            // 读取超时5秒
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            // Output is enabled and the body written before getResponseCode, which is what sends
            // the request.
            if (postParam != null)
            {
                conn.setDoOutput(true);
                os = conn.getOutputStream();
                os.write(postParam.getBytes());
            }
            int returnCode = conn.getResponseCode();
            if (returnCode == HttpURLConnection.HTTP_OK)
            {
                is = null;
                // Same Content-Encoding handling as doHttpGet: gzip first, then deflate, otherwise
                // the raw stream.
                List<String> ceh = conn.getHeaderFields().get("Content-Encoding");
                if (ceh != null && ceh.contains("gzip"))
                {
                    is = new GZIPInputStream(conn.getInputStream());
                }
                else if (ceh != null && ceh.contains("deflate"))
                {
                    is = new InflaterInputStream(conn.getInputStream());
                }
                else
                {
                    is = conn.getInputStream();
                }
                String responseContent = inputStream2String(is);
                if (responseContent != null)
                {

                    return responseContent;
                }
                else
                {
                    LogUtil.w(TAG, "responseContent null");
                    return null;
                }
            }
            else
            {
                LogUtil.w(TAG, "returnCode:" + returnCode);
                return null;
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, null, e);
        }
        finally
        {
            // Closes the request stream as well as the response stream; each close logs its own
            // failure rather than throwing.
            closeQuietly(os);
            closeQuietly(is);
            if (conn != null)
            {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Ignores null and logs close failures instead of throwing, so a finally block cannot replace
     * the caller's return value with an exception.
     */
    static void closeQuietly(Closeable c)
    {
        if (c != null)
        {
            try
            {
                c.close();
            }
            catch (Exception e)
            {
                LogUtil.e(TAG, null, e);
            }
        }
    }

    /**
     * Reads the whole stream in 8 KB chunks into memory and decodes it as UTF-8. It does not close
     * the stream, since callers do that. Any read error, including a null stream, is logged and
     * yields null.
     */
    public static String inputStream2String(InputStream inputStream)
    {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 8];
        int len = 0;
        String result = null;
        try
        {
            while ((len = inputStream.read(buffer)) != -1)
            {
                outStream.write(buffer, 0, len);
            }
            result = new String(outStream.toByteArray(), "UTF-8");
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, null, e);
        }
        return result;
    }

    /**
     * Returns false only when a Content-Hash header is present and differs from the uppercased
     * MD5Util.md5 of the body; a missing hash passes with a warning. Only the first value of each
     * header is used.
     */
    private static boolean verifyResponseContent(String responseContent, Map<String, List<String>> headers)
    {
        List<String> chl = headers.get("Content-Hash");
        String contentHash = (chl != null ? chl.get(0) : null);
        if (contentHash == null)
        {
            LogUtil.w(TAG, "contentHash null");
        }

        if (contentHash != null)
        {
            String md5 = MD5Util.md5(responseContent).toUpperCase();
            if (!contentHash.equals(md5))
            {
                LogUtil.w(TAG, "contentHash dismatch responseContent:" + responseContent);
                return false;
            }
        }

        // LastUpdate is parsed as epoch milliseconds and compared with the current time; a
        // non-numeric value throws NumberFormatException out of this method.
        List<String> lul = headers.get("LastUpdate");
        String lastUpdate = (lul != null ? lul.get(0) : null);
        if (lastUpdate == null)
        {
            LogUtil.w(TAG, "lastUpdate null");
        }

        if (lastUpdate != null)
        {
            long currTime = System.currentTimeMillis();
            long timespan = currTime - Long.parseLong(lastUpdate);
            // 12 * 60 * 60 * 1000 = 43,200,000 ms, or twelve hours; an older timestamp only logs a
            // warning and leaves the result true.
            if (timespan > 12 * 60 * 60 * 1000)
            {
                LogUtil.w(TAG, "lastUpdate overdue");
            }
        }
        return true;
    }
}
