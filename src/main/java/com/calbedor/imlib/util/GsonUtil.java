package com.calbedor.imlib.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON to object and back with one shared Gson. */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /** The parsed object, or null for malformed JSON. */
    @SuppressWarnings("unchecked")
    public static <T> T parseJson(String json, Type type) {
        try {
            return (T) GSON.fromJson(json, type);
        } catch (Exception e) {
            IMLog.e("GsonUtil", "parseJson error: " + e.getMessage());
            return null;
        }
    }

    public static String object2Json(Object object) {
        return GSON.toJson(object);
    }
}
