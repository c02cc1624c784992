/*
 * Timing and date helpers: elapsed-time logging against a shared start mark or caller-supplied
 * marks, day differences between dates, yyyy-MM-dd parsing, and formatting of a seconds count as a
 * countdown. startTime is one static field for all callers, so init must run before recordTimes,
 * and any later init moves the mark for everyone.
 */
package com.calbedor.main.carspeed.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeStatisUtils {

    /**
     * Epoch milliseconds from the last init call; 0 before init, in which case recordTimes logs
     * the whole epoch time.
     */
    static long startTime;
    static String TAG = "TimeStatisUtils";

    public static void init(){
        startTime = System.currentTimeMillis();
    }

    public static void recordTimes(Class cz){
        long endTime = System.currentTimeMillis();
        com.calbedor.uikit.utils.LogUtil.d(TAG, String.format("%s Consume：%d 毫秒", cz.getSimpleName(), (endTime - startTime)));
    }

    /**
     * 传入lasttime，打印时间
     * @param tag
     * @param lasttime
     */
    public static void recordTimesPrint(String tag, long lasttime){
        long endTime = System.currentTimeMillis();
        com.calbedor.uikit.utils.LogUtil.d(TAG, String.format("%s：%d 毫秒", tag, (endTime - lasttime)));
    }

    /**
     * 传入lasttime，打印时间
     * @param tag
     * @param lasttime
     * @param endTime
     */
    public static void recordTimesPrintB(String tag, long lasttime, long endTime){
        com.calbedor.uikit.utils.LogUtil.d(TAG, String.format("%s：%d 毫秒", tag, (endTime - lasttime)));
    }


    /**
     * 计算天数差值
     * @param date1
     * @param date2
     * @return
     */
    public static int durDays(long date1,long date2){
        return durDays(new Date(date1),new Date(date2));
    }

    /**
     * 计算天数差值
     * @param date1
     * @param date2
     * @return
     */
    public static int durDays(Date date1,Date date2){
        try {
            // Reversed arguments are swapped and the result negated, so below date1 is never after
            // date2.
            if(date2.before(date1)){
                return -1 * durDays(date2, date1);
            }
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);

            // Whole 24-hour periods are truncated, and one is added when date2's time of day
            // (hour, then minute, then second) is earlier than date1's, i.e. the span crosses
            // midnight: 23:00 to 01:00 next day is 0 periods plus 1, giving 1. Milliseconds are
            // ignored.
            int sub = compareDatesByDay(date2, date1);
            if(cal2.get(Calendar.HOUR_OF_DAY) < cal1.get(Calendar.HOUR_OF_DAY)){
                sub ++;
            } else if(cal2.get(Calendar.HOUR_OF_DAY) == cal1.get(Calendar.HOUR_OF_DAY)){
                if(cal2.get(Calendar.MINUTE) < cal1.get(Calendar.MINUTE)){
                    sub ++;
                }
                else if(cal2.get(Calendar.MINUTE) == cal1.get(Calendar.MINUTE)){
                    if(cal2.get(Calendar.SECOND) < cal1.get(Calendar.SECOND)){
                        sub ++;
                    }
                }
            }

            return sub;
        }
        catch (Exception e){
            // A null date throws inside the try and ends here, giving 0.
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 计算两个日期相差的整天数
     * @param date1
     * @param date2
     * @return
     */
    public static int compareDatesByDay(Date date1,Date date2) {
        long start = date1.getTime();
        long end = date2.getTime();
        // Truncates toward zero, so 36 hours gives 1 and -36 hours gives -1.
        int diff = (int) ((start - end)/(1000 * 3600 * 24));//得到日期相差的天数
        return diff;
    }

    public static Date getDateFromString(String time) {
        // Null is returned when time does not parse as yyyy-MM-dd.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getCountDownStr(long cut){
        // cut is in seconds and negatives show as zero; 90061 splits into 1 day, 1 h, 1 min, 1 s,
        // giving "01天 01:01:01".
        if (cut <= 0)
            cut = 0;

        // 拆分为天、时、分、秒
        long day = cut/(3600*24);
        long ysd = cut%(3600*24);
        long h = ysd/3600;
        long his = ysd%3600;
        long minute = his / 60;
        long sec = his % 60;

        return getFormatDateStr(day, h, minute, sec);
    }


    public static String getFormatDateStr(long day, long h, long minute, long sec){
        StringBuilder sb = new StringBuilder();
        // Each field is zero-padded to two digits; larger values print in full, e.g. 120 days
        // gives "120天 ".
        if (day > 9)
            sb.append(day+"天 ");
        else
            sb.append("0"+day+"天 ");

        if (h > 9)
            sb.append(h+":");
        else
            sb.append("0"+h+":");

        if (minute > 9)
            sb.append(minute+":");
        else
            sb.append("0"+minute+":");

        if (sec > 9)
            sb.append(""+sec);
        else
            sb.append("0"+sec);

        return sb.toString();
    }
}
