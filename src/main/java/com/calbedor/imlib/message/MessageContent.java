package com.calbedor.imlib.message;

import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * The body of a message. Each subclass carries a MessageTag, a constructor from the JSON bytes and
 * encode() back to them. rawJSONData keeps the JSON text as received or stored.
 */
public abstract class MessageContent implements Parcelable {

    protected UserInfo user;
    protected MentionedInfo at;
    public String rawJSONData;

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public MentionedInfo getAt() {
        return at;
    }

    public void setAt(MentionedInfo at) {
        this.at = at;
    }

    public String getRawJSONData() {
        return rawJSONData;
    }

    public void setRawJSONData(String rawJSONData) {
        this.rawJSONData = rawJSONData;
    }

    /** The JSON text of this content: encode() as UTF-8, or the raw text when encoding fails. */
    public String toJsonString() {
        byte[] bytes = encode();
        if (bytes == null) {
            return rawJSONData;
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return rawJSONData;
        }
    }

    /** The user as JSON ({"id","name","portrait"}), or null without a user. */
    public JSONObject getUserToJson() {
        if (user == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", user.getId());
            json.putOpt("name", user.getName());
            json.putOpt("portrait", user.getPortrait());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public UserInfo parseJsonToUser(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new UserInfo(json.optString("id"), json.optString("name"), json.optString("portrait"));
    }

    /** The mention as JSON ({"type","userIds","mentionedContent"}), or null without one. */
    public JSONObject getAtToJson() {
        if (at == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", at.getType());
            if (at.getUserIds() != null) {
                JSONArray ids = new JSONArray();
                for (int id : at.getUserIds()) {
                    ids.put(id);
                }
                json.put("userIds", ids);
            }
            json.putOpt("mentionedContent", at.getMentionedContent());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public MentionedInfo parseJsonToAt(JSONObject json) {
        if (json == null) {
            return null;
        }
        int[] userIds = null;
        JSONArray ids = json.optJSONArray("userIds");
        if (ids != null) {
            userIds = new int[ids.length()];
            for (int i = 0; i < ids.length(); i++) {
                userIds[i] = ids.optInt(i);
            }
        }
        return new MentionedInfo(json.optInt("type"), userIds, json.optString("mentionedContent", null));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
