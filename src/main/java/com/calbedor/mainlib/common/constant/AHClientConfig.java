/*
 * Keeps build and packaging settings in one lazily created shared instance, which the rest of the
 * app reads and writes through plain getters and setters. Most values are fixed defaults until a
 * setter replaces them. Only the client version is derived: when unset it falls back to the first
 * five characters of the library version, and setting it also refreshes the static user-agent
 * string. UrlConstant reads the URL version and data suffix during its own static initialisation
 * and captures them once, so these setters must run before that class loads to have any effect
 * there.
 */
package com.calbedor.mainlib.common.constant;

import android.os.Build;

import com.calbedor.commontools.android.LogUtils;

/**
 * Process-wide singleton holding the client build settings. DEVICE_NAME is built when this
 * class loads, from model, OS release, "autohome" and client version joined by tabs. At that
 * moment ahClientVersion is still empty, so it starts with the library fallback, and it is rebuilt
 * on each setAhClientVersion call.
 */
public class AHClientConfig {

    /**
     * User-Agent：机型、系统版本、autohome 标识与客户端版本号
     */
    public static volatile String DEVICE_NAME = Build.MODEL + "\t"
            + Build.VERSION.RELEASE + "\tautohome\t"
            + AHClientConfig.getInstance().getAhClientVersion();
    private boolean isMotownApp = false;

    /**
     * Defaults to true, so debug mode stays on unless setDebug(false) is called.
     */
    private boolean isDebug = true;

    //是否是活动包打包
    @Deprecated
    private boolean isActivityAPK = false;

    //活动id
    @Deprecated
    private String activityID = "1534";

    // 客户端版本号缓存（为空时取库版本号的前5位）
    private String ahClientVersion = "";

    // 汽车服务端的版本号
    private String ahClientServerVersion = "";
    //打包时间
    private String developPackTime ="2016-02-19 16:25";

    // 打包到汽车客户端的RN版本号
    private String rnFrameworkVersion = "0.49.5";

    private boolean isPerformanceTest = false;

    /**
     * -1 marks a build id never set through setBuildId, and getBuildId returns it unchanged.
     */
    private  int mBuildId = -1;

    /**
     * -1 likewise marks a build time that was never set.
     */
    private  long mBuildTime = -1;

    // 网站接口版本号缓存
    @Deprecated
    private String URLVersion = "5.9.0";
    @Deprecated
    private String VVsersion = "5.7.0";
    @Deprecated
    private boolean isShowVideo = true;

    //外部进入的Scheme
    private String mExportScheme = "autosvideo";

    //内部进入的scheme
    private String mInsideScheme = "autosvideoinside";

    /**
     * UrlConstant appends this to the club draft content URI when it loads, so by default that URI
     * ends in roughdraft.speed.
     */
    private String mSpecDataSuffix = ".speed";


    /**
     * 调整构造对象为私有，即该类为单例模式，隐藏了对象的构造，防止被直接new
     */
    private AHClientConfig() {}

    /**
     * 打包对象类唯一实例化
     * @return AHClientConfig
     */
    public static AHClientConfig getInstance() {
        // The nested holder class is initialised only on the first call, and JVM
        // class-initialisation locking yields a single instance even when the first calls are
        // concurrent.
        return AHClientConfigInstance.mAHClientConfig;
    }

    /**
     * AHClientConfigInstance
     */
    private static class AHClientConfigInstance{
        private static final AHClientConfig mAHClientConfig = new AHClientConfig();
    }


    /**
     * 获得属性isDebug的值
     */
    public boolean isDebug() {
        return isDebug;
    }

    /**
     * 设置属性isDebug的值
     */
    public  void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * 获得属性isActivityAPK的值
     */
    @Deprecated
    public boolean isActivityAPK() {return isActivityAPK;}

    /**
     * 设置属性isActivityAPK的值
     */
    @Deprecated
    public void setActivityAPK(boolean isActivityAPK) {this.isActivityAPK = isActivityAPK;}


    /**
     * 获得属性activityID的值
     */
    @Deprecated
    public String getActivityID() {return activityID;}

    /**
     * 设置属性activityID的值
     */
    @Deprecated
    public void setActivityID(String activityID) {this.activityID = activityID;}

