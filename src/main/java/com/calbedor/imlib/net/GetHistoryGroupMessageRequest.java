/*
 * Loads one page of a group's message history as a signed GET request. getHistoryMessage sends the
 * token, the group id, a timestamp cursor and a page size, and parseData turns the reply into a
 * GetGroupMessageModel for the listener.
 */
package com.calbedor.imlib.net;

import com.calbedor.imlib.modle.GetGroupMessageModel;
import com.calbedor.imlib.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;

public class GetHistoryGroupMessageRequest extends IMBaseRequest<GetGroupMessageModel> {

    @Override
    public GetGroupMessageModel parseData(String result) throws JSONException {
        // This runs on OkHttp's background thread after checkResult has passed; a JSONException
        // thrown here becomes a generic failure.
        return (GetGroupMessageModel) GsonUtil.parseJson(result, new TypeToken<GetGroupMessageModel>() {}.getType());
    }

    public void getHistoryMessage(String token, String groupId, long firstMsgTimestamp, int size,
                                  ResponseListener<GetGroupMessageModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("groupId", groupId);
        // Both numbers go out as decimal text, so a size of 20 is sent as "20".
        params.put("firstMsgTimestamp", String.valueOf(firstMsgTimestamp));
        params.put("size", String.valueOf(size));
        addCommonParamsAndSign(params);
        getData("https://msg.api.imservice.example/api/group/tokenGetHistoryMessage", params, listener);
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

}
