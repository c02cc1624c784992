/*
 * Small AR helpers: a feature check based only on the Android API level, a stored switch string,
 * and a reset of the "spar_app_cache" preference file.
 */
package com.calbedor.mainlib.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class ARUtil {
    private static String mARSwitch = "1";
    private static final String PREF_SPAR_APP_CACHE = "spar_app_cache";

    public static boolean isShowAR() {

        // True on API 21 and above, whatever value setARSwitch stored.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void setARSwitch(String arswitch) {
        mARSwitch = arswitch;
    }

    public static void clearCache(Context context) {
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREF_SPAR_APP_CACHE, Context.MODE_PRIVATE);
            if (settings != null) {
                // commit writes the cleared preferences synchronously before returning.
                settings.edit().clear().commit();
            }
        }
    }



    public static void getARSwitch() {

    }


}
