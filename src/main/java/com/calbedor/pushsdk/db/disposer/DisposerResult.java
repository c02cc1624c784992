/*
 * Holds a return code, a message and an optional JSON payload, and format serializes them as one
 * JSON object string.
 */
package com.calbedor.pushsdk.db.disposer;

import org.json.JSONException;
import org.json.JSONObject;

public class DisposerResult {
    private String msg;
    private JSONObject result;
    private int returnCode = 0;

    public DisposerResult(int returnCode, String msg) {
        this.returnCode = returnCode;
        this.msg = msg;
    }

    public DisposerResult(int returnCode, String msg, JSONObject result) {
        this.returnCode = returnCode;
        this.msg = msg;
        this.result = result;
    }

    /**
     * For example, (-1, "x") gives {"returnCode":-1,"message":"x"}. result is added only when
     * non-null; a JSONException is printed, and the keys already put are still returned.
     */
    public String format() {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("returnCode", returnCode);
            resultJson.put("message", msg);
            if (result != null) {
                resultJson.put("result", result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJson.toString();
    }
}
