/*
 * Pairs an enter hook for the PK detail page, which takes spec ids, a count and a series id, with
 * an exit hook.
 */
package com.calbedor.plugin.carscontrastspeed.utils.pv;

public class PVContrastDetailUtils {

    /**
     * 进入PK详情页
     */
    public static void pvContrastDetailBegin(String specids, int count, String seriesid){

    }

    /**
     * 退出PK详情页
     */
    public static void pvContrastDetailEnd(){

    }
}
