package com.calbedor.ums.tasks;

import android.content.Context;

import com.calbedor.ums.common.LogUtil;

/**
 * One unit of SDK work. run() does the task when its check passes; cache() stores its record for
 * a later upload instead (used when the process is being killed, sNormal false).
 */
public abstract class TaskRunnable implements Runnable {
    /** False once the process is being killed: tasks then only cache their records. */
    public static volatile boolean sNormal = true;

    protected final Context mAppContext;

    public TaskRunnable(Context context) {
        mAppContext = context == null ? null : context.getApplicationContext();
    }

    protected abstract boolean checkTask();

    protected abstract void doTask();

    public abstract void cache();

    @Override
    public void run() {
        try {
            if (!checkTask()) {
                return;
            }
            if (sNormal) {
                doTask();
            } else {
                cache();
            }
        } catch (Exception e) {
            LogUtil.printError("UMS_TaskRunnable", "task failed: " + e.getMessage(), e);
        }
    }
}
