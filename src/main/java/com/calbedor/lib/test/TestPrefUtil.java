/*
 * Key-value store for test-screen overrides, backed by the private SharedPreferences file
 * "pref_test". init sets a weakly held Context. Until then, or once that context is collected,
 * writes are skipped and reads return defaults (null, 0, false), so init must come first.
 * getInstance returns one lazily created object, which holds no state besides the shared static
 * context.
 */
package com.calbedor.lib.test;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

/**
 * <p>
 * 测试的偏好设置
 */
public class TestPrefUtil {

    /**
     * Weak so the store keeps no Context alive; getPref reads it again on every call.
     */
    private static WeakReference<Context> mRefCxt;

    private static TestPrefUtil mInstance;

    private static String file_name = "pref_test";

    public static TestPrefUtil getInstance() {
        // Locking on the class ensures that concurrent first calls create only one instance.
        synchronized (TestPrefUtil.class) {
            if (mInstance == null) {
                mInstance = new TestPrefUtil();
            }
            return mInstance;
        }
    }

    public static void init(Context cxt) {
        // Null is ignored, which keeps any context set earlier.
        if (cxt == null) return;
        mRefCxt = new WeakReference<Context>(cxt);
    }

    public void write(String k, String v) {
        SharedPreferences pref = getPref();
        if (pref == null) {
            return;
        }
        // apply saves to disk asynchronously, but reads in this process see the new value at once.
        pref.edit().putString(k, v).apply();
    }

    public void write(String k, int v) {
        SharedPreferences pref = getPref();
        if (pref == null) {
            return;
        }
        pref.edit().putInt(k, v).apply();
    }

    public void write(String k, boolean v) {
        SharedPreferences pref = getPref();
        if (pref == null) {
            return;
        }
        pref.edit().putBoolean(k, v).apply();
    }

    public String getString(String k) {
        SharedPreferences pref = getPref();
        if (pref == null) {
            // Null when no context is available, but "" when only the key is absent.
            return null;
        }
        return pref.getString(k, "");
    }

    public int getInt(String k) {
        SharedPreferences pref = getPref();
        if (pref == null) {
            return 0;
        }
        return pref.getInt(k, 0);
    }

    public boolean getBoolean(String k) {
        SharedPreferences pref = getPref();
        if (pref == null) {
            return false;
        }
        return pref.getBoolean(k, false);
    }
    public boolean contains(String k) {
        SharedPreferences pref = getPref();
        if (pref == null) {
            return false;
        }
        return pref.contains(k);
    }

    private SharedPreferences getPref() {
        // Null when init was never called or the context has been collected.
        if (mRefCxt == null || mRefCxt.get() == null) return null;
        return mRefCxt.get().getSharedPreferences(file_name, Context.MODE_PRIVATE);
    }

    public void clear() {
        SharedPreferences pref = getPref();
        if (pref == null) {
            return;
        }
        // commit writes synchronously, unlike the apply used by the write methods, so the clear is
        // on disk before this returns.
        pref.edit().clear().commit();
    }
}
