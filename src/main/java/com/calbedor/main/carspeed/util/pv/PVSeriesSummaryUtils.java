/*
 * Builds analytics parameter maps for the car series summary page: each public static method
 * creates a CarUmsParam, a UmsParams subtype, and fills it with string entries such as seriesid,
 * specid, typeid, userid or abtestid. Most puts pass a slot number counting up from 1. Int
 * arguments become text through + "" or String.valueOf before they are stored. The methods keep no
 * state between calls and return nothing. The shared pieces are the RECM_ID field, the private
 * getCarRecordUmsParam builder for the gold-line entries, and getItemList, which turns a used-car
 * list into the JSON text stored under itemlist.
 */
package com.calbedor.main.carspeed.util.pv;

import com.calbedor.framework.tools.CollectionUtils;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.main.carspeed.bean.UsedCarEntity;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PVSeriesSummaryUtils {
    /**
     * Both used-car recommendation methods store this value under recm_id; because the field is
     * not final, any reassignment changes what both methods store from then on.
     */
    public static String RECM_ID = "0325";

    public static void pvSeriesXiaoMiShow() {
        CarUmsParam entity = new CarUmsParam();
    }

    /**
     * Stores seriesid converted to text and typeid as given, in slots 1 and 2;
     * pvSeriesOperateActivityClick builds the identical pair.
     */
    public static void pvSeriesOperateActivityShow(int seriesid, String typeid) {
        CarUmsParam entity = new CarUmsParam();
        // The int becomes its decimal text, so 42 is stored as "42".
        entity.put("seriesid", seriesid + "", 1);
        entity.put("typeid", typeid, 2);
    }

    public static void pvSeriesOperateActivityClick(int seriesid, String typeid) {
        CarUmsParam entity = new CarUmsParam();
        entity.put("seriesid", seriesid + "", 1);
        entity.put("typeid", typeid, 2);
    }

    /**
     * 车系收藏
     *
     * @param seriesid
     */
    public static void pvSeriesSummaryFavourClick(int seriesid) {
        // userid comes from UmsAnalytics.getUserId() through String.valueOf, so whatever that
        // returns is stored as text; pvSeriesSummaryDriveTryClick builds the same two entries.
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid + "", 1);
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
    }

    /**
     * 车系试驾
     *
     * @param seriesid
     */
    public static void pvSeriesSummaryDriveTryClick(int seriesid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid + "", 1);
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
    }

    /**
     * 进入车系页询价按钮
     */
    public static void pvSeriesSummayInquiryClick(boolean isNative, String csource, String copa, String seriesid) {
        // The caller's csource is stored under the key enfrom, not csource. Entries go userid,
        // enfrom, copa and seriesid in slots 1 to 4, and the two RN inquiry methods below build
        // the same four.
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("enfrom", csource, 2);
        params.put("copa", copa, 3);
        params.put("seriesid", seriesid, 4);
    }

    /**
     * 进入车系页rn询价按钮
     *
     * @param csource
     * @param copa
     * @param seriesid
     */
    public static void pvSeriesSummaryRNInquiryClick(String csource, String copa, String seriesid) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("enfrom", csource, 2);
        params.put("copa", copa, 3);
        params.put("seriesid", seriesid, 4);
    }

    /**
     * 进入车系页rn询价按钮
     *
     * @param csource
     * @param copa
     * @param seriesid
     */
    public static void pvSeriesSummarySpecRNInquiryClick(String csource, String copa, String seriesid) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("enfrom", csource, 2);
        params.put("copa", copa, 3);
        params.put("seriesid", seriesid, 4);
    }

    //停留时长
    public static void pvSeriesSummaryBegin(int seriesId, int type, int cityId, boolean isnewenergy) {
        // The fully qualified name resolves to the same-package CarUmsParam that the short name
        // refers to elsewhere in this class.
        com.calbedor.main.carspeed.util.pv.CarUmsParam params = new com.calbedor.main.carspeed.util.pv.CarUmsParam();
        params.put("seriesid", seriesId + "", 1);
    }

    public static void pvSeriesSummaryEnd(int type) {

    }

    /**
     * 点击头部视频Cover
     *
     * @param seriesid
     */
    public static void pvSeriesSummaryHeaderVideClick(int seriesid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid + "", 1);
        // objectid is stored as an empty string in slot 2 on every call.
        params.put("objectid", "", 2);
    }

    /**
     * 底部方法信息浮层展示
     * 包含：养车上教练、成为车主、车友好物
     */
    public static void pvSeriesBottomFunShow() {
        CarUmsParam entity = new CarUmsParam();
    }

    /**
     * 进入车系页金线统计
     * @param seriesid 车系
     * @param specid 车型
     * @param seriesidApi 接口返回车系
     * @param specidApi 接口返回车型
     */
    public static void recordSeriesGoldLineShow(String seriesid,String specid,String seriesidApi, String specidApi,String abId) {
        // Writes inline the same six entries that getCarRecordUmsParam builds for the click event.
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesid, 1);
        umsParams.put("specid", specid, 2);
        umsParams.put("jpseriesid", seriesidApi, 3);
        umsParams.put("jpspecid", specidApi, 4);
        // typeid is "1" when the page's series id equals the one the API returned and "0"
        // otherwise; for example, "123" and "123" give "1", while "123" and "456" give "0".
        // seriesid must be non-null or equals throws NullPointerException, while a null
        // seriesidApi simply yields "0".
        umsParams.put("typeid", seriesid.equals(seriesidApi) ? "1" : "0", 5);
        umsParams.put("abtestid",abId,6);

    }

    /**
     * 进入车系页AI小助手唤醒
     * @param seriesid
     */
    public static void recordPvAssistantWakeup(int seriesid){
        CarUmsParam entity = new CarUmsParam();
        entity.put("seriesid", seriesid + "", 1);
    }

    /**
     * 进入线索收集弹框 点击发送按钮的pv
     *
     * @param seriesid 车系id
     */
    public static void recordPvClueDialogClick(int seriesid) {
        CarUmsParam entity = new CarUmsParam();
        entity.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        // Here userid takes slot 1 and seriesid takes slot 2, the reverse of the favour and
        // drive-try methods; recordPvClueTopClick builds the same pair.
        entity.put("seriesid", seriesid + "", 2);
    }

    /**
     * 进入线索收集的顶部导航区CTA点击PV
     */

    public static void recordPvClueTopClick(int seriesid) {
        CarUmsParam entity = new CarUmsParam();
        entity.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        entity.put("seriesid", seriesid + "", 2);
    }

    /**
     * 进入线索收集弹框的pv
     *
     * @param seriesid 车系id
     */
    public static void recordPvClueDialogShow(int seriesid) {
        CarUmsParam entity = new CarUmsParam();
        entity.put("seriesid", seriesid + "", 1);
    }

    /**
     * 车系页返回点击pv
     *
     * @param seriesId 车系id
     */
    public static void recordPvSeriesBackClick(int seriesId) {
        CarUmsParam entity = new CarUmsParam();
        entity.put("seriesid", seriesId + "", 1);
    }

    /**
     * 车系金线点击
     * @param seriesid 车系
     * @param specid 车型
     * @param seriesidApi 接口返回车系
     * @param specidApi 接口返回车型
     */
    public static void recordSeriesGoldLineClick(String seriesid,String specid,String seriesidApi, String specidApi,String abId) {
        // Gets all six gold-line entries from getCarRecordUmsParam.
        CarUmsParam umsParams = getCarRecordUmsParam(seriesid, specid, seriesidApi, specidApi,abId);
    }

    /**
     * Shared builder for the gold-line entries. It stores seriesid, specid, the API-returned
     * jpseriesid and jpspecid, the typeid match flag and abtestid in slots 1 to 6, then returns
     * the filled map.
     */
    private static CarUmsParam getCarRecordUmsParam(String seriesid,String specid,String seriesidApi, String specidApi,String abId ) {
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesid, 1);
        umsParams.put("specid", specid, 2);
        umsParams.put("jpseriesid", seriesidApi, 3);
        umsParams.put("jpspecid", specidApi, 4);
        // The match flag is computed as in recordSeriesGoldLineShow and likewise needs a non-null
        // seriesid.
        umsParams.put("typeid", seriesid.equals(seriesidApi) ? "1" : "0", 5);
        umsParams.put("abtestid",abId,6);
        return umsParams;
    }

    /**
     * 进入车系页的智能选车浮层的展示 PV
     * @param seriesid
     * @param typeid
     */
    public static void recordIntelligenChoosePvShow(int seriesid, int typeid) {
        CarUmsParam entity = new CarUmsParam();
        // Both ints are turned into text; recordIntelligenChoosePvClick builds the identical pair.
        entity.put("seriesid", seriesid + "", 1);
        entity.put("typeid", typeid + "", 2);
    }

    /**
     * 进入车系页的智能选车浮层的点击 PV
     * @param seriesid
     * @param typeid
     */
    public static void recordIntelligenChoosePvClick(int seriesid, int typeid) {
        CarUmsParam entity = new CarUmsParam();
        entity.put("seriesid", seriesid + "", 1);
        entity.put("typeid", typeid + "", 2);
    }

    /**
     * 投诉经销商二级页统计
     */
    public static void recordDrlComplaintPvShow() {
        CarUmsParam entity = new CarUmsParam();
    }

    /**
     * 车系页底部视频feeds栏位的出现PV
     */
    public static void recordDrlVideoStorePvShow(String seriesid,String specId) {
        CarUmsParam entity = new CarUmsParam();
        // Both ids are passed straight through as strings, without conversion.
        entity.put("seriesid", seriesid, 1);
        entity.put("specid", specId, 2);

    }

    public static void recordChatLayoutClickPV(int seriesid){
        CarUmsParam params = new CarUmsParam();
        // Unlike most puts in this class, this one passes no slot number, and the int goes through
        // String.valueOf.
        params.put("seriesid", String.valueOf(seriesid));
    }

    /**
     * 小程序动态banner的曝光
     */
    public static void recordSmallProgramePvShow(String seriesid,String specId,String typeId,String bannerId) {
        CarUmsParam entity = new CarUmsParam();
        entity.put("seriesid", seriesid, 1);
        entity.put("specid", specId, 2);
        entity.put("typeid", typeId, 3);
        // The banner id is stored under the key abtestid; recordSmallProgramePvClick builds the
        // same four entries.
        entity.put("abtestid", bannerId, 4);
    }

    /**
     * 小程序动态banner的点击
     */
    public static void recordSmallProgramePvClick(String seriesid,String specId,String typeId,String bannerId) {
        CarUmsParam entity = new CarUmsParam();
        entity.put("seriesid", seriesid, 1);
        entity.put("specid", specId, 2);
        entity.put("typeid", typeId, 3);
        entity.put("abtestid", bannerId, 4);
    }

    /**
     * 车系页线索收集的banner
     * 关闭按钮的点击PV
     */
    public static void recordClueClosePvClick(int bannerId,int mSeriesId, int mSpecId){
        CarUmsParam entity = new CarUmsParam();
        // All three ints go through String.valueOf. The banner id is stored under typeid, and the
        // series and spec ids follow in slots 2 and 3.
        entity.put("typeid", String.valueOf(bannerId), 1);
        entity.put("seriesid", String.valueOf(mSeriesId), 2);
        entity.put("specid", String.valueOf(mSpecId), 3);
    }


    public static void pvSeriesTopBarCPSShow(int seriesid){
        CarUmsParam param = new CarUmsParam();
        // pvSeriesTopBarCPSShow and pvSeriesTopBarCPSClick store the same single seriesid entry.
        param.put("seriesid", seriesid + "", 1);
    }

    public static void pvSeriesTopBarCPSClick(int seriesid){
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", seriesid + "", 1);
    }

    /**
     * 在售车型的ab,
     */
    public static void recordSpecListABTestPV(String abtestid){
        CarUmsParam param = new CarUmsParam();
        // The A/B value is stored under the key Android_Summary_SpecList_Sort, with no slot
        // number.
        param.put("Android_Summary_SpecList_Sort",abtestid);
    }

    /**
     * 筛选条件的点击
     * @param typeid
     */
    public static void recordSpecListFilterClick(String typeid){
        CarUmsParam param = new CarUmsParam();
        param.put("typeid",typeid,1);
    }

    /**
     * 年款切换的点击
     * @param year
     */
    public static void recordSpecListYearsClick(String year){
        CarUmsParam param = new CarUmsParam();
        param.put("year",year,1);
    }

    /**
     * 进入车型车系的TOP浮标点击
     * @param seriesId
     */
    public static void recordSeriesFloatBallClick(int seriesId) {
        CarUmsParam param = new CarUmsParam();
        // recordSeriesFloatBallClick and recordSeriesFloatBallShow store the same single entry, as
        // do the two new-energy methods further down.
        param.put("seriesid",seriesId+"",1);
    }

    /**
     * 进入车型车系的TOP浮标展示PV
     * @param seriesId
     */
    public static void recordSeriesFloatBallShow(int seriesId) {
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid",seriesId+"",1);
    }

    /**
     * 进入车系车型推荐二手车页面PV
     * @param pvid
     */
    public static void recordRecommUserdCarShowPV(String pvid, List<UsedCarEntity> entityList) {
        // The map is held through its UmsParams supertype. recm_id comes from RECM_ID, pv_event_id
        // is a fixed page name, and itemlist holds the text of getItemList's JSON array, which is
        // "[]" for an empty list.
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("recm_id", RECM_ID);
        umsParams.put("pv_event_id", "car_series_channel_overview_page");
        umsParams.put("itemlist", getItemList(pvid,entityList).toString());

    }

    /**
     * 进入车系车型推荐二手车页面点击PV
     * @param pvid
     * @param entity
     */
    public static void recordRecommUserdCarClickPV(String pvid,UsedCarEntity entity) {

        // Stores one item's fields flat rather than as JSON. t, object_id and p go through + "",
        // so a getter that returns a null object is stored as the text "null". entity must be
        // non-null, or the getter calls throw NullPointerException.
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("recm_id", RECM_ID);
        umsParams.put("pv_event_id", "car_series_channel_overview_page");
        umsParams.put("pvid",pvid);
        umsParams.put("t",entity.getT()+"");
        umsParams.put("object_id",entity.getObject_id()+"");
        umsParams.put("p",entity.getP()+"");
        umsParams.put("stra",entity.getStra());

    }

    /**
     * Turns the used-car list into a JSON array of objects holding pvid, t, object_id, p and stra,
     * with an empty object inserted between consecutive items. n cars therefore give 2n - 1
     * elements; for example, three cars give item, {}, item, {}, item.
     */
    private static JSONArray getItemList(String pvid, List<UsedCarEntity> entityList) {
        JSONArray itemList = new JSONArray();
        // A list that CollectionUtils.isEmpty reports as empty yields an empty array without
        // entering the loop.
        if(CollectionUtils.isEmpty(entityList)){
            return itemList;
        }
        try {
            for (int i = 0; i < entityList.size(); i++) {
                UsedCarEntity entity = entityList.get(i);
                JSONObject object = new JSONObject();
                object.put("pvid", pvid);
                object.put("t", entity.getT());
                object.put("object_id", entity.getObject_id());
                object.put("p", entity.getP());
                object.put("stra", entity.getStra());
                itemList.put(object);
                // The separator is skipped after the last item, so no empty object trails the
                // array, and a single car gives exactly one element.
                if (i != entityList.size() - 1) {
                    JSONObject objectSp = new JSONObject();
                    itemList.put(objectSp);
                }
            }
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed, and the array built up to that point
            // is returned, so later items may be absent.
            e.printStackTrace();
        }
        return itemList;
    }
    /**
     * 进入车系一级浮层统计曝光
     * @param seriesid
     */
    public static void recordSeriesNewEnergyShow(int seriesid) {
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid",seriesid+"",1);
    }

    /**
     * 进入车系一级点击统计
     * @param seriesid
     */
    public static void recordSeriesNewEnergyClick(int seriesid) {
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid",seriesid+"",1);
    }

    /**
     * dcq feeds卡 的曝光
     */
    public static void pvSeriesSpecDcqShow(String eid,String seriesid, String specid) {
        CarUmsParam param = new CarUmsParam();
        // The series id goes under the key series, not seriesid. Applying + "" to a String
        // argument turns null into the text "null" instead of storing null.
        param.put("eid",eid+"",1);
        param.put("series",seriesid+"",2);
        param.put("specid",specid+"",3);

    }

    /**
     * feeds卡 的点击
     */
    public static void pvSeriesSpecDcqClick(String eid,String seriesid, String specid) {
        // Builds the same three entries as pvSeriesSpecDcqShow.
        CarUmsParam param = new CarUmsParam();
        param.put("eid",eid+"",1);
        param.put("series",seriesid+"",2);
        param.put("specid",specid+"",3);
    }

    /**
     * 车系活动点击统计
     * @param seriesId
     * @param typeid
     */
    public static void recordSeriesActivityClickPV(int seriesId,int typeid) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("typeid",typeid+"",2);
    }

    /**
     * 进入车系页价格下方活动的pv
     * @param seriesId
     */
    public static void recordSeriesBizShowPV(int seriesId,int typeid,int abtestid) {
        // abtestid here is an int turned into text, unlike the String abtestid taken by the
        // gold-line methods; recordSeriesBizClickPV builds the same three entries.
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("typeid",typeid+"", 2);
        umsParams.put("abtestid",abtestid+"", 3);
    }

    /**
     * 进入车系页价格下方活动的点击rn
     * @param seriesId
     */
    public static void recordSeriesBizClickPV(int seriesId,int typeid,int abtestid) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("typeid",typeid+"", 2);
        umsParams.put("abtestid",abtestid+"", 3);
    }

    /**
     * 进入车系页价格点击
     * @param seriesId
     */
    public static void recordSeriesPriceClickPV(int seriesId,int typeid) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("typeid",typeid+"", 2);
    }

    /**
     * 车系页的车主说统计曝光
     */
    public static void pvSeriesTransactionPriceShow(int mSeriesId) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", mSeriesId + "", 1);
        // userid is joined with "" rather than passed through String.valueOf; both give the same
        // text for any value, including "null".
        umsParams.put("userid", UmsAnalytics.getUserId() + "", 2);
    }

    /***
     * 车系页的车主说统计点击
     */
    public static void pvSeriesTransactionPriceClick(int mSeriesId) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", mSeriesId + "", 1);
        umsParams.put("userid", UmsAnalytics.getUserId() + "", 2);
    }

    /**
     * pvSeriesDreamCarClick, pvSeriesDreamCarShow and pvSeriesDreamCarLookClick each store only
     * seriesid in slot 1.
     */
    public static void pvSeriesDreamCarClick(int mSeriesId) {
        CarUmsParam entity = new CarUmsParam();
        entity.put("seriesid", mSeriesId + "", 1);
    }

    public static void pvSeriesDreamCarShow(int mSeriesId) {
        CarUmsParam entity = new CarUmsParam();
        entity.put("seriesid", mSeriesId + "", 1);
    }

    public static void pvSeriesDreamCarLookClick(int mSeriesId) {
        CarUmsParam entity = new CarUmsParam();
        entity.put("seriesid", mSeriesId + "", 1);
    }


    /**
     * 车系页车表发票纠错
     * 1. 开票价引导
     */

    public static void pvSeriesInvoicePriceGuideShow(int seriesId){
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        // signstate is "1" when UserHelper reports a logged-in user and "2" otherwise, read at the
        // moment of the call; the three invoice-price methods below store the same pair.
        umsParams.put("signstate", UserHelper.getInstance().isLogin() ? "1" : "2", 2);
    }

    public static void pvSeriesInvoicePriceGuideClick(int seriesId){
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("signstate", UserHelper.getInstance().isLogin() ? "1" : "2", 2);
    }

    /**
     * 车系页车表发票纠错
     * 2. 开票价查询页面
     */

    public static void pvSeriesInvoicePriceQueryClick(int seriesId){
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("signstate", UserHelper.getInstance().isLogin() ? "1" : "2", 2);
    }

    public static void pvSeriesInvoicePriceSuccessShow(int seriesId){
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("signstate", UserHelper.getInstance().isLogin() ? "1" : "2", 2);
    }



}
