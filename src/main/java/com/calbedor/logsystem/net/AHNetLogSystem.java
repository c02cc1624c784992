/*
 * Builds and sends network error and performance logs for HTTP requests made by the app. If the
 * new log system flag is off, each call goes unchanged to AHLogSystem. If it is on, the class
 * builds its own JSON payload and hands it to AHLogReportSystem.reportLog. The shared instance
 * needs a Context and a non-empty device id before either report method does anything. Both report
 * methods pull known keys out of a caller-supplied JSON string, add device, app, network and
 * carrier details, and post to a trace or performance URL. The batch flags add or remove
 * interceptors that merge several queued entries into one payload.
 */
package com.calbedor.logsystem.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.calbedor.net.dns.util.AppUtil;
import com.calbedor.net.dns.util.DeviceUtil;
import com.calbedor.net.dns.util.NetUtil;
import com.calbedor.net.tools.LogReportCallback;
import com.miravex.autohome.ahlogreportsystem.AHLogReportSystem;
import com.miravex.autohome.ahlogreportsystem.bean.ExportedDataBean;
import com.miravex.autohome.logsystem.AHLogSystem;
import com.miravex.autohome.logsystem.utils.AESUtil;
import com.miravex.autohome.logsystem.utils.RSAUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 网络日志上报系统
 */
public class AHNetLogSystem implements LogReportCallback {
    /**
     * Tag passed to LogUtil for every warning and error this class logs.
     */
    private static final String TAG = "netlog";

    /**
     * Public key given to RSAUtil.encode in encodePOSData to encrypt each new AES key, so the
     * payload carries the encrypted key next to the AES ciphertext.
     */
    private static final String RSA_PUB_KEY="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAptl1maS5MhSEpGpyNI7JcbdZXxQo/9I1r/v1vktyZ/1EPuJWj0c5Gr/NaWisEbLlhd8WEC/WuBfL1o6ROOt2ciioGoLO5u5ZlLMXYLdHfAGRMgGF3jadDbxaYyw4pS/10je81stevzY7T/Erl5/M3r7gxvTfylunJ2Ed9zM1BTvpiG3oNJuYAsk/J05LeSQvkreHvpZ1nTZwy70pqOrCtU5ws6puj8SA0cKJ1R754nzfeavpFlOf9br+eiW8939X75RaiofcG3RWXs1a7M/O53Y6F2fD1H56JBFrrxGEmMj6riQ4V2Gkfk2iIW0nWU4Zy1c5EXNJ2W3oU6FY0hiJ7QIDAQAB";

    /**
     * Created eagerly, and the constructor is private, so getInstance always hands out this one
     * object and all configuration below is shared across the process.
     */
    private static AHNetLogSystem sAHNetLogSystem = new AHNetLogSystem();

    /**
     * Stays null until init receives a non-null Context; while it is null, both report methods
     * return without reporting anything.
     */
    private Context mContext;
    /**
     * Sent as the "imei" field of error logs; a null or empty value also makes both report methods
     * return early, even on the old-system path.
     */
    private String mDeviceId;
    /**
     * When false, both report methods delegate to the static AHLogSystem methods and skip all
     * payload building here.
     */
    private boolean mEnableNewLogSystem = false;
    /**
     * Read when interceptors are added or removed, and at every report to choose 161 or 162 as the
     * third reportLog argument.
     */
    private boolean mEnableAlarmBatchReport = false;
    /**
     * The five-argument init overwrites this value, so after the two-argument init retry batching
     * is off.
     */
    private boolean mEnableRetryBatchReport = true;// 默认开启补偿日志合批

    private AHNetLogSystem() {
    }

    /**
     * 单例
     *
     * @return
     */
    public static AHNetLogSystem getInstance() {
        return sAHNetLogSystem;
    }

    /**
     * 初始化方法
     * @param imei
     */
    public void init(Context context, String imei) {
        // Passes false for all three flags. This turns off the new log system and both batching
        // modes, including retry batching, which the field otherwise starts with on.
        init(context, imei, false, false, false);
    }

    /**
     * 初始化方法
     * @param context
     * @param imei
     * @param enableNewLogSystem
     * @param enableAlarmBatchReport
     * @param enableRetryBatchReport
     */
    public void init(Context context, String imei, boolean enableNewLogSystem, boolean enableAlarmBatchReport, boolean enableRetryBatchReport) {
        // A null Context leaves every field, flag and interceptor as it was, so reporting stays
        // disabled until a later call passes a real Context.
        if (context == null) {
            return;
        }
        // Every flag is overwritten here, so calling init again replaces settings made earlier
        // through the setters. The context is kept for the network, carrier, version and
        // package-name lookups done at report time.
        mContext = context;
        mDeviceId = imei;
        mEnableNewLogSystem = enableNewLogSystem;
        mEnableAlarmBatchReport = enableAlarmBatchReport;
        mEnableRetryBatchReport = enableRetryBatchReport;
        // Each enabled mode registers one interceptor for the trace URL and one for the
        // performance URL, the two URLs the report methods post to. A false flag removes nothing
        // here; only the setters call the rem methods.
        if(mEnableAlarmBatchReport) {
            AHLogReportSystem.getInstance().addAlarmBatchInterceptor ("https://logs.example/app/analyze/trace", 5, new AHLogReportSystem.BatchInterceptor() {
                @Override
                public ExportedDataBean intercept(List<ExportedDataBean> list) {
                    return getAlarmExportedDataBean(list);
                }
            });
            AHLogReportSystem.getInstance().addAlarmBatchInterceptor ("https://logs.example/app/analyze/performance", 5, new AHLogReportSystem.BatchInterceptor() {
                @Override
                public ExportedDataBean intercept(List<ExportedDataBean> list) {
                    return getAlarmExportedDataBean(list);
                }
            });
        }
        // Same pair of URLs as the alarm block, registered on the retry side with
        // getRetryExportedDataBean as the merging step.
        if (mEnableRetryBatchReport) {
            AHLogReportSystem.getInstance().addRetryBatchInterceptor("https://logs.example/app/analyze/trace", 5, new AHLogReportSystem.BatchInterceptor() {
                @Override
                public ExportedDataBean intercept(List<ExportedDataBean> list) {
                    return getRetryExportedDataBean(list);
                }
            });
            AHLogReportSystem.getInstance().addRetryBatchInterceptor("https://logs.example/app/analyze/performance", 5, new AHLogReportSystem.BatchInterceptor() {
                @Override
                public ExportedDataBean intercept(List<ExportedDataBean> list) {
                    return getRetryExportedDataBean(list);
                }
            });
        }
    }

