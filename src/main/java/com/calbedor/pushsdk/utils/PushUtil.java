/*
 * Turns push-service JSON into SDK beans and derives related state: server setting replies become
 * a SettingEntity, raw push payloads with short keys become a PushEntity, and a PushEntity plus
 * its PushType becomes a MsgDaoEntity for storage. JSON failures are rethrown as ApiException with
 * code -20002, and a reply whose returncode is not "0" is rethrown with code -20000.
 * needSyncPushSettings compares two SettingEntity values. getNotificationId reads the app's
 * notification app-op through reflection and turns it into a 0, 1 or 2 code.
 */
package com.calbedor.pushsdk.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.calbedor.push.core.PushType;
import com.calbedor.push.report.ApiException;
import com.calbedor.push.utils.L;
import com.calbedor.pushsdk.bean.MsgDaoEntity;
import com.calbedor.pushsdk.bean.PushEntity;
import com.calbedor.pushsdk.bean.SettingEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushUtil {
    private static final String TAG = "PushUtil";

    /**
     * These are the names of the AppOpsManager method and constant that getNotificationId looks up
     * by reflection.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * Returns null when result is absent or its list is empty. Each list element builds a fresh
     * SettingEntity, so with several elements only the last element's values are returned. Fields
     * missing from an element keep the bean's defaults.
     */
    public static SettingEntity parsePushSettingData(String data) throws Exception {
        try {
            SettingEntity entity = null;
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getString("returncode").equals("0")) {
                if (jsonObject.has("result")) {
                    JSONObject dataJsonObj = jsonObject.getJSONObject("result");
                    if (dataJsonObj != null) {
                        JSONArray array = dataJsonObj.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            entity = new SettingEntity();
                            JSONObject object = array.getJSONObject(i);
                            // getInt throws JSONException for a non-numeric value, so one bad
                            // field fails the whole parse with -20002.
                            if (object.has("AllowSystem")) {
                                entity.setAllowSystem(object.getInt("AllowSystem"));
                            }
                            if (object.has("AllowPerson")) {
                                entity.setAllowPerson(object.getInt("AllowPerson"));
                            }
                            if (object.has("StartTime")) {
                                entity.setStartTime(object.getInt("StartTime"));
                            }
                            if (object.has("EndTime")) {
                                entity.setEndTime(object.getInt("EndTime"));
                            }
                        }
                    }
                }
                return entity;
            } else {
                throw new ApiException(-20000, "网络请求失败, 请重试", null);
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    /**
     * A missing numeric key becomes 0 through optInt, and a missing string key becomes "" through
     * optString. Only invalid JSON or a malformed ds array makes this fail. Every Exception is
     * caught, so any failure surfaces as ApiException -20002 with the cause attached.
     */
    public static PushEntity parseData(String pushType, String data) throws Exception {
        try {
            JSONObject baiduEntity = new JSONObject(data);
            PushEntity pushEntity = new PushEntity();
            pushEntity.setPushType(pushType);
            pushEntity.setAction(baiduEntity.optInt("a"));
            pushEntity.setBadge(baiduEntity.optInt("badge"));
            pushEntity.setBadgeType(baiduEntity.optInt("bt"));
            pushEntity.setContent(baiduEntity.optString("content"));
            // Each ds element needs a string k and an object d, and the map stores d's JSON text
            // under k. For example, [{"k":"x","d":{"n":1}}] gives x -> {"n":1}. A repeated k keeps
            // the last d, and without ds setData is never called.
            if (baiduEntity.has("ds")) {
                JSONArray ds = baiduEntity.getJSONArray("ds");
                int dsSize = ds.length();
                Map<String, String> dataMap = new HashMap<>(dsSize);
                for (int i = 0; i < dsSize; i++) {
                    JSONObject dataObj = ds.getJSONObject(i);
                    String key = dataObj.getString("k");
                    JSONObject dValue = dataObj.getJSONObject("d");
                    dataMap.put(key, dValue.toString());
                }
                pushEntity.setData(dataMap);
            }
            pushEntity.setId(baiduEntity.optString("id"));
            pushEntity.setSchema(baiduEntity.optString("s"));
            pushEntity.setType(baiduEntity.optInt("t"));
            pushEntity.setIcon(baiduEntity.optString("icon"));
            pushEntity.setTitle(baiduEntity.optString("title"));
            pushEntity.setFScheme(baiduEntity.optString("fs"));
            pushEntity.setApp(baiduEntity.optString("app"));
            pushEntity.setPackage(baiduEntity.optString("p"));

            return pushEntity;
        } catch (Exception e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    /**
     * 判断是否需要同步推送配置的消息
     */
    public static boolean needSyncPushSettings(SettingEntity oldEntity, SettingEntity newEntity) {
        // Returns true only when both entities are non-null and at least one of the four fields
        // differs. A null on either side counts as the same setting and gives false. For example,
        // old StartTime 8 against new StartTime 9, with the rest equal, gives true.
        boolean isSameSetting = false;
        boolean isEnable = false;
        if (oldEntity == null || newEntity == null) {
            isSameSetting = true;
        } else {
            isSameSetting = oldEntity.getAllowSystem() == newEntity.getAllowSystem()
                    && oldEntity.getAllowPerson() == newEntity.getAllowPerson()
                    && oldEntity.getStartTime() == newEntity.getStartTime()
                    && oldEntity.getEndTime() == newEntity.getEndTime();
        }

        if (!isSameSetting) {
            isEnable = true;
        }
        L.e(TAG, "*** needSyncPushSettings:" + isEnable + " ***");
        return isEnable;
    }


    /**
     * 根据推送实体生成 消息保存 Entity
     */
    public static MsgDaoEntity getMsgDaoEntityByPushEntity(PushType pushType, PushEntity pushEntity, int status) {
        MsgDaoEntity msgDaoEntity = new MsgDaoEntity();
        msgDaoEntity.setPushName(pushType.getPushName());
        msgDaoEntity.setPushType(pushType.getPushType());
        msgDaoEntity.setMsgId(pushEntity.getId());
        msgDaoEntity.setMsgType(pushEntity.getType());
        // Brand push types are stored with category "1" and all others with "0".
        msgDaoEntity.setMsgCategory(pushType.isBrand() ? "1" : "0");
        msgDaoEntity.setTitle(pushEntity.getTitle());
        msgDaoEntity.setContent(pushEntity.getContent());
        msgDaoEntity.setSchema(pushEntity.getSchema());
        msgDaoEntity.setFschema(pushEntity.getFScheme());
        // The timestamp is the time this entity is built, not a time from the payload. The status
        // is stored as decimal text, so 3 becomes "3".
        msgDaoEntity.setTimestamp(System.currentTimeMillis());
        msgDaoEntity.setStatus(String.valueOf(status));

        return msgDaoEntity;
    }

    /**
     * Returns 0 when posting notifications is allowed, and also on API 19 and below. It returns 1
     * when checkOpNoThrow reports any mode other than 0 (MODE_ALLOWED), and 2 when any reflection
     * step throws.
     */
    public static int getNotificationId(Context context) {
        int result = 2;
        if (Build.VERSION.SDK_INT > 19) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                String pkgName = context.getApplicationContext().getPackageName();
                int uid = applicationInfo.uid;
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                // The constant is static, so the object passed to Field.get is ignored. Its value
                // is the op code that is checked against this app's uid and package.
                int value = (int) opPostNotificationValue.get(Integer.class);
                result = (Integer) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkgName) != 0 ? 1 : 0;
            } catch (Exception e) {
                // reflection failed: result stays 2
            }
        } else {
            result = 0;
        }

        return result;
    }
}
