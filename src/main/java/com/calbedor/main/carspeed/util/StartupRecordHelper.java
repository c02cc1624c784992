/*
 * Keeps one StartupRecorder per page key in a static SparseArray and routes timing events to it. A
 * t0 (onCreate) event creates a fresh recorder and later events update it. postEventWithLogMsg
 * adds pageType and status, sends the data when reporting is on, then drops the recorder. Events
 * for page key 0, or for a page with no recorder, are ignored. Reporting depends on
 * isReportStartupTime, which is set from an AB test value when the class is initialized. When it
 * is off, recorders are still created and released, but they hold only their seeded values plus
 * pageType and status.
 */
package com.calbedor.main.carspeed.util;

import android.text.TextUtils;
import android.util.SparseArray;

import com.calbedor.commontools.java.StringUtils;
import com.calbedor.main.carspeed.abtest.ABTestManager;

/**
 * 记录启动时间
 */
public class StartupRecordHelper {

    public static final int PAGE_KEY_BRANDLIST_B = 184001;
    public static final int PAGE_KEY_SERIESLIST = 184002;
    public static final int PAGE_KEY_SPECSUMMARY_NEW = 184003;
    public static final int PAGE_KEY_SERIESSUMMARY = 184004;
    public static final int PAGE_KEY_SERIES_SPEC_PICS = 184017;

    /**
     * The t0 to t10 keys are among the entries that every new StartupRecorder starts with at "0".
     */
    public static final String TIME_KEY_ONCREATE = "t0";
    public static final String TIME_KEY_ONRESUME = "t1";
    public static final String TIME_KEY_START_CACHE = "t2";
    public static final String TIME_KEY_END_CACHE = "t3";
    public static final String TIME_KEY_BIND_DATA_FROM_CACHE = "t4";
    public static final String TIME_KEY_START_NET = "t5";
    public static final String TIME_KEY_END_NET = "t6";
    public static final String TIME_KEY_BIND_DATA_FROM_NET = "t7";
    public static final String TIME_KEY_VIDEO_PALYABLE = "t8";
    public static final String TIME_KEY_H5_JSBRIDGE_CALLBACK = "t9";
    public static final String TIME_KEY_H5_ONPAGEFINISHED = "t10";

    //各特有参数的key
    public static final String TIME_KEY_PAGETYPE = "pageType";
    public static final String TIME_KEY_STATUS = "status";
    public static final String TIME_KEY_MAINTHREAD1LOADTIME = "mainThread1LoadTime";
    public static final String TIME_KEY_MAINTHREAD1BEGINTIME = "mainThread1BeginTime";
    public static final String TIME_KEY_MAINTHREAD2LOADTIME = "mainThread2LoadTime";
    public static final String TIME_KEY_MAINTHREAD2BEGINTIME = "mainThread2BeginTime";
    public static final String TIME_KEY_COMMONREQUESTSTART = "commonRequestStart";
    public static final String TIME_KEY_COMMONRESPONSEEND = "commonResponseEnd";
    public static final String TIME_KEY_COMMONPAGETIME = "commonpagetime";
    public static final String TIME_KEY_COMMONNETRETRYCOUNT = "commonNetRetryCount";
    /**
     * 状态码：绑定数据来自缓存
     */
    public static final String STATUS_CODE_BINDED_DATA_FROM_CACHE = "0xA1";
    /**
     * 状态码：绑定数据来自网络
     */
    public static final String STATUS_CODE_BINDED_DATA_FROM_NET = "0xB1";
    /**
     * 视频可播放时，状态码：视频播放器绑定网络请求回来的视频地址
     */
    public static final String STATUS_CODE_BINDED_VIDEO_FROM_NET = "0xC1";
    /**
     * 状态码：H5页面的JSBridge方法回调
     */
    public static final String STATUS_CODE_H5_JSBRIDGE_CALLBACK = "0xD1";
    /**
     * 状态码：H5页面的onPageFinished
     */
    public static final String STATUS_CODE_H5_ONPAGEFINISHED = "0xD2";
    /**
     * 按页面key保存的启动耗时记录
     */
    protected static SparseArray<StartupRecorder> sInstances = new SparseArray<>();

    /**
     * 是否要上报启动耗时
     */
    public static boolean isReportStartupTime = "Y".equals(ABTestManager.getInstance().obtainVersion("Android_Top5_Page_Load_Time"));

    /**
     * Returns null when no recorder exists for the key. Entries live from a t0 event until
     * postEventWithLogMsg or release removes them.
     */
    protected static StartupRecorder getInstance(int pageKey) {
        return sInstances.get(pageKey);
    }

    /**
     * Returns "" when the page has no recorder. It returns null when the recorder holds no entry
     * for the event, so callers must handle both.
     */
    public static String getEventValue(int pageKey, String event) {
        StartupRecorder instance = getInstance(pageKey);
        if (instance == null) {
            return "";
        }
        return instance.getStartTimestamps().get(event);
    }

