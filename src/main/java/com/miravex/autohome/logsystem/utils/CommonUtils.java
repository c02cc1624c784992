/*
 * Each of the three builders starts from base(), which holds the fields every body shares, and
 * then adds its own fields. Each returns the JSON text, or null when info is null or building
 * throws. Null text fields are written as empty strings so every key is always present.
 */
package com.miravex.autohome.logsystem.utils;

import com.miravex.autohome.logsystem.AHLogSystem;
import com.miravex.autohome.logsystem.reporter.LogInfo;

import org.json.JSONObject;

/** The JSON bodies of the reporter's log types, built from a LogInfo and the app's identity. */
public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /**
     * Identity is read from the AHLogSystem singleton at build time, so values set after init
     * appear in later logs.
     */
    private static JSONObject base(LogInfo info) throws Exception {
        AHLogSystem s = AHLogSystem.getInstance();
        JSONObject o = new JSONObject();
        o.put("appid", s.getAppId());
        o.put("appversion", s.getAppVersion());
        o.put("channel", s.getChannel());
        o.put("deviceid", s.getDeviceId());
        o.put("platform", s.getPlatform());
        o.put("userid", s.getUserId());
        o.put("cityid", s.getCityId());
        // The user agent and the sync stamp come from AHLogSystem's static fields rather than from
        // the instance.
        o.put("useragent", AHLogSystem.sUserAgent);
        // The sync stamp is server time minus local time, letting the receiver correct "time" to
        // server time.
        o.put("syncstamp", AHLogSystem.sSyncStamp);
        o.put("reqid", info.getReqId() == null ? "" : info.getReqId());
        o.put("url", info.getUrl() == null ? "" : info.getUrl());
        // The LogInfo's creation time in local milliseconds.
        o.put("time", info.getTime());
        return o;
    }

    /** An error log: the request, its status, error type, sub type and message. Null when it cannot be built. */
    public static String getErrorLogCommitData(LogInfo info) {
        if (info == null) return null;
        try {
            JSONObject o = base(info);
            o.put("orgiurl", info.getOrgiUrl() == null ? "" : info.getOrgiUrl());
            o.put("httpcode", info.getHttpCode());
            o.put("errortype", info.getErrorType());
            o.put("suberrortype", info.getSubErrorType());
            o.put("errormsg", info.getErrorMsg() == null ? "" : info.getErrorMsg());
            o.put("data", info.getData() == null ? "" : info.getData());
            o.put("extinfo", info.getExtInfo() == null ? "" : info.getExtInfo());
            return o.toString();
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
            return null;
        }
    }

    /** A performance log: the request's duration and status. */
    public static String getPerformanceLogCommitData(LogInfo info) {
        if (info == null) return null;
        try {
            JSONObject o = base(info);
            o.put("usetime", info.getCostTime());
            // The performance body sends the HTTP status as "status" instead of the error body's
            // "httpcode".
            o.put("status", info.getHttpCode());
            o.put("statistic", info.getExtInfo() == null ? "" : info.getExtInfo());
            return o.toString();
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
            return null;
        }
    }

    /** A request-timing record (collect log) for the given app id. */
    public static String getRequestCommitData(LogInfo info, String appId) {
        if (info == null) return null;
        try {
            JSONObject o = base(info);
            // This replaces the "appid" that base() wrote from AHLogSystem with the caller's id; a
            // null id becomes an empty string.
            o.put("appid", appId == null ? "" : appId);
            o.put("method", info.getRequestMethod() == null ? "" : info.getRequestMethod());
            o.put("usetime", info.getCostTime());
            return o.toString();
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
            return null;
        }
    }
}