    /**
     * Merges queued entries into one. Each entry's log data becomes one element of a JSON array,
     * in list order, and the array's text becomes the new entry's log data: two entries give a
     * two-element array, an empty list gives "[]". Apart from the log data, the only thing set on
     * the merged entry is a "mode" header of "batch".
     */
    private ExportedDataBean getAlarmExportedDataBean(List<ExportedDataBean> list) {
        ExportedDataBean exportedDataBean = new ExportedDataBean();
        JSONArray jsonArray = new JSONArray();
        for(ExportedDataBean data: list) {
            jsonArray.put(data.getLogData());
        }
        // String.valueOf calls JSONArray.toString, giving compact JSON text that goes out as the
        // single merged body.
        exportedDataBean.setLogData(String.valueOf(jsonArray));
        Map<String, String> map = new HashMap<>();
        map.put("mode", "batch");
        exportedDataBean.setAdditionalHeaders(map);
        return exportedDataBean;
    }

    /**
     * Builds the same merged array as getAlarmExportedDataBean; the only difference is the "mode"
     * header, "multiple" instead of "batch".
     */
    private ExportedDataBean getRetryExportedDataBean(List<ExportedDataBean> list) {
        ExportedDataBean exportedDataBean = new ExportedDataBean();
        JSONArray jsonArray = new JSONArray();
        for(ExportedDataBean data: list) {
            jsonArray.put(data.getLogData());
        }
        exportedDataBean.setLogData(String.valueOf(jsonArray));
        Map<String, String> map = new HashMap<>();
        map.put("mode", "multiple");
        exportedDataBean.setAdditionalHeaders(map);
        return exportedDataBean;
    }

    /**
     * 设置是否打开调试日志
     * @param logEnable
     */
    public void setEnableDebugLog(boolean logEnable) {
        // Writes a static field of LogUtil, so the switch affects every user of LogUtil in the
        // process, not just this instance.
        LogUtil.sLogEnable = logEnable;
    }

    /**
     * 设置手机IMEI
     *
     * @param deviceId
     */
    public void setDeviceId(String deviceId) {
        // Lets the id be supplied or replaced after init; until it is non-empty, both report
        // methods return without sending anything.
        mDeviceId = deviceId;
    }

    /**
     * 设置当前开启新版日志系统
     *
     * @param enableNewLogSystem
     */
    public void setEnableNewLogSystem(boolean enableNewLogSystem) {
        // Only flips the flag read at the start of each report method; unlike the two batch
        // setters, it adds or removes no interceptors.
        mEnableNewLogSystem = enableNewLogSystem;
    }

    /**
     * 设置开启新版报警日志系统合批
     * @param enableAlarmBatchReport
     */
    public void setEnableAlarmBatchReport(boolean enableAlarmBatchReport) {
        // Turning the flag on registers alarm interceptors for both report URLs; turning it off
        // removes them. The flag also changes the argument chosen at the end of both report
        // methods for every later report.
        mEnableAlarmBatchReport = enableAlarmBatchReport;
        if(mEnableAlarmBatchReport) {
            AHLogReportSystem.getInstance().addAlarmBatchInterceptor ("https://logs.example/app/analyze/trace", 5, new AHLogReportSystem.BatchInterceptor() {
                @Override
                public ExportedDataBean intercept(List<ExportedDataBean> list) {
                    return getAlarmExportedDataBean(list);
                }
            });
            AHLogReportSystem.getInstance().addAlarmBatchInterceptor ("https://logs.example/app/analyze/performance", 5, new AHLogReportSystem.BatchInterceptor() {
                @Override
                public ExportedDataBean intercept(List<ExportedDataBean> list) {
                    return getAlarmExportedDataBean(list);
                }
            });
        } else {
            // Removal is keyed only by URL, using the same two URLs passed when adding.
            AHLogReportSystem.getInstance().remAlarmBatchInterceptor("https://logs.example/app/analyze/trace");
            AHLogReportSystem.getInstance().remAlarmBatchInterceptor ("https://logs.example/app/analyze/performance");
        }
    }

    /**
     * 设置开启新版补偿日志系统合批
     * @param enableRetryBatchReport
     */
    public void setEnableRetryBatchReport(boolean enableRetryBatchReport) {
        // Same add-or-remove pattern as setEnableAlarmBatchReport, applied to the retry side with
        // getRetryExportedDataBean. Neither report method reads this flag.
        mEnableRetryBatchReport = enableRetryBatchReport;
        if(mEnableRetryBatchReport) {
            AHLogReportSystem.getInstance().addRetryBatchInterceptor("https://logs.example/app/analyze/trace", 5, new AHLogReportSystem.BatchInterceptor() {
                @Override
                public ExportedDataBean intercept(List<ExportedDataBean> list) {
                    return getRetryExportedDataBean(list);
                }
            });
            AHLogReportSystem.getInstance().addRetryBatchInterceptor("https://logs.example/app/analyze/performance", 5, new AHLogReportSystem.BatchInterceptor() {
                @Override
                public ExportedDataBean intercept(List<ExportedDataBean> list) {
                    return getRetryExportedDataBean(list);
                }
            });
        } else {
            AHLogReportSystem.getInstance().remRetryBatchInterceptor("https://logs.example/app/analyze/trace");
            AHLogReportSystem.getInstance().remRetryBatchInterceptor("https://logs.example/app/analyze/performance");
        }
    }

