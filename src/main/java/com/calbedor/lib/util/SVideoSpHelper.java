package com.calbedor.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's SharedPreferences file "svideo_sp" for one-time flags (first open, first permission request...). */
public class SVideoSpHelper {
    private static final String NAME = "svideo_sp";

    private static SharedPreferences prefs() {
        Context context = GlobalConfig.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void commitBoolean(String key, boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null) sp.edit().putBoolean(key, value).commit();
    }
}
