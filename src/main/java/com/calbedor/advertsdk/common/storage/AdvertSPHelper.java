/*
 * Reads and writes strings in the ad SDK's private preferences file.
 */
package com.calbedor.advertsdk.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

/** The ad SDK's own preferences file (device ids it has read, ad files to keep). */
public class AdvertSPHelper {
    private static final String SP_NAME = "advert_sdk_sp";

    private static SharedPreferences sp() {
        Context context = AdvertSDKConfig.getContext();
        // Null until AdvertSDKConfig.init has set a context; in that case getString returns
        // defValue and setString drops the value.
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            // apply returns at once and writes to disk in the background, while reads in this
            // process see the new value right away.
            sp.edit().putString(key, value).apply();
        }
    }
}
