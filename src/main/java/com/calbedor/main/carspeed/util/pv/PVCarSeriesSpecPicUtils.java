/*
 * Builds parameter maps for events on the series and spec picture pages, such as filters, VR
 * entries, inquiry buttons and list views. Each method starts a fresh CarUmsParam holding the
 * plugin name and version and adds its own numbered fields. Ints are turned into text with
 * String.valueOf, and the user id comes from UmsAnalytics.getUserId at call time. The methods
 * share no state.
 */
package com.calbedor.main.carspeed.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;

public class PVCarSeriesSpecPicUtils {


    public static void recordSpecFilterClickPV(String seriesid, String specid, String yearid) {
        CarUmsParam params = new CarUmsParam();
        // String.valueOf on the int user id gives its decimal text, e.g. 1024 becomes "1024".
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("seriesid", seriesid, 2);
        params.put("specid", specid, 3);
        params.put("yearid", yearid, 4);
    }

    public static void recordSeriesVRClickPV(String seriesid, String typeid, String classid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid, 1);
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
        params.put("typeid", typeid, 3);
        params.put("classid", classid, 4);
    }

    /**
     * 车系主图列表页浏览事件打点
     */
    public static void pvSeriesImageListBegin(int series_Id, int specid, int userId, int categoryId, int colorId) {

        CarUmsParam params = new CarUmsParam();

        params.put("seriesid", String.valueOf(series_Id), 1);

    }

    public static void pvSpecsImageListBegin(int series_Id, int specId, int userId, int categoryId) {

        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", String.valueOf(series_Id), 1);
        params.put("specid", String.valueOf(specId), 2);
        // The category id is stored under the key scg_imgType.
        params.put("scg_imgType", String.valueOf(categoryId), 3);

    }

    public static void pvVRListShow(int seriesid, String typeid, String sourceid, String specialid) {
        CarUmsParam params = new CarUmsParam();
        // sourceid is added first in code but with number 3, after seriesid 1 and userid 2.
        // String.valueOf turns a null sourceid into the text "null", while typeid and specialid
        // are passed as received.
        params.put("sourceid", String.valueOf(sourceid), 3);
        params.put("seriesid", String.valueOf(seriesid), 1);
        params.put("userid", UmsAnalytics.getUserId() + "", 2);
        params.put("typeid", typeid, 4);
        params.put("specialid", specialid, 5);
    }

    public static void pvPicListTabClick(int seriesid, int specid, int typeid, boolean fromSeries) {
    }

    /**
     * 车系主图列表页筛选事件打点
     */
    public static void pvPicSpecsFilterBegin(int seriesId, String yearid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", String.valueOf(seriesId), 1);
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
        params.put("yearid", yearid, 3);
    }

    public static void pvSeriesImageListEnd() {
    }

    public static void pvSpecsImageListEnd() {
    }


    public static void pvPicSpecsFilterEnd() {
    }

    //询底价对比
    public static void recordPicInquiryClickPV(String seriesid, String specifyid) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("seriesid", seriesid, 2);
        // The specifyid argument is stored under the plain specid key.
        params.put("specid", specifyid, 3);
    }
}
