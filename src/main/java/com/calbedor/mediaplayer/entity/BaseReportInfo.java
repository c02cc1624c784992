/*
 * Groups the six categories of common report parameters into one object. Each field starts as a
 * fresh empty instance, so every getter returns a non-null value unless a setter was given null.
 * Callers can either fill a returned instance in place or swap in a whole new one.
 */
package com.calbedor.mediaplayer.entity;

/**
 * 播放行为上报所需公参说明model
 */
public class BaseReportInfo {

    /**
     * Because each sub-object is created eagerly, two BaseReportInfo objects never share one
     * unless a setter hands the same instance to both.
     */
    private AppInfo appInfo = new AppInfo(); //App相关
    private BusinessInfo businessInfo = new BusinessInfo(); //业务相关
    private HardwareInfo hardwareInfo = new HardwareInfo(); //硬件相关
    private MediaPlayerInfo mediaPlayerInfo = new MediaPlayerInfo(); //媒体播放相关
    private MediaResourceInfo mediaResourceInfo = new MediaResourceInfo(); //媒体资源相关
    private NetworkInfo networkInfo = new NetworkInfo(); //网络相关

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Replaces the reference rather than copying fields, so later edits to the passed object show
     * up here too.
     */
    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public BusinessInfo getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }

    public HardwareInfo getHardwareInfo() {
        return hardwareInfo;
    }

    public void setHardwareInfo(HardwareInfo hardwareInfo) {
        this.hardwareInfo = hardwareInfo;
    }

    public MediaPlayerInfo getMediaPlayerInfo() {
        return mediaPlayerInfo;
    }

    public void setMediaPlayerInfo(MediaPlayerInfo mediaPlayerInfo) {
        this.mediaPlayerInfo = mediaPlayerInfo;
    }

    public MediaResourceInfo getMediaResourceInfo() {
        return mediaResourceInfo;
    }

    public void setMediaResourceInfo(MediaResourceInfo mediaResourceInfo) {
        this.mediaResourceInfo = mediaResourceInfo;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public void setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }
}
