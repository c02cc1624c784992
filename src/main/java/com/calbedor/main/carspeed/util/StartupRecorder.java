/*
 * Holds the timing entries of one page load as a string map keyed by event name. The constructor
 * seeds the t0 to t10 keys and the request start and end at "0", and the retry count at "-1".
 * recordStart stamps times, recordCustom stores durations, and recordInitOrStatus adds a value
 * only when its key is absent. getRecordData and postEvent turn the map into a JSON object built
 * in the map's insertion order. StartupRecordHelper creates each instance and calls these methods
 * under its page key.
 */
package com.calbedor.main.carspeed.util;

import android.text.TextUtils;
import android.util.Log;

import com.calbedor.mainlib.common.constant.AHClientConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 启动耗时毫秒记录
 */
public class StartupRecorder {
    private static final String TAG = "StartupRecorder";
    /**
     * LinkedHashMap keeps the seeded order, so entries go into the JSON object in that order,
     * followed by keys added later. A value of "0" means the event has not been recorded yet.
     */
    private Map<String, String> startTimestamps = new LinkedHashMap<String, String>();

    public StartupRecorder() {
        startTimestamps.put(StartupRecordHelper.TIME_KEY_ONCREATE, "0"); // OnCreate
        startTimestamps.put(StartupRecordHelper.TIME_KEY_ONRESUME, "0"); // OnResume
        startTimestamps.put(StartupRecordHelper.TIME_KEY_START_CACHE, "0"); // 缓存加载开始
        startTimestamps.put(StartupRecordHelper.TIME_KEY_END_CACHE, "0"); // 缓存加载结束
        startTimestamps.put(StartupRecordHelper.TIME_KEY_BIND_DATA_FROM_CACHE, "0"); //缓存绑定
        startTimestamps.put(StartupRecordHelper.TIME_KEY_START_NET, "0"); // 网络请求开始
        startTimestamps.put(StartupRecordHelper.TIME_KEY_END_NET, "0"); // 网络请求结束
        startTimestamps.put(StartupRecordHelper.TIME_KEY_BIND_DATA_FROM_NET, "0"); //网络绑定
        startTimestamps.put(StartupRecordHelper.TIME_KEY_VIDEO_PALYABLE, "0"); //视频可播放
        startTimestamps.put(StartupRecordHelper.TIME_KEY_H5_JSBRIDGE_CALLBACK, "0"); //H5的JSBridge回调
        startTimestamps.put(StartupRecordHelper.TIME_KEY_H5_ONPAGEFINISHED, "0"); //H5的onPageFinished回调
        startTimestamps.put(StartupRecordHelper.TIME_KEY_COMMONREQUESTSTART, "0"); //网络请求开始
        startTimestamps.put(StartupRecordHelper.TIME_KEY_COMMONRESPONSEEND, "0");  //网络请求结束
        startTimestamps.put(StartupRecordHelper.TIME_KEY_COMMONNETRETRYCOUNT, "-1");  //重试次数, 初始化为-1
    }

    /**
     * Returns the live map, not a copy, so changes made through it also change what is reported.
     */
    public Map<String, String> getStartTimestamps() {
        return startTimestamps;
    }

    /**
     * 记录
     *
     * @param event
     * @param timestampStr
     */
    public void recordStart(String event, String timestampStr) {
        if (TextUtils.isEmpty(event)) {
            return;
        }

        // Only the first network start counts. Once t5 holds anything other than "0", later calls
        // leave it as it is.
        if (event.equals(StartupRecordHelper.TIME_KEY_START_NET)) {
            //只记录首次网络请求开始, 传入非0值时直接采用
            if (!"0".equals(startTimestamps.get(event))) {
                return;
            }
            if (!TextUtils.isEmpty(timestampStr) && !"0".equals(timestampStr)) {
                startTimestamps.put(event, timestampStr);
            } else {
                startTimestamps.put(event, "" + System.currentTimeMillis());
            }
        } else if (event.equals(StartupRecordHelper.TIME_KEY_COMMONNETRETRYCOUNT)) {
            //记录重试次数
            String count = startTimestamps.get(StartupRecordHelper.TIME_KEY_COMMONNETRETRYCOUNT);
            // The timestamp argument is ignored here and each call adds one. The first call turns
            // -1 into 0, and the third call gives 2.
            int c = Integer.parseInt(count);
            c++;
            startTimestamps.put(StartupRecordHelper.TIME_KEY_COMMONNETRETRYCOUNT, "" + c);
        } else if (!TextUtils.isEmpty(timestampStr) && !"0".equals(timestampStr)) {
            startTimestamps.put(event, timestampStr);
        } else {
            Log.i(TAG, " --recordStart-- event = " + event);
            startTimestamps.put(event, "" + System.currentTimeMillis());
        }
    }

    /**
     * 记录自定义事件的耗时
     *
     * @param customEvent
     * @param timeValue
     */
    public void recordCustom(String customEvent, long timeValue) {
        startTimestamps.put(customEvent, "" + timeValue);
    }

    public String getTimeOfEvent(String event) {
        return startTimestamps.get(event);
    }

    /**
     * Returns null only for an empty map, and "" if no JSON object could be built.
     */
    public String getRecordData() {
        if (startTimestamps.isEmpty()) {
            return null;
        }
        JSONObject jsonObject = generateJSONObject(startTimestamps);
        return jsonObject == null ? "" : jsonObject.toString();
    }

    public void postEvent(int subLogType, String errorMsg) {
        if (startTimestamps.isEmpty()) {
            return;
        }
        String userDefined = getRecordData();

        if (AHClientConfig.getInstance().isDebug()) {
            LogUtil.printJson(TAG, userDefined, "上报Json内容, subLogType: " + subLogType);
        }

        onReport(subLogType, userDefined,errorMsg);
    }

    /**
     * The JSON object is created lazily on the first entry, so an empty map yields null. An
     * exception from put stops the loop but keeps the entries already added.
     */
    private JSONObject generateJSONObject(Map<String, String> eventParams) {
        JSONObject jsonObject = null;
        if (eventParams != null && !eventParams.isEmpty()) {
            try {
                for (Map.Entry<String, String> entry : eventParams.entrySet()) {
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    private void onReport(int subLogType, String userDefined,String errorMsg) {
        // Each report uses event type 184000 with the caller's sub type. The message is passed as
        // the error code and the JSON as the user-defined data.
        onReportLog(184000, subLogType, errorMsg, userDefined);
    }

    private void onReportLog(int autoEventType, int subLogType, String errorcode, String userdefined) {
    }

    /**
     * The first write wins. Any key already present, including every seeded timestamp key, is left
     * unchanged, so this method cannot alter a recorded time.
     */
    public void recordInitOrStatus(String event, String pageType) {
        if (TextUtils.isEmpty(event)) {
            return;
        } else if (startTimestamps.containsKey(event)) {
            return;
        }
        Log.i(TAG, " --recordStart-- event = " + event + "----" + pageType);
        startTimestamps.put(event, pageType);
    }

    /**
     * 启动耗时-自定义事件上报
     */
    public static void recordCustomLogReport(int subLogType, final Map<String, String> params) {
        if (params == null) {
            return;
        }
        new JSONObject(params);
    }
}
