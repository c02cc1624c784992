/*
 * Reads and writes one string in a named private SharedPreferences file. putString uses apply, so
 * a later getString in the same process sees the value straight away, while the write to disk
 * happens in the background.
 */
package com.calbedor.abtest.utils;

import android.content.Context;

/** String values in a named preferences file. */
public class SharedPrefUtils {
    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String file, String key, String def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }
}
