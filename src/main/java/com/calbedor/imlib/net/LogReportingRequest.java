/*
 * Uploads a log text for a user and device. report signs the fields and sends them as a form POST,
 * so the content travels in the body rather than the URL. The reply is parsed as a plain NetModel.
 */
package com.calbedor.imlib.net;

import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;

public class LogReportingRequest extends IMBaseRequest<NetModel> {

    @Override
    public NetModel parseData(String result) throws JSONException {
        return (NetModel) GsonUtil.parseJson(result, new TypeToken<NetModel>(){}.getType());
    }

    public void report(int userId, String deviceId, String content, ResponseListener<NetModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("deviceId", deviceId);
        // An empty content value is dropped by the form builder's empty check.
        params.put("content", content);
        addCommonParamsAndSign(params);
        getData("https://msg.api.imservice.example/api/custom/logReporting", params, listener);
    }

    @Override
    public Method getMethod() {
        // POST keeps possibly long log content out of the query string.
        return Method.POST;
    }

}
