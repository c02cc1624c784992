/*
 * Tells whether more than 24 hours, that is 86,400,000 ms, lie between two millisecond timestamps;
 * a gap of exactly one day returns false.
 */
package com.calbedor.main.carspeed.util;

public class CarCommonUtil {


    public static boolean passOneDay(Long lastTimeStamp, Long currentTimeStamp){
        /**获取两个时间戳相差的毫秒数*/
        long mss = currentTimeStamp - lastTimeStamp;

        /**
         * 根据毫秒数判断相差的天数
         * 刚过了一天返回true
         * */
        return mss > (24*60*60*1000);
    }

}
