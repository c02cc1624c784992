/*
 * Persists push-channel state in SharedPreferences and picks the channel from the vendor ROM
 * checks in MIUIUtils. Tokens, statuses, push id and count, versions, the notice flag and the
 * task-id history go to a file named per process by getCurrentPrefsName. Each channel's
 * comma-joined device-id and token lists go to the shared USER_PUSH_SETTING file instead.
 * writeDeviceIds adds one token through writeDeviceTokens for each id it adds, so the two lists
 * line up by position and writeNewToken can replace the token that belongs to the current id. The
 * history is a comma-joined list of at most 20 task ids, newest first, whose "#count" suffixes
 * checkHistoryTaskId advances until the stored push count is reached.
 */
package com.calbedor.mainlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.MIUIUtils;
import com.calbedor.mainlib.core.AHBaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Gexin Config data
 */

public class GexinConfigData {
    public static final String TAG = "GexinConfigData";
    /**
     * Built once when the class loads from the device model, the OS release, a fixed literal and
     * the client version, joined by tabs.
     */
    public static final String DEVICE_NAME = Build.MODEL + "\t" + Build.VERSION.RELEASE + "\t" + "autohome" + "\t" + AHClientConfig.getInstance().getAhClientVersion();
    /**
     * Base name of the per-process preferences file; getCurrentPrefsName appends a suffix derived
     * from the running process name.
     */
    public static final String GEXIN_PREFS = "getxinPrefs";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_PUSH_ID = "pushId";
    public static final String KEY_PUSH_COUNT = "pushCount";
    public static final String DEVICE_TOKEN = "deviceToken";
    public static final String DEVICE_TOKEN_XIAOMI = "deviceToken_xiaomi";
    public static final String APP_VERSION = "appVersion";
    /**
     * Name of a second preferences file, shared by all processes, that holds the comma-joined
     * device-id and token lists.
     */
    public static final String USER_PUSH_SETTING = "userPushSetting";
    /**
     * These suffixes are combined with a pushType prefix, such as "pushType_xiaomi" plus this
     * suffix, so each push channel keeps its own id list and token list.
     */
    public static final String USER_PUSH_SETTING_DEVICEIDS = "userPushSettingDeviceids";
    public static final String USER_PUSH_SETTING_DEVICETOKENS = "userPushSettingDeviceTokens";
    public static final String PUSH_VERSION = "pushVersion";
    public static final String PUSH_TYPE = "pushType";

    /**
     * Appended to a pushType to form per-channel status keys; the stored values are INIT_STATUS,
     * SUCCESS or FAILURE.
     */
    public static final String DEVICE_REGIST_STATUS = "deviceRegistStatus";
    public static final String USER_REGIST_STATUS = "userRegistStatus";
    public static final String USER_UNREGIST_STATUS = "userUnRegistStatus";
    public static final String BATCH_SAVE_STATUS = "batchSaveStatus";

    /**
     * INIT_STATUS is also what the status getters return when no status has been stored yet.
     */
    public static final int INIT_STATUS = 0;
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;

    public static final String APP_NOTICE = "appNoticeStatus";

    public static final String SEPARATE_SYMBOLS = "#";
    public static final String KEY_MESSAGE_HISTORY = "push_message";
    /**
     * insertHistory keeps at most this many task ids, newest first.
     */
    private static final int HISTORY_MAX_COUNT = 20;

    public static void writeAppVersion(String version) {
        // Stored as a string item in the per-process file; getAppVersion reads back "" when
        // nothing is set.
        writeItem(APP_VERSION, version);
    }

    public static String getAppVersion() {
        return getItem(GexinConfigData.APP_VERSION);
    }

