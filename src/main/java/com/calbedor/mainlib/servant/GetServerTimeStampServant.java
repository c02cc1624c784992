/*
 * Fetches the server timestamp from a fixed endpoint with no parameters of its own beyond the
 * A_PM_V info added by URLFormatter. parseData returns the timestamp as a string and logs both the
 * raw reply and the result. It falls back to "0" whenever the reply cannot be used.
 */
package com.calbedor.mainlib.servant;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetServerTimeStampServant extends BaseServant<String> {

    private static final String TAG = "GetServerTimeStampServant";

    public void getServerTimeStamp(ResponseListener<String> responseListener) {
        List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
        URLFormatter dFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.A_PM_V, nameValuePairs, "https://comm.app.example/comm_v1.0.0/mobile/timestamp.ashx");
        this.getData(dFormatter.getFormatUrl(), responseListener);
    }    

    @Override
    public String parseData(String jsonString) throws ApiException {
        /**
         * 服务器时间戳
         */
        String serverTS = "0";
        LogUtil.d(TAG, "服务器时间戳 : " + jsonString);
        // A JSONException is only printed, so malformed JSON, a missing "result" or a nonzero
        // returncode all return "0" instead of throwing.
        try {
            JSONObject mainObj = new JSONObject(jsonString);

            if (mainObj.getInt("returncode") == 0) {
                serverTS = mainObj.getJSONObject("result").getString("timestamp");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.d(TAG, "服务器时间戳   :  " + serverTS);
        return serverTS;

    }

    /**
     * The tag doubles as the cache key, so every request shares one key.
     */
    public String getCachekey() {
        return TAG;
    }   

}
