/*
 * Builds parameter maps for events on the series picture list. Each method makes a fresh
 * CarUmsParam, which already holds the plugin name and version. It then adds its own fields,
 * passing 1, 2, 3 and so on as the third argument in the order the fields are added. Integer
 * arguments become decimal text by string concatenation, and several methods also add the current
 * user id from UmsAnalytics.getUserId. The methods share no state, so they can be called in any
 * order.
 */
package com.calbedor.main.carspeed.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

/**
 * 车系图片列表
 *
 */
public class PVCarPictureUtils {


    public static void RecordShareClickPV(int objecttypeid, String objectid, int seriesid, int specid) {
        CarUmsParam params = new CarUmsParam();
        // objecttypeid + "" turns the int into its text, e.g. 12 becomes "12"; the same idiom is
        // used for the other ints below.
        params.put("objecttypeid", objecttypeid + "", 1);
        // objectid is already a String and is passed as received, so a null is not turned into
        // text here.
        params.put("objectid", objectid, 2);
        params.put("seriesid", seriesid + "", 3);
        params.put("specid", specid + "", 4);
    }

    public static void RecordLoanCarClickPV(int seriesid, int specid, int typeid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid + "", 1);
        params.put("specid", specid + "", 2);
        params.put("typeid", typeid + "", 3);
    }


    public static void RecordErShouCheClickPV(int series_id, int specid) {
        // Declared as the base UmsParams type but built as CarUmsParam, so the plugin name and
        // version entries are still present.
        UmsParams params = new CarUmsParam();
        params.put("seriesid", series_id + "", 1);
        params.put("specid", specid + "", 2);
        // The user id is read at each call rather than cached, so two calls can carry different
        // ids if it changes in between.
        params.put("userid", UmsAnalytics.getUserId() + "", 3);
    }

    public static void RecordErShouCheShowPV(int series_id, int specid) {
        UmsParams params = new CarUmsParam();
        params.put("seriesid", series_id + "", 1);
        params.put("specid", specid + "", 2);
        params.put("userid", UmsAnalytics.getUserId() + "", 3);
    }

    public static void recordARClickPV() {
        UmsParams params = new CarUmsParam();
    }

    public static void recordLookHighClickPV() {
        UmsParams params = new CarUmsParam();
        params.put("userid", UmsAnalytics.getUserId() + "", 1);
    }

    public static void recordDetailButtonShowPV(String specid) {
        UmsParams params = new CarUmsParam();
        // specid is already a String; concatenating it with "" only changes a null, which becomes
        // the four-letter text "null".
        params.put("specid", specid + "", 1);
        params.put("userid", UmsAnalytics.getUserId() + "", 2);
    }

    public static void recordDetailButtonClickPV(String specid) {
        UmsParams params = new CarUmsParam();
        params.put("specid", specid + "", 1);
        params.put("userid", UmsAnalytics.getUserId() + "", 2);
    }

    public static void recordImgDealerShow(int dealerId, int seriesId, int specId) {
        UmsParams params = new CarUmsParam();
        params.put("dealerid", dealerId + "", 1);
        params.put("seriesid", seriesId + "", 2);
        params.put("specid", specId + "", 3);
    }

    public static void recordImgDealerClick(int dealerId, int seriesId, int specId) {
        UmsParams params = new CarUmsParam();
        params.put("dealerid", dealerId + "", 1);
        params.put("seriesid", seriesId + "", 2);
        params.put("specid", specId + "", 3);
    }

    public static void recordChangeSpecShow(int series_Id, int specId) {
        UmsParams params = new CarUmsParam();
        // Here the empty string comes first; "" + x gives the same text as x + "", e.g. 0 becomes
        // "0".
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        params.put("seriesid", "" + series_Id, 2);
        params.put("specid", "" + specId, 3);

    }

    public static void recordChangeSpecClick(int series_Id, int specId) {
        UmsParams params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        params.put("seriesid", "" + series_Id, 2);
        params.put("specid", "" + specId, 3);

    }

    public static void recordColorViewShowPv(int modelType, String colorsId, int series_Id, int specId) {
        UmsParams params = new CarUmsParam();
        // The model type number goes under the key picclassid, not under a key of its own name.
        params.put("picclassid", "" + modelType, 1);
        // colorsId is passed unconverted, unlike the int fields, which always arrive as text.
        params.put("colorid", colorsId, 2);
        params.put("userid", "" + UmsAnalytics.getUserId(), 3);
        params.put("seriesid", series_Id + "", 4);
        params.put("specid", specId + "", 5);
    }

    public static void recordColorViewClickPv(int modelType, String colorsId, int series_Id, int specId) {
        UmsParams params = new CarUmsParam();
        params.put("picclassid", "" + modelType, 1);
        params.put("colorid", colorsId, 2);
        params.put("userid", "" + UmsAnalytics.getUserId(), 3);
        params.put("seriesid", series_Id + "", 4);
        params.put("specid", specId + "", 5);
    }

    public static void recordOriginPicClick() {
        CarUmsParam map = new CarUmsParam();
    }

    public static void recordOriginPicShow() {
        CarUmsParam map = new CarUmsParam();
    }

    public static void pvCarPicBigClick(int seriesid, int categoryId, int color_id, int carType) {
        UmsParams params = new CarUmsParam();
        params.put("seriesid", seriesid + "", 1);
        // categoryId is stored under typeid and color_id under colorid.
        params.put("typeid", categoryId + "", 2);
        params.put("colorid", color_id + "", 3);
    }

    public static void pvCarPictureBegin(boolean isSeriesPv, CarUmsParam params) {
    }

    public static void pvCarPictureEnd(boolean isSeriesPv) {
    }


}