    /**
     * This form passes "0" as the time, which makes the recorder store the current time in
     * milliseconds.
     */
    public static synchronized void recordStart(int pageKey, String event) {
        if (pageKey == 0) {
            return;
        }
        StartupRecorder instance = null;
        // Only t0 may create a recorder, and it replaces any earlier one for the same page,
        // dropping its values. Every other event needs the recorder to exist already.
        if (TIME_KEY_ONCREATE.equals(event)) {
            instance = new StartupRecorder();
            sInstances.put(pageKey, instance);
        } else {
            instance = sInstances.get(pageKey);
            if (instance == null) {
                return;
            }
        }

        // This check comes after creation, so with reporting off the map entry still exists but no
        // event time is written.
        if (!isReportStartupTime) {
            return;
        }
        instance.recordStart(event, "0");
    }


    /**
     * Same flow as the two-argument form. The difference is that a non-empty time other than "0"
     * is stored exactly as given.
     */
    public static synchronized void recordStart(int pageKey, String event, String time) {
        if (pageKey == 0) {
            return;
        }
        StartupRecorder instance = null;
        if (TIME_KEY_ONCREATE.equals(event)) {
            instance = new StartupRecorder();
            sInstances.put(pageKey, instance);
        } else {
            instance = sInstances.get(pageKey);
            if (instance == null) {
                return;
            }
        }

        if (!isReportStartupTime) {
            return;
        }
        instance.recordStart(event, time);
    }

    /**
     * 记录自定义事件的耗时
     *
     * @param pageKey     页面
     * @param customEvent 自定义事件名称
     * @param beginTime   开始时间（毫秒）
     * @param endTime     结束时间（毫秒）
     */
    public static synchronized void recordCustomEvent(int pageKey, String customEvent, long beginTime, long endTime) {
        if (pageKey == 0 || TextUtils.isEmpty(customEvent)) {
            return;
        }
        StartupRecorder instance = sInstances.get(pageKey);
        if (instance == null) {
            return;
        }
        if (!isReportStartupTime) {
            return;
        }
        // Stores the duration, not the end time. Begin 1200 and end 1500 store "300" under the
        // custom event name, replacing any earlier value.
        long time = endTime - beginTime;
        instance.recordCustom(customEvent, time);
    }

    /**
     * 获取当前的事件已经记录的耗时
     *
     * @param pageKey
     * @param event
     * @return
     */
    public static synchronized long getTimeOfEvent(int pageKey, String event) {
        // Returns 0 for key 0, an empty event, a missing recorder or an event with no stored
        // value. Since the retry count is seeded as "-1", it returns -1 before any retry is
        // counted.
        if (pageKey == 0 || TextUtils.isEmpty(event)) {
            return 0;
        }
        StartupRecorder instance = sInstances.get(pageKey);
        if (instance == null) {
            return 0;
        }
        String timeString = instance.getTimeOfEvent(event);
        if (TextUtils.isEmpty(timeString)) {
            return 0;
        }
        return StringUtils.getLong(timeString, 0);
    }

    /**
     * 上报打点数据方式
     *
     * @param pageKey
     * @param subLogType
     * @param pageType
     * @param status
     */
    public static void postEvent(int pageKey, int subLogType, String pageType, String status) {
        postEventWithLogMsg(pageKey, subLogType, pageType, status, "");
    }

    /**
     * 上报打点数据方式
     *
     * @param pageKey
     * @param subLogType
     * @param pageType
     * @param status
     */
    public static void postEventWithLogMsg(int pageKey, int subLogType, String pageType, String status, String logMsg) {
        StartupRecorder instance = getInstance(pageKey);
        if (instance == null) {
            return;
        }
        // recordInitOrStatus never overwrites an existing key, so a recorder keeps the first
        // pageType and status written to it. Both are written even when reporting is off.
        instance.recordInitOrStatus(TIME_KEY_PAGETYPE, pageType);
        instance.recordInitOrStatus(TIME_KEY_STATUS, status);
        if (isReportStartupTime) {
            instance.postEvent(subLogType, logMsg);
        }
        // The recorder is released whether or not data was sent, so later events for this page are
        // ignored until a new t0 creates one.
        release(pageKey);
    }

    /**
     * Returns null when the page has no recorder; otherwise returns the JSON text of the
     * recorder's current entries.
     */
    public static String getStartRecordData(int pageKey) {
        StartupRecorder instance = getInstance(pageKey);
        if (instance == null) {
            return null;
        }
        return instance.getRecordData();
    }

    public static void release(int pageKey) {
        if (sInstances == null) {
            return;
        }
        sInstances.remove(pageKey);
    }
}
