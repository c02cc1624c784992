/*
 * Builds the JSON reply string every handler returns, holding a numeric code, a message and an
 * optional result object. A handler builds one and calls format() immediately.
 */
package com.calbedor.main.carspeed.storage.disposer;

import org.json.JSONException;
import org.json.JSONObject;

public class DisposerResult {
    /**
     * In the handlers, 0 means success and negative values identify the failure or the parameter
     * that failed.
     */
    private int returncode = 0 ;
    private String msg;
    private JSONObject result;

    public DisposerResult(int returncode, String msg) {
        this.returncode = returncode;
        this.msg = msg;
    }
    public DisposerResult(int returncode, String msg , JSONObject result) {
        this.returncode = returncode;
        this.msg = msg;
        this.result = result;
    }

    /**
     * The keys are returncode, message and, only when a result object was given, result.
     */
    public String format(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("returncode", returncode);
            jsonObject.put("message", msg);
            if(result != null){
                jsonObject.put("result" , result);
            }
        } catch (JSONException e) {
            // The exception is logged and whatever was already put is still serialized.
            e.printStackTrace();
        }
        return  jsonObject.toString();
    }
}
