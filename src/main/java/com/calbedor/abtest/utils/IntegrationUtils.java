package com.calbedor.abtest.utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The debug "integration" mode: when switched on, versions saved in ab_integration_data_file (by
 * parseAndSaveIntegration) override the fetched ones.
 */
public class IntegrationUtils {
    public static final String FILE = "ab_integration_data_file";
    private static final String SWITCH_FILE = "ab_integration_switch_file";
    private static final String KEY_OPEN = "integration_open";

    public static void switchIntegrationTest(Context context, boolean open) {
        if (context != null) {
            context.getSharedPreferences(SWITCH_FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_OPEN, open).apply();
        }
    }

    public static boolean isIntegrationFuncOpen(Context context) {
        return context != null
                && context.getSharedPreferences(SWITCH_FILE, Context.MODE_PRIVATE).getBoolean(KEY_OPEN, false);
    }

    /** The saved version of the variable while the mode is on, else "". */
    public static String getIntegrationVersion(Context context, String variable) {
        if (!isIntegrationFuncOpen(context) || TextUtils.isEmpty(variable)) {
            return "";
        }
        return SharedPrefUtils.getString(context, FILE, variable, "");
    }

    /** Whether the debug payload is for this app (its appkey matches). */
    public static boolean isValidIntegrationData(String json, String appKey) {
        try {
            JSONObject o = new JSONObject(json).optJSONObject("AHABTestingDebugInfo");
            return o != null && appKey != null && appKey.equals(o.optString("appkey"));
        } catch (Exception e) {
            return false;
        }
    }

    public static void clearIntegrationTestData(Context context) {
        if (context != null) {
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
