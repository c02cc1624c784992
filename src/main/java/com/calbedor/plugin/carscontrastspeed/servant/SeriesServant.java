/*
 * Requests the car series list for one brand and turns the reply into two ordered maps: one for
 * series on sale and one for the rest. getSeriesData builds the query from the constructor's brand
 * id and type plus the currently chosen city, then passes the URL to the inherited getData. The
 * reply JSON comes back through parseData, which reads "fctlist" and "otherfctlist" under
 * "result". It hands each array to parseSeriesData, which maps each group name to its series in
 * reply order. A malformed entry in either array makes the whole parse fail with an ApiException.
 */
package com.calbedor.plugin.carscontrastspeed.servant;

import android.content.Context;

import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrastspeed.bean.LinkedListParams;
import com.calbedor.plugin.carscontrastspeed.bean.QuickIndexBaseEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SeriesEntity;
import com.calbedor.plugin.carscontrastspeed.utils.LocationHelperWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车系列表
 */
public class SeriesServant extends BaseServant<MultiMapEntity<QuickIndexBaseEntity>> {
    /**
     * Sent as the "brandid" query parameter and stamped as the base id on every parsed series.
     */
    private String BrandId;
    /**
     * Used as the log tag and also returned by getCachekey, so every instance reports the same key
     * whatever its brand or type.
     */
    private String TAG = "SeriesRequest";
    /**
     * Sent unchanged as the "type" query parameter.
     */
    private int mType;

    public SeriesServant(Context context, String brandId, int type) {

        BrandId = brandId;
        mType = type;
    }

    @Override
    public MultiMapEntity<QuickIndexBaseEntity> parseData(String json) throws ApiException {
        // If returncode is not "0" or "result" is absent, both maps are set to null on this
        // entity. If "result" is an empty object, it is returned before either map is set.
        MultiMapEntity<QuickIndexBaseEntity> multiMapEntity = new MultiMapEntity<>();
        JSONObject content;
        Map<String, List<QuickIndexBaseEntity>> isOnSaleList = null;
        Map<String, List<QuickIndexBaseEntity>> notOnSaleList = null;

        try {

            content = new JSONObject(json);
            // getString throws when "returncode" is absent, and that surfaces as the ApiException
            // below.
            if (content.getString("returncode").equals("0") && content.has("result")) {
                isOnSaleList = new LinkedHashMap<>();
                notOnSaleList = new LinkedHashMap<>();
                if (content.getJSONObject("result").length() == 0) {
                    return multiMapEntity;
                }


                JSONArray onSaleArray = content.getJSONObject("result").getJSONArray("fctlist");

                // parseSeriesData returns null on any bad entry, and throwing here turns that null
                // into the parse-error ApiException instead of a null map.
                if (parseSeriesData(onSaleArray) != null) {

                    isOnSaleList = parseSeriesData(onSaleArray);
                } else {
                    throw new JSONException("fctlist");
                }

                JSONArray noOnSaleArray = content.getJSONObject("result").getJSONArray("otherfctlist");

                if (parseSeriesData(noOnSaleArray) != null) {

                    notOnSaleList = parseSeriesData(noOnSaleArray);
                } else {
                    throw new JSONException("otherfctlist");
                }


            }
        } catch (JSONException e) {
            // Every JSON failure in this method, including the two thrown above, is reported with
            // code -20002.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        multiMapEntity.setIsOnSaleMap(isOnSaleList);
        multiMapEntity.setNoOnSaleMap(notOnSaleList);
        return multiMapEntity;
    }

    /**
     * When a field is missing or mistyped, the error is logged and null is returned, so no
     * partial list is handed back.
     */
    private Map<String, List<QuickIndexBaseEntity>> parseSeriesData(JSONArray jsonArray) {
        // A LinkedHashMap keeps groups in reply order. A repeated group name replaces the earlier
        // list but keeps its first position.
        Map<String, List<QuickIndexBaseEntity>> seriesList = new LinkedHashMap<>();
        try {

            for (int i = 0; i < jsonArray.length(); i++) {
                ArrayList<QuickIndexBaseEntity> baseIndexEntitys = new ArrayList<>();
                JSONObject brandObj = jsonArray.getJSONObject(i);
                JSONArray serieslist = brandObj.getJSONArray("serieslist");
                String groupNameKey = brandObj.getString("name");
                for (int k = 0; k < serieslist.length(); k++) {

                    JSONObject jsonObject = serieslist.getJSONObject(k);
                    SeriesEntity seriesEntity = new SeriesEntity();
                    seriesEntity.setSeriesId(jsonObject.getInt("id"));
                    seriesEntity.setName(jsonObject.getString("name"));
                    seriesEntity.setImgUrl(jsonObject.getString("imgurl"));
                    // levelname is optional and becomes an empty string. The other fields are
                    // required, and one missing one fails the whole list.
                    seriesEntity.setLevel(jsonObject.optString("levelname"));
                    seriesEntity.setPricebetween(jsonObject.getString("price"));
                    seriesEntity.setBaseId(BrandId);
                    baseIndexEntitys.add(seriesEntity);
                }
                seriesList.put(groupNameKey, baseIndexEntitys);
            }
        } catch (Exception e) {
            // All exception types are caught here, not only JSONException, and each becomes a
            // logged null result.
            LogUtil.e(TAG, e.toString());
            return null;
        }

        return seriesList;
    }

    /**
     * @desc 获取车系Map
     */
    public void getSeriesData(ResponseListener<MultiMapEntity<QuickIndexBaseEntity>> listener) {
        LinkedListParams<BasicNameValuePair> params = new LinkedListParams<>();

        // The city is read when the request is built, so the list follows whatever city is chosen
        // at call time.
        int currentCityId = LocationHelperWrapper.getChoseCityId();

        params.add(new BasicNameValuePair("brandid", BrandId));
        params.add(new BasicNameValuePair("type", String.valueOf(mType)));
        params.add(new BasicNameValuePair("cityid", "" + currentCityId));
        params.add(new BasicNameValuePair("from", "1"));

        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, "https://service.example/openapi/shanliang-car-api/lightselectcarportal/serieslistbaseinfo");
        getData(formatter.getFormatUrl(), listener);
    }


    public String getCachekey() {
        return TAG;
    }

}
