/*
 * Gives static access to one private SharedPreferences file. Typed getters read a key with the
 * caller's default, and each commit method writes one key synchronously. The named accessors wrap
 * these with fixed keys and defaults. Every call fetches the preferences through the application
 * context held by GlobalConfig, so nothing here works before that context is set. Some values
 * belong together and are read as a pair, such as the saved server time and the boot clock, which
 * are combined to work out the current server time.
 */
package com.calbedor.mainlib.business.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.lib.util.GlobalConfig;

/**
 * The base libraries' settings: one SharedPreferences file ("ahlib_settings") behind typed getters and
 * commits, plus the named settings of the libraries (channel, skin, server time, location, picture mode...).
 */
public class SpHelper {
    /**
     * Name of the preferences file; every key below lives in this one file.
     */
    private static final String NAME = "ahlib_settings";

    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_THEME_PACKAGE = "theme_package_name";
    private static final String KEY_SKIN_MODE = "skin_mode";
    private static final String KEY_AUTO_SKIN_MODE = "auto_skin_mode";
    private static final String KEY_INSTALLED_SKIN_VERSION = "installed_skin_version";
    private static final String KEY_SERVER_TIME = "server_time_stamp";
    private static final String KEY_BOOT_TIME = "boot_time_stamp";
    private static final String KEY_CLUB_SUB_TIME = "club_sub_time_stamp";
    private static final String KEY_PICTURE_MODE = "picture_mode";
    private static final String KEY_OPERATOR_CARD_STATE = "operator_card_state";
    private static final String KEY_FRESCO_SINGLE = "fresco_single_switch";
    private static final String KEY_SLIP_SWITCH = "slip_switch";
    private static final String KEY_CAR_AB_TEST = "car_use_ab_test";
    private static final String KEY_INQUIRY_NAME = "inquiry_user_name";
    private static final String KEY_INQUIRY_PHONE = "inquiry_user_phone";
    private static final String KEY_LOGIN_NAME = "login_user_name";
    private static final String KEY_LOGIN_PHONE = "login_user_phone";
    private static final String KEY_LOCAL_LAT = "local_latitude";
    private static final String KEY_LOCAL_LNG = "local_longitude";
    private static final String KEY_CITY_SEARCH_HISTORY = "city_search_history";
    private static final String KEY_BRANDS_TIMESTAMP = "timestamp_brands_request";
    private static final String KEY_SCREEN_BRIGHTNESS = "screen_brightness";

    private static SharedPreferences prefs() {
        Context context = GlobalConfig.getInstance().getContext();
        if (context == null) {
            // Throws instead of falling back to defaults, so every getter and commit here raises
            // IllegalStateException if it is called before GlobalConfig has a context.
            throw new IllegalStateException("SpHelper used before the application context is set");
        }
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as the empty string, not null.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        // If the caller passes null as defValue, a missing key returns null.
        return prefs().getString(key, defValue);
    }

