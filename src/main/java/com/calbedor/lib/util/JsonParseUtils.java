package com.calbedor.lib.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** Gson helpers; a string that does not parse gives null (or an empty list). */
public class JsonParseUtils {
    private static final Gson sGson = new Gson();

    public static String toJson(Object obj) {
        return obj == null ? "" : sGson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return sGson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parserJsonToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(sGson.fromJson(element, clazz));
            }
        } catch (Exception e) {
            // not a JSON array: empty list
        }
        return list;
    }

    /** The JSON array as a list of clazz items, as parserJsonToList (empty when it is none). */
    public static <T> List<T> json2List(String json, Class<T> clazz) {
        return parserJsonToList(json, clazz);
    }
}
