/*
 * Debounces clicks by comparing the current time with the last accepted click: the static check
 * uses one 1000 ms window shared by all callers, and the instance check uses a window given by the
 * caller, kept per object.
 */
package com.calbedor.message.utils;

public class ClickUtil {
    private static long mLastClickTime = 0;

    /**
     * 防止点击事件快速被触发
     * @return
     */
    public static boolean isFastDoubleClick() {
        boolean isFastClick = true;
        long now = System.currentTimeMillis();
        long time = now - mLastClickTime;
        // Fast only strictly inside the window, and fast clicks don't move the mark: with the last
        // accepted click at 10,000 ms, a click at 10,500 is fast and one at 11,000 is accepted.
        if (0 < time && time < 1000) {
            isFastClick = true;
        } else {
            isFastClick = false;
            mLastClickTime = now;
        }
        return isFastClick;
    }



    private long mLastTime;

    /**
     *
     * @param milliTime 需要 防止点击事件的时间时长 毫秒
     * @return
     */
    public boolean isFastDoubleClick(long milliTime) {
        // A window of zero or less turns the check off.
        if (milliTime <= 0) {
            return  false;
        }
        boolean isFastClick = true;
        long now = System.currentTimeMillis();
        long time = now - mLastTime;
        if (0 < time && time < milliTime) {
            isFastClick = true;
        } else {
            isFastClick = false;
            mLastTime = now;
        }
        return isFastClick;
    }


}
