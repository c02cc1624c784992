/*
 * Builds analytics parameter sets for the car discovery and car-finding screens. Most public
 * methods take shown or clicked details, such as type ids, brand or series ids, list positions and
 * the current user id from UmsAnalytics, and put them as strings into a new CarUmsParam, usually
 * with a rising order number beside each key. The list-exposure methods turn lists inside a
 * CarMainIntelBean into ItemListBean entries and serialize them to a JSON array string with Gson.
 * pvFirstVisibleShow instead builds an org.json array from BaseCarEntity items through the private
 * getResultDataJson. The only shared field is a constant log tag, so the methods can be called in
 * any order.
 */
package com.calbedor.main.carspeed.util.pv;

import android.util.Log;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.carspeed.bean.CarMainIntelBean.BrandBean;
import com.calbedor.main.carspeed.bean.CarMainIntelBean.CarMainIntelBean;
import com.calbedor.main.carspeed.bean.CarMainIntelBean.IntelBrand;
import com.calbedor.main.carspeed.bean.CarMainIntelBean.SubFunction;
import com.calbedor.main.carspeed.stats.BaseCarEntity;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型导购发现车&&找车埋点
 */
public class PVFindCarHomeUtils {
    /**
     * Tag used by the two top-nav show methods when they write their error-level log lines through
     * LogUtil.
     */
    private static final String UMS_DEBUG_TAG = "UmsAnalytics";

      // --发现--
    /***
     * 发现tab页-头部专题入口位置事件
     */
    public static void recordPvParamsForTopClick(String eventId) {

    }

