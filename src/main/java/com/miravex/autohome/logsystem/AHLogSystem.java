package com.miravex.autohome.logsystem;

import android.content.Context;

import com.miravex.autohome.logsystem.net.LogReporter;
import com.miravex.autohome.logsystem.reporter.LogInfo;

import java.util.Map;

import org.apache.http.Header;

/**
 * The legacy log system: keeps the app's identity (set by init) and sends error and performance logs of network
 * requests through {@link LogReporter} to the log host.
 */
public class AHLogSystem {
    /** The kinds of log the reporter sends, each with its own body format. */
    public enum LogType {
        ERROR, PERFORMANCE, COLLECT, OTHER, CRASH, ANR, BLOCK, NATIVECRASH
    }

    public static final String ERROR_URL = "https://logs.example/app/analyze/trace";
    public static final String PERFORMANCE_URL = "https://logs.example/app/analyze/performance";

    public static String sAppid = "";
    public static String sUserAgent = "";
    /** Server time minus local time (ms), as last synchronised. */
    public static long sSyncStamp;

    private static final AHLogSystem sInstance = new AHLogSystem();

    private Context mContext;
    private String mAppId = "";
    private String mAppVersion = "";
    private String mPlatform = "";
    private String mChannel = "";
    private String mCityId = "";
    private String mUserId = "";
    private String mDeviceId = "";

    /** Public for AHLogSystemGetter, which calls init on a new instance by reflection: the state is kept on the single one. */
    public AHLogSystem() {
    }

    public static AHLogSystem getInstance() {
        return sInstance;
    }

    /** The parameters AHLogSystemGetter.init hands over; fromId is the channel, netState and net are not kept. */
    void init(Context context, String appId, String appVersion, String fromId, String deviceId, String processId,
              int netState, String fingerprint, String net) {
        AHLogSystem s = sInstance;
        s.mContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        s.mAppId = appId == null ? "" : appId;
        s.mAppVersion = appVersion == null ? "" : appVersion;
        s.mChannel = fromId == null ? "" : fromId;
        s.mDeviceId = deviceId == null ? "" : deviceId;
        sAppid = s.mAppId;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getCityId() {
        return mCityId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    /** A failed request (HTTP status, error type and sub type, message) as an ERROR log. */
    public static void reportErrorLog(String orgiUrl, String url, Map<String, String> headers, int httpcode,
                                      Map<String, String> ahHeaders, String data, int errorType, int subErrorType,
                                      String errorMsg, String extInfo) {
        LogInfo info = new LogInfo();
        info.setOrgiUrl(orgiUrl);
        info.setUrl(url);
        info.setHttpCode(httpcode);
        info.setData(data);
        info.setErrorType(errorType);
        info.setSubErrorType(subErrorType);
        info.setErrorMsg(errorMsg);
        info.setExtInfo(extInfo);
        if (ahHeaders != null) {
            info.setReqId(ahHeaders.get("reqid"));
            info.setRequestMethod(ahHeaders.get("reqmethod"));
        }
        LogReporter.getInstance().reportLog(info, LogType.ERROR, null, ERROR_URL);
    }

    /** One request's duration and result as a PERFORMANCE log. */
    public static void reportPerformanceLog(String reqId, String url, long useTime, int status, String statisticStr) {
        LogInfo info = new LogInfo();
        info.setReqId(reqId);
        info.setUrl(url);
        info.setCostTime(useTime);
        info.setHttpCode(status);
        info.setExtInfo(statisticStr);
        LogReporter.getInstance().reportLog(info, LogType.PERFORMANCE, null, PERFORMANCE_URL);
    }

    /** A request's duration, as AHLogSystemGetter forwards every tenth one: a PERFORMANCE log (tag as its extra info). */
    public static void collectRequestInMills(String url, String tag, Header[] headers, long mills) {
        reportPerformanceLog(null, url, mills, 0, tag);
    }
}
