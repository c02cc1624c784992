/*
 * Requests recommendation data for a series and maps the result object onto RemmendBigEntity
 * through GsonUitl. parseData returns null for a non-zero returncode or a missing result. It wraps
 * any parsing failure in ApiException with code -20002.
 */
package com.calbedor.plugin.carscontrastspeed.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrastspeed.bean.LinkedListParams;
import com.calbedor.plugin.carscontrastspeed.bean.RemmendBigEntity;
import com.calbedor.main.carspeed.util.GsonUitl;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RecommendBigDataServant extends BaseServant<RemmendBigEntity> {
    public static final String TAG = "RecommendBigDataServant";

    @Override
    public RemmendBigEntity parseData(String data) throws Exception {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int resultCode = jsonObject.getInt("returncode");
            if (0 != resultCode) return null;

            if (!jsonObject.has("result")) return null;
            JSONObject resultObject = jsonObject.getJSONObject("result");
            // The result object is serialized back to text so GsonUitl can map it onto the entity
            // class.
            return GsonUitl.getObjectfromJson(RemmendBigEntity.class, resultObject.toString());
        } catch (Exception e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    public void getRecommBigData(String seriesId, int from, ResponseListener listener) {
        List nvps = new LinkedListParams();
        // seriesId and from are converted to text by string concatenation before going into the
        // query.
        nvps.add(new BasicNameValuePair("seriesid", "" + seriesId));
        nvps.add(new BasicNameValuePair("from", "" + from));
        // deviceid is looked up on every call using the context from the PluginContext singleton.
        nvps.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, nvps, "https://newvideo.example/openapi/shanliang-car-api/cars/getuserrecommendinfo");
        getData(urlFormatter.getFormatUrl(), listener);
    }

}
