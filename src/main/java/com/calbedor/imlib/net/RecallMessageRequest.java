/*
 * Recalls a sent message by POSTing its token, message id, channel id and marker to one of three
 * recall endpoints, chosen by conversation type. recallMessage builds and signs the parameter map
 * and hands it to getData with the listener, parseData reads the reply as a plain NetModel, and
 * getMethod fixes the verb as POST.
 */
package com.calbedor.imlib.net;

import com.calbedor.imlib.core.ConversationType;
import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;

public class RecallMessageRequest extends IMBaseRequest<NetModel> {
    public void recallMessage(ConversationType conversationType, String token, long channelId, String msgId,
                              String marker, ResponseListener<NetModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("msgId", msgId);
        params.put("channelId", String.valueOf(channelId));
        params.put("marker", marker);

        // All four fields are put before this call, so the common parameters and signing see the
        // complete map.
        addCommonParamsAndSign(params);
        String url = "";
        // PRIVATE, GROUP and PERIODICAL each select their own URL; for example a GROUP recall goes
        // to RECALL_GROUP_MESSAGE.
        if (conversationType == ConversationType.PRIVATE) {
            url = UrlConstant.RECALL_USER_MESSAGE;
        } else if (conversationType == ConversationType.GROUP) {
            url = UrlConstant.RECALL_GROUP_MESSAGE;
        } else if (conversationType == ConversationType.PERIODICAL) {
            url = UrlConstant.RECALL_PERIODICAL_MESSAGE;
        }
        getData(url, params, listener);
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
