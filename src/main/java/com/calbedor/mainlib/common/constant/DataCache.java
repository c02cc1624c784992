package com.calbedor.mainlib.common.constant;

import android.os.Environment;

/** Device facts the pages read often: whether external storage is mounted (1) or not (0). */
public class DataCache {

    public static int getIsHaveSDCARD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? 1 : 0;
    }
}
