/*
 * Fetches the province and city list and turns its JSON into ProvinceEntity objects, each holding
 * its own CityEntity list. getAreaData builds the request URL and passes it, with the caller's
 * listener, to the inherited getData. parseDataMakeCache overrides the base servant's parse step
 * and also reports whether the result may be cached. getReadPolicy and getCacheKey give the base
 * class the policy chosen in the constructor and a fixed key.
 */
package com.calbedor.main.carspeed.common.location;

import com.calbedor.main.carspeed.bean.CityEntity;
import com.calbedor.main.carspeed.bean.ProvinceEntity;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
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

public class AreaServant extends BaseServant<List<ProvinceEntity>> {

    /**
     * The default is always replaced by the constructor argument, since this is the only
     * constructor.
     */
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
    /**
     * When true, a non-empty parse result is marked cacheable; when false, nothing is marked
     * cacheable.
     */
    private boolean mIsAddCache;

    public AreaServant(AHBaseServant.ReadCachePolicy readCachePolicy, boolean isAddCache) {
        mReadCachePolicy = readCachePolicy;
        mIsAddCache = isAddCache;
    }

    @Override
    public AHBaseServant<List<ProvinceEntity>>.ParseResult<List<ProvinceEntity>> parseDataMakeCache(String data) throws Exception {
        boolean canCache = false;
        List<ProvinceEntity> entityList = new ArrayList<>();
        try {
            JSONObject jObject = new JSONObject(data);
            // returncode is read as a string and then parsed; a non-numeric value throws
            // NumberFormatException, which the JSONException catch below does not wrap.
            int returncode = Integer.parseInt(jObject.getString("returncode"));
            // Any nonzero return code leaves the list empty, and an empty list is never marked
            // cacheable.
            if (returncode == 0) {
                JSONObject result = jObject.getJSONObject("result");
                // The timestamp value is thrown away, but the call still throws if the key is
                // missing or not a number, which fails the whole parse.
                result.getLong("timestamp");
                JSONArray provinces = result.getJSONArray("provinces");
                for (int i = 0; i < provinces.length(); i++) {
                    ProvinceEntity provinceEntity = new ProvinceEntity();
                    JSONObject provinceItem = provinces.getJSONObject(i);
                    String id = provinceItem.getString("id");
                    provinceEntity.setId(id);
                    String name = provinceItem.getString("name");
                    provinceEntity.setName(name);
                    String firstletter = provinceItem.getString("firstletter");
                    provinceEntity.setFirstLetter(firstletter);
                    // A province without a citys array throws and aborts the whole parse instead
                    // of being skipped.
                    JSONArray citys = provinceItem.getJSONArray("citys");
                    List<CityEntity> zeroAddress = new ArrayList<>();
                    for (int j = 0; j < citys.length(); j++) {
                        CityEntity cityEntity = new CityEntity();
                        JSONObject cityItem = citys.getJSONObject(j);
                        String cityId = cityItem.getString("id");
                        cityEntity.setId(cityId);
                        String cityName = cityItem.getString("name");
                        cityEntity.setName(cityName);
                        String cityFirstletter = cityItem.getString("firstletter");
                        cityEntity.setFirstLetter(cityFirstletter);
                        zeroAddress.add(cityEntity);
                    }
                    provinceEntity.setCityList(zeroAddress);
                    entityList.add(provinceEntity);
                }
            }
        } catch (JSONException e) {
            // Every JSON shape error becomes an ApiException with code -20002 that wraps the
            // original exception.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        // Example: two parsed provinces with mIsAddCache true give canCache true; an empty list,
        // or mIsAddCache false, gives false.
        if(!entityList.isEmpty()&&mIsAddCache){
            canCache = true;
        }
        return new ParseResult<>(entityList, canCache);
    }

    public void getAreaData(ResponseListener<List<ProvinceEntity>> responseListener){
        List<NameValuePair> maps = new LinkedList<>();
        // The ts parameter is always sent as 0.
        maps.add(new BasicNameValuePair("ts", "0"));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, maps, UrlConstant.COMMON_PROVIINCE_API_URL);
        String url = formatter.getFormatUrl();
        getData(url,responseListener);
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

    @Override
    public String getCacheKey() {
        // Every instance uses this one key, so all area results are cached under the same entry.
        return "Area";
    }

}
