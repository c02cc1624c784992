package com.calbedor.lib.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.calbedor.lib.util.listener.LocationHelperConfigInterface;

/**
 * App configuration read from the installed package: name, version, debug flag, channel (set by
 * ChannelUtils), and the chosen city/province given by the LocationHelperConfigInterface the app registers.
 */
public class ConfigUtils {
    private static final ConfigUtils sInstance = new ConfigUtils();
    private String mChannelId = ChannelUtils.DEFAULT_CHANNEL;
    private String mUMChannelId = ChannelUtils.DEFAULT_CHANNEL;
    private LocationHelperConfigInterface mLocationHelperConfig;

    public static ConfigUtils getInstance() {
        return sInstance;
    }

    public Application getApplication() {
        Context context = GlobalConfig.getInstance().getContext();
        return context instanceof Application ? (Application) context : null;
    }

    private PackageInfo packageInfo() {
        Context context = GlobalConfig.getInstance().getContext();
        if (context == null) return null;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public String getAppName() {
        Context context = GlobalConfig.getInstance().getContext();
        if (context == null) return "";
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public boolean isDebug() {
        Context context = GlobalConfig.getInstance().getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public String getUMChannelId() {
        return mUMChannelId;
    }

    public void setUMChannelId(String channelId) {
        mUMChannelId = channelId;
    }

    public void setLocationHelperConfigInterface(LocationHelperConfigInterface config) {
        mLocationHelperConfig = config;
    }

    public String getLocationCityId() {
        return mLocationHelperConfig == null ? "" : mLocationHelperConfig.getConfigChoseCityId();
    }

    public String getLocationCityName() {
        return mLocationHelperConfig == null ? "" : mLocationHelperConfig.getConfigChoseCityName();
    }

    public String getLocationProvinceId() {
        return mLocationHelperConfig == null ? "" : mLocationHelperConfig.getChoseProvinceId();
    }

    public String getLocationProvinceName() {
        return mLocationHelperConfig == null ? "" : mLocationHelperConfig.getChoseProvinceName();
    }
}
