/*
 * Builds the shared query parameters for AB test requests: app version and channel from
 * ConfigUtils, OS version and device id from SystemHelper, screen size from ScreenUtils, plus
 * fixed app key, system type and SDK version values. create returns a new instance on each call,
 * and ConfigUtils must already hold the application before getParams runs.
 */
package com.calbedor.lib.abtest;

import com.calbedor.abtest.IABParamsGetter;
import com.calbedor.lib.util.ConfigUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.util.SystemHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 组装公共参数
 */
public class AHParamsGetter extends IABParamsGetter {

    public static final String APP_KEY_VALUE = "svideo_android";
    public static final String SYSTEM_TYPE_VALUE = "Android";

    public static IABParamsGetter create() {
        return new AHParamsGetter();
    }

    @Override
    public Map<String, String> getParams() {
        // A fresh map is built on each call, so callers may modify it without affecting later
        // calls.
        Map<String, String> params = new HashMap<>();
        params.put("clientversion", ConfigUtils.getInstance().getAppVersion());
        params.put("systemtype", SYSTEM_TYPE_VALUE);
        params.put("systemversion", SystemHelper.getOsversion());
        params.put("channel", ConfigUtils.getInstance().getChannelId());
        // The device id is read through the application context held by ConfigUtils.
        params.put("deviceid", SystemHelper.getIMEIDeviceId(ConfigUtils.getInstance().getApplication()));
        params.put("appkey", APP_KEY_VALUE);
        params.put("devicemodel", "");
        // Width and height are converted from int to decimal strings, because the map holds only
        // strings.
        params.put("screenwidth",String.valueOf(ScreenUtils.getScreenWidth(ConfigUtils.getInstance().getApplication())));
        params.put("screenheight", String.valueOf(ScreenUtils.getScreenHeight(ConfigUtils.getInstance().getApplication())));
        // The SDK version is a fixed literal rather than being read from ConfigUtils.
        params.put("sdkversion", "1.0.0");
        return params;
    }
}
