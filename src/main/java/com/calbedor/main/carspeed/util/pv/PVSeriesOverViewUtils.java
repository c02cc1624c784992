/*
 * Builds analytics parameter sets for the car-series overview page and its cards, with one static
 * method for each tracked click, show or page event and no instance state. Each method creates a
 * CarUmsParam, which the assignments to UmsParams variables show can be used as a UmsParams. It
 * fills string values under keys such as seriesid, specid, typeid and userid, most with an integer
 * index as a third argument. Numbers become strings through concatenation or String.valueOf before
 * they are stored. Some values are read at call time from UmsAnalytics.getUserId, the
 * ABTestManager singleton or UserHelper login state, and a few methods pass their parameters on to
 * UmsAnalytics or write a log line.
 */
package com.calbedor.main.carspeed.util.pv;

import android.text.TextUtils;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.main.carspeed.abtest.ABTestManager;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.util.LogUtil;

/**
 * Every member is static, so callers use the methods without creating an instance; the two string
 * constants are the only fields.
 */
public class PVSeriesOverViewUtils {
    private static final String TAG= "PVSeriesOverViewUtils";
    /**
     * Tag passed to the LogUtil.e calls that print a banner of exclamation marks followed by an
     * event name.
     */
    private static final String UMS_ANALY_TAG= "UmsAnalytics";

    //车系概述-品质评估/设置预算
    public static void recordQualityEstimateClickPV(int seriesid,int userid) {

        // Both ids come in as ints and become strings by concatenation with an empty string, so an
        // id of 0 is stored as "0" and -5 as "-5".
        UmsParams params=new CarUmsParam();
        params.put("seriesid", ""+seriesid,1);
        params.put("userid", userid+"",2);
    }

    //车系概述-ar看车按钮
    public static void recordARSeeCarClickPV(int series_id,int user_id) {
        // Same two keys as the quality-estimate method above, but here seriesid carries index 2
        // and userid index 1, the reverse of that method.
        UmsParams params=new CarUmsParam();
        params.put("seriesid", String.valueOf(series_id),2);
        params.put("userid", String.valueOf(user_id),1);
    }

    /**
     * Maps the spec-list style variant from ABTestManager to a test id: "A" gives "1", "B" gives
     * "2", "C" gives "3", and any other string, for example "D", leaves the default "1".
     */
    private static String getHotOldCarTabAbTest(){
        String configId="1";
        // A switch on a String compares with equals after hashing the value, so a null variant
        // would throw NullPointerException here before any case is tried.
        switch (ABTestManager.getInstance().showSeriesSummarySpecListStyle()){
            case "A":
                configId = "1";
                break;
            case "B":
                configId = "2";
                break;
            case "C":
                configId = "3";
                break;
        }
       return configId;
    }

    //车系-二手车Tab点击量(用来统计二手车tab的点击量)
    public static void recordHotOldCarTabClickPV(int series_id) {
        // The test id comes from the A/B manager on every call, so the record holds whatever
        // variant is current when the tab is clicked.
        UmsParams params=new CarUmsParam();
        params.put("seriesid", String.valueOf(series_id),1);
        params.put("testid", getHotOldCarTabAbTest(),2);
    }

    //车系-二手车Tab展示量(用来统计二手车tab的展示量)
    public static void recordHotOldCarTabShowPV(int series_id) {
        // Builds the same keys and indexes as the click method above, so show and click records
        // for this tab differ only in which method is called.
        UmsParams params=new CarUmsParam();
        params.put("seriesid", String.valueOf(series_id),1);
        params.put("testid", getHotOldCarTabAbTest(),2);
    }

    //车系-车商现车Tab点击量
    public static void recordSaleCarClickPV(int series_id) {
        // Declared as CarUmsParam rather than UmsParams; the put that runs depends on the object's
        // class, not the variable's type, so this behaves like the UmsParams-typed methods.
        CarUmsParam params=new CarUmsParam();
        params.put("seriesid", String.valueOf(series_id),1);
    }

    //车系-车商现车Tab展示量
    public static void recordSaleCarShowPV(int series_id) {
        CarUmsParam params=new CarUmsParam();
        params.put("seriesid", String.valueOf(series_id),1);
    }


    //车系概述-车型列表点击
    public static void recordSpecItemClickPV(int series_id) {
        CarUmsParam params=new CarUmsParam();
        params.put("seriesid", String.valueOf(series_id),1);
    }

    //车系概述车型配置tab-二手车图片点击，year为"5000"时typeid为1，否则为2
    public static void recordSpecItemErShouChePicClickPV(String series_id, int specid, String year) {
        // series_id is already a String here; String.valueOf on a null String returns the text
        // "null" rather than throwing.
        UmsParams params=new CarUmsParam();
        params.put("seriesid", String.valueOf(series_id),1);
        params.put("specid", String.valueOf(specid),2);
        // The literal-first equals is null-safe: year "5000" gives typeid "1", while any other
        // year, including null or "4999", gives "2".
        params.put("typeid", "5000".equals(year)?"1":"2",3);
    }

