/*
 * Fetches the summary of one car spec for a city and province and parses it into a
 * SpecSummaryEntity. Callers set spec, city and province with setParams and then call
 * getSpecSummary. That method formats the URL, stores it and the listener on the base servant, and
 * starts the request. parseDataMakeCache delegates to parseJsonData, which runs five node parsers
 * in a fixed order over the result object; each parser fills one part of the entity. The
 * constructor flag decides whether parsed entities may be cached, the cache key combines spec and
 * city, and the cache time is three days.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.SpecTabinfoEntity;
import com.calbedor.main.carspeed.bean.specsummary.SpecBaseInfo;
import com.calbedor.main.carspeed.bean.specsummary.SpecDealerInfo;
import com.calbedor.main.carspeed.bean.specsummary.SpecParamsConfig;
import com.calbedor.main.carspeed.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecSummaryBaseServant extends AbsBaseServant<SpecSummaryEntity> {

    public static final String TAG = "SpecSummaryBaseServant";
    private int mRecordKey;
    /**
     * Stored as given. If setParams never ran, it stays null, and both the request and the cache
     * key then contain the text "null".
     */
    private String specId;
    /**
     * Defaults to 0 until setParams runs, and then 0 is what is sent as cityid.
     */
    private int cityId;
    private int proId;

    /**
     * Fixed at construction; it alone decides the makeCache flag of every parse result.
     */
    private boolean mIsAddCache;

    public SpecSummaryBaseServant(boolean isAddCache) {
        mIsAddCache = isAddCache;
    }

    /**
     * Must run before getSpecSummary, since the URL and the cache key are both built from these
     * fields at call time.
     */
    public void setParams(String specid, int cityId, int proId) {
        this.specId = specid;
        this.cityId = cityId;
        this.proId = proId;
    }

    @Override
    public ParseResult<SpecSummaryEntity> parseDataMakeCache(String json) throws Exception {
        // parseJsonData either returns an entity or throws, never null. So makeCache always equals
        // mIsAddCache, even for the empty entity returned on a non-zero returncode.
        SpecSummaryEntity specSummaryEntity = parseJsonData(json);
        boolean makeCache = false;
        if (specSummaryEntity != null && mIsAddCache) {
            makeCache = true;
        }
        return new ParseResult<SpecSummaryEntity>(specSummaryEntity, makeCache);
    }

    /**
     * Returns a fresh entity that is left empty for a failed returncode or a missing result. A
     * JSONException from any node parser is logged and rethrown as ApiException -20002.
     */
    private SpecSummaryEntity parseJsonData(String json) throws Exception {
        SpecSummaryEntity specSummaryEntity = new SpecSummaryEntity();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws when returncode is missing or not numeric, so such a reply fails
            // instead of returning the empty entity.
            int returncode = jsonObject.getInt("returncode");
            if (returncode != 0) {
                return specSummaryEntity;
            }
            if (!jsonObject.has("result")) {
                return specSummaryEntity;
            }
            JSONObject result = jsonObject.getJSONObject("result");
            // Base info is parsed first, so an empty specbaseinfo throws before dealer, config and
            // tab nodes are even read.
            parseBaseInfo(result, specSummaryEntity);
            parseDealerInfo(result, specSummaryEntity);
            parseParamConfig(result, specSummaryEntity);
            parseTabInfos(result, specSummaryEntity);
            parseNewOnSaleTabInfos(result, specSummaryEntity);
        } catch (JSONException e) {
            LogUtil.e(TAG, "接口:carsbaseinfo 解析Json异常 错误:" + e.toString());
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return specSummaryEntity;
    }

    /**
     * If specbaseinfo is absent, the entity keeps no base info. If it is present but empty, this
     * method throws; it is the only node parser here that fails on empty content.
     */
    private void parseBaseInfo(JSONObject result, SpecSummaryEntity specSummaryEntity) throws JSONException {
        if (result.has("specbaseinfo")) {
            // getJSONObject throws when specbaseinfo is present but not an object, which also
            // fails the whole parse.
            JSONObject specBaseInfoObject = result.getJSONObject("specbaseinfo");
            if (specBaseInfoObject.length() > 0) {
                SpecBaseInfo specBaseInfo = new SpecBaseInfo();
                specBaseInfo.setLogo(specBaseInfoObject.optString("logo"));
                specBaseInfo.setLogotypeid(specBaseInfoObject.optInt("logotypeid"));
                specBaseInfo.setBrandid(specBaseInfoObject.optInt("brandid"));
                specBaseInfo.setBrandname(specBaseInfoObject.optString("brandname"));
                specBaseInfo.setSeriesid(specBaseInfoObject.optInt("seriesid"));
                specBaseInfo.setSeriesname(specBaseInfoObject.optString("seriesname"));
                specBaseInfo.setSpecid(specBaseInfoObject.optInt("specid"));
                specBaseInfo.setSpecname(specBaseInfoObject.optString("specname"));
                specBaseInfo.setIntminprice(specBaseInfoObject.optInt("intminprice", 0));
                specBaseInfo.setFctprice(specBaseInfoObject.optString("fctprice"));
                specBaseInfo.setFctpricename(specBaseInfoObject.optString("fctpricename"));
                // The tip text comes from the newenergypricename key, not from a key named after
                // the setter.
                specBaseInfo.setNewenergypricetip(specBaseInfoObject.optString("newenergypricename"));
                specBaseInfo.setNewenergyprice(specBaseInfoObject.optString("newenergyprice"));
                // Only an energetype of exactly 1 marks the spec as new energy; a missing or any
                // other value gives false.
                specBaseInfo.setNewEnergy(specBaseInfoObject.optInt("energetype") == 1);
                specBaseInfo.setSscpricname(specBaseInfoObject.optString("sscpricname"));
                specBaseInfo.setSscpriceinfo(specBaseInfoObject.optString("sscpriceinfo"));
                specBaseInfo.setSsclinkurl(specBaseInfoObject.optString("ssclinkurl"));
                specBaseInfo.setLevelid(specBaseInfoObject.optInt("levelid"));
                specBaseInfo.setSalestate(specBaseInfoObject.optInt("salestate"));
                specBaseInfo.setStatusdesc(specBaseInfoObject.optString("statusdesc"));
                specBaseInfo.setPiccount(specBaseInfoObject.optInt("piccount"));
                specBaseInfo.setParamisshow(specBaseInfoObject.optInt("paramisshow"));
                specBaseInfo.setTabdefaluttypeid(specBaseInfoObject.optInt("tabdefaluttypeid"));
                specSummaryEntity.setSpecBaseInfo(specBaseInfo);
            } else {
                LogUtil.e(TAG, "接口:'carsbaseinfo'下的specbaseinfo节点无数据");
                // parseJsonData catches this and turns it into ApiException, so the caller sees a
                // parse failure rather than a partial entity.
                throw new JSONException("节点缺失，'carsbaseinfo'下的specbaseinfo节点无数据");
            }
        }
    }

    /**
     * Only runs when newpublicaskprice exists, and getJSONArray throws if it is not an array. An
     * empty array still sets an empty, non-null list.
     */
    private void parseDealerInfo(JSONObject result, SpecSummaryEntity specSummaryEntity) throws JSONException {
        if (result.has("newpublicaskprice")) {
            JSONArray dealerArray = result.getJSONArray("newpublicaskprice");
            List<SpecDealerInfo> specDealerInfoList = new ArrayList<SpecDealerInfo>();
            for (int i = 0; i < dealerArray.length(); i++) {
                // The cast requires every element to be an object. Any other element raises
                // ClassCastException, which the JSONException handler in parseJsonData does not
                // catch.
                JSONObject dealerObject = (JSONObject) dealerArray.get(i);
                SpecDealerInfo specDealerInfo = parseSingleSpecDealerInfo(dealerObject);
                // Empty dealer objects come back as null and are skipped, so the list can be
                // shorter than the array.
                if (specDealerInfo != null) {
                    specDealerInfoList.add(specDealerInfo);
                }
            }
            specSummaryEntity.setSpecDealerInfoList(specDealerInfoList);
        }
    }

    private SpecDealerInfo parseSingleSpecDealerInfo(JSONObject dealerObject) {
        if (dealerObject.length() > 0) {
            SpecDealerInfo specDealerInfo = new SpecDealerInfo();
            specDealerInfo.setCanaskprice(dealerObject.optInt("canaskprice"));
            specDealerInfo.setCopa(dealerObject.optString("copa"));
            specDealerInfo.setBottombtntitle(dealerObject.optString("bottombtntitle"));
            specDealerInfo.setBottombtnsubtitle(dealerObject.optString("bottombtnsubtitle"));
            specDealerInfo.setBottombtnsubgotostoretitle(dealerObject.optString("bottombtnsubgotostoretitle"));
            specDealerInfo.setBottombtnurl(dealerObject.optString("bottombtnurl"));
            specDealerInfo.setSevenbuycartitle(dealerObject.optString("sevenbuycartitle"));
            specDealerInfo.setSevenbuycarurl(dealerObject.optString("sevenbuycarurl"));

            return specDealerInfo;
        } else {
            LogUtil.e(TAG, "接口:'carsbaseinfo'下的publicaskprice或newpublicaskprice节点异常");
            return null;
        }
    }

    /**
     * An empty carparmconfig is only logged and leaves the config unset, unlike an empty
     * specbaseinfo. getJSONObject still throws on a non-object value.
     */
    private void parseParamConfig(JSONObject result, SpecSummaryEntity specSummaryEntity) throws JSONException {
        if (result.has("carparmconfig")) {
            JSONObject parmconfigObject = result.getJSONObject("carparmconfig");
            if (parmconfigObject.length() > 0) {
                SpecParamsConfig specParamsConfig = new SpecParamsConfig();
                specParamsConfig.setName(parmconfigObject.optString("name"));
                specParamsConfig.setIconurl(parmconfigObject.optString("iconurl"));
                specParamsConfig.setLinkurl(parmconfigObject.optString("linkurl"));
                specParamsConfig.setTypeid(parmconfigObject.optInt("typeid"));
                specSummaryEntity.setSpecParamsConfig(specParamsConfig);
            } else {
                LogUtil.e(TAG, "接口:'carsbaseinfo'下的parmconfig节点无数据");
            }
        }
    }

    private void parseTabInfos(JSONObject result, SpecSummaryEntity specSummaryEntity) throws JSONException {
        if (result.has("tabinfos")) {
            // optJSONArray gives null for a non-array value, which is then treated like an empty
            // array: logged, and the tab list left unset.
            JSONArray tabinfoArray = result.optJSONArray("tabinfos");
            if (tabinfoArray != null && tabinfoArray.length() > 0) {
                List<SpecTabinfoEntity> tabinfoList = new ArrayList<SpecTabinfoEntity>();
                for (int i = 0; i < tabinfoArray.length(); i++) {
                    // getJSONObject throws for a non-object element, turning a single bad tab into
                    // a failure of the whole parse.
                    JSONObject tabinfoObject = tabinfoArray.getJSONObject(i);
                    SpecTabinfoEntity tabinfo = new SpecTabinfoEntity();
                    tabinfo.setTabtitle(tabinfoObject.optString("tabtitle"));
                    tabinfo.setTaburl(tabinfoObject.optString("taburl"));
                    // The tab type is read from the typeid key.
                    tabinfo.setTabtype(tabinfoObject.optInt("typeid"));
                    tabinfoList.add(tabinfo);
                }
                specSummaryEntity.setSpecTabInfos(tabinfoList);
            } else {
                LogUtil.e(TAG, "接口:'carsbaseinfo'下的tabinfos节点无数据");
            }
        }
    }

    /**
     * Same rules as parseTabInfos, but it reads tabinfosb and stores the list in a separate field,
     * so both lists can coexist.
     */
    private void parseNewOnSaleTabInfos(JSONObject result, SpecSummaryEntity specSummaryEntity) throws JSONException {
        if (result.has("tabinfosb")) {
            JSONArray tabinfoArray = result.optJSONArray("tabinfosb");
            if (tabinfoArray != null && tabinfoArray.length() > 0) {
                List<SpecTabinfoEntity> tabinfoList = new ArrayList<SpecTabinfoEntity>();
                for (int i = 0; i < tabinfoArray.length(); i++) {
                    JSONObject tabinfoObject = tabinfoArray.getJSONObject(i);
                    SpecTabinfoEntity tabinfo = new SpecTabinfoEntity();
                    tabinfo.setTabtitle(tabinfoObject.optString("tabtitle"));
                    tabinfo.setTaburl(tabinfoObject.optString("taburl"));
                    tabinfo.setTabtype(tabinfoObject.optInt("typeid"));
                    tabinfoList.add(tabinfo);
                }
                specSummaryEntity.setmSpecTabInfosNew(tabinfoList);
            } else {
                LogUtil.e(TAG, "接口:'carsbaseinfo'下的tabinfosb节点无数据");
            }
        }
    }

    /**
     * The order matters. setUrl and setNetResponseListener must precede requestData so the request
     * uses this URL and reports to this listener.
     */
    public void getSpecSummary(NetResponseListener responseListener) {
        List<BasicNameValuePair> params = new LinkedListParams();
        // A random value in 0..2147483646 is added only when the operator card state is 0. It
        // changes the URL on each call but not the cache key.
        if(SpHelper.getOperatorCardState() == 0) {
            params.add(new BasicNameValuePair("random", new Random().nextInt(Integer.MAX_VALUE) + ""));
        }
        params.add(new BasicNameValuePair("model", SpHelper.getOperatorCardState() + ""));
        params.add(new BasicNameValuePair("specid", "" + specId));
        params.add(new BasicNameValuePair("cityid", "" + cityId));
        params.add(new BasicNameValuePair("provinceid", "" + proId));
        // The endpoint lightspecsummary/carsbaseinfo is appended to the car base API URL before
        // URLFormatter adds the parameters.
        String url = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params,
                UrlConstant.CARBASE_API_URL + "/lightspecsummary/carsbaseinfo").getFormatUrl();
        setUrl(url);
        setNetResponseListener(responseListener);
        LogUtil.d(TAG, "url:" + getUrl());
        requestData();
    }

    @Override
    public String getCacheKey() {
        // Province and the random parameter are left out of the key. For example, specId "5678"
        // and cityId 110100 give "SpecSummaryBaseServant:5678:110100" for every province.
        return TAG + ":" + specId + ":" + cityId;
    }

    @Override
    public ReadCachePolicy getReadPolicy() {
        return ReadCachePolicy.ReadNetOnly;
    }

    public void setRecordKey(int recordKey) {
        mRecordKey = recordKey;
    }

    /**
     * 259200 seconds is 3 × 24 × 3600.
     */
    @Override
    public int getCacheTimeSecond() {
        // three days
        return 259200;
    }

}
