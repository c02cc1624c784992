/*
 * Wraps Gson to convert JSON text to objects and lists and back, creating a new Gson for each call
 * and printing syntax errors instead of throwing them.
 */
package com.calbedor.mainlib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils
{
    private JsonUtils() {}

    public static <T> T json2Object(String jsonString, Class<T> cls)
    {
        // Malformed JSON leaves this null, so callers get null instead of an exception.
        T t = null;
        try
        {
            t = new Gson().fromJson(jsonString, cls);
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> List<T> json2List(String jsonString, Class<T> cls)
    {
        // Malformed JSON returns this empty list. TypeToken.getParameterized builds the
        // List-of-cls type at runtime, because the element type is erased.
        List<T> list = new ArrayList<T>();
        try
        {
            list = new Gson().fromJson(jsonString, TypeToken.getParameterized(List.class, cls).getType());
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        return list;
    }

    public static <T> String object2Json(T t)
    {
        String jsonString = "";
        try
        {
            jsonString = new Gson().toJson(t);
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }
}
