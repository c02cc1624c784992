/*
 * Abstract base that implements IPreferenceProvider over a private SharedPreferences file named
 * after the provider. Each typed getter returns zero, or an empty string, when the key is absent.
 */
package com.calbedor.lib.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

public abstract class PreferenceProvider implements IPreferenceProvider {
    protected String mName;
    protected SharedPreferences mPreferences;

    public PreferenceProvider(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            // Null and empty names are both rejected, as a NullPointerException, before any
            // preferences file is opened.
            throw new NullPointerException("provider name must be not null");
        }
        mName = name;
        // MODE_PRIVATE keeps the file readable only by this app. Providers built with the same
        // name share one file.
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String getPreferenceName() {
        return mName;
    }

    @Override
    public Map<String, ?> getMap() {
        // Returns SharedPreferences.getAll, whose map callers should not modify.
        return mPreferences.getAll();
    }

    @Override
    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    @Override
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    @Override
    public long getLong(String key) {
        return mPreferences.getLong(key, 0);
    }

    @Override
    public float getFloat(String key) {
        return mPreferences.getFloat(key, 0);
    }
}
