package com.calbedor.ums.common;

import java.util.Map;

import org.json.JSONObject;

/** Map to JSON text ("" for a null or empty map). */
public class JSONUtil {
    public static String MapToJSON(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        return new JSONObject(map).toString();
    }
}
