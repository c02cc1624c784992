/*
 * Fetches an IM token, either for a user identified by id and ticket or for a visitor identified
 * only by a device id. Each method fills a parameter map, lets addCommonParamsAndSign add and sign
 * the shared fields, then passes an endpoint to getData. The reply is parsed as a NetModel
 * wrapping GetTokenModel and reaches the listener on the main thread.
 */
package com.calbedor.imlib.net;

import com.calbedor.imlib.modle.GetTokenModel;
import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;

public class GetAutoHomeTokenRequest extends IMBaseRequest<NetModel<GetTokenModel>> {

    @Override
    public NetModel<GetTokenModel> parseData(String result) throws JSONException {
        // The anonymous TypeToken keeps the generic type NetModel<GetTokenModel> for Gson. The
        // base class calls this only after checkResult has seen a zero return code.
        return (NetModel) GsonUtil.parseJson(result, new TypeToken<NetModel<GetTokenModel>>() {
        }.getType());
    }

    public void getToken(int userId, String ucTicket, ResponseListener<NetModel<GetTokenModel>> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("uc_ticket", ucTicket);
        // Signing must follow the last put, because parameters added after it would not be covered
        // by _sign.
        addCommonParamsAndSign(params);
        getData("https://msg.api.imservice.example/api/custom/getImToken", params, listener);
    }

    public void getTokenForTemporary(String deviceId, ResponseListener<NetModel<GetTokenModel>> listener) {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf on a null deviceId gives the text "null", which then passes the base
        // class's empty check and is sent.
        params.put("deviceId", String.valueOf(deviceId));
        addCommonParamsAndSign(params);
        getData("https://msg.api.imservice.example/api/custom/getImVisitorToken", params, listener);
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public long getConnectTimeout() {
        // A 60-second connect timeout replaces the base default of 10; write and read timeouts
        // stay at 10 seconds.
        return 60;
    }
}
