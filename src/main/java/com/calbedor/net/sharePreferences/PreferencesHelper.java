/*
 * Stores the network library's int settings in one private preferences file. init must be called
 * before reads and writes take effect: until then getInt returns the default and applyInt drops
 * the value.
 */
package com.calbedor.net.sharePreferences;

import android.content.Context;
import android.content.SharedPreferences;

/** Int values of the network library (signal-strength bounds) in one preferences file. */
public class PreferencesHelper {
    private static final String FILE = "ahnet_preferences";
    private static final PreferencesHelper DEFAULT = new PreferencesHelper();
    private SharedPreferences mPrefs;

    public static PreferencesHelper defaultInstance() {
        return DEFAULT;
    }

    /**
     * Only the first call with a non-null context binds the file. Later calls are ignored. The
     * application context is used so no shorter-lived context is kept.
     */
    public synchronized void init(Context context) {
        if (mPrefs == null && context != null) {
            mPrefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
    }

    public int getInt(String key, int defValue) {
        // Before init this returns defValue, the same as a missing key.
        return mPrefs == null ? defValue : mPrefs.getInt(key, defValue);
    }

    public void applyInt(String key, int value) {
        if (mPrefs != null) {
            // apply writes asynchronously, so this returns before the value reaches disk.
            mPrefs.edit().putInt(key, value).apply();
        }
    }
}
