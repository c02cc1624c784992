/*
 * Fetches the specs of one car series and turns the JSON reply into two ordered groupings of spec
 * entities: one from the main list and one from the other list. getFindCarSpecsData builds the
 * request URL, or takes a given one, and hands it to the inherited getData. parseData then
 * delegates to the static parseSpecs pair. The outer parseSpecs checks the reply envelope, and the
 * inner one groups each array by type name. brandId is never sent in the request. It is only
 * stamped onto every parsed entity and, with seriesId and saleType, into the cache key.
 */
package com.calbedor.mainlib.business.view.specslistview;

import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FindCarSpecsServant extends BaseServant<MultiMapEntity<CarSpecsEntity>> {
    public static final String TAG = "FindCarSpecsServant";
    /**
     * Sale-type values sent as the "t" parameter; the two-argument constructor defaults to
     * CAR_SPECS_TYPE_ALL.
     */
    public static final int CAR_SPECS_TYPE_ON_SALE = 1;
    public static final int CAR_SPECS_TYPE_NOT_ON_SALE = 3;
    public static final int CAR_SPECS_TYPE_ALL = 8;
    /**
     * Not part of the request URL; copied onto each parsed entity and into getCacheKey only.
     */
    private String brandId;
    private String seriesId;
    private int saleType;

    public FindCarSpecsServant(String brandId, String seriesId) {
        this(brandId, seriesId, CAR_SPECS_TYPE_ALL);
    }


    public FindCarSpecsServant(String brandId, String seriesId, int saleType) {
        this.brandId = brandId;
        this.seriesId = seriesId;
        this.saleType = saleType;
    }

    public void getFindCarSpecsData(ResponseListener<MultiMapEntity<CarSpecsEntity>> responseListener) {
        // A LinkedList keeps the series id ahead of the sale type in the formatted URL.
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("ss",seriesId));
        params.add(new BasicNameValuePair("t",saleType + ""));
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, params, "https://comm.app.carsite.example/comm_v1.0.0/ashx/spec");
        String url = urlFormatter.getFormatUrl();
        getData(url, responseListener);
    }

    /**
     * The URL is fetched as given, yet parsing still stamps this servant's brandId and seriesId
     * and the cache key still uses saleType, so the URL should match those values.
     */
    public void getFindCarSpecsData(String url, ResponseListener<MultiMapEntity<CarSpecsEntity>> responseListener) {
        getData(url, responseListener);
    }

    @Override
    public MultiMapEntity<CarSpecsEntity> parseData(String data) throws Exception {
        return parseSpecs(brandId, seriesId, data);
    }

    /**
     * Static so raw data can be parsed without an instance. A returncode other than 0, a missing
     * returncode or a missing result all give two empty maps instead of an error; for example
     * {"returncode":1} yields empty main and other maps. Text that is not a JSON object makes the
     * JSONObject constructor throw.
     */
    public static MultiMapEntity<CarSpecsEntity> parseSpecs(String brandId, String seriesId, String data) throws Exception {
        try {
            JSONObject json = new JSONObject(data);
            Map<String, List<CarSpecsEntity>> carSpecsList = new LinkedHashMap<>();
            Map<String, List<CarSpecsEntity>> carOtherList = new LinkedHashMap<>();
            if(json.optInt("returncode", -1) == 0){
                if(json.has("result")){
                    JSONObject result = json.getJSONObject("result");
                    // Either array may be absent; optJSONArray then gives null and the inner
                    // parseSpecs returns an empty map for it.
                    JSONArray carSpecsJsonList = result.optJSONArray("list");
                    JSONArray carOtherJsonList = result.optJSONArray("otherlist");
                    carSpecsList = parseSpecs(brandId, seriesId, carSpecsJsonList);
                    carOtherList = parseSpecs(brandId, seriesId, carOtherJsonList);
                }
            }
            return new MultiMapEntity<>( carSpecsList, carOtherList);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Each array element that is an object with both "type" and "speclist" becomes one map entry,
     * in array order thanks to LinkedHashMap. Other elements are skipped, and so are speclist
     * entries that are not objects.
     */
    public static Map<String, List<CarSpecsEntity>> parseSpecs(String brandId, String seriesId, JSONArray carSpecsJsonList) throws Exception {
        Map<String, List<CarSpecsEntity>> carSpecsList = new LinkedHashMap<>();
        if(carSpecsJsonList == null){
            return carSpecsList;
        }
        for(int i = 0; i < carSpecsJsonList.length(); i++){
            JSONObject carJsonObj = carSpecsJsonList.optJSONObject(i);
            if(carJsonObj != null){
                // A null default makes an absent key come back as null, which the check below
                // relies on.
                String specTypeId = carJsonObj.optString("type", null);
                String specTypeName = carJsonObj.optString("name", null);
                JSONArray specList = carJsonObj.optJSONArray("speclist");
                if(specTypeId != null && specList != null){
                    List<CarSpecsEntity> carSpecsModelList = new ArrayList<>(specList.length());
                    for(int j = 0; j < specList.length(); j++){
                        JSONObject specJsonObj = specList.optJSONObject(j);
                        if(specJsonObj != null){
                            CarSpecsEntity carSpecsModelEntity = new CarSpecsEntity();
                            carSpecsModelEntity.setTypeId(specTypeId);
                            carSpecsModelEntity.setTypeName(specTypeName);
                            // Absent numeric fields become -1 and absent string fields null, so
                            // consumers must treat -1 and null as "not provided".
                            int specId = specJsonObj.optInt("id", -1);
                            String specName = specJsonObj.optString("name", null);
                            String specPrice = specJsonObj.optString("price", null);
                            String specDescription = specJsonObj.optString("description", null);
                            String specStructure = specJsonObj.optString("structure", null);
                            String specParamIsShow = specJsonObj.optString("paramisshow", null);
                            int specIsElectric = specJsonObj.optInt("iselectric", -1);
                            int specIshot = specJsonObj.optInt("ishot", -1);
                            carSpecsModelEntity.setId(specId);
                            carSpecsModelEntity.setName(specName);
                            carSpecsModelEntity.setPrice(specPrice);
                            carSpecsModelEntity.setDescription(specDescription);
                            carSpecsModelEntity.setStructure(specStructure);
                            carSpecsModelEntity.setParamIsShow(specParamIsShow);
                            carSpecsModelEntity.setIsElectric(specIsElectric);
                            carSpecsModelEntity.setIsHot(specIshot);
                            carSpecsModelEntity.setBrandId(brandId);
                            carSpecsModelEntity.setSeriesId(seriesId);
                            carSpecsModelList.add(carSpecsModelEntity);
                        }
                    }
                    // Keyed by type name, not type id. A later group with the same name replaces
                    // the earlier list, and a group without a name is stored under a null key. A
                    // group with an empty speclist still gets an entry with an empty list.
                    carSpecsList.put(specTypeName, carSpecsModelList);
                }
            }
        }
        return carSpecsList;
    }

    /**
     * The key differs by brandId, seriesId and saleType.
     */
    @Override
    public String getCacheKey() {
        // For brand "12", series "34" and saleType 8 this gives "FindCarSpecsServant_12_34_8".
        return TAG + "_" + brandId + "_" + seriesId + "_" + saleType;
    }
}
