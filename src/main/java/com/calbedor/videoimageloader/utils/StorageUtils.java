package com.calbedor.videoimageloader.utils;

import android.content.Context;

import java.io.File;

/** Cache directories for the image loader. */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** cacheDir under external storage when usable, else the app's cache directory. */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        return com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, cacheDir);
    }
}
