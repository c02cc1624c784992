/*
 * Stores single values in the private "h5_permission" preferences file. put picks the typed setter
 * from the runtime type of value, and get picks the typed getter from the runtime type of
 * defaultValue. A value must therefore be read back with a default of the same type it was written
 * with; SharedPreferences throws ClassCastException when the stored type differs.
 */
package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.permission;

import android.content.Context;
import android.content.SharedPreferences;

/** What each H5 host was granted, kept in the "h5_permission" preferences (key: the host). */
public class PermissionSPUtils {
    private static final String FILE_NAME = "h5_permission";

    /**
     * Uses the application context so every caller reaches the same preferences file, whichever
     * activity or service passes its context.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null context or key writes nothing. Any type other than Boolean, Integer, Long and Float
     * (a Double, say) is stored as its toString text, and a null value goes to putString as null.
     */
    public static void put(Context context, String key, Object value) {
        if (context == null || key == null) {
            return;
        }
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply returns at once and writes to disk in the background, and the in-memory copy
        // already holds the new value, so a get straight after sees it.
        editor.apply();
    }

    /**
     * A null context or key returns defaultValue unchanged. A null or non-primitive default reads
     * the key as a string; for example, get(ctx, host, "no") returns the stored text, or "no" when
     * the key is absent.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        if (context == null || key == null) {
            return defaultValue;
        }
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
