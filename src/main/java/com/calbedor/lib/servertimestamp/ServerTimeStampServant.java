/*
 * Fetches the server's current time and parses it into epoch seconds. It falls back to the device
 * clock when the reply lacks returncode 0 or a non-empty result.
 */
package com.calbedor.lib.servertimestamp;

import android.text.TextUtils;

import com.calbedor.lib.consts.AppConstUrl;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import org.json.JSONObject;

public class ServerTimeStampServant extends AHBaseServant<Long> {

    /**
     * Resolved once, when the class loads.
     */
    private static String url = AppConstUrl.INSTANCE.getUrl("/api/common/timestamp");

    public void request(ResponseListener<Long> listener){
        getData(url, listener);
    }

    @Override
    public Long parseData(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        if(jsonObject.optInt("returncode") == 0 && jsonObject.has("result")){
            String ts = jsonObject.optString("result");
            // A result of 1700000000123 ms becomes 1700000000 s. A non-numeric result throws from
            // parseLong instead of falling back.
            if(!TextUtils.isEmpty(ts)) {
                //将得到的毫秒转换成秒
                return Long.parseLong(ts) / 1000;
            }
        }
        //返回本地当前时间（秒）
        return System.currentTimeMillis()/ 1000;
    }
}
