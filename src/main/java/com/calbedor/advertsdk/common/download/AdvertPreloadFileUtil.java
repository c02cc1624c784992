package com.calbedor.advertsdk.common.download;

import android.content.Context;

import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import java.io.File;

/** The folder ad material is downloaded to, and the cap on files fetched ahead of use. */
public class AdvertPreloadFileUtil {
    /** At most this many files stay in the folder before preloads stop. */
    public static final int MAX_CACHE_COUNT = 50;

    public static File getCacheDir() {
        Context context = AdvertSDKConfig.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "advert");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isExceedMaxCache() {
        File dir = getCacheDir();
        String[] files = dir == null ? null : dir.list();
        return files != null && files.length >= MAX_CACHE_COUNT;
    }
}
