/*
 * Fetches the brand list for the selected city from the car-base API and parses it into a map from
 * index letter to that letter's brands. getFindCarBrandsData builds the URL with the city id, sets
 * it and the listener, and calls requestData. The base class then uses parseDataMakeCache,
 * getReadPolicy and getCacheKey. The result is cached only when caching was asked for in the
 * constructor and at least one letter was parsed.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.main.carspeed.bean.BrandBean;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.storage.utils.CarSpHelper;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查车基类请求
 */
public class FindCarBaseServant extends AbsBaseServant<Map<String, List<BrandBean>>> {

    public static final String TAG = "FindCarBaseServant-120";

    /**
     * 缓存策略
     */
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;

    /**
     * 获取品牌页数据的时间
     */
    private static long localTime;
    /**
     * 是否添加缓存
     */
    private boolean mIsAddCache;

    /**
     * The cache policy and the caching flag are fixed per instance, so each caller picks whether
     * to read the network or the cache and whether to store results.
     */
    public FindCarBaseServant(AHBaseServant.ReadCachePolicy mReadCachePolicy, boolean isAddCache) {
        this.mReadCachePolicy = mReadCachePolicy;
        this.mIsAddCache = isAddCache;
    }


    /**
     * 获取品牌导航数据
     */
    public void getFindCarBrandsData(NetResponseListener netResponseListener) {
        localTime = CarSpHelper.getTimestamp4BrandsRequest();
        //获取城市id
        List paramsList = new LinkedListParams();
        // The city id goes in as the cityid parameter; URLFormatter adds it to the brandlist URL.
        paramsList.add(new BasicNameValuePair("cityid", "" + LocationHelperWrapper.getChoseCityId()));

        String url = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, paramsList, UrlConstant.CARBASE_API_URL + "/lightselectcarportal/brandlist").getFormatUrl();
        setUrl(url);
        setNetResponseListener(netResponseListener);
        requestData();
    }

    @Override
    public AHBaseServant<Map<String, List<BrandBean>>>.ParseResult<Map<String, List<BrandBean>>> parseDataMakeCache(String s) throws Exception {
        Map<String, List<BrandBean>> data = parseJsonData(s);
        boolean isCache = false;
        // For example, {"returncode":0,"result":{"brandlist":[]}} parses to an empty map, so
        // isCache stays false even with mIsAddCache set.
        if (data != null && !data.isEmpty() && mIsAddCache) {// 只有解析出数据时才缓存
            isCache = true;
        }
        return new ParseResult<>(data, isCache);
    }

    /**
     * 解析json
     *
     * @param data 请求带来的数据
     * @return 解析后的数据
     */
    public Map<String, List<BrandBean>> parseJsonData(String data) {
        Map<String, List<BrandBean>> mSeriesMapList = new LinkedHashMap<String, List<BrandBean>>();
        try {
            JSONObject json = new JSONObject(data);

            // A non-zero returncode or a missing result gives an empty map rather than an
            // exception.
            if (json.getInt("returncode") != 0 || !json.has("result")) {
                return mSeriesMapList;
            }
            JSONObject jsonObjResult = json.getJSONObject("result");
            JSONArray jsonObjList = jsonObjResult.getJSONArray("brandlist");

            for (int i = 0; i < jsonObjList.length(); i++) {
                JSONObject jsonObj = jsonObjList.getJSONObject(i);
                JSONArray series = jsonObj.getJSONArray("list");
                String letter = jsonObj.getString("letter");
                List<BrandBean> brandBeanList = new ArrayList<>();

                for (int j = 0; j < series.length(); j++) {
                    JSONObject obj = series.getJSONObject(j);
                    BrandBean brandBean = new BrandBean();
                    brandBean.setId(obj.getInt("id"));
                    brandBean.setName(obj.getString("name"));
                    brandBean.setImgurl(obj.getString("imgurl"));
                    // optInt gives 0 when isonsale is missing. The discount fields are set only
                    // when their keys are present.
                    brandBean.setState(obj.optInt("isonsale"));
                    if (obj.has("discountscheme")) {
                        brandBean.setDiscountscheme(obj.getString("discountscheme"));
                    }
                    if (obj.has("discounttitle")) {
                        brandBean.setDiscounttitle(obj.getString("discounttitle"));
                    }
                    brandBean.setSection(letter);
                    brandBeanList.add(brandBean);
                }
                // A letter that appears twice keeps its first position in the LinkedHashMap, but
                // its list is replaced by the later one.
                mSeriesMapList.put(letter, brandBeanList);
            }
        } catch (JSONException e) {
            new ApiException(-20002, "解析Json异常", e);
            // Any JSON error throws away entries already parsed, so the caller never gets a
            // partial map.
            mSeriesMapList.clear();
        }
        // After a parse error, an empty map is returned, so nothing is cached.
        return mSeriesMapList;
    }

    @Override
    public ReadCachePolicy getReadPolicy() {
        return this.mReadCachePolicy;
    }

    @Override
    public String getCacheKey() {
        // Every instance uses the constant TAG as its key, so they all share one cache entry.
        return TAG;
    }
}
