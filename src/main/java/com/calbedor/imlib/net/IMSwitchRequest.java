/*
 * Asks the server for the IM switch data of a user and device. getIMSwitchData signs the user id
 * and device id and sends them as a GET request with a 60-second connect timeout. The reply
 * becomes a NetModel wrapping IMSwitchModel for the listener.
 */
package com.calbedor.imlib.net;

import com.calbedor.imlib.modle.IMSwitchModel;
import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;

public class IMSwitchRequest extends IMBaseRequest<NetModel<IMSwitchModel>> {

    @Override
    public NetModel<IMSwitchModel> parseData(String result) throws JSONException {
        return (NetModel) GsonUtil.parseJson(result, new TypeToken<NetModel<IMSwitchModel>>(){}.getType());
    }

    public void getIMSwitchData(int userId, String deviceId, ResponseListener<NetModel<IMSwitchModel>> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // A null or empty deviceId is dropped from the query by the base class filter.
        params.put("deviceId", deviceId);
        addCommonParamsAndSign(params);
        getData("https://msg.api.imservice.example/api/sys/imswitch", params, listener);
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public long getConnectTimeout() {
        // Only the connect timeout changes; the 10-second write and read defaults still apply.
        return 60;
    }

}
