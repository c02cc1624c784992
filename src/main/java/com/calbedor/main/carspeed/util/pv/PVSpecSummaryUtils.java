/*
 * Builds analytics parameter maps for the car spec summary page in the same pattern: each public
 * static method creates a CarUmsParam and stores ids such as seriesid, specid, typeid and dealerid
 * as strings, and every put passes a slot number counting from 1. Two methods hand their map
 * onward. recordSpecDealerClickPV passes it to PVCommonUtil.buildCommonDealerParams after the user
 * and source entries, and pvSpecTransactionPriceShow attaches its map to a View through
 * ViewTrackerHelper as a PVShowEntity. recordSpecDealerBtnClickPV copies a caller's map into the
 * underlying hash map, and a private getCarRecordUmsParam fills the gold-line entries for both
 * gold-line methods. No state is kept between calls.
 */
package com.calbedor.main.carspeed.util.pv;

import android.view.View;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.exposure.PVShowEntity;
import com.calbedor.mainlib.business.exposure.ViewTrackerHelper;

import java.util.Map;

public class PVSpecSummaryUtils {

    /**
     * typeid is the first parameter but is stored third, after seriesid and specid.
     */
    public static void pvSeriesSpecExtendsClick(int typeid, int seriesid, int specid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid + "", 1);
        params.put("specid", specid + "", 2);
        params.put("typeid", typeid + "", 3);
    }

    /**
     * 进入车型页二手车列表区的点击
     * @param seriesId
     * @param specId
     */
    public static void recordSpecUsedCarListClickPV(String seriesId, String specId) {
        // recordSaleCalculateClickPV builds the same two entries; both methods take the ids
        // already as strings and store them without conversion.
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId,1);
        umsParams.put("specid",specId,2);
    }

    /**
     * 进入车系页买车计算器的点击
     * @param seriesId
     * @param specId
     */
    public static void recordSaleCalculateClickPV(String seriesId, String specId) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId,1);
        umsParams.put("specid",specId,2);

    }

    /**
     * 经销商信息区域的点击（不区分呼叫拨打 报价预约） _车型页
     * 拨打pv start
     */
    public static void recordSpecDealerClickPV(String cSource, String copa, String seriesId, String specId, String h_city_id,
                                               String modules, String hclass_id) {
        // userid, enfrom (taken from cSource) and copa fill slots 1 to 3 before the map is handed
        // on.
        CarUmsParam params = new CarUmsParam();

        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("enfrom", cSource, 2);
        params.put("copa", copa, 3);

        // The filled params object is passed to PVCommonUtil.buildCommonDealerParams together with
        // the series, spec, city, module and class ids.
        PVCommonUtil.buildCommonDealerParams(seriesId, specId, h_city_id, modules, hclass_id, params);
    }

    /**
     * 进入车型页弹窗-经销商控件的btn点击pv统计
     *
     * @param mCallPageDealerIdsMap
     */
    public static void recordSpecDealerBtnClickPV(Map<String, String> mCallPageDealerIdsMap) {
        // No numbered puts happen here; the entries come only from the caller's map.
        CarUmsParam umsParams = new CarUmsParam();
        /* 车型页-经销商列表点上拨打*/
        if (mCallPageDealerIdsMap != null) {
            // Every key and value of the caller's map goes into the map that getHashMap returns,
            // as Map.putAll does; a null map skips the copy.
            umsParams.getHashMap().putAll(mCallPageDealerIdsMap);
        }
    }



    /**
     * 路由进入车型页
     *
     * @param seriesid
     * @param specid
     */
    public static void beginSpecSummaryPagePv(int seriesid, int specid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", String.valueOf(seriesid), 1);
        params.put("specid", String.valueOf(specid), 2);
    }

    /**
     * 底部方法信息浮层展示
     * 包含：养车上教练、成为车主、车友好物
     */
    public static void pvSpecBottomFunShow() {
        CarUmsParam entity = new CarUmsParam();
    }

    /**
     * 进入车型页金线统计
     * @param seriesid 车系
     * @param specid 车型
     * @param seriesidApi 接口返回车系
     * @param specidApi 接口返回车型
     */
    public static void recordSpecGoldLineShow(String seriesid,String specid,String seriesidApi, String specidApi,String abId) {
        // Fills the gold-line entries through getCarRecordUmsParam; recordSpecGoldLineClick makes
        // the same call.
        getCarRecordUmsParam(seriesid, specid, seriesidApi, specidApi,abId);
    }

    /**
     * 车型金线点击
     * @param seriesid 车系
     * @param specid 车型
     * @param seriesidApi 接口返回车系
     * @param specidApi 接口返回车型
     */
    public static void recordSpecGoldLineClick(String seriesid,String specid,String seriesidApi, String specidApi,String abId) {
        getCarRecordUmsParam(seriesid, specid, seriesidApi, specidApi,abId);
    }

    /**
     * Builds the same six entries as the series page's gold-line builder. typeid is "1" only when
     * seriesid equals seriesidApi, as with "88" and "88", and seriesid must be non-null for
     * equals.
     */
    private static CarUmsParam getCarRecordUmsParam(String seriesid,String specid,String seriesidApi, String specidApi,String abId ) {
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesid, 1);
        umsParams.put("specid", specid, 2);
        umsParams.put("jpseriesid", seriesidApi, 3);
        umsParams.put("jpspecid", specidApi, 4);
        umsParams.put("typeid", seriesid.equals(seriesidApi) ? "1" : "0", 5);
        umsParams.put("abtestid",abId,6);
        return umsParams;
    }

    /***
     * 进入车型页车主说点击的pv
     * @param seriesId
     * @param specId
     */
    public static void recordSpecUsedCarPriceClick(int seriesId, int specId) {
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId+"", 1);
        umsParams.put("specid", specId+"", 2);
    }

    /**
     * Specid       车型id
     * 进入车型页问问车主CTA点击
     * @param specid
     */
    public static void pvASKButtonClick(int specid) {
        CarUmsParam entity = new CarUmsParam();
        // pvASKButtonClick and pvASKButtonShow store the same single specid entry.
        entity.put("specid",specid+"",1);
    }

    /**
     * Specid       车型id
     * 进入车型页问问车主CTA曝光
     * @param specid
     */
    public static void pvASKButtonShow(int specid) {
        CarUmsParam entity = new CarUmsParam();
        entity.put("specid",specid+"",1);
    }

    /**
     * objectid     累计回答数量的数值
     * Specid       车型id
     *
     * @param objectid 回答的数量
     * @param specid   车型id
     */
    public static void pvASKContentClick(int objectid, int specid) {
        CarUmsParam entity = new CarUmsParam();
        // The int count becomes text, so 15 is stored as "15", and it takes slot 1 ahead of
        // specid.
        entity.put("objectid", objectid + "", 1);
        entity.put("specid", specid + "", 2);
    }

    /**
     * Specid       车型id
     *
     * @param specid 车型id
     */
    public static void pvASKContentShow(int specid) {
        CarUmsParam entity = new CarUmsParam();
        entity.put("specid", specid + "", 1);
    }

    /**
     * 进入车型页频道banner的点击
     * @param seriesid 车系id
     * @param typeid 1表示频道,2表示车言车语,3表示舆情频道,4:客服中心
     * @param adid 表示广告id
     * @param specialid 表示专题id
     */
    public static void recordSpecChannelPicClickPV(int seriesid,int typeid,int adid,String specialid){
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesid + "", 1);
        umsParams.put("typeid", typeid + "", 2);
        umsParams.put("adid", adid + "", 3);
        // specialid is already a String, so + "" only changes a null into the text "null".
        umsParams.put("specialid",specialid+"",4);
    }

    /**
     * 进入车型页价格下方活动的pv
     * @param specid
     */
    public static void recordSpecBizShowPV(int specid,int typeid,int abtestid) {
        UmsParams umsParams = new CarUmsParam();
        // Keyed by specid instead of seriesid; recordSpecBizClickPV builds the same three entries.
        umsParams.put("specid", specid + "", 1);
        umsParams.put("typeid",typeid+"", 2);
        umsParams.put("abtestid",abtestid+"", 3);
    }

    /**
     * 进入车型页车系活动点击统计
     * @param seriesId
     * @param typeid
     */
    public static void recordSpecActivityClickPV(int seriesId,int typeid) {
        // Stores the series id, not the spec id, together with typeid.
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("typeid",typeid+"",2);
    }

    /**
     * 进入车型页价格下方活动的点击rn
     * @param specid
     */
    public static void recordSpecBizClickPV(int specid,int typeid,int abtestid) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("specid", specid + "", 1);
        umsParams.put("typeid",typeid+"", 2);
        umsParams.put("abtestid",abtestid+"", 3);
    }

    /**
     * 进入车型页价格点击
     * @param specid
     */
    public static void recordSpecPriceClickPV(int specid,int typeid) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("specid", specid + "", 1);
        umsParams.put("typeid",typeid+"", 2);
    }

    /**
     * CPS卡券栏点击CTA点击事件
     * @param seriesid 车系
     * @param specid 车型
     */
    public static void recordSpecCpsTicketClickPV(int seriesid,int specid) {
        UmsParams umsParams = new CarUmsParam();
        // The click and show CPS ticket methods store the same seriesid and specid pair.
        umsParams.put("seriesid", seriesid+"", 1);
        umsParams.put("specid", specid+"", 2);
    }

    /**
     * CPS卡券栏出现的pv
     * @param seriesid 车系
     * @param specid 车型
     */
    public static void recordSpecCpsTicketShowPV(int seriesid,int specid) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesid+"", 1);
        umsParams.put("specid", specid+"", 2);
    }

    /**
     * 顶部点击
     * @param seriesId 车系id
     * @param specId 车型id
     * @param type 点击类型
     */

    public static void pvSpecTopClick(int seriesId, int specId, int type) {
        // pvSpecTopClick, pvSpecContentClick, pvSpecTabClick and pvSpecBottomClick each store
        // seriesid, specid and the int type as typeid in slots 1 to 3.
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("specid", specId + "", 2);
        umsParams.put("typeid", type + "", 3);
    }

    /**
     * 内容点击
     * @param seriesId 车系id
     * @param specId 车型id
     * @param type 点击类型
     */
    public static void pvSpecContentClick(int seriesId, int specId, int type) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("specid", specId + "", 2);
        umsParams.put("typeid", type + "", 3);
    }

    /**
     * tipTab点击
     * @param seriesId 车系id
     * @param specId 车型id
     * @param type 点击类型
     */
    public static void pvSpecTabClick(int seriesId, int specId, int type) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("specid", specId + "", 2);
        umsParams.put("typeid", type + "", 3);
    }

    /**
     * 底部模块点击
     * @param seriesId 车系id
     * @param specId 车型id
     * @param type 点击类型
     */
    public static void pvSpecBottomClick(int seriesId, int specId, int type) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("specid", specId + "", 2);
        umsParams.put("typeid", type + "", 3);
    }


    /**
     * 车系车型二手车列表点击PV
     * @param seriesId
     * @param specId
     * @param type 1: 点击二手车车型标题, 2 点击去看看
     */
    public static void pvSpecUsedCarListClick(String seriesId, String specId, int type) {
        UmsParams umsParams = new CarUmsParam();
        // seriesId and specId are Strings, so + "" only matters for null, which becomes the text
        // "null".
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("specid", specId + "", 2);
        umsParams.put("typeid", type + "", 3);
    }

    /**
     * 车系车型二手车列表出现PV
     * @param seriesId
     * @param specId
     * @param type
     */
    public static void pvSpecUsedCarListShow(String seriesId, String specId, int type) {
        // Builds the same three entries as pvSpecUsedCarListClick.
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("specid", specId + "", 2);
        umsParams.put("typeid", type + "", 3);
    }

    /**
     * 车系车型经销列表点击PV
     * @param seriesId
     * @param specId
     * @param dealerId
     * @param type 1: 点击经销商联系方式，2 点击经销商卡片
     */
    public static void pvSpecDealerListClick(String seriesId, String specId, String dealerId, int type) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("specid", specId + "", 2);
        // dealerid takes slot 3, which moves typeid to slot 4, unlike pvSpecDealerListShow below.
        umsParams.put("dealerid", dealerId + "", 3);
        umsParams.put("typeid", type + "", 4);
    }

    /**
     * 车系车型经销列表出现PV
     * @param seriesId
     * @param specId
     * @param type
     */
    public static void pvSpecDealerListShow(String seriesId, String specId, int type) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("specid", specId + "", 2);
        umsParams.put("typeid", type + "", 3);
    }

    /**
     * 进入车型页车主说统计点击
     */
    public static void pvSpecTransactionPriceClick() {
        CarUmsParam entity = new CarUmsParam();
    }

    /**
     * 进入车型页车主说统计曝光
     *
     * @param mDealerParamCard
     */
    public static void pvSpecTransactionPriceShow(View mDealerParamCard) {
        CarUmsParam entity = new CarUmsParam();
        // The same event id is passed as both of the first two PVShowEntity arguments.
        String eventId = "car_spec_owner_price_show";
        // Attaches the event and the entity's map to the given view through
        // ViewTrackerHelper.setShowData; no entries are added to the map before it is passed.
        ViewTrackerHelper.setShowData(
                mDealerParamCard,
                new PVShowEntity(
                        eventId,
                        eventId,
                        entity.getHashMap()));
    }

    public static void endPagePV() {
    }
}
