/*
 * Uploads cached records. For each cache file it reads the JSON and its row count and posts it; on
 * success it deletes the file and lowers the global row counter. The task is skipped when no
 * network is available.
 */
package com.calbedor.ums.tasks;

import android.content.Context;

import com.calbedor.ums.common.CacheUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.PhoneUtil;
import com.calbedor.ums.controller.EventController;

import java.util.ArrayList;

/** Uploads every cache file of records; a file is deleted once the server took it. */
public class UploadLogTask extends TaskRunnable {

    public UploadLogTask(Context context) {
        super(context);
    }

    @Override
    protected boolean checkTask() {
        return mAppContext != null && PhoneUtil.isNetworkAvailable(mAppContext);
    }

    @Override
    protected void doTask() {
        ArrayList<String> files = CacheUtil.getCacheFiles(mAppContext);
        for (String file : files) {
            // A one-element array used as an out parameter: readCache fills rows[0] with the
            // file's row count.
            int[] rows = new int[1];
            String json = CacheUtil.readCache(mAppContext, file, rows);
            if (json == null || json.isEmpty()) {
                continue;
            }
            // A failed post keeps the file for a later run; an empty file is skipped above and
            // also kept.
            if (EventController.postCache(json)) {
                CacheUtil.deleteCache(mAppContext, file);
                // Clamped at zero: for example, a counter of 3 and a file of 5 rows gives 0, not
                // -2.
                CacheUtil.iCacheRows = Math.max(0, CacheUtil.iCacheRows - rows[0]);
                LogUtil.printLog("UMS_Agent", "uploaded cache " + file + " rows=" + rows[0]);
            }
        }
    }

    @Override
    public void cache() {
        // The records are in the cache already.
    }
}
