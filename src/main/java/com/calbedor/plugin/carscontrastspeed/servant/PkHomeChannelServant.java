/*
 * Fetches the channel entries for a series on the comparison home and maps each one to a
 * ChannelItem. getChannel sends the series id and the currently chosen city. parseData returns
 * null for a non-zero returncode or a missing result or channel array. It returns an empty list
 * for an empty channel array, and otherwise one item per element in order.
 */
package com.calbedor.plugin.carscontrastspeed.servant;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrastspeed.bean.ConfigChannelEntity;
import com.calbedor.plugin.carscontrastspeed.bean.LinkedListParams;
import com.calbedor.plugin.carscontrastspeed.utils.LocationHelperWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PkHomeChannelServant extends BaseServant<List<ConfigChannelEntity.ChannelItem>> {
    @Override
    public List<ConfigChannelEntity.ChannelItem> parseData(String json) throws Exception {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Any exception during parsing, including a missing returncode, is rethrown as
            // ApiException with code -20002.
            int resultCode = jsonObject.getInt("returncode");
            if (0 != resultCode) return null;
            if (!jsonObject.has("result")) return null;

            JSONObject getResult = jsonObject.getJSONObject("result");
            JSONArray jsonArray = getResult.optJSONArray("channel");
            if (null == jsonArray) return null;

            List<ConfigChannelEntity.ChannelItem> rets = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject channelJson = jsonArray.getJSONObject(i);
                ConfigChannelEntity.ChannelItem entity = new ConfigChannelEntity.ChannelItem();
                // Per-item fields use opt getters, so a missing typeid becomes 0 and a missing
                // name falls back to a placeholder title instead of failing.
                entity.type = channelJson.optInt("typeid");
                entity.name = channelJson.optString("name", "标题");
                entity.scheme = channelJson.optString("linkurl");
                rets.add(entity);
            }

            return rets;
        } catch (Exception e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    public void getChannel(String seriesid, ResponseListener listener) {
        List nvps = new LinkedListParams();
        nvps.add(new BasicNameValuePair("seriesid", seriesid));
        // The city is read from the location helper each time getChannel is called, not from a
        // stored field.
        nvps.add(new BasicNameValuePair("cityid", "" + LocationHelperWrapper.getChoseCityId()));
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, nvps, "https://newvideo.example/openapi/shanliang-car-api/lightcars/getcomprerecomendserieschannel");
        String url = urlFormatter.getFormatUrl();
        getData(url, listener);
    }

}
