package com.calbedor.push.report;

import android.os.Build;

/** Push SDK settings: the app's PushConfig and the service class that receives push data. */
public class AHPushConfig {

    public static final String DeviceModel = Build.MODEL;
    public static final String OSVersion = Build.VERSION.RELEASE;

    private static final AHPushConfig INSTANCE = new AHPushConfig();

    private PushConfig pushConfig;
    private Class userPushService;

    public static AHPushConfig instance() {
        return INSTANCE;
    }

    public static AHPushConfig getInstance() {
        return INSTANCE;
    }

    public void setAppConfig(PushConfig config) {
        this.pushConfig = config;
    }

    public PushConfig getPushConfig() {
        return pushConfig;
    }

    public void initPushService(Class service) {
        this.userPushService = service;
    }

    public Class getUserPushService() {
        return userPushService;
    }
}
