/*
 * Sends a chat-room message by POSTing the token, channel id, chat-room id, message type, JSON
 * content and the caller's client id to SEND_MESSAGE_CHATROOM. The reply is parsed into a NetModel
 * wrapping a ChatRoomMessage.
 */
package com.calbedor.imlib.net;

import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.system.ChatRoomMessage;
import com.calbedor.imlib.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Des:发送聊天室消息
 */
public class SendChatRoomMessageRequest extends IMBaseRequest<NetModel<ChatRoomMessage>> {

    public void sendMessage(String token, long channelId, String chatroomId,
                            String msgType, String msgJson, String clientId, ResponseListener<NetModel<ChatRoomMessage>> listener) {
        HashMap<String, String> params = new HashMap();
        params.put("token", token);
        params.put("channelId", String.valueOf(channelId));
        params.put("chatroomId", chatroomId);
        params.put("msgType", msgType);
        params.put("msgContent", msgJson);
        // The client-supplied id travels under the key marker; unlike the private, group and
        // periodical senders, no isPersisted flag is sent.
        params.put("marker", clientId);

        addCommonParamsAndSign(params);
        getData(UrlConstant.SEND_MESSAGE_CHATROOM, params, listener);
    }

    @Override
    public NetModel<ChatRoomMessage> parseData(String response) throws JSONException {
        // The anonymous TypeToken subclass keeps the full NetModel<ChatRoomMessage> type at
        // runtime, which a plain class literal would lose to erasure.
        return (NetModel<ChatRoomMessage>)
                GsonUtil.parseJson(response, new TypeToken<NetModel<ChatRoomMessage>>() {
                }.getType());
    }

    @Override
    public IMBaseRequest.Method getMethod() {
        return IMBaseRequest.Method.POST;
    }

}