    //车系概述-二手车排行--点击
    public static void recordOldCarRankClickPV(int series_id) {
        CarUmsParam params=new CarUmsParam();
        params.put("seriesid", String.valueOf(series_id),1);
    }

    //车系概述-二手车排行--展示
    public static void recordOldCarRankShowPV(int series_id) {
        CarUmsParam params=new CarUmsParam();
        params.put("seriesid", String.valueOf(series_id),1);
    }

    //车系二手车门店列表——点击
    public static void recordOldCarStoreClickPV(int series_id,int type) {
        // type is passed through as typeid with no range check, so 7 is stored as "7".
        UmsParams params=new CarUmsParam();
        params.put("seriesid", String.valueOf(series_id),1);
        params.put("typeid", String.valueOf(type),2);
    }

    //车系二手车门店列表——展示
    public static void recordOldCarStoreShowPV(int series_id) {
        CarUmsParam params=new CarUmsParam();
        params.put("seriesid", String.valueOf(series_id),1);
    }

    /**
     * 车系级主页专卖点击
     * @param series_id 车系id
     * */
    public static void recordCarmallExclusivesalesClickPV(int series_id) {
        // sourceid is fixed at "1" for this click; only the series id changes between calls.
        UmsParams params=new CarUmsParam();
        params.put("sourceid", "1",1);
        params.put("seriesid", series_id+"",2);
    }

    /**
     * 记录车系顶部标签点击量
     * @param series_id
     * @param tabid
     */
    public static void recordSeriesFuncationClickPV(int series_id, int tabid,int classid) {
        // One of three overloads with this name. Java picks this one when the third argument is an
        // int, and it records classid plus the user id that UmsAnalytics returns at call time.
        UmsParams params=new CarUmsParam();
        params.put("seriesid", series_id+"",1);
        params.put("typeid", tabid+"",2);
        params.put("userid", UmsAnalytics.getUserId()+"",3);
        params.put("classid", classid+"",4);
    }

    /**
     * 记录车系顶部标签点击量
     * @param series_id
     * @param tabid
     */
    public static void recordSeriesFuncationClickPV(int series_id, int tabid,String ABTestid) {
        // Overload chosen for a String third argument; it stores that value under abtestid without
        // conversion and adds no user id, so a null ABTestid reaches put unchanged.
        UmsParams params=new CarUmsParam();
        params.put("seriesid", series_id+"",1);
        params.put("typeid", tabid+"",2);
        params.put("abtestid", ABTestid,3);
    }

    //车系级主页分享点击量
    public static void RecordShareClickPV(int objecttypeid,String objectid,int series_id,int specid){
        // objectid arrives as a String and is stored directly, while the three int arguments are
        // converted; seriesid and specid take indexes 3 and 4, after the object fields.
        UmsParams params=new CarUmsParam();
        params.put("objecttypeid", objecttypeid+"",1);
        params.put("objectid", objectid,2);
        params.put("seriesid", series_id+"",3);
        params.put("specid", specid+"",4);
    }

    //车商立即购车按钮点击
    public static void RecordCarmall_buynow_buttonClickPV(int sourceid,int seriesid,int specid){
        // sourceid comes from the caller here, unlike the exclusive-sale click above, which fixes
        // it at "1".
        CarUmsParam params=new CarUmsParam();
        params.put("sourceid", sourceid+"",1);
        params.put("seriesid", seriesid+"",2);
        params.put("specid", specid+"",3);
    }


    /**
     * Builds the same three keys and indexes as the buy-now method above; the two differ only in
     * the declared variable type.
     */
    public static void RecordCarmall_exclusivesell_specClickPV(int sourceid,int series_id,int specid){
        UmsParams params=new CarUmsParam();
        params.put("sourceid", sourceid+"",1);
        params.put("seriesid", series_id+"",2);
        params.put("specid", specid+"",3);
    }

    /**
     * 记录车系团购点击
     * @param series_id
     */
    public static void recordSeriesTeamBuyingClickPV(int series_id,String copa) {
        // The user id is read into a local before the parameter object is made, then stored as its
        // string form at index 2.
        int userid = UmsAnalytics.getUserId();
        UmsParams params=new CarUmsParam();
        params.put("seriesid", series_id+"",1);
        params.put("userid", String.valueOf(userid),2);
        // enfrom is a fixed code; the juke-click method below uses the same key with a different
        // constant.
        params.put("enfrom", "1nza10000012",3);
        // copa is stored as given, with no null check, at the last index.
        params.put("copa",copa,4);
    }

    /**
     * 车系车商城点击
     * @param series_id    车系id
     * @param spec_id  车型id
     * @param typeid
     */
    public static void recordSeriesCarMallClickPV(int series_id, int spec_id,int typeid) {
        // The user id is fetched once per call and placed at index 3, between the spec id and the
        // caller's typeid.
        int userid = UmsAnalytics.getUserId();
        UmsParams params=new CarUmsParam();
        params.put("seriesid", series_id+"",1);
        params.put("specid", spec_id+"",2);
        params.put("userid", String.valueOf(userid),3);
        params.put("typeid",typeid+"",4);
    }

