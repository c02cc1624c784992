/*
 * Requests the full configuration for the given spec ids and parses the reply into a
 * SpecConfigEntity. The constructor stores the spec ids, city and site, which getSpecConfigData
 * puts into the query before calling getData. parseDataMakeCache is the parse step: parseJsonData
 * reads header data from specitems, then calls parseItems three times, once each for the
 * parameter, configuration and optional-equipment sections, all filling one LinkedHashMap keyed by
 * item type. The cache overrides give a network-only read policy, an MD5 of the request URL as the
 * key, and a lifetime of three days.
 */
package com.calbedor.main.carspeed.servant;

import android.content.Context;

import com.calbedor.commontools.java.MD5Utils;
import com.calbedor.main.carspeed.bean.AskPriceInfoEntity;
import com.calbedor.main.carspeed.bean.ConfigEntity;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.MoreSendlInfo;
import com.calbedor.main.carspeed.bean.ParamInfo;
import com.calbedor.main.carspeed.bean.ParamSubItemInfo;
import com.calbedor.main.carspeed.bean.SpecConfigEntity;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型配置信息
 */
public class SpecConfigServant extends BaseServant<SpecConfigEntity> {
    public static final String AH100_NAME_KEY = "AH-100评分";//ah100评分的名字
    private String specId;

    private String mCityId;
    private String site;

    /**
     * specid, cityId and site are sent as given by getSpecConfigData; nothing here checks them.
     */
    public SpecConfigServant(Context context, String specid, String cityId, String site) {
        super();
        specId = specid;
        mCityId = cityId;
        this.site = site;
    }

    @Override
    public ParseResult<SpecConfigEntity> parseDataMakeCache(String data) throws Exception {
        SpecConfigEntity entity = parseJsonData(data);
        boolean hasCache = entity != null && entity.getConfigEntityMap() != null
                && entity.getConfigEntityMap().size() > 0;
        return new ParseResult<SpecConfigEntity>(entity, hasCache);
    }

    /**
     * Section markers for parseItems: NODE_SELECT marks entities optional and reads tip, while the
     * other two may read a sublist; SALEKEY is the subid whose contentid is replaced by the
     * literal "隐藏".
     */
    private final static int NODE_PARAM = 0;
    private final static int NODE_CONFIG = 1;
    private final static int NODE_SELECT = 2; // 选装配置
    public static final int SALEKEY = 100005;