    /**
     * @return pushType
     */
    @Deprecated
    public static String getPushType() {
        // Branch order decides the result when several ROM checks would match: EMUI is tested
        // first, and the default is the non-vendor type. getDeviceType, getDeviceId and
        // getDeviceToken use the same order.
        String pushServiceType = "pushType_autohome";
        if (MIUIUtils.isEMUI()) {
            pushServiceType = "pushType_huawei";
        } else if (MIUIUtils.isOPPO()) {
            pushServiceType = "pushType_opush";
        } else if (MIUIUtils.isVivo()) {
            pushServiceType = "pushType_vpush";
        } else if (MIUIUtils.isMIUI()) {
            pushServiceType = "pushType_xiaomi";
        } else if (MIUIUtils.isFlyme()) {
            pushServiceType = "pushType_meizu";
        }
        return pushServiceType;
    }

    public static String getPushPVId(String pushType) {
        // Any unrecognised type, including null, falls back to the same code as pushType_autohome,
        // because the default is set before the comparisons.
        String deviceType = "2";
        if ("pushType_autohome".equals(pushType)) {
            deviceType = "2";
        } else if ("pushType_huawei".equals(pushType)) {
            deviceType = "12";
        } else if ("pushType_aliyun".equals(pushType)) {
            deviceType = "42";
        } else if ("pushType_opush".equals(pushType)) {
            deviceType = "72";
        } else if ("pushType_vpush".equals(pushType)) {
            deviceType = "82";
        } else if ("pushType_xiaomi".equals(pushType)) {
            deviceType = "22";

        } else if ("pushType_meizu".equals(pushType)) {
            deviceType = "52";
        }
        return deviceType;
    }

    public static String getDeviceType() {
        String deviceType = "";
        if (MIUIUtils.isEMUI()) {
            deviceType = getPushPVId("pushType_huawei");
        } else if (MIUIUtils.isOPPO()) {
            deviceType = getPushPVId("pushType_opush");
        } else if (MIUIUtils.isVivo()) {
            deviceType = getPushPVId("pushType_vpush");
        } else if (MIUIUtils.isMIUI()) {
            deviceType = getPushPVId("pushType_xiaomi");
        } else if (MIUIUtils.isFlyme()) {
            deviceType = getPushPVId("pushType_meizu");
        } else {
            // On devices without a recognised vendor ROM, the code is returned only when bit 512
            // is set in the stored push id; otherwise the result is an empty string.
            StringBuilder typebuffer = new StringBuilder();
            if (isPushEnable(512)) {
                typebuffer.append(getPushPVId("pushType_autohome"));
            }
            deviceType = typebuffer.toString();
        }
        return deviceType;
    }

    public static String getDeviceId() {
        String deviceId = "";
        if (MIUIUtils.isEMUI()) {
            deviceId = DeviceHelper.getPushSettingDeviceID("pushType_huawei");
        } else if (MIUIUtils.isOPPO()) {
            deviceId = DeviceHelper.getPushSettingDeviceID("pushType_opush");
        } else if (MIUIUtils.isVivo()) {
            deviceId = DeviceHelper.getPushSettingDeviceID("pushType_vpush");
        } else if (MIUIUtils.isMIUI()) {
            deviceId = DeviceHelper.getPushSettingDeviceID("pushType_xiaomi");
        } else if (MIUIUtils.isFlyme()) {
            deviceId = DeviceHelper.getPushSettingDeviceID("pushType_meizu");
        } else {
            // Unlike getDeviceType and getDeviceToken, this default branch does not check
            // isPushEnable.
            deviceId = DeviceHelper.getPushSettingDeviceID("pushType_autohome");
        }
        return deviceId;
    }

