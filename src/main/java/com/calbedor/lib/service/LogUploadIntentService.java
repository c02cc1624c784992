/*
 * Uploads app log entries in the background. sendLog2Service adds device, network, app and user
 * fields to a JSON object, then packs type, message and JSON text into an Intent and enqueues it
 * as a JobIntentService job. onHandleWork posts those three fields to the log endpoint. A cached
 * network-availability flag is refreshed at most every 30 seconds on a worker thread and reported
 * with entries. Nothing is sent while the splash first-open flag is set.
 */
package com.calbedor.lib.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.alibaba.fastjson.JSONObject;
import com.calbedor.lib.net.NetRequest;
import com.calbedor.lib.net.RequestListener;
import com.calbedor.lib.net.ResponseEntity;
import com.calbedor.lib.net.StringResultParser;
import com.calbedor.lib.sp.ConfigSpUtils;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ConfigUtils;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.lib.util.NetConstant;
import com.calbedor.lib.util.StringHashMap;
import com.calbedor.lib.util.SystemHelper;
import com.calbedor.net.core.EDataFrom;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;

/**
 * @title:日志上传
 * @description: 与Deamon不同的是，IntentService的任务结束后会自动停止。JobIntentService 可以说是IntentService的升级版
 */
public class LogUploadIntentService extends JobIntentService {

    /**
     * Intent extra keys that carry the three log fields from the enqueueing side to onHandleWork.
     */
    private static final String FLAG_LOG_TYPE = "flag_log_type";
    private static final String FLAG_LOG_MESSAGE = "flag_log_message";
    private static final String FLAG_LOG_DETAIL = "flag_log_detail";

    /**
     * Values sent as the logtype field.
     */
    private static final String LOG_TYPE_INFO = "info";
    private static final String LOG_TYPE_ERROR = "error";

    // 唯一的ID
    private static final int JOB_ID = 1000;
    private static final String TAG = "LogUploadIntentService";


    /**
     * Last result of the background availability probe. It starts true and is read by
     * addCommonInfo, so an entry may carry an older value.
     */
    private static boolean netWorkIsAvailable = true;
    /**
     * Millisecond time of the last probe, 0 until the first one.
     */
    public static long currentTime = 0;

    @Override
    protected void onHandleWork(Intent intent) {
        // This only schedules a refresh. The flag in this entry's detail was captured at enqueue
        // time, so the probe affects later entries.
        checkNetWorkIsAvailable();

        StringHashMap stringHashMap = new StringHashMap();
        stringHashMap.put("logtype", intent.getStringExtra(FLAG_LOG_TYPE));
        stringHashMap.put("logmessage", intent.getStringExtra(FLAG_LOG_MESSAGE));
        stringHashMap.put("logdetail", intent.getStringExtra(FLAG_LOG_DETAIL));

        // Both callbacks are empty, so this method does nothing with the upload result or error.
        NetRequest.doPostRequest("https://applog.example/openapi/applog-api/log/commit", stringHashMap,new StringResultParser(), new RequestListener() {
            @Override
            public void onRequestSucceed(int requestId, ResponseEntity responseEntity, EDataFrom dataFrom, Object tag) {}

            @Override
            public void onRequestError(int requestId, int httpErrorCode, String errorMsg, Object tag) {}
        });

    }

    /*
     * 上传日志 type = info
     * */
    private static void sendInfoData(Context mContext, String message, String detail) {
        LogUtils.d(TAG, "sendInfoData() called with: title = [" + message + "], info = [" + detail + "]");
        Intent intent = new Intent(mContext, LogUploadIntentService.class);
        intent.putExtra(FLAG_LOG_TYPE, LOG_TYPE_INFO);
        intent.putExtra(FLAG_LOG_MESSAGE, message);
        intent.putExtra(FLAG_LOG_DETAIL, detail);
        enqueueWork(mContext, intent);
    }

    /*
     * 上传日志 type = error
     * */
    private static void sendErrorData(Context mContext, String message, String detail) {
        LogUtils.d(TAG, "sendErrorData() called with: title = [" + message + "], info = [" + detail + "]");
        Intent intent = new Intent(mContext, LogUploadIntentService.class);
        intent.putExtra(FLAG_LOG_TYPE, LOG_TYPE_ERROR);
        intent.putExtra(FLAG_LOG_MESSAGE, message);
        intent.putExtra(FLAG_LOG_DETAIL, detail);
        enqueueWork(mContext, intent);
    }

    /**
     * Every entry uses the fixed JOB_ID. Any exception from enqueueing is printed and the entry is
     * dropped.
     */
    private static void enqueueWork(Context mContext, Intent intent) {
        try {
            enqueueWork(mContext, LogUploadIntentService.class, JOB_ID, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes shared fields into the caller's object and overwrites any keys of the same names. The
     * timestamp is local device time, down to milliseconds.
     */
    private static void addCommonInfo(JSONObject jsonObject) {
        jsonObject.put("all_tag", TAG);
        jsonObject.put("network_type", NetworkUtils.getNetworkType().toString());
        jsonObject.put("network_is_connected", NetworkUtils.isConnected());
        jsonObject.put("network_is_available", String.valueOf(netWorkIsAvailable));
        jsonObject.put("user-agent", NetConstant.getUserAgent());
        jsonObject.put("isDebug", AppUtils.isAppDebug());
        jsonObject.put("deviceid", SystemHelper.getDeviceId());
        jsonObject.put("version", ConfigUtils.getInstance().getAppVersion());
        jsonObject.put("uid", String.valueOf(UserHelper.getInstance().getUserId()));
        jsonObject.put("timestamp",TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss:SSS")));
    }

    private static void checkNetWorkIsAvailable() {
        long timestamp = System.currentTimeMillis();
        //30秒检测一次网路是否可用
        if (currentTime == 0 || currentTime + 30 * 1000 < timestamp) {
            // If the last probe was at 10,000 ms and now is 45,000 ms, then 10,000 + 30,000 <
            // 45,000 and a probe runs; at 35,000 it does not. currentTime is set before the probe
            // returns, so calls in the next 30 seconds skip it.
            currentTime = timestamp;
            // The result is written to the static flag asynchronously, after this method returns.
            ThreadUtils.getSinglePool().submit(() -> netWorkIsAvailable = NetworkUtils.isAvailable());
        }
    }

    /**
     * Returns silently while decodeSplashFirstOpen is true. An empty message becomes TAG and a
     * null logInfo becomes a new object. The detail is the JSON text after addCommonInfo, and any
     * exception while building or enqueueing is printed, not thrown.
     */
    public static void sendLog2Service(JSONObject logInfo, String message, boolean isError) {
        if (ConfigSpUtils.Holder.INSTANCE.getInstance().decodeSplashFirstOpen()) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            message = TAG;
        }
        try {

            if (logInfo == null) {
                logInfo = new JSONObject();
            }

            addCommonInfo(logInfo);

            if (isError) {
                sendErrorData(Utils.getApp(), message, logInfo.toString());
            } else {
                sendInfoData(Utils.getApp(), message, logInfo.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends an info entry.
     */
    public static void sendLog2Service(JSONObject logInfo, String message) {
        sendLog2Service(logInfo, message, false);
    }

    /**
     * Sends an info entry whose message falls back to TAG.
     */
    public static void sendLog2Service(JSONObject logInfo) {
        sendLog2Service(logInfo, "");
    }
}