    /**
     * 车系聚客点击
     * @param series_id    车系id
     * @param copa
     * @param tabid
     */
    public static void recordSeriesJukeClickPV(int series_id,String copa,String tabid) {
        // tabid is a String here, unlike the int tab ids of the function-tab overloads, and it
        // goes in without conversion at index 3.
        int userid = UmsAnalytics.getUserId();
        UmsParams params=new CarUmsParam();
        params.put("seriesid", series_id+"",1);
        params.put("userid", String.valueOf(userid),2);
        params.put("tabid",tabid,3);
        // This enfrom constant differs from the one in the team-buying method, while the key and
        // its index position follow the same pattern.
        params.put("enfrom", "1nza10000009",4);
        params.put("copa",copa,5);
    }

    /**
     * This method and recommenrCarShowPv below build identical parameters with userid first, so
     * only the method called separates a click from a show.
     */
    public static void recommenrCarClickPv(int seriesid, int specid){
        CarUmsParam params = new CarUmsParam();
        params.put("userid", UmsAnalytics.getUserId()+"",1);
        params.put("seriesid", String.valueOf(seriesid),2);
        params.put("specid", String.valueOf(specid),3);
    }

    /**
     * Mirror of the click method above: userid at 1, seriesid at 2, specid at 3.
     */
    public static void recommenrCarShowPv(int seriesid,int specid){
        CarUmsParam params = new CarUmsParam();
        params.put("userid", UmsAnalytics.getUserId()+"",1);
        params.put("seriesid", String.valueOf(seriesid),2);
        params.put("specid", String.valueOf(specid),3);
    }

    /**
     * 记录车系级tab列表页点击量
     * @param series_id
     * @param tabid
     */
    public static void recordSeriesListButtonClickPV(int series_id,int tabid,int classid) {
        // Same keys and index order as the int-classid overload of recordSeriesFuncationClickPV:
        // seriesid, typeid taken from tabid, userid, then classid.
        UmsParams params=new CarUmsParam();
        params.put("seriesid", series_id+"",1);
        params.put("typeid", tabid+"",2);
        params.put("userid", UmsAnalytics.getUserId()+"",3);
        params.put("classid", classid+"",4);
    }

    //车系+车型-车商近价
    public static void recordCarSpecDlrJJClickpv( String dealerid) {

        // dealerid is already a String, so concatenating an empty string only turns a null into
        // the text "null"; note the key is dlr, not dealerid.
        CarUmsParam params=new CarUmsParam();
        params.put("dlr", dealerid+"",1);
    }

    /**
     * 车系banner展示
     * @param seriesid
     */
    public static  void recordSeriesBigPicShowPV(int seriesid) {
        // seriesid is set first and userid second, the userid read from UmsAnalytics at the moment
        // of the call.
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", String.valueOf(seriesid),1);
        param.put("userid", UmsAnalytics.getUserId()+"",2);

        // Logs at error level under the analytics tag, so this banner and event name appear in the
        // log on every call.
        LogUtil.e(UMS_ANALY_TAG,"!!!!!!!!!!!!!!!!!上报统计展示事件!!!!!!!!!!!!!!!!!!!!!!!!"+"car_series_big_pic_show");
    }


    /**
     * 车系级主页图片点击
     * @param seriesid 车系id
     * */
    public static void recordSeriesBigPicClickPV(int seriesid) {
        // Same two keys and indexes as the banner show method above, with the series id converted
        // by concatenation.
        UmsParams params=new CarUmsParam();
        params.put("seriesid", seriesid+"",1);
        params.put("userid", UmsAnalytics.getUserId()+"",2);
    }
    /**
     * 车系车贷-车贷帮我购车点击
     * */
    public static void recordUserCarClickPV(int series_id,int spec_id) {

        // Only the series and spec ids are recorded; this method reads no user id.
        UmsParams params=new CarUmsParam();
        params.put("seriesid", series_id+"",1);
        params.put("specid", spec_id+"",2);
    }

    /**
     * 车系首页所有卡片整体展示量
     * @param mSeriesId
     */
    public static void recordSeriesModuleShowPV(int mSeriesId) {
        // userid comes first at index 1 and seriesid second, the reverse of the banner show
        // method.
        CarUmsParam param  = new CarUmsParam();
        param.put("userid", UmsAnalytics.getUserId()+"",1);
        param.put("seriesid", mSeriesId+"",2);

        // Printed after the parameters are built, naming the module-show event under the analytics
        // tag.
        LogUtil.e(UMS_ANALY_TAG, "!!!!!!!!!!!!!!!!!上报统计展示事件!!!!!!!!!!!!!!!!!!!!!!!!" + "car_series_tab_module_show");
    }

