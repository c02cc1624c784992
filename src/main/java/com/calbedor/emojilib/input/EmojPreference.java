package com.calbedor.emojilib.input;

import android.content.Context;
import android.content.SharedPreferences;

/** Emoji panel preferences: the last measured keyboard height and the recently used emojis. */
public class EmojPreference {

    private static final String SP_NAME = "emoj_preference";
    private static final String KEY_KEYBOARD_HEIGHT = "sp.key.keyboard.height";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The saved keyboard height, or defValue when none is saved. */
    public static int get(Context context, int defValue) {
        return sp(context).getInt(KEY_KEYBOARD_HEIGHT, defValue);
    }

    public static void save(Context context, int height) {
        sp(context).edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
