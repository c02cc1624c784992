/*
 * Fetches share data for a set of specs in a city and parses it into a SpecShareBean. Parsing goes
 * through parseDataMakeCache, the read policy is network only, and the cache key is the request
 * URL. Inside result.shareinfo it fills the share fields, then builds a SpecEntity for each
 * speclist item, plus a SpecDetailEntity through Gson when that item has detailinfo. A missing
 * required key in any spec throws, and the parse fails as an ApiException with code -20002.
 */
package com.calbedor.plugin.carscontrastspeed.rn.servant;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrastspeed.bean.LinkedListParams;
import com.calbedor.plugin.carscontrastspeed.bean.ShareInfoEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecDetailEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecShareBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecContrastShareServant extends BaseServant<SpecShareBean> {

    @Override
    public AHBaseServant<SpecShareBean>.ParseResult<SpecShareBean> parseDataMakeCache(String json) throws Exception {
        SpecShareBean entity = parseJsonData(json);
        return new ParseResult<>(entity, false);
    }

    private SpecShareBean parseJsonData(String json) throws Exception {
        SpecShareBean entity = new SpecShareBean();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Without "result" the bean comes back with no share info and no spec lists set.
            if (jsonObject.has("result")) {
                JSONObject resultObj = jsonObject.getJSONObject("result");
                parseShareInfo(entity, resultObj.optJSONObject("shareinfo"));
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return entity;
    }

    // 解析分享信息
    private void parseShareInfo(SpecShareBean entity, JSONObject jsonObject) throws JSONException {
        // A null or empty shareinfo leaves the bean untouched, so share info and both spec lists
        // keep whatever defaults the bean has.
        if (jsonObject == null || jsonObject.length() == 0) {
            return;
        }

        ShareInfoEntity model = new ShareInfoEntity();
        model.title = jsonObject.optString("title");
        model.weixintitle = jsonObject.optString("weixintitle");
        model.path = jsonObject.optString("path");
        model.title = jsonObject.optString("title");
        model.url = jsonObject.optString("url");
        model.qrcode = jsonObject.optString("qrcode");
        entity.setShareInfo(model);

        JSONArray jsonArray = jsonObject.optJSONArray("speclist");
        // The share info has already been set at this point, so a reply with shareinfo but no
        // specs still yields share fields, with the spec lists left unset.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return;
        }
        List<SpecEntity> mSpecList = new ArrayList<>();
        List<SpecDetailEntity> mSpecDetailList = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject specJson = jsonArray.getJSONObject(i);
            SpecEntity specEntity = new SpecEntity();

            specEntity.setId(specJson.getInt("specid"));
            specEntity.setName(specJson.getString("specname"));
            specEntity.setSeriesId(specJson.getInt("seriesid"));
            specEntity.setSeriesName(specJson.getString("seriesname"));
            specEntity.setPrice(specJson.getString("price"));
            specEntity.setImgurl(specJson.getString("image"));
            specEntity.setPnglogo(specJson.getString("pnglogo"));

            // Only specs carrying detailinfo add a detail entry, so the two lists can fall out of
            // step. For example, three specs where the second lacks detailinfo give three specs
            // but two details, and the second detail then belongs to the third spec.
            JSONObject specDetailInfo = specJson.optJSONObject("detailinfo");
            if (specDetailInfo != null) {
                // Gson maps the detailinfo keys onto SpecDetailEntity fields by name, and a new
                // Gson instance is created for each item.
                mSpecDetailList.add(new Gson().fromJson(specDetailInfo.toString(), SpecDetailEntity.class));
            }
            mSpecList.add(specEntity);
        }
        entity.setSpecInfos(mSpecList);
        entity.setSpecBigData(mSpecDetailList);
    }

    /**
     * The ids and city are passed straight into the query, with cityId used as given; nothing is
     * kept in fields between calls.
     */
    public void getSpecShareData(final String specids, final String cityId, final ResponseListener<SpecShareBean> listener) {
        List paramPairs = new LinkedListParams();
        paramPairs.add(new BasicNameValuePair("pm", "2"));
        paramPairs.add(new BasicNameValuePair("specids", specids));
        paramPairs.add(new BasicNameValuePair("cityid", cityId));

        StringBuilder url = new StringBuilder("https://carapi.example");
        url.append("/openapi/shanliang-car-api/litemicrobiz/speccompareshare");
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.NULL,
                paramPairs, url.toString());
        String formatUrl = formatter.getFormatUrl();
        getData(formatUrl, listener);
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        // Every read goes to the network, so the cache key below only identifies the request.
        return AHBaseServant.ReadCachePolicy.ReadNetOnly;
    }

    @Override
    public String getCacheKey() {
        return getUrl();
    }
}