    /***
     *  车系级主页_本地相关_二手车 关联卡点击量
     * @param seriesid
     * @param position
     */
    public static  void recordSeriesPageUsedCarClickPv(int seriesid, int position) {
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", seriesid+"",1);
        param.put("userid", UmsAnalytics.getUserId()+"",2);
        param.put("position", position+"",3);
        // typeid is always "0" in this method; the caller controls only the series id and
        // position.
        param.put("typeid", "0",4);
        // testid follows the used-car style flag, read fresh from ABTestManager on each call: true
        // stores "2" and false stores "1".
        if (ABTestManager.getInstance().showSeriesUsedCarWithNewStyle()) {
            param.put("testid", "2",5);
        } else {
            param.put("testid", "1",5);
        }

        // Writes the used-car click event name to the log under the analytics tag once the
        // parameters are complete.
        LogUtil.e(UMS_ANALY_TAG,"!!!!!!!!!!!!!!!!!上报统计展示事件!!!!!!!!!!!!!!!!!!!!!!!!"+"car_series_page_used_car_click");
    }


    /***
     *  车系级主页_本地相关_二手车_显示量
     * @param seriesid
     * @param position
     */
    public static  void recordSeriesPageUsedCarShowPv(int seriesid, String position) {
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", seriesid+"",1);
        // Same flag-to-testid mapping as the click method above, but testid sits at index 2
        // because no user id or fixed typeid is added first.
        if (ABTestManager.getInstance().showSeriesUsedCarWithNewStyle()) {
            param.put("testid", "2",2);
        } else {
            param.put("testid", "1",2);
        }
        // TextUtils.isEmpty is true for both null and "", so position is added only when the
        // caller passes text such as "3"; otherwise the record holds just seriesid and testid.
        if(!TextUtils.isEmpty(position)) {
            param.put("position", position,3);
        }
    }



    /**
     * 车系概述_尾款控点击量
     * @param id 车型id
     */
    public static  void RecordSeriesItemClickPV(int id) {
        // specid is put first with index 2, and userid second with index 1.
        CarUmsParam param = new CarUmsParam();
        param.put("specid", id+"",2);
        param.put("userid", UmsAnalytics.getUserId()+"",1);
    }
    /**
     * 车系级主页分期按钮点击量
     * @param mSeriesId
     */
    public static void recordfenQiButtonClickPV(int mSeriesId) {
        CarUmsParam param = new CarUmsParam();
        // Only the series id is stored for this instalment-button click.
        param.put("seriesid", mSeriesId+"",1);

    }
   /**
     * 车系级主页车型顶部标签显示
     * @param mSeriesId
     * @param type
     */
    public static void recordTopBarShowPV(int mSeriesId, String type) {
        CarUmsParam param = new CarUmsParam();
        // type is already a String; concatenating an empty string turns a null into "null" before
        // it is stored as typeid.
        param.put("seriesid", mSeriesId+"",1);
        param.put("typeid", type+"",2);

    }
    /**
     * 车系级主页顶部图片显示
     * @param mSeriesId
     * @param type
     */
    public static void recordTopImageShowPV(int mSeriesId, int type) {
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", mSeriesId+"",1);

    }
    /**
     * 车系级主页-金融中间ABTEST
     * @param series_id
     * @param ABTestid
     */
    public static void recordSeriesMiddleADClickPV(int series_id, String ABTestid) {

        CarUmsParam params=new CarUmsParam();
        // ABTestid is stored as passed under abtestid at index 2, after the series id.
        params.put("seriesid", series_id+"",1);
        params.put("abtestid", ABTestid,2);
    }

    //车系级主页浏览开始
    public static void beginPagePv(int type, int mSeriesId, int mCarCityID) {
        // seriesid and userid are set before the branch, so both page kinds begin with these two
        // values.
        UmsParams param = new CarUmsParam();
        param.put("seriesid", mSeriesId+"",1);
        param.put("userid", String.valueOf(UmsAnalytics.getUserId()),2);
        // type 0 selects the overview page, which adds cityid and begins the overview page name;
        // any other type, for example 1, skips cityid and begins the exclusive-sell page with only
        // two values.
        if(type == 0){
            //车系概述页
            param.put("cityid", String.valueOf(mCarCityID),3);
            // pvBegin receives the parameter object, so every put for this page has to happen
            // before this call.
            UmsAnalytics.pvBegin("car_series_channel_overview_page", param);
        }else{
            //车系专卖页
            UmsAnalytics.pvBegin("car_series_channel_exclusivesell_page", param);
        }


    }

    /**
     * 车系概述_车系降价记录_购车-点击量/购车顶部
     */
    public static void  recordCarJJClickpv(String seriesId,String specId) {
        // Both ids are Strings stored without the empty-string concatenation used elsewhere, so a
        // null id is handed to put as null rather than as "null".
        UmsParams param = new CarUmsParam();
        param.put("seriesid", seriesId,1);
        param.put("specid", specId,2);
    }

    public static void recordUseCarAssiShowPV(int seriesId, int specId,int typeid) {
        // Records the series id, spec id and the caller's typeid as strings at indexes 1 to 3.
        UmsParams param = new CarUmsParam();
        param.put("seriesid", seriesId+"",1);
        param.put("specid", specId+"",2);
        param.put("typeid", typeid+"",3);
    }

