/*
 * Holds the app-side report parameters: an app identifier and three component version strings,
 * each read and written through a plain getter/setter pair with no validation.
 */
package com.calbedor.mediaplayer.entity;

/**
 * App报表渠道APP相关组件版本公参说明model
 */
public class AppInfo {

    /**
     * Null until setAppBundleID is called.
     */
    private String appBundleID; //App标识appBundleID
    /**
     * Preset at construction, so unlike the other three fields it stays non-null unless a caller
     * passes null to its setter.
     */
    private String IJKPlayerVersion = "k0.8.4"; //IJKPlayer播放器内核版本
    private String AHVideoPlayerUIKitVersion; //AH 播放器UIView层版本
    private String AHPlatformVideoPlayerVersion; //AH PlatformVideoPlayer版本

    public String getAppBundleID() {
        return appBundleID;
    }

    public void setAppBundleID(String appBundleID) {
        this.appBundleID = appBundleID;
    }

    public String getIJKPlayerVersion() {
        return IJKPlayerVersion;
    }

    public void setIJKPlayerVersion(String IJKPlayerVersion) {
        this.IJKPlayerVersion = IJKPlayerVersion;
    }

    public String getAHVideoPlayerUIKitVersion() {
        return AHVideoPlayerUIKitVersion;
    }

    public void setAHVideoPlayerUIKitVersion(String AHVideoPlayerUIKitVersion) {
        this.AHVideoPlayerUIKitVersion = AHVideoPlayerUIKitVersion;
    }

    public String getAHPlatformVideoPlayerVersion() {
        return AHPlatformVideoPlayerVersion;
    }

    public void setAHPlatformVideoPlayerVersion(String AHPlatformVideoPlayerVersion) {
        this.AHPlatformVideoPlayerVersion = AHPlatformVideoPlayerVersion;
    }
}
