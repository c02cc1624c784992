/*
 * Builds the JSON envelope used by every bridge reply, {"returncode":0 or
 * 1,"message":...,"result":...}, and converts bridge arguments and string maps to JSONObject. The
 * success overloads default the message to "OK"; the failure overloads use "Fail" for a JSONObject
 * and "失败" for a map. Also hides the soft keyboard for a given view.
 */
package com.calbedor.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Utils {

    private static final String RETURN_CODE = "returncode";
    private static final String MESSAGE = "message";
    private static final String RESULT = "result";
    private static final int SUCCESS = 0;
    private static final int FAIL = 1;

    public static JSONObject success(String message, JSONObject result) {
        return toJsonObject(SUCCESS, message, result);
    }

    public static JSONObject success(JSONObject result) {
        return success("OK", result);
    }

    public static JSONObject success(Map<String, String> map) {
        return success("OK", map2Json(map));
    }

    /**
     * The result is null here, so toJsonObject omits the "result" key entirely.
     */
    public static JSONObject success(String message) {
        return toJsonObject(SUCCESS, message, null);
    }

    /**
     * Passing an empty object keeps "result" present as {} rather than absent.
     */
    public static JSONObject success() {
        return success(new JSONObject());
    }

    public static JSONObject fail(String message, JSONObject result) {
        return toJsonObject(FAIL, message, result);
    }

    public static JSONObject fail(JSONObject result) {
        return fail("Fail", result);
    }

    public static JSONObject fail(Map<String, String> map) {
        return fail("失败", map2Json(map));
    }

    public static JSONObject fail(String message) {
        return toJsonObject(FAIL, message, null);
    }

    public static JSONObject fail() {
        return fail(new JSONObject());
    }

    public static JSONObject toJsonObject(int code, String message, JSONObject result) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put(RETURN_CODE, code);
            resultJson.put(MESSAGE, message);
            // JSONObject.put with a null value removes the key, so a null result leaves no
            // "result" field.
            resultJson.put(RESULT, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJson;
    }

    public static JSONObject obj2Json(Object args) {
        // Only an actual JSONObject passes through; a string holding JSON text or any other type
        // is not parsed and gives null.
        if (args != null && args instanceof JSONObject) {
            return (JSONObject) args;
        }
        return null;
    }

    /**
     * Returns null only for a null map or a JSONException; entries whose key is null or empty are
     * skipped, and a null value leaves its key out.
     */
    public static JSONObject map2Json(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject();
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) iterator.next();
                if (entry == null) {
                    continue;
                }
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key)) {
                    object.put(key, value);
                }
            }
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //隐藏键盘
    public static void hideKeybord(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Hides the keyboard attached to the view's window; flag 0 applies no extra hide
        // conditions.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
