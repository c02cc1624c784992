/*
 * Requests the config channel for a spec and maps the reply's result object into a
 * ConfigChannelEntity through GsonUitl. getChannel builds the query and sends it. parseData
 * returns null for a nonzero returncode or a missing result.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.main.carspeed.bean.ConfigChannelEntity;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.GsonUitl;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ConfigChannelServant extends AbsBaseServant<ConfigChannelEntity> {

    @Override
    public ConfigChannelEntity parseData(String sourceData) throws Exception {
        try {
            JSONObject dataSource = new JSONObject(sourceData);
            int returncode = dataSource.getInt("returncode");

            // Returns null rather than an empty entity, so callers must check for null.
            if (returncode != 0) {
                return null;
            }

            if (dataSource.has("result")) {
                JSONObject result = dataSource.getJSONObject("result");
                // result is serialized back to text and handed to GsonUitl for mapping onto the
                // entity class.
                return GsonUitl.getObjectfromJson(ConfigChannelEntity.class, result.toString());
            } else {
                return null;
            }
        } catch (Exception e) {
            // Every exception, including one from the Gson mapping, becomes ApiException code
            // -20002.
            throw new ApiException(-20002, "解析Json异常", e);
        }

    }

    /**
     * hasSpecSummary is sent as spechassummaryconfig, and seriesid is always sent as "0".
     */
    public void getChannel(int specId, int hasSpecSummary, NetResponseListener netResponseListener) {
        LinkedListParams linkedListParams = new LinkedListParams();
        linkedListParams.add(new BasicNameValuePair("spechassummaryconfig", "" + hasSpecSummary));
        linkedListParams.add(new BasicNameValuePair("seriesid", "0"));
        linkedListParams.add(new BasicNameValuePair("specid", specId + ""));
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, linkedListParams, UrlConstant.CAR_API_CARCFG + "/litecfg/getconfigchannel");
        String url = urlFormatter.getFormatUrl();
        // The listener is stored before requestData, which is given the URL directly here instead
        // of through setUrl.
        setNetResponseListener(netResponseListener);
        requestData(url);
    }

}
