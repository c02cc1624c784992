/*
 * Sets the notification state of one conversation. The conversation type becomes the string user,
 * group or periodical, and the notification status becomes a number; both are signed together with
 * the token and conversation id and POSTed to SET_ACCEPT_STATE. The reply is parsed into a plain
 * NetModel.
 */
package com.calbedor.imlib.net;

import com.calbedor.imlib.core.ConversationType;
import com.calbedor.imlib.message.Conversation;
import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;

public class SetAcceptStateRequest extends IMBaseRequest<NetModel> {
    public void setAcceptState(String token, ConversationType conversationType, String conversationId, Conversation.NotificationStatus state, ResponseListener<NetModel> listener) {
        HashMap<String, String> params = new HashMap<>();

        String conversationTypeStr = "";
        if (conversationType == ConversationType.PRIVATE) {
            conversationTypeStr = "user";
        } else if (conversationType == ConversationType.GROUP) {
            conversationTypeStr = "group";
        } else if (conversationType == ConversationType.PERIODICAL) {
            conversationTypeStr = "periodical";
        }

        // Starts at 1, so any status other than DO_NOT_DISTURB, null included, is sent as 1;
        // DO_NOT_DISTURB becomes 2, so muting a conversation sends acceptState=2.
        int acceptStateInt = 1;
        if (state == Conversation.NotificationStatus.DO_NOT_DISTURB) {
            acceptStateInt = 2;
        } else if (state == Conversation.NotificationStatus.NOTIFY) {
            acceptStateInt = 1;
        }
        params.put("token", token);
        params.put("conversationType", conversationTypeStr);
        params.put("conversationId", conversationId);
        params.put("acceptState", String.valueOf(acceptStateInt));

        // The map is complete before signing, so all four fields are included.
        addCommonParamsAndSign(params);
        getData(UrlConstant.SET_ACCEPT_STATE, params, listener);
    }

    @Override
    public NetModel parseData(String response) throws JSONException {
        return (NetModel) GsonUtil.parseJson(response, new TypeToken<NetModel>() {
        }.getType());
    }

    @Override
    public IMBaseRequest.Method getMethod() {
        return IMBaseRequest.Method.POST;
    }
}
