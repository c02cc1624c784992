/*
 * Fetches comparison data for a set of car models and parses it into a ContrastEntity holding the
 * model list, comparison rows grouped by section, and filter conditions. Each request first
 * resolves the city through LocationHelper. Inside the callback it builds the query, stores the
 * URL with setUrl and calls getData; that stored URL is what getCacheKey hashes.
 * parseDataMakeCache reads the models from "specitems" first, because parseItems pairs each value
 * in a row with a model by position. Parameter and configuration sections are always parsed, while
 * optional packages and conditions are skipped once setFromAR(true) has been called.
 */
package com.calbedor.plugin.carscontrastspeed.servant;

import com.calbedor.commontools.java.MD5Utils;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.location.LocationCallBack;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrastspeed.bean.AskPriceInfoEntity;
import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ConditionItemEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ConditionItemSubEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.LinkedListParams;
import com.calbedor.plugin.carscontrastspeed.bean.MoreSendlInfo;
import com.calbedor.plugin.carscontrastspeed.bean.ParamInfo;
import com.calbedor.plugin.carscontrastspeed.bean.ParamSubItemInfo;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper.CompareUtils;
import com.calbedor.plugin.carscontrastspeed.utils.LocationHelperWrapper;
import com.calbedor.plugin.carscontrastspeed.utils.StartupRecordHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取车型对比数据
 */
public class SpecCompareServant extends BaseServant<ContrastEntity> {

    public static final int AH100Key = 100004;
    /**
     * A row whose subid equals this value gets the content id "隐藏" instead of the reply's
     * "contentid".
     */
    public static final int SALEKEY = 100005;
    /**
     * These three node kinds tell parseItems how to read each value: parameter and configuration
     * values may carry sublists and the model's presell flag, and optional-package values carry a
     * tip and mark the row optional.
     */
    private static final int NODE_PARAM = 0;
    private static final int NODE_CONFIG = 1;
    private static final int NODE_SELECT = 2;
    /**
     * Sent unchanged as the "specids" query parameter.
     */
    private String specids;
    /**
     * Sent as the "site" query parameter.
     */
    private String mSite;
    /**
     * Sent as "seriesid" by getSpecCompareData; getCompareDataWithSeriesId uses its own argument
     * instead.
     */
    private String mSeriesId;
    /**
     * When true, parseDataMakeCache skips the "selectconfig" section and the condition list.
     */
    private boolean mFromAR;
    /**
     * 询底价标示
     */
    public static final int AskPriceFilterNameKey = 100003;
    public static final String AfterSubsidyPriceFilterNameKey = "补贴后售价";
    public static final String GuidePriceFilterNameKey = "指导价";

    /**
     * When true, every row that has values gets one extra ParamInfo with id -100 appended after
     * the real ones.
     */
    private boolean isAddSpaceItem = true;

    /**
     * Page key passed to StartupRecordHelper; it stays -1 until setmPageKey is called.
     */
    private int mPageKey = -1;


    public SpecCompareServant(String seriesid, String specid, String site) {

        specids = specid;
        mSite = site;
        mSeriesId = seriesid;

    }

    /**
     * This constructor leaves the model ids, site and series id null; getCompareDataWithSeriesId
     * does not read them.
     */
    public SpecCompareServant(boolean isAdd) {
        isAddSpaceItem = isAdd;
    }

    /**
     * Only the value "-1" sets the second argument of the ParseResult built in parseDataMakeCache
     * to true.
     */
    private String mFromType;

    public void setmFromType(String mFromType) {
        this.mFromType = mFromType;
    }


    public void setmPageKey(int mPageKey) {
        this.mPageKey = mPageKey;
    }

