/*
 * Sends a group message: sendMessage maps the conversation id to groupId, adds the type, JSON
 * content, channel id and the client id as marker, signs the map and POSTs it to
 * SEND_GROUP_MESSAGE. parseData returns the reply as a NetModel wrapping a GroupMessage.
 */
package com.calbedor.imlib.net;

import com.calbedor.imlib.core.MessageFactory;
import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.system.GroupMessage;
import com.calbedor.imlib.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Des:发送群消息
 */
public class SendGroupMessageRequest extends IMBaseRequest<NetModel<GroupMessage>> {

    public void sendMessage(String token, long channelId, String conversationId,
                            String msgType, String msgJson, String clientId, ResponseListener<NetModel<GroupMessage>> listener) {
        HashMap<String, String> params = new HashMap();
        params.put("token", token);
        params.put("groupId", conversationId);
        params.put("msgType", msgType);
        params.put("msgContent", msgJson);
        params.put("channelId", String.valueOf(channelId));
        params.put("marker", clientId);
        // isPersisted is "1" when MessageFactory.isSaveDB returns true for msgType and "0"
        // otherwise.
        params.put("isPersisted", MessageFactory.isSaveDB(msgType) ? "1" : "0");

        // Signing comes after every put, including isPersisted, so all of them are covered.
        addCommonParamsAndSign(params);
        getData(UrlConstant.SEND_GROUP_MESSAGE, params, listener);
    }

    @Override
    public NetModel<GroupMessage> parseData(String response) throws JSONException {
        return (NetModel<GroupMessage>)
                GsonUtil.parseJson(response, new TypeToken<NetModel<GroupMessage>>() {
                }.getType());
    }

    @Override
    public IMBaseRequest.Method getMethod() {
        return IMBaseRequest.Method.POST;
    }

}
