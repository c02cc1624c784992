/*
 * Stores per-user TargetInfo records in Android SharedPreferences as JSON strings, keyed by target
 * id. init must run first. It picks the preferences file name from the user id and keeps the
 * Context weakly. Until it runs, or once that Context is collected, getPref yields null: reads
 * return null, and writes and clear do nothing. saveTargetInfo reads the stored record before
 * writing, so a partial update keeps an earlier name or portrait.
 */
package com.calbedor.message.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbedor.message.bean.TargetInfo;

import java.lang.ref.WeakReference;

public class PrefUtil {

    /**
     * Single shared instance, created lazily under the class lock. The file name and context are
     * static, so every caller works against the most recent init.
     */
    private static PrefUtil mInstance = null;
    private static String file_name = "pref_video_im";
    private static WeakReference<Context> mRefCxt;

    public static PrefUtil getInstance() {
        synchronized (PrefUtil.class) {
            if (mInstance == null) {
                mInstance = new PrefUtil();
            }
            return mInstance;
        }
    }

    public static void init(Context cxt, long userId) {
        if (cxt == null) {
            return;
        }
        // Each user gets a separate file; for example, user 1001 reads and writes
        // pref_video_im_1001.
        file_name = "pref_video_im_" + userId;
        mRefCxt = new WeakReference<>(cxt);
    }

    private String keyTargetInfo(TargetInfo targetInfo) {
        // A null target or an empty id maps to the bare key TId_, so all such targets share one
        // entry; an id of 42 gives TId_42.
        return keyTargetInfo(targetInfo != null && !TextUtils.isEmpty(targetInfo.getId()) ? targetInfo.getId() : "");
    }

    private String keyTargetInfo(String id) {
        return "TId_" + id;
    }

    public TargetInfo getTargetInfo(TargetInfo targetInfo) {
        String json = getString(keyTargetInfo(targetInfo));
        return TargetInfo.fromJson(json);
    }

    public TargetInfo getTargetInfo(String id) {
        String json = getString(keyTargetInfo(id));
        return TargetInfo.fromJson(json);
    }

    public void saveTargetInfo(TargetInfo targetInfo) {
        if (targetInfo == null) {
            return;
        }
        String key = keyTargetInfo(targetInfo);
        // Blank name or portrait fields in the new record are filled from the stored one before
        // the whole record is rewritten, so an empty field never erases a known value.
        TargetInfo old = getTargetInfo(targetInfo);
        if (old != null) {
            if (TextUtils.isEmpty(targetInfo.getName()) && !TextUtils.isEmpty(old.getName())) {
                targetInfo.setName(old.getName());
            }
            if (TextUtils.isEmpty(targetInfo.getPortrait()) && !TextUtils.isEmpty(old.getPortrait())) {
                targetInfo.setPortrait(old.getPortrait());
            }
        }
        String value = targetInfo.toJsonString();
        write(key, value);
    }

    private void write(String key, String value) {
        SharedPreferences sp = getPref();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    private String getString(String key) {
        SharedPreferences sp = getPref();
        // A missing key reads as an empty string; null only means no preferences file is
        // reachable.
        return sp == null ? null : sp.getString(key, "");
    }

    private SharedPreferences getPref() {
        return (null == mRefCxt || null == mRefCxt.get()) ? null : mRefCxt.get().getSharedPreferences(file_name, Context.MODE_PRIVATE);
    }

    public void clear() {
        SharedPreferences pref = getPref();
        if (null != pref) {
            // commit writes synchronously here, unlike the asynchronous apply used by write.
            pref.edit().clear().commit();
        }
    }
}
