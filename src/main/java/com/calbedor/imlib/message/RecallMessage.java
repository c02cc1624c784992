/*
 * Content that stands for a recalled message. It carries msgId and an extra string plus the
 * inherited user and mention, converted to UTF-8 JSON and to a Parcel like the other content
 * types. It is tagged ac_recall with flag 1, which MessageTag describes as stored but not counted
 * as unread.
 */
package com.calbedor.imlib.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/** Replaces a recalled message: msgId is the UId of the recalled message. */
@MessageTag(value = "ac_recall", flag = 1)
public class RecallMessage extends MessageContent {
    private String msgId;
    private String extra;

    public RecallMessage() {
    }

    /**
     * A missing msgId or extra decodes as null. Unparsable bytes are caught, leaving every field
     * null.
     */
    public RecallMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            msgId = json.optString("msgId", null);
            extra = json.optString("extra", null);
            if (json.has("user")) {
                setUser(parseJsonToUser(json.optJSONObject("user")));
            }
            if (json.has("at")) {
                setAt(parseJsonToAt(json.optJSONObject("at")));
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            // malformed content keeps its fields null
        }
    }

    /**
     * The read order (msgId, extra, user, mention) mirrors writeToParcel.
     */
    protected RecallMessage(Parcel in) {
        msgId = in.readString();
        extra = in.readString();
        setUser(in.readParcelable(UserInfo.class.getClassLoader()));
        setAt(in.readParcelable(MentionedInfo.class.getClassLoader()));
    }

    /**
     * Null fields are omitted, so msgId "m1" with nothing else encodes as {"msgId":"m1"}.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("msgId", msgId);
            json.putOpt("extra", extra);
            json.putOpt("user", getUserToJson());
            json.putOpt("at", getAtToJson());
            return json.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(extra);
        dest.writeParcelable(getUser(), 0);
        dest.writeParcelable(getAt(), 0);
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Parcelable factory found by the name CREATOR; it rebuilds the object through the Parcel
     * constructor.
     */
    public static final Creator<RecallMessage> CREATOR = new Creator<RecallMessage>() {
        @Override
        public RecallMessage createFromParcel(Parcel source) {
            return new RecallMessage(source);
        }

        @Override
        public RecallMessage[] newArray(int size) {
            return new RecallMessage[size];
        }
    };
}
