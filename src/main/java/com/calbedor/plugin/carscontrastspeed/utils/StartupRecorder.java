/*
 * Collects timing events for one page as string pairs and sends them as a single JSON log.
 * recordStart overwrites an event and stamps the current time when no value is given, while
 * recordInitOrStatus writes only the first value per event. postEvent turns the whole map into
 * JSON and passes it to TemplateReport with type 184000 and the caller's subtype, and the static
 * recordCustomLogReport sends any given map the same way without an instance.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import android.text.TextUtils;
import android.util.Log;

import com.miravex.autohome.ahlogreportsystem.template.TemplateReport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class StartupRecorder {

    private static final String TAG = StartupRecorder.class.getSimpleName();

    /**
     * A ConcurrentHashMap, so stamps may come from several threads; it rejects null values. The
     * getter hands out this live map, not a copy.
     */
    private Map<String, String> startTimestamps = new ConcurrentHashMap<>();

    public StartupRecorder() {
    }

    public Map<String, String> getStartTimestamps() {
        return this.startTimestamps;
    }

    /**
     * An empty or null timeStamp means now, e.g. "1712" style millisecond text from
     * System.currentTimeMillis(); an empty event name is ignored.
     */
    public void recordStart(String event, String timeStamp) {
        if (TextUtils.isEmpty(event)) return;
        if (TextUtils.isEmpty(timeStamp)) {
            Log.i(TAG, " --recordStart-- event = " + event);
            startTimestamps.put(event, "" + System.currentTimeMillis());
        } else {
            startTimestamps.put(event, timeStamp);
        }
    }

    /**
     * With no events nothing is sent.
     */
    public void postEvent(int subLogType) {
        if (startTimestamps.isEmpty()) return;
        JSONObject dataJson = generateJSONObject(startTimestamps);
        onReport(subLogType, dataJson);
    }

    /**
     * Values stay strings, so the JSON reads like {"t0":"123","t1":"0"}; a null or empty map
     * returns null.
     */
    private JSONObject generateJSONObject(Map<String, String> mapVals) {
        JSONObject json = null;
        if (mapVals != null && !mapVals.isEmpty()) {
            try {
                for (Map.Entry<String, String> entry : mapVals.entrySet()) {
                    if (json == null) json = new JSONObject();
                    json.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(TAG, "json : " + json.toString());
        }
        return json;
    }

    private void onReport(int subLogType, JSONObject userdefineObj) {
        onReportLog(184000, subLogType, "", userdefineObj);
    }

    /**
     * A null JSON object is sent as an empty string.
     */
    private void onReportLog(int type, int subType, String logcid, JSONObject jsonData) {
        TemplateReport.generalTempReportLog(type, subType, logcid, jsonData == null ? "" : jsonData.toString());
    }

    /**
     * First write wins: status "A" followed by status "B" keeps "A". When the event is absent,
     * timeStamp must be non-null, or the map's put throws.
     */
    public void recordInitOrStatus(String event, String timeStamp) {
        if (TextUtils.isEmpty(event)) return;
        if (!startTimestamps.containsKey(event)) {
            Log.i(TAG, " --recordStart-- event = " + event + "----" + timeStamp);
            startTimestamps.put(event, timeStamp);
        }
    }

    /**
     * A null map is ignored; otherwise the map goes out under the same type as postEvent without
     * touching any recorder state.
     */
    public static void recordCustomLogReport(int subLogType, final Map<String, ?> mapVals) {
        if (mapVals == null) {
            return;
        }

        TemplateReport.generalTempReportLog(184000, subLogType, "", new JSONObject(mapVals).toString());
    }
}
