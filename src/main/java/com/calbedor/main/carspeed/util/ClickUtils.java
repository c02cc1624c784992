/*
 * Debounces clicks by keeping, in one static field shared by both methods and all callers, the
 * time of the last accepted click.
 */
package com.calbedor.main.carspeed.util;

/**
 * 防止短时间内连续多次点击带来的问题
 * 
 */
public class ClickUtils {
    private static long mLastClickTime;

    /**
     * 是否是快速双击
     * 
     * @return 是否是快速双击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // If the last click was at 10,000 ms, a call at 10,600 ms gives 600, returns true and
        // leaves the timestamp unchanged.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }
    /**
     * 是否是快速双击
     * param dactionTime 需要判断的连续点击的时间
     * @return 是否是快速双击
     */
    public static boolean isFastDoubleClick(long dactionTime) {
        // A window of zero or less turns the check off and leaves the timestamp untouched.
        if(dactionTime <= 0)
            return false;
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 < timeD && timeD < dactionTime) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }
}
