/*
 * Forwards error reports to AHLogSystemGetter.reportErrorLog, passing null or 0 for the leading
 * arguments and an empty type string. The two reportAHSystemDebugLog overloads send only when
 * AHClientConfig reports a debug build. Every report method catches any exception and logs it, so
 * reporting never propagates a failure to the caller. mapToJson is a separate Gson helper.
 */
package com.calbedor.mainlib.utils;

import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.util.LogUtil;
import com.miravex.autohome.logsystem.AHLogSystemGetter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误日志上报工具类
 */
public class AHLogSystemUtil {

    public static void reportAHSystemLog(int errortype, int subType, String errMsg) {
        try {
            String type = "";
            // Only errortype, subType, the message and the empty type carry data, and all other
            // arguments are null or 0.
            AHLogSystemGetter.reportErrorLog((String) null, (String) null, (Map) null, 0, (Map) null, (String) null, errortype, subType, errMsg, type);
        } catch (Exception e) {
            LogUtil.e("AHLogSystemUtil", "reportAHSystemLog", e);
        }
    }

    public static void reportAHSystemDebugLog(int errortype, int subType, String pkgName, String errMsg) {
        // In non-debug builds nothing is logged or sent.
        if (AHClientConfig.getInstance().isDebug()) {
            try {

                LogUtil.d("AHLogSystemUtil", "reportAHSystemDebugLog errortype = " + errortype + " subType = " + subType + " pkgName = " + pkgName + " errMsg = " + errMsg);

                String type = "";
                // The package name is prefixed to the message, for example "com.x" and "timeout"
                // become "com.x - timeout".
                AHLogSystemGetter.reportErrorLog((String) null, (String) null, (Map) null, 0, (Map) null, (String) null, errortype, subType, pkgName + " - " + errMsg, type);
            } catch (Exception e) {
                LogUtil.e("AHLogSystemUtil", "reportAHSystemDebugLog", e);
            }
        }
    }

    public static void reportAHSystemDebugLog(int errortype, int subType, String errMsg) {
        if (AHClientConfig.getInstance().isDebug()) {
            try {
                String type = "";
                AHLogSystemGetter.reportErrorLog((String) null, (String) null, (Map) null, 0, (Map) null, (String) null, errortype, subType, errMsg, type);
            } catch (Exception e) {
                LogUtil.e("AHLogSystemUtil", "reportAHSystemDebugLog", e);
            }
        }
    }

    /**
     * 实现map参数转为json字符串
     */
    public static String mapToJson(HashMap<String, String> stringMap) {
        // A new Gson is created on each call, and a null map serializes to the text "null".
        Gson gson = new Gson();
        return gson.toJson(stringMap);
    }

}
