/*
 * Requests extra configuration info for a set of series and parses the reply into a list of
 * MoreSendlInfo. getMoresendInfoData builds the query from the caller's series ids plus the chosen
 * city id, the device id and an operator card state, then hands the URL and listener to getData.
 * parseData turns the response text into the list.
 */
package com.calbedor.plugin.carscontrastspeed.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrastspeed.bean.LinkedListParams;
import com.calbedor.plugin.carscontrastspeed.bean.MoreSendlInfo;
import com.calbedor.plugin.carscontrastspeed.utils.LocationHelperWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompareMoresendInfoServant extends BaseServant<List<MoreSendlInfo>>{

    @Override
    public List<MoreSendlInfo> parseData(String jsonText) throws ApiException {
        List<MoreSendlInfo> list = new ArrayList<MoreSendlInfo>();
        try {
            JSONObject json = new JSONObject(jsonText);
            String returncode = json.getString("returncode");
            if(!returncode.equals("0")){
                return list;
            }
            if(!json.has("result")){
                return list;
            }
            JSONObject result = json.getJSONObject("result");
            JSONArray arr = result.optJSONArray("list");
            // optJSONArray yields null when list is missing or is not an array, which keeps the
            // empty list.
            if(arr != null){
                list = new Gson().fromJson(arr.toString(), new TypeToken<List<MoreSendlInfo>>() {}.getType());
            }

        } catch (JSONException e) {
            throw new ApiException(-20002,
                    "解析Json异常", e);
        }

        return list;
    }
    public void getMoresendInfoData(String seriesids,ResponseListener<List<MoreSendlInfo>> listener){
        // seriesids is sent as given, with no splitting or checking here.
        List<BasicNameValuePair> nameValuePairList = new LinkedListParams();
        int cityId = LocationHelperWrapper.getChoseCityId();
        nameValuePairList.add(new BasicNameValuePair("model",SpHelper.getOperatorCardState()+""));
        nameValuePairList.add(new BasicNameValuePair("seriesids",seriesids));
        nameValuePairList.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));
        nameValuePairList.add(new BasicNameValuePair("cityid",cityId+""));
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, nameValuePairList, "https://newvideo.carsite.example/openapi/shanliang-car-api/config/getconfigmoresendinfo");
        getData(urlFormatter.getFormatUrl(), listener);
    }
}
