package com.calbedor.mainlib.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.calbedor.lib.util.GlobalConfig;

import java.io.File;

/**
 * Where the car pages keep files: SaveDir gives the app's folder on external storage (falling back
 * to internal files) and the web cache folders; sdCardHaveSpace tells whether that storage has room.
 */
public class DiskUtil {
    /** The free space (bytes) external storage must have for a save. */
    private static final long MIN_FREE_BYTES = 1024 * 1024;

    private static Context context() {
        return GlobalConfig.getInstance().getContext();
    }

    public static boolean sdCardHaveSpace() {
        try {
            File dir = SaveDir.getSDCARD();
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBytes() > MIN_FREE_BYTES;
        } catch (Exception e) {
            return false;
        }
    }

    public static class SaveDir {

        /** The app's folder on external storage, or its internal files folder when none is mounted. */
        public static File getSDCARD() {
            Context c = context();
            File dir = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                dir = c.getExternalFilesDir(null);
            }
            if (dir == null) {
                dir = c.getFilesDir();
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        }

        /** The web view cache on external storage. */
        public static File getSDCARDVcloudCache() {
            return mk(new File(getSDCARD(), "vcloud_cache"));
        }

        /** The web view cache in the app's internal cache folder. */
        public static File getROOTVcloudCache() {
            return mk(new File(context().getCacheDir(), "vcloud_cache"));
        }

        /** Photos made for publishing (scaled copies). */
        public static File getSDCARDPublishPhoto() {
            return mk(new File(getSDCARD(), "publish_photo"));
        }

        /** Photos for publishing kept at their taken size. */
        public static File getSDCARDPublishRawPhoto() {
            return mk(new File(getSDCARD(), "publish_raw_photo"));
        }

        /** Pictures saved from web pages. */
        public static File getSDCARDVcloudImg() {
            return mk(new File(getSDCARD(), "vcloud_img"));
        }

        /** Pictures saved for the gallery: the app's external Pictures folder (else its files folder). */
        public static File getSDCARDCameraV2(Context context) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            return mk(dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES));
        }

        private static File mk(File dir) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        }
    }
}
