/*
 * Builds the request for a car series summary and turns the JSON reply into one
 * SeriesSummaryEntity. getSeriesSummary puts seriesId and cityId (from setParams) and the operator
 * card state into a query, sets the URL and listener on the base servant, then calls requestData.
 * parseData checks returncode and result, then fills the entity in a fixed order: base info, tab
 * list, then the spec section with its year filters, order filters, year-keyed spec groups and
 * ask-price cards. Base info must come first, because parseBaseInfo stores seriesName in a field
 * that parseSpecList copies into every spec. Any JSONException is rethrown as ApiException code
 * -20002.
 */
package com.calbedor.main.carspeed.servant;

import android.text.TextUtils;

import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.SpecConfigDiffEntity;
import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.bean.SpecGroupBean;
import com.calbedor.main.carspeed.bean.SpecTabinfoEntity;
import com.calbedor.main.carspeed.bean.VRInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesDynamicInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSpecListInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.carspeed.bean.vr.VrData;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.DeviceUtil;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  车系综述首页基本信息接口相关的解析类
 */

public class SeriesSummaryBaseServant extends AbsBaseServant<SeriesSummaryEntity> {

    public static final String TAG = "SeriesSummaryBaseServant";
    /**
     * Read by getSeriesSummary for the query and copied into every SpecEntity during parsing. It
     * stays 0 until setParams is called.
     */
    private int seriesId;
    private int cityId;
    /**
     * Written only by parseBaseInfo and read by parseSpecList in the same parse. If a reply has no
     * seriesbaseinfo, it keeps the value from an earlier parse on this instance, or null on the
     * first one.
     */
    private String seriesName;

    /**
     * Nothing is checked here. Call it before getSeriesSummary: both ids go into the query, and
     * seriesId is also stamped into the parsed specs.
     */
    public void setParams(int seriesId, int cityId) {
        this.seriesId = seriesId;
        this.cityId = cityId;
    }

    @Override
    public SeriesSummaryEntity parseData(String jsonTxt) throws Exception {
        // All parsing goes through parseJsonData, so the same returncode and result checks and the
        // same exception wrapping apply.
        return parseJsonData(jsonTxt);
    }

    /**
     * 解析JSON字符串数据
     */
    private SeriesSummaryEntity parseJsonData(String jsonTxt) throws Exception {
        // Created first so that a non-zero returncode or a missing result gives back an entity
        // with no sections set, not an exception.
        SeriesSummaryEntity summaryEntity = new SeriesSummaryEntity();
        try {
            // Malformed text throws JSONException here. getInt on the next line also throws if
            // returncode is missing or not numeric, and both cases land in the catch below.
            JSONObject rootObj = new JSONObject(jsonTxt);
            // returncode
            if (rootObj.getInt("returncode") != 0) {
                return summaryEntity;
            }
            // result
            if (!rootObj.has("result")) {
                return summaryEntity;
            }
            // getJSONObject throws when result is present but is not an object, so that case also
            // becomes ApiException -20002.
            JSONObject resultObj = rootObj.getJSONObject("result");
            // seriesbaseinfo
            parseBaseInfo(resultObj, summaryEntity);
            // tabinfos
            parseTabInfos(resultObj, summaryEntity);

            // specinfo
            parseSpecInfo(resultObj, summaryEntity);
        } catch (JSONException e) {
            // Only JSONException is wrapped. This includes the one parseBaseInfo throws for an
            // empty seriesbaseinfo. Other exceptions, such as a NumberFormatException from the
            // order field in parseSpecList or a ClassCastException from a cast, leave this method
            // as they are.
            LogUtil.e("SellingSeriesSummary", "接口:carsbaseinfo 解析Json异常 错误:" + e.toString());
            throw new ApiException(-20002, "解析Json异常", e);
        }

        return summaryEntity;
    }

