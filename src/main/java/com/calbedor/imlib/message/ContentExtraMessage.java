/*
 * Holds the content and extra strings shared by the text and video message types. Together with
 * the inherited user and mention, these are converted to and from UTF-8 JSON bytes and to and from
 * an Android Parcel. The byte constructor and encode() use the same JSON keys. The Parcel
 * constructor reads in the order writeToParcel writes: content, extra, user, mention.
 */
package com.calbedor.imlib.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/** A message body of a content text and a JSON extra, as the text and shared-video messages carry it. */
public abstract class ContentExtraMessage extends MessageContent {

    private String content;
    private String extra;

    ContentExtraMessage() {
    }

    /**
     * Any key missing from the JSON decodes as null through optString's null fallback. The user
     * and at objects are parsed only when their keys are present. Bytes that are not valid JSON
     * are caught here, so every field keeps its null default.
     */
    ContentExtraMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            content = json.optString("content", null);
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
     * The read order must match writeToParcel exactly; changing one side alone shifts every later
     * read.
     */
    ContentExtraMessage(Parcel in) {
        content = in.readString();
        extra = in.readString();
        setUser(in.readParcelable(UserInfo.class.getClassLoader()));
        setAt(in.readParcelable(MentionedInfo.class.getClassLoader()));
    }

    /**
     * putOpt skips null values, so an absent field produces no key: content "hi" with nothing else
     * encodes as {"content":"hi"}. A null return makes MessageContent.toJsonString fall back to
     * rawJSONData.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("content", content);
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
        dest.writeString(content);
        dest.writeString(extra);
        // A null user or mention is written as a null parcelable and read back as null by the
        // constructor.
        dest.writeParcelable(getUser(), 0);
        dest.writeParcelable(getAt(), 0);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
