/*
 * Uploads log records to a report server with HTTP POST, on a shared background thread pool. The
 * first reportLog builds a request body that depends on the log type, from an in-memory LogInfo or
 * from a log file, and sends it gzip-compressed. It counts an upload as done only when the JSON
 * reply carries returncode 0, and then deletes the source log file and any native dump file. Along
 * the way it sends template reports for crash uploads, and numbered failure events through
 * sendCrashFail; OTHER logs built from memory are saved again when the upload fails. The second
 * reportLog sends a caller-supplied string the same way, with no file or failure handling.
 */
package com.miravex.autohome.logsystem.net;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import com.miravex.autohome.ahlogreportsystem.template.TemplateReport;
import com.miravex.autohome.logsystem.AHLogSystem;
import com.miravex.autohome.logsystem.reporter.LogInfo;
import com.miravex.autohome.logsystem.utils.CommonUtils;
import com.miravex.autohome.logsystem.utils.FileUtil;
import com.miravex.autohome.logsystem.utils.LogUtil;
import com.miravex.autohome.logsystem.utils.NetUtil;
import com.miravex.autohome.logsystem.utils.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * 上报管理类
 */
public class LogReporter {

    /**
     * Shared instance, created on first use by getInstance. It is volatile so that the
     * double-checked locking there publishes a fully constructed object to other threads.
     */
    private volatile static LogReporter sLogReporter;

    private static final String TAG = "LogReporter";

    /**
     * Double-checked locking: the unsynchronized check keeps later calls cheap, and the second
     * check inside the lock stops two racing threads from each creating an instance.
     */
    public static LogReporter getInstance() {
        if (sLogReporter == null) {
            synchronized (LogReporter.class) {
                if (sLogReporter == null) {
                    sLogReporter = new LogReporter();
                }
            }
        }
        return sLogReporter;
    }