    /**
     * 解析车型信息
     */
    private void parseSpecInfo(JSONObject resultObj, SeriesSummaryEntity summaryEntity) throws JSONException {
        // With no specinfo node, the entity gets neither a spec list nor ask-price cards; the gap
        // is only logged.
        if (resultObj.has("specinfo")) {
            JSONObject specInfoObj = resultObj.getJSONObject("specinfo");
            // Filled by the three list parsers below and attached to the entity only after all
            // three succeed. Ask-price cards go straight onto summaryEntity instead.
            SeriesSpecListInfo specListInfo = new SeriesSpecListInfo();
            // 上部三个筛选框——>yearlist
            parseSpecTabList(specInfoObj, specListInfo);
            // 上部三个筛选框——>orderlist
            parseSpecOrderList(specInfoObj, specListInfo);
            // 参配列表
            parseSpecList(specInfoObj, specListInfo);
            // 解析特价车动态数据
            parseDynamicInfo(specInfoObj, summaryEntity);
            // 下部参配信息列表——>speclist
            summaryEntity.setSeriesSpecListInfo(specListInfo);
        } else {
            LogUtil.e("SellingSeriesSummary", "接口:'carsbaseinfo'下的specinfo节点无数据！");
        }
    }

    /**
     * 解析上部三个筛选框——>yearlist
     */
    private void parseSpecTabList(JSONObject specInfoObj, SeriesSpecListInfo specListInfo) throws JSONException {
        // The year filter's sid comes from yearvalue, which is the same field parseSpecList uses
        // as its map key. So a selected year's sid can look up that year's groups whenever the
        // server sends matching values.
        if (specInfoObj.has("yearlist")) {
            JSONArray yearArray = specInfoObj.getJSONArray("yearlist");
            // An empty array leaves setYears uncalled, so years keeps whatever default
            // SeriesSpecListInfo has. getJSONObject on each element throws if an element is not an
            // object.
            if (yearArray != null && yearArray.length() != 0) {
                List<ChooseEntity> yearList = new ArrayList<ChooseEntity>();
                for (int i = 0; i < yearArray.length(); i++) {
                    JSONObject yearObj = yearArray.getJSONObject(i);
                    ChooseEntity entity = new ChooseEntity();
                    // 上部三个筛选框——>yearlist——>name
                    entity.setName(yearObj.optString("yearname"));
                    // 上部三个筛选框——>yearlist——>对应车年款值
                    entity.setSid(yearObj.optString("yearvalue"));
                    yearList.add(entity);
                }
                specListInfo.setYears(yearList);
            }
        }
    }

    /**
     * 解析上部三个筛选框——>orderlist
     */
    private void parseSpecOrderList(JSONObject specInfoObj, SeriesSpecListInfo specListInfo) throws JSONException {
        if (specInfoObj.has("orderlist")) {
            JSONArray orderArray = specInfoObj.getJSONArray("orderlist");
            if (orderArray != null && orderArray.length() != 0) {
                List<ChooseEntity> orderList = new ArrayList<ChooseEntity>();
                for (int i = 0; i < orderArray.length(); i++) {
                    JSONObject orderObj = orderArray.getJSONObject(i);
                    ChooseEntity entity = new ChooseEntity();
                    // 上部三个筛选框——>orderlist——>name
                    entity.setName(orderObj.optString("name"));
                    // 上部三个筛选框——>orderlist——>index
                    entity.setId(orderObj.optInt("index"));
                    orderList.add(entity);
                }
                specListInfo.setOrders(orderList);
            }
        }
    }

