/*
 * Keeps one StartupRecorder per integer page key in a static concurrent map and drives it through
 * a page's load. recordCreate creates the recorder, pre-fills every known timing key with "0" and
 * stamps onCreate. recordStart then stamps further events, and postEvent adds pageType and status,
 * sends the report and removes the recorder. recordStart, postEvent and getEventValue only use an
 * existing recorder, so they do nothing for a key that recordCreate has not set up or that was
 * already released. The key -1 is ignored throughout.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import com.calbedor.mainlib.business.sdk.SdkUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统计的主操作类
 */
public class StartupRecordHelper {

    /**
     * 上报开始-网络请求结束因为本地缓存首先展示
     */
    public static final String STATUS_CODE_BINDED_DATA_FROM_CACHE = "0xA1";
    /**
     * 上报开始-网络请求结束因为本地没有缓存
     */
    public static final String STATUS_CODE_BINDED_DATA_FROM_NET = "0xB1";
    /**
     * 上报开始-视频播放状态回调
     */
    public static final String STATUS_CODE_BINDED_VIDEO_FROM_NET = "0xC1";
    /**
     * H5 的JSBridge的回调时间
     */
    public static final String STATUS_CODE_H5_JSBRIDGE_CALLBACK = "0xD1";
    /**
     * H5 的WebViewClient.onPageFinished的回调时间
     */
    public static final String STATUS_CODE_H5_ONPAGEFINISHED = "0xD2";
    /**
     * Create(Activity onCreate)
     */
    public static final String TIME_KEY_ONCREATE = "t0";
    /**
     * onResume(Activity onResume)
     */
    public static final String TIME_KEY_ONRESUME = "t1";
    /**
     * 开始读本地缓存
     */
    public static final String TIME_KEY_START_CACHE = "t2";
    /**
     * 结束读本地缓存
     */
    public static final String TIME_KEY_END_CACHE = "t3";
    /**
     * 缓存绑定完成
     */
    public static final String TIME_KEY_BIND_DATA_FROM_CACHE = "t4";
    /**
     * 数据网络请求开始
     */
    public static final String TIME_KEY_START_NET = "t5";
    /**
     * 数据网络请求结束
     */
    public static final String TIME_KEY_END_NET = "t6";
    /**
     * 接口数据绑定完成
     */
    public static final String TIME_KEY_BIND_DATA_FROM_NET = "t7";
    /**
     * 视频播放时间
     */
    public static final String TIME_KEY_VIDEO_PALYABLE = "t8";
    /**
     * H5 的JSBridge的回调时间
     */
    public static final String TIME_KEY_H5_JSBRIDGE_CALLBACK = "t9";
    /**
     * H5 的WebViewClient.onPageFinished的回调时间
     */
    public static final String TIME_KEY_H5_ONPAGEFINISHED = "t10";

    /**
     * These network keys are pre-filled with "0" along with the t0 to t10 keys.
     */
    public static final String TIME_KEY_REQUEST_START = "commonRequestStart";
    public static final String TIME_KEY_RESPONSE_END = "commonResponseEnd";
    public static final String TIME_KEY_NET_RETRY_COUNT = "commonNetRetryCount";

    /**
     * 标志页面属性 pageType 用于细分程序模块
     */
    public static final String TIME_KEY_PAGETYPE = "pageType";

    /**
     * 标志状态码
     */
    public static final String TIME_KEY_STATUS = "status";

    /**
     * Page keys used as map keys; any int other than INVALID_CODE works the same way.
     */
    public static final int PAGE_KEY_BRANDLIST = 184001;
    public static final int PAGE_KEY_SERIESLIST = 184002;
    public static final int PAGE_KEY_SPECSUMMARY = 184003;
    public static final int PAGE_KEY_SERIESSUMMARY = 184004;
    public static final int PAGE_KEY_CONFIG_COMPARE = 184005;

    /**
     * Read once when the class is initialised; only the exact value "Y" turns reporting on, and
     * with it off recordCreate never creates a recorder.
     */
    public static boolean isReportStartupTime = "Y".equals(SdkUtil.getSdkABVersionSync("Android_Top5_Page_Load_Time"));

    /**
     * Maps each page key to its recorder from recordCreate until postEvent or release removes it.
     */
    private static ConcurrentHashMap<Integer, StartupRecorder> sInstances = new ConcurrentHashMap<>();

    /**
     * Double-checked creation: the re-check under the lock keeps two threads from each putting a
     * fresh recorder and losing the stamps recorded on the first one.
     */
    private static StartupRecorder generateInstance(int key) {
        if (sInstances.get(key) == null) {
            synchronized (StartupRecorder.class) {
                if (sInstances.get(key) == null) {
                    sInstances.put(key, new StartupRecorder());
                }
            }
        }
        return sInstances.get(key);
    }