    /**
     * Returns at once; all work runs on a ThreadPool thread. Which arguments matter depends on
     * currentLogType: crash, ANR, BLOCK and NATIVECRASH read currentLogFilePath, while ERROR,
     * PERFORMANCE and COLLECT read currentLogInfo. OTHER prefers currentLogInfo and falls back to
     * the file.
     */
    public void reportLog(final LogInfo currentLogInfo, final AHLogSystem.LogType currentLogType,
                          final String currentLogFilePath, final String currentReportUrl) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Lowers the priority of the pool thread itself, so uploads yield to foreground
                // work. The setting stays on that thread for later tasks it runs.
                Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);

                // The network check applies only when the log system has a context; with a null
                // context the upload is tried anyway.
                Context conttext = AHLogSystem.getInstance().getContext();
                if (conttext != null) {
                    if (!NetUtil.isNetworkAvailable(conttext)) {
                        return;
                    }
                }

                String url = currentReportUrl;
                String data = null;
                String otherLogData = null;
                // Holds the crash id ("id") for the crash types and collects "info" in
                // sendCrashFail. For other types it stays empty apart from that info, so failure
                // events carry only the message.
                JSONObject json = new JSONObject();
                HttpURLConnection conn = null;

                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                } catch (Exception e) {
                    LogUtil.e(TAG, null, e);
                }
                if (conn == null) {
                    LogUtil.w(TAG, "connection null");
                    return;
                }

                // The gzip Content-Encoding header matches the body, which is compressed below
                // before it is written. Connect and read timeouts are 15 s and 20 s.
                conn.setRequestProperty("Content-Encoding", "gzip");
                conn.setRequestProperty("Accept-Encoding", "gzip");
                conn.setRequestProperty("Accept-Charset", "UTF-8");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(20000);
                conn.setDoInput(true);

                // Set only for NATIVECRASH. After a confirmed success the dump file at this path
                // is deleted as well as the log file.
                String crashFilePath = "";

                // ERROR and PERFORMANCE differ only in which CommonUtils method builds the JSON;
                // both use the "errorjson=" prefix. The reqid header is added only when a request
                // id exists.
                if (currentLogType == AHLogSystem.LogType.ERROR) {
                    String logData = CommonUtils.getErrorLogCommitData(currentLogInfo);
                    LogUtil.i(TAG, "error log data: " + "data:" + logData);
                    data = "errorjson=" + logData;
                    String reqId = currentLogInfo.getReqId();
                    if (!TextUtils.isEmpty(reqId)) {
                        conn.setRequestProperty("reqid", reqId);
                    }
                    // Only an exact "GET" gives the GET header; any other value, null included, is
                    // sent as POST.
                    if ("GET".equals(currentLogInfo.getRequestMethod())) {
                        conn.setRequestProperty("reqmethod", "GET");
                    } else {
                        conn.setRequestProperty("reqmethod", "POST");
                    }
                } else if (currentLogType == AHLogSystem.LogType.PERFORMANCE) {
                    String logData = CommonUtils.getPerformanceLogCommitData(currentLogInfo);
                    LogUtil.i(TAG, "performance log data: " + "data:" + logData);
                    data = "errorjson=" + logData;
                    String reqId = currentLogInfo.getReqId();
                    if (!TextUtils.isEmpty(reqId)) {
                        conn.setRequestProperty("reqid", reqId);
                    }

                    if ("GET".equals(currentLogInfo.getRequestMethod())) {
                        conn.setRequestProperty("reqmethod", "GET");
                    } else {
                        conn.setRequestProperty("reqmethod", "POST");
                    }
                } else if (currentLogType == AHLogSystem.LogType.COLLECT) {
                    // Collect records are built with the global app id and go under the
                    // "visittimestamp=" key, not "errorjson=".
                    String logData = CommonUtils.getRequestCommitData(currentLogInfo, AHLogSystem.sAppid);
                    LogUtil.i(TAG, "collect log data: " + "data:" + logData);

                    data = "visittimestamp=" + logData;
                } else if (currentLogType == AHLogSystem.LogType.OTHER) {

                    // An in-memory LogInfo wins over the file path. Only in that case is
                    // otherLogData set, which lets the failure paths save it to a file; a
                    // file-based OTHER log already exists on disk.
                    String logData = null;
                    if (currentLogInfo != null) {
                        logData = CommonUtils.getErrorLogCommitData(currentLogInfo);
                        otherLogData = logData;
                    } else if (!TextUtils.isEmpty(currentLogFilePath)) {
                        logData = FileUtil.readSingleLogFile(currentLogFilePath);
                    }
                    LogUtil.i(TAG, "other log data: " + "data:" + logData);
                    data = "errorjson=" + logData;

                } else if (currentLogType == AHLogSystem.LogType.CRASH) {
                    if (!TextUtils.isEmpty(currentLogFilePath)) {
                        String logData = FileUtil.readSingleLogFile(currentLogFilePath);
                        LogUtil.i(TAG, "crash log data: " + "data:" + logData);

                        // Turns the crash JSON into form pairs. For example,
                        // {"a":"1","customcrashid":"x"} becomes
                        // "a=1&customcrashid=x&reporttime=<ms>", with key order as the JSONObject
                        // iterates. If the file is not valid JSON, sb stays empty and the
                        // empty-data check below stops the upload.
                        StringBuilder sb = new StringBuilder();
                        try {
                            JSONObject jsonObj = new JSONObject(logData);
                            Iterator<String> it = jsonObj.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value = jsonObj.getString(key);
                                sb.append(key).append("=").append(value).append("&");
                            }

                            // If "customcrashid" is missing, getString throws after the pairs are
                            // appended. The body is then sent without reporttime, and json has no
                            // id.
                            json.put("id", jsonObj.getString("customcrashid"));
                            sb.append("reporttime").append('=').append(System.currentTimeMillis());
                        } catch (Exception e1) {
                            LogUtil.e(TAG, null, e1);
                        }
                        data = sb.toString();

                        // Runs whether or not the parse succeeded, so a crash-report event is sent
                        // before every upload attempt of a readable crash file path.
                        TemplateReport.generalTempReportLog(120000, 120004, "JavaCrashReport", json.toString());
                    }
                } else if (currentLogType == AHLogSystem.LogType.ANR || currentLogType == AHLogSystem.LogType.BLOCK) {
                    if (!TextUtils.isEmpty(currentLogFilePath)) {
                        data = FileUtil.readSingleLogFile(currentLogFilePath);
                        if (currentLogType == AHLogSystem.LogType.ANR) {
                            LogUtil.i(TAG, "anr log data: " + "data:" + data);
                        } else {
                            LogUtil.i(TAG, "block log data: " + "data:" + data);
                        }
                    }
                } else if (currentLogType == AHLogSystem.LogType.NATIVECRASH) {
                    if (!TextUtils.isEmpty(currentLogFilePath)) {
                        // Native crash bodies are sent as JSON, not form data. Because the file
                        // path contains "native", the URL encoding below is skipped for them.
                        conn.setRequestProperty("Content-Type", "application/json");
						data = FileUtil.readSingleLogFile(currentLogFilePath);
						try {
							JSONObject jsonObj = new JSONObject(data);
							// The log file names the dump file. That dump is read as bytes and
							// embedded in place of the path, Base64-encoded with Android's DEFAULT
							// flags, which include line breaks.
							crashFilePath = jsonObj.optString("crashFile");
							byte[] nativeCrashContents = FileUtil
									.readSingleLogFile2Byte(crashFilePath);
							jsonObj.put("crashFile", Base64.encodeToString(
									nativeCrashContents, Base64.DEFAULT));
							jsonObj.put("reporttime",
									System.currentTimeMillis());
							LogUtil.i(TAG,"nativecrash data " + jsonObj.length());
							data = jsonObj.toString();
							// The id is read after the body is finalized, so a missing
							// "customcrashid" still leaves data as the rebuilt JSON. It only skips
							// the template report.
							json.put("id", jsonObj.getString("customcrashid"));
                            TemplateReport.generalTempReportLog(
                                    120000,
                                    120004,
                                    "NativeCrashReport",
                                    json.toString());
						} catch (Exception e1) {
							LogUtil.e(TAG, null, e1);
						}
                    }
                }


                // Covers unknown types, crash-type branches with no file path, and files that
                // yield no content. The connection is opened but nothing is sent.
                if (TextUtils.isEmpty(data)) {
                    LogUtil.w(TAG, "data empty");
                    return;
                }

                conn.setDoOutput(true);
                OutputStream outStream = null;
                try {
                    outStream = conn.getOutputStream();
                } catch (Exception e) {
                    // Failure codes 1–10 in sendCrashFail mark which step failed, for any log
                    // type, not only crashes. Codes 1 and 2 both fire when getOutputStream throws.
                    sendCrashFail(1, json, e.getMessage());
                    LogUtil.e(TAG, null, e);
                }
                if (outStream == null) {
                    LogUtil.w(TAG, "outStream null");
                    // Only OTHER logs built from a LogInfo are written back to a file on failure,
                    // so they can be sent later. The same check repeats on each later failure
                    // path.
                    if (uploadFailSaveLog(currentLogType) && !TextUtils.isEmpty(otherLogData)) {
                        FileUtil.saveLogFile(otherLogData, currentLogType);
                    }
                    sendCrashFail(2, json, "outStream null");
                    return;
                }

                boolean writeFail = false;
                try {
                    // The whole body string is percent-encoded, including its "key=" prefix and
                    // separators, unless the file path contains "native".
                    if (TextUtils.isEmpty(currentLogFilePath) || !currentLogFilePath.contains("native")) {
                        data = URLEncoder.encode(data, "UTF-8");
                    }
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The gzip stream must be closed before toByteArray, because close writes the
                    // gzip trailer; without it the server would get a truncated stream. The
                    // encoded form is ASCII, so getBytes' default charset does not change it.
                    GZIPOutputStream gos = new GZIPOutputStream(bos);
                    gos.write(data.getBytes());
                    gos.flush();
                    gos.close();
                    outStream.write(bos.toByteArray());
                    outStream.flush();
                    outStream.close();
                } catch (Exception e) {
                    LogUtil.e(TAG, null, e);
                    writeFail = true;
                    sendCrashFail(3, json, e.getMessage());
                }

                if (writeFail) {
                    LogUtil.w(TAG, "write body fail");
                    return;
                }

                String responseContent = null;
                InputStream inputStream = null;
                int responseContentLength = 0;
                int responeCode = 0;
                String responseCharset = "UTF-8";
                String responeContentEncoding = null;
                try {
                    // responeCode stays 0 only if getResponseCode itself fails. For error
                    // statuses, HttpURLConnection.getInputStream throws, so code 5 is reported and
                    // then code 7 below.
                    responeCode = conn.getResponseCode();
                    inputStream = conn.getInputStream();
                    responseContentLength = conn.getContentLength();
                    responeContentEncoding = conn.getContentEncoding();
                    String contentType = conn.getContentType();
                    // Picks the charset parameter from Content-Type. For example,
                    // "application/json; charset=GBK" splits into " charset=GBK", which yields
                    // "GBK". The key match is case-sensitive, and UTF-8 is kept otherwise.
                    if (!TextUtils.isEmpty(contentType)) {
                        String[] infos = contentType.split(";");
                        for (String info : infos) {
                            String[] keyvalue = info.trim().split("=");
                            if (keyvalue.length == 2 && "charset".equals(keyvalue[0])) {
                                responseCharset = keyvalue[1];
                            }
                        }
                    }
                } catch (SocketTimeoutException e) {
                    LogUtil.e(TAG, "timeout data:" + data, e);
                    sendCrashFail(4, json, "timeout");
                } catch (Exception e) {
                    LogUtil.e(TAG, "data:" + data, e);
                    sendCrashFail(5, json, e.getMessage());
                }
                // A zero code means the request never got a status, for example a timeout, so the
                // response is closed and the log is kept for later.
                if (responeCode == 0) {
                    LogUtil.i(TAG, "timeout or no response data:" + data);
                    if (uploadFailSaveLog(currentLogType) && !TextUtils.isEmpty(otherLogData)) {
                        LogUtil.i(TAG, "save data:" + data);
                        FileUtil.saveLogFile(otherLogData, currentLogType);
                    }
                    sendCrashFail(6, json, "responseCode == 0");
                    closeResponse(inputStream, conn);
                    return;
                }

                if (responeCode != 200) {
                    LogUtil.i(TAG, "error status code:" + responeCode + " data:" + data);
                    if (uploadFailSaveLog(currentLogType) && !TextUtils.isEmpty(otherLogData)) {
                        LogUtil.i(TAG, "save data:" + data);
                        FileUtil.saveLogFile(otherLogData, currentLogType);
                    }
                    sendCrashFail(7, json, "responseCode=" + String.valueOf(responeCode));
                    closeResponse(inputStream, conn);
                    return;
                }

                // getContentLength returns -1 when the length is unknown, and that still passes
                // this check. Only an explicit zero length skips reading.
                if (inputStream != null && responseContentLength != 0) {
                    boolean jsonParseError = false;
                    try {
                        byte[] responseBytes = ResponseUtil.stream2Bytes(inputStream, responseContentLength, responeContentEncoding);
                        responseContent = new String(responseBytes, responseCharset);
                        JSONObject responseJson = new JSONObject(responseContent);
                        LogUtil.i(TAG, currentReportUrl + "--json response:" + responseJson);
                        // Success means a JSON reply whose "returncode" is 0. Despite its name,
                        // jsonParseError is set true here and means success. Any other reply is
                        // reported as code 9, and an unreadable or non-JSON reply as code 10.
                        if (responseJson.has("returncode") && 0 == responseJson.getInt("returncode"))
                        {
                            jsonParseError = true;
                            if (currentLogType == AHLogSystem.LogType.CRASH && !TextUtils.isEmpty(currentLogFilePath)) {
                                TemplateReport.generalTempReportLog(120000, 120005, "JavaCrashReportOK", json.toString());
                            } else if (currentLogType == AHLogSystem.LogType.NATIVECRASH && !TextUtils.isEmpty(currentLogFilePath)) {
                                TemplateReport.generalTempReportLog(120000, 120005, "NativeCrashReportOK", json.toString());
                            }
                        } else {
                            sendCrashFail(9, json, responseJson.toString());
                        }
                    } catch (Exception e) {
                        sendCrashFail(10, json, e.getMessage());
                        LogUtil.e(TAG, null, e);
                    }
                    if (jsonParseError) {
                        LogUtil.i(TAG, "success data:" + data);
                        // Source files are deleted only after a confirmed success, so a failed
                        // upload leaves them for a later attempt.
                        if (!TextUtils.isEmpty(currentLogFilePath)) {
                            LogUtil.i(TAG, "delete " + currentLogFilePath);
                            FileUtil.deleteLogFile(currentLogFilePath);
                        }

                        if (!TextUtils.isEmpty(crashFilePath)) {
                            LogUtil.i(TAG, "delete " + crashFilePath);
                            FileUtil.deleteDumpFile(crashFilePath);
                        }
                    } else {
                        LogUtil.i(TAG, "json parse error data:" + data);
                        if (uploadFailSaveLog(currentLogType) && !TextUtils.isEmpty(otherLogData)) {
                            LogUtil.i(TAG, "save data:" + data);
                            FileUtil.saveLogFile(otherLogData, currentLogType);
                        }
                    }
                } else {
                    LogUtil.i(TAG, "no response content data:" + data);
                    if (uploadFailSaveLog(currentLogType) && !TextUtils.isEmpty(otherLogData)) {
                        LogUtil.i(TAG, "save data:" + data);
                        FileUtil.saveLogFile(otherLogData, currentLogType);
                    }
                    // Code 8 covers a 200 reply with no input stream or an explicit zero content
                    // length.
                    sendCrashFail(8, json, "responseContent == null || responseContentLength == 0");
                }
                closeResponse(inputStream, conn);
            }
        });
    }

    /**
     * Only OTHER logs are saved again after a failed upload. Callers also need otherLogData to be
     * set.
     */
    private boolean uploadFailSaveLog(AHLogSystem.LogType currentLogType) {
        return currentLogType == AHLogSystem.LogType.OTHER;
    }

    /**
     * Used on every path that got past the write step, so the connection is released whether the
     * reply was good or bad.
     */
    private static void closeResponse(InputStream inputStream, HttpURLConnection conn) {
        HttpManager.closeQuietly(inputStream);
        conn.disconnect();
    }

    /**
     * Adds the failure message to the shared json under "info" and sends a template event named
     * with the step code, for example "CrashReportFail_7". Errors while reporting are only
     * printed, so they never break the upload flow.
     */
    private void sendCrashFail(int code, JSONObject json, String info) {
        try {
            json.put("info", info);
            TemplateReport.generalTempReportLog(120000, 120006, "CrashReportFail_" + code, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an already-built string to any URL with the same transport as the typed upload: gzip
     * body, URL-encoded, returncode 0 as success. It reports no failure events, deletes no files
     * and saves nothing on failure; every outcome is only logged.
     */
    public void reportLog(final String currentData, final String currentUrl) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
                Context conttext = AHLogSystem.getInstance().getContext();
                if (conttext != null) {
                    if (!NetUtil.isNetworkAvailable(conttext)) {
                        LogUtil.w(TAG, "no network");
                        return;
                    }
                }
                // The URL is checked before a connection is opened, while empty data is checked
                // only after, so empty data still leaves an unused connection object.
                if (TextUtils.isEmpty(currentUrl)) {
                    LogUtil.w(TAG, "url empty");
                    return;
                }

                String url = currentUrl;
                String data = currentData;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                } catch (Exception e) {
                    LogUtil.e(TAG, null, e);
                }
                if (conn == null) {
                    LogUtil.w(TAG, "connection null");
                    return;
                }

                conn.setRequestProperty("Content-Encoding", "gzip");
                conn.setRequestProperty("Accept-Encoding", "gzip");
                conn.setRequestProperty("Accept-Charset", "UTF-8");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(20000);
                conn.setDoInput(true);

                if (TextUtils.isEmpty(data)) {
                    LogUtil.w(TAG, "data empty");
                    return;
                }

                conn.setDoOutput(true);
                OutputStream outStream = null;
                try {
                    outStream = conn.getOutputStream();
                } catch (Exception e) {
                    LogUtil.e(TAG, null, e);
                }
                if (outStream == null) {
                    LogUtil.w(TAG, "out stream null");
                    return;
                }

                boolean writeFail = false;
                try {
                    // The full string is percent-encoded, then gzip-compressed in memory. Closing
                    // the gzip stream before toByteArray writes the trailer.
                    String encodedData = URLEncoder.encode(data, "UTF-8");
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    GZIPOutputStream gos = new GZIPOutputStream(bos);
                    gos.write(encodedData.getBytes());
                    gos.flush();
                    gos.close();
                    outStream.write(bos.toByteArray());
                    outStream.flush();
                    outStream.close();
                } catch (Exception e) {
                    LogUtil.e(TAG, null, e);
                    writeFail = true;
                }

                if (writeFail) {
                    LogUtil.w(TAG, "write body fail");
                    return;
                }

                String responseContent = null;
                InputStream inputStream = null;
                int responseContentLength = 0;
                String responeContentEncoding = null;
                int responeCode = 0;
                String responseCharset = "UTF-8";
                try {
                    responeCode = conn.getResponseCode();
                    inputStream = conn.getInputStream();
                    responseContentLength = conn.getContentLength();
                    responeContentEncoding = conn.getContentEncoding();
                    String contentType = conn.getContentType();
                    if (!TextUtils.isEmpty(contentType)) {
                        String[] infos = contentType.split(";");
                        for (String info : infos) {
                            String[] keyvalue = info.trim().split("=");
                            if (keyvalue.length == 2 && "charset".equals(keyvalue[0])) {
                                responseCharset = keyvalue[1];
                            }
                        }
                    }
                } catch (SocketTimeoutException e) {
                    LogUtil.e(TAG, "timeout data:" + data, e);
                } catch (Exception e) {
                    LogUtil.e(TAG, "data:" + data, e);
                }
                // Zero means getResponseCode failed, for example on a timeout. Non-200 codes
                // return at the next check; both close the response first.
                if (responeCode == 0) {
                    LogUtil.i(TAG, "timeout or no response data:" + data);
                    closeResponse(inputStream, conn);
                    return;
                }

                if (responeCode != 200) {
                    LogUtil.i(TAG, "error status code:" + responeCode + " data:" + data);
                    closeResponse(inputStream, conn);
                    return;
                }

                // A length of -1 (unknown) still reads the body; only an explicit zero or a
                // missing stream skips it.
                if (inputStream != null && responseContentLength != 0) {
                    boolean jsonParseSuccess = false;
                    try {
                        byte[] responseBytes = ResponseUtil.stream2Bytes(inputStream, responseContentLength, responeContentEncoding);
                        responseContent = new String(responseBytes, responseCharset);
                        JSONObject responseJson = new JSONObject(responseContent);
                        LogUtil.i(TAG, "json response:" + responseJson);
                        // Same success rule as the typed upload: "returncode" must be present and
                        // equal 0. Anything else, or a parse exception, is logged as "json parse
                        // error".
                        if (responseJson.has("returncode") && 0 == responseJson.getInt("returncode")) {
                            jsonParseSuccess = true;
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, null, e);
                    }
                    if (jsonParseSuccess) {
                        LogUtil.i(TAG, "success data:" + data);
                    } else {
                        LogUtil.i(TAG, "json parse error data:" + data);
                    }
                } else {
                    LogUtil.i(TAG, "no response content data:" + data);
                }
                closeResponse(inputStream, conn);
            }
        });
    }
}
