/*
 * Loads one page of a periodical's message history. getHistoryMessage builds the token, periodical
 * id, timestamp cursor and page size, signs them and sends a GET request; parseData maps the reply
 * onto GetPeriodicalMessageModel, which the base class hands to the listener on the main thread.
 */
package com.calbedor.imlib.net;

import com.calbedor.imlib.modle.GetPeriodicalMessageModel;
import com.calbedor.imlib.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;

public class GetHistoryPeriodicalMessageRequest extends IMBaseRequest<GetPeriodicalMessageModel> {

    @Override
    public GetPeriodicalMessageModel parseData(String result) throws JSONException {
        // Gson reads the type captured by the TypeToken. Parsing happens only once the shared
        // return-code check has passed.
        return (GetPeriodicalMessageModel) GsonUtil.parseJson(result, new TypeToken<GetPeriodicalMessageModel>() {
        }.getType());
    }

    public void getHistoryMessage(String token, String periodicalId, long firstMsgTimestamp, int size,
                                  ResponseListener<GetPeriodicalMessageModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // A null or empty periodicalId is left out of the query string by the base class's
        // empty-value filter.
        params.put("periodicalId", periodicalId);
        params.put("firstMsgTimestamp", String.valueOf(firstMsgTimestamp));
        params.put("size", String.valueOf(size));
        addCommonParamsAndSign(params);
        getData("https://msg.api.imservice.example/api/periodical/tokenGetHistoryMessage", params, listener);
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }
}
