/*
 * Resolves a directory for cached or saved files on external or internal storage, creating it when
 * missing. getCacheDirectory delegates to the external resolver and tries mkdirs again. Failures
 * are only logged, so a caller can get null or a path that does not exist.
 */
package com.calbedor.svideo.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 创建缓存文件夹
 */
public class SavePathUtil {

    /**
     * @return 返回的为“外部”缓存的文件路径
     */
    public static File getCacheDirectory(Context context, String savePathName) {
        // Returns null when the context is null or storage is not mounted.
        File file = getExternalCacheDirectory(context, savePathName);
        if (file == null) {
            Log.e("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    Log.e("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
                }
            }
        }
        // The directory is returned even when mkdirs failed, so it may not exist.
        return file;
    }

    /**
     * @return 返回的为“外部”缓存文件路径
     */
    public static File getExternalCacheDirectory(Context context, String savePathName) {
        if (context == null)
            return null;
        File file = null;
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {

            // An empty name selects the app's external cache directory. Any other name selects a
            // subfolder of the external files directory, not the cache.
            if (TextUtils.isEmpty(savePathName)) {
                file = context.getExternalCacheDir();
            } else {
                file = context.getExternalFilesDir(savePathName);
            }

            if (file == null) {
                // 在SD卡上创建文件
                file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + savePathName);
            }
            if (file == null) {
                Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                    }
                }
            }
        } else {
            // The file is still null on this branch, so null is returned.
            Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return file;
    }

    /**
     * @return 返回的为“内部”文件路径
     */
    public static File getInternalCacheDirectory(Context context, String savePathName) {
        if (context == null)
            return null;
        File path = null;
        // An empty name gives the internal cache directory; otherwise a subfolder of the internal
        // files directory is used.
        if (TextUtils.isEmpty(savePathName)) {
            path = context.getCacheDir();
        } else {
            path = new File(context.getFilesDir(), savePathName);
        }
        if (!path.exists()) {
            if (!path.mkdirs()) {
                Log.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
            }
        }
        return path;
    }
}