    /**
     * Never creates a recorder; returns null for a key not yet created or already released.
     */
    private static StartupRecorder getInstance(int key) {
        return sInstances.get(key);
    }

    public static final int INVALID_CODE = -1;

    /**
     * Returns "" for INVALID_CODE or when no recorder exists, and null when the recorder exists
     * but the event was never recorded.
     */
    public static String getEventValue(int key, String event) {
        if (key == INVALID_CODE) {
            return "";
        }
        StartupRecorder instance = getInstance(key);
        if (instance == null) {
            return "";
        }
        Map<String, String> intStartTimestamp = instance.getStartTimestamps();
        return intStartTimestamp.get(event);
    }

    public static void recordCreate(int key) {

        if (key == INVALID_CODE) {
            return;
        }

        // The flag is checked before creation, so when it is off no recorder exists and every
        // later call for this key returns early.
        if (!StartupRecordHelper.isReportStartupTime) {
            return;
        }
        StartupRecorder recoder = generateInstance(key);
        if (recoder == null) {
            return;
        }
        // Pre-fill runs first and only on an empty map; stamping t0 first would make the map
        // non-empty and skip every default. The "0" written for t0 is then replaced by the current
        // time.
        preHandlerEvent(key);
        recoder.recordStart(TIME_KEY_ONCREATE, "");
    }

    public static void recordStart(int key, String eventKey) {

        // 0 is the sentinel for "use the current time".
        recordStart(key, eventKey, 0);

    }

    public static void recordStart(int key, String eventKey, long timeStamp) {
        if (key == INVALID_CODE) {
            return;
        }
        StartupRecorder instance = getInstance(key);
        if (instance == null) {
            return;
        }

        if (!StartupRecordHelper.isReportStartupTime) {
            return;
        }
        // 0 turns into an empty value, which makes the recorder use System.currentTimeMillis();
        // any other value is stored as its decimal text, e.g. 1500 becomes "1500".
        if (timeStamp == 0) {
            instance.recordStart(eventKey, "");
        } else {
            instance.recordStart(eventKey, "" + timeStamp);
        }
    }

    /**
     * pageType and status are only written when absent, so the first values given for a recorder
     * stick.
     */
    public static void postEvent(int key, int subLogType, String pageType, String status) {
        if (key == INVALID_CODE) {
            return;
        }
        StartupRecorder instance = getInstance(key);
        if (instance == null) {
            return;
        }

        instance.recordInitOrStatus(TIME_KEY_PAGETYPE, pageType);
        instance.recordInitOrStatus(TIME_KEY_STATUS, status);
        if (StartupRecordHelper.isReportStartupTime) {
            instance.postEvent(subLogType);
        }
        // Releases whether or not the report was sent, so the next recordCreate for this key
        // starts fresh with a new pre-filled recorder.
        release(key);
    }

    /**
     * 默认相关记录
     */
    private static void preHandlerEvent(int key) {
        StartupRecorder recoder = generateInstance(key);
        if (recoder == null) {
            return;
        }

        Map<String, String> list = recoder.getStartTimestamps();
        // A recorder that already holds events, such as after a second recordCreate with no
        // release in between, keeps its times; only t0 is restamped by the caller.
        if (!list.isEmpty()) {
            return;
        }
        // "0" marks a stage that was never reached, and it is reported as such unless a later
        // stamp replaces it.
        recoder.recordStart(TIME_KEY_ONCREATE, "0");
        recoder.recordStart(TIME_KEY_ONRESUME, "0");
        recoder.recordStart(TIME_KEY_START_CACHE, "0");
        recoder.recordStart(TIME_KEY_END_CACHE, "0");
        recoder.recordStart(TIME_KEY_BIND_DATA_FROM_CACHE, "0");
        recoder.recordStart(TIME_KEY_START_NET, "0");
        recoder.recordStart(TIME_KEY_END_NET, "0");
        recoder.recordStart(TIME_KEY_BIND_DATA_FROM_NET, "0");
        recoder.recordStart(TIME_KEY_VIDEO_PALYABLE, "0");
        recoder.recordStart(TIME_KEY_H5_JSBRIDGE_CALLBACK, "0");
        recoder.recordStart(TIME_KEY_H5_ONPAGEFINISHED, "0");

        recoder.recordStart(TIME_KEY_REQUEST_START, "0");
        recoder.recordStart(TIME_KEY_RESPONSE_END, "0");
        recoder.recordStart(TIME_KEY_NET_RETRY_COUNT, "0");
    }

    /**
     * After removal, recordStart and postEvent for this key are no-ops until recordCreate runs
     * again.
     */
    public static void release(int key) {
        if (key == INVALID_CODE) {
            return;
        }
        if (sInstances == null) {
            return;
        }
        sInstances.remove(key);
    }
}
