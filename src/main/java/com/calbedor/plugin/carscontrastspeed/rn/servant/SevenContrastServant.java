/*
 * Requests spec info for a set of spec ids in a city and parses the JSON reply into a
 * SevenContrastEntity. setParams must run before getHostData, because the query values come from
 * fields. parseData reads the "result" object and fills specs, channels and the ask-price block in
 * turn. A missing array or object leaves its default, but a missing required key inside any spec
 * or channel item throws, and the whole parse fails as an ApiException.
 */
package com.calbedor.plugin.carscontrastspeed.rn.servant;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrastspeed.bean.BottomaskpriceEntity;
import com.calbedor.plugin.carscontrastspeed.bean.LinkedListParams;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SevenContrastServant extends BaseServant<SevenContrastEntity> {

    private String specids;

    private String mCityId;

    /**
     * cityid is stored as its decimal string, e.g. 110100 becomes "110100"; if getHostData runs
     * first, both query values are null.
     */
    public void setParams(String specids, int cityid) {
        this.specids = specids;
        this.mCityId = String.valueOf(cityid);
    }

    @Override
    public SevenContrastEntity parseData(String json) throws Exception {
        SevenContrastEntity entity = new SevenContrastEntity();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A reply without "result" is not an error; it yields an entity with empty lists and a
            // null ask-price block.
            if (jsonObject.has("result")) {
                JSONObject resultObj = jsonObject.getJSONObject("result");
                parseSpecInfo(entity, resultObj.optJSONArray("speclist"));
                parseChannnelInfo(entity, resultObj.optJSONArray("newchannellist"));
                parseInquiryInfo(entity, resultObj.optJSONObject(("bottomaskpriceinfo")));
            }
        } catch (JSONException e) {
            // Only JSON errors are mapped to code -20002; other exceptions pass through unchanged.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return entity;
    }

    // 解析车型数据
    private void parseSpecInfo(SevenContrastEntity entity, JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            SpecEntity specEntity = new SpecEntity();

            // getInt and getString throw on a missing key, so one incomplete spec aborts the whole
            // response rather than being skipped.
            specEntity.setId(jsonObject.getInt("specid"));
            specEntity.setSeriesName(jsonObject.getString("seriesname"));
            specEntity.setSeriesId(jsonObject.getInt("seriesid"));
            specEntity.setName(jsonObject.getString("specname"));
            specEntity.setLowestPrice(jsonObject.getString("pricename"));
            specEntity.setPrice(jsonObject.getString("price"));
            specEntity.setImgurl(jsonObject.getString("image"));
            entity.mSpecList.add(specEntity);
        }
    }

    // 解析参数项
    private void parseChannnelInfo(SevenContrastEntity entity, JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            entity.mChannelList.add(parseChannelInfo(jsonObject));
        }
    }

    private SevenContrastEntity.ChannelEntity parseChannelInfo(JSONObject rootItem) throws JSONException {
        SevenContrastEntity.ChannelEntity item = new SevenContrastEntity.ChannelEntity();
        item.name = rootItem.getString("name");
        item.value = rootItem.getInt("value");
        item.typeid = rootItem.getInt("typeid");
        item.containertype = rootItem.getInt("containertype");
        item.modulename = rootItem.getString("modulename");
        item.linkscheme = rootItem.getString("linkscheme");

        // Any failure while reading the link is caught and printed, leaving componentname null
        // while keeping the rest of the item.
        try {
            if (!TextUtils.isEmpty(item.linkscheme)) {
                Uri uri = Uri.parse(item.linkscheme);
                if (uri != null) {
                    // H5 url 的 path
                    String path = Uri.parse(uri.getQueryParameter("url")).getPath();

                    if (!TextUtils.isEmpty(path)) {
                        // 解析组件ID /config--->>config
                        String[] splits = path.split("/");
                        if(splits.length == 2) {
                            item.componentname = splits[1];
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return item;
    }

    // 底部询底价信息
    private void parseInquiryInfo(SevenContrastEntity entity, JSONObject jsonObject) {

        // An empty object is treated the same as an absent one, so bottomaskpriceEntity stays
        // null. Present keys use opt getters, defaulting to "" and 0.
        if (jsonObject == null || jsonObject.length() == 0) {
            return;
        }

        BottomaskpriceEntity bottomaskpriceEntity = new BottomaskpriceEntity();

        bottomaskpriceEntity.setEid(jsonObject.optString("eid"));
        bottomaskpriceEntity.setLinkurl(jsonObject.optString("linkurl"));
        bottomaskpriceEntity.setTypeid(jsonObject.optInt("typeid"));
        bottomaskpriceEntity.setSpeccount(jsonObject.optInt("speccount"));

        entity.bottomaskpriceEntity = bottomaskpriceEntity;
    }

    public void getHostData(ResponseListener<SevenContrastEntity> callback) {
        // pm is fixed at "2"; the three pairs are passed to URLFormatter together with the
        // endpoint to build the request URL.
        List paramPairs = new LinkedListParams();
        paramPairs.add(new BasicNameValuePair("pm", "2"));
        paramPairs.add(new BasicNameValuePair("specids", specids));
        paramPairs.add(new BasicNameValuePair("cityid", mCityId));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, paramPairs, "https://carapi.example/openapi/shanliang-car-api/lightcars/getspecinfobyids");
        String url = formatter.getFormatUrl();
        getData(url, callback);
    }
}
