/*
 * Holds a return code, a message and an optional JSON payload, and turns them into the reply
 * string that the disposers return.
 */
package com.calbedor.plugin.carscontrastspeed.provider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * provider操作的result结果类
 */
public class DisposerResult {
    private int returncode = 0;
    private String msg;
    private JSONObject result;

    public DisposerResult(int returncode, String msg) {
        this.returncode = returncode;
        this.msg = msg;
    }

    public DisposerResult(int returncode, String msg, JSONObject result){
        this.returncode = returncode;
        this.msg = msg;
        this.result = result;
    }

    /**
     * Builds {"returncode":..,"message":..} and adds "result" only when a payload was given. For
     * example, new DisposerResult(-1,"x").format() yields {"returncode":-1,"message":"x"}.
     */
    public String format() {
        JSONObject json = new JSONObject();
        try {
            json.put("returncode", returncode);
            json.put("message", msg);
            if (result != null){
                json.put("result", result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
