package com.calbedor.message.bean;

import com.calbedor.imlib.core.ConversationType;
import com.calbedor.imlib.message.UserInfo;

import org.json.JSONObject;

public class TargetInfo extends UserInfo {
    public boolean showUnreadCount = true;
    public int unReadCount = 0;
    public String lastMsgText;
    public long lastMsgTime;
    public boolean isTop = false;

    /**
     * type is not written by toJsonString, so a JSON round trip always resets it to PRIVATE.
     */
    public ConversationType type = ConversationType.PRIVATE;

    public TargetInfo(String id, String name, String portraitPath) {
        super(id, name, portraitPath);
    }

    /**
     * Returns null when the text is null, is not a JSON object, or has no "id" key. Every
     * exception is swallowed. Missing optional keys become "", 0 or false.
     */
    public static TargetInfo fromJson(String jsonString) {
        TargetInfo info = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("id")) {
                String id = jsonObject.optString("id");
                String name = jsonObject.optString("name");
                String path = jsonObject.optString("portrait");
                info = new TargetInfo(id, name, path);
                info.lastMsgText = jsonObject.optString("lastMsgText");
                info.lastMsgTime = jsonObject.optLong("lastMsgTime");
                // optBoolean gives false when the key is absent, so a missing key turns the
                // field's default of true into false.
                info.showUnreadCount = jsonObject.optBoolean("showUnreadCount");
                info.unReadCount = jsonObject.optInt("unReadCount");
                info.isTop = jsonObject.optBoolean("isTop");
            }
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * Returns null if building the JSON throws.
     */
    public String toJsonString() {
        String jsonString = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", this.getId());
            jsonObject.put("name", this.getName());
            jsonObject.put("portrait", this.getPortrait());
            // org.json drops a key whose value is null. A null lastMsgText therefore comes back
            // from fromJson as "", not null.
            jsonObject.put("lastMsgText", lastMsgText);
            jsonObject.put("lastMsgTime", lastMsgTime);
            jsonObject.put("showUnreadCount", showUnreadCount);
            jsonObject.put("unReadCount", unReadCount);
            jsonObject.put("isTop", isTop);
            jsonString = jsonObject.toString();
        } catch (Exception e) {
        }
        return jsonString;
    }

}
