/*
 * Fetches a token either for a user (id plus ticket) or for a visitor device, through two
 * endpoints. Both methods sign the map and send it as a GET request with a 60-second connect
 * timeout. The reply is parsed into a NetModel wrapping GetTokenModel and delivered on the main
 * thread.
 */
package com.calbedor.imlib.net;

import com.calbedor.imlib.modle.GetTokenModel;
import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;

public class GetRongCouldTokenRequest extends IMBaseRequest<NetModel<GetTokenModel>> {

    @Override
    public NetModel<GetTokenModel> parseData(String result) throws JSONException {
        // The TypeToken keeps the generic argument so Gson fills the inner GetTokenModel.
        return (NetModel) GsonUtil.parseJson(result, new TypeToken<NetModel<GetTokenModel>>(){}.getType());
    }

    public void getToken(int userId, String ucTicket, ResponseListener<NetModel<GetTokenModel>> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("uc_ticket", ucTicket);
        addCommonParamsAndSign(params);
        getData("https://msg.api.imservice.example/api/custom/getRongcloudToken", params, listener);
    }

    /**
     * Unlike the visitor call in the other token request, this one also sends the user id. A null
     * deviceId is dropped from the query by the base class's empty check.
     */
    public void getTokenForTemporary(int userId, String deviceId, ResponseListener<NetModel<GetTokenModel>> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("deviceId", deviceId);
        addCommonParamsAndSign(params);
        getData("https://msg.api.imservice.example/api/custom/getRongcloudVisitorToken", params, listener);
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public long getConnectTimeout() {
        // The connect timeout rises to 60 seconds; write and read keep the base value of 10.
        return 60;
    }
}
