package com.calbedor.plugin.carscontrastspeed.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.utils.ArrayListAndStringUtil;

import java.util.ArrayList;

/**
 * Preferences of the car comparison: the comparison basket ("compare_cars", a Base64 text of the
 * serialised spec list), the ids migrated from the old settings, tip flags and request timestamps.
 */
public class CarsContrastSpHelper {

    private static final String SP_NAME = "carscontrast_settings";

    private static final String KEY_COMPARE_CARS = "compare_cars";
    private static final String KEY_LEFT_COMPARE_CAR_ID = "left_compare_car_id";
    private static final String KEY_RIGHT_COMPARE_CAR_ID = "right_compare_car_id";
    private static final String KEY_MIGRATION_DATA_SUCCESS = "migration_data_success";
    private static final String KEY_CLEAR_CONTRAST_DATA = "clear_contrast_data";
    private static final String KEY_FIRST_SHOW_HOME_GUEST = "first_show_home_guest";
    private static final String KEY_SHOW_TIP_CONTRAST = "show_tip_contrast";
    private static final String KEY_SHOW_TIP_CONTRAST_PK = "show_tip_contrast_pk";
    private static final String KEY_TIMESTAMP_BRANDS_REQUEST = "timestamp_brands_request";

    private static SharedPreferences getSp() {
        return PluginContext.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static boolean commitString(String key, String value) {
        return getSp().edit().putString(key, value).commit();
    }

    public static void remove(String key) {
        getSp().edit().remove(key).commit();
    }

    /** The comparison basket; an empty list when nothing (or nothing readable) is stored. */
    public static ArrayList<SpecEntity> getCompareCars() {
        return new ArrayListAndStringUtil<SpecEntity>().StringToArrayList(getString(KEY_COMPARE_CARS, ""));
    }

    /** As getCompareCars, but a broken stored list is cleared and the user told. */
    public static ArrayList<SpecEntity> getCompareSpecial() {
        return new ArrayListAndStringUtil<SpecEntity>().StringToArrayListSpecial(getString(KEY_COMPARE_CARS, ""));
    }

    public static boolean saveCompareCars(ArrayList<SpecEntity> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        return commitString(KEY_COMPARE_CARS, new ArrayListAndStringUtil<SpecEntity>().ArrayListToString(list));
    }

    public static void saveLeftCompareCarId(int id) {
        getSp().edit().putInt(KEY_LEFT_COMPARE_CAR_ID, id).commit();
    }

    public static void saveRightCompareCarId(int id) {
        getSp().edit().putInt(KEY_RIGHT_COMPARE_CAR_ID, id).commit();
    }

    public static boolean isMigrationDataSuccess() {
        return getSp().getBoolean(KEY_MIGRATION_DATA_SUCCESS, false);
    }

    public static void saveMigrationDataResult(boolean success) {
        getSp().edit().putBoolean(KEY_MIGRATION_DATA_SUCCESS, success).commit();
    }

    /** True once the basket has been cleared on a first start. */
    public static boolean getIsClearContrastData() {
        return getSp().getBoolean(KEY_CLEAR_CONTRAST_DATA, false);
    }

    public static void setClearContrastData() {
        getSp().edit().putBoolean(KEY_CLEAR_CONTRAST_DATA, true).commit();
    }

    /** True until setIsFirstShowForHomeGuest is called. */
    public static boolean getIsFirstShowForHomeGuest() {
        return getSp().getBoolean(KEY_FIRST_SHOW_HOME_GUEST, true);
    }

    public static void setIsFirstShowForHomeGuest() {
        getSp().edit().putBoolean(KEY_FIRST_SHOW_HOME_GUEST, false).commit();
    }

    /** True once the comparison tip has been shown. */
    public static boolean getShowTipContrast() {
        return getSp().getBoolean(KEY_SHOW_TIP_CONTRAST, false);
    }

    public static void setShowTipContrast() {
        getSp().edit().putBoolean(KEY_SHOW_TIP_CONTRAST, true).commit();
    }

    /** True once the PK comparison tip has been shown. */
    public static boolean getShowTipContrastPK() {
        return getSp().getBoolean(KEY_SHOW_TIP_CONTRAST_PK, false);
    }

    public static void setShowTipContrastPK() {
        getSp().edit().putBoolean(KEY_SHOW_TIP_CONTRAST_PK, true).commit();
    }

    public static long getTimestamp4BrandsRequest() {
        return getSp().getLong(KEY_TIMESTAMP_BRANDS_REQUEST, 0L);
    }

    public static void setTimestamp4BrandsRequest(long timestamp) {
        getSp().edit().putLong(KEY_TIMESTAMP_BRANDS_REQUEST, timestamp).commit();
    }
}
