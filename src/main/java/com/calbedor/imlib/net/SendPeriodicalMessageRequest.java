/*
 * Sends a message to a periodical conversation: sendMessage puts the conversation id under
 * periodicalId, along with the type, JSON content, channel id and the client id as marker, signs
 * the map and POSTs it to SEND_PERIODICAL_MESSAGE. parseData reads the reply as a NetModel
 * wrapping a PeriodicalMessage.
 */
package com.calbedor.imlib.net;

import com.calbedor.imlib.core.MessageFactory;
import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.system.PeriodicalMessage;
import com.calbedor.imlib.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Des:发送公众号消息
 */
public class SendPeriodicalMessageRequest extends IMBaseRequest<NetModel<PeriodicalMessage>> {

    public void sendMessage(String token, long channelId, String conversationId,
                            String msgType, String msgJson, String clientId,
                            ResponseListener<NetModel<PeriodicalMessage>> listener) {
        HashMap<String, String> params = new HashMap();
        params.put("token", token);
        params.put("periodicalId", conversationId);
        params.put("msgType", msgType);
        params.put("msgContent", msgJson);
        params.put("channelId", String.valueOf(channelId));
        params.put("marker", clientId);
        // Derived from the message type: "1" when MessageFactory.isSaveDB(msgType) is true,
        // otherwise "0".
        params.put("isPersisted", MessageFactory.isSaveDB(msgType) ? "1" : "0");

        addCommonParamsAndSign(params);
        getData(UrlConstant.SEND_PERIODICAL_MESSAGE, params, listener);
    }

    @Override
    public NetModel<PeriodicalMessage> parseData(String response) throws JSONException {
        // The TypeToken subclass carries the generic NetModel<PeriodicalMessage> type through to
        // the parser.
        return (NetModel<PeriodicalMessage>)
                GsonUtil.parseJson(response, new TypeToken<NetModel<PeriodicalMessage>>() {
                }.getType());
    }

    @Override
    public IMBaseRequest.Method getMethod() {
        return IMBaseRequest.Method.POST;
    }

}
