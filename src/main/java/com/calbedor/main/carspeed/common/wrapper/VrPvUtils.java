/*
 * Builds parameter sets for tracking events; initTime records a start time that pvTouchStatus
 * subtracts to get the stay duration.
 */
package com.calbedor.main.carspeed.common.wrapper;

import com.calbedor.main.carspeed.util.pv.CarUmsParam;

public class VrPvUtils {
    /**
     * Static and shared by all callers, so each initTime call resets the start time for every
     * later pvTouchStatus call.
     */
    private static long mStartTime;

    public static void initTime() {
        mStartTime = System.currentTimeMillis();
    }

    public static void pvTouchStatus(int seriesId, int specId, int sourceId) {
        // If initTime was never called, mStartTime is 0, so stayTime equals the current epoch time
        // in milliseconds.
        long stayTime = System.currentTimeMillis() - mStartTime;

        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", String.valueOf(seriesId),1);
        param.put("specid", String.valueOf(specId),2);
        param.put("sourceid", String.valueOf(sourceId),3);
        param.put("times", String.valueOf(stayTime),4);
    }

    public static void colorAndInnerClickPv(int typeid) {
        CarUmsParam param = new CarUmsParam();
        param.put("typeid", String.valueOf(typeid),1);
    }

}