    /**
     * 下部参配信息列表——>speclist
     */
    private void parseSpecList(JSONObject specInfoObj, SeriesSpecListInfo specListInfo) throws JSONException {
        // Reads three levels: year entries, then groups (yearspeclist), then specs (speclist). The
        // result is a map from yearvalue to that year's groups.
        if (specInfoObj.has("speclist")) {
            JSONArray specListArray = specInfoObj.getJSONArray("speclist");
            if (specListArray != null && specListArray.length() != 0) {
                // HashMap keeps no order. If two year entries share a yearvalue, the later one
                // replaces the earlier. A missing yearvalue becomes the empty-string key.
                Map<String, List<SpecGroupBean>> listMap = new HashMap<String, List<SpecGroupBean>>();
                for (int i = 0; i < specListArray.length(); i++) {
                    JSONObject specBeanObj = specListArray.optJSONObject(i);
                    String yearName = specBeanObj.optString("yearname");
                    String yearValue = specBeanObj.optString("yearvalue");
                    // 车型信息
                    JSONArray yearSpecListArray = specBeanObj.optJSONArray("yearspeclist");
                    // A year whose yearspeclist is missing or empty gets no map entry at all,
                    // rather than an empty list.
                    if (yearSpecListArray != null && yearSpecListArray.length() != 0) {
                        List<SpecGroupBean> specGroupList = new ArrayList<SpecGroupBean>();
                        for (int j = 0; j < yearSpecListArray.length(); j++) {
                            JSONObject yearSpecObj = yearSpecListArray.getJSONObject(j);
                            SpecGroupBean specGroupBean = new SpecGroupBean();
                            // 上部三个筛选框——>yearlist——>对应车年款值
                            specGroupBean.setCategoryName(yearName);
                            specGroupBean.setCategoryValue(yearValue);
                            specGroupBean.setName(yearSpecObj.optString("name"));
                            specGroupBean.setYearname(yearSpecObj.optString("yearname"));
                            // 车型信息（车系下的一款车）
                            JSONArray specBeanArray = yearSpecObj.optJSONArray("speclist");
                            List<SpecEntity> specEntityList = new ArrayList<SpecEntity>();
                            // If a group has no specs, setSpeclist is never called. The group is
                            // still added, and its spec list keeps the SpecGroupBean default.
                            if (specBeanArray != null && specBeanArray.length() != 0) {
                                for (int h = 0; h < specBeanArray.length(); h++) {
                                    JSONObject specObj = specBeanArray.getJSONObject(h);
                                    SpecEntity specEntity = new SpecEntity();
                                    specEntity.setId(specObj.optInt("id"));
                                    specEntity.setName(specObj.optString("name"));
                                    specEntity.setPriceName(specObj.optString("pricename"));
                                    specEntity.setPrice(specObj.optString("price"));
                                    specEntity.setOwnerPricename(specObj.optString("ownerpricename"));
                                    specEntity.setOwnerPrice(specObj.optString("ownerprice"));
                                    specEntity.setStructure(specObj.optString("description"));
                                    // Any non-zero paramisshow counts as shown. A missing field
                                    // reads as 0, so the spec is hidden. For example, 2 gives true
                                    // and absent gives false.
                                    specEntity.setParamIsShow(specObj.optInt("paramisshow") != 0);
                                    specEntity.setSaletype(specObj.optString("saletype"));
                                    specEntity.setLabletype(specObj.optInt("labletype"));
                                    specEntity.setState(specObj.optInt("state"));
                                    specEntity.setAttention(specObj.optInt("attention"));
                                    // 全国经销商报价String
                                    specEntity.setMinprice(specObj.optString("minprice"));
                                    // 底部区域价格文本显示
                                    specEntity.setDownPrice(specObj.optString("downprice"));
                                    // 电动车城市牌照名称
                                    specEntity.setElectriccarname(specObj.optString("electriccarname"));
                                    // 电动车城市牌照价格
                                    specEntity.setElectriccarval(specObj.optString("electriccarval"));
                                    specEntity.setSpecbottomtitle(specObj.optString("specbottomtitle"));
                                    specEntity.setSpecbottomurl(specObj.optString("specbottomurl"));
                                    specEntity.setPrice2hand(specObj.optString("sscprice"));
                                    specEntity.setCanaskprice(specObj.optInt("canaskprice"));
                                    specEntity.setCalcschema(specObj.optString("calcschema"));
                                    // 推荐车型
                                    if (specObj.has("recommendcar")) {
                                        SpecEntity.RecommendCar recommendCar = new SpecEntity.RecommendCar();
                                        JSONObject cm = specObj.optJSONObject("recommendcar");

                                        if (cm != null) {
                                            // 跳转链接
                                            recommendCar.setLinkurl(cm.optString("linkurl"));
                                            // 播放按钮图标
                                            recommendCar.setPlayiconurl(cm.optString("playiconurl"));
                                            // 切换车型文本
                                            recommendCar.setContent(cm.optString("content"));

                                            specEntity.setRecommendcar(recommendCar);
                                        }
                                    }
                                    // 车系id
                                    specEntity.setSeriesId(seriesId);
                                    // 车系名称
                                    specEntity.setSeriesName(seriesName);
                                    // 配置差异数据
                                    {
                                        JSONObject jsonObjectConfig = specObj.optJSONObject("configinfo");
                                        // An absent or empty configinfo object leaves the spec
                                        // with no config-diff data.
                                        if (jsonObjectConfig != null && jsonObjectConfig.length() > 0) {
                                            SpecConfigDiffEntity specConfigDiffEntity = new SpecConfigDiffEntity();
                                            specConfigDiffEntity.title = jsonObjectConfig.optString("title");
                                            specConfigDiffEntity.maintitle = jsonObjectConfig.optString("maintitle");
                                            JSONArray jsonArrayConfig = jsonObjectConfig.optJSONArray("configlist");
                                            List<SpecConfigDiffEntity.Item> listConfig = new ArrayList<SpecConfigDiffEntity.Item>();
                                            // Checking for null in the loop condition lets a
                                            // missing configlist give an empty list instead of a
                                            // NullPointerException. Such a list then fails the
                                            // size check below.
                                            for (int i1 = 0; jsonArrayConfig != null && i1 < jsonArrayConfig.length(); i1++) {
                                                SpecConfigDiffEntity.Item item = new SpecConfigDiffEntity.Item();
                                                // getJSONObject throws if a configlist element is
                                                // not an object, and the whole parse then ends as
                                                // ApiException.
                                                item.text = jsonArrayConfig.getJSONObject(i1).optString("title");
                                                item.imageurl = jsonArrayConfig.getJSONObject(i1).optString("image");
                                                listConfig.add(item);
                                            }
                                            specConfigDiffEntity.list = listConfig;
                                            // The config diff is attached only when title and
                                            // maintitle are both non-empty and there is at least
                                            // one item. With title "A", maintitle "" and two
                                            // items, nothing is attached.
                                            if (!TextUtils.isEmpty(specConfigDiffEntity.title)
                                                    && !TextUtils.isEmpty(specConfigDiffEntity.maintitle)
                                                    && specConfigDiffEntity.list.size() > 0) {
                                                specEntity.setConfigDiffEntity(specConfigDiffEntity);
                                            }
                                        }
                                    }
                                    {//经销商报价列表排序字段
                                        JSONArray jsonArray = specObj.optJSONArray("order");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            List<Long> orderList = new ArrayList<>();
                                            for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                                // Each element is read as text and parsed to Long:
                                                // 42 or "42" gives 42L. Text such as "4.2" or "x"
                                                // throws NumberFormatException, which parseJsonData
                                                // does not wrap.
                                                orderList.add(Long.valueOf(jsonArray.optString(i1)));
                                            }
                                            // A missing or empty order array leaves the spec's
                                            // order unset, not set to an empty list.
                                            specEntity.setOrder(orderList);
                                        }
                                    }
                                    specEntityList.add(specEntity);
                                }
                                specGroupBean.setSpeclist(specEntityList);
                            }
                            specGroupList.add(specGroupBean);
                        }
                        // Put only after all of a year's groups are built, so the map never holds
                        // a half-filled list.
                        listMap.put(yearValue, specGroupList);
                    }
                }
                // Set only when speclist has at least one entry, even if every year was skipped
                // and the map is empty.
                specListInfo.setListHashMap(listMap);
            }
        }
    }

    /**
     * 解析特价车动态数据
     */
    private void parseDynamicInfo(JSONObject specInfoObj, SeriesSummaryEntity summaryEntity) throws JSONException {
        // 特价车动态区数据
        JSONArray datasObj = specInfoObj.optJSONArray("seriesaskpriceinfo");

        // optJSONArray returns null when the key is missing or is not an array, and then no cards
        // are set.
        if (datasObj != null && datasObj.length() > 0) {
            List<SeriesDynamicInfo> seriesDynamics = new ArrayList<SeriesDynamicInfo>();
            for (int i = 0; i < datasObj.length(); i++) {
                // The element is cast directly, so an element that is not a JSON object throws
                // ClassCastException and does not go through the JSONException path.
                JSONObject dataObj = (JSONObject) datasObj.get(i);
                // Empty objects are logged and skipped, so the list can be shorter than the array.
                // For example, three elements with one empty one give two cards.
                if (dataObj != null && dataObj.length() > 0) {
                    SeriesDynamicInfo seriesDynamic = new SeriesDynamicInfo();
                    // 底部btn文本
                    seriesDynamic.setBottombtntitle(dataObj.optString("bottombtntitle"));
                    // 底部btn底层文本
                    seriesDynamic.setBottombtnsubtitle(dataObj.optString("bottombtnsubtitle"));
                    // 底部btn底层价格文本
                    seriesDynamic.setBottombtnsubprice(dataObj.optString("bottombtnsubprice"));
                    // 底部btn底层到店文本
                    seriesDynamic.setBottombtnsubgotostoretitle(dataObj.optString("bottombtnsubgotostoretitle"));
                    // 特价车规格跳转url
                    seriesDynamic.setBottombtnurl(dataObj.optString("bottombtnurl"));
                    // 特价车规格id
                    seriesDynamic.setAttentionspecid(dataObj.optInt("attentionspecid"));
                    // 特价车规格名称
                    seriesDynamic.setAttentionspecname(dataObj.optString("attentionspecname"));
                    // 特价车规格报价
                    seriesDynamic.setAttentionspecprice(dataObj.optString("attentionspecprice"));
                    // 关注度
                    seriesDynamic.setViewcount(dataObj.optString("viewcount"));
                    seriesDynamic.setCanaskprice(dataObj.optInt("canaskprice"));

                    seriesDynamics.add(seriesDynamic);
                } else {
                    LogUtil.e("SellingSeriesSummary", "接口:'carsbaseinfo'下的dynamicseriesinfo节点无数据！");
                }
            }
            // Set once the array is non-empty, even if every element was skipped and the list is
            // empty.
            summaryEntity.setSeriesDynamicInfos(seriesDynamics);
        }
    }

    /**
     * 解析基本信息数据
     */
    private void parseBaseInfo(JSONObject resultObj, SeriesSummaryEntity summaryEntity) throws JSONException {
        // No seriesbaseinfo means no base info and seriesName is left unchanged. A present but
        // empty object instead fails the whole parse through the JSONException thrown below.
        if (resultObj.has("seriesbaseinfo")) {
            JSONObject seriesBaseInfoObj = resultObj.getJSONObject("seriesbaseinfo");
            if (seriesBaseInfoObj.length() > 0) {
                SeriesBaseInfo seriesBaseInfo = new SeriesBaseInfo();
                // logo地址
                seriesBaseInfo.setLogo(seriesBaseInfoObj.optString("logo"));
                // png logo地址
                seriesBaseInfo.setPnglogo(seriesBaseInfoObj.optString("pnglogo"));
                // 透明图
                seriesBaseInfo.setTransparentpic(seriesBaseInfoObj.optString("transparentpic"));
                // 图片实际数量
                seriesBaseInfo.setRealpicnum(seriesBaseInfoObj.optInt("realpicnum"));
                // 品牌id
                seriesBaseInfo.setBrandid(seriesBaseInfoObj.optInt("brandid"));
                // 品牌名称
                seriesBaseInfo.setBrandname(seriesBaseInfoObj.optString("brandname"));
                seriesBaseInfo.setStateinfo(seriesBaseInfoObj.optString("stateinfo"));
                // 车系在售状态
                seriesBaseInfo.setState(seriesBaseInfoObj.optInt("state"));
                // 车系状态描述
                seriesBaseInfo.setStatusdesc(seriesBaseInfoObj.optString("statusdesc"));
                seriesBaseInfo.setSscsaleno(seriesBaseInfoObj.optString("sscsaleno"));
                // 车系id
                seriesBaseInfo.setSeriesid(seriesBaseInfoObj.optInt("seriesid"));
                // 车系名称
                seriesBaseInfo.setSeriesname(seriesBaseInfoObj.optString("seriesname"));
                // Kept in the field so parseSpecList, which runs later in the same parse, can copy
                // the name into each spec.
                seriesName = seriesBaseInfo.getSeriesname();
                // 车厂指导价
                seriesBaseInfo.setFctprice(seriesBaseInfoObj.optString("fctprice"));
                // 车厂指导价名字
                seriesBaseInfo.setFctpricename(seriesBaseInfoObj.optString("fctpricename"));
                // 新能源车售价
                seriesBaseInfo.setNewenergyprice(seriesBaseInfoObj.optString("newenergyprice"));
                // 新能源车售价文本
                seriesBaseInfo.setNewenergypricetip(seriesBaseInfoObj.optString("newenergypricetip"));
                // 车系levelid
                seriesBaseInfo.setLevelid(seriesBaseInfoObj.optInt("levelid"));
                // 车系标签
                seriesBaseInfo.setSeriestag(seriesBaseInfoObj.optString("seriestag", ""));
                // 二手车价格名称
                seriesBaseInfo.setSscpricname(seriesBaseInfoObj.optString("sscpricname"));
                // 二手车价格
                seriesBaseInfo.setSscpriceinfo(seriesBaseInfoObj.optString("sscpriceinfo"));
                // 二手车跳转链接
                seriesBaseInfo.setSsclinkurl(seriesBaseInfoObj.optString("ssclinkurl"));
                // 是否是新能源
                seriesBaseInfo.setNewEnergy(seriesBaseInfoObj.optInt("energetype") == 1);
                seriesBaseInfo.setSalestate(seriesBaseInfoObj.optInt("salestate"));
                // 新能源车型引导图地址
                seriesBaseInfo.setEnergyconfigurl(seriesBaseInfoObj.optString("energyconfigurl"));

                {//运营商标签，如果不显示该标签，则去掉运营商标签。
                    // A salestate of 2 becomes 0 when DeviceUtil.isShowIntelligenLabel() returns
                    // false. For example, 2 with the flag off gives 0, and 2 with the flag on
                    // stays 2. Values 0, 1 and others are never changed.
                    if(seriesBaseInfo.getSalestate() == 2&&!DeviceUtil.isShowIntelligenLabel()){
                        seriesBaseInfo.setSalestate(0);
                    }
                }


                {    //运营商查看更多跳转链接
                    seriesBaseInfo.setLabellink(seriesBaseInfoObj.optString("labellink"));
                }

                // vrinfo
                if (seriesBaseInfoObj.has("vrinfo")) {
                    // getJSONObject throws if vrinfo is present but not an object, which ends the
                    // whole parse as ApiException.
                    JSONObject vrinfoObj = seriesBaseInfoObj.getJSONObject("vrinfo");
                    // vrinfo 对象
                    VRInfo vr = new VRInfo();
                    // vr缩略图地址
                    vr.vrimage = vrinfoObj.optString("extliteurl");
                    // vr链接
                    vr.vrlinkurl = vrinfoObj.optString("extshowurl");
                    //vr 内饰链接
                    vr.vrlinkPanoUrl = vrinfoObj.optString("innershowurl");
                    //3d看车
                    vr.threedviewcartext = vrinfoObj.optString("threedviewcartext");
                    vr.threedviewcarurl = vrinfoObj.optString("threedviewcarurl");
                    seriesBaseInfo.setVrinfo(vr);
                }

                //3D/全景看车
                {
                    // optJSONObject returns null for a missing or non-object vrmaterial, so that
                    // case simply leaves the field unset.
                    JSONObject jsonObjectVrmaterial = seriesBaseInfoObj.optJSONObject("vrmaterial");
                    if (jsonObjectVrmaterial != null) {
                        // The object is turned back into text and mapped onto VrData by Gson's
                        // field-name binding. Keys that match no field are ignored.
                        VrData vrData = new Gson().fromJson(jsonObjectVrmaterial.toString(), VrData.class);
                        seriesBaseInfo.setVrmaterial(vrData);
                    }
                }

                {//新能源标签集合
                    if (seriesBaseInfoObj.has("energyconfiglist")) {
                        JSONArray energyConfigListObj = seriesBaseInfoObj.getJSONArray("energyconfiglist");
                        if (energyConfigListObj != null && energyConfigListObj.length() > 0) {
                            List<SeriesBaseInfo.EnergyItem> energyList = new ArrayList<SeriesBaseInfo.EnergyItem>();
                            for (int i = 0; i < energyConfigListObj.length(); i++) {
                                // Same direct cast as the ask-price cards: an element that is not
                                // an object throws ClassCastException.
                                JSONObject jsonObj = (JSONObject) energyConfigListObj.get(i);
                                SeriesBaseInfo.EnergyItem energyItem = new SeriesBaseInfo.EnergyItem();
                                energyItem.setLogo(jsonObj.optString("logo"));
                                energyItem.setTitle(jsonObj.optString("title"));
                                energyItem.setSubtitle(jsonObj.optString("subtitle"));
                                energyList.add(energyItem);
                            }
                            seriesBaseInfo.setEnergyconfiglist(energyList);
                        }
                    }
                }

                {//车系详细参数
                    if (seriesBaseInfoObj.has("carparmconfig")) {
                        // Throws JSONException if carparmconfig is not an object. The optString
                        // reads below yield empty strings for missing keys.
                        JSONObject carParmObj = seriesBaseInfoObj.getJSONObject("carparmconfig");
                        SeriesBaseInfo.Carparmconfig carparmconfig = new SeriesBaseInfo.Carparmconfig();
                        carparmconfig.setIconurl(carParmObj.optString("iconurl"));
                        carparmconfig.setLinkurl(carParmObj.optString("linkurl"));
                        carparmconfig.setName(carParmObj.optString("name"));
                        seriesBaseInfo.setCarparmconfig(carparmconfig);
                    }
                }

                // Attached only after every sub-block above has parsed, so a failure in any of
                // them leaves the entity without base info.
                summaryEntity.setSeriesBaseInfo(seriesBaseInfo);
            } else {
                LogUtil.e("SellingSeriesSummary", "接口:'carsbaseinfo'下的seriesbaseinfo节点无数据");
                throw new JSONException("节点缺失，'carsbaseinfo'下的seriesbaseinfo节点无数据");
            }
        }
    }

    /**
     * 解析tab数据（tabinfos）
     */
    private void parseTabInfos(JSONObject resultObj, SeriesSummaryEntity summaryEntity) throws JSONException {
        // tabinfos that is missing, not an array or empty leaves the tab list unset. Only the last
        // two cases are logged.
        if (resultObj.has("tabinfos")) {
            JSONArray tabsObj = resultObj.optJSONArray("tabinfos");
            if (tabsObj != null && tabsObj.length() > 0) {
                List<SpecTabinfoEntity> tabinfos = new ArrayList<SpecTabinfoEntity>();
                for (int i = 0; i < tabsObj.length(); i++) {
                    JSONObject tabObj = tabsObj.getJSONObject(i);
                    SpecTabinfoEntity tabinfo = new SpecTabinfoEntity();
                    // tab名称
                    tabinfo.setTabtitle(tabObj.optString("tabtitle"));
                    // tab跳转地址
                    tabinfo.setTaburl(tabObj.optString("taburl"));
                    // tab类型
                    tabinfo.setTabtype(tabObj.optInt("typeid"));

                    tabinfos.add(tabinfo);
                }
                summaryEntity.setSeriesTabInfos(tabinfos);
            } else {
                LogUtil.e("SellingSeriesSummary", "接口:'carsbaseinfo'下的tabinfos节点无数据");
            }
        }
    }

    /**
     * 解析新tab数据（tabinfosb）
     */
    private void parseNewTabInfos(JSONObject resultObj, SeriesSummaryEntity summaryEntity) throws JSONException {
        // Reads tabinfosb with the same shape and rules as parseTabInfos, but stores the result
        // through setmNewSeriesTabInfos.
        if (resultObj.has("tabinfosb")) {
            JSONArray tabsObj = resultObj.optJSONArray("tabinfosb");
            if (tabsObj != null && tabsObj.length() > 0) {
                List<SpecTabinfoEntity> tabinfos = new ArrayList<SpecTabinfoEntity>();
                for (int i = 0; i < tabsObj.length(); i++) {
                    JSONObject tabObj = tabsObj.getJSONObject(i);
                    SpecTabinfoEntity tabinfo = new SpecTabinfoEntity();
                    // tab名称
                    tabinfo.setTabtitle(tabObj.optString("tabtitle"));
                    // tab跳转地址
                    tabinfo.setTaburl(tabObj.optString("taburl"));
                    // tab类型
                    tabinfo.setTabtype(tabObj.optInt("typeid"));

                    tabinfos.add(tabinfo);
                }
                summaryEntity.setmNewSeriesTabInfos(tabinfos);
            } else {
                LogUtil.e("SellingSeriesSummary", "接口:'carsbaseinfo'下的tabinfosb节点无数据");
            }
        }
    }

    /**
     * Needs setParams first, or both ids go out as 0. The response is handled through the listener
     * and the base servant, which leads to parseData.
     */
    public void getSeriesSummary(NetResponseListener listener) {
        LinkedListParams params = new LinkedListParams();
        params.add(new BasicNameValuePair("seriesid", seriesId + ""));
        params.add(new BasicNameValuePair("cityid", cityId + ""));
        // 运营商卡状态为0时追加随机数参数
        if (SpHelper.getOperatorCardState() == 0) {
            params.add(new BasicNameValuePair("random", new Random().nextInt(Integer.MAX_VALUE) + ""));
        }
        // model carries the operator card state as a number. It is read again here, separately
        // from the check above.
        params.add(new BasicNameValuePair("model", SpHelper.getOperatorCardState() + ""));
        // The query is added to the base API constant plus the carsbaseinfo path. Parameter order
        // is seriesid, cityid, the optional random value, then model.
        String url = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CARBASE_API_URL + "/lightseriessummary/carsbaseinfo").getFormatUrl();
        setUrl(url);

        // The URL and listener are both set before requestData is called on the last line, and the
        // log line shows the exact URL sent.
        setNetResponseListener(listener);
        LogUtil.d("SellingSeriesSummary", "url:" + getUrl());
        this.requestData();
    }

}
