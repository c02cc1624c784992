/*
 * Formats message timestamps for display. The conversation-time entry point sorts a timestamp into
 * today, yesterday or other with judgeDate, then getDateTimeString picks a form. That form is the
 * clock time for today, the yesterday label for yesterday, a weekday for recent days in the same
 * month, or a full date that depends on the locale, with the 12-hour clock from getTimeString
 * appended. Separate helpers give Chinese relative texts such as minutes or days ago, and check
 * whether the current time falls between two parsed timestamps.
 */
package com.calbedor.message.utils;

import android.content.Context;
import android.provider.Settings;

import com.calbedor.message.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class DateUtil {

    /**
     * Codes returned by judgeDate; getDateTimeString's switch only needs them to be distinct.
     */
    private static final int TODAY = 6;
    private static final int YESTERDAY = 15;
    private static final int OTHER = 2014;

    /**
     * 判断是那一天
     *
     * @param date
     * @return
     */
    public static int judgeDate(Date date) {
        // 实例化当前的时间
        Calendar today = Calendar.getInstance();
        // Each of today, yesterday and tomorrow is truncated to midnight so the comparisons below
        // test whole days.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);
        yesterday.set(Calendar.MILLISECOND, 0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);

        Calendar sepcifiedDay = Calendar.getInstance();
        sepcifiedDay.setTime(date);
        // Checked in order: yesterday at 23:59 is before today's midnight but not yesterday's, so
        // it gives YESTERDAY. Anything before yesterday's midnight, or at or after tomorrow's
        // midnight, gives OTHER.
        if (sepcifiedDay.before(yesterday)) {
            return OTHER;
        }
        if (sepcifiedDay.before(today)) {
            return YESTERDAY;
        }
        if (sepcifiedDay.before(tomorrow)) {
            return TODAY;
        }
        return OTHER;
    }

    /**
     * Maps a Calendar day-of-week constant to its localized name; any other value gives an empty
     * string.
     */
    private static String getWeekDay(Context context, int i) {
        String weekDay = "";
        switch (i) {
            case Calendar.SATURDAY:
                weekDay = context.getResources().getString(R.string.meslib_saturday_format);
                break;
            case Calendar.SUNDAY:
                weekDay = context.getResources().getString(R.string.meslib_sunsay_format);
                break;
            case Calendar.MONDAY:
                weekDay = context.getResources().getString(R.string.meslib_monday_format);
                break;
            case Calendar.TUESDAY:
                weekDay = context.getResources().getString(R.string.meslib_tuesday_format);
                break;
            case Calendar.WEDNESDAY:
                weekDay = context.getResources().getString(R.string.meslib_wednesday_format);
                break;
            case Calendar.THURSDAY:
                weekDay = context.getResources().getString(R.string.meslib_thuresday_format);
                break;
            case Calendar.FRIDAY:
                weekDay = context.getResources().getString(R.string.meslib_friday_format);
                break;
        }
        return weekDay;
    }


    /**
     * 12小时制、24小时制
     */
    public static boolean isTime24Hour(Context context) {
        // True only when the system 12/24 setting is exactly "24"; an unset setting counts as
        // 12-hour.
        String timestr = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if (timestr != null && timestr.equals("24")) {
            return true;
        }
        return false;
    }

    /**
     * Gives HH:mm when bySystem is set and the device uses 24-hour time, otherwise a 12-hour time
     * with a label for the part of the day. Timestamps of zero or less give an empty string.
     */
    private static String getTimeString(long unixTime, boolean bySystem, Context context) {
        if (unixTime <= 0) {
            return "";
        }
        Date date = new Date(unixTime);
        String str;
        String dateTime = "";
        if (bySystem && isTime24Hour(context)) {
            str = formatDate(date, "HH:mm");
        } else {
            // 12小时制显示
            Calendar calDay = Calendar.getInstance();
            calDay.setTimeInMillis(unixTime);
            int am = calDay.get(Calendar.AM_PM);
            int h = calDay.get(Calendar.HOUR); // 12 小时制
            // Calendar.HOUR runs from 0 to 11, so midnight and noon both arrive as 0 and are shown
            // as 12. Example: 00:30 gives the daybreak label with 12:30, 12:10 the noon label with
            // 12:10, 13:05 the afternoon label with 1:05, and 19:00 the night label with 7:00.
            if (am == Calendar.AM) {
                if (h < 6) {
                    h = (h == 0) ? 12 : h; // 如果是0点再改为12点
                    dateTime = context.getResources().getString(R.string.meslib_daybreak_format);
                } else if (h >= 6 && h < 12) {
                    dateTime = context.getResources().getString(R.string.meslib_morning_format);
                }
            } else {
                if (h == 0) {
                    dateTime = context.getResources().getString(R.string.meslib_noon_format);
                    h = 12;
                } else if (h >= 1 && h <= 5) {
                    dateTime = context.getResources().getString(R.string.meslib_afternoon_format);
                } else if (h >= 6 && h <= 11) {
                    dateTime = context.getResources().getString(R.string.meslib_night_format);
                }
            }
            // Minutes are padded to two digits, so 5 becomes 05.
            int fen = calDay.get(Calendar.MINUTE);
            String fenString = "" + fen;
            if (fen < 10) {
                fenString = "0" + fen;
            }
            String clockText = (h + ":" + fenString);
            // For the CN country the label comes before the clock with no space; elsewhere it
            // follows the clock after a space.
            if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                dateTime = dateTime + clockText;
            } else {
                dateTime = clockText + " " + dateTime;
            }

            str = dateTime;
        }
        return str;
    }

    /**
     * Chooses the text by day kind. Today shows only the clock, even when includeTime is false;
     * yesterday and older dates add the clock only when includeTime is true.
     */
    private static String getDateTimeString(long unixTime, boolean includeTime, boolean bySystem, Context context) {
        if (unixTime <= 0) {
            return "";
        }
        String str = null;
        Date date = new Date(unixTime);
        int dateKind = judgeDate(date);
        long now = System.currentTimeMillis();
        Calendar calNow = Calendar.getInstance();
        Calendar calBefore = Calendar.getInstance();
        calBefore.setTimeInMillis(unixTime);
        calNow.setTimeInMillis(now);
        int monthBefore = calBefore.get(Calendar.MONTH);
        int yearBefore = calBefore.get(Calendar.YEAR);
        int monthNow = calNow.get(Calendar.MONTH);
        int yearNow = calNow.get(Calendar.YEAR);
        switch (dateKind) {
            case TODAY:
                str = getTimeString(unixTime, bySystem, context);
                break;

            case YESTERDAY:
                str = context.getResources().getString(R.string.meslib_yesterday_format);
                if (includeTime) {
                    str = str + " " + getTimeString(unixTime, bySystem, context);
                }
                break;
            case OTHER:
                if (yearBefore == yearNow) {// 同一年
                    // The weekday form needs the same year, the same month and a time within the
                    // last 7 days. A date 3 days ago that falls in the previous month still gets
                    // the full date.
                    if (monthBefore == monthNow && isLatestWeek(unixTime, calNow.getTime())) {// 是最近一周
                        str = getWeekDay(context, calBefore.get(Calendar.DAY_OF_WEEK));
                    } else {
                        if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                            str = formatDate(date, "yyyy" + context.getResources().getString(R.string.meslib_year_format) + "M"
                                    + context.getResources().getString(R.string.meslib_month_format)
                                    + "d" + context.getResources().getString(R.string.meslib_day_format));
                        } else {
                            str = formatDate(date, "M/d/yy");
                        }
                    }
                } else {
                    if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                        str = formatDate(date, "yyyy" + context.getResources().getString(R.string.meslib_year_format) + "M"
                                + context.getResources().getString(R.string.meslib_month_format)
                                + "d" + context.getResources().getString(R.string.meslib_day_format));
                    } else {
                        str = formatDate(date, "M/d/yy");
                    }
                }
                if (includeTime) {
                    str = str + " " + getTimeString(unixTime, bySystem, context);
                }
                break;
        }
        return str;
    }



    /**
     * 是否是最近一周
     *
     * @param addtime
     * @param now
     * @return
     */
    private static boolean isLatestWeek(long addtime, Date now) {
        // Subtracts 7 calendar days from now and accepts any later time, including times after
        // now.
        Calendar calSub = Calendar.getInstance();
        calSub.setTime(now);
        calSub.add(Calendar.DATE, -7);
        return calSub.getTime().getTime() < addtime;
    }

    /**
     * 12小时制显示转换,如果日期在今天就只显示时间，如果是昨天就显示昨天+时间，如果是昨天之前，
     * 最近一周内显示星期 + 时间，否则显示年月日 + 时间
     */
    public static String getConversationTime12HoursFormatDate(long unixTime, Context context) {
        // bySystem is passed as false, so the 12-hour form is used whatever the device setting.
        if (unixTime <= 0) {
            return "";
        }
        return getDateTimeString(unixTime, true, false, context);
    }


    //将时间转成string
    public static String formatDate(Date date, String fromat) {
        // A new SimpleDateFormat is built on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(fromat);
        return sdf.format(date);
    }


    /**
     * Describes the gap from startDate to endDate in Chinese relative units, truncating each
     * division. Under a second gives the just-now text, then come seconds, minutes, hours, and
     * days up to a fixed millisecond limit, after which startDate is shown as month-day and time.
     * Example: 90,000 ms gives 1 minute. Null dates give null, and a negative gap gives the
     * just-now text.
     */
    public static String twoDateDistance(Date startDate, Date endDate) {

        if (startDate == null || endDate == null) {
            return null;
        }
        long timeLong = endDate.getTime() - startDate.getTime();
        if (timeLong < 60 * 1000) {

            if (timeLong < 1000) {
                return "刚刚";
            } else {
                return timeLong / 1000 + "秒前";
            }
        } else if (timeLong < 60 * 60 * 1000) {

            timeLong = timeLong / 1000 / 60;
            return timeLong + "分钟前";
        } else if (timeLong < 24 * 60 * 60 * 1000) {

            timeLong = timeLong / 60 / 60 / 1000;
            return timeLong + "小时前";
        } else if (timeLong < 1875767296) {

            timeLong = timeLong / 1000 / 60 / 60 / 24;
            return timeLong + "天前";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm")
                    .format(startDate);
        }
    }


    /**
     * Uses the same bands as twoDateDistance but measures from now and has no seconds band, so
     * anything under a minute, including future times, gives the just-now text. Beyond the limit
     * it shows month and day, adding the year when it differs from the current year.
     */
    public static String timeShow(long unixTime) {
        String pattern;
        Date today = new Date();
        Date time = new Date(unixTime);
        long elapsedMs = today.getTime() - time.getTime();

        if (elapsedMs < 60 * 1000) {
            return "刚刚";
        } else if (elapsedMs < 60 * 60 * 1000) {
            return elapsedMs / 1000 / 60 + "分钟前";
        } else if (elapsedMs < 24 * 60 * 60 * 1000) {
            return elapsedMs / 60 / 60 / 1000 + "小时前";
        } else if (elapsedMs < 1875767296) {
            return elapsedMs / 1000 / 60 / 60 / 24 + "天前";
        } else {
            if (time.getYear() == today.getYear())
                pattern = "MM月dd日";
            else
                pattern = "yyyy年MM月dd日";
            return new SimpleDateFormat(pattern)
                    .format(time);
        }
    }


    /**
     * Parses both strings as yyyy-MM-dd HH:mm:ss and returns true only when the current time lies
     * strictly between them; a parse error is printed and gives false.
     */
    public static boolean isStartAndEndCenterTime(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = format.parse(startTime);
            Objects.requireNonNull(startDate);
            long startLong = startDate.getTime();

            Date endDate = format.parse(endTime);
            Objects.requireNonNull(endDate);
            long endLong = endDate.getTime();

            long ct = System.currentTimeMillis();

            if(startLong < ct && ct < endLong){
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
