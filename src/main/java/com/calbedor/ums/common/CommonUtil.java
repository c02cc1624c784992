/*
 * Static helpers keeping analytics state in the "UMS_Agent" preferences, in files read through
 * SharedPrefUtil, and in volatile memory fields. The device id falls back from stored id, to OAID,
 * to an auto id. The session id is cached in memory and renewed by comparing against the time
 * saved by saveSessionTime, so callers must save that time for the 30 s rule to work. Bindings
 * write one key and report "1" or "0". getServerData builds a request and hands it to NetworkTask.
 */
package com.calbedor.ums.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbedor.ums.common.network.NetworkTask;

import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Ids and bound values of the analytics SDK: device id (the OAID when there is one, else a
 * generated id kept in preferences), session id (renewed after 30 s in the background), user,
 * channel, plan and outside-referrer bindings.
 */
public class CommonUtil {
    public static final String APP_TYPE = "android";
    private static final String PREFS = "UMS_Agent";
    private static final String AUTO_ID_FILE = "UMS_Auto_ID";
    private static final long SESSION_CONTINUE_MILLIS = 30 * 1000L;

    /**
     * Set from outside the class. When it is non-empty, this in-memory value wins over the OAID
     * stored on disk.
     */
    public static volatile String oaid;
    public static volatile String mUUID;
    private static volatile String sSessionId;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String generateInfoId() {
        // Removing the dashes turns the 36-character UUID into 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Reads the app key and channel from the manifest meta-data (UMS_APPKEY, UMS_CHANNEL) when given. */
    public static void initLocalConfig(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                SharedPreferences.Editor e = prefs(context).edit();
                // String.valueOf is needed because a numeric manifest value comes back as a
                // number, not a string. For example, 12345 is stored as "12345".
                if (meta.get("UMS_APPKEY") != null) e.putString("appkey", String.valueOf(meta.get("UMS_APPKEY")));
                // The manifest channel is written only while no channel is stored, so an earlier
                // bindChannelId value is kept.
                if (meta.get("UMS_CHANNEL") != null && TextUtils.isEmpty(getChannelId(context))) {
                    e.putString("channelid", String.valueOf(meta.get("UMS_CHANNEL")));
                }
                e.apply();
            }
        } catch (Exception ignored) {
        }
    }

    public static String getAppKey(Context context) {
        // Falls back to the package name when no app key is stored.
        return prefs(context).getString("appkey", context.getPackageName());
    }

    public static String getSdkVersion(Context context) {
        return UmsConstants.SDK_VERSION;
    }

    public static String getOaId(Context context) {
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return SharedPrefUtil.getValue(context, AUTO_ID_FILE, "UMS_OAID", "");
    }

    /** Stores the OAID as the device id; false when there is none. */
    public static boolean setDeviceID(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // Written with apply(), but later reads through the same preferences see the new value at
        // once.
        prefs(context).edit().putString("deviceid", id).apply();
        return true;
    }

    public static String getDeviceID(Context context) {
        if (context == null) {
            return "";
        }
        // Tries the stored device id first, then the OAID, then the auto id. Because getAutoId
        // creates an id when none exists, any non-null context gets a non-empty result.
        String id = prefs(context).getString("deviceid", "");
        if (TextUtils.isEmpty(id)) {
            id = getOaId(context);
        }
        if (TextUtils.isEmpty(id)) {
            id = getAutoId(context);
        }
        return id;
    }

    /** An id generated once per installation. */
    public static String getAutoId(Context context) {
        String id = SharedPrefUtil.getValue(context, AUTO_ID_FILE, "UMS_AUTO_ID", "");
        if (TextUtils.isEmpty(id)) {
            // Keeps the dashes, unlike generateInfoId, and is saved so later calls return the same
            // id.
            id = UUID.randomUUID().toString();
            SharedPrefUtil.putValue(context, AUTO_ID_FILE, "UMS_AUTO_ID", id);
        }
        return id;
    }

    public static String getThirdDeviceId(Context context) {
        return getOaId(context);
    }

    public static String getUUID(Context context) {
        if (!TextUtils.isEmpty(mUUID)) {
            return mUUID;
        }
        // The in-memory mUUID wins; otherwise the value is read from SharedPrefUtil's uuid file.
        return SharedPrefUtil.getValue(context, SharedPrefUtil.UUID_FILE, "uuid", "");
    }

    public static String getLocalMacAddress(Context context) {
        return "";
    }

    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }

    // ---- session ----

    public static String getSessionID(Context context) {
        // Loaded lazily from memory, then preferences, then a new id. Once loaded, it stays in
        // memory until renewSession replaces it.
        if (sSessionId == null) {
            sSessionId = prefs(context).getString("session_id", null);
            if (sSessionId == null) {
                renewSession(context);
            }
        }
        return sSessionId;
    }

    private static void renewSession(Context context) {
        // Memory and preferences are updated together, so a restarted process picks up the same
        // session.
        sSessionId = generateInfoId();
        prefs(context).edit().putString("session_id", sSessionId).apply();
    }

    /** A new session starts when the app comes back after more than 30 s in the background. */
    public static boolean isNewSessionAndUpdataSessionId(Context context) {
        long last = prefs(context).getLong("session_save_time", 0);
        // A saved time of 0 means nothing was ever saved, so a new session starts. For example,
        // saved at 10 000 and now 45 000 gives 35 000, which is over 30 000, so a new session
        // starts.
        if (last == 0 || System.currentTimeMillis() - last > SESSION_CONTINUE_MILLIS) {
            renewSession(context);
            return true;
        }
        return false;
    }

    public static void saveSessionTime(Context context, long time) {
        prefs(context).edit().putLong("session_save_time", time).apply();
    }

    public static void saveClientTime(Context context, long time) {
        prefs(context).edit().putLong("client_save_time", time).apply();
    }

    /** Client data is posted once per day. */
    public static boolean isNeedPostClientData(Context context) {
        long last = prefs(context).getLong("client_post_time", 0);
        long now = System.currentTimeMillis();
        // The window is 86 400 000 ms. The time is stored whenever the answer is true, so only the
        // first call in each 24-hour window returns true.
        if (now - last > 24 * 60 * 60 * 1000L) {
            prefs(context).edit().putLong("client_post_time", now).apply();
            return true;
        }
        return false;
    }

    // ---- bindings ("1" stored, "0" not) ----

    private static String bind(Context context, String key, String value) {
        // A null value returns "0" and leaves the old value in place. An empty string is stored
        // and returns "1".
        if (context == null || value == null) {
            return "0";
        }
        prefs(context).edit().putString(key, value).apply();
        return "1";
    }

    public static String bindUserIdentifier(Context context, String userId) {
        return bind(context, "userid", userId);
    }

    public static String getUserIdentifier(Context context) {
        return prefs(context).getString("userid", "");
    }

    public static String bindUserVars(Context context, String userVars) {
        return bind(context, "uservars", userVars);
    }

    public static String bindChannelId(Context context, String channelId) {
        return bind(context, "channelid", channelId);
    }

    public static String getChannelId(Context context) {
        return prefs(context).getString("channelid", "");
    }

    public static String bindAutoPlanId(Context context, String planId) {
        return bind(context, "autoplanid", planId);
    }

    public static String bindOutRefUrl(Context context, String url) {
        return bind(context, "outrefurl", url);
    }

    public static String getOutRefUrl(Context context) {
        return prefs(context).getString("outrefurl", "");
    }

    /** Asks the collection server's interface for data; the answer goes to the listener. */
    public static void getServerData(Context context, String serverType, String interfaceName,
                                     HashMap<String, String> params, NetworkTask.ResponceLintener listener) {
        // Copying the map leaves the caller's map unchanged. The three keys put afterwards replace
        // any same-named keys that came from params.
        HashMap<String, String> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        all.put("appkey", getAppKey(context));
        all.put("deviceid", getDeviceID(context));
        all.put("servertype", serverType == null ? "" : serverType);
        // The URL is the base URL with the interface name appended directly, with no separator
        // added.
        new NetworkTask(UmsConstants.getBaseUrl() + interfaceName, all, listener).execute();
    }
}
