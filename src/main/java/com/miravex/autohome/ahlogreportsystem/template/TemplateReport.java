package com.miravex.autohome.ahlogreportsystem.template;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Template logs (type, sub-type, tag, JSON data). The log report system that uploads them is not
 * part of this tree, so each record is written to the debug log only.
 */
public class TemplateReport {
    private static final String TAG = "TemplateReport";

    public static void generalTempReportLog(int type, int subType, String tag, String data) {
        JSONObject record = new JSONObject();
        try {
            record.put("type", type);
            record.put("subtype", subType);
            record.put("tag", tag == null ? "" : tag);
            record.put("data", data == null ? "" : data);
            record.put("time", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        Log.d(TAG, record.toString());
    }
}
