/*
 * Image message content tagged ac_img with flag 3. It holds four strings (content, url, localPath,
 * extra) plus the inherited user and mention. These are converted to and from UTF-8 JSON bytes and
 * to and from a Parcel. It follows the same pattern as ContentExtraMessage, with two more keys,
 * url and localPath.
 */
package com.calbedor.imlib.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/** An image message: url after upload, the local file path before it, a Base64 thumbnail in content, and the JSON extra. */
@MessageTag(value = "ac_img", flag = 3)
public class ImageMessage extends MessageContent {
    private String content;
    private String url;
    private String localPath;
    private String extra;

    public ImageMessage() {
    }

    /**
     * Each key missing from the JSON decodes as null. For example, {"url":"u"} gives url "u", with
     * content, localPath and extra left null. Unparsable bytes leave every field null.
     */
    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            content = json.optString("content", null);
            url = json.optString("url", null);
            localPath = json.optString("localPath", null);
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
     * The read order (content, url, localPath, extra, user, mention) mirrors writeToParcel; the
     * two must change together.
     */
    protected ImageMessage(Parcel in) {
        content = in.readString();
        url = in.readString();
        localPath = in.readString();
        extra = in.readString();
        setUser(in.readParcelable(UserInfo.class.getClassLoader()));
        setAt(in.readParcelable(MentionedInfo.class.getClassLoader()));
    }

    /**
     * Null fields are omitted by putOpt. localPath is written into the JSON as well, so it travels
     * with the encoded bytes and comes back through the byte constructor.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("content", content);
            json.putOpt("url", url);
            json.putOpt("localPath", localPath);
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
        dest.writeString(url);
        dest.writeString(localPath);
        dest.writeString(extra);
        dest.writeParcelable(getUser(), 0);
        dest.writeParcelable(getAt(), 0);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Parcelable factory the platform finds by the field name CREATOR; it rebuilds the object
     * through the Parcel constructor.
     */
    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