    public String getRnFrameworkVersion() {
        return rnFrameworkVersion;
    }
    public void setRnFrameworkVersion(String version) {
        this.rnFrameworkVersion = version;
    }

    /**
     * 获得属性ahClientVersion的值
     */
    public String getAhClientVersion() {
        // Only the empty string triggers the fallback; a null stored through setAhClientVersion
        // fails this check and is returned as null.
        if("".equals(this.ahClientVersion)) {
            // Takes characters 0 to 4, so "2.7.0-SNAPSHOT" becomes "2.7.0". That value is then
            // cached, so the log line runs only while the field is empty.
            String ahClientVers = "2.7.0-SNAPSHOT".substring( 0, 5);
            LogUtils.d("LIB_VER=2.7.0-SNAPSHOT,appVer like:"+ahClientVers);
            this.ahClientVersion = ahClientVers;
        }

        return this.ahClientVersion;
    }

    /**
     * 设置属性ahClientVersion的值
     */
    public void setAhClientVersion(String ahClientVersion) {
        // Passing "" here makes the getter below restore "2.7.0", so DEVICE_NAME then ends in that
        // fallback.
        this.ahClientVersion = ahClientVersion;
        // DEVICE_NAME is volatile, so other threads see the rebuilt tab-separated string after
        // this write.
        DEVICE_NAME = Build.MODEL + "\t"
                + Build.VERSION.RELEASE + "\tautohome\t"
                + getAhClientVersion();
    }

    /**
     * 获得属性ahClientServerVersion的值
     */
    public String getAhClientServerVersion() {
        return this.ahClientServerVersion;
    }

    /**
     * 设置属性ahClientServerVersion的值
     */
    public void setAhClientServerVersion(String ahClientServerVersion) {
        this.ahClientServerVersion = ahClientServerVersion;
    }
    public boolean  isPerformanceTest(){
        return isPerformanceTest;
    }
    public void setPerformanceTest(boolean isPerformanceTest){
        this.isPerformanceTest=isPerformanceTest;
    }

    
    /**
     * 获得属性URLVersion的值
     */
    @Deprecated
    public String getURLVersion() {
        return URLVersion;
    }

    /**
     * 设置属性URLVersion的值
     */
    @Deprecated
    public void setURLVersion(String uRLVersion) {
        // Changing this after UrlConstant has loaded leaves its autov-based URLs on the old
        // version, since those are computed once.
        URLVersion = uRLVersion;
    }

    /**
     * 获得属性VVsersion的值
     */
    @Deprecated
    public String getVVsersion() {
        return VVsersion;
    }

    /**
     * 设置属性VVsersion的值
     */
    @Deprecated
    public void setVVsersion(String vVsersion) {
        VVsersion = vVsersion;
    }

    @Deprecated
    public boolean isShowVideo() {
        return isShowVideo;
    }

    @Deprecated
    public void setShowVideo(boolean isShowVideo) {
        this.isShowVideo = isShowVideo;
    }

    public String getDevelopPackTime() {
        return developPackTime;
    }

    public void setDevelopPackTime(String developPackTime) {
        this.developPackTime = developPackTime;
    }

    public boolean isMotownApp() {
        return isMotownApp;
    }

    public void setMotownApp(boolean isMotownApp) {
        this.isMotownApp = isMotownApp;
    }

    public void setBuildId(int buildId)
    {
        mBuildId = buildId;
    }

    public void setBuildTime(long time)
    {
        mBuildTime = time;
    }

    public int getBuildId()
    {
        return  mBuildId ;
    }

    public long getBuildTime()
    {
        return  mBuildTime ;
    }

    public String getExportScheme() {
        return mExportScheme;
    }

    public void setExportScheme(String mExportScheme) {
        this.mExportScheme = mExportScheme;
    }

    public String getInsideScheme() {
        return mInsideScheme;
    }

    public void setInsideScheme(String mInsideScheme) {
        this.mInsideScheme = mInsideScheme;
    }

    public String getSpecDataSuffix() {
        return mSpecDataSuffix;
    }

    public void setSpecDataSuffix(String mSpecDataSuffix) {
        this.mSpecDataSuffix = mSpecDataSuffix;
    }
}