    public SpecConfigEntity parseJsonData(String json) throws ApiException {
        JSONArray specitems = null;
        SpecConfigEntity entity = new SpecConfigEntity();
        try {
            JSONObject root = new JSONObject(json);
            // A non-zero returncode returns the new entity with nothing parsed into it instead of
            // throwing; with zero, result, specinfo and specitems must all exist, or the
            // JSONException becomes ApiException -20002.
            int returecode = root.getInt("returncode");
            if (returecode == 0) {

                specitems = root.getJSONObject("result").getJSONObject("specinfo").getJSONArray("specitems");

                JSONObject cpsinfoObject = root.getJSONObject("result").optJSONObject("cpsinfo");
                if (cpsinfoObject != null) {
                    SpecConfigEntity.CpsInfo cpsInfo = new SpecConfigEntity.CpsInfo();
                    cpsInfo.linkurl = cpsinfoObject.optString("linkurl", "");
                    cpsInfo.title = cpsinfoObject.optString("title", "");
                    cpsInfo.typeid = cpsinfoObject.optInt("typeid", 0);
                    entity.setCpsinfo(cpsInfo);
                }

                // Every item writes the same entity fields, so with several specitems the last
                // one's values remain; askpriceinfo is required here because getJSONObject throws
                // when it is missing, as does getInt on canaskprice and type.
                for (int i = 0; i < specitems.length(); i++) {
                    JSONObject obj = specitems.getJSONObject(i);

                    entity.setSeriesId(obj.optString("seriesid"));
                    entity.setSeriesName(obj.optString("seriesname"));
                    entity.setPrice(obj.optString("minprice"));
                    entity.setDealerprice(obj.optString("dealerprice"));
                    entity.setDownprice(obj.optString("downprice"));
                    entity.setSpecid(obj.optString("specid"));
                    entity.setSpecname(obj.optString("specname"));
                    JSONObject askpiceObject = obj.getJSONObject("askpriceinfo");
                    if (askpiceObject != null) {
                        AskPriceInfoEntity askPriceInfoEntity = new AskPriceInfoEntity();
                        askPriceInfoEntity.setCanaskprice(askpiceObject.getInt("canaskprice"));
                        askPriceInfoEntity.setType(askpiceObject.getInt("type"));
                        askPriceInfoEntity.setAskpricetitle(askpiceObject.optString("askpricetitle"));
                        askPriceInfoEntity.setAskpricesubtitle(askpiceObject.optString("askpricesubtitle"));
                        askPriceInfoEntity.setAskpriceurl(askpiceObject.optString("askpriceurl"));
                        askPriceInfoEntity.setCopa(askpiceObject.optString("copa"));

                        entity.setAskPriceInfoEntity(askPriceInfoEntity);
                    }

                    JSONObject moresendinfo = obj.optJSONObject("moresendinfo");
                    if (moresendinfo != null) {
                        MoreSendlInfo moreSendlInfo = new MoreSendlInfo();
                        moreSendlInfo.item_id = moresendinfo.optString("item_id", "");
                        moreSendlInfo.item_type = moresendinfo.optString("item_type", "");
                        moreSendlInfo.btnname = moresendinfo.optString("moresendbtnname", "");
                        moreSendlInfo.linkurl = moresendinfo.optString("moresendlinkurl", "");
                        moreSendlInfo.subbtnname = moresendinfo.optString("moresendsubbtnname", "");

                        // seriesid and specid are copied from the entity, which this same
                        // iteration has just set, so they belong to this item.
                        moreSendlInfo.seriesid = entity.getSeriesId() + "";
                        moreSendlInfo.specid = entity.getSpecid() + "";
                        moreSendlInfo.position = "0";
                        moreSendlInfo.product_type = moresendinfo.optString("product_type", "");
                        moreSendlInfo.yldf_locationid = moresendinfo.optString("yldf_locationid", "");
                        moreSendlInfo.fromtype = moresendinfo.optInt("fromtype");

                        moreSendlInfo.stra = moresendinfo.optString("stra", "");
                        moreSendlInfo.object_id = moresendinfo.optString("object_id", "");
                        entity.setMoreSendlInfo(moreSendlInfo);
                    }

                }

                // The order of these calls sets the order of sections in the LinkedHashMap:
                // parameters, then configuration, then optional equipment; an itemtype already
                // present is overwritten by the later section but keeps its first position.
                LinkedHashMap<String, List<ConfigEntity>> parseMap = new LinkedHashMap<String, List<ConfigEntity>>();
                parseItems(root, "paramitems", parseMap, NODE_PARAM);
                parseItems(root, "configitems", parseMap, NODE_CONFIG);
                parseItems(root, "selectconfig", parseMap, NODE_SELECT);

                entity.setConfigEntityMap(parseMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return entity;
    }

    protected void parseItems(JSONObject root, String parseName, Map<String, List<ConfigEntity>> configMap, int nodeType)
            throws ApiException {
        try {
            // Each named section array under result is required; if it is absent, the
            // JSONException is rethrown as ApiException -20002 and parsing of the whole reply
            // stops.
            JSONArray paramitems = root.getJSONObject("result").getJSONArray(parseName);

            if (paramitems.length() != 0) {
                for (int i = 0; i < paramitems.length(); i++) {
                    JSONObject paramitemsObj = paramitems.getJSONObject(i);
                    // itemtype is both the map key and each entity's section name, so two groups
                    // with the same itemtype leave only the later group's list in the map.
                    String itemType = paramitemsObj.optString("itemtype");
                    List<ConfigEntity> configEntitys = new ArrayList<ConfigEntity>();
                    JSONArray items = paramitemsObj.getJSONArray("items");
                    for (int j = 0; j < items.length(); j++) {
                        ConfigEntity configEntity = new ConfigEntity();

                        JSONObject item = items.getJSONObject(j);
                        configEntity.setSectionName(itemType);
                        configEntity.setParamId(item.optString("id"));
                        configEntity.setSubid(item.optInt("subid"));
                        configEntity.setLinkstate(item.optInt("linkstate"));
                        configEntity.setLinkurl(item.optString("linkurl"));
                        configEntity.setName(item.optString("name"));
                        if (configEntity.getSubid() == SALEKEY) {
                            configEntity.setContentid("隐藏");
                        } else {
                            configEntity.setContentid(item.optString("contentid"));
                        }
                        if (nodeType == NODE_SELECT) {
                            configEntity.setOptional(true);
                        }

                        // modelexcessids is required for every item, yet only its first element is
                        // read; any later elements are skipped.
                        JSONArray modelexcessids = item.getJSONArray("modelexcessids");
                        for (int k = 0; k < modelexcessids.length(); k++) {
                            if (k == 0) {
                                ParamInfo info = new ParamInfo();
                                info.id = modelexcessids.getJSONObject(k).getInt("id");
                                info.videoscheme = modelexcessids.getJSONObject(k).optString("linkurl");
                                info.ah100linkurl = modelexcessids.getJSONObject(k).optString("ah100url");
                                if (nodeType == NODE_CONFIG || nodeType == NODE_PARAM) {

                                    // A non-empty sublist fills subItemList and leaves name and
                                    // priceinfo unset; otherwise name and priceinfo come from the
                                    // first element's own value and priceinfo.
                                    if (modelexcessids.getJSONObject(k).has("sublist")
                                            && modelexcessids.getJSONObject(k).getJSONArray("sublist").length() > 0) {
                                        JSONArray sublist = modelexcessids.getJSONObject(k).getJSONArray("sublist");
                                        List<ParamSubItemInfo> subtList = new ArrayList<ParamSubItemInfo>();
                                        for (int l = 0; l < sublist.length(); l++) {
                                            ParamSubItemInfo paramSubItemInfo = new ParamSubItemInfo();
                                            JSONObject subobj = sublist.getJSONObject(l);
                                            paramSubItemInfo.name = subobj.optString("name");
                                            paramSubItemInfo.value = subobj.optString("value");
                                            paramSubItemInfo.priceinfo = subobj.optString("priceinfo");
                                            subtList.add(paramSubItemInfo);
                                        }
                                        info.subItemList = subtList;
                                    } else {
                                        info.name = modelexcessids.getJSONObject(k).optString("value");
                                        info.priceinfo = modelexcessids.getJSONObject(k).optString("priceinfo");
                                    }
                                } else if (nodeType == NODE_SELECT) {
                                    // Optional-equipment entries never read sublist; they read tip
                                    // in addition to name and priceinfo.
                                    info.name = modelexcessids.getJSONObject(k).optString("value");
                                    info.tip = modelexcessids.getJSONObject(k).optString("tip");
                                    info.priceinfo = modelexcessids.getJSONObject(k).optString("priceinfo");
                                }
                                configEntity.setParams(info);
                            }
                        }
                        // With an empty modelexcessids no ParamInfo was set, so a placeholder with
                        // id -100 is stored; for the optional section its tip is the empty string.
                        if (configEntity.getParams() == null) {
                            ParamInfo emptyParamInfo = new ParamInfo();
                            emptyParamInfo.id = -100;
                            if (nodeType == NODE_SELECT) {
                                emptyParamInfo.tip = "";
                            }
                            configEntity.setParams(emptyParamInfo);
                        }

                        configEntitys.add(configEntity);

                    }
                    // A group whose items array is empty is not put into the map, so its itemtype
                    // does not appear at all.
                    if (configEntitys.size() > 0) {
                        configMap.put(itemType, configEntitys);
                    }
                }
            }

        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    public void getSpecConfigData(ResponseListener<SpecConfigEntity> listener) {
        List listParam = new LinkedListParams();
        // The card state is read for both parameters: for example, a state of 1 sends model=1 and
        // no random value, while 0 adds a random value in [0, Integer.MAX_VALUE) and sends
        // model=0.
        if (SpHelper.getOperatorCardState() == 0) {
            Random random = new Random();
            int rand = random.nextInt(Integer.MAX_VALUE);
            listParam.add(new BasicNameValuePair("random", rand + ""));
        }
        listParam.add(new BasicNameValuePair("model", SpHelper.getOperatorCardState() + ""));
        listParam.add(new BasicNameValuePair("specids", specId));
        listParam.add(new BasicNameValuePair("cityid", mCityId));
        listParam.add(new BasicNameValuePair("site", site));
        listParam.add(new BasicNameValuePair("pm", "2"));
        String baseUrl = UrlConstant.CAR_API_CARCFG + "/lightconfig/newspeccompare";
        String url = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, listParam, baseUrl)
                .getFormatUrl();
        this.getData(url, listener);
    }

    @Override
    public ReadCachePolicy getReadPolicy() {
        return ReadCachePolicy.ReadNetOnly;

    }

    @Override
    public String getCacheKey() {
        // The key is the MD5 of getUrl(), so requests whose URLs differ, for instance by the
        // random parameter, get different keys.
        return MD5Utils.md5(getUrl());
    }

    @Override
    public int getCacheTimeSecond() {
        // 259200 seconds is 3 × 24 × 3600.
        return 259200; // 3天
    }

}
