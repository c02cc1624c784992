package com.calbedor.ums.controller;

import android.content.Context;

import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.UmsConstants;
import com.calbedor.ums.common.network.HttpUtils;
import com.calbedor.ums.objects.BaseInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends records to the collection server: at once when posting is allowed (needPost), otherwise
 * (or when the send fails) they go to the upload cache. Real-time records are always tried at once.
 */
public class EventController extends BaseController {
    private static final String TAG = "UMS_EventController";

    public static void postClickInfo(Context context, BaseInfo info) {
        postInfo(context, info, false);
    }

    public static void postClickRTInfo(Context context, BaseInfo info) {
        postInfo(context, info, true);
    }

    public static void postPVInfo(Context context, BaseInfo info) {
        postInfo(context, info, false);
    }

    public static void postInfo(Context context, BaseInfo info, boolean realTime) {
        if (info == null || !info.isValid()) {
            return;
        }
        if ((realTime || needPost(context)) && send(info, realTime)) {
            return;
        }
        info.save();
    }

    /** Posts one record; true when the server took it. */
    static boolean send(BaseInfo info, boolean realTime) {
        try {
            JSONObject body = new JSONObject();
            body.put(info.getInfoType(), new JSONArray().put(info.getObjectJSON()));
            HttpUtils.Result r = HttpUtils.postJson(UmsConstants.getBaseUrl() + (realTime ? "realtime" : "postlog"),
                    body.toString());
            LogUtil.printLog(TAG, "post " + info.getInfoType() + " status=" + r.status);
            return r.ok();
        } catch (Exception e) {
            LogUtil.printError(TAG, "post failed", e);
            return false;
        }
    }

    /** Uploads a cache file's content (as CacheUtil.readCache builds it); true when the server took it. */
    public static boolean postCache(String cacheJson) {
        HttpUtils.Result r = HttpUtils.postJson(UmsConstants.getBaseUrl() + "postlog", cacheJson);
        return r.ok();
    }
}
