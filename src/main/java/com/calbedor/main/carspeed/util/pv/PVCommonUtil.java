/*
 * Builds parameter maps for brand, series, spec, level and home page events. Most methods start a
 * fresh CarUmsParam with the plugin name and version and add numbered fields.
 * buildCommonDealerParams instead fills a map the caller supplies. The super car methods share
 * getTypeid, which remaps an id before storing it. The AB status event also adds the float ball
 * test variable and its version from ABTestManager.
 */
package com.calbedor.main.carspeed.util.pv;

import com.calbedor.main.carspeed.abtest.ABTestConstant;
import com.calbedor.main.carspeed.abtest.ABTestManager;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

public class PVCommonUtil {
    public static void recordPvBrandSeriseClick(String series_Id, int sourceid) {
        // Read once into a local and turned into text with String.valueOf.
        int userId = UmsAnalytics.getUserId();
        CarUmsParam map = new CarUmsParam();
        // userid is added first but numbered 2, and seriesid is added after it with number 1.
        map.put("userid", String.valueOf(userId), 2);
        map.put("seriesid", series_Id, 1);
    }

    public static void recordPvBrandMusemClick(String objectid, int typeid, int seriesid) {
        int userId = UmsAnalytics.getUserId();
        CarUmsParam map = new CarUmsParam();
        map.put("userid", String.valueOf(userId), 1);
        map.put("typeid", typeid + "", 2);
        // objectid + "" only changes a null, which becomes the text "null".
        map.put("objectid", objectid + "", 3);
        map.put("seriesid", seriesid + "", 4);

    }

    public static void recordPvMyhoppingCartClick(int typeid) {

        CarUmsParam map = new CarUmsParam();

        map.put("typeid", typeid + "", 1);
    }

    public static void branchDiscountClick(String brandId) {

        CarUmsParam map = new CarUmsParam();
        // Two-argument put with no number, as in branchDiscountShow.
        map.put("brandid", brandId);
    }

    public static void branchDiscountShow(String brandId) {

        CarUmsParam map = new CarUmsParam();
        map.put("brandid", brandId);

    }

    public static void recordPvABUserStatus(int status) {

        CarUmsParam map = new CarUmsParam();

        // The status value is stored under typeid, e.g. 2 becomes "2".
        map.put("typeid", status + "", 1);

        //图标ab测试标识
        map.put("ab_variable", ABTestConstant.GARAGE_FLOATBALL_VARIABLE);
        //图标版本号标识
        String floatVersion = ABTestManager.getInstance().obtainVersion(ABTestConstant.GARAGE_FLOATBALL_VARIABLE);
        // ab_variable holds the variable name constant itself, and ab_version holds the version
        // ABTestManager reports for that same variable, so the two entries describe one test.
        map.put("ab_version", floatVersion);


    }

    /**
     * 车系车型阅读时长
     */
    public static void recordPvSeriesTimesStatus(String typeid, long time, String series_Id, String specId, int modules) {
        CarUmsParam map = new CarUmsParam();
        map.put("typeid", typeid, 2);
        // time becomes decimal text, e.g. 1500L gives "1500"; typeid is numbered 2 and seriesid 1
        // even though seriesid is added later.
        map.put("times", time + "", 3);
        map.put("seriesid", series_Id, 1);

    }

    public static void recordPvSpecTimesStatus(String typeid, long time, String series_Id, String specId) {
        CarUmsParam map = new CarUmsParam();
        map.put("seriesid", series_Id, 1);
        map.put("specid", specId, 2);
        map.put("typeid", typeid, 3);
        map.put("times", time + "", 4);
    }

    /**
     * Fills the caller's map in place and returns nothing; every field uses the two-argument put
     * without a number, and the arguments are passed on as received.
     */
    public static void buildCommonDealerParams(String seriesId, String specId, String hcity, String modules, String hclassid, CarUmsParam map) {
        map.put("seriesid", seriesId);
        map.put("specid", specId);
        map.put("hcity", hcity);
        map.put("modules", modules);
        map.put("hclassid", hclassid);
    }

    public static void recordShowPVSuperCar(int seriesid, int id) {
        CarUmsParam map = new CarUmsParam();
        map.put("seriesid", seriesid + "", 1);
        // getTypeid adds the remapped typeid as number 2 into this same map, after seriesid as
        // number 1.
        getTypeid(id, map);
    }

    public static void recordClickPVSuperCar(int seriesid, int id) {
        CarUmsParam map = new CarUmsParam();
        map.put("seriesid", seriesid + "", 1);
        getTypeid(id, map);
    }

    // maps 1 -> 3, 2 -> 1, 3 -> 2, anything else -> 1
    private static void getTypeid(int typeid, CarUmsParam parms) {
        // Unlisted ids keep this starting value of 1, since the switch has no default branch.
        int tipy = 1;
        switch (typeid) {
            case 1:
                tipy = 3;
                break;
            case 2:
                tipy = 1;
                break;
            case 3:
                tipy = 2;
                break;
        }
        parms.put("typeid", tipy + "", 2);
    }

    public static void recordSeriesLevelShowPV(int modules, String elements, String brandId) {
        CarUmsParam map = new CarUmsParam();
        // modules goes under typeid and elements under levelid.
        map.put("typeid", modules + "", 1);
        map.put("levelid", elements, 2);
        map.put("brandid", brandId, 3);
    }

    public static void recordSeriesLevelClickPV(int modules, String elements, String brandId) {
        CarUmsParam map = new CarUmsParam();
        map.put("typeid", modules + "", 1);
        map.put("levelid", elements, 2);
        map.put("brandid", brandId, 3);
    }

    public static void recordSeriesEnergyLevelShowPV(int modules, String elements, String brandId, String testId) {
        CarUmsParam map = new CarUmsParam();
        map.put("typeid", modules + "", 1);
        map.put("levelid", elements, 2);
        map.put("brandid", brandId, 3);
        map.put("testid", testId, 4);
    }

    public static void recordSeriesEnergyLevelClickPV(int modules, String elements, String brandId, String testId) {
        CarUmsParam map = new CarUmsParam();
        map.put("typeid", modules + "", 1);
        map.put("levelid", elements, 2);
        map.put("brandid", brandId, 3);
        map.put("testid", testId, 4);
    }

    public static void recordMainPageSellNewsShowPV() {
        CarUmsParam map = new CarUmsParam();
    }

    public static void recordMainPageSellNewsClickPV(int type, String objectId) {
        CarUmsParam map = new CarUmsParam();
        map.put("typeid", type + "", 1);
        map.put("objectid", objectId, 2);
    }

    public static void recordMainPageRankClickPV(int typeid, String objectid) {
        CarUmsParam map = new CarUmsParam();
        map.put("typeid", typeid + "", 1);
        // The objectid argument is stored under the seriesid key.
        map.put("seriesid", objectid, 2);
    }

    public static void recordMainPageOnlySaleClickPV(boolean open) {
        CarUmsParam map = new CarUmsParam();
        // true is stored as "1" and false as "2".
        map.put("typeid", open ? "1" : "2", 1);
    }


    public static void eventClick(String pagetag, UmsParams map) {
    }

    public static void eventShow(String pagetag, UmsParams map) {
    }
}
