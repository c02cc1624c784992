/*
 * Groups public, mutable frame and drag-tracking fields for a VR view with no logic of their own,
 * plus a helper that reports the app's per-process heap limit.
 */
package com.calbedor.main.carspeed.common.wrapper;

import android.app.ActivityManager;
import android.content.Context;

public class VrConfig {

    private static final String TAG = VrConfig.class.getSimpleName();


    /**
     * Returns ActivityManager's memory class, the per-app heap limit in megabytes.
     */
    public int showCache(Context mContext) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        int minHeapSize = activityManager.getMemoryClass();
        Runtime.getRuntime().maxMemory();
        Runtime.getRuntime().totalMemory();
        Runtime.getRuntime().freeMemory();
        return minHeapSize;
    }

    public int speedMultiplier = 15; // 滑动的速度倍数
    public int frameInterval = 50; // 获取vr图片的时间间隔
    public int currentFrame;
    public int totalFrames;
    public int endFrame;
    public int pointerStartPosX;
    public int pointerEndPosX;
    public float pointerDistance;
    public long monitorStartTime = 0l;

}