    /**
     * 上报错误日志(新版)
     *
     * @param orgiUrl   原始URL地址
     * @param url       302后URL地址，不一定存在
     * @param headers   响应header
     * @param httpcode  http code
     * @param ahHeaders 发出去的请求的请求header
     * @param data      响应数据
     * @param errorType 错误类型
     * @param subErrorType 细分的错误类型
     * @param errorMsg  错误信息
     * @param extInfo   其他信息，以json的形式存在
     */
    public void reportErrorLog(String orgiUrl, String url, Map<String, String> headers, int httpcode,
                                      Map<String, String> ahHeaders, String data, int errorType, int subErrorType, String errorMsg,
                                      String extInfo) {
        // Both conditions are checked before the old/new branch, so without a Context and a device
        // id even the old AHLogSystem path is skipped.
        if (mContext == null || TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        // With the flag off, every argument goes to the old system exactly as received and none of
        // the parsing below runs.
        if (!mEnableNewLogSystem) {
            AHLogSystem.reportErrorLog(orgiUrl, url, headers, httpcode, ahHeaders,
                    data, errorType, subErrorType, errorMsg, extInfo);
            return;
        }
        // These defaults stand for any key missing from extInfo or never reached because parsing
        // stopped early. Strings default to empty, numbers to 0, timing and certificates to empty
        // containers. Signal, ping and telnet info default to null, which keeps those keys out of
        // the payload.
        JSONObject timing = new JSONObject();
        long timestamp = 0;
        String reqId = "";
        String lastReqId = "";
        String url302 = "";
        int reqType = 0;
        int retryType = 0;
        String subprotocol = "";
        JSONArray peerCertificates = new JSONArray();
        String localDnsIp = "";
        String requestMethod = "";
        long requestStartTime = 0;
        String module = "";
        String reqSignalStrength = "";
        String reqSignalLevel = "";
        String resSignalStrength = "";
        String resSignalLevel = "";
        JSONObject jsonSignalInfo = null;
        JSONArray jsonPingInfo = null;
        JSONObject jsonTelnetInfo = null;
        String requestData = "";
        try {
            // A null or empty extInfo is treated as an empty object, so every field keeps its
            // default and extrainfo is sent as {}.
            if (TextUtils.isEmpty(extInfo)) {
                extInfo = "{}";
            }
            // If extInfo is not valid JSON, this throws and the catch logs it. The later re-parse
            // of the same string then throws too, so no report is sent.
            JSONObject jsonExtInfo = new JSONObject(extInfo);
            // Each known key is copied out and then removed from this local object, in a fixed
            // order. A value of the wrong type, such as a non-numeric "retrytype" or a non-object
            // "timing", throws and leaves every later key at its default.
            if (jsonExtInfo.has("timestamp")) {
                String timestampStr = jsonExtInfo.getString("timestamp");
                if (!TextUtils.isEmpty(timestampStr)) {
                    // The timestamp arrives as a string: "12345" parses to 12345L, while a
                    // non-numeric string throws NumberFormatException, which the catch below also
                    // handles.
                    timestamp = Long.parseLong(timestampStr);
                }
                jsonExtInfo.remove("timestamp");
            }
            if (jsonExtInfo.has("reqid")) {
                reqId = jsonExtInfo.getString("reqid");
                if (TextUtils.isEmpty(reqId)) {
                    reqId = "";
                }
                jsonExtInfo.remove("reqid");
            }
            if (jsonExtInfo.has("lastreqid")) {
                lastReqId = jsonExtInfo.getString("lastreqid");
                if (TextUtils.isEmpty(lastReqId)) {
                    lastReqId = "";
                }
                jsonExtInfo.remove("lastreqid");
            }
            if (jsonExtInfo.has("location")) {
                url302 = jsonExtInfo.getString("location");
                if (TextUtils.isEmpty(url302)) {
                    url302 = "";
                }
                jsonExtInfo.remove("location");
            }
            if (jsonExtInfo.has("retrytype")) {
                // getInt accepts a number or a numeric string; anything else throws JSONException
                // and ends the extraction here.
                retryType = jsonExtInfo.getInt("retrytype");
                jsonExtInfo.remove("retrytype");
            }
            if (jsonExtInfo.has("reqtype")) {
                reqType = jsonExtInfo.getInt("reqtype");
                jsonExtInfo.remove("reqtype");
            }
            if (jsonExtInfo.has("requestmethod")) {
                requestMethod = jsonExtInfo.getString("requestmethod");
                if (TextUtils.isEmpty(requestMethod)) {
                    requestMethod = "";
                }
                jsonExtInfo.remove("requestmethod");
            }
            if (jsonExtInfo.has("requeststarttime")) {
                requestStartTime = jsonExtInfo.getLong("requeststarttime");
                jsonExtInfo.remove("requeststarttime");
            }
            if (jsonExtInfo.has("localdnsip")) {
                localDnsIp = jsonExtInfo.getString("localdnsip");
                if (TextUtils.isEmpty(localDnsIp)) {
                    localDnsIp = "";
                }
                jsonExtInfo.remove("localdnsip");
            }
            // requestdata comes from extInfo, not from the data parameter, which holds the
            // response body; for non-GET methods it is encrypted separately below.
            if (jsonExtInfo.has("requestdata")) {
                requestData = jsonExtInfo.getString("requestdata");
                if (TextUtils.isEmpty(requestData)) {
                    requestData = "";
                }
                jsonExtInfo.remove("requestdata");
            }
            if (jsonExtInfo.has("module")) {
                module = jsonExtInfo.getString("module");
                if (TextUtils.isEmpty(module)) {
                    module = "";
                }
                jsonExtInfo.remove("module");
            }
            if (jsonExtInfo.has("reqsignalstrength")) {
                reqSignalStrength = jsonExtInfo.getString("reqsignalstrength");
                if (TextUtils.isEmpty(reqSignalStrength)) {
                    reqSignalStrength = "";
                }
                jsonExtInfo.remove("reqsignalstrength");
            }
            if (jsonExtInfo.has("reqsignallevel")) {
                reqSignalLevel = jsonExtInfo.getString("reqsignallevel");
                if (TextUtils.isEmpty(reqSignalLevel)) {
                    reqSignalLevel = "";
                }
                jsonExtInfo.remove("reqsignallevel");
            }
            if (jsonExtInfo.has("ressignalstrength")) {
                resSignalStrength = jsonExtInfo.getString("ressignalstrength");
                if (TextUtils.isEmpty(resSignalStrength)) {
                    resSignalStrength = "";
                }
                jsonExtInfo.remove("ressignalstrength");
            }
            if (jsonExtInfo.has("ressignallevel")) {
                resSignalLevel = jsonExtInfo.getString("ressignallevel");
                if (TextUtils.isEmpty(resSignalLevel)) {
                    resSignalLevel = "";
                }
                jsonExtInfo.remove("ressignallevel");
            }
            if (jsonExtInfo.has("timing")) {
                // getJSONObject throws when "timing" is not an object, ending extraction before
                // subprotocol, peer certificates, signal, ping and telnet info.
                timing = jsonExtInfo.getJSONObject("timing");
                if (timing == null) {
                    timing = new JSONObject();
                }
                jsonExtInfo.remove("timing");
            }
            if (jsonExtInfo.has("subprotocol")) {
                subprotocol = jsonExtInfo.getString("subprotocol");
                if (TextUtils.isEmpty(subprotocol)) {
                    subprotocol = "";
                }
                jsonExtInfo.remove("subprotocol");
            }
            if (jsonExtInfo.has("peercertificates")) {
                // getJSONArray throws for a non-array value, so signal, ping and telnet info keep
                // their defaults.
                peerCertificates = jsonExtInfo.getJSONArray("peercertificates");
                if (peerCertificates == null) {
                    peerCertificates = new JSONArray();
                }
                jsonExtInfo.remove("peercertificates");
            }
            if (jsonExtInfo.has("signalinfo")) {
                // optJSONObject returns null instead of throwing when the value is not an object,
                // so a malformed "signalinfo" still yields an empty object and extraction goes on.
                jsonSignalInfo = jsonExtInfo.optJSONObject("signalinfo");
                if (jsonSignalInfo == null) {
                    jsonSignalInfo = new JSONObject();
                }
                jsonExtInfo.remove("signalinfo");
            }
            if (jsonExtInfo.has("pinginfo")) {
                // A "pinginfo" value that is not an array becomes an empty array, which is still
                // sent, as "netPing".
                jsonPingInfo = jsonExtInfo.optJSONArray("pinginfo");
                if (jsonPingInfo == null) {
                    jsonPingInfo = new JSONArray();
                }
                jsonExtInfo.remove("pinginfo");
            }
            if (jsonExtInfo.has("telnetinfo")) {
                jsonTelnetInfo = jsonExtInfo.optJSONObject("telnetinfo");
                if (jsonTelnetInfo == null) {
                    jsonTelnetInfo = new JSONObject();
                }
                jsonExtInfo.remove("telnetinfo");
            }
        } catch (Exception e) {
            // Catches any exception, including NumberFormatException from the timestamp, so the
            // report goes on with whatever was extracted before the failure.
            LogUtil.e(TAG, null, e);
        }
        String[] encodedResponseData = null;
        String[] encodedRequestData = null;
        String POSTEncodedRequestData = null;
        String POSTEncodedResponseData = null;

        // For GET, the response body is only Base64-encoded. Any other method, including an empty
        // method string, gets both the response data and the extInfo request data encrypted
        // through encodePOSData.
        if ("GET".equals(requestMethod)) {
            POSTEncodedResponseData = encodeGETData(data);
        } else {
            encodedResponseData = encodePOSData(data);
            POSTEncodedRequestData = data;
            encodedRequestData = encodePOSData(requestData);
        }

        try {
            JSONObject postData = new JSONObject();
            // Only "UNCONNECTED" and "UNKNOWN" are replaced, by Chinese labels meaning no network
            // and unknown. "2G" through "WIFI" map to themselves, and any other string passes
            // through unchanged because there is no default branch.
            String tempData = NetUtil.getNetworkType(mContext);
            if (TextUtils.isEmpty(tempData)) {
                tempData = "";
            }
            switch (tempData) {
                case "UNCONNECTED":
                    tempData = "无网络";
                    break;
                case "UNKNOWN":
                    tempData = "未知";
                    break;
                case "2G":
                    tempData = "2G";
                    break;
                case "3G":
                    tempData = "3G";
                    break;
                case "4G":
                    tempData = "4G";
                    break;
                case "WIFI":
                    tempData = "WIFI";
                    break;
            }
            postData.put("network", tempData);
            // The three known carrier names map to "001", "002" and "003" in the order listed; any
            // other value, empty included, becomes "-1".
            tempData = NetUtil.getSP(mContext);
            if (TextUtils.isEmpty(tempData)) {
                tempData = "";
            }
            switch (tempData) {
                case "CHINAMOBILE":
                    tempData = "001";
                    break;
                case "UNICOM":
                    tempData = "002";
                    break;
                case "TELCOM":
                    tempData = "003";
                    break;
                default:
                    tempData = "-1";
                    break;
            }
            postData.put("networkprovider", tempData);
            // The guard at the top already requires a non-empty mDeviceId, so this writes the same
            // id back and sends it.
            tempData = !TextUtils.isEmpty(mDeviceId) ? mDeviceId
                    : "";
            mDeviceId = tempData;
            postData.put("imei", tempData);
            tempData = DeviceUtil.getDeviceName();
            tempData = TextUtils.isEmpty(tempData) ? "" : tempData;
            postData.put("devicename", tempData);
            tempData = mContext.getPackageName();
            postData.put("packagename", tempData);
            tempData = AppUtil.getAppVersion(mContext);
            tempData = TextUtils.isEmpty(tempData) ? "" : tempData;
            postData.put("appversion", tempData);
            tempData = DeviceUtil.getOSVersion();
            tempData = TextUtils.isEmpty(tempData) ? "" : tempData;
            postData.put("osversion", tempData);
            // Memory and CPU fields are sent as empty strings on every report.
            postData.put("restmemery", "");
            postData.put("totalmemery", "");
            postData.put("cupusage", "");
            tempData = AHLogSystem.getInstance().getPlatform();
            // Platform and app id are sent as integers: empty becomes 0, "12" becomes 12. A
            // non-numeric value throws NumberFormatException and the outer catch drops the report.
            int platform = Integer.parseInt(TextUtils.isEmpty(tempData) ? "0" : tempData);
            postData.put("platform", platform);
            tempData = AHLogSystem.getInstance().getAppId();
            int appId = Integer.parseInt(TextUtils.isEmpty(tempData) ? "0" : tempData);
            postData.put("appid", appId);
            tempData = AHLogSystem.getInstance().getUserId();
            // User id and area stay strings, with "0" standing in for empty values.
            tempData = TextUtils.isEmpty(tempData) ? "0" : tempData;
            postData.put("userid", tempData);
            tempData = AHLogSystem.getInstance().getCityId();
            tempData = TextUtils.isEmpty(tempData) ? "0" : tempData;
            postData.put("userarea", tempData);
            JSONObject jsonExtInfo;
            if (!TextUtils.isEmpty(extInfo)) {
                // extInfo is parsed again from the caller's string, not taken from the trimmed
                // object above. So "extrainfo" carries every key the caller supplied, including
                // those also copied to top-level fields.
                jsonExtInfo = new JSONObject(extInfo);
            } else {
                jsonExtInfo = new JSONObject();
            }
            postData.put("extrainfo", jsonExtInfo);
            tempData = "";
            postData.put("visitpath", tempData);
            tempData = AHLogSystem.getInstance().getChannel();
            tempData = TextUtils.isEmpty(tempData) ? "" : tempData;
            postData.put("channel", tempData);
            // User agent is read from a static field on AHLogSystem at report time, with an empty
            // string for null or empty.
            tempData = AHLogSystem.sUserAgent;
            tempData = TextUtils.isEmpty(tempData) ? "" : tempData;
            postData.put("useragent", tempData);
            // A zero error type or subtype is sent as -1, so 0 and -1 arrive the same; errorType 3
            // stays 3.
            int tempNum = errorType != 0 ? errorType : -1;
            postData.put("errortype", tempNum);
            tempNum = subErrorType != 0 ? subErrorType : -1;
            postData.put("errorsubtype", tempNum);
            // URLs are percent-encoded with URLEncoder, so "a?b" is sent as "a%3Fb" and spaces
            // become "+". A null or empty URL is sent as an empty string.
            tempData = !TextUtils.isEmpty(url) ? URLEncoder.encode(url, "UTF-8") : "";
            postData.put("requesturl", tempData);
            tempData = !TextUtils.isEmpty(orgiUrl) ? URLEncoder.encode(orgiUrl, "UTF-8") : "";
            postData.put("orgiurl", tempData);
            // For GET, responsedata is the Base64 text and requestdata is always empty. If data
            // was null, the Base64 value is null, and org.json's put then removes the key, so
            // responsedata is absent.
            if ("GET".equals(requestMethod)) {
                postData.put("responsedata", POSTEncodedResponseData);
                postData.put("requestdata", "");

            } else {
                // Encrypted data is sent as the text of a JSON object: "key" holds the
                // RSA-encrypted AES key and "val" the AES ciphertext. A null result, from empty
                // input or any failed step, is sent as an empty string.
                if (encodedResponseData != null) {
                    JSONObject tempJSON = new JSONObject();
                    tempJSON.put("key", encodedResponseData[0]);
                    tempJSON.put("val", encodedResponseData[1]);
                    postData.put("responsedata", tempJSON.toString());
                } else {
                    postData.put("responsedata", "");
                }
                // The request body is encrypted under its own AES key, because encodePOSData
                // generates a new key on every call.
                if (encodedRequestData != null) {
                    JSONObject tempJSON = new JSONObject();
                    tempJSON.put("key", encodedRequestData[0]);
                    tempJSON.put("val", encodedRequestData[1]);
                    postData.put("requestdata", tempJSON.toString());
                } else {
                    postData.put("requestdata", "");
                }
            }
            // Request headers are copied into a JSON object and sent as that object's text, not as
            // a nested object; a null map gives "{}".
            JSONObject reqHeadersJSON = new JSONObject();
            if (ahHeaders != null) {
                for (String key : ahHeaders.keySet()) {
                    reqHeadersJSON.put(key, ahHeaders.get(key));
                }
            }
            postData.put("requestheader", String.valueOf(reqHeadersJSON));
            // timestamp is the caller's value from extInfo (0 when absent), while updatetime is
            // the device clock when the payload is built.
            postData.put("timestamp", timestamp);
            postData.put("updatetime", System.currentTimeMillis());
            // The error message is percent-encoded the same way as the URLs, and is empty when
            // null or empty.
            tempData = !TextUtils.isEmpty(errorMsg) ? URLEncoder.encode(errorMsg, "UTF-8") : "";
            postData.put("errormessage", tempData);
            postData.put("url302", url302);
            // httpcode is sent as a string, such as "404", unlike the numeric error type fields.
            postData.put("httpcode", String.valueOf(httpcode));
            postData.put("reqid", reqId);
            postData.put("lastreqid", lastReqId);
            postData.put("retrytype", retryType);
            postData.put("reqtype", reqType);
            postData.put("localdnsip", localDnsIp);
            postData.put("requestmethod", requestMethod);
            postData.put("requeststarttime", requestStartTime);
            postData.put("module", module);
            postData.put("reqsignalstrength", reqSignalStrength);
            postData.put("reqsignallevel", reqSignalLevel);
            postData.put("ressignalstrength", resSignalStrength);
            postData.put("ressignallevel", resSignalLevel);
            // timing and peercertificates are always present, as empty containers when extInfo
            // lacks them.
            postData.put("timing", timing);
            postData.put("subprotocol", subprotocol);
            postData.put("peercertificates", peerCertificates);
            // The three diagnostic objects are added only when their key was present in extInfo;
            // ping and telnet go out as "netPing" and "netTelnet".
            if (jsonSignalInfo != null) {
                postData.put("signalinfo", jsonSignalInfo);
            }
            if (jsonPingInfo != null) {
                postData.put("netPing", jsonPingInfo);
            }
            if (jsonTelnetInfo != null) {
                postData.put("netTelnet", jsonTelnetInfo);
            }
            // Both branches post the same payload to the trace URL. The alarm batch flag only
            // chooses 161 or 162 as the third argument, and 192 stays the same.
            if (!mEnableAlarmBatchReport) {
                AHLogReportSystem.reportLog("https://logs.example/app/analyze/trace", String.valueOf(postData), 161, 192);
            } else {
                AHLogReportSystem.reportLog("https://logs.example/app/analyze/trace", String.valueOf(postData), 162, 192);
            }
        } catch (Exception e) {
            // Any failure while building the payload, such as a non-numeric platform, app id or
            // invalid extInfo, is logged here and nothing is sent.
            LogUtil.e(TAG, null, e);
        }
    }

    /**
     * 用base64编码编码下GET请求报数据
     *
     * @param data
     * @return
     */
    private String encodeGETData(String data) {
        // Returns the Base64 text of the UTF-8 bytes with no line breaks (NO_WRAP): "hi" becomes
        // "aGk=" and an empty string stays empty. Null input logs a warning and returns null.
        String response = null;
        if (data == null) {
            LogUtil.w(TAG, "string null");
            return response;
        }
        try {
            byte[] bytes = data.getBytes("UTF-8");
            String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
            response = base64;
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
        return response;
    }

    /**
     * AES加密POST请求数据
     *
     * @param data
     * @return
     */
    private String[] encodePOSData(String data) {
        // Returns null for null or empty data, or when key generation, RSA or AES gives an empty
        // result; callers send an empty field in that case.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Index 0 holds the RSA-encrypted key and index 1 the AES ciphertext; the array is
        // returned only after both are filled.
        String[] cryptData = new String[2];
        // 构造秘钥
        String key = AESUtil.genKey();
        // A new AES key is made on every call, so the request and response data of one report
        // never share a key.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // 用RSA公钥加密AES秘钥
        String rsaEncryptKey = RSAUtil.encode(RSA_PUB_KEY,key);

        // With the AES key encrypted under the public key, recovering it, and so the content,
        // needs the matching private key.
        if (TextUtils.isEmpty(rsaEncryptKey)) {
            return null;
        } else {
            cryptData[0]=rsaEncryptKey;
        }
        // The content is encrypted with the plain key, which never leaves this method; only its
        // RSA-encrypted copy is returned.
        String content = AESUtil.encode(key, data);
        if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            cryptData[1]=content;
        }
        return cryptData;
    }

    /**
     * 上报性能日志(新版)
     *
     * @param reqId        当前请求的reqid
     * @param url          请求的地址
     * @param useTime      请求使用时间
     * @param status       请求状态
     * @param statisticStr 扩展字段，以json串形式存在
     */
    public void reportPerformanceLog(String reqId, String url, long useTime, int status, String statisticStr) {
        // Same guard as reportErrorLog: with no Context or device id, nothing is reported on
        // either path.
        if (mContext == null || TextUtils.isEmpty(mDeviceId)) {
            return;
        }

        // With the new system off, the raw arguments go to AHLogSystem and none of the parsing
        // below runs.
        if (!mEnableNewLogSystem) {
            AHLogSystem.reportPerformanceLog(reqId, url, useTime, status, statisticStr);
            return;
        }

        // Unlike the error path, error type and subtype start at -1 rather than 0, and there are
        // no timestamp, certificate or request-data fields.
        long requestStartTime = 0;
        JSONObject timing = new JSONObject();
        String lastReqId = "";
        int retryType = 0;
        String subprotocol = "";
        int reqType = 0;
        int errorType = -1;
        int subErrorType = -1;
        String domain = "";
        String localDnsIp = "";
        String requestMethod = "";
        String resSignalStrength = "";
        String resSignalLevel = "";
        String module = "";
        String reqSignalStrength = "";
        String reqSignalLevel = "";
        JSONObject jsonSignalInfo = null;
        JSONArray jsonPingInfo = null;
        JSONObject jsonTelnetInfo = null;
        try {
            // Only the keys read below reach the payload; unlike extinfo in error logs, the
            // remaining keys of statisticStr are not sent anywhere.
            if (TextUtils.isEmpty(statisticStr)) {
                statisticStr = "{}";
            }
            // Invalid JSON throws JSONException, which the catch below logs. Every field keeps its
            // default, and the report is still sent because statisticStr is not parsed again.
            JSONObject jsonStatisticStr = new JSONObject(statisticStr);
            if (jsonStatisticStr.has("lastreqid")) {
                lastReqId = jsonStatisticStr.getString("lastreqid");
                if (TextUtils.isEmpty(lastReqId)) {
                    lastReqId = "";
                }
                jsonStatisticStr.remove("lastreqid");
            }
            if (jsonStatisticStr.has("reqtype")) {
                reqType = jsonStatisticStr.getInt("reqtype");
                jsonStatisticStr.remove("reqtype");
            }
            if (jsonStatisticStr.has("retrytype")) {
                retryType = jsonStatisticStr.getInt("retrytype");
                jsonStatisticStr.remove("retrytype");
            }
            if (jsonStatisticStr.has("errortype")) {
                errorType = jsonStatisticStr.getInt("errortype");
                // Zero becomes -1, so an absent key and an explicit 0 both send -1, while 7 stays
                // 7.
                errorType = errorType == 0 ? -1 : errorType;
                jsonStatisticStr.remove("errortype");
            }
            if (jsonStatisticStr.has("suberrortype")) {
                subErrorType = jsonStatisticStr.getInt("suberrortype");
                subErrorType = subErrorType == 0 ? -1 : subErrorType;
                jsonStatisticStr.remove("suberrortype");
            }
            // domain, localdnsip and module end up in the nested "data" object, not at the top
            // level.
            if (jsonStatisticStr.has("domain")) {
                domain = jsonStatisticStr.getString("domain");
                if (TextUtils.isEmpty(domain)) {
                    domain = "";
                }
                jsonStatisticStr.remove("domain");
            }
            if (jsonStatisticStr.has("localdnsip")) {
                localDnsIp = jsonStatisticStr.getString("localdnsip");
                if (TextUtils.isEmpty(localDnsIp)) {
                    localDnsIp = "";
                }
                jsonStatisticStr.remove("localdnsip");
            }
            if (jsonStatisticStr.has("requestmethod")) {
                requestMethod = jsonStatisticStr.getString("requestmethod");
                if (TextUtils.isEmpty(requestMethod)) {
                    requestMethod = "";
                }
                jsonStatisticStr.remove("requestmethod");
            }
            // getLong accepts a number or numeric string and copies it unchanged; anything else
            // throws and ends the extraction.
            if (jsonStatisticStr.has("requeststarttime")) {
                requestStartTime = jsonStatisticStr.getLong("requeststarttime");
                jsonStatisticStr.remove("requeststarttime");
            }
            if (jsonStatisticStr.has("module")) {
                module = jsonStatisticStr.getString("module");
                if (TextUtils.isEmpty(module)) {
                    module = "";
                }
                jsonStatisticStr.remove("module");
            }
            if (jsonStatisticStr.has("reqsignalstrength")) {
                reqSignalStrength = jsonStatisticStr.getString("reqsignalstrength");
                if (TextUtils.isEmpty(reqSignalStrength)) {
                    reqSignalStrength = "";
                }
                jsonStatisticStr.remove("reqsignalstrength");
            }
            if (jsonStatisticStr.has("reqsignallevel")) {
                reqSignalLevel = jsonStatisticStr.getString("reqsignallevel");
                if (TextUtils.isEmpty(reqSignalLevel)) {
                    reqSignalLevel = "";
                }
                jsonStatisticStr.remove("reqsignallevel");
            }
            if (jsonStatisticStr.has("ressignalstrength")) {
                resSignalStrength = jsonStatisticStr.getString("ressignalstrength");
                if (TextUtils.isEmpty(resSignalStrength)) {
                    resSignalStrength = "";
                }
                jsonStatisticStr.remove("ressignalstrength");
            }
            if (jsonStatisticStr.has("ressignallevel")) {
                resSignalLevel = jsonStatisticStr.getString("ressignallevel");
                if (TextUtils.isEmpty(resSignalLevel)) {
                    resSignalLevel = "";
                }
                jsonStatisticStr.remove("ressignallevel");
            }
            // As in the error path, a non-object timing throws and ends extraction before
            // subprotocol and the signal, ping and telnet info.
            if (jsonStatisticStr.has("timing")) {
                timing = jsonStatisticStr.getJSONObject("timing");
                if (timing == null) {
                    timing = new JSONObject();
                }
                jsonStatisticStr.remove("timing");
            }
            if (jsonStatisticStr.has("subprotocol")) {
                subprotocol = jsonStatisticStr.getString("subprotocol");
                if (TextUtils.isEmpty(subprotocol)) {
                    subprotocol = "";
                }
                jsonStatisticStr.remove("subprotocol");
            }
            if (jsonStatisticStr.has("signalinfo")) {
                jsonSignalInfo = jsonStatisticStr.optJSONObject("signalinfo");
                if (jsonSignalInfo == null) {
                    jsonSignalInfo = new JSONObject();
                }
                jsonStatisticStr.remove("signalinfo");
            }
            if (jsonStatisticStr.has("pinginfo")) {
                jsonPingInfo = jsonStatisticStr.optJSONArray("pinginfo");
                if (jsonPingInfo == null) {
                    jsonPingInfo = new JSONArray();
                }
                jsonStatisticStr.remove("pinginfo");
            }
            if (jsonStatisticStr.has("telnetinfo")) {
                jsonTelnetInfo = jsonStatisticStr.optJSONObject("telnetinfo");
                if (jsonTelnetInfo == null) {
                    jsonTelnetInfo = new JSONObject();
                }
                jsonStatisticStr.remove("telnetinfo");
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, null, e);
        }

        try {
            JSONObject postData = new JSONObject();
            // A null or empty reqId is sent as an empty string.
            reqId = !TextUtils.isEmpty(reqId) ? reqId : "";
            postData.put("reqid", reqId);
            lastReqId = TextUtils.isEmpty(lastReqId) ? "" : lastReqId;
            postData.put("lastreqid", lastReqId);
            // peer is the fixed value "app" on every performance report.
            postData.put("peer", "app");
            url = !TextUtils.isEmpty(url) ? URLEncoder
                    .encode(url, "UTF-8") : "";
            postData.put("url", url);
            // useTime and status go out unchanged as top-level "time" and "status".
            postData.put("time", useTime);
            postData.put("status", status);
            // Channel, network, carrier, city, error and app details go into this nested object,
            // unlike the flat error payload.
            JSONObject jsonData = new JSONObject();
            String tempData = AHLogSystem.getInstance().getChannel();
            tempData = TextUtils.isEmpty(tempData) ? "" : tempData;
            jsonData.put("channel", tempData);
            tempData = AHLogSystem.sUserAgent;
            tempData = TextUtils.isEmpty(tempData) ? "" : tempData;
            jsonData.put("useragent", tempData);
            jsonData.put("retrytype", retryType);
            // Reads the static sync stamp from AHLogSystem when the report is built.
            jsonData.put("syncstamp", AHLogSystem.sSyncStamp);
            // Same network-type mapping as reportErrorLog: only the two unconnected and unknown
            // values are relabelled.
            tempData = NetUtil.getNetworkType(mContext);
            if (TextUtils.isEmpty(tempData)) {
                tempData = "";
            }
            switch (tempData) {
                case "UNCONNECTED":
                    tempData = "无网络";
                    break;
                case "UNKNOWN":
                    tempData = "未知";
                    break;
                case "2G":
                    tempData = "2G";
                    break;
                case "3G":
                    tempData = "3G";
                    break;
                case "4G":
                    tempData = "4G";
                    break;
                case "WIFI":
                    tempData = "WIFI";
                    break;
            }
            jsonData.put("network", tempData);
            // Same carrier-to-code mapping as reportErrorLog, with "-1" for anything unrecognized.
            tempData = NetUtil.getSP(mContext);
            if (TextUtils.isEmpty(tempData)) {
                tempData = "";
            }
            switch (tempData) {
                case "CHINAMOBILE":
                    tempData = "001";
                    break;
                case "UNICOM":
                    tempData = "002";
                    break;
                case "TELCOM":
                    tempData = "003";
                    break;
                default:
                    tempData = "-1";
                    break;
            }
            jsonData.put("networkprovider", tempData);
            tempData = AHLogSystem.getInstance().getCityId();
            // City id is an integer here but a string ("userarea") in error logs. Empty becomes 0,
            // and a non-numeric value throws, so the outer catch drops the whole report.
            int cityId = Integer.parseInt(TextUtils.isEmpty(tempData) ? "0" : tempData);
            jsonData.put("cityid", cityId);
            jsonData.put("reqtype", reqType);
            jsonData.put("errortype", errorType);
            jsonData.put("errorsubtype", subErrorType);
            tempData = AHLogSystem.getInstance().getAppId();
            int appId = Integer.parseInt(TextUtils.isEmpty(tempData) ? "0" : tempData);
            jsonData.put("appid", appId);

            tempData = AppUtil.getAppVersion(mContext);
            tempData = TextUtils.isEmpty(tempData) ? "" : tempData;
            jsonData.put("appversion", tempData);
            tempData = AHLogSystem.getInstance().getPlatform();
            int platform = Integer.parseInt(TextUtils.isEmpty(tempData) ? "0" : tempData);
            jsonData.put("platform", platform);
            jsonData.put("domain", domain);
            jsonData.put("localdnsip", localDnsIp);
            jsonData.put("module", module);
            postData.put("data", jsonData);
            tempData = DeviceUtil.getDeviceName();
            tempData = TextUtils.isEmpty(tempData) ? "" : tempData;
            postData.put("devicename", tempData);
            tempData = DeviceUtil.getOSVersion();
            tempData = TextUtils.isEmpty(tempData) ? "" : tempData;
            postData.put("osversion", tempData);
            // Request method, start time, signal values, timing and subprotocol stay at the top
            // level under the same names as in error logs.
            postData.put("requestmethod", requestMethod);
            postData.put("requeststarttime", requestStartTime);
            postData.put("reqsignalstrength", reqSignalStrength);
            postData.put("reqsignallevel", reqSignalLevel);
            postData.put("ressignalstrength", resSignalStrength);
            postData.put("ressignallevel", resSignalLevel);
            postData.put("timing", timing);
            postData.put("subprotocol", subprotocol);
            // Signal info is sent as "netSignalStrength" here but as "signalinfo" in error logs.
            if (jsonSignalInfo != null) {
                postData.put("netSignalStrength", jsonSignalInfo);
            }
            if (jsonPingInfo != null) {
                postData.put("netPing", jsonPingInfo);
            }
            if (jsonTelnetInfo != null) {
                postData.put("netTelnet", jsonTelnetInfo);
            }
            // Posts to the performance URL; 161 or 162 follows the alarm batch flag exactly as in
            // reportErrorLog.
            if (!mEnableAlarmBatchReport) {
                AHLogReportSystem.reportLog("https://logs.example/app/analyze/performance", String.valueOf(postData), 161, 192);
            } else {
                AHLogReportSystem.reportLog("https://logs.example/app/analyze/performance", String.valueOf(postData), 162, 192);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
    }

}
