package com.calbedor.commontools.android.concurrent;

import com.calbedor.asm.concurrent.CustomThreadInfo;

/** A task handed to a platform pool, with where it was submitted from and when it started running. */
public class CustomRunnable implements Runnable {
    public final CustomThreadInfo mCustomThreadInfo;
    private final Runnable mTarget;

    public CustomRunnable(Runnable target, String poolName) {
        mTarget = target;
        mCustomThreadInfo = new CustomThreadInfo(poolName, true);
    }

    @Override
    public void run() {
        mCustomThreadInfo.mStartRunTime = System.currentTimeMillis();
        mTarget.run();
    }
}
