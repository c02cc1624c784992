package com.calbedor.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of the app's configs: today's day string and whether now lies in a [start, end] window. */
public class DateUtil {
    private static final String DAY_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDay() {
        return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(new Date());
    }

    private static long nowSeconds(Long current) {
        return current == null || current == 0L ? System.currentTimeMillis() / 1000 : current;
    }

    /** Whether the current time (seconds; 0 means now) lies within [begin, end] (seconds); a missing bound is open. */
    public static boolean isStartAndEndCenterTime(Long current, Long begin, Long end) {
        long now = nowSeconds(current);
        return (begin == null || now >= begin) && (end == null || now <= end);
    }

    /** Whether the current time (seconds; 0 means now) is already past end (seconds). */
    public static boolean isStartAndEndOverCenterTime(Long current, Long begin, Long end) {
        long now = nowSeconds(current);
        return end != null && now > end;
    }

    /** Whether now lies within [start, end], both "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd"); unparsable gives false. */
    public static boolean isStartAndEndCenterTime(String start, String end) {
        Long s = parseSeconds(start), e = parseSeconds(end);
        if (s == null || e == null) return false;
        return isStartAndEndCenterTime(0L, s, e);
    }

    private static Long parseSeconds(String text) {
        if (text == null) return null;
        for (String pattern : new String[]{TIME_FORMAT, DAY_FORMAT}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime() / 1000;
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