    public static void commitString(String key, String value) {
        // commit writes to disk before returning, and its success flag is ignored. Each call opens
        // its own editor, so two calls make two separate writes.
        prefs().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void commitBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void commitInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void commitLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public static String getChannel() {
        return getString(KEY_CHANNEL, "");
    }

    public static void setChannel(String channel) {
        commitString(KEY_CHANNEL, channel);
    }

    public static String getThemePackageName() {
        return getString(KEY_THEME_PACKAGE, "");
    }

    public static void setThemePackageName(String packageName) {
        commitString(KEY_THEME_PACKAGE, packageName);
    }

    public static int getSkinMode() {
        return getInt(KEY_SKIN_MODE, 0);
    }

    public static void setSkinMode(int mode) {
        commitInt(KEY_SKIN_MODE, mode);
    }

    public static int getAutoSkinMode() {
        return getInt(KEY_AUTO_SKIN_MODE, 0);
    }

    public static void setAutoSkinMode(int mode) {
        commitInt(KEY_AUTO_SKIN_MODE, mode);
    }

    public static void setInstalledSkinVersion(int versionCode) {
        commitInt(KEY_INSTALLED_SKIN_VERSION, versionCode);
    }

    /** The server's time (seconds) as last seen, with the boot clock at that moment. */
    public static long getServerTimeStamp(long defValue) {
        return getLong(KEY_SERVER_TIME, defValue);
    }

    public static void setServerTimeStamp(long serverTime) {
        // Stored on its own. getCurrentServerTimeStamp also needs setBootTimeStamp to be called at
        // the same moment with SystemClock.elapsedRealtime() in milliseconds.
        commitLong(KEY_SERVER_TIME, serverTime);
    }

    public static long getBootTimeStamp(long defValue) {
        return getLong(KEY_BOOT_TIME, defValue);
    }

    public static void setBootTimeStamp(long bootTime) {
        commitLong(KEY_BOOT_TIME, bootTime);
    }

    /** The server's time now (seconds): the last server time plus the boot time elapsed since. */
    public static long getCurrentServerTimeStamp(long defValue) {
        // Both are read with 0 as the default, so a missing value can be recognised on the next
        // lines.
        long serverTime = getServerTimeStamp(0L);
        long bootTime = getBootTimeStamp(0L);
        long now = android.os.SystemClock.elapsedRealtime();
        // A zero in either value means no pair has been saved, so the caller's default is
        // returned.
        if (serverTime == 0 || bootTime == 0) return defValue;
        // After a reboot the boot clock starts again from zero, so the saved pair no longer gives
        // the server time; the device's own clock (seconds) is used instead.
        if (now < bootTime) return System.currentTimeMillis() / 1000;
        // The boot time is in milliseconds and the server time in seconds. For example, with
        // server time 1000 saved at boot time 50000 and now 80000, the result is 1000 + 30000 /
        // 1000 = 1030.
        return serverTime + (now - bootTime) / 1000;
    }

    /** Server time minus local time, in seconds. */
    public static long getClubSubTimeStamp(long defValue) {
        return getLong(KEY_CLUB_SUB_TIME, defValue);
    }

    public static void commitClubSubTimeStamp(long subResult) {
        commitLong(KEY_CLUB_SUB_TIME, subResult);
    }

    public static boolean containsClubSubTimeStamp() {
        // Lets callers tell a stored offset of 0 apart from no offset at all, which
        // getClubSubTimeStamp cannot do on its own because its default could be 0.
        return prefs().contains(KEY_CLUB_SUB_TIME);
    }

    /** -1 until the user picks a picture mode. */
    public static int getPictureMode() {
        return getInt(KEY_PICTURE_MODE, -1);
    }

    public static void setPictureMode(int mode) {
        commitInt(KEY_PICTURE_MODE, mode);
    }

    public static int getOperatorCardState() {
        return getInt(KEY_OPERATOR_CARD_STATE, 0);
    }

    public static boolean getFrescoSingleSwitch() {
        // Reads true while nothing is stored.
        return getBoolean(KEY_FRESCO_SINGLE, true);
    }

    public static boolean getSlipSwitch() {
        // Reads true while nothing is stored.
        return getBoolean(KEY_SLIP_SWITCH, true);
    }

    public static boolean isCarUseABTest() {
        // Reads false while nothing is stored.
        return getBoolean(KEY_CAR_AB_TEST, false);
    }

    public static String getInquiryUserName() {
        return getString(KEY_INQUIRY_NAME, "");
    }

    public static void saveInquiryUserName(String name) {
        commitString(KEY_INQUIRY_NAME, name);
    }

    public static String getInquiryUserPhone() {
        return getString(KEY_INQUIRY_PHONE, "");
    }

    public static void saveInquiryUserPhone(String phone) {
        commitString(KEY_INQUIRY_PHONE, phone);
    }

    public static String getLoginUserName() {
        return getString(KEY_LOGIN_NAME, "");
    }

    public static String getLoginUserPhone() {
        return getString(KEY_LOGIN_PHONE, "");
    }

    public static void saveLocalLa(double latitude) {
        // Stored as text, so 39.9 becomes "39.9"; anything reading this key must parse the string
        // back.
        commitString(KEY_LOCAL_LAT, String.valueOf(latitude));
    }

    public static void saveLocalLo(double longitude) {
        commitString(KEY_LOCAL_LNG, String.valueOf(longitude));
    }

    public static String getCitySearchHistory() {
        return getString(KEY_CITY_SEARCH_HISTORY, "");
    }

    public static void setCitySearchHistory(String history) {
        commitString(KEY_CITY_SEARCH_HISTORY, history);
    }

    public static long getTimestamp4BrandsRequest() {
        // Returns 0 when no time for the brands request has been stored.
        return getLong(KEY_BRANDS_TIMESTAMP, 0L);
    }

    public static void setTimestamp4BrandsRequest(long timestamp) {
        commitLong(KEY_BRANDS_TIMESTAMP, timestamp);
    }

    /** Left and right car of the old comparison settings (0 when none). */
    public static int getLeftCompareCarID() {
        return getInt("left_compare_car_id", 0);
    }

    public static int getRightCompareCarID() {
        return getInt("right_compare_car_id", 0);
    }

    /**
     * The old comparison list, stored as a Base64 serialized object; null when there is none or it cannot be
     * read back.
     */
    public static Object getCompareCars() {
        String stored = getString("compare_cars", "");
        // An empty or missing value returns null without any decoding.
        if (stored == null || stored.length() == 0) return null;
        try {
            byte[] bytes = android.util.Base64.decode(stored, android.util.Base64.DEFAULT);
            java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes));
            try {
                // Returns the object as it was read; callers must cast it to whatever type was
                // written.
                return in.readObject();
            } finally {
                // Closing in finally also runs when readObject throws.
                in.close();
            }
        } catch (Exception e) {
            // Any failure, whether in Base64 decoding, in reading the stream header or in looking
            // up the class, is swallowed and reported as null.
            return null;
        }
    }

    /** The brightness the player last set (0-255), or the system's when none was saved. */
    public static int getScreenBrightnessValue(Context context) {
        // Used only if reading the system setting throws.
        int system = 125;
        try {
            system = android.provider.Settings.System.getInt(context.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception ignored) {
        }
        // A saved value always wins, and the system brightness serves only as the default.
        return getInt(KEY_SCREEN_BRIGHTNESS, system);
    }

    public static void saveScreenBrightnessValue(Context context, int value) {
        commitInt(KEY_SCREEN_BRIGHTNESS, value);
    }
}
