/*
 * Reads and writes booleans in the private emoj_sp store, opened through the context
 * EmojiBaseApplication returns.
 */
package com.calbedor.emojilib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.emojilib.EmojiBaseApplication;

/** Flags of the emoji library (e.g. "keyCopyEmojiFromAsset"), kept in the app's context. */
public class EmojSpHelper {

    private static final String SP_NAME = "emoj_sp";

    private static SharedPreferences sp() {
        return EmojiBaseApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void commitBoolean(String key, boolean value) {
        // commit writes to disk before it returns, so the flag is persisted even if the process
        // ends right after.
        sp().edit().putBoolean(key, value).commit();
    }
}
