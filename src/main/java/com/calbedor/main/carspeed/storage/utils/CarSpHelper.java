/*
 * Wraps one private SharedPreferences file, looked up again on every call through the plugin
 * context, with typed get and commit helpers and named accessors built on them. Every write uses
 * commit, which writes synchronously and returns whether it succeeded; the named setters drop that
 * result. Home navigation markers use a fixed key prefix plus the caller's key, while the danmaku
 * history is one comma-joined string grown by a read followed by a write.
 */
package com.calbedor.main.carspeed.storage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbedor.framework.core.PluginContext;

/**
 * Preferences of the car screens: plain key/value access plus the named entries of the series
 * browse task, the car-home channel md5, the seen markers of the home navigation entries and the
 * series ask-price danmaku history.
 */
public class CarSpHelper {

    /**
     * All keys below live in this one preferences file; changing the name makes every value
     * already stored unreachable.
     */
    private static final String SP_NAME = "carspeed_settings";

    private static final String KEY_BROWSE_TASK_DATE = "browse_task_date";
    private static final String KEY_BROWSE_TASK_SERIES_LIST = "browse_task_series_list";
    private static final String KEY_BROWSE_TASK_CAN_REPORT = "browse_task_can_report";
    private static final String KEY_BROWSE_TASK_REPORTED = "browse_task_reported";
    private static final String KEY_CAR_HOME_TAB_CHANNEL_MD5 = "car_home_tab_channel_md5";
    /**
     * A prefix only: the full key is this plus the caller's key, so key "3:1" is stored under
     * "home_navigation_type_3:1".
     */
    private static final String KEY_HOME_NAVIGATION_TYPE = "home_navigation_type_";
    private static final String KEY_SERIES_DANMU_ASK_PRICE_HISTORY = "series_danmu_ask_price_history";
    private static final String KEY_TIMESTAMP_BRANDS_REQUEST = "timestamp_brands_request";

    /**
     * Resolves the preferences on every call, so the plugin context must be ready before any
     * method here runs.
     */
    private static SharedPreferences getSp() {
        return PluginContext.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // Missing keys read as "", so a stored empty string and an absent key look the same to
        // callers.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    /**
     * commit writes synchronously and returns false when the write fails; callers can check the
     * result.
     */
    public static boolean commitString(String key, String value) {
        return getSp().edit().putString(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static boolean commitInt(String key, int value) {
        return getSp().edit().putInt(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }

    public static boolean commitLong(String key, long value) {
        return getSp().edit().putLong(key, value).commit();
    }

    public static String getBrowseTaskDate() {
        return getString(KEY_BROWSE_TASK_DATE, "");
    }

    public static void setBrowseTaskDate(String date) {
        commitString(KEY_BROWSE_TASK_DATE, date);
    }

    public static String getBrowseTaskSeriesList() {
        return getString(KEY_BROWSE_TASK_SERIES_LIST, "");
    }

    public static void setBrowseTaskSeriesList(String list) {
        commitString(KEY_BROWSE_TASK_SERIES_LIST, list);
    }

    public static boolean getBrowseTaskCanReport() {
        return getSp().getBoolean(KEY_BROWSE_TASK_CAN_REPORT, false);
    }

    public static void setBrowseTaskCanReport(boolean canReport) {
        // Uses the editor directly because the value is a boolean; the result of commit is
        // ignored.
        getSp().edit().putBoolean(KEY_BROWSE_TASK_CAN_REPORT, canReport).commit();
    }

    public static boolean getBrowseTaskReported() {
        return getSp().getBoolean(KEY_BROWSE_TASK_REPORTED, false);
    }

    public static void setBrowseTaskReported(boolean reported) {
        getSp().edit().putBoolean(KEY_BROWSE_TASK_REPORTED, reported).commit();
    }

    public static String getCarHomeTabChannelDataMd5() {
        return getString(KEY_CAR_HOME_TAB_CHANNEL_MD5, "");
    }

    public static void setCarHomeTabChannelDataMd5(String md5) {
        commitString(KEY_CAR_HOME_TAB_CHANNEL_MD5, md5);
    }

    /** The seen marker stored for a "typeid:hinttype" key, or "" when the entry was not seen. */
    public static String getHomeNavigationType(String key) {
        return getString(KEY_HOME_NAVIGATION_TYPE + key, "");
    }

    /** Marks a "typeid:hinttype" key as seen. */
    public static void setHomeNavigationType(String key) {
        // Stores the key as its own value, so a later get returns non-empty once set was called;
        // an empty key stores "" and still reads as unseen.
        commitString(KEY_HOME_NAVIGATION_TYPE + key, key);
    }

    /** Comma-separated ids of the series whose ask-price danmaku was shown; "" when none. */
    public static String getSeriesDanmuAskPriceHistory() {
        return getString(KEY_SERIES_DANMU_ASK_PRICE_HISTORY, "");
    }

    public static void updateSeriesDanmuAskPriceHistory(int seriesId) {
        // Appends without checking for duplicates: history "12" with seriesId 12 becomes "12,12",
        // and an empty history becomes just "12".
        String history = getSeriesDanmuAskPriceHistory();
        commitString(KEY_SERIES_DANMU_ASK_PRICE_HISTORY,
                TextUtils.isEmpty(history) ? String.valueOf(seriesId) : history + "," + seriesId);
    }

    /**
     * Returns 0 when no timestamp was ever stored; this class has no named setter for this key.
     */
    public static long getTimestamp4BrandsRequest() {
        return getLong(KEY_TIMESTAMP_BRANDS_REQUEST, 0L);
    }
}
