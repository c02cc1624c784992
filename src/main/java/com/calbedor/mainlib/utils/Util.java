/*
 * Stores boolean and long flags in the preference file that AHPreferenceUtil opens under the name
 * "emr". Every key is prefixed with "Permission_V2_", so key "camera" is saved as
 * "Permission_V2_camera". Writes use apply, so they are visible in memory at once and reach disk
 * asynchronously.
 */
package com.calbedor.mainlib.utils;

import android.content.SharedPreferences;

import com.calbedor.commontools.android.prefercene.AHPreferenceUtil;
import com.calbedor.mainlib.core.AHBaseApplication;

public class Util {
    private final static String KEY = "Permission_V2_";
    /**
     * The handle is fetched once, when the class first loads, so AHBaseApplication.getContext()
     * must already be usable at that point.
     */
    private static SharedPreferences mySP = AHPreferenceUtil.getSharedPreference(AHBaseApplication.getContext(), "emr");

    public static boolean getBoolean(String key, boolean defValue) {
        return mySP.getBoolean(KEY + key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = mySP.edit();
        editor.putBoolean(KEY + key, value);
        editor.apply();
    }

    public static long getLong(String key, long defValue) {
        return mySP.getLong(KEY + key, defValue);
    }

    public static void putLong(String key, long value) {
        final SharedPreferences.Editor editor = mySP.edit();
        editor.putLong(KEY + key, value);
        editor.apply();
    }
}
