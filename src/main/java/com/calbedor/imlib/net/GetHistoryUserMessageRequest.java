/*
 * Loads one page of the message history with a single user through a signed GET request. The
 * token, user id, timestamp cursor and page size are put into the map, then parseData produces a
 * GetUserMessageModel for the listener.
 */
package com.calbedor.imlib.net;

import com.calbedor.imlib.modle.GetUserMessageModel;
import com.calbedor.imlib.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;

public class GetHistoryUserMessageRequest extends IMBaseRequest<GetUserMessageModel> {

    @Override
    public GetUserMessageModel parseData(String result) throws JSONException {
        // This is called off the main thread. A JSONException here is reported to the listener as
        // a failure with no code.
        return (GetUserMessageModel) GsonUtil.parseJson(result, new TypeToken<GetUserMessageModel>() {}.getType());
    }

    public void getHistoryMessage(String token, String userId, long firstMsgTimestamp, int size,
                                  ResponseListener<GetUserMessageModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // userId is a String here, unlike the int ids in the token requests, so it is sent exactly
        // as given.
        params.put("userId", userId);
        params.put("firstMsgTimestamp", String.valueOf(firstMsgTimestamp));
        params.put("size", String.valueOf(size));
        addCommonParamsAndSign(params);
        getData("https://msg.api.imservice.example/api/user/tokenGetHistoryMessage", params, listener);
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

}