    @Override
    public ParseResult<ContrastEntity> parseDataMakeCache(String json) throws ApiException {

        // startup timing records
        if ("0".equals(StartupRecordHelper.getEventValue(mPageKey, "t3"))) {
            StartupRecordHelper.recordStart(mPageKey, "t3");
        }
        StartupRecordHelper.recordStart(mPageKey, "t6");


        ContrastEntity contrastEntity = new ContrastEntity();
        List<SpecEntity> specEntities = new ArrayList<>();
        LinkedHashMap<String, List<CompareEntity>> paramListsMapItem = new LinkedHashMap<>();
        ArrayList<ConditionItemEntity> conditionEntities = new ArrayList<>();
        try {
            JSONObject content = new JSONObject(json);
            // When returncode is not "0" or "result" is absent, the entity is still returned, with
            // an empty model list, row map and condition list.
            if ("0".equals(content.getString("returncode")) && content.has("result")) {
                // Models must be parsed before any section, because parseItems reads each model's
                // presell flag by index from this list.
                JSONArray specArray = content.getJSONObject("result").getJSONObject("specinfo").getJSONArray("specitems");
                for (int i = 0; i < specArray.length(); i++) {

                    JSONObject jsonObject = specArray.getJSONObject(i);
                    SpecEntity specEntity = new SpecEntity();
                    specEntity.setSeriesId(jsonObject.getInt("seriesid"));
                    specEntity.setId(jsonObject.getInt("specid"));
                    specEntity.setName(jsonObject.optString("specname"));
                    specEntity.setSeriesName(jsonObject.optString("seriesname"));
                    specEntity.setMinprice(jsonObject.optString("minprice"));
                    // Both the minimum price and the displayed price come from the same "minprice"
                    // field.
                    specEntity.setPrice(jsonObject.optString("minprice"));
                    // Presell defaults to 0 and is later copied into this model's value in each
                    // parameter and configuration row.
                    specEntity.setPresell(jsonObject.optInt("presell", 0));
                    specEntity.setParamIsShow(jsonObject.optString("paramisshow"));

                    // Each condition is stored as text whatever its JSON type, so the number 3
                    // becomes "3".
                    JSONArray conditionArray = jsonObject.optJSONArray("condition");
                    if (null != conditionArray) {
                        List<String> tempStr = new ArrayList<>();
                        for (int k = 0; k < conditionArray.length(); k++) {
                            tempStr.add(String.valueOf(conditionArray.get(k)));
                        }
                        specEntity.setCondition(tempStr);
                    }
                    JSONObject askPriceInfoObject = jsonObject.optJSONObject("askpriceinfo");
                    if (null != askPriceInfoObject) {
                        AskPriceInfoEntity infoEntity = new AskPriceInfoEntity();
                        // canaskprice and type are required: if either is missing, the whole parse
                        // fails with an ApiException.
                        infoEntity.setCanaskprice(askPriceInfoObject.getInt("canaskprice"));
                        infoEntity.setType(askPriceInfoObject.getInt("type"));
                        infoEntity.setAskpricetitle(askPriceInfoObject.optString("askpricetitle"));
                        infoEntity.setAskpricesubtitle(askPriceInfoObject.optString("askpricesubtitle"));
                        infoEntity.setAskpriceurl(askPriceInfoObject.optString("askpriceurl"));
                        infoEntity.setCopa(askPriceInfoObject.optString("copa"));
                        specEntity.setPriceInfoEntity(infoEntity);
                    }

                    JSONObject detailSendInfo = jsonObject.optJSONObject("moresendinfo");

                    if (null != detailSendInfo) {
                        MoreSendlInfo moreSendlInfo = new MoreSendlInfo();
                        moreSendlInfo.item_id = detailSendInfo.optString("item_id", "");
                        moreSendlInfo.item_type = detailSendInfo.optString("item_type", "");
                        moreSendlInfo.moresendbtnname = detailSendInfo.optString("moresendbtnname", "");
                        moreSendlInfo.moresendlinkurl = detailSendInfo.optString("moresendlinkurl", "");
                        moreSendlInfo.moresendsubbtnname = detailSendInfo.optString("moresendsubbtnname", "");
                        // Position is the model's index in "specitems", so the first model gets
                        // "0".
                        moreSendlInfo.seriesid = "" + specEntity.getSeriesId();
                        moreSendlInfo.specid = "" + specEntity.getId();
                        moreSendlInfo.position = "" + i;
                        moreSendlInfo.product_type = detailSendInfo.optString("product_type", "");
                        moreSendlInfo.yldf_locationid = detailSendInfo.optString("yldf_locationid", "");
                        moreSendlInfo.fromtype = detailSendInfo.optInt("fromtype");
                        moreSendlInfo.stra = detailSendInfo.optString("stra", "");
                        moreSendlInfo.object_id = detailSendInfo.optString("object_id", "");
                        specEntity.setMoreSendlInfo(moreSendlInfo);
                    }
                    specEntities.add(specEntity);
                }

                // 关注车型
                parseAttentionSpec(content, contrastEntity);
                // The call order sets section order in the LinkedHashMap: parameters, then
                // configuration, then optional packages. A section name repeated in a later array
                // replaces the earlier rows.
                parseItems(content, "paramitems", paramListsMapItem, specEntities, NODE_PARAM);
                parseItems(content, "configitems", paramListsMapItem, specEntities, NODE_CONFIG);
                if (!mFromAR){
                    parseItems(content, "selectconfig", paramListsMapItem, specEntities, NODE_SELECT);
                    parseConditions(content, conditionEntities);
                }
            }
            contrastEntity.specList = specEntities;
            contrastEntity.compareMap = paramListsMapItem;
            contrastEntity.conditionConfigList = conditionEntities;
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        // Only a from-type of exactly "-1" sets this flag; null or any other value leaves it
        // false.
        boolean isread = "-1".equals(mFromType);
        return new ParseResult<ContrastEntity>(contrastEntity, isread);
    }

    /**
     * 解析车型对比 关注车型
     */
    private void parseAttentionSpec(JSONObject content, ContrastEntity contrastEntity) throws JSONException {
        // Because "attentionspecinfo" is read with optJSONObject, an absent or empty object leaves
        // attentionSpecEntity unset. Once present, seriesid and specid are required.
        JSONObject attentionSpecinfo = content.getJSONObject("result").optJSONObject("attentionspecinfo");
        if (attentionSpecinfo != null && attentionSpecinfo.length() > 0) {
            SpecEntity specEntity = new SpecEntity();
            specEntity.setSeriesId(attentionSpecinfo.getInt("seriesid"));
            specEntity.setId(attentionSpecinfo.getInt("specid"));
            specEntity.setName(attentionSpecinfo.optString("specname"));
            specEntity.setSeriesName(attentionSpecinfo.optString("seriesname"));
            // Unlike the "specitems" models, the followed model's price comes from "priceinfo".
            specEntity.setPrice(attentionSpecinfo.optString("priceinfo"));
            specEntity.setParamIsShow(attentionSpecinfo.optString("paramisshow"));
            contrastEntity.attentionSpecEntity = specEntity;
        }
    }

    private void parseConditions(JSONObject content, List<ConditionItemEntity> conditionItemEntityList) throws ApiException {
        try {
            JSONObject item;
            // The condition list as a whole is optional, but each entry needs integer typeid,
            // index and isselectmore plus a "list" array, or the parse fails.
            JSONArray itemControls = content.getJSONObject("result").optJSONArray("conditionlist");
            if (itemControls != null) {
                for (int translateId = 0; translateId < itemControls.length(); ++translateId) {
                    item = itemControls.getJSONObject(translateId);
                    ConditionItemEntity subConditionItem = new ConditionItemEntity();
                    subConditionItem.typeid = item.getInt("typeid");
                    subConditionItem.index = item.getInt("index");
                    subConditionItem.isselectmore = item.getInt("isselectmore");
                    subConditionItem.name = item.optString("name");
                    subConditionItem.keyWord = item.optString("typevalue");

                    JSONArray mList = item.getJSONArray("list");
                    List<ConditionItemSubEntity> subList = new ArrayList<>();
                    if (mList != null) {
                        for (int i = 0; i < mList.length(); i++) {
                            JSONObject subItem = mList.getJSONObject(i);
                            ConditionItemSubEntity subEntity = new ConditionItemSubEntity();
                            subEntity.id = subItem.optString("id");
                            subEntity.name = subItem.optString("name");
                            subList.add(subEntity);
                        }
                    }
                    subConditionItem.list = subList;

                    conditionItemEntityList.add(subConditionItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }


    /**
     * Parses the sections under paramPath: one map entry per section name, each holding that
     * section's rows, and each row holding one ParamInfo per model.
     */
    protected void parseItems(JSONObject content, String paramPath, Map<String, List<CompareEntity>> itemSections, List<SpecEntity> specEntities, int currPage) throws ApiException {
        try {
            // getJSONArray makes the section array required: if it is absent, the whole parse
            // fails with code -20002.
            JSONArray itemSectionsArray = content.getJSONObject("result").getJSONArray(paramPath);
            for (int i = 0; i < itemSectionsArray.length(); i++) {
                JSONObject sectionsJson = itemSectionsArray.getJSONObject(i);
                String sectionName = sectionsJson.optString("itemtype");
                List<CompareEntity> configs = new ArrayList<>();
                JSONArray configArray = sectionsJson.getJSONArray("items");
                for (int j = 0; j < configArray.length(); j++) {
                    CompareEntity compareEntity = new CompareEntity();
                    JSONObject item = configArray.getJSONObject(j);
                    if (currPage == NODE_SELECT) {
                        compareEntity.setOptional(true);
                        // The tag uses the row's index within its section and restarts in each
                        // section, so a section's third row is tagged "选装包_2".
                        compareEntity.setTagOptional("选装包_" + j);
                    }

                    compareEntity.setSectionName(sectionName); //title值
                    // All rows share the same model list instance.
                    compareEntity.setSpecEntitys(specEntities);
                    compareEntity.setParamId(item.optString("id"));
                    compareEntity.setSubid(item.optInt("subid"));

                    compareEntity.setLinkstate(item.optInt("linkstate"));
                    compareEntity.setLinkurl(item.optString("linkurl"));
                    compareEntity.setName(item.optString("name"));
                    if (compareEntity.getSubid() == SALEKEY) {
                        compareEntity.setContentid("隐藏");
                    } else {
                        compareEntity.setContentid(item.optString("contentid"));
                    }
                    compareEntity.setPlaystarttime(item.optString("playstarttime"));
                    // "modelexcessids" is required and holds one value per model, in the same
                    // order as "specitems".
                    JSONArray jsonArray = item.getJSONArray("modelexcessids");
                    List<ParamInfo> values = new ArrayList<>();
                    for (int x = 0; x < jsonArray.length(); x++) {
                        ParamInfo paramInfo = new ParamInfo();
                        paramInfo.id = jsonArray.getJSONObject(x).getInt("id");
                        paramInfo.videoid = jsonArray.getJSONObject(x).optString("videoid");
                        paramInfo.videoscheme = jsonArray.getJSONObject(x).optString("linkurl");
                        paramInfo.ah100linkurl = jsonArray.getJSONObject(x).optString("ah100url");
                        if ((currPage == NODE_CONFIG || currPage == NODE_PARAM)) {

                            // A value with a non-empty "sublist" keeps its lines in subItemList
                            // and leaves name and priceinfo unset. Otherwise its "value" and
                            // "priceinfo" fill those fields.
                            if (jsonArray.getJSONObject(x).has("sublist") && jsonArray.getJSONObject(x).getJSONArray("sublist").length() > 0) {
                                JSONArray subArray = jsonArray.getJSONObject(x).getJSONArray("sublist");
                                List<ParamSubItemInfo> subInfos = new ArrayList<>();

                                for (int k = 0; k < subArray.length(); k++) {
                                    ParamSubItemInfo subItemInfo = new ParamSubItemInfo();
                                    JSONObject jsonObjectSub = subArray.getJSONObject(k);
                                    subItemInfo.name = jsonObjectSub.optString("name");
                                    subItemInfo.value = jsonObjectSub.optString("value");
                                    subItemInfo.priceinfo = jsonObjectSub.optString("priceinfo");
                                    subInfos.add(subItemInfo);

                                }
                                paramInfo.subItemList = subInfos;
                            } else {
                                paramInfo.name = jsonArray.getJSONObject(x).optString("value");
                                paramInfo.priceinfo = jsonArray.getJSONObject(x).optString("priceinfo");
                            }

                            // x indexes the model list, so this array must be no longer than
                            // "specitems"; an IndexOutOfBoundsException is not caught by this
                            // method's JSONException handler.
                            paramInfo.presell = specEntities.get(x).getPresell();

                        } else if (currPage == NODE_SELECT) {
                            paramInfo.name = jsonArray.getJSONObject(x).optString("value");
                            paramInfo.tip = jsonArray.getJSONObject(x).optString("tip");
                            paramInfo.priceinfo = jsonArray.getJSONObject(x).optString("priceinfo");
                        }

                        values.add(paramInfo);
                    }

                    // Rows with no values are dropped. The -100 spacer is added before the
                    // sameness check, so with two models the check sees three entries.
                    if (values.size() > 0) {
                        if (isAddSpaceItem) {
                            ParamInfo paramInfo = new ParamInfo();
                            paramInfo.id = -100;
                            values.add(paramInfo);
                        }
                        compareEntity.setParams(values);
                        // Optional-package rows are never checked for identical values across
                        // models.
                        if (!compareEntity.isOptional()) {
                            compareEntity.setParamsSame(CompareUtils.checkCompareParams(values));
                        }
                        configs.add(compareEntity);
                    }
                }
                // A section whose rows were all dropped is not added to the map.
                if (configs.size() > 0) {
                    itemSections.put(sectionName, configs);
                }
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    /**
     * 处理cell背景色
     */
    public HashMap<Integer, Boolean> updateItemBg(List<String> strings) {
        // Index 0 and the last index are always true, and each middle index is true only if its
        // string equals the first. For example, ["a","b","a","x"] gives {0:true, 1:false, 2:true,
        // 3:true}.
        HashMap<Integer, Boolean> hashMap = new HashMap<>();
        hashMap.put(0, true);
        for (int i = 1; i < strings.size() - 1; i++) {

            if (strings.get(0).equals(strings.get(i))) {
                hashMap.put(i, true);
            } else {
                hashMap.put(i, false);
            }
        }

        hashMap.put(strings.size() - 1, true);

        return hashMap;
    }

    /**
     * 获取车型对比数据
     */
    public void getSpecCompareData(final ResponseListener<ContrastEntity> listener) {

        final LinkedListParams<BasicNameValuePair> params = new LinkedListParams<>();

        // Parameters are added inside the callback, so the query uses the city returned by the
        // lookup rather than any value known when this method is called.
        LocationHelper.getInstance().getSyncCity(new LocationCallBack() {

            @Override
            public void onCallback(String cityId, String cityName, String provinceId, String provinceName) {
                params.add(new BasicNameValuePair("specids", specids));
                params.add(new BasicNameValuePair("cityid", LocationHelperWrapper.getDefaultCityId(cityId)));
                params.add(new BasicNameValuePair("site", mSite));
                // The random parameter is added only when the operator card state is 0. Its value
                // lies between 0 and Integer.MAX_VALUE - 1.
                if (SpHelper.getOperatorCardState() == 0) {
                    Random random = new Random();
                    params.add(new BasicNameValuePair("random", "" + random.nextInt(Integer.MAX_VALUE)));
                }

                // The card state is sent as "model" on every request, whatever its value.
                params.add(new BasicNameValuePair("model", SpHelper.getOperatorCardState() + ""));
                params.add(new BasicNameValuePair("pm", "2"));
                params.add(new BasicNameValuePair("seriesid", mSeriesId));
                URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, params, "https://service.example/openapi/shanliang-car-api/lightconfig/newspeccompare");
                // setUrl must run before getData, because getCacheKey hashes the URL stored here.
                setUrl(formatter.getFormatUrl());
                getData(formatter.getFormatUrl(), listener);


            }
        });

    }

    /**
     * The key is the MD5 of the last stored URL, so a different model set, city or random value
     * gives a different key. When the random parameter is sent, each request gets its own key.
     */
    @Override
    public String getCacheKey() {
        //拼装KEY
        return MD5Utils.md5(getUrl());
    }

    /**
     * 72 hours is 259,200 seconds.
     */
    @Override
    public int getCacheTimeSecond() {
        return 72 * 60 * 60;
    }

    @Override
    public ReadCachePolicy getReadPolicy() {
        return ReadCachePolicy.ReadCacheAndNet;
    }

    /**
     * This must be set before the reply is parsed to take effect in parseDataMakeCache.
     */
    public void setFromAR(boolean fromAR) {
        mFromAR = fromAR;
    }

    /**
     * 根据车系ID获取车型数据
     */
    public void getCompareDataWithSeriesId(String seriId, ResponseListener<ContrastEntity> listener) {
        String seriesId = seriId;
        LocationHelper.getInstance().getSyncCity(new LocationCallBack() {

            @Override
            public void onCallback(String cityId, String cityName, String provinceId, String provinceName) {
                // This request sends only model, seriesid and cityid, and uses the PM parameter
                // info where getSpecCompareData uses NULL.
                LinkedListParams<BasicNameValuePair> params = new LinkedListParams<>();
                params.add(new BasicNameValuePair("model", SpHelper.getOperatorCardState() + ""));
                params.add(new BasicNameValuePair("seriesid", seriesId));
                params.add(new BasicNameValuePair("cityid", LocationHelperWrapper.getDefaultCityId(cityId)));
                URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, "https://service.example/openapi/shanliang-car-api/config/arspecconfig");
                // As in getSpecCompareData, the URL is stored first so that the cache key matches
                // this request.
                setUrl(formatter.getFormatUrl());
                getData(formatter.getFormatUrl(), listener);
            }
        });
    }
}