    /**
     * 二手车助手的 二手车匹配车型 价格  点击量
     * @param seriesid  车系id
     * @param specId  车型id
     */
    public static void recordUsedCarPriceClick(int seriesid,int specId){
        // The three used-car assistant methods here build identical seriesid and specid pairs;
        // only the method called tells the price, store and sell clicks apart.
        UmsParams param = new CarUmsParam();
        param.put("seriesid", seriesid+"",1);
        param.put("specid", specId+"",2);
    }
    /**
     * 二手车助手的   进商家店铺 点击量
     * @param seriesid  车系id
     * @param specId  车型id
     */

    public static void recordUsedCarEnterClick(int seriesid,int specId){
        // Same two keys and indexes as the price click above.
        UmsParams param = new CarUmsParam();
        param.put("seriesid", seriesid+"",1);
        param.put("specid", specId+"",2);
    }
    /**
     * 二手车助手的 我要卖车 点击量
     */
    public static void recordUsedCarSoldClick(int seriesid,int specId){
        // Same two keys and indexes as the other two assistant clicks.
        UmsParams param = new CarUmsParam();
        param.put("seriesid", seriesid+"",1);
        param.put("specid", specId+"",2);
    }

    /**
     * 即时通讯点击--数据
     * @param typeid
     * @param classid
     * @param seriesid
     * @param specid
     */
    public static void recordSeriesIMClickPV(int typeid, int classid, String seriesid, String specid) {
        // typeid and classid are converted from ints, while seriesid and specid are already
        // Strings and go in unchanged.
        UmsParams param = new CarUmsParam();
        param.put("typeid", typeid + "", 1);
        param.put("classid", classid + "", 2);
        param.put("seriesid", seriesid, 3);
        param.put("specid", specid, 4);
    }

    /**
     * 车系关注量统计
     */
    public static void recordSeriesDingClickPV(String seriesid) {
        // seriesid is stored as the given String at index 1, with no conversion or null handling.
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", seriesid, 1);
    }

    /**
     *即时通讯点击--界面
     * @param typeid
     * @param classid
     * @param seriesid
     * @param specid
     */
    public static void recordSeriesIMShowPV(int typeid, int classid, String seriesid, String specid) {
        // Same four keys, indexes and conversions as the IM click method above.
        UmsParams param = new CarUmsParam();
        param.put("typeid", typeid + "", 1);
        param.put("classid", classid + "", 2);
        param.put("seriesid", seriesid, 3);
        param.put("specid", specid, 4);
    }

    /**
     * 标签展示量
     * @param activityName
     */
    public static void recordLabelShowPV(String activityName, int seriesId) {
        CarUmsParam param = new CarUmsParam();
        // Only seriesid is written, converted from the int seriesId.
        param.put("seriesid", seriesId + "",1);
    }

    //车系补贴标签展示量统计
    public static void recordGuo6ShowPV(int seriesId) {
        // The subsidy-label show and click methods build the same one-key record.
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", seriesId + "",1);
    }

    // 车系补贴标签点击量统计
    public static void recordGuo6ClickPV(int seriesid) {
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", seriesid + "",1);
    }

    //车系直播入口展示量统计
    public static void recordBottomLiveEnterShow(int seriesid, String roomid) {

        // roomid is a String here but an int in the click method below, so the two callers pass
        // different types for the same key.
        UmsParams param =  new CarUmsParam();
        param.put("seriesid", seriesid + "",1);
        param.put("roomid", roomid ,2);
    }

    //车系直播入口点击量统计
    public static void recordBottomLiveEnterClick(int seriesid, int roomid, int typeid) {
        UmsParams param =  new CarUmsParam();
        param.put("seriesid", seriesid + "",1);
        // roomid is converted from an int, and typeid at index 3 gives the click record one more
        // value than the show record.
        param.put("roomid", roomid + "" ,2);
        param.put("typeid",typeid+"",3);
    }

    //回答了解入口展示量统计
    public static void recordAnswerseEnterShow(int type_id, int series_id) {
        UmsParams param =  new CarUmsParam();
        param.put("sourceid", type_id + "",1);
        param.put("seriesid", series_id + "",2);
        // abtest comes from getABTestParams, which reads the experiment version on each call and
        // maps it to a value from "1" to "4".
        param.put("abtest",getABTestParams(),3);
    }

    //回答了解单个问题点击量统计
    public static void recordAnswerseEnterItemClick(int type_id, int series_id, String title,String uuid) {
        UmsParams param =  new CarUmsParam();
        param.put("sourceid", type_id + "",1);
        param.put("seriesid", series_id + "",2);
        // title + "" turns a null title into "null", while uuid has no such conversion and is
        // stored as given.
        param.put("title", title + "",3);
        param.put("uuid", uuid,4);
        param.put("abtest", getABTestParams(),5);
    }

    //回答了解点击更多量统计
    public static void recordAnswerseEnterMoreClick(int series_id) {
        // sourceid is fixed to "3" through a local constant, and the refresh-click method below
        // uses the same value.
        final String type_id = "3";
        UmsParams param = new CarUmsParam();
        param.put("sourceid", type_id,1);
        param.put("seriesid", series_id + "",2);
        param.put("abtest", getABTestParams(),3);
    }


