/*
 * Leaves a chat room by sending the token, chat room id and channel id as a signed form POST,
 * mirroring the join request but using a different endpoint. The reply is parsed as a plain
 * NetModel whose return code decides between success and failure.
 */
package com.calbedor.imlib.net;

import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;

public class QuitChatRoomRequest extends IMBaseRequest<NetModel> {

    @Override
    public NetModel parseData(String result) throws JSONException {
        return (NetModel) GsonUtil.parseJson(result, new TypeToken<NetModel>(){}.getType());
    }

    public void quitChatRoom(String token, String chatroomId, long channelId, ResponseListener<NetModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("chatroomId", chatroomId);
        // The channel id goes out as decimal text; chatroomId is dropped if it is empty.
        params.put("channelId", String.valueOf(channelId));
        addCommonParamsAndSign(params);
        getData("https://msg.api.imservice.example/api/chatroom/tokenQuit", params, listener);
    }

    @Override
    public Method getMethod() {
        // POST puts the signed fields in a form body instead of the query.
        return Method.POST;
    }
}
