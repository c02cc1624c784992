package com.calbedor.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads the build's channel from the manifest meta-data "CHANNEL" into ConfigUtils. */
public class ChannelUtils {
    public static final String DEFAULT_CHANNEL = "official";
    private static final String META_CHANNEL = "CHANNEL";
    private static final ChannelUtils sInstance = new ChannelUtils();

    public static ChannelUtils getInstance() {
        return sInstance;
    }

    public void initProjectChannel() {
        String channel = DEFAULT_CHANNEL;
        Context context = GlobalConfig.getInstance().getContext();
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null && meta.get(META_CHANNEL) != null) {
                    channel = String.valueOf(meta.get(META_CHANNEL));
                }
            } catch (Exception ignored) {
            }
        }
        ConfigUtils.getInstance().setChannelId(channel);
        ConfigUtils.getInstance().setUMChannelId(channel);
    }
}
