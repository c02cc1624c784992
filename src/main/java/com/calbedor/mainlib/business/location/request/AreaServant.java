/*
 * Requests the province, city and county tree, parses it into ProvinceEntity lists and can store
 * the raw response and its server timestamp. The cache policy and the cache-writing switch are
 * fixed per instance by the constructor. getAreaData sends the stored timestamp as the ts
 * parameter, and parseDataMakeCache saves the timestamp from each cached response. That stored
 * timestamp feeds the next request. The cache row and getCacheKey share the key "Area".
 */
package com.calbedor.mainlib.business.location.request;

import android.app.Activity;
import android.content.SharedPreferences;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.DistrictEntity;
import com.calbedor.mainlib.business.location.bean.ProvinceEntity;
import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.HttpCacheDb;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区请求（省市县）
 * 
 */
public class AreaServant extends BaseServant<List<ProvinceEntity>> {
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
    /**
     * When false, parsing never writes HttpCacheDb or the timestamp, and ParseResult reports no
     * caching.
     */
    private boolean mIsAddCache;

    public AreaServant(AHBaseServant.ReadCachePolicy cacheType, boolean isAddCache) {
        super();
        mReadCachePolicy = cacheType;
        mIsAddCache = isAddCache;
    }

    @Override
    public ParseResult<List<ProvinceEntity>> parseDataMakeCache(String result) throws Exception {
        List<ProvinceEntity> provinceList = new ArrayList<ProvinceEntity>();
        try {
            JSONObject rootObject = new JSONObject(result);
            int returnCode = Integer.parseInt(rootObject.getString("returncode"));
            if (returnCode == 0) {
                JSONObject resultObject = rootObject.getJSONObject("result");
                // A required field: if timestamp is missing, the JSONException below turns it into
                // an ApiException.
                long curTimestamp = resultObject.getLong("timestamp");
                JSONArray provinceArray = resultObject.getJSONArray("provinces");
                for (int i = 0; i < provinceArray.length(); i++) {
                    ProvinceEntity provinceEntity = new ProvinceEntity();
                    JSONObject proviceChild = provinceArray.getJSONObject(i);
                    provinceEntity.setId(proviceChild.getString("id"));
                    provinceEntity.setName(proviceChild.getString("name"));
                    provinceEntity.setFirstLetter(proviceChild.getString("firstletter"));
                    JSONArray cityArray = proviceChild.getJSONArray("citys");
                    List<CityEntity> cityList = new ArrayList<CityEntity>();
                    for (int j = 0; j < cityArray.length(); j++) {
                        CityEntity cityEntity = new CityEntity();
                        JSONObject cityChild = cityArray.getJSONObject(j);
                        cityEntity.setId(cityChild.getString("id"));
                        cityEntity.setName(cityChild.getString("name"));
                        cityEntity.setFirstLetter(cityChild.getString("firstletter"));
                        // Each city carries its province id and name. The picker can then store
                        // the province from the city alone, as initProvinceCityStore does.
                        cityEntity.setProvinceId(provinceEntity.getId());
                        cityEntity.setProvinceName(provinceEntity.getName());
                        List<DistrictEntity> districtList = new ArrayList<DistrictEntity>();
                        // county is optional. A missing or null county still gives an empty
                        // district list, never null.
                        if (cityChild.has("county") && !cityChild.isNull("county")) {
                            JSONArray districtArray = cityChild.getJSONArray("county");
                            for (int k = 0; k < districtArray.length(); k++) {
                                DistrictEntity districtEntity = new DistrictEntity();
                                JSONObject districtChild = districtArray.getJSONObject(k);
                                districtEntity.setId(districtChild.getString("id"));
                                districtEntity.setName(districtChild.getString("name"));
                                districtEntity.setFirstLetter(districtChild.getString("firstletter"));
                                districtList.add(districtEntity);
                            }
                        }
                        cityEntity.setDistrictList(districtList);
                        cityList.add(cityEntity);
                    }
                    provinceEntity.setCityList(cityList);
                    provinceList.add(provinceEntity);
                }
                // The cache is written only when caching is on, at least one province was parsed
                // and the timestamp is positive. Deleting first keeps a single row under the key.
                if (mIsAddCache && provinceList.size() > 0) {
                    if (curTimestamp > 0) {
                        HttpCacheDb httpCacheDb = HttpCacheDb.getInstance();
                        httpCacheDb.delete(CACHE_AREA);
                        httpCacheDb.add(CACHE_AREA, result, curTimestamp + "");
                        /* 更新定位时间戳 */
                        setTimestamp4LocationRequest(curTimestamp);
                    }
                }                
            }
        } catch (JSONException e) {
            // Any JSON structure error, at any nesting level, surfaces as ApiException code
            // -20002.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        LogUtil.v(SdkUtil.TAG_818, getCacheKey() + " request");
        // Unlike the HttpCacheDb write, this flag ignores the timestamp. A zero timestamp still
        // reports caching when the list is non-empty.
        boolean isNeedCache = !provinceList.isEmpty() && mIsAddCache;

        return new ParseResult<List<ProvinceEntity>>(provinceList, isNeedCache);
    }

    public void getAreaData(ResponseListener<List<ProvinceEntity>> l) {
        // Defaults to 0 before any cached response has saved a timestamp, so the first request
        // sends ts=0.
        long ts = getTimestamp4LocationRequest();
        getAreaData(l, ts + "");
    }

    /**
     * The request carries the client version as v and the given timestamp as ts.
     */
    public void getAreaData(ResponseListener<List<ProvinceEntity>> l, String ts) {
        String url = null;
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        String version = AHClientConfig.getInstance().getAhClientVersion();
        params.add(new BasicNameValuePair("v", version));
        params.add(new BasicNameValuePair("ts", ts));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM,URLFormatter.EParamInfo.PM, params, "https://api.example/comm_v1.0.0/news/province");
        url = formatter.getFormatUrl();
        getData(url, l);
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

    /**
     * Initialised on construction, so PluginContext must already hold a context before any
     * AreaServant is created.
     */
    private SharedPreferences mySharedPreferences = PluginContext.getInstance().getContext().getSharedPreferences("autohome_locations",
            Activity.MODE_PRIVATE);
    private static final String LOCATION_TIMESTAMP_REQUEST = "Timestamp4LocationRequest";
    private static final String CACHE_AREA = "Area";

    public long getTimestamp4LocationRequest() {
        return getLong(LOCATION_TIMESTAMP_REQUEST, 0);
    }

    public void setTimestamp4LocationRequest(long value) {
        commitLong(LOCATION_TIMESTAMP_REQUEST, value);
    }

    public long getLong(String id, long defValue) {
        return mySharedPreferences.getLong(id, defValue);
    }

    public boolean commitLong(String id, long value) {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putLong(id, value);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();

    }

    @Override
    public String getCacheKey() {
        return CACHE_AREA;
    }

    @Override
    protected String parseModule() {
        return "com.calbedor.mainlib";
    }

}