    //回答了解点击更新量统计
    public static void recordAnswerseEnterUpdateClick(int series_id) {
        // Same fixed sourceid, keys and indexes as the more-click method above.
        final String type_id = "3";
        UmsParams param = new CarUmsParam();
        param.put("sourceid", type_id,1);
        param.put("seriesid", series_id + "",2);
        param.put("abtest", getABTestParams(),3);
    }

    /**
     * Package-private, so other classes in this package can call it. It maps the version of the
     * named experiment to an id: "A" to "1", "B" to "2", "C" to "3", "D" to "4", and any other
     * version keeps "1". The one-element array just holds the result.
     */
    static String getABTestParams(){
        String abTestName=ABTestManager.getInstance().obtainVersion("CarPlugin_Android_SummaryAskQuestion1075");
        final String[] abtestid = {"1"};

        // A null version would make this switch throw NullPointerException, because switching on a
        // String calls hashCode on it.
        switch (abTestName){
            case "A":
                abtestid[0] = "1";
            break;

            case "B":
              abtestid[0] = "2";
            break;

            case "C":
              abtestid[0] = "3";
            break;

            case "D":
              abtestid[0] = "4";
            break;
        }
        return abtestid[0];
    }


    /**
     * 记录车系信息展示
     */
    public static void recordSeriesOrderShowPV(int typeid) {

        // Only typeid is set, then the record is posted with postEventWithShowParams under the
        // name car_series_info.
        UmsParams param =  new CarUmsParam();
        param.put("typeid", "" + typeid, 1);
        UmsAnalytics.postEventWithShowParams("car_series_info", param);
    }

    /**
     * 记录车系信息点击量
     * @param typeid
     * @param series_id
     */
    public static void recordSeriesOrderClickPV(int typeid,int series_id) {

        UmsParams param =  new CarUmsParam();
        // These puts use the two-argument form with no index, unlike most methods here.
        param.put("typeid", "" + typeid);
        param.put("seriesid", "" + series_id);
        // Same event name as the show method above, but sent through postEventWithParams and with
        // seriesid added.
        UmsAnalytics.postEventWithParams("car_series_info", param);
    }

    // 查看VR展示量
    public static void recordSeriesVRShowPV(int seriesid,int typeid) {

        UmsParams param =  new CarUmsParam();
        // The VR show and click methods build the same seriesid and typeid pair.
        param.put("seriesid", "" + seriesid,1);
        param.put("typeid", "" + typeid,2);
    }

    // 查看VR点击量
    public static void recordSeriesVRClickPV(int seriesid,int typeid) {

        UmsParams param =  new CarUmsParam();
        param.put("seriesid", "" + seriesid,1);
        param.put("typeid", "" + typeid,2);
    }

    /**
     *  记录头图的展示
     * @param seriesid
     * @param typeid
     */
    public static void recordSeriesCoverShowPV(int seriesid, String typeid) {

        UmsParams param =  new CarUmsParam();
        param.put("seriesid", "" + seriesid,1);
        // typeid is the caller's String and is stored without conversion.
        param.put("typeid",typeid,2);
    }


    /**
     *  记录车系头图的点击量和点击index
     * @param seriesid
     * @param position
     */
    public static void recordSeriesChannelPicClickPV(int seriesid, int position,int adId,String special_id) {

        UmsParams param =  new CarUmsParam();
        // position is stored under typeid, not under a position key, and adId becomes adid;
        // special_id + "" turns a null into "null".
        param.put("seriesid", "" + seriesid,1);
        param.put("typeid", "" + position,2);
        param.put("adid", "" + adId,3);
        param.put("specialid",special_id+"", 4);
    }

    /**
     *悬浮球点击量
     * @param typeid
     */
    public static void recordFloatBallClickPV(int typeid) {

        CarUmsParam param =  new CarUmsParam();
        // typeid is the only value recorded for the float-ball click.
        param.put("typeid",typeid +"",1);
    }

    // 悬浮按钮落地页浏览量
    public static void beginPageFloatPv() {
        CarUmsParam param = new CarUmsParam();
    }

    // 悬浮按钮落地页关闭量
    public static void endPageFloatPV() {
    }

    public static void endPagePV(int type) {
    }


    /**
     * 车系云车展示量
     * @param seriesid
     */
    public static void recordCloudAutoShowShow(int seriesid) {

        CarUmsParam param =  new CarUmsParam();
        // The cloud show and click methods build the same one-key record from the series id.
        param.put("seriesid", "" + seriesid,1);
    }

    /**
     * 车系云车点击量
     * @param seriesid
     */
    public static void recordCloudAutoShowClick(int seriesid) {

        CarUmsParam param =  new CarUmsParam();
        // Same single seriesid value as the show method above.
        param.put("seriesid", "" + seriesid,1);
    }