    /**
     * 发现tab页-上报双十一顶部参数位置事件
     *
     * @param typeidPager
     * @param enfromPager
     * @param copaPager
     */
    public static void recordPvParamsForTopClick(String typeidPager, String enfromPager, String copaPager) {
        // The user id comes back from UmsAnalytics as an int and is turned into text before it
        // goes into the params.
        int userId = UmsAnalytics.getUserId();
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(userId), 1);
        params.put("typeid", typeidPager, 2);
        // Only type ids "21" and "20" carry enfrom and copa; any other type id, null included,
        // gives just userid and typeid, so typeid "5" yields two entries.
        if ("21".equals(typeidPager) || "20".equals(typeidPager)) {
            params.put("enfrom", enfromPager, 3);
            params.put("copa", copaPager, 4);
        }
    }

    /**
     * 发现tab页-头部推荐品牌位置事件
     *
     * @param typeId
     * @param brandId
     * @param brandIdSort
     */
    public static void recordPvParamsForBrandClick(String typeId, String brandId, int brandIdSort) {
        // Reads the user id fresh on every call rather than caching it, so each event carries
        // whoever is logged in at that moment.
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("typeid", typeId, 2);
        params.put("objectid", brandId, 3);
        // The int position becomes text by string concatenation, so brandIdSort 3 is sent as "3".
        params.put("position", brandIdSort + "", 4);
    }

    /**
     * 发现tab页-推荐标签位置事件
     *
     * @param objectId
     * @param brandIdSort
     */
    public static void recordPvParamsForLabelClick(int typeId, String objectId, int brandIdSort) {
        CarUmsParam params = new CarUmsParam();
        // Unlike the brand-click method, the label and follow clicks send no userid, and their
        // typeid arrives as an int.
        params.put("typeid", typeId + "", 1);
        params.put("objectid", objectId, 2);
        params.put("position", brandIdSort + "", 3);
    }

    /**
     * 发现tab页-推荐关注车型位置事件
     *
     * @param typeId
     * @param brandId
     * @param brandIdSort
     */
    public static void recordPvParamsForFollowClick(int typeId, String brandId, int brandIdSort) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", typeId + "", 1);
        params.put("objectid", brandId, 2);
        params.put("position", brandIdSort + "", 3);
    }

    /**
     * 发现新tab页-顶部编辑车型
     */
    public static void recordSelectCarTopNavModuleShowPV() {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", UmsAnalytics.getUserId() + "", 1);
        // Only the event name is logged, at error level; it is not added to the params.
        LogUtil.e(UMS_DEBUG_TAG, "!!!!!!!!!!!!!!!!!上报统计展示事件!!!!!!!!!!!!!!!!!!!!!!!!" + "car_select_top_nav_module_show");
    }

    /**
     * 发现新tab页-买车推荐
     */
    public static void recordBuycarTopNavModuleShowPV() {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", UmsAnalytics.getUserId() + "", 1);
        LogUtil.e(UMS_DEBUG_TAG, "!!!!!!!!!!!!!!!!!上报统计展示事件!!!!!!!!!!!!!!!!!!!!!!!!" + "car_buy_top_nav_module_show");
    }

    /**
     * 发现新车页面开始
     */
    public static void pvFindCarHomeBegin() {
        CarUmsParam params = new CarUmsParam();
    }

    /**
     * 市场价
     */
    public static void pvFindCarNewHomeBegin() {
        // The only entry here is the user id, at order number 1.
        CarUmsParam params = new CarUmsParam();
        params.put("userid", UmsAnalytics.getUserId() + "", 1);
    }

    /**
     * 发现新车页面结束
     */
    public static void pvFindCarHomeEnd() {
    }

    /**
     * 市场价
     */
    public static void pvFindCarNewHomeEnd() {
    }

    /**
     * 双11入口曝光事件
     */
    public static void recordPvParamsForDoubleElevenClick() {
        CarUmsParam params = new CarUmsParam();
    }

    /**
     * 车型发布PV
     */
    public static void recordWordPVClick(String param) {
        // The model-release event carries just the given string as typeid, passed through
        // unchanged.
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", param, 1);

    }

    /**
     * 功能导航开始
     */
    public static void pvFuncNavigationBegin() {
        CarUmsParam params = new CarUmsParam();
    }

    /**
     * 功能导航结束
     */
    public static void pvFuncNavigationEnd() {
    }

    /**
     * Builds the price-brand exposure list: every brand in the result's brand list becomes an
     * ItemListBean holding its brand id, its 1-based position and its pvid, and itemcount is the
     * size of the brand list.
     */
    public static void car_first_page_price_brand_showPv(CarMainIntelBean result) {
        CarUmsParam params = new CarUmsParam();
        List<ItemListBean> itemlistList = new ArrayList<>();
        int carcount = 0;
        // A null result or null brand list throws here and is logged, leaving carcount at 0 and
        // the item list empty, so the params below are still filled with "0" and "[]".
        try {
            carcount = result.getBrandlist().size();
            for (int i = 0; i < result.getBrandlist().size(); i++) {
                String pvid = result.getBrandlist().get(i).pvid;
                // Position i + 1 makes the first brand 1, so three brands get positions 1, 2 and
                // 3.
                ItemListBean bean = new ItemListBean(result.getBrandlist().get(i).getBrandid(), i + 1, pvid);
                itemlistList.add(bean);
            }
        } catch (Exception e) {
            Log.d("qwer", "car_first_page_price_brand_showPv: " + e);
        }

        // The TypeToken keeps the generic List<ItemListBean> type for Gson, which serializes each
        // element by its fields; an empty list gives "[]".
        JsonArray array = new Gson().toJsonTree(itemlistList, new TypeToken<List<ItemListBean>>() {
        }.getType()).getAsJsonArray();
        params.put("typeid", 1 + "", 1);
        // itemcount comes from the list size taken before the loop, so it matches the item array
        // only if the loop finishes.
        params.put("itemcount", String.valueOf(carcount), 3);
        params.put("itemlist", array.toString(), 4);
    }

    /**
     * 猜你喜欢展示
     *
     * @param result
     */
    public static void car_first_page_user_showPv(CarMainIntelBean result) {
        // Same shape as the price-brand exposure, but typeid is "2" and items are filtered by
        // their own type id.
        CarUmsParam params = new CarUmsParam();
        List<ItemListBean> itemlistList = new ArrayList<>();
        int carcount = 0;
        try {
            // itemcount is the number of entries that pass the 80/81 filter, set after the loop.
            for (int i = 0; i < result.getUserlist().size(); i++) {//根据类型判断
                // Only entries with type id "80" or "81" are kept. The position stays the index in
                // the full user list plus one, so matches at indexes 0 and 2 are reported as
                // positions 1 and 3, not 1 and 2.
                if ("80".equals(result.getUserlist().get(i).getTypeid())) {
                    String pvid = result.getUserlist().get(i).pvid;
                    // Integer.valueOf parses the type id, so the item id sent is the number 80 or
                    // 81 itself.
                    ItemListBean bean = new ItemListBean(Integer.valueOf(result.getUserlist().get(i).getTypeid()), i + 1, pvid);
                    itemlistList.add(bean);
                } else if ("81".equals(result.getUserlist().get(i).getTypeid())) {
                    String pvid = result.getUserlist().get(i).pvid;
                    ItemListBean bean = new ItemListBean(Integer.valueOf(result.getUserlist().get(i).getTypeid()), i + 1, pvid);
                    itemlistList.add(bean);
                }
            }
            carcount = itemlistList.size();//根据类型判断个数
        } catch (Exception e) {
            Log.d("qwer", "car_first_page_price_brand_showPv: " + e);
        }
        // An exception inside the loop still lets any items already added be serialized here,
        // while carcount stays 0.
        JsonArray array = new Gson().toJsonTree(itemlistList, new TypeToken<List<ItemListBean>>() {
        }.getType()).getAsJsonArray();
        params.put("typeid", 2 + "", 1);
        params.put("itemcount", String.valueOf(carcount), 3);
        params.put("itemlist", array.toString(), 4);
    }

    /**
     * 猜你喜欢内容列表
     *
     * @param result
     */
    public static void car_first_page_guess_like_showPv(CarMainIntelBean result) {
        // Sends one pvid for the whole list instead of one per item.
        CarUmsParam params = new CarUmsParam();
        List<ItemListBean> itemlistList = new ArrayList<>();
        int carcount = 0;
        String pvid = "";
        try {
            // The first series supplies the event-wide pvid; an empty series list throws at
            // get(0), which is caught and leaves pvid as "" and carcount as 0.
            pvid = result.getSerieslist().get(0).pvid;
            carcount = result.getSerieslist().size();//根据类型判断个数
            for (int i = 0; i < result.getSerieslist().size(); i++) {
                // Items carry the series id and 1-based position with an empty pvid, because the
                // single pvid is put separately below.
                ItemListBean bean = new ItemListBean(result.getSerieslist().get(i).getSeriesid(), i + 1, "");//根据类型判断
                itemlistList.add(bean);
            }
        } catch (Exception e) {
            Log.d("qwer", "car_first_page_price_brand_showPv: " + e);
        }

        JsonArray array = new Gson().toJsonTree(itemlistList, new TypeToken<List<ItemListBean>>() {
        }.getType()).getAsJsonArray();

        params.put("pvid", pvid, 2);
        params.put("itemcount", String.valueOf(carcount), 3);//行该为相关的车当前行的长度
        params.put("itemlist", array.toString(), 4);//子成员的数组
    }

    /**
     * 价格比例点击
     *
     * @param proportion_price
     */
    public static void car_first_page_price_brand_click(String proportion_price, int position, String pvid) {
        // All three values pass through as given; position becomes text by concatenation.
        CarUmsParam params = new CarUmsParam();
        params.put("objectid", proportion_price, 1);
        params.put("position", position + "", 2);
        params.put("pvid", pvid, 3);
    }

    /**
     * 第一次初始化时间
     */
    public static void pvFirstVisibleShow(List<BaseCarEntity> entityList) {
        CarUmsParam params = new CarUmsParam();
        // getResultDataJson skips null entities, so itemcount counts only non-null entries: four
        // entities with one null give itemcount 3.
        JSONArray array = getResultDataJson(entityList);
        params.put("itemcount", array.length() + "", 1);
        params.put("itemlist", array.toString(), 2);
    }

    /**
     * 车助手产品曝光
     */
    public static void pvFirstVisibleAssShow(String subid) {
        CarUmsParam params = new CarUmsParam();
        params.put("objectid", subid, 1);
    }

    /**
     * 车助手产品曝光
     */
    public static void pvVisibleAssShow(int carassistantid) {
        CarUmsParam params = new CarUmsParam();
        // This put takes no order number, unlike the numbered puts elsewhere in this class.
        params.put("classid", carassistantid + "");
    }

    /**
     * 车助手产品点击
     */
    public static void pvVisibleAssClik(int carassistantid) {
        CarUmsParam params = new CarUmsParam();
        params.put("classid", carassistantid + "");
    }

    /**
     * 展示车助手选车
     */
    public static void pvShowAssistantChooseCar() {
        CarUmsParam params = new CarUmsParam();
    }

    /**
     * 点击车助手选车
     */
    public static void pvClickAssistantChooseCar() {
        CarUmsParam params = new CarUmsParam();
    }

    /**
     * 历史浏览点击
     */
    public static void pvHistoryClick(int seriesid, int specid, int position) {
        CarUmsParam params = new CarUmsParam();
        // The plain and new-energy history clicks put the same three keys in the same order, each
        // int turned into text.
        params.put("seriesid", seriesid + "", 1);
        params.put("specid", specid + "", 2);
        params.put("position", position + "", 3);
    }

    /**
     * 新能源历史浏览点击
     */
    public static void pvEnergyHistoryClick(int seriesid, int specid, int position) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid + "", 1);
        params.put("specid", specid + "", 2);
        params.put("position", position + "", 3);
    }

    /**
     * 历史浏览展示
     */
    public static void pvCarHistoryShow() {
        CarUmsParam params = new CarUmsParam();
    }

    /**
     * 新能源历史浏览展示
     */
    public static void pvNewEnergyHistoryShow() {
        CarUmsParam params = new CarUmsParam();
    }


    /**
     * 跳转小程序入口曝光
     *
     * @param poststionType 曝光位置
     */
    public static void pvMiniProgramShow(int poststionType) {
        CarUmsParam params = new CarUmsParam();
        // The entry position type is sent as typeid, so position type 2 goes out as "2".
        params.put("typeid", poststionType + "", 1);
    }

    /**
     * 点击跳转小程序
     *
     * @param poststionType 点击位置
     */

    public static void pvMiniProgramClick(int poststionType) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", poststionType + "", 1);
    }


    /**
     * Same keys as clickAskBobPv; the show and click methods differ only in name.
     */
    public static void showAskBobPv(String typeid) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", typeid, 1);
    }

    public static void clickAskBobPv(String typeid) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", typeid, 1);
    }

    /**
     * 导航搜索框曝光和点击
     * @param types 导航位置
     */
    public static void car_mainpage_search_bar_click(int types) {
        CarUmsParam params = new CarUmsParam();
        // classid has no order number, while userid and typeid are numbered 1 and 2. typeid is
        // fixed at "3" whatever types holds.
        params.put("classid", types + "");
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("typeid", 3 + "", 2);
    }


    //找车模块点击记录pv
    public static void pvVisibleAssNoticeShow() {
        CarUmsParam params = new CarUmsParam();
    }

    public static void pvVisibleAssNoticeClik() {
        CarUmsParam params = new CarUmsParam();
    }

    //找车模块点击买新车pv
    public static void pvBuyNewCarShow() {
        CarUmsParam params = new CarUmsParam();
    }

    public static void pvBuyNewCarClick() {
        CarUmsParam params = new CarUmsParam();
    }

    //品牌列表埋点上报
    public static void pvBrandListClick(int brandid) {
        // Brand id comes first and user id second here, the reverse of most other methods that
        // send userid.
        CarUmsParam params = new CarUmsParam();
        params.put("brandid", brandid + "", 1);
        params.put("userid", UmsAnalytics.getUserId() + "", 2);
    }

    //热卖品牌及车型点击
    public static void pvHotBrandAndItemClick(int brandid) {
        CarUmsParam params = new CarUmsParam();
        params.put("brandid", brandid + "", 1);
        params.put("userid", UmsAnalytics.getUserId() + "", 2);
    }

    //品牌/车型点击--关注榜、销量榜、历史浏览、品牌榜(）上曝光和点击
    public static void pvBrandAndSeriesClick(int locationid, String section, String brandid, String seriesid) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", locationid + "", 1);
        // Concatenating with "" turns a null String into the text "null" instead of throwing; the
        // same holds for brandid and seriesid.
        params.put("brandfirst", section + "", 2);
        params.put("brandid", brandid + "", 3);
        params.put("seriesid", seriesid + "", 4);
        params.put("userid", UmsAnalytics.getUserId() + "", 5);
    }

    //关注、销量、品牌热卖点击
    public static void pvAttentionClick(int locationid, String seriesid) {
        CarUmsParam params = new CarUmsParam();
        // The attention, rank and history-follow clicks all put typeid, seriesid and userid in
        // this order, numbered 1 to 3.
        params.put("typeid", locationid + "", 1);
        params.put("seriesid", seriesid + "", 2);
        params.put("userid", UmsAnalytics.getUserId() + "", 3);
    }

    //热卖品牌下方订阅榜--关注点击埋点
    public static void pvAttentionRankClick(int locationid, String seriesid) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", locationid + "", 1);
        params.put("seriesid", seriesid + "", 2);
        params.put("userid", UmsAnalytics.getUserId() + "", 3);
    }

    //热卖品牌下边销量榜--关注点击埋点
    public static void pvSaleRankClick(int locationid, String seriesid) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", locationid + "", 1);
        params.put("seriesid", seriesid + "", 2);
        params.put("userid", UmsAnalytics.getUserId() + "", 3);
    }

    //历史浏览下边关注
    public static void pvHotBrandAndItemClick(int locationid, String brandid) {
        // This overload of pvHotBrandAndItemClick takes the brand id as a String and adds the
        // location as typeid, numbered 3 after brandid and userid.
        CarUmsParam params = new CarUmsParam();
        params.put("brandid", brandid + "", 1);
        params.put("userid", UmsAnalytics.getUserId() + "", 2);
        params.put("typeid", locationid + "", 3);

    }

    //历史浏览--- 关注点击埋点
    public static void pvHistoryAndItemClick(int locationid, String seriesid) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", locationid + "", 1);
        params.put("seriesid", seriesid + "", 2);
        params.put("userid", UmsAnalytics.getUserId() + "", 3);
    }


    /**
     * 导航栏点击
     */
    public static void pvHomeNavClick(String typeid) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", typeid, 1);
    }

    /**
     * 首页搜索入口btn点击
     */
    public static void pvSearchClickHome() {
        CarUmsParam params = new CarUmsParam();
        // The home search button sends an empty objectid and a fixed sourceid of "1".
        params.put("objectid", "", 1);
        params.put("sourceid", "1", 2);
    }

    /**
     * 入口type 点击
     */
    public static void pvHomeHeaderEntryClick(String entryType) {
        CarUmsParam params = new CarUmsParam();
        // The entry type string is sent unchanged as typeid, after the user id.
        params.put("userid", UmsAnalytics.getUserId() + "", 1);
        params.put("typeid", entryType, 2);
    }


    /**
     * 品牌切换
     */
    public static void pvHomeBrandListSwitchClick(String type) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", UmsAnalytics.getUserId() + "", 1);
        params.put("typeid", type, 2);
    }

    /**
     * 4组榜单点击
     */
    public static void pvHomeHeaderViewedClick(String typeid, String seriesId) {
        // The ranking and attention clicks share one layout: typeid, then seriesid, then userid.
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", typeid, 1);
        params.put("seriesid", seriesId, 2);
        params.put("userid", UmsAnalytics.getUserId() + "", 3);
    }


    /**
     * 第一个品牌的前3车型关注（无品牌切换卡片）
     */
    public static void pvHomeHeaderAttentionClick(String typeid, String seriesId) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", typeid, 1);
        params.put("seriesid", seriesId, 2);
        params.put("userid", UmsAnalytics.getUserId() + "", 3);
    }



    /**
     * 品牌列表点击
     */
    public static void recordPvBrandSeriesClick( int sparams) {
        CarUmsParam param = new CarUmsParam();
        // The int is turned into text with String.valueOf, so 2 becomes "2".
        param.put("typeid",String.valueOf(sparams),1);
    }
    /**
     * 发现tab页——新能源销量榜——（批发、零售）品牌点击事件
     * @param sparams 点击热卖品牌的类别：1:新能源批发品牌；2: 新能源零售品牌;
     */
    public static void recordCarChoseNewEnergySalesClickPv( int sparams) {
        CarUmsParam param = new CarUmsParam();
        param.put("typeid",String.valueOf(sparams),1);
    }
    /**
     * 发现tab页——新能源页面——对应编号的位置品牌点击事件
     * @param sparams 点击位置类型
     */
    public static void recordCarChoseNewEnergyTopClickPv( int sparams) {
        CarUmsParam param = new CarUmsParam();
        param.put("typeid",String.valueOf(sparams),1);
    }

    /**
     * 新车页、发现页 经销商商家。车系360点击埋点
     * 进入车系360
     * @param sparams 车系id
     */
    public static void recordCarSeries360ClickPv( int sparams) {
        // The series id goes out as seriesid, the only entry for this event.
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid",String.valueOf(sparams),1);
    }


    // --------------- 内部方法
    private static JSONArray getResultDataJson(List<BaseCarEntity> entityList) {
        // Builds one JSON object per non-null entity: id is set only for IntelBrand items, p is
        // the 0-based position plus one, and pvid is copied. A null or empty list returns an empty
        // array.
        JSONArray jsonArray = new JSONArray();
        if (CollectionUtils.isEmpty(entityList)) {
            return jsonArray;
        }

        try {
            for (int i = 0; i < entityList.size(); i++) {

                BaseCarEntity entity = entityList.get(i);
                if (entity == null) {
                    // Null items are skipped without affecting the p values of later items, since
                    // p comes from each entity's own position field.
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                // Other entity types get no id key, so their objects hold only p and pvid.
                if (entity instanceof IntelBrand) {
                    IntelBrand item = (IntelBrand) entity;
                    jsonObject.put("id", item.getBrandid());
                }
                // A stored position of 0 is written as p = 1.
                jsonObject.put("p", entity.position + 1);
                jsonObject.put("pvid", entity.pvid);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

}
