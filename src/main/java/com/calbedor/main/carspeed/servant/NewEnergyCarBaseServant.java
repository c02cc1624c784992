/*
 * Fetches the new-energy brand list from the car-base API and turns the JSON reply into an
 * insertion-ordered map from each group's letter to that group's brands. getFindCarBrandsData
 * builds the URL, registers the listener and starts the request through the base servant.
 * parseDataMakeCache parses the body with parseJsonData and asks for caching only when the map is
 * non-empty and the instance was built with isAddCache. The read policy given to the constructor
 * and a fixed cache key are handed back to the base class through the overrides.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.main.carspeed.bean.BrandBean;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.storage.utils.CarSpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新能源首页品牌列表接口
 */
public class NewEnergyCarBaseServant extends AbsBaseServant<Map<String, List<BrandBean>>> {

    public static final String TAG = "NewEnergyCarBaseServant";
    // 新能源首页品牌列表数据是否加入缓存
    private boolean mIsAddCache;
    private ReadCachePolicy mReadCachePolicy;
    /**
     * Static, so the value last read from CarSpHelper is shared by every instance; each call to
     * getFindCarBrandsData overwrites it.
     */
    private static long localTime = 0;

    public NewEnergyCarBaseServant(ReadCachePolicy readCachePolicy, boolean isAddCache) {
        this.mReadCachePolicy = readCachePolicy;
        this.mIsAddCache = isAddCache;
    }

    public void getFindCarBrandsData(NetResponseListener responseListener) {
        // The shared timestamp is refreshed from storage before every request.
        localTime = CarSpHelper.getTimestamp4BrandsRequest();
        // No parameters are added to the list, so the URL is built from the fixed path and the PM
        // parameter info only.
        LinkedListParams params = new LinkedListParams();
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, params, UrlConstant.CARBASE_API_URL + "/lightselectcarportal/newenergybrandlist");
        String finalUrl = formatter.getFormatUrl();
        // URL and listener are set before requestData, which starts the request with them.
        setUrl(finalUrl);
        setNetResponseListener(responseListener);
        requestData();
    }

    @Override
    public ParseResult<Map<String, List<BrandBean>>> parseDataMakeCache(String json) throws Exception {
        Map<String, List<BrandBean>> mapData = parseJsonData(json);
        // Caching needs all three conditions: an empty map, for example from a nonzero returncode,
        // is never cached even when mIsAddCache is true.
        return new ParseResult<Map<String, List<BrandBean>>>(mapData, mapData != null && !mapData.isEmpty() && mIsAddCache);
    }

    public Map<String, List<BrandBean>> parseJsonData(String result) {
        Map<String, List<BrandBean>> map = new LinkedHashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws JSONException when returncode is missing, which the catch below turns
            // into an empty map.
            int returncode = jsonObject.getInt("returncode");
            if(returncode == 0 && jsonObject.has("result")){
               // getJSONObject and getJSONArray throw when result is not an object or brandlist is
               // missing, so that case also ends in an empty map.
               JSONArray brandlist = jsonObject.getJSONObject("result").getJSONArray("brandlist");
                 for(int i=0; i<brandlist.length(); i++){
                    JSONObject jsonobjects = brandlist.getJSONObject(i);
                    JSONArray jsonArrayList = jsonobjects.getJSONArray("list");
                    // A letter that appears twice replaces the earlier group's list but keeps the
                    // earlier position, since re-putting a key does not change LinkedHashMap
                    // order.
                    String key = jsonobjects.getString("letter");
                    List<BrandBean> brandBeans = new ArrayList<>();
                    for(int j=0; j< jsonArrayList.length(); j++){
                        JSONObject brandJson = jsonArrayList.getJSONObject(j);
                        BrandBean brandBean = new BrandBean();
                        // Missing id yields 0 and missing name or imgurl yields an empty string; a
                        // missing state defaults to 1.
                        brandBean.setId(brandJson.optInt("id"));
                        brandBean.setName(brandJson.optString("name"));
                        brandBean.setImgurl(brandJson.optString("imgurl"));
                        brandBean.setState(brandJson.optInt("state",1));
                        brandBeans.add(brandBean);
                    }
                    map.put(key, brandBeans);
                }
            }
        } catch (JSONException e) {
            ApiException apiexception = new ApiException(-20002, "解析Json异常", e);
            map.clear();
        }
        // Empty when returncode is nonzero or there is no result; a JSON error stops parsing and
        // discards the groups already added, so an empty map is returned.
        return map;
    }

    @Override
    public ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

    @Override
    public String getCacheKey() {
        // The key is the same for every instance, so all requests share one cache entry.
        return "NewEnergyCarBaseServant";
    }

}
