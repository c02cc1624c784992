/*
 * Fetches dynamic list data for one brand and city and converts the reply into a
 * SeriesDynamicEntity. The constructor fixes both ids, and getSeriesDynamicData sends them as
 * query parameters and starts the request. parseData delegates to parseJsonData, which runs four
 * section parsers over the same result object, each filling one part of the same entity. A section
 * missing from the result leaves its part of the entity unset, and only a JSON error in the first
 * three parsers fails the whole parse.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.SeriesDynamicEntity;
import com.calbedor.main.carspeed.bean.SmallProgram;
import com.calbedor.main.carspeed.bean.vr.VrOuterData;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.GsonUitl;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesListDynamicServant extends AbsBaseServant<SeriesDynamicEntity> {

    private static final String TAG = "SeriesDynamicServant";
    /**
     * Kept exactly as passed to the constructor and sent unchanged as the brandid and cityid query
     * values.
     */
    private String BrandId;
    private String cityId;

    public SeriesListDynamicServant(String brandId, String cityId) {
        this.BrandId = brandId;
        this.cityId = cityId;
    }

    @Override
    public SeriesDynamicEntity parseData(String json) throws Exception {
        // Only delegates, so the public parseJsonData can also be used on a stored JSON string
        // without a request.
        return parseJsonData(json);
    }

    public SeriesDynamicEntity parseJsonData(String json) throws ApiException {
        try {
            JSONObject jsonObject = new JSONObject(json);
            SeriesDynamicEntity seriesDynamicEntity = null;
            // A returncode other than "0" or a missing result gives null rather than an exception.
            if(jsonObject.getString("returncode").equals("0") && jsonObject.has("result")){
                seriesDynamicEntity = new SeriesDynamicEntity();
                JSONObject result = jsonObject.getJSONObject("result");
                // An empty result still yields a non-null, empty entity, so success with no data
                // is distinguishable from the null failure case.
                if(result.length() == 0){
                    return seriesDynamicEntity;
                }
                // The first three parsers let JSONException escape, which aborts parsing and
                // becomes ApiException -20002; parseSeriesVr catches its own errors, so a
                // malformed brandsupercard only leaves that part unset.
                parseBrandMuseum(seriesDynamicEntity, result);
                parseSmallProgram(seriesDynamicEntity, result);
                parseSeriesLabel(seriesDynamicEntity, result);
                parseSeriesVr(seriesDynamicEntity, result);
            }

            return seriesDynamicEntity;
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    /**
     * Reads the brandsupercard node; opt getters turn a missing string field into "" and a missing
     * int into 0.
     */
    private void parseSeriesVr(SeriesDynamicEntity seriesDynamicEntity, JSONObject result) {
        try {
            JSONObject _brandsupercard = result.optJSONObject("brandsupercard");
            if (_brandsupercard != null) {
                SeriesDynamicEntity.BrandSupercard brandsupercard = new SeriesDynamicEntity.BrandSupercard();
                brandsupercard.backgroundimg = _brandsupercard.optString("backgroundimg");
                brandsupercard.cardtitle = _brandsupercard.optString("cardtitle");
                brandsupercard.fctlogo = _brandsupercard.optString("fctlogo");
                brandsupercard.imglabel = _brandsupercard.optString("imglabel");
                brandsupercard.label = _brandsupercard.optString("label");
                brandsupercard.linkurl = _brandsupercard.optString("linkurl");
                brandsupercard.seriesid = _brandsupercard.optInt("seriesid");
                brandsupercard.seriesname = _brandsupercard.optString("seriesname");
                brandsupercard.showtype = _brandsupercard.optInt("showtype");
                brandsupercard.supercarimg = _brandsupercard.optString("supercarimg");
                brandsupercard.cardtitle = _brandsupercard.optString("cardtitle");

                // The vrmaterial object is mapped whole by Gson; when it is absent the card's
                // vrmaterial stays unset.
                JSONObject _vrmaterial = _brandsupercard.optJSONObject("vrmaterial");
                if (_vrmaterial != null) {
                    VrOuterData vrmaterial = GsonUitl.getObjectfromJson(VrOuterData.class, _vrmaterial.toString());
                    brandsupercard.vrmaterial = vrmaterial;
                }
                seriesDynamicEntity.setBrandsupercard(brandsupercard);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析车标博物馆数据
     */
    private void parseBrandMuseum(SeriesDynamicEntity seriesDynamicEntity, JSONObject result) throws JSONException {
        JSONObject brandMuseumObj = result.optJSONObject("brandmuseum");
        if (brandMuseumObj != null) {
            SeriesDynamicEntity.BrandMuseum museum = new SeriesDynamicEntity.BrandMuseum();
            museum.name = brandMuseumObj.optString("name");
            museum.scheme = brandMuseumObj.optString("url");
            // The JSON key "url" is stored in the scheme field.
            museum.adcarseriesid = brandMuseumObj.optInt("adcarseriesid");
            seriesDynamicEntity.setBrandMuseum(museum);
        }
    }

    /**
     * 解析小程序返回数据
     */
    private void parseSmallProgram(SeriesDynamicEntity seriesDynamicEntity, JSONObject result) throws JSONException {
        // Programs are keyed by facid, and getInt throws if facid is missing, failing the whole
        // parse. A repeated facid overwrites the earlier entry, so two entries with facid 5 leave
        // only the second in the map.
        JSONArray proLists = result.optJSONArray("smallprograms");
        if (proLists != null) {
            Map<Integer, SmallProgram> proMap = new HashMap<>();
            for (int i = 0; i < proLists.length(); i++) {
                JSONObject obj = proLists.getJSONObject(i);
                if (obj != null) {
                    int facId = obj.getInt("facid");
                    SmallProgram smallProgram = new SmallProgram();
                    // Missing text fields default to "" and a missing typeid to 0.
                    smallProgram.setBtnimage(obj.optString("btnimage", ""));
                    smallProgram.setBtntext(obj.optString("btntext", ""));
                    smallProgram.setTypeid(obj.optInt("typeid"));
                    smallProgram.setUrl(obj.optString("url", ""));

                    proMap.put(facId, smallProgram);
                }
            }
            seriesDynamicEntity.setSmallProgramMap(proMap);
        }
    }

    /**
     * 解析车系标签数据
     */
    private void parseSeriesLabel(SeriesDynamicEntity seriesDynamicEntity, JSONObject result) throws JSONException {
        JSONArray tagLists = result.optJSONArray("taglist");
        if (tagLists != null) {
            // Maps seriesid to its label list; a missing seriesid becomes key 0, a repeated
            // seriesid replaces the earlier list, entries without a tagitems array are skipped,
            // and an empty tagitems array gives an empty list.
            Map<Integer, List<SeriesDynamicEntity.LabelItem>> tagMap = new HashMap<>();
            for (int i = 0; i < tagLists.length(); i++) {
                JSONObject tagObj = tagLists.getJSONObject(i);
                int seriesId = tagObj.optInt("seriesid");
                JSONArray tagItems = tagObj.optJSONArray("tagitems");
                if (tagItems != null) {
                    List<SeriesDynamicEntity.LabelItem> tagItemList = new ArrayList<>();
                    for (int j = 0; j < tagItems.length(); j++) {
                        // A non-object element makes getJSONObject throw, which aborts the whole
                        // parse.
                        JSONObject tabItemObj = tagItems.getJSONObject(j);
                        SeriesDynamicEntity.LabelItem labelItem = new SeriesDynamicEntity.LabelItem();
                        labelItem.name = tabItemObj.optString("name");
                        labelItem.type = tabItemObj.optInt("type");
                        labelItem.scheme = tabItemObj.optString("scheme", "");
                        tagItemList.add(labelItem);
                    }
                    tagMap.put(seriesId, tagItemList);
                }
            }
            seriesDynamicEntity.setLabelItemMap(tagMap);
        }
    }

    /**
     * 获取车系动态数据
     */
    public void getSeriesDynamicData(NetResponseListener netResponseListener) {
        List nvps = new LinkedListParams();
        nvps.add(new BasicNameValuePair("brandid", BrandId));
        nvps.add(new BasicNameValuePair("cityid", cityId));

        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM,
                nvps, UrlConstant.CAREXT_API_URL + "/lightselectcarportal/serieslistderivative");
        // The listener and the formatted URL are set on the base servant before requestData starts
        // the request.
        this.setNetResponseListener(netResponseListener);
        this.setUrl(urlFormatter.getFormatUrl());
        requestData();
    }
}
