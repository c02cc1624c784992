package com.calbedor.message.utils;

import android.text.TextUtils;

import com.calbedor.message.bean.MessageContentExtraInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;

/** JSON helpers of the message library. */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /** The parsed object, or null for empty or malformed JSON. */
    public static Object fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The "extra" of a message content's JSON (a JSON text or object: target user, shared video or
     * topic), or null when there is none.
     */
    public static MessageContentExtraInfo parseMessageContentExtra(String rawJSONData) {
        if (TextUtils.isEmpty(rawJSONData)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(rawJSONData);
            Object extra = json.opt("extra");
            if (extra == null || extra == JSONObject.NULL) {
                return null;
            }
            String text = extra.toString();
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            return GSON.fromJson(text, MessageContentExtraInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
