/*
 * Sends a private message to one user: sendMessage signs the token, channel id, target user,
 * message type, JSON content and client id, then POSTs them to SEND_MESSAGE_USER. The reply is
 * parsed into a NetModel wrapping a UserMessage.
 */
package com.calbedor.imlib.net;

import com.calbedor.imlib.core.MessageFactory;
import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.system.UserMessage;
import com.calbedor.imlib.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Des:发送消息
 */
public class SendSingleMessageRequest extends IMBaseRequest<NetModel<UserMessage>> {

    public void sendMessage(String token, long channelId, String targetId,
                            String msgType, String msgJson, String clientId,
                            ResponseListener<NetModel<UserMessage>> listener) {
        HashMap<String, String> params = new HashMap();
        params.put("token", token);
        params.put("channelId", String.valueOf(channelId));
        // targetId is sent under userId, whereas the group and periodical senders use groupId and
        // periodicalId.
        params.put("userId", targetId);
        params.put("msgType", msgType);
        params.put("msgContent", msgJson);
        params.put("marker", clientId);
        // "1" when MessageFactory.isSaveDB accepts msgType, otherwise "0"; it is put before
        // signing like every other field.
        params.put("isPersisted", MessageFactory.isSaveDB(msgType) ? "1" : "0");

        addCommonParamsAndSign(params);
        getData(UrlConstant.SEND_MESSAGE_USER, params, listener);
    }

    @Override
    public NetModel<UserMessage> parseData(String response) throws JSONException {
        return (NetModel<UserMessage>)
                GsonUtil.parseJson(response, new TypeToken<NetModel<UserMessage>>() {
                }.getType());
    }

    @Override
    public IMBaseRequest.Method getMethod() {
        return IMBaseRequest.Method.POST;
    }

}
