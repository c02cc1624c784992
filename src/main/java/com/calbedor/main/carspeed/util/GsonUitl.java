/*
 * Wraps Gson for converting between JSON text and objects, creating a new Gson for each call. The
 * object and string conversions log failures under the tag "hql" and return null or an empty
 * string. jsonToList lets parse errors reach the caller.
 */
package com.calbedor.main.carspeed.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUitl {
    /**
     * Returns null for malformed JSON or a type mismatch, and also when Gson itself yields null
     * for null input.
     */
    public static <T> T getObjectfromJson(Class<T> classOfT, String json){
        T t = null;
        try {
            Gson gson = new Gson();
             t =  gson.fromJson(json,classOfT);
        }catch (Exception e){
            LogUtil.e("hql",e.toString());
        }
        return t;
    }

    /**
     * Takes a Type so generic targets such as a parameterized List can be built; the caller's T is
     * not checked against that Type.
     */
    public static <T> T getObjectfromJson(Type type, String json){
        T t = null;
        try {
            Gson gson = new Gson();
            t =  gson.fromJson(json,type);
        }catch (Exception e){
            LogUtil.e("hql",e.toString());
        }
        return t;
    }

    public static String toJson(Object object){
        String json = "";
        try {
            Gson gson = new Gson();
            json =  gson.toJson(object);
        }catch (Exception e){
            LogUtil.e("hql",e.toString());
        }
        return json;
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> mList = new ArrayList<>();
        // Needs a top-level JSON array; an object, malformed text or null input throws instead of
        // returning an empty list. Each element is converted separately with its own Gson.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for(final JsonElement elem : array){
            mList.add(new Gson().fromJson(elem, cls));
        }
        return mList;
    }
}
