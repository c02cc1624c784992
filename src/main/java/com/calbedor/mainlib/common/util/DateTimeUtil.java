/*
 * Formats the current time or a given epoch-millisecond time with a caller-supplied
 * SimpleDateFormat pattern, and turns the gap between two dates into short Chinese relative
 * labels. Each call builds its own SimpleDateFormat in the default locale and time zone, so no
 * formatter is shared between threads.
 */
package com.calbedor.mainlib.common.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {
	private static final String TAG = "DateTimeUtil";

	/** 日期格式 */
	public static final String DATE_TYPE_1 = "MM-dd HH:mm";
	public static final String DATE_TYPE_2 = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_TYPE_3 = "yyyy-MM-dd"; 
	public static final String DATE_TYPE_4 = "yyyy-MM-dd HH:mm"; 

	/**
	 * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
	 */
	public static String getCurrentTime(String type) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(type);  
        return sDateFormat.format(new Date());
	}
	public static String getCurrentTime(long time, String type) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(type);  
        return sDateFormat.format(new Date(time));
	}
	
	/**
     * 返回两个日期相差的时间信息
     * 例如X秒前，X分钟前，X小时前，X天前，超出范围时返回 MM-dd HH:mm 格式的时间
     */
    @SuppressLint("SimpleDateFormat")
	public static String twoDateDistance(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return null;
        }
        
        // Positive when date2 is later. A negative gap, where date1 is after date2, falls into the
        // first branch and returns 刚刚.
        long timeLong = date2.getTime() - date1.getTime();
        // Each bucket truncates by integer division. For example, 150000 ms gives 2分钟前, and
        // 90061000 ms passes the 86400000 ms day bound and gives 1天前.
        if (timeLong < 60 * 1000) {
            if (timeLong < 1000) {
                return "刚刚";
            } else {
                timeLong = timeLong / 1000;
                return timeLong + "秒前";
            }
        } else if (timeLong < 60 * 60 * 1000) {
            timeLong = timeLong / 1000 / 60;
            return timeLong + "分钟前";
        } else if (timeLong < 60 * 60 * 1000 * 24) {
            timeLong = timeLong / 1000 / 60 / 60;
            return timeLong + "小时前";
        } else if (timeLong < 60 * 60 * 1000L * 24 * 28) {
            timeLong = timeLong / 1000 / 60 / 60 / 24;
            return timeLong + "天前";
        } else {
            // Gaps of 28 days or more show date1 itself as month, day and time, with no year.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
            return dateFormat.format(date1);
        }
    }

    /**
     * Same buckets as twoDateDistance, except that gaps under 10 s give 刚刚 and the day bucket ends
     * at 7 days, after which date1 is shown as yyyy-MM-dd. For example, 5000 ms gives 刚刚 here but
     * 5秒前 in twoDateDistance.
     */
    @SuppressLint("SimpleDateFormat")
    public static String twoDateDistanceForBulletin(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return null;
        }
        
        long timeLong = date2.getTime() - date1.getTime();
        if (timeLong < 60 * 1000) {
            if (timeLong < 10000) {
                return "刚刚";
            } else {
                timeLong = timeLong / 1000;
                return timeLong + "秒前";
            }
        } else if (timeLong < 60 * 60 * 1000) {
            timeLong = timeLong / 1000 / 60;
            return timeLong + "分钟前";
        } else if (timeLong < 60 * 60 * 1000 * 24) {
            timeLong = timeLong / 1000 / 60 / 60;
            return timeLong + "小时前";
        } else if (timeLong < 60 * 60 * 1000L * 24 * 7) {
            timeLong = timeLong / 1000 / 60 / 60 / 24;
            return timeLong + "天前";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return dateFormat.format(date1);
        }
    }
}