    /**
     * 车系_技术评测_车商近价 展示量
     */
    public static void recordSeriesTechnologyShopShowPV(int position,int seriesid,int specid){
        UmsParams param =  new CarUmsParam();
        // position is written under the typeid key at index 1, ahead of seriesid and specid.
        param.put("typeid", "" + position, 1);
        param.put("seriesid", "" + seriesid, 2);
        param.put("specid", "" + specid, 3);
    }

    /**
     * 车系_技术评测_车商近价 点击量
     */
    public static void recordSeriesTechnologyShopClickPV(int position,int seriesid,int specid){
        UmsParams param =  new CarUmsParam();
        // Same layout as the technology-shop show method above.
        param.put("typeid", "" + position, 1);
        param.put("seriesid", "" + seriesid, 2);
        param.put("specid", "" + specid, 3);
    }

    /**
     * 车系首页底部点击
     * @param index
     */
    public static void pvSeriesBottomClick(int seriesid,int index){
        UmsParams param =  new CarUmsParam();
        // index goes under typeid, and the content-click method below builds the same shape.
        param.put("seriesid", "" + seriesid, 1);
        param.put("typeid", "" + index, 2);
    }
    /**
     * 顶部tab内容点击
     * @param index
     */
    public static void pvSeriesContentClick(int seriesid,int index){
        UmsParams param =  new CarUmsParam();
        // seriesid at 1 and typeid from index at 2, matching the bottom-click method.
        param.put("seriesid", "" + seriesid, 1);
        param.put("typeid", "" + index, 2);
    }
    /**
     * 车系在售-领券板块
     * @param index
     */
    public static void pvPreferentialCarInfoClick(int seriesid,int index){
        CarUmsParam param =  new CarUmsParam();
        // Only typeid is written, taken from index, through the two-argument put.
        param.put("typeid", "" + index);
    }
    /**
     * 卡后的弹窗-展示量
     * @param type
     */
    public static void pvBottomDialogShow(int type){
        CarUmsParam param =  new CarUmsParam();
        // type is stored under the key "type" rather than typeid, through the two-argument put.
        param.put("type", "" + type);
    }
    /**
     * 卡后的弹窗-点击量
     * @param type
     */
    public static void pvBottomDialogClick(int type){
        CarUmsParam param =  new CarUmsParam();
        // Same key and two-argument put as the dialog show method above.
        param.put("type", "" + type);
    }
    /**
     * 车系最低成交价点击量
     * @param type
     */
    public static void pvCarLowestDealPriceClick(int seriesid,int type){
        CarUmsParam param =  new CarUmsParam();
        // The type argument is stored as typeid through the two-argument put.
        param.put("typeid", "" + type);
    }

    /**
     * 记录车系图片列表点击量统计
     * @param series_id  车系id
     * @param type
     */
    public static void recordSeriesPicClickPV(int series_id, int type) {

        UmsParams params=new CarUmsParam();
        // Series id at 1 and type under typeid at 2, the same layout as the tab and top click
        // methods below.
        params.put("seriesid", series_id + "", 1);
        params.put("typeid", type + "", 2);
    }

    /**
     * 车系首页各个tab点击量记录
     * @param seriesid
     * @param typeid
     */
    public static void pvSeriesTabClick(int seriesid,int typeid){
        UmsParams param =  new CarUmsParam();

        // The caller's typeid goes in unchanged after the series id.
        param.put("seriesid", "" + seriesid, 1);
        param.put("typeid", "" + typeid, 2);
    }
    /**
     * 车系首页顶部点击
     * @param seriesId
     * @param typeid
     */
    public static void pvSeriesTopClick(int seriesId, int typeid){
        UmsParams param =  new CarUmsParam();
        // Same two-key layout as the tab click method above.
        param.put("seriesid", "" + seriesId, 1);
        param.put("typeid", "" + typeid, 2);
    }
    /**
     * 车系车型列表点击
     * @param seriesid
     * @param specId
     * @param typeid
     */
    public static void pvSeriesSpecListClick(int seriesid,int specId, int typeid){
        UmsParams param =  new CarUmsParam();

        // specid sits between seriesid and typeid at index 2.
        param.put("seriesid", "" + seriesid, 1);
        param.put("specid", "" + specId, 2);
        param.put("typeid", "" + typeid, 3);
    }
    /**
     * 车系车型列表显示量
     * @param seriesid
     * @param typeid
     */
    public static void pvSeriesSpecListShow(int seriesid, int typeid){
        CarUmsParam param =  new CarUmsParam();

        // Only seriesid is written for the spec-list show.
        param.put("seriesid", "" + seriesid, 1);
    }

    /**
     * 记录车系级车商现车列表点击量统计   包含车商库存
     * @param series_id  车系id
     * @param dealer_id	 经销商id
     * @param typeid
     */
    public static void pvSeriesDealerListClick(String series_id, String dealer_id, int typeid) {

        UmsParams params=new CarUmsParam();
        // Both ids are Strings; concatenation turns a null into "null", so put always gets
        // non-null text for these two keys.
        params.put("seriesid", series_id + "", 1);
        params.put("dealerid", dealer_id + "", 2);
        params.put("typeid", typeid + "", 3);
    }

