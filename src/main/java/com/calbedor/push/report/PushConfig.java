/*
 * Mutable app data for the push SDK, built by chained setters: each setter stores its argument and
 * returns the same instance, so a call like new PushConfig().setAppName(a).setVersion(v) builds
 * one object, which AHPushConfig.setAppConfig then holds.
 */
package com.calbedor.push.report;

/** The app's data the push SDK reports: name, version, channel, city, device id and notification icons. */
public class PushConfig {

    /**
     * Unset fields keep Java defaults: null for the strings and 0 for cityId and both icons.
     * AHPushConfig's starting instance reports these until the app supplies its own config.
     */
    private String appName;
    private String version;
    private String channel;
    private int cityId;
    private String deviceId;
    private int notificationSmallIcon;
    private int notificationLargeIcon;

    public String getAppName() {
        return appName;
    }

    /**
     * No checks are made: null and empty values are stored as given, and a later call overwrites
     * an earlier one.
     */
    public PushConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public PushConfig setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public PushConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public int getCityId() {
        return cityId;
    }

    public PushConfig setCityId(int cityId) {
        this.cityId = cityId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public PushConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public int getNotificationSmallIcon() {
        return notificationSmallIcon;
    }

    public PushConfig setNotificationSmallIcon(int notificationSmallIcon) {
        this.notificationSmallIcon = notificationSmallIcon;
        return this;
    }

    public int getNotificationLargeIcon() {
        return notificationLargeIcon;
    }

    public PushConfig setNotificationLargeIcon(int notificationLargeIcon) {
        this.notificationLargeIcon = notificationLargeIcon;
        return this;
    }
}
