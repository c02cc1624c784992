/*
 * Fills the shared UmsContents.baseInfoCache with device and app attributes: platform, OS version,
 * language, resolution, root status, MAC, IMEI, time zone, app key, versions, channel, orientation
 * and headset state. Several keys (devicename, thirddeviceid, operator, imsi, expandautoid) get
 * only "" or "0" placeholders here; ExtBaseInfoTask writes those same keys with looked-up values.
 * Battery level and status go into PhoneUtil rather than the cache, and PhoneUtil.sLatAndLong is
 * set to zeros. The task always passes checkTask, and cache does nothing.
 */
package com.calbedor.ums.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.PackageUtil;
import com.calbedor.ums.common.PhoneUtil;
import com.calbedor.ums.common.UmsConstants;
import com.calbedor.ums.common.UmsContents;

import java.util.Locale;

/**
 * 用于获取基本数据并缓存
 */
public class BaseInfoTask extends TaskRunnable{

    public BaseInfoTask(Context context) {
        super(context);
    }

    /**
     * There are no preconditions; the task always runs.
     */
    @Override
    protected boolean checkTask() {
        return true;
    }

    @Override
    protected void doTask() {
        LogUtil.printLog("UMS_Agent", "get baseInfo cache");
        // 平台
        UmsContents.baseInfoCache.put(UmsConstants.platform, "android");
        // 系统版本
        UmsContents.baseInfoCache.put(UmsConstants.os_version, PhoneUtil.getOsVersion(mAppContext));
        // 语言
        UmsContents.baseInfoCache.put(UmsConstants.language, Locale.getDefault().getLanguage());
        // 分辨率
        UmsContents.baseInfoCache.put(UmsConstants.resolution, PhoneUtil.getResolution(mAppContext));
        // 手机型号
        UmsContents.baseInfoCache.put(UmsConstants.devicename, "");
        // 是否越狱
        UmsContents.baseInfoCache.put(UmsConstants.isJailBroken, PhoneUtil.hasRoot() ? "1" : "0");
        // 第三方设备id
        UmsContents.baseInfoCache.put(UmsConstants.thirddeviceid, "");
        // Mac地址
        UmsContents.baseInfoCache.put(UmsConstants.mac_address, CommonUtil.getLocalMacAddress(mAppContext));
        // 运营商值
        UmsContents.baseInfoCache.put(UmsConstants.operator, "0");
        // IMEI
        UmsContents.baseInfoCache.put(UmsConstants.idfv, PhoneUtil.getIMEI(mAppContext));
        // IMSI
        UmsContents.baseInfoCache.put(UmsConstants.imsi, "");
        // 时区
        UmsContents.baseInfoCache.put(UmsConstants.local, CommonUtil.getCurrentTimeZone());
        // appkey
        UmsContents.baseInfoCache.put(UmsConstants.appkey, CommonUtil.getAppKey(mAppContext));
        // 产品版本
        UmsContents.baseInfoCache.put(UmsConstants.version, PackageUtil.getAppVersion(mAppContext));
        // sdk版本
        UmsContents.baseInfoCache.put(UmsConstants.sdk_version, "9.9.21");
        // 渠道ID
        UmsContents.baseInfoCache.put(UmsConstants.channelid, CommonUtil.getChannelId(mAppContext));
        // 電量百分比
        Intent intentBatteryStatus = mAppContext.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Registering a null receiver returns the sticky ACTION_BATTERY_CHANGED intent without
        // subscribing. A missing extra gives level 0 and scale 0, and a missing status gives -1.
        int level = intentBatteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intentBatteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        PhoneUtil.setChargeElecity(level, scale);

        int status = intentBatteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        PhoneUtil.setBatteryStatus(status);
        // 屏幕是横向还是竖向
        UmsContents.baseInfoCache.put(UmsConstants.landscape, PhoneUtil.getOrient(mAppContext));
        // 耳机状态
        UmsContents.baseInfoCache.put(UmsConstants.headset, PhoneUtil.getHeadsetStatus(mAppContext));
        // 纬度
        PhoneUtil.sLatAndLong[0] = 0;
        // 经度
        PhoneUtil.sLatAndLong[1] = 0;

        // Placeholder value; ExtBaseInfoTask fills expandautoid from CommonUtil.getAutoId.
        UmsContents.baseInfoCache.put(UmsConstants.expandautoid, "");

    }

    /**
     * Asks the shared location listener for a location, then writes fixed "0" values for the
     * latitude, longitude, province, city, district and address keys, whatever the listener
     * returned. An exception is printed and swallowed, so keys written before it stay in the
     * cache.
     */
    private void getLocation() {
        try {
            UmsContents.locationListener.getLocation();
            // 百度纬度
            UmsContents.baseInfoCache.put("bdlat", "0");
            // 百度经度
            UmsContents.baseInfoCache.put("bdlot", "0");
            // 省份
            UmsContents.baseInfoCache.put("province_id", "0");
            // 城市
            UmsContents.baseInfoCache.put("city_id", "0");
            // 区县
            UmsContents.baseInfoCache.put("district_id", "0");
            // 地址
            UmsContents.baseInfoCache.put("address", "0");
            LogUtil.printLog("UMS_Agent", "getLocation " + " baseInfo=" + UmsContents.baseInfoCache.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is persisted; if the task is cached instead of run, the base info is simply not
     * collected.
     */
    @Override
    public void cache() {
        // NOT DO
    }

}