    /**
     * 记录车系级车商现车列表展示量统计 包含车商库存
     * @param series_id  车系id
     * @param dealer_id	 经销商id
     * @param typeid
     */
    public static void pvSeriesDealerListShow(String series_id, String dealer_id, int typeid) {

        UmsParams params=new CarUmsParam();
        // Same conversions and indexes as the dealer-list click method above.
        params.put("seriesid", series_id + "", 1);
        params.put("dealerid", dealer_id + "", 2);
        params.put("typeid", typeid + "", 3);
    }

    /**
     * 记录车系级二手车列表点击量统计
     * @param series_id  车系id
     * @param typeid
     */
    public static void pvSeriesUsedCarListClick(String series_id,int typeid) {

        UmsParams params=new CarUmsParam();
        params.put("seriesid", series_id + "",1);
        // specid is always "0" for the used-car list; only the series id and typeid vary.
        params.put("specid", 0 + "", 2);
        params.put("typeid", typeid + "", 3);
    }

    /**
     * 记录车系级二手车列表展示量统计
     * @param series_id  车系id
     * @param typeid
     */
    public static void pvSeriesUsedCarListShow(String series_id,int typeid) {

        UmsParams params=new CarUmsParam();
        // Same fixed specid "0" and layout as the used-car list click method.
        params.put("seriesid", series_id + "",1);
        params.put("specid", 0 + "", 2);
        params.put("typeid", typeid + "", 3);
    }

    /**
     * 动态tab展示统计
     * @param entrance 入口
     */
    public static void pvSeriesDynamicTabShow(String entrance,String seriesId) {
        UmsParams params=new CarUmsParam();
        // entrance and seriesId are Strings stored as given, with no null handling.
        params.put("entrance", entrance,1);
        params.put("seriesid",seriesId,2);
        // Login state is read from the UserHelper singleton at call time, so the same tab shown
        // before and after login records different signstate values.
        params.put("signstate", UserHelper.getInstance().isLogin() ? "1" : "2",3);//1-已登录、2-未登录
    }

    /**
     * 车系级主页询价比价点击量
     * @param seriesid
     */
    public static void recordSeriesAskPriceClickPV(String seriesid) {
    }

    /**
     * 车系级主页询价H5列表点击量
     * @param seriesid
     */
    public static void recordSeriesAskPriceEnquiryH5ListClickPV(String seriesid) {
    }

    /**
     * 车系级主页询价H5顶部标签点击量
     * @param seriesid
     */
    public static void recordSeriesAskPriceEnquiryH5TopMarkClickPV(String copa, String seriesid) {
    }

    /**
     * 车系级主页全部车系询价顶部点击量
     * @param seriesid
     */
    public static void recordSeriesAskPriceAllTopClickPV(String copa, String seriesid) {
    }

    /**
     * 车系级主页底部车系询价点击量
     * @param seriesid
     */
    public static void recordSeriesAskPriceBottomClickPV(String seriesid) {
    }

    /**
     * 车系级主页车系询价H5底部点击量
     * @param seriesid
     */
    public static void recordSeriesAskPriceEnquiryH5BottomClickPV(String seriesid) {
    }

    /**
     * 车系功能tab点击量
     * @param seriesId
     */
    public static void recordSeriesFuncationClickPV(int seriesId, int tabid) {
    }

    /**
     * 车系AutohomeKeeper点击量
     * @param seriesId
     */
    public static void recordSeriesAutohomeKeeperClickPV(int seriesId) {
    }

    /**
     * 车系AutohomeKeeper展示量
     * @param seriesid
     */
    public static void recordSeriesAutohomeKeeperShowPV(int seriesid) {
    }

    /**
     * 车型AutohomeKeeper点击量
     * @param seriesId
     */
    public static void recordSpecAutohomeKeeperClickPV(String seriesId, String specId) {
    }

    /**
     * 车型AutohomeKeeper展示量
     * @param seriesId
     */
    public static void recordSpecAutohomeKeeperShowPV(String seriesId, String specId) {
    }

    /**
     * 车系+车型H5询价 全部车型询价点击量
     * @param seriesId
     */
    public static void recordSpecAskPriceAllTopClickPV(String copa, String seriesId) {
    }

    /**
     * 车系+车型H5询价 全部车型底部询价点击量
     * @param seriesId
     */
    public static void recordSpecAskPriceAllBottomClickPV(String copa, String seriesId, String specId) {
    }

    /**
     * 车系+车型H5询价 配置页H5询价点击量
     * @param seriesId
     */
    public static void recordSpecAskPriceEnquiryCfgH5ClickPV(String copa, String seriesId) {
    }

    /**
     * 车系+车型H5询价 H5底部询价点击量
     * @param seriesId
     */
    public static void recordSpecAskPriceEnquiryH5BottomClickPV(String copa, String seriesId) {
    }

    /**
     * 车系+车型H5询价 H5顶部标签点击量
     * @param seriesId
     */
    public static void recordSpecAskPriceEnquiryH5TopMarkClickPV(String copa, String seriesId) {
    }
}
