/*
 * Fetches the home page's main tab channels for a city and province and parses them into a list of
 * TabinfoEntity. getHomeChannelData builds the URL and calls requestData. The response goes
 * through parseDataMakeCache into parseJsonData, which also records the response's "resultmd5" for
 * getResultMd5. The cache key is fixed, so every instance and city share one cache entry.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.TabinfoEntity;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主tab标签获取
 */
public class HomeChannelServant extends AbsBaseServant<List<TabinfoEntity>> {
    private static final String TAG = "HomeChannelServant";
    /**
     * This default is replaced by whatever policy the constructor receives.
     */
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.NetIfFailThenReadCache;
    private String mResultMd5 = "";
    private boolean mIsAddCache;

    public HomeChannelServant(AHBaseServant.ReadCachePolicy policy, boolean isAddCache) {
        mReadCachePolicy = policy;
        mIsAddCache = isAddCache;
    }


    /**
     * The list is cached only when it has at least one tab and mIsAddCache is set. An empty or
     * failed result is never written.
     */
    @Override
    public ParseResult<List<TabinfoEntity>> parseDataMakeCache(String response) throws ApiException {
        List<TabinfoEntity> tabinfoEntityList = parseJsonData(response);
        boolean shouldUpdate = false;
        if (tabinfoEntityList != null && !tabinfoEntityList.isEmpty() && mIsAddCache) {
            shouldUpdate = true;
        }
        return new ParseResult<List<TabinfoEntity>>(tabinfoEntityList, shouldUpdate);
    }


    public List<TabinfoEntity> parseJsonData(String json) throws ApiException {
        List<TabinfoEntity> tabinfoEntityList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(json);
            // "returncode" is compared as text, and getString also converts a numeric 0 into "0".
            // Any other code gives an empty list.
            if (jsonobj.getString("returncode").equals("0")) {
                if (jsonobj.has("result")) {
                    JSONArray array = jsonobj.getJSONArray("result");
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = array.getJSONObject(j);
                        TabinfoEntity tabinfoEntity = new TabinfoEntity();
                        // The server's "name" becomes the tab key. A tab missing "name", "logo",
                        // "typeid" or "scheme" fails the whole parse with an ApiException.
                        tabinfoEntity.setKey(obj.getString("name"));
                        tabinfoEntity.setLogo(obj.getString("logo"));
                        tabinfoEntity.setTypeid(obj.getString("typeid"));
                        tabinfoEntity.setScheme(obj.getString("scheme"));
                        tabinfoEntity.setRnscheme(obj.optString("rnscheme"));
                        tabinfoEntity.setHottype(obj.optInt("hottype"));
                        tabinfoEntityList.add(tabinfoEntity);
                    }
                    // Updated only when "result" is present, so after a non-zero code or a missing
                    // result, getResultMd5 still returns the earlier value.
                    mResultMd5 = jsonobj.optString("resultmd5");
                }
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return tabinfoEntityList;
    }

    /**
     * 获取主数据
     */
    public void getHomeChannelData(String cityId, String provinceId, NetResponseListener<List<TabinfoEntity>> listener) {
        final LinkedListParams pairs = new LinkedListParams();
        pairs.add(new BasicNameValuePair("cityid", cityId));
        pairs.add(new BasicNameValuePair("provinceid", provinceId));
        pairs.add(new BasicNameValuePair("model", SpHelper.getOperatorCardState() + ""));
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, pairs, UrlConstant.CAREXT_API_URL + "/lightselectcarportal/tabchannel");
        this.setUrl(urlFormatter.getFormatUrl());
        this.setNetResponseListener(listener);
        requestData();
    }


    /**
     * Holds the value from the last response that had a "result", or an empty string before any
     * such response.
     */
    public String getResultMd5() {
        return mResultMd5;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

    @Override
    public String getCacheKey() {
        return TAG;
    }
}
