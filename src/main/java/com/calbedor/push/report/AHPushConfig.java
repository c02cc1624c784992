package com.calbedor.push.report;

import android.os.Build;

/**
 * Push SDK settings: the app's PushConfig (an empty one until the app sets its own) and the service
 * class that receives push data.
 */
public class AHPushConfig {

    public static final String DeviceModel = Build.MODEL;
    public static final String OSVersion = Build.VERSION.RELEASE;

    private static final AHPushConfig INSTANCE = new AHPushConfig();

    private PushConfig pushConfig = new PushConfig();
    private Class userPushService;

    public static AHPushConfig instance() {
        return INSTANCE;
    }

    public static AHPushConfig getInstance() {
        return INSTANCE;
    }

    /** Sets the app's config; null keeps the current one. */
    public void setAppConfig(PushConfig config) {
        if (config != null) {
            this.pushConfig = config;
        }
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
