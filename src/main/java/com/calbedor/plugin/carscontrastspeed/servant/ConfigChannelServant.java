/*
 * Fetches the configuration channel for one series and maps the result object onto a
 * ConfigChannelEntity through GsonUitl.
 */
package com.calbedor.plugin.carscontrastspeed.servant;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrastspeed.bean.ConfigChannelEntity;
import com.calbedor.plugin.carscontrastspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.util.GsonUitl;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ConfigChannelServant extends BaseServant<ConfigChannelEntity> {
    @Override
    public ConfigChannelEntity parseData(String data) throws Exception {
        try {
            JSONObject dataJson = new JSONObject(data);
            // getInt throws when returncode is missing or not numeric, and the catch turns that
            // into ApiException.
            int returnCode = dataJson.getInt("returncode");

            if (returnCode != 0) {
                return null;
            }
            if (!dataJson.has("result")) {
                return null;
            }

            JSONObject resultJson = dataJson.getJSONObject("result");
            return GsonUitl.getObjectfromJson(ConfigChannelEntity.class, resultJson.toString());

        } catch (Exception e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    /**
     * The boolean is sent as "1" or "0", so true becomes serieshassummaryconfig=1. The listener is
     * passed to getData unchanged.
     */
    public void getChannel(String seriesid, boolean serieshassummaryconfig, ResponseListener responseListener) {
        List<BasicNameValuePair> nameValuePairList = new LinkedListParams();
        nameValuePairList.add(new BasicNameValuePair("seriesid", seriesid));
        nameValuePairList.add(new BasicNameValuePair("serieshassummaryconfig", serieshassummaryconfig ? "1" : "0"));
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, nameValuePairList, "https://newvideo.carsite.example/openapi/shanliang-car-api/litecfg/getconfigchannel");
        getData(urlFormatter.getFormatUrl(), responseListener);
    }

}
