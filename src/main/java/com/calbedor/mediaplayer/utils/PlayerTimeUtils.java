/*
 * Converts time values between microseconds and milliseconds.
 */
package com.calbedor.mediaplayer.utils;

/**
 * Time Utils
 */

public class PlayerTimeUtils {

    /**
     * 将long类型的用us表示的time时间转换为ms级别的Long
     */
    public static long microsecondToMillFloat(long microsecond) {
        // Integer division truncates, so 1999 microseconds give 1.
        return microsecond / 1000;
    }

    /**
     * @return 获取us单位的当前系统时间
     */
    public static long getMicTime() {
        // Only millisecond precision: the last three digits are always zero.
        return System.currentTimeMillis() * 1000;
    }

}
