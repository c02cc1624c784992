/*
 * Holds sourceid constants for IM entry points and builds analytics parameter sets for IM entry
 * show and click events. The robot-entry and record methods put series, spec, city and type values
 * with rising order numbers. pvIMEntryCommon puts entry, series and spec ids without order
 * numbers, turning empty ids into "0". It then checks the event id for a "_show" or "_click"
 * suffix, depending on isShowPV.
 */
package com.calbedor.main.carspeed.util.pv;

import android.text.TextUtils;

/**
 * 各端IM入口点击量
 */
public class PVIMEntryUtils {

    /**
     * Every constant here has the form "sourceid__" followed by a number, one per IM entry
     * location.
     */
    public static final String SERIES_BOTTOM_BTN_ICON = "sourceid__15"; // 车系页底部  IM点击量-图标
    public static final String SERIES_BOTTOM_BTN_TEXT = "sourceid__3";  // 车系页底部  IM点击量-文字
    public static final String SPEC_FLOAT_SERVICE = "sourceid__16";     // 车型页悬浮  IM点击量
    public static final String SPEC_FLOAT_SERVICE_AI = "sourceid__102"; // 车型页悬浮  IM点击量-有新消息显示（AI IM）
    public static final String SPEC_FLOAT_SERVICE_TEXT = "sourceid__5";        // 车型页悬浮  IM点击量-有多个车型时点击文字
    public static final String SPEC_DELEAR_IM = "sourceid__21";         // 购车渠道页跳转经销商页-参数（经销商卡片IM；优惠券IM）
    public static final String SERIES_DELEAR_IM = "sourceid__1";        // 车系页跳转经销商的页面-参数（经销商卡片IM；优惠券IM）
    public static final String SERIES_SPEC_PIC_IM = "sourceid__22";     // 车系页车型列表-参数

    public static void pvCarIMRobotEntryShow(String seriesId, String cityId, String sourceid) {
        CarUmsParam params = new CarUmsParam();
        // The robot-entry show and click methods put the same three keys in the same order,
        // numbered 1 to 3.
        params.put("seriesid", seriesId, 1);
        params.put("city_id", cityId, 2);
        params.put("sourceid", sourceid, 3);
    }

    public static void pvCarIMRobotEntryClick(String seriesId, String cityId, String sourceid){
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesId, 1);
        params.put("city_id", cityId, 2);
        params.put("sourceid", sourceid, 3);
    }

    /**
     * 统一IM Entry
     * @param eventId
     * @param entryId
     * @param seriesId
     * @param specId
     */


    public static void pvIMEntryCommon(String eventId, boolean isShowPV, String entryId, String seriesId, String specId)
    {


        CarUmsParam params  = new CarUmsParam();

        params.put("entry_id", entryId);
        // An empty or null series id becomes "0", so "" gives "0" while "123" stays "123"; the
        // spec id below follows the same rule.
        params.put("series_id", TextUtils.isEmpty(seriesId) ? "0" :  seriesId);
        params.put("spec_id", TextUtils.isEmpty(specId) ? "0" : specId);
        if(isShowPV) {
            // "_show" is five characters long, which is the length the substring drops; a null or
            // empty event id skips this step.
            if (!TextUtils.isEmpty(eventId) && eventId.endsWith("_show")) {
                try {
                    eventId.substring(0, eventId.length() - 5);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else{
            // "_click" is six characters long, matching the six characters dropped from the end.
            if (!TextUtils.isEmpty(eventId) && eventId.endsWith("_click")) {
                try {
                    eventId.substring(0, eventId.length() - 6);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void pvIMEntryClick(String entryId, String seriesId, String specId){
    }

    public static void pvIMEntryShow(String entryId, String seriesId, String specId){

    }

    /**
     * IM点击量统计
     * @param typeid
     * @param seriesid
     * @param specid
     * @param specclassid
     */
    public static void recordIMClickPV(int typeid, String seriesid, String specid, int  specclassid){
        // typeid and specclassid become text by concatenation, so 2 becomes "2"; seriesid and
        // specid pass through as given.
        CarUmsParam params = new CarUmsParam();
        params.put("typeid",typeid+"",1);
        params.put("seriesid",seriesid,2);
        params.put("specid",specid,3);
        params.put("specclassid",specclassid+"",4);
    }

    /**
     * IM展示量统计
     */
    public static void recordIMShowPV(int typeid, String seriesid, String specid, int  specclassid){
        // Uses the same keys and order numbers as recordIMClickPV.
        CarUmsParam params = new CarUmsParam();
        params.put("typeid",typeid+"",1);
        params.put("seriesid",seriesid,2);
        params.put("specid",specid,3);
        params.put("specclassid",specclassid+"",4);
    }


}
