/*
 * Wraps one private SharedPreferences file, push_sp, held in a static field for the whole process.
 * It offers typed put and get, plus version and device-id shortcuts. init must run first: until
 * then writes, remove and clear do nothing, get and getAll return null, and contains returns
 * false.
 */
package com.calbedor.pushsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences工具类
 **/

public class SpUtil {

    /**
     * Sp name
     */
    private static final String KEY_SP_NAME = "push_sp";

    /**
     * These keys back the version and device-id shortcuts, and both are read with an empty-string
     * default.
     */
    public static final String KEY_VERSION = "version";
    public static final String KEY_DEVICE_ID = "device_id";

    private static SharedPreferences mSp;

    /**
     * 初始化
     * @param context 上下文对象
     */
    public static void init(Context context) {
        // Double-checked locking lets only the first call open the file. Later calls keep that
        // instance, even when they pass another Context.
        if (mSp == null) {
            synchronized (SpUtil.class) {
                if (mSp == null) {
                    mSp = context.getSharedPreferences(KEY_SP_NAME, Context.MODE_PRIVATE);
                }
            }
        }
    }

    /**
     * 设置当前版本信息
     */
    public static void setVersion(String version) {
        SpUtil.put(KEY_VERSION, version);
    }

    /**
     * 获取当前版本信息
     */
    public static String getVersion() {
        // Gives "" when no version was saved, but null before init, because get returns null then.
        return (String) SpUtil.get(KEY_VERSION, "");
    }

    /**
     * 设置 DeviceId
     */
    public static void setDeviceId(String deviceId) {
        SpUtil.put(KEY_DEVICE_ID, deviceId);
    }

    /**
     * 获取 DeviceId
     */
    public static String getDeviceId() {
        return (String) SpUtil.get(KEY_DEVICE_ID, "");
    }

    /**
     * 存字段
     * @param key key
     * @param value value
     */
    public static void put(String key, Object value) {
        // The value's runtime type picks the editor method. Any other type is saved as its
        // toString text, so a Double 1.5 becomes "1.5", and the value must not be null. apply
        // updates memory at once and writes to disk in the background.
        if (mSp == null) {
            return;
        }
        SharedPreferences.Editor edit = mSp.edit();
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        }else {
            edit.putString(key, value.toString());
        }
        edit.apply();
    }

    /**
     * 读字段
     * @param key key
     * @param defValue 默认值
     */
    public static Object get(String key, Object defValue) {
        // The default's type, not the stored value's, selects the getter, so the default must
        // match how the key was saved. A default of any other type, or null, returns null without
        // reading.
        if (mSp == null) {
            return null;
        }
        if (defValue instanceof String) {
            return mSp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return mSp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return mSp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return mSp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return mSp.getLong(key, (Long) defValue);
        }
        return null;
    }

    /**
     * 移除对应key的值
     * @param key key
     */
    public static void remove(String key){
        if (mSp == null) {
            return;
        }
        SharedPreferences.Editor edit = mSp.edit();
        edit.remove(key);
        edit.apply();
    }

    /**
     * 清空所有存储
     */
    public static void clear() {
        if (mSp == null) {
            return;
        }
        SharedPreferences.Editor edit = mSp.edit();
        edit.clear();
        edit.apply();
    }

    /**
     * 查看这个key是否存在
     * @param key key
     */
    public static boolean contains(String key) {
        if (mSp == null) {
            return false;
        }
        return mSp.contains(key);
    }

    /**
     * 获取SharePreferences所有键值对
     */
    public static Map<String, ?> getAll() {
        if (mSp == null) {
            return null;
        }
        return mSp.getAll();
    }
}
