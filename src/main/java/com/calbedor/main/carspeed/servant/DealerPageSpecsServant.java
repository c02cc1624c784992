/*
 * Fetches the spec list of a car series for a city and brand and groups the specs by model year
 * and group name. setParams stores the three ids, and getSeriesDealerData builds the speclist URL,
 * registers the listener and starts the request. parseDataMakeCache passes the response text
 * through parseJsonData to parseSpecList. The result is a LinkedHashMap, so groups keep the order
 * in which the reply lists them, and each value holds the SpecEntity list of one group. The cache
 * settings give a key built from the three ids, a network-only read policy and a three-day
 * lifetime.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.bean.SpecGroupBean;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DealerPageSpecsServant extends AbsBaseServant<LinkedHashMap<String, List<SpecEntity>>> {

    private String Tag = "DealerPageSpecsServant";
    private int seriesId;
    private int brandId;
    private int cityId;

    /**
     * Must run before getSeriesDealerData. The seriesId stored here is also stamped on every
     * parsed spec.
     */
    public void setParams(int seriesId, int brandId,int cityId){
        this.seriesId = seriesId;
        this.brandId=brandId;
        this.cityId=cityId;
    }

    @Override
    public ParseResult<LinkedHashMap<String, List<SpecEntity>>> parseDataMakeCache(String json) throws Exception {
        LinkedHashMap<String, List<SpecEntity>>  bean = parseJsonData(json);
        boolean isQueOutTime = true;
        return new ParseResult<>(bean, isQueOutTime);
    }

    /**
     * 解析json数据
     * @param json
     * @return
     */
    public LinkedHashMap<String, List<SpecEntity>> parseJsonData(String json){
        return parseSpecList(json);
    }

    public void getSeriesDealerData(NetResponseListener<LinkedHashMap<String, List<SpecEntity>>> listener) {
        List<BasicNameValuePair> pers = new LinkedListParams();
        pers.add(new BasicNameValuePair("seriesid", seriesId+""));
        pers.add(new BasicNameValuePair("cityid", cityId+""));
        pers.add(new BasicNameValuePair("brandid", brandId+""));
        // The ids go out as decimal text, formatted with EParamInfo.PM against the speclist
        // endpoint.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM,pers,UrlConstant.CARBASE_API_URL+"/lightseriessummary/speclist");
        setUrl(formatter.getFormatUrl());
        setNetResponseListener(listener);
        requestData();
    }
    @Override
    public String getCacheKey() {
        // For example, seriesId 12, cityId 110100 and brandId 3 give
        // DealerPageSpecsServant12-110100-3.
        return Tag + seriesId + "-" + cityId + "-" + brandId;
    }

    @Override
    public ReadCachePolicy getReadPolicy() {
        return ReadCachePolicy.ReadNetOnly;
    }

    @Override
    public int getCacheTimeSecond() {
        // 259200 seconds, which is three days.
        return 60*60*24*3;
    }

    /**
     * Never throws. Any exception, such as a missing specinfo array, is logged and the groups
     * parsed so far are returned, so a failure midway yields a partial map.
     */
    private LinkedHashMap<String, List<SpecEntity>> parseSpecList(String json) {
        LinkedHashMap<String, List<SpecEntity>> dataMap = new LinkedHashMap<>();
        List<SpecGroupBean> specGroupList = new ArrayList<SpecGroupBean>();
        try {
            JSONObject object = new JSONObject(json);
            int rc = object.getInt("returncode");
            // A non-zero returncode, or a reply without result, gives an empty map.
            if(rc == 0){
                if (!object.has("result")) {
                    return dataMap;
                }
                JSONObject obj = object.getJSONObject("result");
                JSONArray specInfoArray = obj.getJSONArray("specinfo");
                for(int i = 0; i < specInfoArray.length(); i++){
                    JSONObject specObj = specInfoArray.getJSONObject(i);
                    SpecGroupBean entity = new SpecGroupBean();
                    entity.setName(specObj.optString("name"));
                    entity.setYearname(specObj.optString("yearname"));
                    // A missing or empty speclist still produces a map entry, and that entry holds
                    // an empty list.
                    JSONArray specArray = specObj.optJSONArray("speclist");
                    List<SpecEntity> specGroupModelList = new ArrayList<>();
                    if (specArray != null && specArray.length() != 0) {
                        for(int j = 0; j < specArray.length(); j++){
                            JSONObject smObj = specArray.getJSONObject(j);
                            SpecEntity model = new SpecEntity();
                            model.setId(smObj.optInt("id"));
                            model.setName(smObj.optString("name"));
                            model.setPriceName(smObj.optString("pricename"));
                            model.setPrice(smObj.optString("price"));
                            model.setStructure(smObj.optString("description"));
                            // Any nonzero paramisshow counts as shown.
                            model.setParamIsShow(smObj.optInt("paramisshow") != 0);
                            model.setSaletype(smObj.optString("saletype"));
                            model.setLabletype(smObj.optInt("labletype"));
                            model.setState(smObj.optInt("state"));
                            model.setAttention(smObj.optInt("attention"));
                            model.setMinprice(smObj.optString("minprice"));
                            model.setDownPrice(smObj.optString("downprice"));
                            model.setElectriccarname(smObj.optString("electriccarname"));
                            model.setElectriccarval(smObj.optString("electriccarval"));
                            model.setSpecbottomtitle(smObj.optString("specbottomtitle"));
                            model.setSpecbottomurl(smObj.optString("specbottomurl"));
                            model.setPrice2hand(smObj.optString("sscprice"));
                            model.setCanaskprice(smObj.optInt("canaskprice"));	//用于标识是否具备获取底价功能(1--支持0--不支持)
                            // recommendcar is attached only when the key holds a JSON object. Any
                            // other value leaves it unset.
                            if(smObj.has("recommendcar")){
                                SpecEntity.RecommendCar recommendCar = new SpecEntity.RecommendCar();
                                JSONObject recommendCarObject = smObj.optJSONObject("recommendcar");
                                if(recommendCarObject != null){
                                    recommendCar.setLinkurl(recommendCarObject.optString("linkurl"));
                                    recommendCar.setPlayiconurl(recommendCarObject.optString("playiconurl"));
                                    recommendCar.setContent(recommendCarObject.optString("content"));
                                    model.setRecommendcar(recommendCar);
                                }
                            }
                            // The series id comes from this servant's field, not from the reply.
                            model.setSeriesId(seriesId);
                            specGroupModelList.add(model);
                        }
                        entity.setSpeclist(specGroupModelList);
                    }
                    specGroupList.add(entity);
                    // The key is yearname-name, so yearname 2023 and name 2.0T give 2023-2.0T, and
                    // missing fields give empty parts. A repeated key replaces the earlier list
                    // but keeps its original position.
                    dataMap.put(specObj.optString("yearname") + "-" + specObj.optString("name"), specGroupModelList);
                }
            }
        } catch (Exception e) {
            LogUtil.e("tqq", e.toString() + "");
            e.printStackTrace();
        }
        return dataMap;
    }
}
