/*
 * Reads and writes string values in private shared-preference files named by the caller; putUUID
 * stores the user id under a fixed file and key.
 */
package com.calbedor.ums.common;

import android.content.Context;

/** Values of the SDK kept in shared preferences. */
public class SharedPrefUtil {
    public static final String UUID_FILE = "UMS_UUID";

    public static void putValue(Context context, String file, String key, String value) {
        // apply() commits in the background, so a getValue straight after sees the new value in
        // memory, but the disk write may still be pending.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getValue(Context context, String file, String key, String def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putUUID(Context context, String userId) {
        // User id "42" is stored as "u_42" under key "uuid" in the UMS_UUID file.
        putValue(context, UUID_FILE, "uuid", "u_" + userId);
    }
}
