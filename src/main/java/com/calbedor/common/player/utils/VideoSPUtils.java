/*
 * Wraps one private SharedPreferences file opened through the application context; put picks the
 * editor method from the runtime type of the value, and get picks the reader from the type of the
 * default.
 */
package com.calbedor.common.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The player's preferences file: put and get values by key, typed by the value or default given. */
public final class VideoSPUtils {
    private static final String FILE_NAME = "ahlib_video_player_sp";

    private VideoSPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        // A null context or key makes put a no-op and makes get return the default.
        if (context == null || key == null) {
            return;
        }
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Other types are kept as their toString text: a Double 1.5 is stored as the string
            // "1.5" and must be read back with a String default.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /** The stored value, of the default value's type, or the default when none is stored. */
    public static Object get(Context context, String key, Object defaultValue) {
        if (context == null || key == null) {
            return defaultValue;
        }
        SharedPreferences sp = sp(context);
        // Checked first so an absent key returns the default object itself, whatever its type.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
