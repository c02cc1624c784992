/*
 * Supplies device identifiers and the Android release string. The push-setting ID is derived by
 * GexinConfigData from the deprecated getIMEI value, which comes from UmsAnalytics.
 */
package com.calbedor.mainlib.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.utils.GexinConfigData;

import java.util.UUID;

/**   
 * 记录本地关于设备信息的工具方法类
 */
 
public class DeviceHelper {
	/**
	 * 获取移动设备唯一标识码
	 */
    @Deprecated
	public static String getIMEI(){
		return UmsAnalytics.getDeviceID();
	}
	/**
	 * 获取推送设置使用的设备ID
	 */
	public static String getPushSettingDeviceID(String pushType) {
		return GexinConfigData.getDeviceIds(pushType,getIMEI());
	}
	private static final String PREF_UNIQUE_ID = "pref_unique_id";
    /**
     * 获取UUID，首次生成后保存在本地
     * @return UUID
     */
    public static String getUniqueId(Context context) {
        // The same name serves as both the preferences file and the key. The first call stores a
        // random UUID with hyphens replaced by underscores and commits it synchronously, so later
        // calls read back that value until app data is cleared.
        SharedPreferences sp = context.getSharedPreferences(
                PREF_UNIQUE_ID, Context.MODE_PRIVATE);
        String id = sp.getString(PREF_UNIQUE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace('-', '_');
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(PREF_UNIQUE_ID, id);
            editor.commit();
        }
        return id;
    }

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}
}