    public static String getDeviceToken() {
        String deviceToken = "";
        if (MIUIUtils.isEMUI()) {
            deviceToken = getDeviceToken("pushType_huawei");
        } else if (MIUIUtils.isOPPO()) {
            deviceToken = getDeviceToken("pushType_opush");
        } else if (MIUIUtils.isVivo()) {
            deviceToken = getDeviceToken("pushType_vpush");
        } else if (MIUIUtils.isMIUI()) {
            deviceToken = getDeviceToken("pushType_xiaomi");
        } else if (MIUIUtils.isFlyme()) {
            deviceToken = getDeviceToken("pushType_meizu");
        } else {
            // Same gating as getDeviceType: without bit 512 in the push id the result is empty
            // even if a token is stored.
            StringBuilder typebuffer = new StringBuilder();
            if (isPushEnable(512)) {
                typebuffer.append(getDeviceToken("pushType_autohome"));
            }
            deviceToken = typebuffer.toString();
        }
        return deviceToken;
    }

    public static void writeRegistDevStatus(String pushType, int status) {
        // Status keys are the pushType followed by a suffix, so each channel's device
        // registration, user registration, unregistration and batch-save statuses are stored
        // independently in the per-process file.
        writeIntItem(pushType + DEVICE_REGIST_STATUS, status);
    }

    public static int getRegistDevStatus(String pushType) {
        return getIntItem(pushType + DEVICE_REGIST_STATUS, INIT_STATUS);
    }

    public static void writeRegistUserStatus(String pushType, int status) {
        writeIntItem(pushType + USER_REGIST_STATUS, status);
    }

    public static int getRegistUserStatus(String pushType) {
        return getIntItem(pushType + USER_REGIST_STATUS, INIT_STATUS);
    }

    public static void writeUnregistStatus(String pushType, int status) {
        writeIntItem(pushType + USER_UNREGIST_STATUS, status);
    }

    public static int getUnregistStatus(String pushType) {
        return getIntItem(pushType + USER_UNREGIST_STATUS, INIT_STATUS);
    }

    public static void writeBatchSaveStatus(String pushType, int status) {
        writeIntItem(pushType + BATCH_SAVE_STATUS, status);
    }

    public static int getBatchSaveStatus(String pushType) {
        return getIntItem(pushType + BATCH_SAVE_STATUS, INIT_STATUS);
    }

    public static void clearBatchSaveStatus(String pushType) {
        // remove uses apply, so this removal reaches disk asynchronously, while the write methods
        // commit synchronously.
        remove(pushType + BATCH_SAVE_STATUS);
    }

    /**
     * 应用处于前台 1,处于后台 2,关闭 3
     */
    public static int appStatus = 3;
    /**
     * appStatus is a mutable shared field that starts at APPSTATE_CLOSE; these constants name its
     * states.
     */
    public static final int APPSTATE_FOREGROUND = 1;
    public static final int APPSTATE_BACKGROUND = 2;
    public static final int APPSTATE_CLOSE = 3;

    public static void updateAppNotice(int openState) {
        writeIntItem(APP_NOTICE, openState);
    }

    public static int getAppNotice() {
        // With nothing stored, the notice state reads as 1.
        return getIntItem(APP_NOTICE, 1);
    }

    private static void writeIntItem(String key, int val) {
        // Int items go to the per-process file, so a value written in one process is not seen by
        // getIntItem in another process.
        String prefName = getCurrentPrefsName();
        LogUtil.i("GexinServiceimpl", "set key:" + key + " val:" + val + " p:" + prefName);

        SharedPreferences sp = AHBaseApplication.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, val);
        // commit writes synchronously, so the caller blocks until the write finishes and a later
        // read in the same process sees the value.
        editor.commit();
    }

    private static int getIntItem(String key, int defaultValue) {
        String prefName = getCurrentPrefsName();
        // 0 is returned only if getSharedPreferences yields null; otherwise a missing key gives
        // defaultValue.
        int intVal = 0;
        SharedPreferences sp = AHBaseApplication.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        if (sp != null) {
            intVal = sp.getInt(key, defaultValue);
        }
        LogUtil.i("GexinServiceimpl", "get key:" + key + " val:" + intVal + " p:" + prefName);
        return intVal;
    }

    /**
     * save sharepreference key-value
     */
    private static void writeItem(String key, String val) {
        String prefName = getCurrentPrefsName();
        LogUtil.i("GexinServiceimpl", "set key:" + key + " val:" + val + " p:" + prefName);

        SharedPreferences sp = AHBaseApplication.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        editor.commit();
    }

    /**
     * get value by key
     *
     * @return String value
     */
    private static String getItem(String key) {
        String prefName = getCurrentPrefsName();

        // A missing key reads as an empty string rather than null, so callers can test the result
        // with TextUtils.isEmpty.
        String value = "";
        SharedPreferences sp = AHBaseApplication.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        if (sp != null) {
            value = sp.getString(key, "");
        }
        LogUtil.i("GexinServiceimpl", "get key:" + key + " val:" + value + " p:" + prefName);

        return value;
    }

    /**
     * remove key value in sp
     */
    public static void remove(String key) {
        String prefName = getCurrentPrefsName();
        SharedPreferences sp = AHBaseApplication.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);

        editor.apply();
    }

    /**
     * 获取当前运行进程名称
     */
    private static String getProcessName(Context context) {
        if (context == null) return null;
        // Returns null when no context is available, which makes getCurrentPrefsName fall back to
        // the base name.
        return ProcessUtil.getCurrentProcessName(context);
    }

    /**
     * prefix 主进程和子进程 存储到不同的文件
     */
    private static String getCurrentPrefsName() {
        String processName = getProcessName(AHBaseApplication.getContext());
        if (!TextUtils.isEmpty(processName)) {
            // Dots and colons become underscores, so process "com.example.app:push" maps to
            // "getxinPrefs_com_example_app_push" and each process gets its own file.
            return GEXIN_PREFS + "_" + processName.replace(".", "_").replace(":", "_");
        }
        return GEXIN_PREFS;
    }

    public static void writeDeviceIds(String pushType, String deviceId) {
        // Builds the comma-joined id list for the channel and stores it in the shared
        // USER_PUSH_SETTING file. Each id added also adds one token through writeDeviceTokens,
        // which keeps ids and tokens aligned by position.
        StringBuilder deviceIdString = new StringBuilder();
        ArrayList<String> deviceIdList = getDeviceDataList(pushType + USER_PUSH_SETTING_DEVICEIDS);
        if (deviceIdList != null && deviceIdList.size() == 0) {      // 第一次使用服务: 首先保存adr 和 新的token
            // Seeding order is adrId, then androidId if it is non-empty and different, then uuid,
            // then deviceId if it differs from all three; deviceId must be non-null here. With
            // adrId A, androidId A, uuid U and deviceId D, the ids become "A,U,D" and
            // writeDeviceTokens runs three times.
            String adrId = UmsAnalytics.getDeviceId(0);
            String androidId = UmsAnalytics.getDeviceId(1);
            String uuid = DeviceHelper.getUniqueId(AHBaseApplication.getContext());

            deviceIdString.append(adrId).append(",");
            writeDeviceTokens(pushType);
            if (!TextUtils.isEmpty(androidId) && !androidId.equals(adrId)) {
                deviceIdString.append(androidId).append(",");
                writeDeviceTokens(pushType);
            }
            deviceIdString.append(uuid);
            writeDeviceTokens(pushType);


            if (!deviceId.equals(adrId) && !deviceId.equals(androidId) && !deviceId.equals(uuid)) {
                deviceIdString.append(",").append(deviceId);
                writeDeviceTokens(pushType);
            }
        } else if (deviceIdList != null && deviceIdList.size() > 0) {  // 后续调用时只需保存新的deviceid
            // A known id leaves the id list unchanged: only the token at that id's position is
            // refreshed, and the method returns before rewriting the ids.
            if (deviceIdList.contains(deviceId)) {
                writeNewToken(pushType, deviceIdList);
                return;
            } else {
                // A new id is appended at the end and one token is appended to match, so ids "A,U"
                // become "A,U,D".
                deviceIdList.add(deviceId);
                deviceIdString.append(listToString(deviceIdList));
                writeDeviceTokens(pushType);
            }
        } else { //兜底容错
            // Reached when no id list is stored, because getDeviceDataList returns null for a
            // missing or empty entry; it seeds the list in the same order as above.
            String adrId = UmsAnalytics.getDeviceId(0);
            String androidId = UmsAnalytics.getDeviceId(1);
            String uuid = DeviceHelper.getUniqueId(AHBaseApplication.getContext());
            deviceIdString.append(adrId).append(",");
            writeDeviceTokens(pushType);
            if (!TextUtils.isEmpty(androidId) && !androidId.equals(adrId)) {
                deviceIdString.append(androidId).append(",");
                writeDeviceTokens(pushType);
            }
            deviceIdString.append(uuid);
            writeDeviceTokens(pushType);

            if (!deviceId.equals(adrId) && !deviceId.equals(androidId) && !deviceId.equals(uuid)) {
                deviceIdString.append(",").append(deviceId);
                writeDeviceTokens(pushType);
            }
        }
        LogUtil.d("GexinServiceimpl", "=>writeDeviceIds deviceIdString:" + deviceIdString);
        // Ids go to the shared USER_PUSH_SETTING file, not to the per-process file used by
        // writeItem.
        SharedPreferences sp = AHBaseApplication.getContext().getSharedPreferences(USER_PUSH_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(pushType + USER_PUSH_SETTING_DEVICEIDS, deviceIdString.toString());
        editor.commit();
    }

    /**
     * 获取 本地 ids
     */
    public static String getLocalDeviceIds(String pushType) {
        // On devices where isBrand is false, the argument is ignored and the non-vendor channel's
        // ids are read.
        if (!MIUIUtils.isBrand()) {
            pushType = "pushType_autohome";
        }
        String devicesIds = "";
        SharedPreferences sp = AHBaseApplication.getContext().getSharedPreferences(USER_PUSH_SETTING, Context.MODE_PRIVATE);
        devicesIds = sp.getString(pushType + USER_PUSH_SETTING_DEVICEIDS, "");
        LogUtil.i(TAG, "getLocalDeviceIds pushType:" + pushType + " result:" + devicesIds);
        return devicesIds;
    }

    /**
     * 获取 ids
     */
    public static String getDeviceIds(String pushType, String deviceId) {
        //保存最新的deviceId
        writeDeviceIds(pushType, deviceId);
        // The list is rewritten first, so the returned string already contains deviceId and the
        // call has all the side effects of writeDeviceIds.
        String devicesIds = "";
        SharedPreferences sp = AHBaseApplication.getContext().getSharedPreferences(USER_PUSH_SETTING, Context.MODE_PRIVATE);
        devicesIds = sp.getString(pushType + USER_PUSH_SETTING_DEVICEIDS, "");
        LogUtil.i(TAG, "getDeviceIds pushType:" + pushType + " deviceId:" + deviceId + " result:" + devicesIds);
        return devicesIds;
    }

    private static void writeDeviceTokens(String pushType) {
        // The current token is read from the per-process file under the pushType key; the token
        // list itself is read from and written to the shared file.
        String nowToken = getDeviceToken(pushType);
        StringBuilder tokenBuffer = new StringBuilder();
        ArrayList<String> tokenList = getDeviceDataList(pushType + USER_PUSH_SETTING_DEVICETOKENS);
        if (tokenList != null && tokenList.size() > 0) {
            // An existing list gets the token appended, so "t1,t1" becomes "t1,t1,t2". With no
            // list the token alone is stored, and an empty token with no list writes nothing.
            tokenList.add(nowToken);
            tokenBuffer.append(listToString(tokenList));
        } else  //兜底容错
        {
            tokenBuffer.append(nowToken);
        }
        if (!TextUtils.isEmpty(tokenBuffer.toString())) {
            SharedPreferences sp = AHBaseApplication.getContext().getSharedPreferences(USER_PUSH_SETTING, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(pushType + USER_PUSH_SETTING_DEVICETOKENS, tokenBuffer.toString());
            editor.commit();
        }
    }

    private static void writeNewToken(String pushType, ArrayList<String> ids) {
        if (ids == null || ids.size() < 1) {
            return;
        }
        // The index of currentId in ids picks the token to replace. For ids [A, U, D] and
        // currentId U the index is 1, so tokens [t, t, t] become [t, new, t].
        String nowToken = getDeviceToken(pushType);
        String currentId = UmsAnalytics.getDeviceID();
        ArrayList<String> tokenList = getDeviceDataList(pushType + USER_PUSH_SETTING_DEVICETOKENS);
        int index = ids.indexOf(currentId);
        // Nothing changes when the current id is not in the list or the token list is shorter than
        // the id's position.
        if (-1 == index) {
            return;
        }
        if (tokenList != null && tokenList.size() >= (index + 1)) {
            tokenList.set(index, nowToken);
            StringBuilder tokenBuffer = new StringBuilder();
            tokenBuffer.append(listToString(tokenList));
            if (!TextUtils.isEmpty(tokenBuffer.toString())) {
                SharedPreferences sp = AHBaseApplication.getContext().getSharedPreferences(USER_PUSH_SETTING, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(pushType + USER_PUSH_SETTING_DEVICETOKENS, tokenBuffer.toString());
                editor.commit();
            }
        }
    }

    public static String getDeviceTokens(String pushType) {
        String deviceTokens = "";
        SharedPreferences sp = AHBaseApplication.getContext().getSharedPreferences(USER_PUSH_SETTING, Context.MODE_PRIVATE);
        deviceTokens = sp.getString(pushType + USER_PUSH_SETTING_DEVICETOKENS, "");
        LogUtil.i("GexinServiceimpl", "getDeviceTokens pushType:" + pushType + " result:" + deviceTokens);
        return deviceTokens;
    }

    public static void writeDeviceToken(String pushType, String token) {
        // An empty type or token writes nothing, so a stored token is never overwritten with an
        // empty one.
        if (TextUtils.isEmpty(pushType) || TextUtils.isEmpty(token)) {
        } else {
            // The token is stored under the pushType itself as key, in the per-process file.
            writeItem(pushType, token);
        }
    }

    public static String getDeviceToken(String pushType) {
        if (TextUtils.isEmpty(pushType)) {
            return "";
        }
        return getItem(pushType);
    }

    /**
     * pushType 存入当前客户端版本号
     */
    public static void writePushVersion(String pushType) {
        // getPushVersion returns this value, so a caller can compare it with the running client
        // version for the channel.
        String version = AHClientConfig.getInstance().getAhClientVersion();
        writeItem(pushType + PUSH_VERSION, version);
    }

    public static String getPushVersion(String pushType) {
        return getItem(pushType + PUSH_VERSION);
    }

    public static int getPushId() {
        // A missing push id reads as 0, under which isPushEnable is false for any nonzero channel.
        return getIntItem(KEY_PUSH_ID, 0);
    }

    public static int getUserId() {
        return getIntItem(KEY_USER_ID, 0);
    }

    public static void setPushCount(int count) {
        // Reading first skips a synchronous commit when the count is unchanged.
        if (count != getPushCount()) {
            writeIntItem(KEY_PUSH_COUNT, count);
        }
    }

    public static int getPushCount() {
        return getIntItem(KEY_PUSH_COUNT, 0);
    }

    public static void setPushId(int pushId) {
        // This is the bit set isPushEnable tests, so writing it changes what getDeviceType and
        // getDeviceToken return on non-vendor devices.
        writeIntItem(KEY_PUSH_ID, pushId);
    }

    public static void setUserId(int userId) {
        writeIntItem(KEY_USER_ID, userId);
    }

    public static boolean isPushEnable(int channel) {
        // Treats the push id as a bit set and returns true only when every bit of channel is set.
        // Push id 515 (512 + 3) with channel 512 gives 512, so true; push id 3 gives 0, so false.
        // A channel of 0 is always true.
        return (GexinConfigData.getPushId() & channel) == channel;
    }


    /**
     * 历史数据 返回 列表ID
     */
    private static ArrayList<String> getDeviceDataList(String pushType) {
        // The parameter is a full key, not just a push type. The method returns null rather than
        // an empty list when the entry is missing or empty; otherwise it splits the stored string
        // on commas.
        String devicesIds = "";
        SharedPreferences sp = AHBaseApplication.getContext().getSharedPreferences(USER_PUSH_SETTING, Context.MODE_PRIVATE);
        devicesIds = sp.getString(pushType, "");
        LogUtil.i("GexinServiceimpl", "getDeviceDataList type:" + pushType + " result:" + devicesIds);
        ArrayList<String> deviceIdList = null;
        if (!TextUtils.isEmpty(devicesIds)) {
            String[] deviceIds = TextUtils.split(devicesIds, ",");
            deviceIdList = new ArrayList<>(Arrays.asList(deviceIds));
        }
        return deviceIdList;
    }

    private static String listToString(ArrayList<String> ids) {
        if (ids == null || ids.size() == 0) {
            // Returns null for a null or empty list, not an empty string.
            return null;
        }
        String devicesIds = TextUtils.join(",", ids.toArray(new String[ids.size()]));
        LogUtil.i("GexinServiceimpl", "listToString ids:" + devicesIds);
        return devicesIds;
    }

    /**
     * 桌面推送历史消息, 去重
     */
    public static void insertHistory(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        LogUtil.d(TAG, "==>insertHistory taskId:" + taskId);
        ArrayList<String> historyList = getHistoryList();
        if (historyList != null) {
            // An exact match is moved to the front instead of being duplicated.
            if (historyList.contains(taskId)) {
                historyList.remove(taskId);
            }
            if (historyList.size() >= HISTORY_MAX_COUNT) {
                // When 20 entries are present, the one at index 19, the oldest, is dropped before
                // inserting, so the list stays at 20.
                historyList.remove(HISTORY_MAX_COUNT - 1);
            }
            historyList.add(0, taskId);
        } else {
            // getHistoryList returns null when nothing is stored, so a new list is started with
            // just this id.
            historyList = new ArrayList<>();
            historyList.add(taskId);
        }
        putHistoryList(historyList);
    }

    /**
     * 交互后移除该taskid
     */
    public static void removeHistoryEventId(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        // The raw string is checked for a substring first, which skips parsing when the id cannot
        // be in it.
        String history = getItem(KEY_MESSAGE_HISTORY);
        LogUtil.d(TAG, "==>removeHistoryEventId history:" + history + " remove:" + taskId);
        if (TextUtils.isEmpty(history)) {
            return;
        }
        if (!history.contains(taskId)) {
            return;
        }
        ArrayList<String> historyList = getHistoryList();
        Iterator i = historyList.iterator();
        while (i.hasNext()) {
            String source = (String) i.next();
            // Entries may carry a "#count" suffix, so the id is matched alone or followed by "#"
            // and only the first match is removed.
            if (source.equals(taskId) || source.startsWith(taskId + SEPARATE_SYMBOLS)) {
                i.remove();
                break;
            }
        }
        putHistoryList(historyList);
    }

    /**
     * taskId# 计数+10
     */
    private static String updateTaskId(String taskId) {
        try {
            int length = taskId.length();
            // Only a "#" after the first character counts. "t1#5" becomes "t1#15", while "t1",
            // "#5" and a non-numeric suffix such as "t1#x" come back unchanged; taskId must be
            // non-null.
            int index = taskId.lastIndexOf(SEPARATE_SYMBOLS);
            if (index > 0) {
                String lastPartString = taskId.substring(index + 1, length);
                int value = Integer.parseInt(lastPartString);
                value += 10;
                taskId = taskId.substring(0, index) + GexinConfigData.SEPARATE_SYMBOLS + value;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return taskId;
    }

    /**
     * taskId# 计数
     */
    public static int getCurTaskIdCount(String taskId) {
        int value = -1;
        try {
            int length = taskId.length();
            // "t1#2" gives 2, while "t1", "#2" and "t1#x" give -1.
            int index = taskId.lastIndexOf(SEPARATE_SYMBOLS);
            if (index > 0) {
                String lastPartString = taskId.substring(index + 1, length);
                value = Integer.parseInt(lastPartString);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 将交互生成的taskId缓存到本地, 检测有效性, 且不重复
     */
    public static int checkHistoryTaskId(String currentTaskId) {
        // Returns 0 when no history is stored or when currentTaskId is not a substring of it; in
        // those cases the list is not rewritten.
        int count = 0;
        String history = getItem(KEY_MESSAGE_HISTORY);
        LogUtil.d(TAG, "==>checkHistoryTaskId history:" + history + " current taskId:" + currentTaskId);
        if (TextUtils.isEmpty(history)) {
            return count;
        }
        if (history.contains(currentTaskId)) {
            // index follows the iterator's position so historyList.set can replace the matched
            // entry in place.
            int index = 0;
            ArrayList<String> historyList = getHistoryList();
            Iterator i = historyList.iterator();
            int pushCount = getPushCount();
            while (i.hasNext()) {
                String source = (String) i.next();
                // Entries are stored as "taskId#count", so they are matched by the id followed by
                // "#" as well as by equality. With pushCount 5, a stored "t1#2" becomes "t1#3". Once
                // the incremented count reaches pushCount, the entry is removed.
                if (source.equals(currentTaskId) || source.startsWith(currentTaskId + SEPARATE_SYMBOLS)) {
                    //取现有计数+1
                    count = getCurTaskIdCount(source);
                    // A bare entry as stored by insertHistory, such as "t1", gives -1 + 1 = 0,
                    // which fails count > 0, so the entry is removed and 0 is returned. With
                    // pushCount 0 or 1, every matched entry is removed.
                    count += 1;
                    if (count > 0 && count < pushCount) {
                        historyList.set(index, currentTaskId + GexinConfigData.SEPARATE_SYMBOLS + count);
                    } else {
                        i.remove();
                    }
                    break;
                }
                index++;
            }
            putHistoryList(historyList);
            LogUtil.e("GexinServiceimpl", "==>checkHistoryTaskId taskId:" + currentTaskId + "[" + count + "/" + pushCount + "]");
        }
        return count;
    }

    /**
     * 判断是否是有效的push
     */
    public static boolean isTaskIdPush(String taskId) {
        String history = getItem(KEY_MESSAGE_HISTORY);
        // Matches by substring over the whole comma-joined string, so a "#count" suffix on the
        // stored entry does not prevent a match.
        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(history)) {
            return history.contains(taskId);
        }
        return false;
    }

    private static void putHistoryList(ArrayList<String> historyList) {
        // An empty list is stored as an empty string, which getHistoryList then reads back as
        // null.
        String history = TextUtils.join(",", historyList.toArray(new String[historyList.size()]));
        LogUtil.d(TAG, "putHistoryList " + history);
        writeItem(KEY_MESSAGE_HISTORY, history);
    }

    private static ArrayList<String> getHistoryList() {
        String history = getItem(KEY_MESSAGE_HISTORY);
        // Returns null rather than an empty list when no history is stored; callers check for
        // null.
        if (TextUtils.isEmpty(history)) {
            return null;
        }
        String[] historyIds = TextUtils.split(history, ",");
        ArrayList<String> historyList = new ArrayList<>(Arrays.asList(historyIds));
        LogUtil.d(TAG, "getHistoryList " + historyList);
        return historyList;
    }
}
